/*
 * Shows an older user the volunteer they were matched with, with that volunteer's name, phone and
 * photo, and the photo of the volunteer named on the older user's current request. Two live
 * listeners run side by side. One reads the volunteer record at Kanatip/Volunteeruser/keyV and
 * fills the detail fields that the details dialog reads later. The other reads the older record,
 * takes its request key, reads that request once and downloads its volunteer's photo. Delete reads
 * the older record once, writes it back with one constructor slot blank, removes the request and
 * opens HomeOlder. onDestroy detaches both live listeners.
 */
package com.support.volunteer

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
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

class FindMatch : AppCompatActivity() {
    /**
     * Reassigned three times: volunteer path, then older path, then older path again on delete.
     * Each listener stays bound to the reference it was added to, and onDestroy rebuilds its own
     * paths instead of reading this field.
     */
    lateinit var databaseRef: DatabaseReference
    /**
     * Set only once the older record arrives, because the request path depends on that record's
     * request key.
     */
    lateinit var databaseRefO: DatabaseReference
    private var fileUri: Uri? = null
    private var fileRef: StorageReference? = null
    /**
     * Filled only during delete and written back unchanged, so the rewrite keeps the stored
     * coordinates.
     */
    var latitude =""
    var longitude =""

    private var bitmap: Bitmap? = null
    /**
     * onActivityResult checks this code before it accepts a picked image.
     */
    private val CHOOSING_IMAGE_REQUEST: Int = 1234

