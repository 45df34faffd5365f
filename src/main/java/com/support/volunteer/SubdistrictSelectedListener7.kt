package com.support.volunteer

import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener

class SubdistrictSelectedListener7 internal constructor(private val districtListener: DistrictSelectedListener) : OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // If the spinner has more items than FangTH, the extra positions throw
        // ArrayIndexOutOfBoundsException here.
        districtListener.getSubDistrict.element = (districtListener.FangTH.element as Array<String>)[position]
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
