/*
 * Lets a volunteer edit their stored profile and optionally replace their profile picture, using
 * Firebase Realtime Database, Storage and Firestore. onCreate reads the "key" extra and attaches a
 * live listener on Kanatip/Volunteeruser/<key>. The listener fills the form and caches the fields
 * the form does not show. OK rebuilds a full Con_VolunRegister from the form plus those cached
 * values and overwrites the node. After a successful write, a picked image is uploaded under
 * uploadsProfile/<key>, and its download URL is added to the Firestore "posts" collection.
 * onDestroy removes the listener.
 */
package com.support.volunteer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask

import java.io.IOException

class EditProfilevolunteer : AppCompatActivity() {
    companion object{
        //IMAGE PICK CONSTANT
        private const val IMAGE_PICK_CODE = 1000
        //PERMISSION CONSTANT
        private const val PERMISSION_CODE = 1001

    }
    /**
     * Assigned twice in onCreate, and the final value is the volunteer node. The listener is added
     * to that node and onDestroy removes it from the same reference.
     */
    lateinit var databaseRef: DatabaseReference
    /**
     * Content Uri returned by the picker. It stays null until an image is chosen, and
     * uploadImageProfile only uploads when it is set.
     */
    private var filePath: Uri? = null
    private lateinit var firebaseStore: FirebaseStorage

