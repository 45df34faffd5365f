/*
 * Lists every service request stored under Kanatip/request for an admin and lets them remove one.
 * A live listener rebuilds two parallel lists, one of display labels and one of keys, and a new
 * adapter on each change. Tapping a row starts a one-shot read of that request's keyolder and
 * opens a dialog at once. The delete action clears keyrequest on the linked olderuser record and
 * removes the login and request entries under the same key. Whichever removal finishes first
 * restarts the screen.
 */
package com.support.volunteer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class AdminCheckRequest : AppCompatActivity() {

    /**
     * Reassigned by the click handlers to point at a single request and then at an olderuser
     * record, so it only holds the root request path until the first tap.
     */
    lateinit var databaseRef: DatabaseReference
    /**
     * Parallel to LibKey: index i in both lists refers to the same request child, so a list row
     * position can be used directly as an index into LibKey.
     */
    val LibName : MutableList<String> = arrayListOf()
    val LibKey : MutableList<String> = arrayListOf()
    /**
     * Filled, together with longitude, only when the delete action reads the older user's record,
     * and written back unchanged.
     */
    var latitude =  ""
    var longitude =  ""
    /**
     * Kept so onDestroy can detach the live listener; it is assigned before onCreate returns.
     */
    lateinit var listener: ValueEventListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_admin_check_request)

        //View
        val RequestList = findViewById<ListView>(R.id.RequestList)
        val adminCheckRequestBack = findViewById<Button>(R.id.adminCheckRequestBack)

        // These locals are captured by the delete callback and overwritten there from the
        // olderuser snapshot before being written back.
        var usernameO = ""
        var password = ""
        var name = ""
        var lastname = ""
        var address  = ""
        var sickhistory  = ""
        var date  = ""
        var month  = ""
        var year  = ""
        var tel  = ""
        var keyolder  = ""
        var status = ""
        var province  = ""
        var district = ""
        var subdistrict  = ""
        var keyrequest   = ""
        var treatmenthistory  = ""
        databaseRef = FirebaseDatabase.getInstance().getReference().child("Kanatip").child("request")

        // Runs once with the current data and again on every change under Kanatip/request, each
        // time rebuilding both lists from scratch.
        listener = databaseRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                LibName.clear()
                LibKey.clear()
                for (postSnapshot in snapshot.children) {
                    val p = postSnapshot.getValue(ConPageRequest::class.java)
                    // The row label is date, month, year, the time span and the request key; for
                    // example, values 5, 6, 2565, 08:00, 12:00 and k1 give "5 6 2565 08:00 - 12:00
                    // k1".
                    LibName.add("${p!!.date} ${p.month} ${p.year} ${p.timetogo} - ${p.timetoback} ${p.keyrequestt}")
                    // A child that cannot be mapped to ConPageRequest makes p null, and the !!
                    // throws inside the callback.
                    LibKey.add(p!!.keyrequestt)
                }
                val adp: ArrayAdapter<String> = ArrayAdapter<String>(this@AdminCheckRequest, android.R.layout.simple_list_item_1, LibName)
                RequestList.adapter = adp
                RequestList.onItemClickListener = object : AdapterView.OnItemClickListener{
                    override fun onItemClick(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                        ) {
                        // Filled asynchronously by the read below, so it is still unset if the
                        // dialog is used before that read completes.
                        var keyolderr = ""

                        databaseRef = FirebaseDatabase.getInstance().getReference("Kanatip").child("request").child(LibKey[position])
                        databaseRef.addListenerForSingleValueEvent(object : ValueEventListener {
                            override fun onDataChange(snapshot: DataSnapshot) {
                                if (snapshot.exists()){
                                    val p = snapshot.getValue(ConPageRequest::class.java)
                                    keyolderr = p!!.keyolder
                                }
                            }
                            override fun onCancelled(databaseError: DatabaseError) {}
                        })

                        // The dialog is built and shown right away, without waiting for the
                        // single-value read started above.
                        var builder = AlertDialog.Builder(this@AdminCheckRequest)
                        builder.setTitle("คุณต้องการลบข้อมูล")
                        builder.setMessage("คุณต้องการอลบข้ฮมูลการร้องขอรับบริการหรือไม่")
                        // Restarts this activity and passes the tapped request's key as the "key"
                        // extra.
                        builder.setPositiveButton("",
                            { dialogInterface, which ->
                                val intent = Intent(this@AdminCheckRequest, AdminCheckRequest::class.java)
                                this@AdminCheckRequest.finish()
                                intent.putExtra("key",LibKey[position])
                                startActivity(intent)
                            })
                        builder.setNegativeButton("ไม่ลบ",
                            { dialogInterface, which ->
                            })

                        builder.setNeutralButton("ลบข้อมูล",
                            { dialogInterface, which ->
                                if (keyolderr.isEmpty()) return@setNeutralButton // the request has not loaded yet

                                // Rewrite the older user's record without its request key, then remove the login and request entries
                                databaseRef = FirebaseDatabase.getInstance().getReference("Kanatip").child("olderuser").child(keyolderr)
                                databaseRef.addListenerForSingleValueEvent(object : ValueEventListener {
                                    override fun onDataChange(snapshot: DataSnapshot) {
                                        if (snapshot.exists()){
                                            val p = snapshot.getValue(ConRegisterOlder::class.java)
                                            usernameO = p!!.username
                                            password = p.password
                                            name = p.name!!
                                            lastname = p.lastname!!
                                            address = p.address
                                            sickhistory = p.sickhistory
                                            date = p.date
                                            month = p.month
                                            year = p.year
                                            tel = p.tel
                                            keyolder = p.keyolder
                                            status = p.status
                                            province = p.province
                                            district = p.district
                                            subdistrict = p.subdistrict
                                            keyrequest = p.keyrequest
                                            treatmenthistory = p.treatmenthistory
                                            latitude = p.latitude
                                            longitude = p.longitude


                                            // Uses the keyolder stored inside the older record,
                                            // not keyolderr, as the path for the write.
                                            val ref2 = FirebaseDatabase.getInstance().getReference("Kanatip").child("olderuser").child(keyolder)
                                            // Every field read above is passed back except
                                            // keyrequest, whose place takes an empty string, so
                                            // setValue replaces the whole record with keyrequest
                                            // cleared.
                                            val items = ConRegisterOlder(usernameO,password,name,lastname,address,sickhistory,date,month,year,tel,keyolder,status,province,district,subdistrict,"",treatmenthistory,latitude,longitude)
                                            ref2.setValue(items).addOnCompleteListener{

                                            }

                                        }
                                    }
                                    override fun onCancelled(databaseError: DatabaseError) {}
                                })

                                // The login entry is looked up by the request key, the same child
                                // name used under request.
                                val ref1 = FirebaseDatabase.getInstance().getReference("Kanatip").child("login")
                                ref1.child(LibKey[position]).removeValue().addOnCompleteListener {
                                    // Both removals restart the screen; after the first one calls
                                    // finish(), isFinishing is true, so the second completion does
                                    // nothing and only one new instance starts.
                                    if (isFinishing) return@addOnCompleteListener
                                    val intent = Intent(this@AdminCheckRequest, AdminCheckRequest::class.java)
                                    this@AdminCheckRequest.finish()
                                    startActivity(intent)
                                }

                                // This removal, the one above, and the olderuser rewrite run
                                // independently, and their completion order is not fixed.
                                val ref = FirebaseDatabase.getInstance().getReference("Kanatip").child("request")
                                ref.child( LibKey[position]).removeValue().addOnCompleteListener {
                                    if (isFinishing) return@addOnCompleteListener
                                    val intent = Intent(this@AdminCheckRequest, AdminCheckRequest::class.java)
                                    this@AdminCheckRequest.finish()
                                    startActivity(intent)
                                }

                            })
                        val dialog: AlertDialog = builder.create()
                        dialog.show()

                    }

                }
            }

            override fun onCancelled(databaseError: DatabaseError) {

            }

        })
        // Returns to the Admin screen and finishes this one.
        adminCheckRequestBack.setOnClickListener{
            val intent = Intent(this, Admin::class.java)
            this.finish()
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Builds a fresh reference to the same Kanatip/request path the listener was added to, so
        // the click handlers' reassignments of databaseRef do not affect which listener is
        // removed.
        FirebaseDatabase.getInstance().getReference().child("Kanatip").child("request").removeEventListener(listener)
    }
}
