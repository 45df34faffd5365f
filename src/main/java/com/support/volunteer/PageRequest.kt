/*
 * Shows a screen where a signed-in older user builds a ride request to or from a hospital. In
 * onCreate it loads that user's profile from Firebase into local variables and fills the hospital
 * and return-time spinners and today's date labels. The radio group sets the trip direction. One
 * button passes the chosen values to a manual volunteer search. The auto-match button watches the
 * volunteer list, picks the first online volunteer in the same subdistrict or district, then
 * writes a new request and stores its key on the user's profile. The volunteer listener is kept in
 * a field so that a later press or onDestroy can detach it.
 */
package com.support.volunteer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

class PageRequest : AppCompatActivity() {
    /**
     * Points first at this user's profile node; pressing auto-match with a direction chosen
     * reassigns it to the volunteer list node.
     */
    lateinit var databaseRef: DatabaseReference
    /**
     * Holds the single live volunteer-list listener. It is replaced on each auto-match press and
     * removed in onDestroy.
     */
    var autoMatchListener: ValueEventListener? = null
    /**
     * Copied from the loaded profile and written back unchanged when the profile is rewritten
     * after a match.
     */
    var latitude=""
    var longitude=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_request)
        val intent = getIntent()
        // The user's profile key; the !! means the screen throws if it was started without extras.
        var keyolder = intent.getExtras()!!.getString("key")
        intent.getExtras()!!.getString("key1")

        val Choosehospital =findViewById<Spinner>(R.id.Plas)
        val day = findViewById<TextView>(R.id.DAYYY)
        val monthQ = findViewById<TextView>(R.id.MonthHn)
        val yearp = findViewById<TextView>(R.id.Yeartgf)
        val timetogo = findViewById<TextView>(R.id.Timetgo)
        val groupHTH = findViewById<RadioGroup>(R.id.yhjgg)

        // Trip direction label; it stays empty until a radio button is checked, and while empty
        // auto-match does nothing.
        var WCilck=""
        val sdfday = SimpleDateFormat("dd")
        // These strings are formatted once when the screen opens, so the displayed and submitted
        // date and time are the moment the screen was created, not the moment a button is pressed.
        var dayE = sdfday.format(Calendar.getInstance().time)
        val sdfmonth = SimpleDateFormat("MM")
        val monthE = sdfmonth.format(Calendar.getInstance().time)
        var sdfyear = SimpleDateFormat("yyyy")
        var yearE = sdfyear.format(Calendar.getInstance().time)
        var sdfmin = SimpleDateFormat("HH:mm")
        var timetg = sdfmin.format(Calendar.getInstance().time)

        var monthName=""
        // Turns the two-digit month, e.g. "03" -> 3, into the matching month name shown on screen
        // and sent with the request.
        when (monthE.toInt()) {
            1 -> monthName = "มกราคม"
            2 -> monthName = "กุมภาพันธ์"
            3 -> monthName = "มีนาคม"
            4 -> monthName = "เมษายน "
            5 -> monthName = "พฤษภาคม "
            6 -> monthName = "มิถุนายน "
            7 -> monthName = "กรกฎาคม"
            8 -> monthName = "สิงหาคม"
            9 -> monthName = "กันยายน"
            10 -> monthName = "ตุลาคม"
            11 -> monthName = "พฤศจิกายน"
            12 -> monthName = "ธันวาคม"
        }
        // Spinner positions index straight into this array, both when reading a selection and when
        // preselecting from the treatment history.
        val hospital= arrayOf("โรงพยาบาลค่ายกาวิละ",
            "โรงพยาบาลเชียงใหม่ใกล้หมอ",
            "โรงพยาบาลช้างเผือก",
            "โรงพยาบาลประสาทเชียงใหม่",
            "โรงพยาบาลเชียงใหม่ราม",
            "โรงพยาบาลราชเวชเชียงใหม่",
            "โรงพยาบาลลานนา",
            "โรงพยาบาลสวนปรุง",
            "โรงพยาบาลมหาราชนครเชียงใหม่",
            "โรงพยาบาลแมคคอร์มิค",
            "โรงพยาบาลวัดจันทร์เฉลิมพระเกียรติ ๘๐ พรรษา",
            "โรงพยาบาลจอมทอง",
            "โรงพยาบาลไชยปราการ",
            "โรงพยาบาลเชียงดาว",
            "โรงพยาบาลดอยสะเก็ด",
            "โรงพยาบาลดอยเต่า",
            "โรงพยาบาลดอยหล่อ",
            "โรงพยาบาลฝาง",
            "โรงพยาบาลพร้าว",
            "โรงพยาบาลแม่วาง",
            "โรงพยาบาลแม่แจ่ม",
            "โรงพยาบาลแม่แตง",
            "โรงพยาบาลดารารัศมี",
            "โรงพยาบาลนครพิงค์",
            "โรงพยาบาลแม่ออน",
            "โรงพยาบาลแม่อาย",
            "โรงพยาบาลเวียงแหง",
            "โรงพยาบาลสะเมิง",
            "โรงพยาบาลสันกำแพง",
            "โรงพยาบาลสันทราย",
            "โรงพยาบาลสันป่าตอง",
            "โรงพยาบาลสารภี",
            "โรงพยาบาลสันทราย",
            "โรงพยาบาลหางดง",
            "โรงพยาบาลอมก๋อย",
            "โรงพยาบาลฮอด"
        )

        val hour = SimpleDateFormat("HH")
        var hournow = hour.format(Calendar.getInstance().time)
        var TimeBack = ArrayList<String?>()
        // Builds whole-hour return times from the current hour through 24; at hour "09" that gives
        // "9:00", "10:00" … "24:00", 16 entries, with no leading zero.
        for (y in hournow.toInt()..24) {
            var callHour = y.toString() + ":" + "00"
            TimeBack.add(callHour)
        }
        var Ohospital=""
        var timeback=""
        val ArrayChoosehospital =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, hospital)
        Choosehospital.adapter = ArrayChoosehospital
        Choosehospital.setOnItemSelectedListener(object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Ohospital stays empty until the spinner reports a selection.
                Ohospital = hospital[position]
            }
            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        })
        val ArrayTimetoBack = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, TimeBack )
        val Choosetimeback = findViewById<Spinner>(R.id.Timeback)
        Choosetimeback.adapter = ArrayTimetoBack
        Choosetimeback.setOnItemSelectedListener(object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Keeps the chosen return time; the list holds only non-null strings, so the !!
                // holds.
                timeback = TimeBack[position]!!
            }
            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        })
        // Captured by the profile listener and filled on each snapshot; the auto-match code reads
        // them to rebuild the whole profile record.
        var username = ""
        var password = ""
        var lastname = ""
        var datee = ""
        var month = ""
        var year = ""
        var status = ""
        var province = ""
        var district = ""
        var subdistrict = ""
        var keyrequestt = ""
        var Name = ""
        var editaddressolder:String = ""
        var editphonenumberolder:String = ""
        var editdeteilolder:String = ""
        var TreatmenthistoryT0 = ""
        databaseRef =
            FirebaseDatabase.getInstance().getReference("Kanatip").child("olderuser").child(keyolder!!)
        // This listener keeps firing on every profile change, so keyrequestt picks up the request
        // key written after a match and then blocks further auto-match requests.
        databaseRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (snapshot.exists()) {
                    val Spin = snapshot.getValue(ConRegisterOlder::class.java)

                    Name = Spin!!.name
                    editaddressolder = Spin!!.address
                    editphonenumberolder = Spin!!.tel
                    editdeteilolder = Spin!!.sickhistory
                    username = Spin!!.username
                    password = Spin!!.password
                    lastname = Spin!!.lastname
                    datee = Spin!!.date
                    month = Spin!!.month
                    year = Spin!!.year
                    status = Spin!!.status
                    province = Spin!!.province
                    district = Spin!!.district
                    subdistrict = Spin!!.subdistrict
                    keyrequestt = Spin!!.keyrequest
                    TreatmenthistoryT0 = Spin!!.treatmenthistory
                    latitude=Spin!!.latitude
                    longitude=Spin!!.longitude
                }

                // Preselect the hospital from the treatment history when it is in the list
                var index = hospital.indexOfFirst { it == TreatmenthistoryT0 }
                if (index >= 0) findViewById<Spinner>(R.id.Plas).setSelection(index)
            }

            override fun onCancelled(p0: DatabaseError) {
            }
        })

        // Shows today's day number as formatted above, e.g. "05".
        day.setText("วันที่ " + dayE)
        monthQ.setText("เดือน " + monthName)
        // Buddhist era year
        yearp.setText("ปี " + (yearE.toInt() + 543))
        timetogo.setText("เวลาส่งคำร้องขอ  "+timetg)
        groupHTH.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radioHTH -> WCilck="บ้านไปยังโรงพยาบาล"
                R.id.radioHoTH -> WCilck="โรงพยาบาลไปยังบ้าน"
            }
        })
        val buttonbackolderhome = findViewById<Button>(R.id.buttonbackhome)
        val buttonAutoMatch = findViewById<Button>(R.id.buttonAutoMatch)
        val buttonMatch = findViewById<Button>(R.id.buttonMatch1)
        // Manual matching forwards the current selections with an empty volunteer key and ends
        // this screen.
        buttonMatch.setOnClickListener {
            val intent = Intent(this@PageRequest, SelectFindMatch::class.java)
            // finish() only schedules this activity's closing, so the intent built here is still
            // started below.
            finish()
            intent.putExtra("keyolder", keyolder)
            intent.putExtra("chooshospital", Ohospital)
            intent.putExtra("date", dayE)
            intent.putExtra("month", monthName)
            intent.putExtra("year", (yearE.toInt() + 543).toString())
            intent.putExtra("timetogo", timetg)
            intent.putExtra("timetoback", timeback)
            intent.putExtra("wcilck", WCilck)
            intent.putExtra("keyvolunteer", "")
            this@PageRequest.startActivity(intent)
        }

        buttonbackolderhome.setOnClickListener {
            val intent = Intent(this@PageRequest, HomeOlder::class.java)
            finish()
            intent.putExtra("key", keyolder)
            this@PageRequest.startActivity(intent)

        }
        buttonAutoMatch.setOnClickListener {
            // An empty keyrequest on the profile means the user has no request yet; a match fills
            // it in and sends later presses to the toast branch.
            if (keyrequestt=="") {
                var matched = 0
                var volunteerkeyUpdate = ""

                // With no direction checked the press is silently ignored.
                if(WCilck!=""){
                    this@PageRequest.databaseRef =
                        FirebaseDatabase.getInstance().getReference().child("Kanatip").child("Volunteeruser")
                    // A new press replaces the match still waiting for a volunteer
                    autoMatchListener?.let { this@PageRequest.databaseRef.removeEventListener(it) }
                    // A value listener fires once with the current volunteer list and again on
                    // every change, so a match can also happen later when a volunteer comes
                    // online.
                    autoMatchListener = this@PageRequest.databaseRef.addValueEventListener(object : ValueEventListener {

                        override fun onDataChange(snapshot: DataSnapshot) {
                            // matched is local to this press, so each new listener starts
                            // unmatched.
                            if (matched == 1) return // matched already: later changes to the volunteers make no second request
                            // Volunteers are checked one at a time in child order; the first
                            // online one whose subdistrict or, failing that, district equals the
                            // user's wins, so a district match can come before a subdistrict match
                            // further down the list.
                            for (userSnapshot in snapshot.children) {
                                val Spin = userSnapshot.getValue(Con_VolunRegister::class.java)

                                // Match an online volunteer by subdistrict first, otherwise by district
                                if (Spin!!.status_online_offline== "1"){
                                    if(subdistrict==Spin.subdistrict){
                                        volunteerkeyUpdate=Spin!!.keyvolunteer
                                        matched = 1
                                        // Navigation starts before the request is saved; the
                                        // writes below still run in this same callback.
                                        val k = Intent(this@PageRequest, FindMatch::class.java)
                                        finish()
                                        k.putExtra("key", keyolder)
                                        k.putExtra("keyvolunteer", volunteerkeyUpdate)
                                        startActivity(k)
                                        break
                                    }else {
                                        if(district==Spin.district) {
                                            volunteerkeyUpdate=Spin!!.keyvolunteer
                                            matched = 1
                                            val k = Intent(this@PageRequest, FindMatch::class.java)
                                            finish()
                                            k.putExtra("key", keyolder)
                                            k.putExtra("keyvolunteer", volunteerkeyUpdate)
                                            startActivity(k)
                                            break
                                        }}}}
                            // Only a match reaches here, since the loop sets matched before its
                            // break.
                            if (matched == 1) {
                                val ref =
                                    FirebaseDatabase.getInstance().getReference("Kanatip").child("request")
                                // push() creates a new child key that serves both as the request's
                                // node name and as its stored id.
                                val ItemID: String? = ref.push().key
                                // The final "0" is the request's initial status value, and the
                                // year is stored with 543 added, as it is displayed.
                                val items = ConPageRequest(
                                    Ohospital,
                                    dayE,
                                    monthName,
                                    (yearE.toInt() + 543).toString(),
                                    timetg,
                                    timeback,
                                    WCilck,
                                    keyolder!!,
                                    ItemID.toString(),
                                    volunteerkeyUpdate,
                                    "0"
                                )
                                ref.child(ItemID.toString()).setValue(items).addOnCompleteListener {
                                }
                                val ref2 = FirebaseDatabase.getInstance().getReference("Kanatip").child("olderuser").child(keyolder!!)
                                // Rewrites the whole profile from the loaded values, with
                                // keyrequest set to the new request id; the profile listener then
                                // copies that id into keyrequestt.
                                val items2 = ConRegisterOlder(username, password,Name, lastname, editaddressolder, editdeteilolder,datee, month, year,editphonenumberolder,keyolder!!, status, province,district,subdistrict,ItemID.toString(),TreatmenthistoryT0,latitude,longitude)
                                ref2.setValue(items2).addOnCompleteListener(){
                                }
                            }

                        }
                        override fun onCancelled(p0: DatabaseError) {

                        }

                    })}



            }else{
                // Shown when the profile already carries a request key.
                Toast.makeText(this@PageRequest, "Cannot Request", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches using a new reference to the same volunteer-list path, which reaches the
        // listener added through databaseRef.
        autoMatchListener?.let { FirebaseDatabase.getInstance().getReference().child("Kanatip").child("Volunteeruser").removeEventListener(it) }
    }
}
