/*
 * Shows a Google map centred on a position passed in by the caller, with a marker titled "Me".
 * onCreate stores the latitude and longitude extras as strings and requests the map
 * asynchronously. onMapReady runs once the map is available, parses the two strings and moves the
 * camera there.
 */
package com.support.volunteer

import android.location.Location
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class MapsActivity : AppCompatActivity(), OnMapReadyCallback {

    private lateinit var mMap: GoogleMap
    private var lastLocation: Location? = null

    var latitude = ""
    var longitude = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maps)

        latitude = intent.extras!!.getString("latitude").toString()
        longitude = intent.extras!!.getString("longitude").toString()

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        val ownPosition = LatLng(latitude.toDouble(), longitude.toDouble())
        mMap.addMarker(MarkerOptions().position(ownPosition).title("Me"))
        // Higher Maps zoom levels give a closer view; moveCamera jumps to it without animation.
        val zoomLevel = 16.0f
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ownPosition, zoomLevel))
    }
}