    private var storageReference: StorageReference? = null
    //image request code
    private val PICK_IMAGE_REQUEST = 71
    /**
     * Set to the volunteer key on every data callback and used as the storage object name. Each
     * volunteer therefore has a single image path, and a new upload overwrites it.
     */
    var pictureName = ""
    /**
     * Copied from the loaded record and written back unchanged on save, because the form has no
     * fields for the coordinates.
     */
    var latitudeVol = ""
    var longitudeVol = ""
    private lateinit var profileListener: ValueEventListener
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profilevolunteer)
        // The !! calls throw if the activity is started without extras or without a "key" string.
        val keyvolunteer = intent.extras!!.getString("key")!!      // Key
        databaseRef = FirebaseDatabase.getInstance().getReference("Kanatip")
        firebaseStore = FirebaseStorage.getInstance()
        storageReference = FirebaseStorage.getInstance().reference

        findViewById<Button>(R.id.upimageV).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                pickImageFromGallery()
            }
        })
        val BackEV = findViewById<Button>(R.id.Bassdwd)
        val OK2 = findViewById<Button>(R.id.OKVOLl)
        val NameV = findViewById<EditText>(R.id.NameeditV)
        val editlastnameV = findViewById<EditText>(R.id.editLastnamee)
        val editday = findViewById<EditText>(R.id.numberpeeditV)
        val editmonthV = findViewById<EditText>(R.id.editdet11)
        val edityearr = findViewById<EditText>(R.id.EDYRE)
        val editmail = findViewById<EditText>(R.id.EMLLL)
        val EditVoltel = findViewById<EditText>(R.id.EDPHNNUMB)
        val editcarnumber = findViewById<EditText>(R.id.EDCRNUMMb)
        val editaddress = findViewById<EditText>(R.id.EDADEES)
        val editprovinc = findViewById<EditText>(R.id.EDPROVIE)
        val editdistrict = findViewById<EditText>(R.id.EDDRTCDS)
        val editsubDistr = findViewById<EditText>(R.id.EDSUBDISTE)

        // These locals carry record fields the form does not display. The listener fills them and
        // the OK handler writes them back as they were loaded.
        var usernameV = ""
        var passwordV = ""
        var statusV = ""
        var statusonOroff = ""

        databaseRef = FirebaseDatabase.getInstance().getReference("Kanatip").child("Volunteeruser")
            .child(keyvolunteer)

        // addValueEventListener fires once with the current data and again after every later
        // change. A remote change therefore overwrites whatever the user has typed.
        profileListener = databaseRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (snapshot.exists()) {
                    // A snapshot that exists but cannot be mapped to Con_VolunRegister crashes
                    // here instead of being skipped.
                    val Spin = snapshot.getValue(Con_VolunRegister::class.java) ?: throw NullPointerException()
                    usernameV = Spin.username
                    passwordV = Spin.password
                    NameV.setText(Spin.name)
                    editlastnameV.setText(Spin.lastname)
                    editday.setText(Spin.date)
                    editmonthV.setText(Spin.month)
                    edityearr.setText(Spin.year)
                    editmail.setText(Spin.email)
                    EditVoltel.setText(Spin.tel)
                    editcarnumber.setText(Spin.carnumber)
                    editaddress.setText(Spin.address)
                    editprovinc.setText(Spin.province)
                    editdistrict.setText(Spin.district)
                    editsubDistr.setText(Spin.subdistrict)
                    statusonOroff = Spin.status_online_offline
                    statusV = Spin.status
                    latitudeVol = Spin.latitudeVolun
                    longitudeVol = Spin.longitudeVolun
                }
                // Runs even when the node does not exist, so pictureName is always the key once
                // the first callback arrives.
                pictureName = keyvolunteer
            }

            override fun onCancelled(error: DatabaseError) {

            }
        })
        BackEV.setOnClickListener(object :View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@EditProfilevolunteer, VolunteerProfile::class.java)
                // finish only marks the activity to close, so starting VolunteerProfile afterwards
                // still works and this screen leaves the back stack.
                finish()
                intent.putExtra("key", keyvolunteer)
                startActivity(intent)
            }
        })

        OK2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // usernameV is only filled by the listener. While it is empty, saving would write
                // blank credentials, so the click is ignored.
                if (usernameV == "") return  // the record has not loaded yet
                val VolName = NameV.text.toString()
                val Vollastname = editlastnameV.text.toString()
                val voldate = editday.text.toString()
                val volmonth = editmonthV.text.toString()
                val Volyear = edityearr.text.toString()
                val Volemail = editmail.text.toString()
                val volvTel = EditVoltel.text.toString()
                val Volcarnumber = editcarnumber.text.toString()
                val VolAddress = editaddress.text.toString()
                val volprovinc = editprovinc.text.toString()
                val voldistrict = editdistrict.text.toString()
                val volsubdistrict = editsubDistr.text.toString()

                val ref = FirebaseDatabase.getInstance().getReference("Kanatip").child("Volunteeruser")
                    .child(keyvolunteer)
                // Arguments are positional and must follow the constructor's parameter order. The
                // literal "normal" is always written into its slot, whatever value was loaded.
                val items = Con_VolunRegister(
                    usernameV, passwordV, VolName, Vollastname, voldate, volmonth,
                    Volyear, Volemail, volvTel, Volcarnumber, VolAddress, keyvolunteer, statusV, volprovinc,
                    voldistrict, volsubdistrict, statusonOroff, "normal", latitudeVol, longitudeVol
                )
                // setValue replaces everything stored at the node with the fields of items, rather
                // than merging them.
                ref.setValue(items).addOnCompleteListener(object : OnCompleteListener<Void?> {
                    override fun onComplete(task: Task<Void?>) {
                        if (!task.isSuccessful) {
                            Toast.makeText(this@EditProfilevolunteer, "EDIT FAILED", Toast.LENGTH_SHORT).show()
                            return
                        }
                        Toast.makeText(this@EditProfilevolunteer, "EDIT DONE", Toast.LENGTH_SHORT).show()
                        // The image upload starts only after the profile write has succeeded. A
                        // failed write skips it.
                        uploadImageProfile()
                    }

                })
                // Navigation happens immediately, without waiting for the write to finish. The
                // toasts and the upload therefore run after this activity has been asked to
                // finish.
                val intent =  Intent(this@EditProfilevolunteer, VolunteerProfile::class.java)
                finish()
                intent.putExtra("key", keyvolunteer)
                startActivity(intent)
            }
        })


    }

    override fun onDestroy() {
        super.onDestroy()
        databaseRef.removeEventListener(profileListener)
    }

    /**
     * Each call adds a new document with a generated ID holding only the URL. Repeated uploads
     * create separate documents, none of which contains the volunteer key.
     */
    private fun addUploadRecordToDb(uri: String) {
        val db = FirebaseFirestore.getInstance()

        val data = HashMap<String, Any>()
        data["imageUrl"] = uri

        db.collection("posts")
            .add(data)
            .addOnSuccessListener {
                Toast.makeText(this, "Saved to DB", Toast.LENGTH_LONG).show()            }
            .addOnFailureListener { e ->
                Toast.makeText(
                    this,
                    "Error saving to DB",
                    Toast.LENGTH_LONG
                ).show()            }
    }
    /**
     * The flow is: putFile to uploadsProfile/<pictureName>, then a request for the download URL,
     * then addUploadRecordToDb. With no picked file, only a toast is shown.
     */
    internal fun uploadImageProfile() {
        if (filePath != null) {
            // Defining the child of storageReference
            val ref:StorageReference? = storageReference?.child("uploadsProfile/$pictureName"
            )?: null

            val stoRef = ref?.putFile(filePath!!)

            // Rethrowing the upload's exception makes the chained task fail, so the failure
            // listener fires instead of downloadUrl being requested for an object that was never
            // stored.
            val uploadTask = stoRef?.continueWithTask(Continuation<UploadTask.TaskSnapshot, Task<Uri>> { task ->
                if (!task.isSuccessful) {
                    task.exception?.let {
                        throw it
                    }
                }
                return@Continuation ref!!.downloadUrl
            })?.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val downloadUri = task.result
                    addUploadRecordToDb(downloadUri.toString())
                }
            }?.addOnFailureListener{
                Toast.makeText(this, "Error uploading image", Toast.LENGTH_SHORT).show()
            }
        }else {
            Toast.makeText(this, "Please Upload an Image", Toast.LENGTH_SHORT).show()
        }
    }
    private fun pickImageFromGallery() {
        val intent = Intent()
        // ACTION_GET_CONTENT with an image MIME type, wrapped in a chooser, lets any app that can
        // provide images return a content Uri.
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select Picture"),PICK_IMAGE_REQUEST)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled pick or any other request code leaves filePath at its previous value.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
            if (data == null || data!!.data == null) {
                return
            }
            // filePath is stored before decoding. If decoding throws IOException, the preview
            // stays unchanged, but a later save still uploads this Uri.
            filePath = data.data
            try {

                // Setting image on image view using Bitmap
                val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, filePath)

                // The decoded bitmap is only a preview. The upload reads from filePath, not from
                // this image.
                findViewById<ImageView>(R.id.imageView3).setImageBitmap(bitmap)
            }
            catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
