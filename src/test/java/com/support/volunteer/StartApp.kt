/*
 * Renders the launcher screen rather than asserting on it. The activity is resolved the way a
 * launcher resolves it, so whichever activity the manifest marks as launcher is the one built.
 * NATIVE graphics mode makes drawing produce real pixels.
 */
package com.support.volunteer

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

// Starts the app as a launcher does and writes its first screen to target/start.png.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(launch, 0)!!.activityInfo
        launch.setClassName(info.packageName, info.name)
        // setup() runs through resume, so the views are laid out and have a size before they are
        // drawn.
        val activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity::class.java), launch).setup().get()
        val root = activity.window.decorView.rootView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory; if the target folder is missing,
        // outputStream throws.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
