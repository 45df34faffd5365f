package com.support.volunteer

import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener

class SubdistrictSelectedListener6 internal constructor(private val districtListener: DistrictSelectedListener) : OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // The cast throws ClassCastException unless DoiTaoTH.element holds an Array<String> when a
        // selection arrives.
        districtListener.getSubDistrict.element = (districtListener.DoiTaoTH.element as Array<String>)[position]
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
