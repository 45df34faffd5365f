package com.support.volunteer

import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener

class SubdistrictSelectedListener4 internal constructor(private val districtListener: DistrictSelectedListener) : OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // Position indexes ChomThongTH directly, so that array must list entries in the same order
        // as the spinner's adapter.
        districtListener.getSubDistrict.element = (districtListener.ChomThongTH.element as Array<String>)[position]
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
