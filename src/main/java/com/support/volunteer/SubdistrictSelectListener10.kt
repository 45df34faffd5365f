package com.support.volunteer

import android.view.View
import android.widget.AdapterView

class SubdistrictSelectListener10 internal constructor(
    private val outer: RegisterOlderDistrictListener,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long,
    ) {
        outer.getSubDistrictL.element =
            (outer.DoiSaketTH.element as Array<String>)[position]
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
