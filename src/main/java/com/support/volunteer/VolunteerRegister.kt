/*
 * Builds the volunteer sign-up screen. onCreate reserves a new child key under the "Kanatip"
 * database node, fills the district spinner, and wires district and subdistrict picks into shared
 * Ref holders that the submit listener reads when its button is pressed. The location is read once
 * at creation and again after a granted permission result; if none is available, both coordinate
 * strings stay empty. Picking a photo stores its Uri and shows a preview. uploadImage then sends
 * that photo to storage under the same key and records the resulting URL in Firestore.
 */
package com.support.volunteer

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage

import java.io.IOException
import kotlin.jvm.internal.Ref

class VolunteerRegister : AppCompatActivity() {
    /**
     * Coordinates are kept as strings and stay empty until getLocation obtains a location.
     */
    var latitudeVolunas = ""
    var longitudeVolunas = ""
    lateinit var ref: DatabaseReference
    /**
     * Holds the key reserved in onCreate. It is shared with the submit listener and also names the
     * profile image's storage path.
     */
    val ItemV = Ref.ObjectRef<String>()
    /**
     * Set only by onActivityResult after a successful pick; uploadImage refuses to upload while it
     * is null.
     */
    private var filePath: Uri? = null
    //image request code
    private val PICK_IMAGE_REQUEST = 71

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_volunteer_register)
        getLocation()
        ref = FirebaseDatabase.getInstance().reference.child("Kanatip")
        // push() creates a fresh unique key locally without writing data, so each opening of the
        // screen reserves a different key.
        ItemV.element = ref.push().key.toString()
        val keyVul = Ref.ObjectRef<String>()
        keyVul.element = ""

        // Local helpers that wrap a view or a resource string array in a Ref, so the listeners
        // built below share the same holders.
        fun edit(id: Int) = Ref.ObjectRef<EditText>().apply { element = findViewById(id) }
        fun array(id: Int) = Ref.ObjectRef<Any?>().apply { element = resources.getStringArray(id) }

        val getDate = birthSpinner(this, findViewById(R.id.spinnerDateV), birthDays)
        val getMonth = birthSpinner(this, findViewById(R.id.spinnerMonthV), birthMonths)
        val getyear = birthSpinner(this, findViewById(R.id.spinnerYearV), birthYears())
        // Both start as the empty string and are filled by the selection listeners. The submit
        // listener receives them through an unchecked cast to Ref<String>, which erasure lets
        // pass, so only strings may ever be stored in them.
        val getDistrict = Ref.ObjectRef<Any?>()
        getDistrict.element = ""
        val getSubDistrict = Ref.ObjectRef<Any?>()
        getSubDistrict.element = ""
        val SubdistrictV = Ref.ObjectRef<Any?>()
        SubdistrictV.element = findViewById<Spinner>(R.id.spinnerSubdistrictV)
        val DistrictVolunxTH = array(R.array.DistrictTH)

        val District = findViewById<Spinner>(R.id.spinnerDistrictV)
        // The district adapter is backed by the DistrictTH array, so a district spinner position
        // is an index into that array.
        District.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item,
            DistrictVolunxTH.element as Array<String>)
        // Receives the district list, a fresh IntRef starting at 0, the subdistrict spinner
        // holder, the shared result Refs and every per-district string array.
        District.onItemSelectedListener = DistrictSelectedListener(
            this, getDistrict, DistrictVolunxTH, Ref.IntRef(), array(R.array.DoiLoTH), SubdistrictV, getSubDistrict,
            array(R.array.MaeOnTH), array(R.array.GalyaniVadhanaTH), array(R.array.ChomThongTH),
            array(R.array.DoiSaketTH), array(R.array.DoiTaoTH), array(R.array.FangTH), array(R.array.PhraoTH),
            array(R.array.SamoengTH), array(R.array.SanKamphaengTH), array(R.array.SanSaiTH),
            array(R.array.SanPaTongTH), array(R.array.SaraphiTH), array(R.array.HangDongTH),
            array(R.array.OmkoiTH), array(R.array.HotTH), array(R.array.ChiangDaoTH),
            array(R.array.MueangChiangMaiTH), array(R.array.MaeRimTH), array(R.array.MaeWangTH),
            array(R.array.MaeAiTH), array(R.array.MaeChaemTH), array(R.array.MaeTaengTH),
            array(R.array.ChaiPrakanTH), array(R.array.WiangHaengTH)
        )

        findViewById<Button>(R.id.buttonPickV).setOnClickListener { pickImageFromGallery() }

        // The district Refs are shared with DistrictSelectedListener, which holds them as Ref<Any?>
        findViewById<Button>(R.id.buttonSubmitV).setOnClickListener(VolunteerRegisterSubmitListener(this,
            edit(R.id.editUsernameV), edit(R.id.editPasswordV), edit(R.id.editRepasswordV),
            edit(R.id.editNameV), edit(R.id.editLastnameV), edit(R.id.editAddressV),
            edit(R.id.editEmailV), edit(R.id.editPhoneV), edit(R.id.editCarnumberV),
            keyVul, ItemV, getDate, getMonth, getyear,
            getDistrict as Ref.ObjectRef<String>, getSubDistrict as Ref.ObjectRef<String>, ref))
    }

    fun getLocation() {
        // If no last location is available, the method returns early and leaves the previous
        // coordinate strings unchanged.
        val location = lastLocation(this) ?: return
        latitudeVolunas = location.latitude.toString()
        longitudeVolunas = location.longitude.toString()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked; when it is granted, the location lookup is
        // retried.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getLocation()
        }
    }

    private fun addUploadRecordToDb(uri: String) {
        val db = FirebaseFirestore.getInstance()

        val data = HashMap<String, Any>()
        data["imageUrl"] = uri

        db.collection("posts")
            .add(data)
            .addOnSuccessListener {
                Toast.makeText(this, "Saved to DB", Toast.LENGTH_LONG).show()
            }
            .addOnFailureListener {
                Toast.makeText(this, "Error saving to DB", Toast.LENGTH_LONG).show()
            }
    }

    // Called by RegisterCompleteListener once the volunteer's record is saved
    fun uploadImage() {
        // Without a picked image, nothing is uploaded and the user is prompted instead.
        if (filePath != null) {
            // The object path ends with the reserved key, so uploading again for the same
            // registration writes to the same path.
            val stoRef = FirebaseStorage.getInstance().reference.child("uploadsProfile/" + ItemV.element)
            // The continuation's result, converted with toString, is what gets stored as imageUrl;
            // if the task fails, no Firestore record is written.
            stoRef.putFile(filePath!!)
                .continueWithTask(DownloadUrlContinuation(stoRef))
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        addUploadRecordToDb(task.result.toString())
                    }
                }.addOnFailureListener(PhotoUploadFailureListener(this))
        } else {
            Toast.makeText(this, "Please Upload an Image", Toast.LENGTH_SHORT).show()
        }
    }

    private fun pickImageFromGallery() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Other request codes and cancelled picks are ignored, and filePath keeps its earlier
        // value.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
            if (data == null || data.data == null) {
                return
            }
            // filePath is assigned before decoding, so a picture that fails to preview is still
            // the one uploaded later.
            filePath = data.data
            try {
                // Setting image on image view using Bitmap
                val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, filePath)
                findViewById<ImageView>(R.id.imageViewV).setImageBitmap(bitmap)
            } catch (e: IOException) {
                // A decode failure is only logged, and the ImageView keeps its previous image.
                e.printStackTrace()
            }
        }
    }
}
