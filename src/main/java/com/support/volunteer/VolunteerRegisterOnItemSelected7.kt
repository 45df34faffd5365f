package com.support.volunteer

import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener

class VolunteerRegisterOnItemSelected7 internal constructor(private val outer: VolunteerRegisterOnCreate5) : OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // If the spinner has more items than fangTH, the extra positions throw
        // ArrayIndexOutOfBoundsException here.
        outer.subDistrict.element = (outer.fangTH.element as Array<String>)[position]
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
