package com.support.volunteer

import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener

class VolunteerRegisterOnItemSelected9 internal constructor(private val outer: VolunteerRegisterOnCreate5) : OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // samoengTH.element is read on every selection, so replacing that array later changes what
        // each position resolves to.
        outer.subDistrict.element = (outer.samoengTH.element as Array<String>)[position]
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
