/*
 * Lists the requests that belong to one older user, whose key arrives as the "key" extra, and lets
 * that user go back to HomeOlder with the same key. A value listener on the request node rebuilds
 * the list on every change and keeps only records whose keyolder equals the user's key. Each row's
 * text and its request key are stored at the same position in two lists, so a tapped row maps back
 * to its record. The listener is detached in onDestroy.
 */
package com.support.volunteer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class OlderHistory : AppCompatActivity() {

    lateinit var databaseRef : DatabaseReference

    /**
     * Kept as a field so the back button can hand the same key back to HomeOlder.
     */
    var olderKey :String = ""
    var historyListener: ValueEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_older_history)

        val LibName = mutableListOf<String>()
        val LibKey = mutableListOf<String>()

        val keyolder = intent.extras!!.getString("key")
        olderKey = keyolder!!

        val RequestListt = findViewById<ListView>(R.id.histtt)
        val HistoryBack = findViewById<Button>(R.id.button6)

        databaseRef = FirebaseDatabase.getInstance().reference.child("Kanatip").child("request")
        historyListener = databaseRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Both lists are cleared together so their positions stay aligned after each
                // update.
                LibName.clear()
                LibKey.clear()
                for (postSnapshot in snapshot.children) {
                    val Spin = postSnapshot.getValue(ConPageRequest::class.java)
                    if (Spin!!.keyolder != keyolder) continue

                    // Row text joins the date, month and year, the hospital, a dash, wcilck and
                    // the request key, separated by spaces.
                    LibName.add(Spin!!.date+" "+Spin!!.month+" "+Spin!!.year + " " + Spin!!.chooshospital+" - " + Spin!!.wcilck+" "+Spin!!.keyrequestt)
                    LibKey.add(Spin!!.keyrequestt)
                }


                    // A new adapter and click listener are installed on every snapshot, so the
                    // list always shows the latest filtered records.
                    val adp = ArrayAdapter(this@OlderHistory,android.R.layout.simple_list_item_1,LibName)
                    RequestListt.adapter = adp
                    RequestListt.onItemClickListener = object : AdapterView.OnItemClickListener {
                        override fun onItemClick(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            var keyolderr = ""

                            // position indexes LibKey, which was filled in the same order as the
                            // visible rows; this line also moves databaseRef to that single
                            // request.
                            databaseRef = FirebaseDatabase.getInstance().getReference("Kanatip").child("request").child(LibKey[position])

                            databaseRef.addValueEventListener(object : ValueEventListener{
                                override fun onDataChange(snapshot: DataSnapshot) {
                                    if (snapshot!!.exists()) {
                                        val Spin = snapshot.getValue(ConPageRequest::class.java)

                                        keyolderr = Spin!!.keyolder

                                    }
                                }

                                override fun onCancelled(error: DatabaseError) {

                                }

                            })


                        }
                    }

            }

            override fun onCancelled(error: DatabaseError) {

            }

        })

        HistoryBack.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val intent = Intent(this@OlderHistory, HomeOlder::class.java)
                finish()
                intent.putExtra("key",olderKey)
                startActivity(intent)
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // A row tap may have moved databaseRef to a single request, so the history listener is
        // removed through a freshly built reference to the request node; the let skips removal
        // when no listener was stored.
        historyListener?.let { FirebaseDatabase.getInstance().reference.child("Kanatip").child("request").removeEventListener(it) }
    }
}
