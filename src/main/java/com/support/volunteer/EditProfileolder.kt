/*
 * Edits an older user's record stored at Kanatip/olderuser/<key>. A live listener copies the
 * record into the edit boxes and keeps the fields the form does not show in locals and properties.
 * OK builds a complete ConRegisterOlder from the boxes plus those kept values and overwrites the
 * node, then opens OlderProfile without waiting for the write. Saving before the listener has
 * fired writes empty strings for the hidden fields.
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

class EditProfileolder : AppCompatActivity() {
    lateinit var databaseRef: DatabaseReference
    /**
     * Coordinates cannot be edited here; they are copied from the loaded record only so the save
     * does not blank them.
     */
    var latitude = ""
    var longitude = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profileolder)
        // Required; a missing bundle or "key" extra throws before any view is looked up.
        val keyolder = intent.extras!!.getString("key")!!      // Key

        val BackEO = findViewById<Button>(R.id.BackOlder)
        val OK2 = findViewById<Button>(R.id.OKOlder)
        val editname = findViewById<EditText>(R.id.EDNameO)
        val editlastname = findViewById<EditText>(R.id.EDLastnameO)
        val editaddress = findViewById<EditText>(R.id.EDAddressO)
        val editsick = findViewById<EditText>(R.id.EDSickO)
        val edittreatment = findViewById<EditText>(R.id.EDTreatO)
        val editday = findViewById<EditText>(R.id.EDDateO)
        val editmonth = findViewById<EditText>(R.id.EDMonthO)
        val edityear = findViewById<EditText>(R.id.EDYearO)
        val edittel = findViewById<EditText>(R.id.EDTelO)
        val editprovinc = findViewById<EditText>(R.id.EDProvinceO)
        val editdistrict = findViewById<EditText>(R.id.EDDistrictO)
        val editsubDistr = findViewById<EditText>(R.id.EDSubdistrictO)

        // Values the form does not display; the listener fills them and OK passes them back
        // unchanged. Until then they hold "", except keyolderO, which starts as the extra's key.
        var usernameO = ""
        var passwordO = ""
        var keyolderO = keyolder
        var statusO = ""
        var keyrequestO = ""

        databaseRef = FirebaseDatabase.getInstance().getReference("Kanatip").child("olderuser")
            .child(keyolder)

        // Persistent listener: every later change to the node overwrites the edit boxes again,
        // including text the user has typed but not saved.
        databaseRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (snapshot.exists()) {
                    val Spin = snapshot.getValue(ConRegisterOlder::class.java)!!
                    usernameO = Spin.username
                    passwordO = Spin.password
                    editname.setText(Spin.name)
                    editlastname.setText(Spin.lastname)
                    editaddress.setText(Spin.address)
                    editsick.setText(Spin.sickhistory)
                    edittreatment.setText(Spin.treatmenthistory)
                    editday.setText(Spin.date)
                    editmonth.setText(Spin.month)
                    edityear.setText(Spin.year)
                    edittel.setText(Spin.tel)
                    editprovinc.setText(Spin.province)
                    editdistrict.setText(Spin.district)
                    editsubDistr.setText(Spin.subdistrict)
                    // Replaced with the stored keyolder, which is the value saved, while the write
                    // path still uses the extra's key.
                    keyolderO = Spin.keyolder
                    statusO = Spin.status
                    keyrequestO = Spin.keyrequest
                    latitude = Spin.latitude
                    longitude = Spin.longitude
                }
            }

            // Read failures are ignored; the boxes stay as they were and the hidden fields stay
            // "".
            override fun onCancelled(error: DatabaseError) {

            }
        })
        // Back discards any unsaved edits and reopens the profile with the same key.
        BackEO.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@EditProfileolder, OlderProfile::class.java)
                finish()
                intent.putExtra("key", keyolder)
                startActivity(intent)
            }
        })

        OK2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val ref = FirebaseDatabase.getInstance().getReference("Kanatip").child("olderuser")
                    .child(keyolder)
                // Arguments are positional and follow the constructor, not the screen: sickhistory
                // comes right after address, while treatmenthistory comes after keyrequestO, near
                // the end.
                val items = ConRegisterOlder(
                    usernameO, passwordO, editname.text.toString(), editlastname.text.toString(),
                    editaddress.text.toString(), editsick.text.toString(), editday.text.toString(),
                    editmonth.text.toString(), edityear.text.toString(), edittel.text.toString(), keyolderO,
                    statusO, editprovinc.text.toString(), editdistrict.text.toString(),
                    editsubDistr.text.toString(), keyrequestO, edittreatment.text.toString(), latitude, longitude
                )
                // setValue replaces the whole node; the toast shows on completion even if the
                // write failed.
                ref.setValue(items).addOnCompleteListener(object : OnCompleteListener<Void> {
                    override fun onComplete(task: Task<Void>) {
                        Toast.makeText(this@EditProfileolder, "EDIT DONE", Toast.LENGTH_SHORT).show()
                    }
                })
                // Navigation starts at once, before the write completes, so the profile screen may
                // first read the old values.
                val intent = Intent(this@EditProfileolder, OlderProfile::class.java)
                finish()
                intent.putExtra("key", keyolder)
                startActivity(intent)
            }
        })
    }
}
