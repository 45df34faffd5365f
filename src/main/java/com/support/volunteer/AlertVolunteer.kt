/*
 * Shows a volunteer one pending request and the older user who made it, and lets the volunteer
 * accept it or go back. onCreate reads the "keyrequest" and "key" extras and attaches live
 * listeners. The request listener fills the trip labels and then opens a nested listener on the
 * older user named in that request. The volunteer listener only caches the record. Accept rewrites
 * both cached records with new status values, so it depends on those listeners having delivered
 * data first; a click before that writes the default-constructed objects.
 */
package com.support.volunteer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class AlertVolunteer : AppCompatActivity() {
    /**
     * Kept per node; databaseRefO is assigned only inside the request listener, because its key
     * comes from the request record.
     */
    lateinit var databaseRef: DatabaseReference
    lateinit var databaseRefO: DatabaseReference
    lateinit var databaseRefV: DatabaseReference
    /**
     * Latest request record; until the request listener fires it is a default-constructed
     * ConPageRequest, and Accept copies from whatever it holds at click time.
     */
    var request = ConPageRequest()
    /**
     * Latest volunteer record, cached only so Accept can write it back with one field changed.
     */
    var volunteer = Con_VolunRegister()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alert_volunteer)
        // Both extras are required; a missing bundle or key throws through !! and the screen never
        // finishes starting.
        val keyrequest = intent.extras!!.getString("keyrequest")!!
        val keyvolunteer = intent.extras!!.getString("key")!!

        val hospital = findViewById<TextView>(R.id.alertHospital)
        val dateR = findViewById<TextView>(R.id.alertDate)
        val timetogo = findViewById<TextView>(R.id.alertTimeGo)
        val timetoback = findViewById<TextView>(R.id.alertTimeBack)
        val wcilck = findViewById<TextView>(R.id.alertWay)
        val nameolder = findViewById<TextView>(R.id.alertName)
        val lastolder = findViewById<TextView>(R.id.alertLastname)
        val telolder = findViewById<TextView>(R.id.alertTel)
        val addressolder = findViewById<TextView>(R.id.alertAddress)
        val Accept = findViewById<Button>(R.id.alertAccept)
        val Back = findViewById<Button>(R.id.alertBack)

        ///////////// ข้อมูลคำร้อง และผู้สูงอายุ ///////////
        databaseRef = FirebaseDatabase.getInstance().getReference("Kanatip").child("request").child(keyrequest)
        // A persistent listener: it fires with the current data and again on every later change to
        // this request, refreshing the labels each time.
        databaseRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (snapshot.exists()) {
                    // Stored in request so the Accept handler can rebuild the record with a new
                    // status.
                    val Spin = snapshot.getValue(ConPageRequest::class.java)!!
                    request = Spin
                    hospital.setText("โรงพยาบาลที่รักษา:: " + Spin.chooshospital)
                    dateR.setText("วัน:: " + Spin.date + " " + Spin.month + " " + Spin.year)
                    timetogo.setText("เวลาไป:: " + Spin.timetogo)
                    timetoback.setText("เวลากลับ:: " + Spin.timetoback)
                    wcilck.setText("ไปจาก:: " + Spin.wcilck)
                    // Nested because keyolder comes from the request; each request update
                    // registers another listener on the older-user node.
                    databaseRefO = FirebaseDatabase.getInstance().getReference("Kanatip").child("olderuser").child(Spin.keyolder)
                    databaseRefO.addValueEventListener(object : ValueEventListener {
                        override fun onDataChange(snapshot: DataSnapshot) {
                            if (snapshot.exists()) {
                                val SpinO = snapshot.getValue(ConRegisterOlder::class.java)!!
                                nameolder.setText("ชื่อ::" + SpinO.name)
                                lastolder.setText("นามสกุล::" + SpinO.lastname)
                                telolder.setText("เบอร์โทร::" + SpinO.tel)
                                addressolder.setText("ที่อยู่::" + SpinO.address)
                            }
                        }

                        // Read failures are ignored, so the older-user labels keep their previous
                        // text.
                        override fun onCancelled(databaseError: DatabaseError) {
                        }
                    })
                }
            }

            // A failed read leaves every label as it was and request unchanged.
            override fun onCancelled(databaseError: DatabaseError) {
            }
        })

        ///////////// ข้อมูลอาสา ///////////
        databaseRefV = FirebaseDatabase.getInstance().getReference("Kanatip").child("Volunteeruser").child(keyvolunteer)
        databaseRefV.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (snapshot.exists()) {
                    // Refreshed on every change to the volunteer node; nothing is shown from it on
                    // screen.
                    volunteer = snapshot.getValue(Con_VolunRegister::class.java)!!
                }
            }

            // On failure volunteer keeps its last value, or the default object if no read ever
            // succeeded.
            override fun onCancelled(databaseError: DatabaseError) {
            }
        })

        Accept.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                /////////////// รับคำร้อง: statusrequest "1" ///////////////
                val R1 = request
                // Copies every field of the cached request and changes only the final argument;
                // setValue replaces the whole node, so a field missing from this constructor call
                // would be erased.
                val items = ConPageRequest(
                    R1.chooshospital, R1.date, R1.month, R1.year, R1.timetogo, R1.timetoback,
                    R1.wcilck, R1.keyolder, R1.keyrequestt, R1.keyvolunteer, "1"
                )
                // The toast shows on completion whether the write succeeded or failed, because
                // task.isSuccessful is not checked.
                FirebaseDatabase.getInstance().getReference("Kanatip").child("request").child(keyrequest)
                    .setValue(items).addOnCompleteListener(object : OnCompleteListener<Void> {
                        override fun onComplete(task: Task<Void>) {
                            Toast.makeText(this@AlertVolunteer, "Accept", Toast.LENGTH_SHORT).show()
                        }
                    })
                /////////////// อาสา: status_online_offline "2" ///////////////
                val V = volunteer
                // Full copy of the volunteer record with only the seventeenth argument replaced;
                // like the request write, it overwrites the whole node.
                val items2 = Con_VolunRegister(
                    V.username, V.password, V.name, V.lastname, V.date, V.month, V.year, V.email, V.tel,
                    V.carnumber, V.address, V.keyvolunteer, V.status, V.province, V.district, V.subdistrict,
                    "2", V.work_status, V.latitudeVolun, V.longitudeVolun
                )
                // No completion listener here, and the screen closes right after, so the outcome
                // of this write is never reported.
                FirebaseDatabase.getInstance().getReference("Kanatip").child("Volunteeruser").child(keyvolunteer)
                    .setValue(items2)
                val intent = Intent(this@AlertVolunteer, HomeVolunteer::class.java)
                // finish() only marks this activity to close, so the following startActivity still
                // launches; the key extra lets HomeVolunteer load the same volunteer.
                finish()
                intent.putExtra("key", keyvolunteer)
                startActivity(intent)
            }
        })

        // Back writes nothing and returns to HomeVolunteer with the volunteer key.
        Back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(this@AlertVolunteer, HomeVolunteer::class.java)
                finish()
                intent.putExtra("key", keyvolunteer)
                startActivity(intent)
            }
        })
    }
}
