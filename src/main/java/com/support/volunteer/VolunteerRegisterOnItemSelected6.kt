package com.support.volunteer

import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener

class VolunteerRegisterOnItemSelected6 internal constructor(private val outer: VolunteerRegisterOnCreate5) : OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // The cast throws ClassCastException unless doiTaoTH.element holds an Array<String> when a
        // selection arrives.
        outer.subDistrict.element = (outer.doiTaoTH.element as Array<String>)[position]
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