    private var fileRefO: StorageReference? = null
    private var fileRefV: StorageReference? = null
    /**
     * These hold the empty string until the volunteer listener first fires; the details dialog
     * reads them at click time, so an early click shows blank values.
     */
    var addressShow=""
    var dateShow=""
    var monthShow=""
    var yearShow=""
    var carnumberShow = ""
    var provinceShow = ""
    var districtShow = ""
    var subdistrictShow = ""
    var workstatusShow = ""
    /**
     * Both listeners are kept so onDestroy can pass the same instances to removeEventListener.
     */
    var volunteerListener: ValueEventListener? = null
    var olderListener: ValueEventListener? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_match)
        // Both extras are required: a missing "key" or "keyvolunteer" throws at the non-null
        // assertion before any view is filled.
        val keyO:String =  intent.extras!!.getString("key")!!
        val keyV:String =  intent.extras!!.getString("keyvolunteer")!!
        val BacktoMenu = findViewById<Button>(R.id.BAKTMU)
        val Delete = findViewById<Button>(R.id.DEL1)
        val mdata1 = findViewById<Button>(R.id.seedata1)
        // A local captured by the older-record listener and the delete dialog. It first takes the
        // older record's request key, then the request's own keyrequestt value, and delete removes
        // the request at whatever value it holds at click time.
        var keyrequest:String=""
        val Voname = findViewById<TextView>(R.id.Vname)
        val Volastname = findViewById<TextView>(R.id.vlastna)
        val Votel = findViewById<TextView>(R.id.vtell)

        // For example, keyV "v1" gives the path Kanatip/Volunteeruser/v1.
        databaseRef = FirebaseDatabase.getInstance().getReference("Kanatip").child("Volunteeruser").child(keyV)
        // A value listener fires once on attach and again on every change, so each change also
        // starts a new photo download.
        volunteerListener = databaseRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(p0: DataSnapshot) {
                if (p0.exists()) {
                    // exists() guards this non-null assertion, since an absent node has no value
                    // to map.
                    val Spin = p0.getValue(Con_VolunRegister::class.java)!!
                    Voname.text = "ชื่อ :: "+Spin.name
                    Volastname.text = "นามสกุล :: "+Spin.lastname
                    Votel.text = "เบอร์โทร :: "+Spin.tel
                    addressShow = Spin.address
                    dateShow = Spin.date
                    monthShow = Spin.month
                    yearShow = Spin.year
                    carnumberShow = Spin.carnumber
                    provinceShow = Spin.province
                    districtShow = Spin.district
                    subdistrictShow = Spin.subdistrict
                    workstatusShow = Spin.work_status

                }
                // The photo path uses keyV alone, so the download is attempted even when the
                // record does not exist.
                var storage = FirebaseStorage.getInstance()
                val storageRef = storage.getReference()
                fileRefV = storageRef.child("uploadsProfile/"+keyV)
                downloadToLocalFile2(fileRefV)

            }

            override fun onCancelled(p0: DatabaseError) {

            }

        })

        // The volunteer listener above is already bound to its own reference, so reassigning the
        // field here does not detach it.
        databaseRef = FirebaseDatabase.getInstance().getReference("Kanatip").child("olderuser").child(keyO)
        olderListener = databaseRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(p0: DataSnapshot) {
                if (p0.exists()) {
                    val Spin = p0.getValue(ConRegisterOlder::class.java)!!
                    keyrequest = Spin.keyrequest
                    databaseRefO = FirebaseDatabase.getInstance().getReference("Kanatip").child("request").child(keyrequest)
                    // A one-time read, so later edits to the request do not refresh the photo.
                    // Each change to the older record triggers a fresh read.
                    databaseRefO.addListenerForSingleValueEvent(object : ValueEventListener {
                        override fun onDataChange(p0: DataSnapshot) {
                            // Stays empty when the request node does not exist, and the download
                            // below runs anyway.
                            var keyvolunteer = ""
                            if (p0.exists()) {
                                val Spin = p0.getValue(ConPageRequest::class.java)!!
                                // Replaces the key taken from the older record; the delete dialog
                                // uses this value.
                                keyrequest =Spin.keyrequestt
                                keyvolunteer = Spin.keyvolunteer


                            }
                            var storage = FirebaseStorage.getInstance()
                            val storageRef = storage.getReference()
                            // This volunteer comes from the request and can differ from keyV. Its
                            // photo goes to imageView9, while keyV's photo goes to imageView4.
                            fileRef = storageRef.child("uploadsProfile/"+keyvolunteer)
                            downloadToLocalFile(fileRef)


                        }

                        override fun onCancelled(p0: DatabaseError) {

                        }

                    })

                }


            }

            override fun onCancelled(p0: DatabaseError) {

            }

        })
        // The message is built on each click, so it shows whatever the volunteer listener has
        // stored so far.
        mdata1.setOnClickListener{
            val builder = AlertDialog.Builder(this@FindMatch)
            builder.setTitle("รายละเอียดอาสาสมัคร")
            builder.setMessage("ที่อยู่ :: "+addressShow+"\nวัน :: "+dateShow+"\nเดือน :: "+monthShow+"\nปีเกิด :: "+yearShow+"\nทะเบียนรถ::"+carnumberShow+"\nจังหวัด::"+provinceShow+"\nอำเภอ::"+districtShow+"\nตำบล::"+subdistrictShow+"\nสถานะภาพ::"+workstatusShow+"\n")
            // YES only dismisses the dialog.
            builder.setPositiveButton("YES"){dialog, which ->

            }
            val dialog: AlertDialog = builder.create()
            dialog.show()
        }
        // MoreData receives the older key as "key" and the volunteer key as "key1".
        BacktoMenu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                var intent = Intent(this@FindMatch, MoreData::class.java)


                // finish() only schedules this activity to close, so the startActivity call below
                // still runs.
                finish()
                intent?.putExtra("key", keyO)
                intent?.putExtra("key1", keyV)
                startActivity(intent)
            }
        })

        Delete.setOnClickListener {
            val builder = AlertDialog.Builder(this@FindMatch)

            // Set the alert dialog title
            builder.setTitle("App background color")

            // Display a message on alert dialog
            builder.setMessage("Are you want to Delete")

            // Set a positive button and its click listener on alert dialog
            builder.setPositiveButton("YES", object : DialogInterface.OnClickListener{
                override fun onClick(p0: DialogInterface?, p1: Int) {
                    if (keyrequest == "") return // the request is not loaded yet: an empty key would remove every request
                    // Filled inside the one-time read below and used only there to rebuild the
                    // record.
                    var NameO:String=""
                    var AddressO:String=""
                    var TellO:String=""
                    var SickhistoryO:String=""
                    var TreatmenthistoryO:String=""
                    var passwordO:String=""
                    var usernameO:String=""
                    var lastnameO:String=""
                    var dateO:String=""
                    var monthO:String=""
                    var yearO:String=""
                    var statusO:String=""
                    var provinceO:String=""
                    var districtO:String=""
                    var subdistrictO:String=""

                    // A fresh one-time read, so the rewrite uses the record's current stored
                    // values.
                    databaseRef = FirebaseDatabase.getInstance().getReference("Kanatip").child("olderuser").child(keyO)
                    databaseRef.addListenerForSingleValueEvent(object : ValueEventListener {
                        override fun onDataChange(p0: DataSnapshot) {
                            if (p0.exists()) {
                                val Spin = p0.getValue(ConRegisterOlder::class.java)!!
                                NameO = Spin.name
                                AddressO = Spin.address
                                TellO =Spin.tel
                                SickhistoryO= Spin.sickhistory
                                passwordO= Spin.password
                                usernameO= Spin.username
                                lastnameO = Spin.lastname
                                dateO = Spin.date
                                monthO = Spin.month
                                yearO = Spin.year
                                statusO = Spin.status
                                provinceO = Spin.province
                                districtO = Spin.district
                                subdistrictO = Spin.subdistrict
                                TreatmenthistoryO = Spin.treatmenthistory
                                latitude = Spin.latitude
                                longitude = Spin.longitude

                                val ref = FirebaseDatabase.getInstance().getReference("Kanatip").child("olderuser").child(keyO)
                                // Arguments are positional and must follow the ConRegisterOlder
                                // constructor order. keyO fills the eleventh slot, and the
                                // sixteenth, between subdistrict and treatment history, is written
                                // as an empty string.
                                val update = ConRegisterOlder(usernameO, passwordO, NameO, lastnameO, AddressO, SickhistoryO, dateO, monthO, yearO, TellO, keyO, statusO, provinceO, districtO, subdistrictO, "", TreatmenthistoryO, latitude, longitude)
                                // The completion result is not checked.
                                ref.setValue(update).addOnCompleteListener {

                                }


                            }


                        }

                        override fun onCancelled(p0: DatabaseError) {

                        }

                    })
                    // Issued right after the read above is requested, without waiting for it. The
                    // request removal and the record rewrite therefore finish in either order.
                    val ref = FirebaseDatabase.getInstance().getReference("Kanatip").child("request").child(keyrequest)
                    ref.removeValue().addOnCompleteListener {
                        Toast.makeText(this@FindMatch,"delete done",Toast.LENGTH_SHORT).show()
                    }
                    // HomeOlder gets only the older user's key.
                    var intent = Intent(this@FindMatch,HomeOlder::class.java)
                    finish()
                    intent?.putExtra("key", keyO)
                    startActivity(intent)
                }
            })
            builder.setNegativeButton("No"){dialog,which ->

            }
            builder.setNeutralButton("Cancel"){_,_ ->

            }
            val dialog: AlertDialog = builder.create()
            dialog.show()

        }

    }

    /**
     * Rebuilds the two listener paths from the same extras used in onCreate. This works because
     * removeEventListener matches on the listener instance registered at that path.
     */
    override fun onDestroy() {
        super.onDestroy()
        val kanatip = FirebaseDatabase.getInstance().getReference("Kanatip")
        volunteerListener?.let { kanatip.child("Volunteeruser").child(intent.extras!!.getString("keyvolunteer")!!).removeEventListener(it) }
        olderListener?.let { kanatip.child("olderuser").child(intent.extras!!.getString("key")!!).removeEventListener(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The previous bitmap is recycled on every result, including results that do not match the
        // request code.
        if (bitmap != null) {
            bitmap?.recycle();
        }
        // A bitmap is loaded only for this request code, a RESULT_OK result and a non-null content
        // URI.
        if (requestCode == CHOOSING_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.data != null) {
            fileUri = data.data
            try {
                bitmap = MediaStore.Images.Media.getBitmap(contentResolver, fileUri)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Downloads a storage object into a temp file, decodes it into imageView9 and deletes the
     * file. The TW1VD label shows the progress and is replaced by a title once the download
     * succeeds.
     */
    fun downloadToLocalFile(fileRef: StorageReference?) {
        if (fileRef != null) {
            val fileInfo = findViewById<TextView>(R.id.TW1VD)
            fileInfo.text = "Downloading..."
            try {
                // createTempFile can throw IOException, which the catch below logs; in that case
                // no download starts.
                val localFile = File.createTempFile("image", "jpeg")
                fileRef.getFile(localFile)
                    .addOnSuccessListener(OnSuccessListener<FileDownloadTask.TaskSnapshot> {

                        // decodeFile returns null for undecodable content, and
                        // setImageBitmap(null) then leaves the view empty.
                        var bmp = BitmapFactory.decodeFile(localFile.absolutePath)
                        localFile.delete()
                        findViewById<ImageView>(R.id.imageView9).setImageBitmap(bmp)
                        fileInfo.text = "รายละเอียดอาสาสมัคร"

                    }).addOnFailureListener(object : OnFailureListener {


                        override fun onFailure(p0: Exception) {
                            Toast.makeText(this@FindMatch, p0.message, Toast.LENGTH_LONG).show()

                        }

                    }).addOnProgressListener(object : OnProgressListener<FileDownloadTask.TaskSnapshot> {
                        override fun onProgress(taskSnapshot: FileDownloadTask.TaskSnapshot) {
                            // The math is done in doubles. For example, 50,000 of 200,000 bytes
                            // gives 25.0, shown as "Downloaded 25%...". A 0 of 0 start gives NaN,
                            // which toInt turns into 0.
                            val progress = 100.0 * taskSnapshot.bytesTransferred / taskSnapshot
                                .totalByteCount
                            val intProgress = progress.toInt()
                            fileInfo.text = "Downloaded $intProgress%..."

                        }
                    })
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else {
            // Reached only when the caller passes a null reference.
            Toast.makeText(this, "Upload file before downloading", Toast.LENGTH_LONG).show()
        }
    }
    /**
     * Same download steps as downloadToLocalFile, but the result goes to imageView4 and no status
     * label is updated.
     */
    private fun downloadToLocalFile2(fileRef: StorageReference?)
    {
        if (fileRef != null)
        {
            try {
                // Each call makes its own temp file, so overlapping downloads from repeated
                // listener firings do not share a file.
                val localFile = File.createTempFile("image", "jpeg")
                fileRef.getFile(localFile)
                    .addOnSuccessListener(OnSuccessListener<FileDownloadTask.TaskSnapshot> {

                        var bmp = BitmapFactory.decodeFile(localFile.absolutePath)
                        // The temp file is deleted right after decoding, since the bitmap already
                        // holds the image data.
                        localFile.delete()
                        findViewById<ImageView>(R.id.imageView4).setImageBitmap(bmp)

                    }).addOnFailureListener(object : OnFailureListener {


                        override fun onFailure(p0: Exception) {
                            Toast.makeText(this@FindMatch, p0.message, Toast.LENGTH_LONG).show()

                        }

                    }).addOnProgressListener(object : OnProgressListener<FileDownloadTask.TaskSnapshot> {
                        override fun onProgress(taskSnapshot: FileDownloadTask.TaskSnapshot) {
                            val progress = 100.0 * taskSnapshot.bytesTransferred / taskSnapshot
                                .totalByteCount


                        }
                    })
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else
        {
            // Reached only for a null reference; the volunteer listener always passes a non-null
            // one.
            Toast.makeText(this, "Upload file before downloading", Toast.LENGTH_LONG).show()
        }
    }
}
