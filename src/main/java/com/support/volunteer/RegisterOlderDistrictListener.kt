/*
 * Turns a choice in the district spinner into the contents of two dependent spinners. It records
 * the chosen district's name and index in shared boxes. It then gives the hospital spinner and the
 * sub-district spinner new adapters built from that district's arrays, and attaches a fresh pair
 * of per-district selection listeners to them. Every input arrives as a Kotlin Ref box, so the
 * arrays and spinners are read from the boxes at the moment of selection, and whatever the owner
 * has stored there since construction is what gets used. Each box must already hold the type its
 * branch casts it to, either a String array or a Spinner. The child listeners receive this
 * instance, so they can reach the same boxes through its internal fields.
 */
package com.support.volunteer

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import kotlin.jvm.internal.Ref

/**
 * Reacts to a district choice by filling the hospital and sub-district spinners
 * with the lists that belong to that district.
 */
class RegisterOlderDistrictListener internal constructor(
    internal val registerOlder: RegisterOlder,
    internal val getDistrictL: Ref.ObjectRef<in String>,
    internal val DistrictOldxTH: Ref.ObjectRef<*>,
    internal val indexDistrictOldxTH: Ref.IntRef,
    internal val hospitalDoiLo: Ref.ObjectRef<*>,
    internal val hospital: Ref.ObjectRef<*>,
    internal val DoiLoTH: Ref.ObjectRef<*>,
    internal val SubdistrictOx: Ref.ObjectRef<*>,
    internal val getSubDistrictL: Ref.ObjectRef<in String>,
    internal val hospitalMaeOn: Ref.ObjectRef<*>,
    internal val MaeOnTH: Ref.ObjectRef<*>,
    internal val hospitalGalyaniVadhana: Ref.ObjectRef<*>,
    internal val GalyaniVadhanaTH: Ref.ObjectRef<*>,
    internal val hospitalChomThong: Ref.ObjectRef<*>,
    internal val ChomThongTH: Ref.ObjectRef<*>,
    internal val hospitalDoiSaket: Ref.ObjectRef<*>,
    internal val DoiSaketTH: Ref.ObjectRef<*>,
    internal val hospitalDoiTao: Ref.ObjectRef<*>,
    internal val DoiTaoTH: Ref.ObjectRef<*>,
    internal val hospitalFang: Ref.ObjectRef<*>,
    internal val FangTH: Ref.ObjectRef<*>,
    internal val hospitalPhrao: Ref.ObjectRef<*>,
    internal val PhraoTH: Ref.ObjectRef<*>,
    internal val hospitalSamoeng: Ref.ObjectRef<*>,
    internal val SamoengTH: Ref.ObjectRef<*>,
    internal val hospitalSanKamphaeng: Ref.ObjectRef<*>,
    internal val SanKamphaengTH: Ref.ObjectRef<*>,
    internal val hospitalSanSai: Ref.ObjectRef<*>,
    internal val SanSaiTH: Ref.ObjectRef<*>,
    internal val hospitalSanPaTong: Ref.ObjectRef<*>,
    internal val SanPaTongTH: Ref.ObjectRef<*>,
    internal val hospitalSaraphi: Ref.ObjectRef<*>,
    internal val SaraphiTH: Ref.ObjectRef<*>,
    internal val hospitalHangDong: Ref.ObjectRef<*>,
    internal val HangDongTH: Ref.ObjectRef<*>,
    internal val hospitalOmkoi: Ref.ObjectRef<*>,
    internal val OmkoiTH: Ref.ObjectRef<*>,
    internal val hospitalHot: Ref.ObjectRef<*>,
    internal val HotTH: Ref.ObjectRef<*>,
    internal val hospitalChiangDao: Ref.ObjectRef<*>,
    internal val ChiangDaoTH: Ref.ObjectRef<*>,
    internal val hospitalMueangCM: Ref.ObjectRef<*>,
    internal val MueangChiangMaiTH: Ref.ObjectRef<*>,
    internal val hospitalMaeRim: Ref.ObjectRef<*>,
    internal val MaeRimTH: Ref.ObjectRef<*>,
    internal val hospitalMaeWang: Ref.ObjectRef<*>,
    internal val MaeWangTH: Ref.ObjectRef<*>,
    internal val hospitalMaeAi: Ref.ObjectRef<*>,
    internal val MaeAiTH: Ref.ObjectRef<*>,
    internal val hospitalMaeChaem: Ref.ObjectRef<*>,
    internal val MaeChaemTH: Ref.ObjectRef<*>,
    internal val hospitalMaeTaeng: Ref.ObjectRef<*>,
    internal val MaeTaengTH: Ref.ObjectRef<*>,
    internal val hospitalChaiPrakan: Ref.ObjectRef<*>,
    internal val ChaiPrakanTH: Ref.ObjectRef<*>,
    internal val hospitalWiangHaeng: Ref.ObjectRef<*>,
    internal val WiangHaengTH: Ref.ObjectRef<*>
) : AdapterView.OnItemSelectedListener {
    // Called by the district spinner with the chosen row's position. The position picks a name out
    // of DistrictOldxTH, and both the name and the position are published to shared boxes. The
    // position then selects one of 25 branches, and each branch rebuilds the two dependent
    // spinners. The view argument may be null and is never read; parent and id are ignored too, so
    // only position affects the result.
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // Publishes the chosen district's name to every holder of the getDistrictL box; its
        // in-projection is what allows a String to be written here. The position must lie inside
        // DistrictOldxTH, or the array read throws before any spinner is touched. The box must
        // hold a String array, or the cast fails. For example, position 3 stores
        // DistrictOldxTH[3].
        getDistrictL.element = (DistrictOldxTH.element as Array<String>)[position]
        // Stored before the dispatch below, so the child listeners created in the branches, which
        // receive this instance, can read the index of the current district from this box.
        indexDistrictOldxTH.element = position
        // Branch k serves the district at index k of DistrictOldxTH, so the order of that array
        // must match the order of these cases. Reordering one without the other pairs a district
        // name with another district's lists. Only indices 0 to 24 have a branch. Any larger
        // position that still fits the array updates the name and index boxes but leaves both
        // spinners with their previous adapters and listeners.
        when (indexDistrictOldxTH.element) {
            // Index 0 uses the DoiLo pair of arrays. Listener numbers follow one rule in every
            // branch: branch k creates HospitalSelectListener(2k+1) and
            // SubdistrictSelectListener(2k+2), so here they are 1 and 2.
            0 -> {
                // A new adapter is built on every selection, with registerOlder as its Context and
                // the platform dropdown row layout. Replacing the adapter drops whatever hospital
                // had been picked under the previous district.
                val ArrayhospitalTH = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalDoiLo.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener1(this)
                // The sub-district spinner is rebuilt after the hospital spinner, and each spinner
                // gets its adapter first and its listener second. The listener gets this instance
                // so it can read the same boxes, including the district index set above.
                val ArraySubDistrictVol =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        DoiLoTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener2(this)
            }
            // Index 1 takes the MaeOn arrays; by the 2k+1 and 2k+2 rule its listeners are
            // HospitalSelectListener3 and SubdistrictSelectListener4.
            1 -> {
                // The array is taken out of the box now, so this adapter keeps the array that was
                // there at selection time even if a different array is later put into
                // hospitalMaeOn.
                val ArrayhospitalTH2 = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalMaeOn.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH2
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener3(this)
                val ArraySubDistrictVol2 =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        MaeOnTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol2
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener4(this)
            }
            // Index 2 takes the GalyaniVadhana arrays, giving listener numbers 5 and 6.
            2 -> {
                val ArrayhospitalTH3 = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalGalyaniVadhana.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH3
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener5(this)
                // Both spinner boxes are cast to Spinner in every branch. If hospital or
                // SubdistrictOx holds anything else, the cast throws and the remaining steps of
                // this branch do not run.
                val ArraySubDistrictVol3 =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        GalyaniVadhanaTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol3
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener6(this)
            }
            // Index 3 is the worked case. Position 3 stores DistrictOldxTH[3] and 3 in the boxes,
            // then loads hospitalChomThong with HospitalSelectListener7 and ChomThongTH with
            // SubdistrictSelectListener8.
            3 -> {
                val ArrayhospitalTH4 = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalChomThong.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH4
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener7(this)
                val ArraySubDistrictVol4 =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        ChomThongTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol4
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener8(this)
            }
            // Index 4 takes the DoiSaket arrays with listeners 9 and 10.
            4 -> {
                val ArrayhospitalTH5 = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalDoiSaket.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH5
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener9(this)
                // An empty DoiSaketTH array leaves the sub-district spinner with no rows to
                // choose, while the hospital spinner is still filled from its own array.
                val ArraySubDistrictVol5 =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        DoiSaketTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol5
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener10(this)
            }
            // Index 5 takes the DoiTao arrays with listeners 11 and 12.
            5 -> {
                val ArrayhospitalTH6 = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalDoiTao.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH6
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener11(this)
                val ArraySubDistrictVol6 =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        DoiTaoTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol6
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener12(this)
            }
            // Index 6 takes the Fang arrays with listeners 13 and 14.
            6 -> {
                // Like every branch, this one creates new listener objects rather than reusing
                // earlier ones, so the previous district's listeners are replaced on both
                // spinners.
                val ArrayhospitalTH7 = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalFang.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH7
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener13(this)
                val ArraySubDistrictVol7 =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        FangTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol7
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener14(this)
            }
            // Index 7 takes the Phrao arrays with listeners 15 and 16.
            7 -> {
                val ArrayhospitalTH8 = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalPhrao.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH8
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener15(this)
                val ArraySubDistrictVol8 =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        PhraoTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol8
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener16(this)
            }
            // Index 8 takes the Samoeng arrays with listeners 17 and 18.
            8 -> {
                val ArrayhospitalTH9 = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalSamoeng.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH9
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener17(this)
                val ArraySubDistrictVol9 =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        SamoengTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol9
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener18(this)
            }
            // Index 9 takes the SanKamphaeng arrays with listeners 19 and 20.
            9 -> {
                val ArrayhospitalTH10 = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalSanKamphaeng.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH10
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener19(this)
                // The hospital and sub-district arrays of one district are handled independently.
                // Nothing here requires them to have the same length or links their positions.
                val ArraySubDistrictVol10 =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        SanKamphaengTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol10
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener20(this)
            }
            // Index 10 takes the SanSai arrays with listeners 21 and 22.
            10 -> {
                val ArrayhospitalTH11 = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalSanSai.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH11
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener21(this)
                val ArraySubDistrictVol11 =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        SanSaiTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol11
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener22(this)
            }
            // Index 11 takes the SanPaTong arrays with listeners 23 and 24.
            11 -> {
                val ArrayhospitalTH12 = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalSanPaTong.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH12
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener23(this)
                val ArraySubDistrictVol12 =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        SanPaTongTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol12
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener24(this)
            }
            // Index 12 takes the Saraphi arrays with listeners 25 and 26.
            12 -> {
                // registerOlder must be a Context, because ArrayAdapter takes it as one, and the
                // adapter uses it to inflate the dropdown rows.
                val ArrayhospitalTH13 = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalSaraphi.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH13
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener25(this)
                val ArraySubDistrictVol13 =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        SaraphiTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol13
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener26(this)
            }
            // Index 13 takes the HangDong arrays with listeners 27 and 28.
            13 -> {
                val ArrayhospitalTH14 = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalHangDong.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH14
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener27(this)
                val ArraySubDistrictVol14 =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        HangDongTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol14
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener28(this)
            }
            // Index 14 takes the Omkoi arrays with listeners 29 and 30.
            14 -> {
                val ArrayhospitalTH15 = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalOmkoi.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH15
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener29(this)
                val ArraySubDistrictVol15 =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        OmkoiTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol15
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener30(this)
            }
            // Index 15 takes the Hot arrays with listeners 31 and 32.
            15 -> {
                val ArrayhospitalTH16 = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalHot.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH16
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener31(this)
                val ArraySubDistrictVol16 =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        HotTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol16
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener32(this)
            }
            // Index 16 takes the ChiangDao arrays with listeners 33 and 34.
            16 -> {
                val ArrayhospitalTH17 = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalChiangDao.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH17
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener33(this)
                val ArraySubDistrictVol17 =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        ChiangDaoTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol17
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener34(this)
            }
            // Index 17 takes the hospitalMueangCM array but the MueangChiangMaiTH sub-district
            // array. Unlike the other branches, the two box names differ here, so check both when
            // editing this case. Its listeners are 35 and 36.
            17 -> {
                val ArrayhospitalTH18 = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalMueangCM.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH18
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener35(this)
                val ArraySubDistrictVol18 =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        MueangChiangMaiTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol18
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener36(this)
            }
            // Index 18 takes the MaeRim arrays with listeners 37 and 38.
            18 -> {
                val ArrayhospitalTH19 = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalMaeRim.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH19
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener37(this)
                val ArraySubDistrictVol19 =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        MaeRimTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol19
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener38(this)
            }
            // Index 19 takes the MaeWang arrays with listeners 39 and 40.
            19 -> {
                val ArrayhospitalTH20 = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalMaeWang.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH20
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener39(this)
                val ArraySubDistrictVol20 =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        MaeWangTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol20
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener40(this)
            }
            // Index 20 takes the MaeAi arrays with listeners 41 and 42.
            20 -> {
                val ArrayhospitalTH21 = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalMaeAi.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH21
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener41(this)
                val ArraySubDistrictVol21 =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        MaeAiTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol21
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener42(this)
            }
            // Index 21 takes the MaeChaem arrays with listeners 43 and 44.
            21 -> {
                val ArrayhospitalTH22 = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalMaeChaem.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH22
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener43(this)
                val ArraySubDistrictVol22 =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        MaeChaemTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol22
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener44(this)
            }
            // Index 22 takes the MaeTaeng arrays with listeners 45 and 46.
            22 -> {
                val ArrayhospitalTH23 = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalMaeTaeng.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH23
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener45(this)
                val ArraySubDistrictVol23 =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        MaeTaengTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol23
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener46(this)
            }
            // Index 23 takes the ChaiPrakan arrays with listeners 47 and 48.
            23 -> {
                val ArrayhospitalTH24 = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalChaiPrakan.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH24
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener47(this)
                val ArraySubDistrictVol24 =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        ChaiPrakanTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol24
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener48(this)
            }
            // Index 24 is the last branch, using the WiangHaeng arrays with listeners 49 and 50
            // (2×24+1 and 2×24+2). A district placed at index 25 of DistrictOldxTH needs its own
            // case here. Without one, its name and index are stored but the spinners are not
            // refilled.
            24 -> {
                val ArrayhospitalTH25 = ArrayAdapter(
                    registerOlder,
                    android.R.layout.simple_spinner_dropdown_item,
                    hospitalWiangHaeng.element as Array<String?>
                )
                (hospital.element as Spinner).adapter = ArrayhospitalTH25
                (hospital.element as Spinner).onItemSelectedListener =
                    HospitalSelectListener49(this)
                // As in every branch, this leaves both dependent spinners showing the chosen
                // district's lists, watched by listener objects that hold this instance.
                val ArraySubDistrictVol25 =
                    ArrayAdapter(
                        registerOlder,
                        android.R.layout.simple_spinner_dropdown_item,
                        WiangHaengTH.element as Array<String?>
                    )
                (SubdistrictOx.element as Spinner).adapter = ArraySubDistrictVol25
                (SubdistrictOx.element as Spinner).onItemSelectedListener =
                    SubdistrictSelectListener50(this)
            }
        }
    }

    // Left empty, so when the district spinner reports no selection, the name and index boxes keep
    // the last district. The two dependent spinners also keep their current adapters and
    // listeners.
    override fun onNothingSelected(parent: AdapterView<*>) {

    }
}
