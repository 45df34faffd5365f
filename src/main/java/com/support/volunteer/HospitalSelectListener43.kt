/*
 * Puts the hospital picked in a dropdown into the Healunn field of districtListener.registerOlder,
 * taking names from hospitalMaeChaem.
 */
package com.support.volunteer

import android.view.View
import android.widget.AdapterView
import android.widget.MultiAutoCompleteTextView

class HospitalSelectListener43 internal constructor(
    private val districtListener: RegisterOlderDistrictListener,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long,
    ) {
        // The array is indexed by position as-is, so it must hold at least as many names as the
        // list.
        districtListener.registerOlder.findViewById<MultiAutoCompleteTextView>(R.id.Healunn).setText(
            (districtListener.hospitalMaeChaem.element as Array<String>)[position],
        )
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
