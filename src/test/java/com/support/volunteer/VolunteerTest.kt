/*
 * Exercises the volunteer screens: HomeVolunteer with its online switch, its assigned older and
 * its complete button, AlertVolunteer's accept, and the profile edit with photo upload and
 * retirement. assigned() seeds volunteer v1, older o1 and request r1 linking them, which most
 * tests start from. Several tests change records after a screen has opened, to check that each
 * screen follows only its current request.
 */
package com.support.volunteer

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.TextView
import com.google.firebase.storage.FirebaseStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class VolunteerTest {
    private fun assigned(online: String = "1") {
        volunteer("v1", "vol", online)
        older("o1", "old", keyrequest = "r1")
        request("r1", "o1", "v1")
    }

    private fun volunteerRecord() = load("Volunteeruser/v1", Con_VolunRegister::class.java)!!

    /** Opens the screen for v1 without letting the database deliver anything yet, as on a slow network. */
    private fun <T : Activity> openUnloaded(type: Class<T>): T =
        Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type).putExtra("key", "v1")).create().get()

    @Test
    fun homeSwitchesOnlineShowsTheAssignedOlderAndFinishesTheRequest() {
        assigned(online = "0")
        val home = open(HomeVolunteer::class.java, "key" to "v1")
        // Starting from offline, the first toggle stores "1" and the second stores "0".
        for ((status, word) in listOf("1" to "Online", "0" to "Offline")) {
            home.click(R.id.Swww11)
            assertEquals(status, volunteerRecord().status_online_offline)
            assertTrue(ShadowToast.showedToast(word)) // the latest is the missing photo's
        }
        assertEquals("ชื่อ::Somsri", home.text(R.id.nameho))
        assertEquals("เบอร์โทร::0811111111", home.text(R.id.telho))
        home.click(R.id.BTYYU)
        // The seeded birth year is Buddhist era 2490; in 2025 this gives 2568 - 2490 = 78.
        val age = Calendar.getInstance().get(Calendar.YEAR) + 543 - 2490
        assertTrue(dialog().findViewById<TextView>(android.R.id.message)!!.text.endsWith("อายุ :: $age"))
        home.click(R.id.BTComPL)
        // Completing sets the request status to "3" and puts the volunteer back online.
        assertEquals("3", load("request/r1", ConPageRequest::class.java)!!.statusrequest)
        assertEquals("1", volunteerRecord().status_online_offline)
        assertEquals(HomeVolunteer::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun screensSaveNothingBeforeTheVolunteerRecordLoads() {
        volunteer("v1", "vol")
        openUnloaded(HomeVolunteer::class.java).click(R.id.Swww11)
        openUnloaded(EditProfilevolunteer::class.java).click(R.id.OKVOLl)
        // The clicks on both unloaded screens must not overwrite the stored username or status.
        assertEquals("vol" to "Volunteer", volunteerRecord().let { it.username to it.status })
    }

    @Test
    fun homeWithoutARequestShowsDetailsAndFinishesWithoutTouchingOthersRecords() {
        volunteer("v1", "vol")
        older("o1", "old", keyrequest = "r1")
        // The request belongs to v2, so v1's home has no older to show, and the age in the dialog
        // stays empty.
        request("r1", "o1", "v2")
        val home = open(HomeVolunteer::class.java, "key" to "v1")
        home.click(R.id.BTYYU)
        assertTrue(dialog().findViewById<TextView>(android.R.id.message)!!.text.endsWith("อายุ :: "))
        home.click(R.id.BTComPL)
        // Completing on v1's home must not touch another volunteer's request or the older's key.
        assertEquals("v2", load("request/r1", ConPageRequest::class.java)?.keyvolunteer)
        assertEquals("r1", load("olderuser/o1", ConRegisterOlder::class.java)?.keyrequest)
    }

    @Test
    fun homeFollowsOnlyTheOlderOfTheCurrentRequest() {
        assigned()
        val home = open(HomeVolunteer::class.java, "key" to "v1")
        request("r1", "o1", "v2")
        older("o2", "old2", keyrequest = "r2")
        request("r2", "o2", "v1")
        save("olderuser/o1/name", "Mali")
        // o1 is no longer v1's older, so its rename must not appear; o2 is seeded with the same
        // name, so the text holds either way.
        assertEquals("ชื่อ::Somsri", home.text(R.id.nameho))
    }

    @Test
    fun homeFinishesNothingOfARequestDeletedMeanwhile() {
        assigned()
        val home = open(HomeVolunteer::class.java, "key" to "v1")
        kanatip("request/r1").removeValue()
        idle()
        home.click(R.id.BTComPL)
        // Writing a status would recreate the removed path, so a null shows that nothing was
        // written.
        assertEquals(null, load("request/r1", ConPageRequest::class.java))
    }

    @Test
    fun alertShowsTheRequestAndAcceptingLetsTheOlderIntoHomeOlder() {
        assigned()
        open(HomeVolunteer::class.java, "key" to "v1").menu(R.id.aler)
        val alert = next()
        assertEquals(AlertVolunteer::class.java, alert.javaClass)
        assertEquals("ชื่อ::Somsri", alert.text(R.id.alertName))
        assertTrue(alert.text(R.id.alertHospital).endsWith("โรงพยาบาลสันทราย"))
        alert.click(R.id.alertAccept)
        val request = load("request/r1", ConPageRequest::class.java)!!
        // Accepting sets the request status to "1" and names this volunteer.
        assertEquals("1" to "v1", request.statusrequest to request.keyvolunteer)
        val volunteer = volunteerRecord()
        // Accepting sets the volunteer status to "2" while leaving the name as stored.
        assertEquals("2" to "Somchai", volunteer.status_online_offline to volunteer.name)
        val home = next()
        assertEquals(HomeVolunteer::class.java, home.javaClass)
        assertEquals("ได้รับคำร้องขอแล้ว", home.text(R.id.News20))
        login("old")
        assertEquals(HomeOlder::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun profileShowsTheRecordSavesAnEditWithAPhotoAndRetires() {
        volunteer("v1", "vol")
        val profile = open(VolunteerProfile::class.java, "key" to "v1")
        assertEquals("ชื่อ Somchai", profile.text(R.id.NME12))
        assertEquals("เบอร์โทร 0822222222", profile.text(R.id.TYuhl))
        profile.click(R.id.buttonModify2)
        val edit = next()
        edit.type(R.id.NameeditV, "Somsak")
        edit.click(R.id.upimageV)
        val png = File(RuntimeEnvironment.getApplication().cacheDir, "me.png")
        png.outputStream().use { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val pick = started()!!
        // The chosen image is returned as the picker's result, so OK can upload it.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        edit.click(R.id.OKVOLl)
        assertEquals("Somsak", volunteerRecord().name)
        // The download URL succeeds only if OK uploaded a file to that path; idle() completes the
        // task.
        val photo = FirebaseStorage.getInstance().reference.child("uploadsProfile/v1").downloadUrl
        idle()
        assertTrue(photo.isSuccessful)
        val again = next()
        assertEquals("ชื่อ Somsak", again.text(R.id.NME12))
        again.click(R.id.workstatus01)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Retiring sets work_status and keeps the edited name.
        assertEquals("retire" to "Somsak", volunteerRecord().let { it.work_status to it.name })
        // Restoring the status afterwards must stick, so no listener may write "retire" again.
        save("Volunteeruser/v1/work_status", "normal")
        assertEquals("normal", volunteerRecord().work_status)
        assertEquals(MainActivity::class.java.name, started()!!.component!!.className)
    }
}
