package com.support.volunteer

import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener

class SubdistrictSelectedListener5 internal constructor(private val districtListener: DistrictSelectedListener) : OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        districtListener.getSubDistrict.element = (districtListener.DoiSaketTH.element as Array<String>)[position]
    }

    /**
     * Clearing the selection leaves getSubDistrict holding the last picked entry, because this
     * listener never resets it.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {}
}
