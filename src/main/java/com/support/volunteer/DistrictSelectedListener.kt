/*
 * Reacts to a district pick on one spinner by refilling a second, subdistrict spinner. Every input
 * is a shared Ref box, so the caller and this listener see the same district name, index and
 * arrays. Each box's element is read only when a pick happens, so the boxes must be filled before
 * the first pick. onItemSelected writes the chosen name and index back into the boxes. It then
 * maps the index to one array and one numbered handler class, which receives this listener so it
 * can reach the same boxes.
 */
package com.support.volunteer

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import kotlin.jvm.internal.Ref

// Fills the subdistrict spinner with the subdistricts of the chosen district.
class DistrictSelectedListener(
    val register: VolunteerRegister,
    val getDistrict : Ref.ObjectRef<Any?>,
    val DistrictVolunxTH : Ref.ObjectRef<Any?>,
    val indexDistrictVolunx: Ref.IntRef,
    val DoiLoTH : Ref.ObjectRef<Any?>,
    val SubdistrictV: Ref.ObjectRef<Any?>,
    val getSubDistrict : Ref.ObjectRef<Any?>,
    val MaeOnTH : Ref.ObjectRef<Any?>,
    val GalyaniVadhanaTH : Ref.ObjectRef<Any?>,
    val ChomThongTH : Ref.ObjectRef<Any?>,
    val DoiSaketTH : Ref.ObjectRef<Any?>,
    val DoiTaoTH : Ref.ObjectRef<Any?>,
    val FangTH : Ref.ObjectRef<Any?>,
    val PhraoTH : Ref.ObjectRef<Any?>,
    val SamoengTH : Ref.ObjectRef<Any?>,
    val SanKamphaengTH : Ref.ObjectRef<Any?>,
    val SanSaiTH : Ref.ObjectRef<Any?>,
    val SanPaTongTH : Ref.ObjectRef<Any?>,
    val SaraphiTH : Ref.ObjectRef<Any?>,
    val HangDongTH : Ref.ObjectRef<Any?>,
    val OmkoiTH : Ref.ObjectRef<Any?>,
    val HotTH : Ref.ObjectRef<Any?>,
    val ChiangDaoTH : Ref.ObjectRef<Any?>,
    val MueangChiangMaiTH : Ref.ObjectRef<Any?>,
    val MaeRimTH : Ref.ObjectRef<Any?>,
    val MaeWangTH : Ref.ObjectRef<Any?>,
    val MaeAiTH : Ref.ObjectRef<Any?>,
    val MaeChaemTH : Ref.ObjectRef<Any?>,
    val MaeTaengTH : Ref.ObjectRef<Any?>,
    val ChaiPrakanTH : Ref.ObjectRef<Any?>,
    val WiangHaengTH : Ref.ObjectRef<Any?>
): AdapterView.OnItemSelectedListener {
    /**
     * Left empty: when the spinner loses its selection, getDistrict, indexDistrictVolunx and the
     * subdistrict spinner keep whatever the last pick put there.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {

    }

    /**
     * The district spinner's position is used both as the index into DistrictVolunxTH and as the
     * key that chooses the subdistrict array, so that array and the spinner's items must share one
     * order. Positions 0 to 24 each have a case. Any higher position still updates the two boxes
     * but leaves the subdistrict spinner with its earlier adapter and handler.
     */
    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View?, position: Int, id: Long
    ) {

        // Casts the boxed value when a pick happens: a null box, or one holding anything but a
        // string array, throws, as does a position past the end of that array. For example,
        // picking position 6 stores element 6 of that array.
        getDistrict.element = (DistrictVolunxTH.element as Array<String>)[position]
        // Stored so the handler classes created below can read which district is current through
        // the shared box.
        indexDistrictVolunx.element = position

        // Branches on the value just written, so it equals position here.
        when (indexDistrictVolunx.element) {

            // Every case builds a new ArrayAdapter with register as its Context and the platform's
            // dropdown row layout. It installs that adapter on the spinner held in SubdistrictV,
            // then replaces the spinner's handler, so the next subdistrict pick is read against
            // the array just shown.
            0 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(register, android.R.layout.simple_spinner_dropdown_item, DoiLoTH.element as Array<String>)
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener1(this)
            }
            // Position 1: MaeOnTH, handled by the second class.
            1 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(register, android.R.layout.simple_spinner_dropdown_item, MaeOnTH.element as Array<String>)
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener2(this)
            }

            // Position 2: GalyaniVadhanaTH; the handler number runs one ahead of the position.
            2 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(
                        register,
                        android.R.layout.simple_spinner_dropdown_item,
                        GalyaniVadhanaTH.element as Array<String>
                    )
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener3(this)
            }
            // Position 3: ChomThongTH with the fourth handler.
            3 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(register, android.R.layout.simple_spinner_dropdown_item, ChomThongTH.element as Array<String>)
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener4(this)
            }

            // Position 4: DoiSaketTH with the fifth handler.
            4 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(register, android.R.layout.simple_spinner_dropdown_item, DoiSaketTH.element as Array<String>)
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener5(this)
            }

            // Position 5: DoiTaoTH with the sixth handler.
            5 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(register, android.R.layout.simple_spinner_dropdown_item, DoiTaoTH.element as Array<String>)
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener6(this)
            }

            // Position 6: FangTH's array fills the spinner and SubdistrictSelectedListener7 takes
            // over; in every case the handler number is the position plus one.
            6 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(register, android.R.layout.simple_spinner_dropdown_item, FangTH.element as Array<String>)
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener7(this)
            }
            // Position 7: PhraoTH with the eighth handler.
            7 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(register, android.R.layout.simple_spinner_dropdown_item, PhraoTH.element as Array<String>)
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener8(this)
            }

            // Position 8: SamoengTH with the ninth handler.
            8 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(register, android.R.layout.simple_spinner_dropdown_item, SamoengTH.element as Array<String>)
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener9(this)
            }

            // Position 9: SanKamphaengTH with the tenth handler.
            9 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(register, android.R.layout.simple_spinner_dropdown_item, SanKamphaengTH.element as Array<String>)
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener10(this)
            }

            // Position 10: SanSaiTH with the eleventh handler.
            10 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(register, android.R.layout.simple_spinner_dropdown_item, SanSaiTH.element as Array<String>)
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener11(this)
            }

            // Position 11: SanPaTongTH with the twelfth handler.
            11 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(register, android.R.layout.simple_spinner_dropdown_item, SanPaTongTH.element as Array<String>)
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener12(this)
            }

            // Position 12: SaraphiTH with the thirteenth handler.
            12 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(register, android.R.layout.simple_spinner_dropdown_item, SaraphiTH.element as Array<String>)
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener13(this)
            }

            // Position 13: HangDongTH with the fourteenth handler.
            13 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(register, android.R.layout.simple_spinner_dropdown_item, HangDongTH.element as Array<String>)
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener14(this)
            }

            // Position 14: OmkoiTH with the fifteenth handler.
            14 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(register, android.R.layout.simple_spinner_dropdown_item, OmkoiTH.element as Array<String>)
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener15(this)
            }

            // Position 15: HotTH with the sixteenth handler.
            15 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(register, android.R.layout.simple_spinner_dropdown_item, HotTH.element as Array<String>)
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener16(this)
            }

            // Position 16: ChiangDaoTH with the seventeenth handler.
            16 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(register, android.R.layout.simple_spinner_dropdown_item, ChiangDaoTH.element as Array<String>)
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener17(this)
            }

            // Position 17: MueangChiangMaiTH with the eighteenth handler.
            17 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(
                        register,
                        android.R.layout.simple_spinner_dropdown_item,
                        MueangChiangMaiTH.element as Array<String>
                    )
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener18(this)
            }

            // Position 18: MaeRimTH with the nineteenth handler.
            18 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(register, android.R.layout.simple_spinner_dropdown_item, MaeRimTH.element as Array<String>)
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener19(this)
            }

            // Position 19: MaeWangTH with the twentieth handler.
            19 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(register, android.R.layout.simple_spinner_dropdown_item, MaeWangTH.element as Array<String>)
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener20(this)
            }

            // Position 20: MaeAiTH with the twenty-first handler.
            20 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(register, android.R.layout.simple_spinner_dropdown_item, MaeAiTH.element as Array<String>)
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener21(this)
            }

            // Position 21: MaeChaemTH with the twenty-second handler.
            21 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(register, android.R.layout.simple_spinner_dropdown_item, MaeChaemTH.element as Array<String>)
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener22(this)
            }

            // Position 22: MaeTaengTH with the twenty-third handler.
            22 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(register, android.R.layout.simple_spinner_dropdown_item, MaeTaengTH.element as Array<String>)
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener23(this)
            }

            // Position 23: ChaiPrakanTH with the twenty-fourth handler.
            23 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(register, android.R.layout.simple_spinner_dropdown_item, ChaiPrakanTH.element as Array<String>)
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener24(this)
            }

            // Position 24, the last case: WiangHaengTH with the twenty-fifth handler. A district
            // list with more than 25 entries falls through the when without touching the
            // subdistrict spinner.
            24 -> {

                var arraySubDistrictVol: ArrayAdapter<String> =
                    ArrayAdapter(register, android.R.layout.simple_spinner_dropdown_item, WiangHaengTH.element as Array<String>)
                (SubdistrictV.element as Spinner).adapter = arraySubDistrictVol
                (SubdistrictV.element as Spinner).onItemSelectedListener =  SubdistrictSelectedListener25(this)
            }

        }


    }
}
