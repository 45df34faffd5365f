/*
 * Covers the request flow for an older person. It covers automatic matching and manual selection
 * of a volunteer from PageRequest, the FindMatch screen that shows the matched volunteer, and
 * deleting a request. Records are seeded through the shared older, volunteer and request helpers.
 * The seeded older and the default volunteer share the same district and subdistrict unless a test
 * overrides them. assertMatched checks both sides of a match: exactly one FindMatch launch, and
 * the request record the older now points to.
 */
package com.support.volunteer

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import android.widget.ListView
import com.google.firebase.storage.FirebaseStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RequestTest {
    /**
     * Every request here uses the radioHTH trip option, which assertMatched expects stored in the
     * wcilck field.
     */
    private fun pageRequest(older: String) = open(PageRequest::class.java, "key" to older).apply { click(R.id.radioHTH) }

    /** Asserts the one screen started is FindMatch for [volunteer] and that [older]'s stored request names it. */
    private fun assertMatched(volunteer: String, older: String = "o1") {
        val intent = started()!!
        assertEquals(FindMatch::class.java.name, intent.component!!.className)
        assertEquals(listOf(older, volunteer), listOf(intent.getStringExtra("key"), intent.getStringExtra("keyvolunteer")))
        // started() pops the launch it returns, so a second null proves no duplicate FindMatch was
        // started.
        assertNull(started())
        // The request is reached only through the older's keyrequest field, so this also checks
        // that the field was set.
        val key = load("olderuser/$older", ConRegisterOlder::class.java)!!.keyrequest
        val r = load("request/$key", ConPageRequest::class.java)!!
        assertEquals(listOf(older, key, volunteer, "โรงพยาบาลสันทราย", "บ้านไปยังโรงพยาบาล", "0"),
            listOf(r.keyolder, r.keyrequestt, r.keyvolunteer, r.chooshospital, r.wcilck, r.statusrequest))
        // Accepts any whole hour, such as "9:00" or "14:00"; the assertion message shows the
        // stored value.
        assertTrue(r.timetoback, r.timetoback.matches(Regex("\\d+:00")))
        val o = load("olderuser/$older", ConRegisterOlder::class.java)!!
        // The older's seeded coordinates must survive creating the request.
        assertEquals(listOf("18.8", "98.9"), listOf(o.latitude, o.longitude))
    }

    @Test
    fun autoMatchWithNoVolunteerWaitsOnceAndStopsWhenTheScreenCloses() {
        older("o1", "somsri")
        older("o2", "malee")
        // The second click must not add a second request or launch.
        pageRequest("o1").apply { click(R.id.buttonAutoMatch); click(R.id.buttonAutoMatch) }
        // A second older's screen starts matching and is then destroyed, before any volunteer
        // exists.
        val closed = Robolectric.buildActivity(PageRequest::class.java,
            Intent(RuntimeEnvironment.getApplication(), PageRequest::class.java).putExtra("key", "o2")).setup()
        closed.get().apply { click(R.id.radioHTH); click(R.id.buttonAutoMatch) }
        closed.destroy()
        // The first volunteer appears only now, so the match can come only from a wait still
        // pending from the earlier clicks.
        volunteer("v2", "same")
        assertMatched("v2")
        // The destroyed screen's wait ended with it, so o2 never got a request.
        assertEquals("", load("olderuser/o2", ConRegisterOlder::class.java)!!.keyrequest)
    }

    @Test
    fun autoMatchTakesOneOnlineVolunteerOfTheSubDistrictOrDistrictOnceOrSaysCannotRequest() {
        older("o3", "busy", keyrequest = "r9")
        // An older who already holds a request key is refused with a toast, and nothing is
        // started.
        pageRequest("o3").click(R.id.buttonAutoMatch)
        assertEquals("Cannot Request", toast())
        assertNull(started())

        older("o1", "somsri")
        older("o2", "fang", district = "ฝาง", subdistrict = "แม่งอน")
        volunteer("v2", "same")
        volunteer("v3", "off", online = "0")
        volunteer("v4", "far", district = "ฝาง", subdistrict = "เวียง")
        volunteer("v5", "near", subdistrict = "สันทรายหลวง")
        // v2 shares o1's subdistrict, v3 is offline and v5 shares only the district; the expected
        // pick is v2.
        pageRequest("o1").click(R.id.buttonAutoMatch)
        assertMatched("v2")
        pageRequest("o2").click(R.id.buttonAutoMatch)
        // o2's subdistrict has no volunteer, so v4, who only shares its district, is taken.
        assertMatched("v4", "o2")
        // a volunteer changing later makes no second request
        val keys = listOf("o1", "o2").map { load("olderuser/$it", ConRegisterOlder::class.java)!!.keyrequest }
        // v3 coming online after both matches must start nothing and change no request key.
        volunteer("v3", "off")
        assertNull(started())
        assertEquals(keys, listOf("o1", "o2").map { load("olderuser/$it", ConRegisterOlder::class.java)!!.keyrequest })
    }

    @Test
    fun selectFindMatchListsBySubDistrictAndDistrictAndAPickMakesTheRequest() {
        older("o1", "somsri")
        volunteer("v1", "same")
        volunteer("v2", "near", subdistrict = "สันทรายหลวง")
        volunteer("v3", "off", online = "0")
        volunteer("v4", "far", district = "ฝาง", subdistrict = "เวียง")
        pageRequest("o1").click(R.id.buttonMatch1)
        val select = next()
        assertEquals(SelectFindMatch::class.java, select.javaClass)
        val list = select.findViewById<ListView>(R.id.listvi)
        select.click(R.id.SHBDT)
        // The subdistrict filter lists only v1; the district filter adds v2, while offline v3 and
        // v4 from another district never appear.
        assertEquals(1, list.adapter.count)
        select.click(R.id.COBSBDT)
        assertEquals(2, list.adapter.count)
        // Row 1 of the district list is expected to be v2.
        list.performItemClick(null, 1, 0)
        idle()
        assertMatched("v2")
        older("o2", "malee")
        pageRequest("o2").click(R.id.buttonMatch1)
        next().apply { click(R.id.SHBDT) }.findViewById<ListView>(R.id.listvi).performItemClick(null, 0, 0)
        idle()
        assertMatched("v1", "o2")
    }

    private fun findMatch(): FindMatch {
        older("o1", "somsri", keyrequest = "r1")
        volunteer("v1", "somchai")
        request("r1", "o1", "v1")
        val png = File(RuntimeEnvironment.getApplication().filesDir, "v1.png")
        // The width of 3 identifies this photo when the screens later show it.
        png.outputStream().use { Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        FirebaseStorage.getInstance().reference.child("uploadsProfile/v1").putFile(Uri.fromFile(png))
        return open(FindMatch::class.java, "key" to "o1", "keyvolunteer" to "v1")
    }

    @Test
    fun findMatchShowsTheVolunteerAndPhotoAndItsMenuLeadsOn() {
        val match = findMatch()
        assertEquals("ชื่อ :: Somchai", match.text(R.id.Vname))
        for (image in listOf(R.id.imageView4, R.id.imageView9))
            // Both image views must hold the uploaded bitmap.
            assertEquals(3, (match.findViewById<ImageView>(image).drawable as BitmapDrawable).bitmap.width)
        match.click(R.id.BAKTMU)
        val more = next()
        assertEquals(MoreData::class.java, more.javaClass)
        more.click(R.id.moreDataRequest)
        val request = started()!!
        assertEquals(PageRequest::class.java.name, request.component!!.className)
        // The request screen gets the volunteer as "key1", not "keyvolunteer".
        assertEquals(listOf("o1", "v1"), listOf(request.getStringExtra("key"), request.getStringExtra("key1")))
        more.click(R.id.moreDataHome)
        val home = started()!!
        assertEquals(HomeOlder::class.java.name, home.component!!.className)
        assertEquals("o1", home.getStringExtra("key"))
    }

    @Test
    fun findMatchDeleteRemovesTheRequest() {
        findMatch().click(R.id.DEL1)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertNull(load("request/r1", ConPageRequest::class.java))
        val o = load("olderuser/o1", ConRegisterOlder::class.java)!!
        // Deleting clears the older's request key but keeps its coordinates.
        assertEquals(listOf("", "18.8", "98.9"), listOf(o.keyrequest, o.latitude, o.longitude))
        assertEquals(HomeOlder::class.java.name, started()!!.component!!.className)
        // A request saved after the delete must not be cleared again.
        older("o1", "somsri", keyrequest = "r2") // a later request stays
        assertEquals("r2", load("olderuser/o1", ConRegisterOlder::class.java)!!.keyrequest)
    }
}
