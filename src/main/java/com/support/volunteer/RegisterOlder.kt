/*
 * Older-person registration screen. It wires three birth date spinners, a district spinner whose
 * listener gets every district's hospital and sub-district arrays and spinners, a map button and a
 * submit button. Choices live in shared Ref holders: spinner listeners write them and
 * RegisterOlderSubmitListener reads them at click time, so a submit sees the latest pick. The
 * location is fetched in onCreate and again once permission is granted. Until then, latitude and
 * longitude stay empty strings and go out that way.
 */
package com.support.volunteer

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import java.util.Calendar
import kotlin.jvm.internal.Ref

// Birth date lists shared with VolunteerRegister; the year is in the Buddhist era.
internal val birthDays = Array(31) { (it + 1).toString() }
/**
 * Twelve month names in calendar order; the chosen month is this name text, not a number.
 */
internal val birthMonths = arrayOf("มกราคม", "กุมภาพันธ์", "มีนาคม", "เมษายน", "พฤษภาคม", "มิถุนายน",
    "กรกฎาคม", "สิงหาคม", "กันยายน", "ตุลาคม", "พฤศจิกายน", "ธันวาคม")
/**
 * Newest year first: if Calendar gives year Y, the entries run from Y+543 down through 99 more
 * years, one per step.
 */
internal fun birthYears() = Array(100) { (Calendar.getInstance().get(Calendar.YEAR) + 543 - it).toString() }

// Fills a birth date spinner; the returned Ref holds the chosen item.
internal fun birthSpinner(activity: Activity, spinner: Spinner, items: Array<String>): Ref.ObjectRef<String> {
    val chosen = Ref.ObjectRef<String>()
    // The holder starts on the first item, so an untouched spinner still yields a value.
    chosen.element = items[0]
    spinner.adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, items)
    spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            // position indexes the same items array the adapter shows, so the value and the
            // display stay in step.
            chosen.element = items[position]
        }

        // Clearing the selection keeps the previous value.
        override fun onNothingSelected(parent: AdapterView<*>) {}
    }
    return chosen
}

// The device's last known position; asks for the permission and gives null while it is missing.
internal fun lastLocation(activity: Activity): Location? {
    // Only fine location is checked, but both permissions are requested with code 1. The answer
    // arrives later in onRequestPermissionsResult, not here.
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 1)
        return null
    }
    val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // A GPS fix is tried first, then the network one. Both can be null when no cached fix exists,
    // and callers must handle that.
    return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        ?: locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
}

