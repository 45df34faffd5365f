package com.support.volunteer

import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener

class VolunteerRegisterOnItemSelected5 internal constructor(private val outer: VolunteerRegisterOnCreate5) : OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        outer.subDistrict.element = (outer.doiSaketTH.element as Array<String>)[position]
    }

    /**
     * Clearing the selection leaves subDistrict holding the last picked entry, because this
     * listener never resets it.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {}
}
