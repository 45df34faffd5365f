/*
 * Robolectric tests of the admin screens run against records that the test helpers seed and read
 * back by path. The admin menu is checked to open each check screen and to log out. Each check
 * list is opened, an item is clicked, and a dialog button is pressed; the tests then assert the
 * stored records, the next screen and later logins. One test checks that the lists update live
 * while open and stop updating once destroyed. Another checks that pressing an edit screen's OK
 * button before its record loads leaves the stored names as they were.
 */
package com.support.volunteer

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdminTest {
    /**
     * Reads every adapter item as a string, in adapter order; an empty adapter gives an empty
     * list.
     */
    private fun items(screen: Activity, id: Int) =
        screen.findViewById<ListView>(id).adapter.let { a -> (0 until a.count).map { a.getItem(it).toString() } }

    /** Clicks list item [pos] of [id], then [button] of the dialog it shows. */
    private fun Activity.pick(id: Int, pos: Int, button: Int) {
        // The click is made with a null view and id 0. The idle calls let posted work finish
        // before the dialog is read and after its button acts.
        findViewById<ListView>(id).performItemClick(null, pos, 0)
        idle()
        dialog().getButton(button).performClick()
        idle()
    }

    /**
     * The !! makes the test fail if no activity was started.
     */
    private fun opened() = started()!!.component!!.className

    @Test
    fun adminButtonsOpenTheCheckScreensAndLogOut() {
        // LoginTest logs the admin in to Admin.
        val admin = open(Admin::class.java)
        // The same Admin instance is clicked for each pair, so every button is checked against the
        // screen it opens.
        for ((button, screen) in listOf(R.id.checkvol to AdminCheckVolunteer::class.java,
                R.id.checkolder to AdminCheckOlder::class.java, R.id.checkrequest to AdminCheckRequest::class.java,
                R.id.out1 to MainActivity::class.java)) {
            admin.click(button)
            assertEquals(screen.name, opened())
        }
    }

    @Test
    fun checkOlderEditsTheLoginAndDeletesTheOlder() {
        older("o1", "somsri")
        val check = open(AdminCheckOlder::class.java)
        assertEquals(listOf("Somsri Dee"), items(check, R.id.OlderList))
        check.pick(R.id.OlderList, 0, DialogInterface.BUTTON_POSITIVE)
        val edit = next()
        assertEquals(admineditolder::class.java, edit.javaClass)
        // The edit screen must be prefilled with the username and an empty password field.
        assertEquals("somsri" to "", edit.text(R.id.editurname) to edit.text(R.id.editpass1))
        edit.type(R.id.editpass1, "new")
        edit.click(R.id.butok)
        assertEquals(Admin::class.java.name, opened())
        // Latitude "18.8" must survive the edit, so editing the login must not overwrite the
        // older's position.
        assertEquals("18.8", load("olderuser/o1", ConRegisterOlder::class.java)!!.latitude)
        login("somsri", "new")
        assertEquals(PageRequest::class.java.name, opened())

        // The neutral button must delete both the older record and its login record, leave the
        // list empty, and start no new screen.
        open(AdminCheckOlder::class.java).pick(R.id.OlderList, 0, DialogInterface.BUTTON_NEUTRAL)
        assertNull(load("olderuser/o1", ConRegisterOlder::class.java))
        assertNull(load("login/o1", Con_Login::class.java))
        assertEquals(listOf<String>(), items(next(), R.id.OlderList))
        assertNull(started())
    }

    @Test
    fun checkListsShowEachRecordOnceAndStopWhenClosed() {
        val lists = listOf(AdminCheckOlder::class.java to R.id.OlderList,
            AdminCheckVolunteer::class.java to R.id.VolunteerList, AdminCheckRequest::class.java to R.id.RequestList)
        // The shown screens stay alive, while the closed ones are destroyed before any records
        // exist.
        val shown = lists.map { Robolectric.buildActivity(it.first).setup().get() }
        val closed = lists.map { Robolectric.buildActivity(it.first).setup().destroy().get() }
        idle()
        for (k in listOf("1", "2")) {
            older("o$k", "somsri$k")
            volunteer("v$k", "somchai$k")
            request("r$k", "o$k", "v$k")
        }
        for ((i, list) in lists.withIndex()) {
            // Two seeded records per list must appear exactly twice in live lists and not at all
            // in destroyed ones.
            assertEquals(2, items(shown[i], list.second).size)
            assertEquals(0, items(closed[i], list.second).size)
        }
    }

    @Test
    fun adminEditsSaveNothingBeforeTheRecordLoads() {
        older("o1", "somsri")
        volunteer("v1", "somchai")
        for ((type, key, ok) in listOf(Triple(admineditolder::class.java, "o1", R.id.butok),
                Triple(admineditvolunteer::class.java, "v1", R.id.BTNOK))) {
            val intent = Intent(RuntimeEnvironment.getApplication(), type).putExtra("key", key)
            // OK is pressed right after create, before idle, so the record has not loaded yet; the
            // stored names must stay unchanged afterwards.
            Robolectric.buildActivity(type, intent).create().get().findViewById<View>(ok).performClick()
            idle()
        }
        assertEquals("Somsri", load("olderuser/o1", ConRegisterOlder::class.java)!!.name)
        assertEquals("Somchai", load("Volunteeruser/v1", Con_VolunRegister::class.java)!!.name)
    }

    @Test
    fun checkVolunteerRetiresAndEditsAVolunteerWhoStillLogsIn() {
        volunteer("v1", "somchai")
        val check = open(AdminCheckVolunteer::class.java)
        assertEquals(listOf("Somchai Jai"), items(check, R.id.VolunteerList))
        check.pick(R.id.VolunteerList, 0, DialogInterface.BUTTON_NEUTRAL)
        // The neutral button must mark the volunteer "retire" rather than delete the record.
        assertEquals("retire", load("Volunteeruser/v1", Con_VolunRegister::class.java)!!.work_status)

        check.pick(R.id.VolunteerList, 0, DialogInterface.BUTTON_POSITIVE)
        val edit = next()
        assertEquals(admineditvolunteer::class.java, edit.javaClass)
        edit.type(R.id.editusername, "chai")
        edit.click(R.id.BTNOK)
        val edited = load("Volunteeruser/v1", Con_VolunRegister::class.java)!!
        // After the edit, the work status must read "normal" again while the new username and the
        // latitude are kept, so the volunteer can still log in.
        assertEquals(listOf("chai", "normal", "18.7"), listOf(edited.username, edited.work_status, edited.latitudeVolun))
        login("chai")
        assertEquals(HomeVolunteer::class.java.name, opened())
    }

    @Test
    fun checkRequestDeletesTheRequestAndClearsTheOldersKey() {
        older("o1", "somsri", keyrequest = "r1")
        request("r1", "o1", "v1")
        open(AdminCheckRequest::class.java).pick(R.id.RequestList, 0, DialogInterface.BUTTON_NEUTRAL)
        assertNull(load("request/r1", ConPageRequest::class.java))
        val older = load("olderuser/o1", ConRegisterOlder::class.java)!!
        // Deleting the request must clear only keyrequest, keeping the older's username and
        // position, and the screen must stay on AdminCheckRequest.
        assertEquals(listOf("", "somsri", "18.8"), listOf(older.keyrequest, older.username, older.latitude))
        assertEquals(AdminCheckRequest::class.java.name, opened())
        assertNull(started())
        // A later key must still be stored, so the deletion must leave nothing behind that resets
        // keyrequest afterwards.
        older("o1", "somsri", keyrequest = "r2")
        assertEquals("r2", load("olderuser/o1", ConRegisterOlder::class.java)!!.keyrequest)
    }
}