class RegisterOlder : AppCompatActivity() {
    /**
     * Decimal degrees as text, empty until a location is known. The map button and the submit
     * listener read them when clicked.
     */
    var latitude = ""
    var longitude = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_older)
        // Runs before any view is wired. If permission is missing, this only fires the request and
        // leaves the coordinates empty.
        getLocation()

        // Local helpers wrap a view or a string-array resource in a new Ref holder on each call,
        // so it can be handed to the listener constructors.
        fun edit(id: Int) = Ref.ObjectRef<EditText>().apply { element = findViewById(id) }
        fun array(id: Int) = Ref.ObjectRef<Any?>().apply { element = resources.getStringArray(id) }
        fun spinner(id: Int) = Ref.ObjectRef<Any?>().apply { element = findViewById<Spinner>(id) }

        val getDate = birthSpinner(this, findViewById(R.id.spinnerDateO), birthDays)
        val getMonth = birthSpinner(this, findViewById(R.id.spinnerMonthO), birthMonths)
        val getyear = birthSpinner(this, findViewById(R.id.spinnerYearO), birthYears())
        // Both start empty and are passed to the district and submit listeners. If nothing writes
        // them before submit, the record gets empty district and sub-district text.
        val getDistrictL = Ref.ObjectRef<String>()
        getDistrictL.element = ""
        val getSubDistrictL = Ref.ObjectRef<String>()
        getSubDistrictL.element = ""
        // Loaded once and used both for the district spinner's entries and as a listener argument,
        // so positions match what is shown.
        val DistrictOldxTH = array(R.array.DistrictTH)

        val District = findViewById<Spinner>(R.id.spinnerDistrictO)
        // The unchecked cast holds because getStringArray returns a String array.
        District.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item,
            DistrictOldxTH.element as Array<String>)
        // Each district's hospital and sub-district arrays are loaded up front and passed in
        // pairs. Their order must match the listener's constructor exactly.
        District.onItemSelectedListener = RegisterOlderDistrictListener(
            this, getDistrictL, DistrictOldxTH, Ref.IntRef(),
            array(R.array.hospitalDoiLo), spinner(R.id.spinnerHospitalO), array(R.array.DoiLoTH),
            spinner(R.id.spinnerSubdistrictO), getSubDistrictL,
            array(R.array.hospitalMaeOn), array(R.array.MaeOnTH),
            array(R.array.hospitalGalyaniVadhana), array(R.array.GalyaniVadhanaTH),
            array(R.array.hospitalChomThong), array(R.array.ChomThongTH),
            array(R.array.hospitalDoiSaket), array(R.array.DoiSaketTH),
            array(R.array.hospitalDoiTao), array(R.array.DoiTaoTH),
            array(R.array.hospitalFang), array(R.array.FangTH),
            array(R.array.hospitalPhrao), array(R.array.PhraoTH),
            array(R.array.hospitalSamoeng), array(R.array.SamoengTH),
            array(R.array.hospitalSanKamphaeng), array(R.array.SanKamphaengTH),
            array(R.array.hospitalSanSai), array(R.array.SanSaiTH),
            array(R.array.hospitalSanPaTong), array(R.array.SanPaTongTH),
            array(R.array.hospitalSaraphi), array(R.array.SaraphiTH),
            array(R.array.hospitalHangDong), array(R.array.HangDongTH),
            array(R.array.hospitalOmkoi), array(R.array.OmkoiTH),
            array(R.array.hospitalHot), array(R.array.HotTH),
            array(R.array.hospitalChiangDao), array(R.array.ChiangDaoTH),
            array(R.array.hospitalMueangCM), array(R.array.MueangChiangMaiTH),
            array(R.array.hospitalMaeRim), array(R.array.MaeRimTH),
            array(R.array.hospitalMaeWang), array(R.array.MaeWangTH),
            array(R.array.hospitalMaeAi), array(R.array.MaeAiTH),
            array(R.array.hospitalMaeChaem), array(R.array.MaeChaemTH),
            array(R.array.hospitalMaeTaeng), array(R.array.MaeTaengTH),
            array(R.array.hospitalChaiPrakan), array(R.array.ChaiPrakanTH),
            array(R.array.hospitalWiangHaeng), array(R.array.WiangHaengTH)
        )

        // Shows the own position with the marker "Me"
        findViewById<Button>(R.id.buttonMapO).setOnClickListener {
            // Coordinates are sent as they stand at click time, which may be empty strings.
            val intent = Intent(this, MapsActivity::class.java)
            intent.putExtra("latitude", latitude)
            intent.putExtra("longitude", longitude)
            startActivity(intent)
        }

        // The listener gets holders, not values, so it reads the fields and spinners as they are
        // when the button is pressed.
        findViewById<Button>(R.id.buttonRegisterO).setOnClickListener(RegisterOlderSubmitListener(this,
            edit(R.id.editUsernameO), edit(R.id.editPasswordO), edit(R.id.editConpassO),
            edit(R.id.editNameO), edit(R.id.editLastnameO), edit(R.id.editAddressO),
            edit(R.id.editSickhistoryO), edit(R.id.editPhoneO), edit(R.id.Healunn),
            getDate, getMonth, getyear, getDistrictL, getSubDistrictL))
    }

    fun getLocation() {
        // With no location available, the old strings are kept.
        val location = lastLocation(this) ?: return
        latitude = location.latitude.toString()
        longitude = location.longitude.toString()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result, fine location, is checked. A denial or an empty result from a
        // cancelled request leaves the coordinates empty.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getLocation()
        }
    }
}
