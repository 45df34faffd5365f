/*
 * Copies the picked WiangHaengTH entry into the district listener's shared sub-district holder
 * whenever the selection changes.
 */
package com.support.volunteer

import android.view.View
import android.widget.AdapterView

class SubdistrictSelectListener50 internal constructor(
    private val districtListener: RegisterOlderDistrictListener,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long,
    ) {
        districtListener.getSubDistrictL.element =
            (districtListener.WiangHaengTH.element as Array<String>)[position]
    }

    /**
     * Clearing the selection leaves the last chosen name in the holder unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {}
}
