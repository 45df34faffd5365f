/*
 * Robolectric tests of the login screen seed older, volunteer, request and admin login records,
 * then log in. They check which home screen each role reaches and that the key extra points back
 * to the user's own login record. Wrong input must show a specific toast and start nothing.
 * Records changed while the screen is open must take effect on the next attempt, and the map
 * screen must mark the coordinates passed in its extras.
 */
package com.support.volunteer

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun eachRoleLogsInToItsHome() {
        older("o1", "somsri")
        older("o2", "somjai")
        // The request's status "1" is what sends somjai to HomeOlder, while somsri, who has no
        // request, goes to PageRequest.
        request("r2", "o2", "v1", "1")
        volunteer("v1", "somchai")
        save("login/a1", Con_Login("a1", "admin", storedPw, "Admin"))
        for ((username, screen) in listOf("somsri" to PageRequest::class.java, "somjai" to HomeOlder::class.java,
                "somchai" to HomeVolunteer::class.java, "admin" to Admin::class.java)) {
            login(username)
            val intent = started()!!
            assertEquals(username, screen.name, intent.component!!.className)
            // Admin is skipped here; every other role must receive a key whose login record
            // carries the same username.
            if (screen != Admin::class.java) assertEquals(load("login/${intent.getStringExtra("key")}", Con_Login::class.java)!!.username, username)
        }
    }

    @Test
    fun wrongInputIsToldAndGoesNowhere() {
        older("o1", "somsri")
        // An empty username, an unknown user and a wrong password each have their own toast.
        for ((username, password, message) in listOf(Triple("", "pw", "Please input UserName"),
                Triple("nobody", "pw", "Username is Wrong"), Triple("somsri", "bad", "Password is Wrong"))) {
            login(username, password)
            assertEquals(message, toast())
            assertNull(started())
        }
    }

    @Test
    fun loginFollowsRecordsChangedWhileTheScreenIsOpen() {
        older("o1", "somsri")
        request("r1", "o1", "v1", "1")
        val screen = open(MainActivity::class.java)
        // The password and the request status change after the screen has opened; the old password
        // must then fail and the new one succeed.
        save("login/o1", Con_Login("o1", "somsri", PasswordHash.hash("new"), "Older"))
        request("r1", "o1", "v1", "0")
        screen.type(R.id.loginusername, "somsri")
        for ((password, message) in listOf("pw" to "Password is Wrong", "new" to null)) {
            ShadowToast.reset()
            screen.type(R.id.Logpass122, password)
            screen.click(R.id.LoginButton)
            assertEquals(message, toast())
        }
        // With the request status now "0", the older must land on PageRequest instead of
        // HomeOlder.
        assertEquals(PageRequest::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun mapMarksMeAtTheGivenPosition() {
        val maps = open(MapsActivity::class.java, "latitude" to "18.79", "longitude" to "98.98")
        // The map fragment's view is cast to a TextView, and its text must include the coordinates
        // taken from the extras.
        val shown = (maps.supportFragmentManager.findFragmentById(R.id.map)!!.view as TextView).text.toString()
        assertTrue(shown, shown.contains("Me at lat/lng: (18.79,98.98)"))
    }
}
