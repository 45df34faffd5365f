/*
 * Robolectric tests of the older's screens, using one seeded older record with key "o1". The home
 * screen must show the full name, and every menu item must open its screen carrying the same key.
 * A profile edit must update the shown fields while keeping the position, the last name and the
 * login. The history list must show only this older's requests, including one added after the
 * screen opened.
 */
package com.support.volunteer

import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OlderTest {
    @Test
    fun homeShowsTheNameAndItsMenuOpensEachScreen() {
        // LoginTest logs an older whose request has statusrequest "1" in to HomeOlder.
        older("o1", "somsri")
        val home = open(HomeOlder::class.java, "key" to "o1")
        // The displayed name joins the first and last names with a space.
        assertEquals("Somsri Dee", home.text(R.id.nameOlderHome))
        for ((item, screen) in listOf(R.id.profile to OlderProfile::class.java,
                R.id.history to OlderHistory::class.java, R.id.request to PageRequest::class.java)) {
            home.menu(item)
            val intent = started()!!
            // Each menu item must pass along the key "o1" unchanged.
            assertEquals(screen.name to "o1", intent.component!!.className to intent.getStringExtra("key"))
        }
    }

    @Test
    fun profileShowsTheRecordAndAnEditKeepsLoginAndPosition() {
        older("o1", "somsri")
        val profile = open(OlderProfile::class.java, "key" to "o1")
        // Each profile field is shown after its label prefix.
        assertEquals("ชื่อ Somsri" to "เบอร์โทร 0811111111", profile.text(R.id.NME1) to profile.text(R.id.TTYH))
        profile.click(R.id.buttonModify1)
        val edit = next()
        assertEquals(EditProfileolder::class.java, edit.javaClass)
        edit.type(R.id.EDNameO, "Malee")
        edit.type(R.id.EDSubdistrictO, "สันนาเม็ง")
        edit.click(R.id.OKOlder)
        val shown = next()
        assertEquals(OlderProfile::class.java, shown.javaClass)
        assertEquals("ชื่อ Malee" to "ตำบล สันนาเม็ง", shown.text(R.id.NME1) to shown.text(R.id.SubDICT))
        val stored = load("olderuser/o1", ConRegisterOlder::class.java)!!
        // Fields that were not edited must keep their stored values, and the login must still
        // reach PageRequest.
        assertEquals(listOf("18.8", "98.9", "Dee"), listOf(stored.latitude, stored.longitude, stored.lastname))
        login("somsri")
        assertEquals(PageRequest::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun historyListsTheOldersRequests() {
        older("o1", "somsri")
        request("r1", "o1", "v1")
        request("r2", "o2", "v1")
        val view = open(OlderHistory::class.java, "key" to "o1").findViewById<ListView>(R.id.histtt)
        // r3 is added after the list is built, so it must still appear; r2 belongs to o2 and must
        // be left out.
        request("r3", "o1", "v1")
        val list = view.adapter
        // Each row ends with its request key, in the order the requests were added.
        assertEquals(listOf("r1", "r3").map { "16 ธันวาคม 2569 โรงพยาบาลสันทราย - บ้านไปยังโรงพยาบาล $it" },
            (0 until list.count).map { list.getItem(it).toString() })
    }
}
