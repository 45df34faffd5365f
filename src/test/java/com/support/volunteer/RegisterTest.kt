/*
 * Drives the older-person and volunteer sign-up screens reached from PageRegister, the way a user
 * would: it types into fields, picks spinner rows and presses buttons. It then reads back what was
 * stored under olderuser/ and Volunteeruser/ and logs in with the new account. A @Before step
 * grants fine location and fixes the last GPS fix, so every stored or forwarded coordinate is
 * expected to be 18.79/98.98. The shared step helpers idle the main looper after each action, so
 * listeners and database callbacks have run before any assertion reads the screen or the store.
 */
package com.support.volunteer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.widget.ImageView
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Insertion order matters: mapOf keeps it, and the third test destructures the first three
     * keys as username, password and its confirmation.
     */
    private val older = mapOf(R.id.editUsernameO to "somsri", R.id.editPasswordO to "pw1", R.id.editConpassO to "pw1",
        R.id.editNameO to "Somsri", R.id.editLastnameO to "Dee", R.id.editAddressO to "1 Road",
        R.id.editSickhistoryO to "diabetes", R.id.editPhoneO to "0811")
    /**
     * Same order rule as the older form: username, password, repeat first.
     */
    private val volunteer = mapOf(R.id.editUsernameV to "somchai", R.id.editPasswordV to "pw2", R.id.editRepasswordV to "pw2",
        R.id.editNameV to "Somchai", R.id.editLastnameV to "Jai", R.id.editAddressV to "2 Road", R.id.editEmailV to "a@b.c",
        R.id.editPhoneV to "0822", R.id.editCarnumberV to "กข 1")

    /**
     * Runs before every test; without the granted permission and the set fix, the map button and
     * the stored latitude/longitude would have no location to use.
     */
    @Before
    fun position() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 18.79; longitude = 98.98 })
    }

    /**
     * Opens the register menu, presses the chosen sign-up button and builds the screen that press
     * started, returning it for the test body.
     */
    private fun signUp(button: Int) = open(PageRegister::class.java).run { click(button); next() }
    private fun Activity.fill(form: Map<Int, String>) = form.forEach { (id, value) -> type(id, value) }
    /**
     * setSelection alone queues the listener call; idle() makes it run so dependent spinners are
     * refilled before the next pick.
     */
    private fun Activity.pick(id: Int, position: Int) { findViewById<Spinner>(id).setSelection(position); idle() }
    private fun Activity.items(id: Int) = findViewById<Spinner>(id).adapter.let { a -> List(a.count) { a.getItem(it).toString() } }
    /**
     * Looks a string-array up by name at run time, so the district test can build resource names
     * from a list; an unknown name gives id 0 and getStringArray then throws.
     */
    private fun array(name: String) = app.resources.getStringArray(app.resources.getIdentifier(name, "array", app.packageName)).toList()
    /**
     * Year in the Buddhist era, the Gregorian year plus 543, minus the spinner position; in 2025,
     * year(70) is 2568 - 70 = 2498. The tests pair year position n with year(n).
     */
    private fun year(back: Int) = (Calendar.getInstance().get(Calendar.YEAR) + 543 - back).toString()

    @Test
    fun olderSignsUpAndLogsIn() = with(signUp(R.id.selectRegisOld)) {
        fill(older)
        // Positions are zero-based: day position 4 is stored as "5" and month position 2 as the
        // third month name.
        pick(R.id.spinnerDateO, 4); pick(R.id.spinnerMonthO, 2); pick(R.id.spinnerYearO, 70)
        // District position 10 is the eleventh name in the district list of the last test; no
        // hospital is picked, so the first hospital of that district is expected.
        pick(R.id.spinnerDistrictO, 10); pick(R.id.spinnerSubdistrictO, 7)
        click(R.id.buttonMapO)
        // started() removes the intent it returns, so this check consumes the map launch and the
        // next() below sees the register result.
        assertEquals(listOf(MapsActivity::class.java.name, "18.79", "98.98"),
            started()!!.run { listOf(component!!.className, getStringExtra("latitude"), getStringExtra("longitude")) })
        click(R.id.buttonRegisterO)
        val opened = next()
        assertEquals(PageRequest::class.java, opened.javaClass)
        // The new record's key travels only as this extra, so it is the one way to find the stored
        // record.
        val key = opened.intent.getStringExtra("key")!!
        // Passwords are stored hashed, so the test checks PasswordHash.matches instead of
        // comparing text.
        assertEquals(listOf("somsri", true, "Somsri", "Dee", "1 Road", "diabetes", "0811", key, "Older", "5", "มีนาคม",
                year(70), "สันทราย", "หนองหาร", "โรงพยาบาลสันทราย", "18.79", "98.98"),
            load("olderuser/$key", ConRegisterOlder::class.java)!!.run { listOf(username, PasswordHash.matches("pw1", password), name, lastname, address,
                sickhistory, tel, keyolder, status, date, month, year, district, subdistrict, treatmenthistory, latitude, longitude) })
        login("somsri", "pw1")
        assertEquals(PageRequest::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun volunteerSignsUpWithPhotoLandsOnHomeAndLogsIn() = with(signUp(R.id.selectRegisVolun)) {
        fill(volunteer)
        // Day position 0 is stored as "1" and month position 11 as the twelfth month.
        pick(R.id.spinnerDateV, 0); pick(R.id.spinnerMonthV, 11); pick(R.id.spinnerYearV, 40)
        pick(R.id.spinnerDistrictV, 17); pick(R.id.spinnerSubdistrictV, 1)
        val photo = File(app.cacheDir, "me.png")
        // A real 4x4 PNG on disk gives the screen a readable image when the picked Uri is opened.
        photo.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        click(R.id.buttonPickV)
        val pick = started()!!
        // The pick button starts a chooser, whose wrapped EXTRA_INTENT carries the GET_CONTENT
        // action.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // Hands the file Uri back as if the user had chosen it; idle() then lets the screen load
        // it into the preview.
        shadowOf(this).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        idle()
        assertNotNull(findViewById<ImageView>(R.id.imageViewV).drawable)
        click(R.id.buttonSubmitV)
        val home = next()
        // Unlike the older flow, a volunteer lands on HomeVolunteer rather than PageRequest.
        assertEquals(HomeVolunteer::class.java, home.javaClass)
        val key = home.intent.getStringExtra("key")!!
        assertEquals(listOf("somchai", true, "Somchai", "Jai", "2 Road", "a@b.c", "0822", "กข 1", key, "1", "ธันวาคม",
                year(40), "เมืองเชียงใหม่", "พระสิงห์", "18.79", "98.98"),
            load("Volunteeruser/$key", Con_VolunRegister::class.java)!!.run { listOf(username, PasswordHash.matches("pw2", password), name, lastname, address,
                email, tel, carnumber, keyvolunteer, date, month, year, district, subdistrict, latitudeVolun, longitudeVolun) })
        assertEquals("Somchai", home.text(R.id.ViewName))
        assertEquals("OK", home.text(R.id.textView6))
        assertNotNull(home.findViewById<ImageView>(R.id.imageView7).drawable)
        login("somchai", "pw2")
        assertEquals(HomeVolunteer::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun emptyFieldOrMismatchedPasswordSavesNothing() {
        for ((button, form, submit) in listOf(Triple(R.id.selectRegisOld, older, R.id.buttonRegisterO),
                Triple(R.id.selectRegisVolun, volunteer, R.id.buttonSubmitV))) with(signUp(button)) {
            // The username key is skipped; pass and repeat name the password field and its
            // confirmation.
            val (_, pass, repeat) = form.keys.take(3)
            // Every field except the confirmation is blanked in turn.
            for (id in form.keys - repeat) {
                // Refilled each round so exactly one field is empty.
                fill(form)
                type(id, "")
                // Blanking the confirmation too keeps both passwords equal, so only the
                // empty-field check can fail.
                if (id == pass) type(repeat, "")
                // Cleared so toast() reports this round's message and not one left from an earlier
                // round; the assertion message names the field that failed.
                ShadowToast.reset()
                click(submit)
                assertTrue(resources.getResourceEntryName(id), toast()?.startsWith("Please input ") == true)
            }
            fill(form)
            type(repeat, "other")
            click(submit)
            assertEquals("Re-password wrong", toast())
            assertNull(started())
        }
        // None of the three record trees may exist after all the rejected submits; load returns
        // null for an absent path.
        for (path in listOf("login", "olderuser", "Volunteeruser")) assertNull(path, load(path, Any::class.java))
    }

    @Test
    fun picksReportedWithoutARowViewStillFillTheForms() {
        // Calls the listener directly with a null view, position and id 0, as Android may report a
        // pick when no row view exists.
        fun Activity.report(id: Int, position: Int) = findViewById<Spinner>(id).let { it.onItemSelectedListener!!.onItemSelected(it, null, position, 0) }
        with(signUp(R.id.selectRegisOld)) {
            report(R.id.spinnerDistrictO, 10)
            // The hospital pick is reported before the subdistrict pick; both must tolerate the
            // null view.
            report(R.id.spinnerHospitalO, 0)
            report(R.id.spinnerSubdistrictO, 0)
            assertEquals(array("SanSaiTH") to array("hospitalSanSai")[0], items(R.id.spinnerSubdistrictO) to text(R.id.Healunn))
        }
        with(signUp(R.id.selectRegisVolun)) {
            report(R.id.spinnerDistrictV, 10)
            report(R.id.spinnerSubdistrictV, 0)
            assertEquals(array("SanSaiTH"), items(R.id.spinnerSubdistrictV))
        }
    }

    @Test
    fun eachDistrictFillsItsListsInBothSignUps() {
        val districts = ("ดอยหล่อ แม่ออน กัลยาณิวัฒนา จอมทอง ดอยสะเก็ด ดอยเต่า ฝาง พร้าว สะเมิง สันกำแพง สันทราย สันป่าตอง สารภี " +
            "หางดง อมก๋อย ฮอด เชียงดาว เมืองเชียงใหม่ แม่ริม แม่วาง แม่อาย แม่แจ่ม แม่แตง ไชยปราการ เวียงแหง").split(" ")
        // Index-aligned with the district list; each name builds resource names, name + "TH" for
        // subdistricts and "hospital" + name for hospitals.
        val names = ("DoiLo MaeOn GalyaniVadhana ChomThong DoiSaket DoiTao Fang Phrao Samoeng SanKamphaeng SanSai SanPaTong " +
            "Saraphi HangDong Omkoi Hot ChiangDao MueangCM MaeRim MaeWang MaeAi MaeChaem MaeTaeng ChaiPrakan WiangHaeng").split(" ")
        // Each screen is opened and filled once and reused for every district, so every submit
        // adds a new record.
        val olderScreen = signUp(R.id.selectRegisOld).apply { fill(older) }
        val volunteerScreen = signUp(R.id.selectRegisVolun).apply { fill(volunteer) }
        assertEquals(districts, olderScreen.items(R.id.spinnerDistrictO))
        assertEquals(districts, volunteerScreen.items(R.id.spinnerDistrictV))
        for (n in districts.indices) {
            // Only the subdistrict array spells MueangCM out: for index 17 this gives
            // "MueangChiangMaiTH", while the hospital array stays "hospitalMueangCM".
            val tambons = array(names[n].replace("CM", "ChiangMai") + "TH")
            val hospitals = array("hospital" + names[n])
            with(olderScreen) {
                pick(R.id.spinnerDistrictO, n)
                assertEquals(tambons, items(R.id.spinnerSubdistrictO))
                assertEquals(hospitals, items(R.id.spinnerHospitalO))
                assertEquals(hospitals[0], text(R.id.Healunn))
                // The last rows are chosen to check that the final position of each list maps to
                // the stored value.
                pick(R.id.spinnerSubdistrictO, tambons.size - 1)
                pick(R.id.spinnerHospitalO, hospitals.size - 1)
                assertEquals(hospitals.last(), text(R.id.Healunn))
                click(R.id.buttonRegisterO)
            }
            // The key extra of the screen started by this submit names the record it just wrote.
            assertEquals(listOf(districts[n], tambons.last(), hospitals.last()), load("olderuser/" + started()!!.getStringExtra("key"),
                ConRegisterOlder::class.java)!!.run { listOf(district, subdistrict, treatmenthistory) })
            with(volunteerScreen) {
                pick(R.id.spinnerDistrictV, n)
                assertEquals(tambons, items(R.id.spinnerSubdistrictV))
                pick(R.id.spinnerSubdistrictV, tambons.size - 1)
                click(R.id.buttonSubmitV)
            }
            assertEquals(listOf(districts[n], tambons.last()), load("Volunteeruser/" + started()!!.getStringExtra("key"),
                Con_VolunRegister::class.java)!!.run { listOf(district, subdistrict) })
        }
    }
}
