/*
 * Loads one volunteer record from Firebase Realtime Database under Kanatip/Volunteeruser/<key>,
 * shows its username and copies every other field into local variables. The OK handler rebuilds
 * the whole record from those copies, using the typed username and password, and writes it back.
 * It also writes a matching login entry under Kanatip/login/<key>. It then returns to Admin, as
 * Cancel does. The value listener is attached in onCreate and detached in onDestroy.
 */
package com.support.volunteer

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class admineditvolunteer : AppCompatActivity() {

    /**
     * Assigned in onCreate and read again in onDestroy to detach the listener.
     */
    lateinit var databaseRef: DatabaseReference
    lateinit var listener: ValueEventListener
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_admineditvolunteer)
        val bundle = intent.extras
        // The key comes from the launching intent, and the !! here and in the reference path throw
        // if the extras or the key are missing.
        val key = bundle!!.getString("key")

            var Ok1 = findViewById<Button>(R.id.BTNOK)
            var cancell1 = findViewById<Button>(R.id.BTMDEL)
            var usernameVl = findViewById<EditText>(R.id.editusername)
            var passwordVh = findViewById<EditText>(R.id.editpass1)
            // These locals carry the loaded record from the listener to the OK handler. They stay
            // empty strings until the first snapshot arrives.
            var passwordw: String = ""
            var namew: String = ""
            var lastnamew: String = ""
            var datew: String = ""
            var monthw: String = ""
            var yearw: String = ""
            var emailw: String = ""
            var telw: String = ""
            var carnumberw: String = ""
            var addressw: String = ""
            var keyvolunteer: String = ""
            var statusw: String = ""
            var provincew: String = ""
            var districtw: String = ""
            var subdistrictw: String = ""
            var status_online_offlinew: String = ""
            var latitudew: String = ""
            var longitudew: String = ""

            databaseRef =
                FirebaseDatabase.getInstance().getReference("Kanatip").child("Volunteeruser")
                    .child(key!!)
            // addValueEventListener fires once with the current data and again on every remote
            // change. A later change therefore refreshes the cached fields and overwrites any
            // username already typed into the box.
            listener = databaseRef.addValueEventListener(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // When the node is absent nothing is cached, so keyvolunteer stays empty and
                    // the OK handler does nothing.
                    if (snapshot.exists()) {
                        // Spin!! throws if the snapshot cannot be mapped to a Con_VolunRegister.
                        var Spin = snapshot.getValue(Con_VolunRegister::class.java)
                        usernameVl.setText(Spin!!.username)
                        passwordw = Spin!!.password
                        namew = Spin!!.name
                        lastnamew = Spin!!.lastname
                        datew = Spin!!.date
                        monthw = Spin!!.month
                        yearw = Spin!!.year

                        emailw = Spin!!.email
                        telw = Spin!!.tel
                        carnumberw = Spin!!.carnumber
                        addressw = Spin!!.address
                        keyvolunteer = Spin!!.keyvolunteer
                        statusw = Spin!!.status
                        provincew = Spin!!.province

                        districtw = Spin!!.district
                        subdistrictw = Spin!!.subdistrict
                        status_online_offlinew = Spin!!.status_online_offline
                        latitudew = Spin!!.latitudeVolun
                        longitudew = Spin!!.longitudeVolun

                    }
                }
                // Read errors are ignored, and the fields keep their last loaded values.
                override fun onCancelled(error: DatabaseError) {
                }
            })

            Ok1.setOnClickListener {
                if (keyvolunteer.isEmpty()) return@setOnClickListener // the record has not loaded yet
                var username1 = usernameVl.text.toString()
                // The password field is left empty to keep the stored one; a typed password is stored hashed
                var password1 = if (passwordVh.text.isEmpty()) passwordw else PasswordHash.hash(passwordVh.text.toString())
                //savedata
                val ref = FirebaseDatabase.getInstance().getReference("Kanatip")
                    .child("Volunteeruser")
                    .child(key)
                // Arguments are positional and must match the Con_VolunRegister constructor order.
                // The literal "normal" is written in its position whatever the loaded record held.
                var data = Con_VolunRegister(
                    username1,
                    password1,
                    namew,
                    lastnamew,
                    datew,
                    monthw,
                    yearw,

                    emailw,
                    telw,
                    carnumberw,
                    addressw,
                    keyvolunteer,
                    statusw,
                    provincew,
                    districtw,
                    subdistrictw,
                    status_online_offlinew,"normal",latitudew,longitudew
                )
                // setValue replaces the whole node, which is why every field is passed from the
                // cache. The toast reports whether this write succeeded.
                ref.setValue(data).addOnCompleteListener(object : OnCompleteListener<Void> {
                    override fun onComplete(task: Task<Void>) {
                        Toast.makeText(this@admineditvolunteer, if (task.isSuccessful) "edit done" else "edit failed", Toast.LENGTH_SHORT).show()
                    }
                })
                // The login entry is a separate write under the same key. Each of the two writes
                // succeeds or fails on its own and shows its own toast.
                val ref2 = FirebaseDatabase.getInstance().getReference("Kanatip")
                    .child("login")
                    .child(key)
                var data2 = Con_Login(
                    keyvolunteer,
                    username1,
                    password1,
                    statusw
                )
                ref2.setValue(data2).addOnCompleteListener(object : OnCompleteListener<Void> {
                    override fun onComplete(task: Task<Void>) {
                        Toast.makeText(this@admineditvolunteer, if (task.isSuccessful) "edit done" else "edit failed", Toast.LENGTH_SHORT).show()
                    }
                })
                // The activity closes as soon as both writes are issued, without waiting for them,
                // so the toasts can appear after Admin opens.
                var intent = Intent(this@admineditvolunteer, Admin::class.java)
                finish()
                startActivity(intent)
            }
            // Cancel returns to Admin without writing anything.
            cancell1.setOnClickListener {
                var intent = Intent(this@admineditvolunteer, Admin::class.java)
                finish()
                startActivity(intent)
            }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops onDataChange from running after the activity is gone.
        databaseRef.removeEventListener(listener)
    }
}
