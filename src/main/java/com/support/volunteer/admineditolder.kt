/*
 * Lets an admin change one older user's username and password, with the user chosen by the "key"
 * extra. A value listener on Kanatip/olderuser/<key> copies every field of the record into local
 * variables. On OK, the whole record is written back with only the username and password replaced,
 * and a matching entry is written under Kanatip/login/<key>. The listener is attached in onCreate
 * and removed in onDestroy. Both buttons close this screen and open Admin.
 */
package com.support.volunteer

import android.content.Intent
import android.os.Bundle
import android.view.View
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

class admineditolder : AppCompatActivity() {
    lateinit var databaseRef: DatabaseReference
    /**
     * Kept as fields, unlike the other cached values, and written back unchanged on save.
     */
    var latitude ="";var longitude = ""
    lateinit var listener: ValueEventListener
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_admineditolder)
        // The "key" extra is required; a missing extras bundle or key throws at the !! here.
        val key = intent.extras!!.getString("key")
        val Ok2 = findViewById<Button>(R.id.butok)
        val Delete12 = findViewById<Button>(R.id.butdel)
        val usernameV2 = findViewById<EditText>(R.id.editurname)
        val passwordVJ = findViewById<EditText>(R.id.editpass1)
        // These locals are captured by both the listener and the OK handler, so a save writes back
        // whatever the latest snapshot held. They stay empty until the first snapshot arrives.
        var name = "";var lastname= "";var address= "";var sickhistory= "";var date= "";var month= ""
        var year= "";var tel= "";var keyolder= "";var status= "";var province= "";var district= ""
        var subdistrict= "";var keyrequest= "";var treatmenthistory= "";var password= ""

        databaseRef = FirebaseDatabase.getInstance().getReference("Kanatip").child("olderuser").child(key!!)
        // The listener fires once with the current value and again on every later change, so each
        // remote change also resets the username box and drops any unsaved typing.
        listener = databaseRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (snapshot.exists()){
                    // The !! throws if the snapshot cannot be mapped into the class.
                    val Spin = snapshot.getValue(ConRegisterOlder::class.java)
                    usernameV2.setText(Spin!!.username)
                    password = Spin!!.password
                    name = Spin!!.name
                    lastname = Spin!!.lastname
                    address = Spin!!.address
                    sickhistory = Spin!!.sickhistory
                    date = Spin!!.date
                    month = Spin!!.month
                    year = Spin!!.year
                    tel = Spin!!.tel
                    keyolder = Spin!!.keyolder
                    status = Spin!!.status
                    province = Spin!!.province
                    district = Spin!!.district
                    subdistrict = Spin!!.subdistrict
                    keyrequest = Spin!!.keyrequest
                    treatmenthistory = Spin!!.treatmenthistory
                    latitude = Spin!!.latitude
                    longitude = Spin!!.longitude
                }
            }
            override fun onCancelled(error: DatabaseError) { }
        })
        Ok2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // A record whose stored keyolder is itself empty can never be saved either.
                if (keyolder.isEmpty()) return // the record has not loaded yet
                val username2 = usernameV2.text.toString()
                // The password field is left empty to keep the stored one; a typed password is stored hashed
                val password2 = if (passwordVJ.text.isEmpty()) password else PasswordHash.hash(passwordVJ.text.toString())
                val ref = FirebaseDatabase.getInstance().getReference("Kanatip").child("olderuser").child(key!!)
                val items = ConRegisterOlder(username2, password2, name, lastname, address, sickhistory, date, month, year, tel, keyolder, status, province, district, subdistrict, keyrequest, treatmenthistory, latitude, longitude)
                // The two writes are independent and not atomic. Each one shows its own toast, so
                // one write can succeed while the other fails.
                ref.setValue(items).addOnCompleteListener(object : OnCompleteListener<Void> {
                    override fun onComplete(task: Task<Void>) {
                        Toast.makeText(this@admineditolder, if (task.isSuccessful) "edit done" else "edit failed", Toast.LENGTH_SHORT).show()
                    }})
                // Keep the login record in step with the edited credentials
                val ref2 = FirebaseDatabase.getInstance().getReference("Kanatip").child("login").child(key!!)
                // The login entry takes the same key, status and credentials as the older user
                // record.
                val items2 = Con_Login(keyolder,username2,password2,status)
                ref2.setValue(items2).addOnCompleteListener(object : OnCompleteListener<Void> {
                    override fun onComplete(task: Task<Void>) {
                        Toast.makeText(this@admineditolder, if (task.isSuccessful) "edit done" else "edit failed", Toast.LENGTH_SHORT).show()
                    }})
                var intent = Intent(this@admineditolder, Admin::class.java)
                // The screen closes right away without waiting for either write to finish.
                finish()
                startActivity(intent)
            }
        })
        Delete12.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The butdel button writes nothing; it only goes back to Admin.
                var intent = Intent(this@admineditolder, Admin::class.java)
                finish()
                startActivity(intent)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops snapshot callbacks from touching this closed screen's views. Both fields are set
        // in onCreate, so the lateinit values exist by now.
        databaseRef.removeEventListener(listener)
    }
}
