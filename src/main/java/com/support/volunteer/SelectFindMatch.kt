/*
 * Lets an older user pick an online volunteer from their own sub-district or district and files a
 * hospital-trip request with that volunteer. onCreate reads the trip details from the launching
 * intent, keeps a live listener on the older user's record that copies its fields into local
 * variables, and wires three buttons. Each search button reads the older user's area once, then
 * attaches a live listener on all volunteers that rebuilds the on-screen list. Tapping an entry
 * writes a new request node, rewrites the older user's record with the new request key and, once
 * that write succeeds, opens FindMatch.
 */
package com.support.volunteer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class SelectFindMatch : AppCompatActivity() {
    /**
     * Reassigned at each step to whichever node was last queried, so it is shared by all
     * callbacks; only read it right after assigning it.
     */
    lateinit var databaseRef : DatabaseReference
    /**
     * Filled from the older user's record by the live listener and copied back when the record is
     * rewritten; both stay empty strings until the first snapshot arrives.
     */
    var latitude =""
    var longitude =""
    /**
     * Kept so onDestroy can detach it from the older user's node.
     */
    var olderuserListener: ValueEventListener? = null
    /**
     * Holds at most one volunteer listener: each search press removes the previous one before
     * adding its own, so pressing both buttons does not leave two listeners rebuilding the same
     * list.
     */
    var volunteerListener: ValueEventListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_find_match)
        // The `!!` throws if the activity is started with no extras at all; the trip values read
        // here are passed unchanged into the request written when a volunteer is tapped.
        val keyolder =intent.extras!!.getString("keyolder")
        val Ohospital =intent.extras!!.getString("chooshospital")
        val dayE =intent.extras!!.getString("date")
        val monthName =intent.extras!!.getString("month")
        val yearE =intent.extras!!.getString("year")
        val timetg =intent.extras!!.getString("timetogo")
        val timeback =intent.extras!!.getString("timetoback")
        val WCilck =intent.extras!!.getString("wcilck")
        intent.extras!!.getString("keyvolunteer")

        val CanceledI = findViewById<Button>(R.id.NOtT)
        val ChoosebysubDistrict = findViewById<Button>(R.id.SHBDT)
        val Choosebydcistrict = findViewById<Button>(R.id.COBSBDT)
        val listvolunt = findViewById<ListView>(R.id.listvi)
        // Set by each search button's single read and compared against every volunteer's area in
        // the matching listener.
        var  districtolder =""
        var  subdistrictolder =""

        // These locals mirror the older user's record; because the listeners capture and reassign
        // them, Kotlin shares them by reference, so values set in the live listener are seen later
        // by the tap handlers that write them back.
        var username =""
        var password =""
        var Name =""
        var lastname =""
        var editaddressolder=""
        var editdeteilolder= ""
        var datee =""
        var month =""
        var year =""
        var editphonenumberolder =""
        var status =""
        var province =""
        var district =""
        var subdistrict =""
        // Empty means the older user has no request key yet; a tap creates a request only while
        // this is still empty.
        var keyrequestt =""
        var TreatmenthistoryT0 =""



        // A value listener reports the current data once and again on every later change, so the
        // locals below track edits to the record while the screen is open.
        databaseRef = FirebaseDatabase.getInstance().getReference("Kanatip").child("olderuser").child(keyolder)
        olderuserListener = databaseRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {

                // When the node is missing, the locals keep their empty-string defaults.
                if (snapshot.exists()) {
                    val Spin = snapshot.getValue(ConRegisterOlder::class.java)

                    Name=   Spin!!.name

                    editaddressolder =  Spin!!.address
                    editphonenumberolder = Spin!!.tel
                    editdeteilolder = Spin!!.sickhistory

                    username=Spin!!.username
                    password=Spin!!.password


                    lastname=Spin!!.lastname
                    datee=Spin!!.date
                    month = Spin!!.month
                    keyrequestt=Spin!!.keyrequest
                    year =Spin!!.year
                    status=Spin!!.status
                    province =Spin!!.province
                    district =Spin!!.district
                    subdistrict =Spin!!.subdistrict
                    TreatmenthistoryT0 =Spin!!.treatmenthistory
                    latitude =Spin!!.latitude
                    longitude =Spin!!.longitude

                }}

            override fun onCancelled(error: DatabaseError) {
            }
        })

        // finish() only marks the activity to close, so the intent is still started afterwards;
        // HomeOlder gets the older user's key under "key".
        CanceledI.setOnClickListener {
            val intent = Intent(this, HomeOlder::class.java)

            this.finish()
            intent.putExtra("key", keyolder)

            startActivity(intent)

        }
        ChoosebysubDistrict.setOnClickListener {
            // Reads the older user's sub-district fresh, once, instead of relying on the live
            // listener's copy.
            databaseRef = FirebaseDatabase.getInstance().getReference("Kanatip")
                .child("olderuser").child(keyolder)
            databaseRef.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (snapshot.exists()) {
                        val SpinE = snapshot.getValue(ConRegisterOlder::class.java)
                        subdistrictolder = SpinE!!.subdistrict
                        //  เลือกตำบลผู้ดูแล
                        databaseRef = FirebaseDatabase.getInstance()
                            .getReference()
                            .child("Kanatip")
                            .child("Volunteeruser")

                        // Detaches whichever volunteer listener an earlier press attached, by
                        // either button, before a new one is added.
                        volunteerListener?.let { databaseRef.removeEventListener(it) }
                        // Live listener on every volunteer, so the list is rebuilt whenever any
                        // volunteer node changes, for example when one goes online or offline.
                        volunteerListener = databaseRef.addValueEventListener(object : ValueEventListener {
                            override fun onDataChange(snapshot: DataSnapshot) {
                                // Two parallel lists: labels for display and volunteer keys, added
                                // in the same order so a tapped position indexes both. Example:
                                // volunteers A (online, same sub-district), B (offline), C
                                // (online, same) give labels [A, C] and keys [kA, kC]; tapping
                                // position 1 picks kC.
                                val subdistrictvolunteerkey = ArrayList<String>()
                                val volunteerkey = ArrayList<String>()
                                for (postSnapshot in snapshot.children) {
                                    val Spin = postSnapshot.getValue(Con_VolunRegister::class.java)

                                    // Only a status of exactly "1" counts as online; any other
                                    // value skips the volunteer.
                                    if (Spin!!.status_online_offline =="1"){
                                        if (subdistrictolder!! == Spin!!.subdistrict) {

                                            subdistrictvolunteerkey!!.add(
                                                "ชื่อ :: "+Spin!!.name+"  " + "นามสกุล :: "+ Spin!!.lastname
                                            );
                                            volunteerkey!!.add(
                                                Spin!!.keyvolunteer
                                            );
                                        }
                                    }

                                }
                                // A new adapter is built on every rebuild, replacing the previous
                                // list contents.
                                var adp = ArrayAdapter<String>(
                                    this@SelectFindMatch,
                                    android.R.layout.simple_list_item_1,
                                    subdistrictvolunteerkey
                                )
                                listvolunt.adapter = adp
                                // The click listener is replaced on each rebuild so it indexes the
                                // newest key list.
                                listvolunt.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                                    override fun onItemClick(
                                        parent: AdapterView<*>?, view: View?, position: Int, id: Long
                                    ) {
                                        if (keyrequestt =="") {
                                            val ref =
                                                FirebaseDatabase.getInstance()
                                                    .getReference("Kanatip")
                                                    .child("request")
                                            // push().key creates a unique, time-ordered key on the
                                            // device without writing anything; the same key names
                                            // the request node and is stored in the older user's
                                            // record.
                                            val ItemID = ref.push().key

                                            // The trip details from the intent, the older user's
                                            // key, the new request key and the chosen volunteer's
                                            // key, with a fixed trailing value of "0".
                                            val items = ConPageRequest(
                                                Ohospital,
                                                dayE, monthName, yearE,
                                                timetg,
                                                timeback,
                                                WCilck,
                                                keyolder,
                                                ItemID.toString(),
                                                volunteerkey.get(position) ,
                                                "0"
                                            )

                                            // Navigation does not wait on this write; only the
                                            // older-user write below decides whether the screen
                                            // moves on.
                                            ref.child(ItemID.toString()).setValue(items)
                                                .addOnCompleteListener {

                                                }

                                            // setValue on this node replaces all of its children
                                            // with the fields of the object below.
                                            val ref1 =
                                                FirebaseDatabase.getInstance()
                                                    .getReference("Kanatip")
                                                    .child("olderuser")
                                                    .child(keyolder)

                                            // Rebuilt from the locals last copied by the live
                                            // listener, with the new request key among them.
                                            val items1 = ConRegisterOlder(

                                                username,
                                                password,
                                                Name,
                                                lastname,
                                                editaddressolder,
                                                editdeteilolder,
                                                datee,
                                                month,
                                                year,
                                                editphonenumberolder,
                                                keyolder,
                                                status,
                                                province,
                                                district,
                                                subdistrict,
                                                ItemID.toString(),
                                                TreatmenthistoryT0,
                                                latitude,
                                                longitude
                                            )
                                            // On failure a toast is shown and the user stays on
                                            // this screen; on success the screen closes and
                                            // FindMatch opens.
                                            ref1.setValue(items1)
                                                .addOnCompleteListener(object : OnCompleteListener<Void> {
                                                    override fun onComplete(task: Task<Void>) {
                                                        if (!task.isSuccessful) {
                                                            Toast.makeText(this@SelectFindMatch, "Request failed", Toast.LENGTH_SHORT).show()
                                                            return
                                                        }
                                                        val intent =
                                                            Intent(
                                                                this@SelectFindMatch,
                                                                FindMatch::class.java
                                                            )

                                                        // Finishing first keeps this screen out of the back
                                                        // stack; the intent is still started below.
                                                        this@SelectFindMatch.finish()
                                                        intent.putExtra("key", keyolder)
                                                        // FindMatch gets both the older user's key and the
                                                        // key of the tapped volunteer.
                                                        intent.putExtra(
                                                            "keyvolunteer",
                                                            volunteerkey.get(position)
                                                        )
                                                        startActivity(intent)
                                                    }
                                                })

                                        }
                                    }
                                })
                            }

                            override fun onCancelled(error: DatabaseError) {
                            }
                        })


                    }
                    }

                override fun onCancelled(error: DatabaseError) {
                }
            })

        }
        // Same flow as the sub-district button, but volunteers are matched on district.
        Choosebydcistrict.setOnClickListener {


            // One-time read of the older user's district for the comparison below.
            databaseRef = FirebaseDatabase.getInstance().getReference("Kanatip")
                .child("olderuser").child(keyolder)
            databaseRef.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (snapshot.exists()) {
                        val SpinE = snapshot.getValue(ConRegisterOlder::class.java)
                        districtolder = SpinE!!.district
                        //  เลือกอำเภอผู้ดูแล
                        databaseRef = FirebaseDatabase.getInstance()
                            .getReference()
                            .child("Kanatip")
                            .child("Volunteeruser")

                        // Removes the listener from either search button so only one rebuilds the
                        // list at a time.
                        volunteerListener?.let { databaseRef.removeEventListener(it) }
                        volunteerListener = databaseRef.addValueEventListener(object : ValueEventListener {
                            override fun onDataChange(snapshot: DataSnapshot) {
                                // Parallel label and key lists, aligned by index as in the
                                // sub-district search.
                                val districtvolunteerkey = ArrayList<String>()
                                val volunteerkey2 = ArrayList<String>()
                                for (postSnapshot in snapshot.children) {
                                    val Spin = postSnapshot.getValue(Con_VolunRegister::class.java)
                                    // Again only volunteers whose status is "1" are considered.
                                    if (Spin!!.status_online_offline =="1"){
                                        if (districtolder!! == Spin!!.district) {

                                            districtvolunteerkey!!.add(
                                                "ชื่อ :: "+Spin!!.name+"  " + " นามสกุล :: "+ Spin!!.lastname
                                            );
                                            volunteerkey2!!.add(
                                                Spin!!.keyvolunteer
                                            );
                                        }

                                    }

                                }
                                var adp = ArrayAdapter<String>(
                                    this@SelectFindMatch,
                                    android.R.layout.simple_list_item_1,
                                    districtvolunteerkey
                                )
                                listvolunt.adapter = adp
                                // Replaced on each rebuild so a tap indexes the current
                                // volunteerkey2 list.
                                listvolunt.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                                    override fun onItemClick(
                                        parent: AdapterView<*>?, view: View?, position: Int, id: Long
                                    ) {
                                        // A request is created only when the older user has no
                                        // request key yet.
                                        if (keyrequestt =="") {
                                            val ref =
                                                FirebaseDatabase.getInstance()
                                                    .getReference("Kanatip")
                                                    .child("request")
                                            // New unique key used both for the request node and in
                                            // the older user's record.
                                            val ItemID = ref.push().key

                                            val items = ConPageRequest(
                                                Ohospital,
                                                dayE, monthName, yearE,
                                                timetg,
                                                timeback,
                                                WCilck,
                                                keyolder,
                                                ItemID.toString(),
                                                volunteerkey2.get(position) ,
                                                "0"
                                            )

                                            // This write is not awaited before the older-user
                                            // write starts.
                                            ref.child(ItemID.toString()).setValue(items)
                                                .addOnCompleteListener {

                                                }

                                            val ref1 =
                                                FirebaseDatabase.getInstance()
                                                    .getReference("Kanatip")
                                                    .child("olderuser")
                                                    .child(keyolder)

                                            // Whole-record rewrite from the copied locals plus the
                                            // new request key.
                                            val items1 = ConRegisterOlder(

                                                username,
                                                password,
                                                Name,
                                                lastname,
                                                editaddressolder,
                                                editdeteilolder,
                                                datee,
                                                month,
                                                year,
                                                editphonenumberolder,
                                                keyolder,
                                                status,
                                                province,
                                                district,
                                                subdistrict,
                                                ItemID.toString(),
                                                TreatmenthistoryT0,
                                                latitude,
                                                longitude
                                            )
                                            // Moves on to FindMatch only after the older user's
                                            // record is written; otherwise it shows a toast.
                                            ref1.setValue(items1)
                                                .addOnCompleteListener(object : OnCompleteListener<Void> {
                                                    override fun onComplete(task: Task<Void>) {
                                                        if (!task.isSuccessful) {
                                                            Toast.makeText(this@SelectFindMatch, "Request failed", Toast.LENGTH_SHORT).show()
                                                            return
                                                        }
                                                        val intent =
                                                            Intent(
                                                                this@SelectFindMatch,
                                                                FindMatch::class.java
                                                            )

                                                        this@SelectFindMatch.finish()
                                                        intent.putExtra("key", keyolder)
                                                        intent.putExtra(
                                                            "keyvolunteer",
                                                            volunteerkey2.get(position)
                                                        )
                                                        startActivity(intent)
                                                    }
                                                })

                                        }
                                    }
                                })
                            }

                            override fun onCancelled(error: DatabaseError) {
                            }
                        })


                    }
                }
                override fun onCancelled(error: DatabaseError) {
                }
            })

        }
    }

    /**
     * Firebase keeps value listeners attached until they are removed, so each one stored in a
     * field is detached here at the same path it was added to.
     */
    override fun onDestroy() {
        super.onDestroy()
        val kanatip = FirebaseDatabase.getInstance().getReference("Kanatip")
        // Rebuilds the older user's node path from the launching intent's key, the same path the
        // live listener was attached to in onCreate.
        olderuserListener?.let { kanatip.child("olderuser").child(intent.extras!!.getString("keyolder")!!).removeEventListener(it) }
        // The volunteer listener was attached to the volunteer list node, so it is removed from
        // that path.
        volunteerListener?.let { kanatip.child("Volunteeruser").removeEventListener(it) }
    }
}
