package com.support.volunteer

import android.view.View
import android.widget.AdapterView

class RegisterOlderOnCreate5OnItemSelected48 internal constructor(
    private val outer: RegisterOlderOnCreate5,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long,
    ) {
        outer.getSubDistrictL.element =
            (outer.chaiPrakanTH.element as Array<String>)[position]
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
