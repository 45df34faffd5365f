/*
 * Shows a volunteer's home screen, keyed by the "key" intent extra, and keeps it in step with a
 * Firebase Realtime Database tree under "Kanatip". onCreate attaches a persistent listener to the
 * volunteer's own record and another to the whole "request" list. The second finds the first
 * request whose keyvolunteer equals this volunteer, stores its keys in KRQ and KOLD, then fires
 * one-shot reads of that request and of the matching "olderuser" record. Those reads fill the
 * activity's String fields and the onCreate locals, which the button, switch and dialog handlers
 * read back to rebuild and overwrite whole records. The profile image is fetched from Firebase
 * Storage into a temp file each time the volunteer record callback runs.
 */
package com.support.volunteer

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.StorageReference

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar

class HomeVolunteer : AppCompatActivity() {
    /**
     * Set to 1 by the request-list listener when a request names this volunteer, else 0; it
     * decides whether the older person's details are shown and whether the alert menu item opens
     * AlertVolunteer.
     */
    var requestAssigned = 0
    var NameV = ""
    /**
     * Volunteer key taken from the launching intent; KRQ and KOLD hold the keys of the assigned
     * request and its older person, are cleared at the start of each request-list callback, and
     * stay empty while nothing is assigned.
     */
    var KVOL = ""
    var KRQ = ""
    var KOLD = ""
    /**
     * These Show fields and the older-person fields below stay empty until the one-shot reads
     * return, so the details dialog and the finish write use blank values if tapped before then.
     */
    var addressShow = ""
    var sickhistoryShow = ""
    var treatmenthistoryShow = ""
    var chooshospitalShow = ""
    var timetogoShow = ""
    var timetobackShow = ""
    var wcilckShow = ""
    var dateShow = ""
    var monthShow = ""
    var yearShow = ""
    /**
     * Read from the volunteer record and written back unchanged whenever this screen rewrites that
     * record.
     */
    var latitudeVol = ""
    var longitudeVol = ""
    var latitudeOlder = ""
    var longitudeOlder = ""
    var wcilckQ = ""
    var named = ""
    var lastd = ""
    var teld = ""

    /**
     * Request code matched in onActivityResult when a picked image comes back.
     */
    private val CHOOSING_IMAGE_REQUEST = 1234
    private var fileUri: Uri? = null
    private var fileRef: StorageReference? = null
    private var bitmap: Bitmap? = null

