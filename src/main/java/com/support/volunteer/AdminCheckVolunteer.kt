/*
 * Lets an admin browse every volunteer stored under Kanatip/Volunteeruser and act on one of them.
 * A live listener rebuilds two parallel lists, display names and record keys, so a tapped list
 * position picks the matching key. The tap dialog has three choices. It can open
 * admineditvolunteer with that key, close with no change, or read the record once and write it
 * back with a new work status. The live listener is kept in a field so onDestroy can detach it.
 */
package com.support.volunteer

import android.content.Intent
import android.os.Bundle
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

class AdminCheckVolunteer : AppCompatActivity() {

    /**
     * Pressing the neutral button reassigns this to the single volunteer's node, so after that it
     * no longer points at the whole list.
     */
    lateinit var databaseRef: DatabaseReference
    /**
     * LibName and LibKey are filled in the same loop, so index i of one matches index i of the
     * other and the ListView row at position i.
     */
    val LibName: MutableList<String> = ArrayList()
    val LibKey: MutableList<String> = ArrayList()
    /**
     * These hold copies of the selected volunteer's fields. The single read fills them, and they
     * are then used to build the rewritten record. Each retire action overwrites them.
     */
    var username = ""
    var password = ""
    var name = ""
    var lastname = ""
    var date = ""
    var month = ""
    var year = ""
    var email = ""
    var tel = ""
    var carbrand = ""
    var carnumber = ""
    var carcolor = ""
    var address = ""
    var status = ""
    var province = ""
    var district = ""
    var subdistrict = ""
    var status_online_offline = ""
    var work_status = ""
    var latitudeVolun = ""
    var longitudeVolun = ""
    /**
     * Kept so onDestroy can detach the same listener object that was registered here.
     */
    lateinit var listener: ValueEventListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_admin_check_volunteer)

        val listView: ListView = findViewById(R.id.VolunteerList)

        databaseRef = FirebaseDatabase.getInstance().reference.child("Kanatip").child("Volunteeruser")

        // Fires once with the current data and again after every change under the path, so the
        // list follows the database.
        listener = databaseRef.addValueEventListener(object : ValueEventListener {

            override fun onDataChange(snapshot: DataSnapshot) {

                // Cleared first so each refresh replaces the lists instead of appending
                // duplicates.
                LibName.clear()
                LibKey.clear()

                for (i in snapshot.children) {

                    // Each child record is mapped onto Con_VolunRegister to read its name and key.
                    val Spin = i.getValue(Con_VolunRegister::class.java)

                    // The row text joins first and last name with one space: name A and lastname B
                    // give "A B".
                    LibName.add("${Spin!!.name} ${Spin.lastname}")
                    LibKey.add(Spin.keyvolunteer)

                }

                // A new adapter and click handler are set on every refresh, so the handler always
                // indexes the freshly built LibKey.
                val adp = ArrayAdapter(this@AdminCheckVolunteer,android.R.layout.simple_list_item_1,LibName)
                listView.adapter = adp

                listView.setOnItemClickListener{parent,view,position,id ->

                    val builder = AlertDialog.Builder(this@AdminCheckVolunteer)
                    builder.setTitle("ยกเลิกสถานะภาพ")
                    builder.setMessage(
                        "คุณต้องการเปลี่ยนแปลงสถานะภาพของอาสาสมัครใช่หรือมไม่"
                    )

                    builder.setPositiveButton("แก้ไข"){ dialog, which ->
                        val intent = Intent(this@AdminCheckVolunteer,admineditvolunteer::class.java)
                        // finish() only schedules the close; the extra is still added and the next
                        // activity started.
                        finish()
                        intent.putExtra("key",LibKey[position])
                        startActivity(intent)
                    }

                    builder.setNegativeButton("ยกเลิก"){ dialog, which ->

                    }

                    // Rewrites the selected volunteer's record with work_status set to "retire"
                    builder.setNeutralButton("ยกเลิกสถานะ"){ dialog, which ->

                        databaseRef = FirebaseDatabase.getInstance()
                            .getReference("Kanatip").child("Volunteeruser")
                            .child(LibKey[position])

                        // Reads the record once instead of listening, so writing it back below
                        // does not call this callback again.
                        databaseRef.addListenerForSingleValueEvent(object : ValueEventListener {
                            override fun onDataChange(snapshot: DataSnapshot) {

                                if(snapshot.exists()){

                                    val Spin = snapshot.getValue(Con_VolunRegister::class.java)!!


                                    // Every field is copied into the activity-level variables so
                                    // the new object below can be built from them.
                                    username = Spin.username
                                    password = Spin.password
                                    name = Spin.name
                                    lastname = Spin.lastname
                                    date = Spin.date
                                    month = Spin.month
                                    year = Spin.year
                                    email = Spin.email
                                    tel = Spin.tel
                                    carnumber = Spin.carnumber
                                    address = Spin.address
                                    status = Spin.status
                                    province = Spin.province
                                    district = Spin.district
                                    subdistrict = Spin.subdistrict
                                    status_online_offline = Spin.status_online_offline
                                    work_status = Spin.work_status
                                    latitudeVolun = Spin.latitudeVolun
                                    longitudeVolun = Spin.longitudeVolun

                                }
                                // A missing record ends here, so nothing is written for a key that
                                // no longer exists.
                                if (!snapshot.exists()) return

                                val ref = FirebaseDatabase.getInstance()
                                    .getReference("Kanatip").child("Volunteeruser")

                                // Keeps keyvolunteer equal to the node key it is written under;
                                // the last three arguments are passed by position.
                                val items = Con_VolunRegister(
                                    username = username,
                                    password = password,
                                    name = name,
                                    lastname = lastname,
                                    date = date,
                                    month = month,
                                    year = year,
                                    email = email,
                                    tel = tel,
                                    carnumber = carnumber,
                                    address = address,
                                    keyvolunteer = LibKey[position],
                                    status = status,
                                    province = province,
                                    district = district,
                                    subdistrict = subdistrict,
                                    status_online_offline = status_online_offline,
                                    "retire",
                                    latitudeVolun,longitudeVolun

                                )

                                // setValue replaces the whole node at this key with the object's
                                // fields; the completion callback does nothing.
                                ref.child(LibKey[position]).setValue(items)
                                    .addOnCompleteListener {

                                    }

                            }

                            // A cancelled read leaves the record untouched.
                            override fun onCancelled(p0: DatabaseError) {
                            }

                        })

                    }

                    val dialog = builder.create()
                    dialog.show()
                }

            }

            // If listening fails, the list keeps whatever it last showed.
            override fun onCancelled(p0: DatabaseError) {
            }

        })

        // Back returns to the Admin screen and closes this one.
        val CheckBack: Button = findViewById(R.id.AdminCheckVolunteerBack)
        CheckBack.setOnClickListener {

            val intent = Intent(this, Admin::class.java)
            finish()
            startActivity(intent)

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // A new reference to the same path detaches the listener added in onCreate, so updates
        // stop once the activity is gone.
        FirebaseDatabase.getInstance().reference.child("Kanatip").child("Volunteeruser").removeEventListener(listener)
    }

}
