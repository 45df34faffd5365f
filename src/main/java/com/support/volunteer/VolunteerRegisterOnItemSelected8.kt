package com.support.volunteer

import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener

class VolunteerRegisterOnItemSelected8 internal constructor(private val outer: VolunteerRegisterOnCreate5) : OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Each selection replaces outer.subDistrict entirely, so only the most recent phraoTH pick
        // is kept.
        outer.subDistrict.element = (outer.phraoTH.element as Array<String>)[position]
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
