/*
 * Stores the HangDongTH string at the chosen spinner position in districtListener.getSubDistrict
 * whenever a subdistrict is selected.
 */
package com.support.volunteer

import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener

class SubdistrictSelectedListener14 internal constructor(private val districtListener: DistrictSelectedListener) : OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // For example, position 2 stores the third HangDongTH entry, and a later pick overwrites
        // it.
        districtListener.getSubDistrict.element = (districtListener.HangDongTH.element as Array<String>)[position]
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
