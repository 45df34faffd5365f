package com.support.volunteer

import android.view.View
import android.widget.AdapterView
import android.widget.MultiAutoCompleteTextView

class HospitalSelectListener21 internal constructor(
    private val outer: RegisterOlderDistrictListener,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long,
    ) {
        outer.registerOlder.findViewById<MultiAutoCompleteTextView>(R.id.Healunn).setText(
            (outer.hospitalSanSai.element as Array<String>)[position],
        )
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
