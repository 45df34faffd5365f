/*
 * Shows one older user's profile, loaded from the Firebase Realtime Database by the key passed in
 * the "key" extra, and fills each text view with a fixed label followed by the matching field. The
 * record is mapped into ConRegisterOlder and shown whenever its data arrives. The two buttons
 * close this screen and open either HomeOlder or EditProfileolder, passing the same key on.
 */
package com.support.volunteer

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class OlderProfile : AppCompatActivity() {
   /**
    * Assigned in onCreate before the listener is attached, so it is never read uninitialised.
    */
   lateinit var databaseRef : DatabaseReference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_older_profile)

        // The key is required: the !! operators here and below throw if the extras or the "key"
        // value are missing.
        val keyolder = intent.extras!!.getString("key")

        val GoHome = findViewById<Button>(R.id.reHome)
        val EditProfilOld = findViewById<Button>(R.id.buttonModify1)
        val olderName = findViewById<TextView>(R.id.NME1)
        val olderLastname = findViewById<TextView>(R.id.LTNME)
        val olderAddres = findViewById<TextView>(R.id.ADRS)
        val olderSickhist = findViewById<TextView>(R.id.SIKHITY)
        val olderHealhist = findViewById<TextView>(R.id.WEGH)
        val olderdate = findViewById<TextView>(R.id.DTE)
        val oldermoth = findViewById<TextView>(R.id.MOTH)
        val olderyear = findViewById<TextView>(R.id.yearrgg)
        val olderphone = findViewById<TextView>(R.id.TTYH)
        val olderprovi = findViewById<TextView>(R.id.ProviE)
        val olderdist = findViewById<TextView>(R.id.DISCT)
        val oldersubdis = findViewById<TextView>(R.id.SubDICT)

        // Reads the record at Kanatip/olderuser/<key>. The same key is passed on to the next
        // screens.
        databaseRef = FirebaseDatabase.getInstance().getReference("Kanatip")
            .child("olderuser").child(keyolder!!)
        // A value listener runs once with the current data and then again after each change, so
        // the labels refresh while this screen is open.
        databaseRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
               // If no record exists at the key, nothing is written and the views keep their
               // layout text.
               if (snapshot.exists()){
                   val Spin = snapshot.getValue(ConRegisterOlder::class.java)
                   // Each line puts a fixed label in front of one field of the mapped record.
                   olderName.text = "ชื่อ ${Spin!!.name}"
                   olderLastname.text = "นามสกุล ${Spin!!.lastname}"
                   olderAddres.text = "\u0e17\u0e35\u0e48\u0e2d\u0e22 \u0e39\u0e48 ${Spin.address}"
                   olderSickhist.text = "ประวัติการป่วย ${Spin.sickhistory}"
                   olderHealhist.text = "ประวัติการรักษา ${Spin.treatmenthistory}"
                   olderdate.text = "วัน ${Spin.date}"
                   oldermoth.text = "เดือน ${Spin.month}"
                   olderyear.text = "ปี ${Spin.year}"
                   olderphone.text = "เบอร์โทร ${Spin.tel}"
                   olderprovi.text = "จังหวัด ${Spin.province}"
                   olderdist.text = "อำเภอ ${Spin.district}"
                   oldersubdis.text = "ตำบล ${Spin.subdistrict}"
               }
            }

            // A failed or denied read is ignored, so the labels stay as they were.
            override fun onCancelled(error: DatabaseError) {

            }
        })
        // finish() comes before startActivity(), so this profile screen is removed from the back
        // stack and Back will not return to it.
        GoHome.setOnClickListener {
          val intent =  Intent(this,HomeOlder::class.java)
            finish()
            intent.putExtra("key",keyolder)
            startActivity(intent)
        }
        // The key is forwarded so the edit screen can open the same record.
        EditProfilOld.setOnClickListener {
        val intent = Intent(this,EditProfileolder::class.java)
            finish()
            intent.putExtra("key",keyolder)
            startActivity(intent)
        }
    }
}
