/*
 * Shows a volunteer's profile from the Firebase Realtime Database and lets the volunteer go home,
 * edit the profile or give up volunteer status. The record key arrives as the "key" intent extra
 * and selects a child of the Volunteeruser node. A persistent value listener fills the text views
 * whenever that record changes. Giving up status reads the record once, copies every field into
 * local variables, and writes the whole record back with the work status changed to "retire". Each
 * navigation button finishes this activity and forwards the same key to the next screen.
 */
package com.support.volunteer

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class VolunteerProfile : AppCompatActivity() {

    /**
     * Points at this volunteer's own record; the retire handler reassigns it to a reference built
     * from the same path.
     */
    lateinit var databaseRef: DatabaseReference
    /**
     * Kept so onDestroy can hand the same listener object back to removeEventListener.
     */
    private lateinit var profileListener: ValueEventListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_volunteer_profile)

        // The !! throws if the activity was started without any extras, but the key itself may
        // still be null until the !! where the reference is built.
        val keyvolunteer = intent.extras!!.getString("key")
        val BackHome = findViewById<Button>(R.id.BacHome)
        val EditProfileV = findViewById<Button>(R.id.buttonModify2)
        val workstatusvolun = findViewById<Button>(R.id.workstatus01)

        val volName = findViewById<TextView>(R.id.NME12)
        val volLastname = findViewById<TextView>(R.id.LASws)
        val volAddres = findViewById<TextView>(R.id.ADRESS)
        val voldate = findViewById<TextView>(R.id.DDFT00)
        val volmoth = findViewById<TextView>(R.id.MTH00123)
        val volyear = findViewById<TextView>(R.id.YYYYYRRRR)
        val volTel = findViewById<TextView>(R.id.TYuhl)
        val volprovin = findViewById<TextView>(R.id.POVICE)
        val voldistrict = findViewById<TextView>(R.id.DIsTT)
        val volsubdistrict = findViewById<TextView>(R.id.SUBBDDD)
        val volemail = findViewById<TextView>(R.id.EMMIL)
        val volcarnumber = findViewById<TextView>(R.id.CRNUMR)

        // Holders for the record's fields, captured by the one-shot read in the retire handler so
        // its callback can fill them before building the replacement record.
        var username =""
        var password =""
        var name =""
        var lastname = ""
        var date = ""
        var month = ""
        var year = ""
        var email = ""
        var tel = ""
        var carnumber = ""
        var address = ""
        var status = ""
        var province = ""
        var district = ""
        var subdistrict = ""
        var status_online_offline = ""
        var work_status = ""
        var latitudeVolun = ""
        var longitudeVolun = ""

        databaseRef = FirebaseDatabase.getInstance().getReference("Kanatip").child("Volunteeruser")
            .child(keyvolunteer!!)
        // addValueEventListener fires once with the current data and again on every later change,
        // so the labels follow edits made elsewhere; a missing record leaves the views as laid
        // out.
        profileListener = databaseRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (snapshot.exists()){
                    // Maps the snapshot onto Con_VolunRegister by property name; the !! on the
                    // next line throws if that mapping yields null.
                    val Spin = snapshot.getValue(Con_VolunRegister::class.java)

                    // Each label is a fixed prefix followed by the stored value, so a null field
                    // shows as the text "null" after the prefix.
                    volName.setText("ชื่อ "+Spin!!.name)
                    volLastname.setText("นามสกุล "+Spin.lastname)
                    volAddres.setText("ที่อยู่ "+Spin.address)
                    voldate.setText("วัน "+Spin.date)
                    volmoth.setText("เดือน "+Spin.month)
                    volyear.setText("ปี "+Spin.year)
                    volTel.setText("เบอร์โทร "+Spin.tel)
                    volprovin.setText("จังหวัด "+Spin.province)
                    voldistrict.setText("อำเภอ "+Spin.district)
                    volsubdistrict.setText("ตำบล "+Spin.subdistrict)
                    volemail.setText("อีเมล์ "+Spin.email)
                    volcarnumber.setText("ทะเบียนรถ "+Spin.carnumber)

                }
            }

            override fun onCancelled(p0: DatabaseError) {
            }

        })

        BackHome.setOnClickListener{
            val intent = Intent(this,HomeVolunteer::class.java)
            // finish runs before startActivity, but the Intent is still filled and started, so
            // this screen leaves the back stack.
            finish()
            intent.putExtra("key",keyvolunteer)
            startActivity(intent)
        }

        workstatusvolun.setOnClickListener{

            val builder = AlertDialog.Builder(this)
            builder.setTitle("ยกเลิกสถานะภาพ")

            builder.setMessage("คุณต้องการยกเลิกการสถานะภาพการเป็นอาสาสมัครใช่หรือไม่")

            builder.setNegativeButton("ไม่"){ dialogInterface, which ->
            }

            // The read and write below run asynchronously, while the jump to MainActivity further
            // down happens at once without waiting for them.
            builder.setPositiveButton("ใช่"){dialogInterface, which ->
                databaseRef = FirebaseDatabase.getInstance().getReference("Kanatip").child("Volunteeruser")
                    .child(keyvolunteer!!)
                databaseRef.addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        if (snapshot.exists()){
                            val Spin = snapshot.getValue(Con_VolunRegister::class.java)

                            // Every field is copied because setValue replaces the whole node, so
                            // any value not passed back in would be lost.
                            username =Spin!!.username
                            password =Spin!!.password
                            name =Spin!!.name
                            lastname = Spin!!.lastname
                            date = Spin!!.date
                            month = Spin!!.month
                            year = Spin!!.year
                            email = Spin!!.email
                            tel = Spin!!.tel
                            carnumber = Spin!!.carnumber
                            address = Spin!!.address
                            status = Spin!!.status
                            province = Spin!!.province
                            district = Spin!!.district
                            subdistrict = Spin!!.subdistrict
                            status_online_offline = Spin!!.status_online_offline
                            work_status = Spin!!.work_status
                            latitudeVolun = Spin!!.latitudeVolun
                            longitudeVolun = Spin!!.longitudeVolun
                        }

                        // Rewrite the record with the work status set to retired
                        val volunteerRef = FirebaseDatabase.getInstance().getReference("Kanatip").child("Volunteeruser")
                        // Arguments are positional: the key goes in as the twelfth value, and the
                        // literal "retire" takes the place of the copied work_status value while
                        // the others carry over unchanged.
                        val itemUpdate = Con_VolunRegister(username,password,name,lastname,date,month,year,email,tel,carnumber,address,keyvolunteer!!,status,province,district,subdistrict,status_online_offline,"retire",latitudeVolun,longitudeVolun)
                        // The write runs outside the exists check, so it is made even when the
                        // snapshot had no record.
                        volunteerRef.child(keyvolunteer!!).setValue(itemUpdate).addOnCompleteListener{
                        }
                    }

                    override fun onCancelled(p0: DatabaseError) {
                    }

                })

                // Starts MainActivity with the same key right after confirmation, before the
                // database callbacks above have necessarily run.
                val intent = Intent(this,MainActivity::class.java)
                finish()
                intent.putExtra("key",keyvolunteer)
                startActivity(intent)


            }

            // Create the AlertDialog
            val dialog: AlertDialog = builder.create()

            dialog.show()
        }

        // Same finish-then-start pattern as the home button, passing the key on to the edit
        // screen.
        EditProfileV.setOnClickListener{
            val intent = Intent(this,EditProfilevolunteer::class.java)
            finish()
            intent.putExtra("key",keyvolunteer)
            startActivity(intent)
        }
    }

    /**
     * Paired with the addValueEventListener call in onCreate; both lateinit fields are assigned
     * there before this can run.
     */
    override fun onDestroy() {
        super.onDestroy()
        databaseRef.removeEventListener(profileListener)
    }
}
