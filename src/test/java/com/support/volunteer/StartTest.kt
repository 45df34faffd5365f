/*
 * Checks that the launcher entry, the register menu and the sign-up choices each lead to the
 * expected screen, and that two further screens open.
 */
package com.support.volunteer

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherOpensLoginWhoseMenuLeadsToEachSignUp() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The manifest's launcher activity must be MainActivity.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(launch, 0)!!.activityInfo.name)
        open(MainActivity::class.java).menu(R.id.register)
        val register = next()
        assertEquals(PageRegister::class.java, register.javaClass)
        // Each press is checked by popping its own launch, so the three buttons are tested
        // independently on the same register screen.
        for ((button, screen) in listOf(R.id.selectRegisOld to RegisterOlder::class.java,
                R.id.selectRegisVolun to VolunteerRegister::class.java, R.id.Backone to MainActivity::class.java)) {
            register.click(button)
            assertEquals(screen.name, started()!!.component!!.className)
        }
    }

    @Test
    fun searchAndTestScreensOpen() {
        // Passes as long as the screen opens without throwing.
        open(test111::class.java)
        open(Search1::class.java).click(R.id.Cancelon1)
        assertEquals(HomeOlder::class.java.name, started()!!.component!!.className)
    }
}