    /**
     * Reassigned several times in onCreate, first to the volunteer node and then to the request
     * list and single records, so onDestroy rebuilds the volunteer path instead of using this
     * field.
     */
    lateinit var databaseRef: DatabaseReference
    lateinit var databaseRefR: DatabaseReference
    /**
     * Kept so onDestroy can detach the persistent listener on the volunteer record.
     */
    private lateinit var volunteerListener: ValueEventListener
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_volunteer)
        // Both non-null assertions throw if the activity is started without a "key" string extra.
        val keyvolunteer = intent.extras!!.getString("key")
        KVOL = keyvolunteer!!
        ///////////// find viewid /////////

        val volunidName = findViewById<TextView>(R.id.ViewName)
        val OnOrOff = findViewById<Switch>(R.id.Swww11)
        val News20 = findViewById<TextView>(R.id.News20)
        val Finishrequest = findViewById<Button>(R.id.BTComPL)
        val BTPL = findViewById<Button>(R.id.BTYYU)
        ///////////// ข้อมูลอาสา ///////////
        var AddressEdit = ""
        // These locals are captured by the listeners and click handlers below; the volunteer
        // listener fills them and the switch and finish handlers pass them back when they rewrite
        // the volunteer record.
        var numberphoneEV = ""
        var emailEV = ""
        var username = ""
        var password = ""
        var lastname = ""
        var date = ""
        var month = ""
        var year = ""
        var status = ""
        var province = ""
        var district = ""
        var subdistrict = ""
        var carnumber = ""
        ///////////// ข้อมูลคำร้อง ///////////
        var chooshospitalR = ""
        // Filled only by the last one-shot request read inside the request-list listener.
        var dateR = ""
        var monthR = ""
        var yearR = ""
        var timetogoR = ""
        var timetobackR = ""
        var statusrequestR = ""
        ///////////// ข้อมูลผู้สูงอายุ ////////////
        var usernameO = ""
        // Filled from the older person's record only while requestAssigned is 1; they feed the
        // older-person record rewritten by the finish button.
        var passwordO = ""
        var dateO = ""
        var monthO = ""
        var yearO = ""
        var keyolderO = ""
        var statusO = ""
        var provinceO = ""
        var districtO = ""
        var subdistrictO = ""
        ///////////// ข้อมูลอาสา ///////////////////////////////////////////
        databaseRef = FirebaseDatabase.getInstance().getReference("Kanatip").child("Volunteeruser").child(keyvolunteer)
        volunteerListener = databaseRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (snapshot.exists()) {
                    val Spin = snapshot.getValue(Con_VolunRegister :: class.java)!!
                    volunidName.setText(Spin.name)
                    // The same label is also written by the request-list listener, so whichever
                    // callback runs last decides the text.
                    if (Spin.status_online_offline.equals("2")) {
                        News20.setText("ได้รับคำร้องขอแล้ว")
                    }
                    // Copying every field lets the switch and finish handlers rebuild the full
                    // record, because setValue replaces the whole node and any field left blank
                    // would be stored blank.
                    NameV = Spin.name
                    AddressEdit = Spin.address
                    numberphoneEV = Spin.tel
                    emailEV = Spin.email
                    username = Spin.username
                    password = Spin.password
                    lastname = Spin.lastname
                    date = Spin.date
                    month = Spin.month
                    year = Spin.year
                    status = Spin.status
                    year = Spin.year
                    province = Spin.province
                    district = Spin.district
                    subdistrict = Spin.subdistrict
                    carnumber = Spin.carnumber
                    latitudeVol = Spin.latitudeVolun
                    longitudeVol = Spin.longitudeVolun
                }
                // Runs even when the snapshot is missing, so the image under "uploadsProfile/"
                // plus the key is requested on every callback, including each time this screen
                // itself rewrites the volunteer record.
                val storage = FirebaseStorage.getInstance()
                val storageRef = storage.reference
                fileRef = storageRef.child("uploadsProfile/" + keyvolunteer)
                downloadToLocalFile(fileRef)
            }

            override fun onCancelled(databaseError: DatabaseError) {
            }

        })
        ////////////////////  ข้อมูลอาสา ///////////////////////
        Finishrequest.setOnClickListener(object : View.OnClickListener {
            // Closes the current assignment with three independent writes, then restarts this
            // activity; each write completes asynchronously, so its toast may appear after
            // finish() has been called.
            override fun onClick(view: View?) {
                val intent = Intent(this@HomeVolunteer, HomeVolunteer::class.java)
                //////////////////////////////   update conrequest  ////////////////////////////////////
                val databasere = FirebaseDatabase.getInstance().getReference("Kanatip")
                var requestRef = databasere.child("request").child(KRQ)
                // Rebuilds the request from the Show fields and the two keys, with an empty string
                // and "3" in the last two slots; setValue replaces the whole request node with
                // this object.
                val items = ConPageRequest(
                    chooshospitalShow,
                    dateShow,
                    monthShow,
                    yearShow,
                    timetogoShow,
                    timetobackShow,
                    wcilckShow,
                    KOLD,
                    KRQ,
                    "",
                    "3"
                )
                // Skipped when no request is assigned, since KRQ is then empty.
                if (KRQ != "") requestRef.setValue(items).addOnCompleteListener(object : OnCompleteListener<Void> {
                    override fun onComplete(task: Task<Void>) {
                        Toast.makeText(this@HomeVolunteer, "Finish", Toast.LENGTH_SHORT).show()
                    }

                })
                //////////////////////////////   update conrequest  ////////////////////////////////////

                /////////////// กลับไปเป็น on line ///////////////////////
                val databasecon = FirebaseDatabase.getInstance().getReference("Kanatip")
                var con = databasecon.child("Volunteeruser").child(KVOL)
                // Same field list as the switch handler, but with "1" in the slot after
                // subdistrict instead of the switch state; this write has no guard and runs even
                // without an assigned request.
                val items2 = Con_VolunRegister(
                    username,
                    password,
                    NameV,
                    lastname,
                    date,
                    month,
                    year,
                    emailEV,
                    numberphoneEV,
                    carnumber,
                    AddressEdit,
                    keyvolunteer,
                    status,
                    province,
                    district,
                    subdistrict,
                    "1",
                    "normal",
                    latitudeVol,
                    longitudeVol
                )
                con.setValue(items2).addOnCompleteListener(object : OnCompleteListener<Void> {
                    override fun onComplete(task: Task<Void>) {
                        Toast.makeText(this@HomeVolunteer, "Finish", Toast.LENGTH_SHORT).show()
                    }
                })
                /////////////// กลับไปเป็น on line ///////////////////////
                //////////////////////////////   update con older request  ////////////////////////////////////
                val databaseOlder = FirebaseDatabase.getInstance().getReference("Kanatip").child("olderuser").child(KOLD)
                // Rebuilds the older person's record from the fields the one-shot read filled,
                // with an empty string in the slot before treatmenthistoryShow.
                val itemsolder = ConRegisterOlder(
                    usernameO,
                    passwordO,
                    named,
                    lastd,
                    addressShow,
                    sickhistoryShow,
                    dateO,
                    monthO,
                    yearO,
                    teld,
                    keyolderO,
                    statusO,
                    provinceO,
                    districtO,
                    subdistrictO,
                    "",
                    treatmenthistoryShow,
                    latitudeOlder,
                    longitudeOlder
                )
                if (KOLD != "") databaseOlder.setValue(itemsolder).addOnCompleteListener(object : OnCompleteListener<Void> {
                    override fun onComplete(task: Task<Void>) {
                        Toast.makeText(this@HomeVolunteer, "Finish", Toast.LENGTH_SHORT).show()
                    }
                })

                //////////////////////////////   update con older request  ////////////////////////////////////
                finish()
                // finish() above only marks this activity for closing, so the extras are still
                // attached and the new instance starts with the same volunteer key and the current
                // request key.
                intent.putExtra("keyrequest", KRQ)
                intent.putExtra("key", KVOL)
                startActivity(intent)
            }
        })

        //////////// dialog show order ///////////////////////
        BTPL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Shows the assigned older person's and request details from the cached fields; no
                // database read happens here.
                val builder = AlertDialog.Builder(this@HomeVolunteer)
                builder.setTitle("รายละเอียดผู้สูงอายุ")
                // Only the four-digit current year is taken, so the age below is a difference of
                // years that ignores month and day.
                val thisYear: String = SimpleDateFormat("yyyy").format(Calendar.getInstance().getTime())
                // Age is the current year minus the stored birth year plus 543, so a current year
                // of 2000 and yearO "2500" shows 43; a blank or non-numeric yearO makes
                // toIntOrNull return null and the age shows empty.
                builder.setMessage(
                    "ที่อยู่ :: " + addressShow +
                            "\nประวัติการป่วย :: " + sickhistoryShow +
                            "\nประวัติการรักษา :: " + treatmenthistoryShow +
                            "\nโรงพยาบาลที่รักษา:: " + chooshospitalShow +
                            "\nเวลาส่งคำร้องขอ :: " + timetogoShow +
                            "\nไปจาก:: " + wcilckShow +
                            "\nวัน :: " + dateShow +
                            "\nเดือน :: " + monthShow +
                            "\nปีเกิด :: " + yearShow +
                            "\nอายุ :: " + (yearO.toIntOrNull()?.let { thisYear.toInt() - it + 543 } ?: "")
                )
                // The positive button only dismisses the dialog.
                builder.setPositiveButton("YES") { dialogInterface, which -> }
                val dialog: AlertDialog = builder.create()
                dialog.show()
            }

        })
        //////////// dialog show order ///////////////////////

        OnOrOff.setOnClickListener(object : View.OnClickListener {
            // The switch rewrites the whole volunteer record from the cached fields plus the new
            // state, which is why an unloaded record must not reach the write.
            override fun onClick(view: View?) {
                if (username == "") return  // the record has not loaded yet
                var chang = 0
                var changstring = ""
                // Checked puts "1" and unchecked puts "0" in the record slot after subdistrict;
                // the toast text is chosen alongside.
                if (OnOrOff.isChecked) {
                    OnOrOff.setText("พร้อม")
                    chang = 1
                    changstring = "Online"
                } else {
                    OnOrOff.setText("ไม่พร้อม")
                    chang = 0
                    changstring = "Offline"
                }
                val database = FirebaseDatabase.getInstance().getReference("Kanatip")
                var volunteerRef = database.child("Volunteeruser").child(keyvolunteer)
                val items = Con_VolunRegister(
                    username, password,
                    NameV,
                    lastname,
                    date,
                    month,
                    year,
                    emailEV,
                    numberphoneEV,
                    carnumber,
                    AddressEdit,
                    keyvolunteer,
                    status,
                    province,
                    district,
                    subdistrict,
                    chang.toString(),
                    "normal",
                    latitudeVol,
                    longitudeVol
                )
                // The toast shows on completion whether the write succeeded or failed, since only
                // onComplete is handled.
                volunteerRef.setValue(items).addOnCompleteListener(object : OnCompleteListener<Void> {
                    override fun onComplete(task: Task<Void>) {
                        Toast.makeText(this@HomeVolunteer, changstring, Toast.LENGTH_SHORT).show()
                    }
                })
            }
        })
        ///////////// ข้อมูลอาสา ///////////////////////////////////////////

        ///////////////////////////////////////  request root ///////////////////////////////////////
        var keyrequest = ""
        var keyolder = ""
        // Listens to the whole request list persistently, so every change to any request reruns
        // the scan and the three reads below.
        databaseRef = FirebaseDatabase.getInstance().reference.child("Kanatip").child("request")
        databaseRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Reset first so a list with no request for this volunteer leaves no assignment;
                // with no children at all the notification label keeps its previous text.
                requestAssigned = 0
                KRQ = ""
                KOLD = ""
                // Scans in snapshot order and stops at the first request whose keyvolunteer
                // matches. Example: requests A (another volunteer), B and C (both this one) set
                // the zero label after A, then take B's keys and break, so C is ignored.
                for (postSnapshot: DataSnapshot in snapshot.children) {
                    var Spin = postSnapshot.getValue(ConPageRequest::class.java)
                    // The non-null assertion throws if a child cannot be read as ConPageRequest.
                    if (Spin!!.keyvolunteer.equals(keyvolunteer)) {
                        requestAssigned = 1
                        keyrequest = Spin.keyrequestt
                        KRQ = keyrequest
                        keyolder = Spin.keyolder
                        KOLD = keyolder
                        // A statusrequest of "1" shows the received text; any other value shows
                        // the one-notification label.
                        News20.setText(if (Spin.statusrequest.equals("1")) "ได้รับคำร้องขอแล้ว" else "แจ้งเตือน(1)")
                        break
                    } else {
                        // Each non-matching request before a match writes the zero-notification
                        // label, which a later match then replaces.
                        requestAssigned = 0
                        News20.setText("แจ้งเตือน(0)")
                    }
                }

                ///////////// ข้อมูลผู้สูงอายุ ///////////////////////////////////////////
                databaseRef = FirebaseDatabase.getInstance().getReference("Kanatip").child("olderuser").child(keyolder)
                databaseRef.addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        if (snapshot.exists()) {
                            val Spin = snapshot.getValue(ConRegisterOlder :: class.java)
                            // requestAssigned is checked when the read returns, not when it
                            // started, so a newer request-list callback can change which branch
                            // runs.
                            if (requestAssigned == 1) {
                                val nameolder = findViewById<TextView>(R.id.nameho)
                                val lastollder = findViewById<TextView>(R.id.lastnameho)
                                val telolder = findViewById<TextView>(R.id.telho)
                                usernameO = Spin!!.username
                                passwordO = Spin.password
                                nameolder.setText("ชื่อ::" + Spin.name)
                                lastollder.setText("นามสกุล::" + Spin.lastname)
                                telolder.setText("เบอร์โทร::" + Spin.tel)
                                named = Spin.name
                                lastd = Spin.lastname
                                teld = Spin.tel
                                addressShow = Spin.address
                                sickhistoryShow = Spin.sickhistory
                                treatmenthistoryShow = Spin.treatmenthistory
                                latitudeOlder = Spin.latitude
                                longitudeOlder = Spin.longitude
                                dateO = Spin.date
                                monthO = Spin.month
                                yearO = Spin.year
                                statusO = Spin.status
                                provinceO = Spin.province
                                districtO = Spin.district
                                subdistrictO = Spin.subdistrict
                                keyolderO = Spin.keyolder
                            } else {
                                val nameolder = findViewById<TextView>(R.id.nameho)
                                val lastollder = findViewById<TextView>(R.id.lastnameho)
                                val telolder = findViewById<TextView>(R.id.telho)
                                nameolder.setText("ชื่อ::")
                                lastollder.setText("นามสกุล::")
                                telolder.setText("เบอร์โทร::")
                            }
                        }
                    }

                    override fun onCancelled(databaseError: DatabaseError) {
                    }
                })
                ///////////// ข้อมูลผู้สูงอายุ ///////////////////////////////////////////

                ///////////// ข้อมูลคำร้อง ///////////////////////////////////////////
                databaseRef = FirebaseDatabase.getInstance().getReference("Kanatip").child("request").child(keyrequest)
                databaseRef.addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        if (snapshot.exists()) {
                            val Spin = snapshot.getValue(ConPageRequest::class.java)

                            if (requestAssigned == 1) {
                                chooshospitalShow = Spin!!.chooshospital
                                timetogoShow = Spin.timetogo
                                timetobackShow = Spin.timetoback
                                wcilckShow = Spin.wcilck
                                dateShow = Spin.date
                                monthShow = Spin.month
                                yearShow = Spin.year
                            }
                        }
                    }

                    override fun onCancelled(databaseError: DatabaseError) {
                    }
                })
                ///////////// ข้อมูลคำร้อง ///////////////////////////////////////////

                ///////////// ข้อมูลคำร้อง ///////////////////////////////////////////
                databaseRefR = FirebaseDatabase.getInstance().getReference("Kanatip").child("request").child(KRQ)
                databaseRefR.addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        if (snapshot.exists()) {
                            val Spin = snapshot.getValue(ConPageRequest::class.java)!!
                            chooshospitalR = Spin.chooshospital
                            dateR = Spin.date
                            monthR = Spin.month
                            yearR = Spin.year
                            timetogoR = Spin.timetogo
                            timetobackR = Spin.timetoback
                            wcilckQ = Spin.wcilck
                            KOLD = Spin.keyolder
                            KRQ = Spin.keyrequestt
                            statusrequestR = Spin.statusrequest
                        }
                    }

                    override fun onCancelled(databaseError: DatabaseError) {
                    }
                })
                ///////////// ข้อมูลคำร้อง ///////////////////////////////////////////
            }

            override fun onCancelled(databaseError: DatabaseError) {
            }
        })
        ///////////////////////////////////////  request root ///////////////////////////////////////
    }

    override fun onDestroy() {
        super.onDestroy()
        // A fresh reference to the same path is enough to detach, since listeners are matched by
        // location and listener object; databaseRef no longer points here by this time.
        FirebaseDatabase.getInstance().getReference("Kanatip").child("Volunteeruser").child(KVOL).removeEventListener(volunteerListener)
    }

    /**
     * Handles results for CHOOSING_IMAGE_REQUEST by decoding the picked image into bitmap.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The previous bitmap is recycled on every result, before the request code and result code
        // are checked.
        if (bitmap != null) {
            bitmap!!.recycle()
        }

        if (requestCode == CHOOSING_IMAGE_REQUEST && resultCode == Activity.RESULT_OK
            && data != null && data.data != null
        ) {
            fileUri = data.data
            try {
                // On IOException only the stack trace is printed.
                bitmap = MediaStore.Images.Media.getBitmap(contentResolver, fileUri)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Downloads the Storage object into a new temp file and shows it in imageView7, reporting
     * progress and status in textView6.
     */
    private fun downloadToLocalFile(fileRef: StorageReference?) {
        // A null reference shows a toast and nothing is downloaded.
        if (fileRef != null) {
            val textView = findViewById<TextView>(R.id.textView6)
            textView.setText("Downloading...")

            try {
                // A new temp file with prefix "image" and suffix "jpeg" is created on each call;
                // the IOException catch covers its creation, while download failures go to the
                // failure listener.
                val localFile = File.createTempFile("image", "jpeg")
                fileRef.getFile(localFile)
                    .addOnSuccessListener(object : OnSuccessListener<FileDownloadTask.TaskSnapshot> {
                        override fun onSuccess(taskSnapshot: FileDownloadTask.TaskSnapshot?) {
                            // decodeFile returns null when the file cannot be decoded as an image,
                            // and setImageBitmap(null) then clears the view.
                            val bmp = BitmapFactory.decodeFile(localFile.absolutePath)
                            val imageView = findViewById<ImageView>(R.id.imageView7)
                            imageView.setImageBitmap(bmp)
                            val textView = findViewById<TextView>(R.id.textView6)
                            textView.setText("OK")
                        }
                    })
                    .addOnFailureListener(object : OnFailureListener {
                        override fun onFailure(exception: Exception) {
                            Toast.makeText(this@HomeVolunteer, exception.message, Toast.LENGTH_LONG).show()
                        }
                    })
                    .addOnProgressListener(object : OnProgressListener<FileDownloadTask.TaskSnapshot> {
                        override fun onProgress(taskSnapshot: FileDownloadTask.TaskSnapshot) {
                            // Percent of bytes so far, truncated by toInt: 512 of 2048 bytes gives
                            // 25.0 and shows "Downloaded 25%...".
                            val progress = 100.0 * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount.toDouble()
                            val intProgress = progress.toInt()
                            val textView = findViewById<TextView>(R.id.textView6)
                            textView.setText("Downloaded " + intProgress + "%...")
                        }
                    })
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else {
            Toast.makeText(this, "Upload file before downloading", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Inflates volunteer_home_menu, whose profile, aler and logout items are handled below.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.volunteer_home_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Each navigating branch finishes this activity before starting the next one, so back
     * navigation does not return here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            R.id.profile -> {
                val intent = Intent(this, VolunteerProfile::class.java)
                finish()
                intent.putExtra("key", KVOL)
                startActivity(intent)
                return true
            }
            R.id.aler -> {
                // Without an assigned request the item does nothing but still reports the event as
                // handled.
                if (requestAssigned ==1){
                    val intent = Intent(this, AlertVolunteer::class.java)
                    finish()
                    intent.putExtra("keyrequest", KRQ)
                    intent.putExtra("key", KVOL)
                    startActivity(intent)
                }
                return true
            }
            R.id.logout -> {
                // No extras are passed, so the volunteer key is not carried into MainActivity.
                val intent = Intent(this, MainActivity::class.java)
                finish()
                startActivity(intent)
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
