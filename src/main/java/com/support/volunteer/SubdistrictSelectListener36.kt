/*
 * Copies the picked MueangChiangMaiTH entry into the district listener's shared sub-district
 * holder whenever the selection changes.
 */
package com.support.volunteer

import android.view.View
import android.widget.AdapterView

class SubdistrictSelectListener36 internal constructor(
    private val districtListener: RegisterOlderDistrictListener,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long,
    ) {
        // The cast assumes the holder keeps a String array; position then picks the name shown.
        districtListener.getSubDistrictL.element =
            (districtListener.MueangChiangMaiTH.element as Array<String>)[position]
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
