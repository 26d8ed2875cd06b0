/*
 * Launches whichever activity the manifest marks as the launcher, the way the system does. It
 * prints the calculator's result display and renders the whole window to a PNG file. Native
 * graphics mode makes drawing produce real pixels rather than blank bitmaps.
 */
package ba.calculator

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper.getMainLooper
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as Android would: the manifest's launcher activity, on Robolectric. Prints what
 * the calculator's display shows and writes a screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // The `!!` makes the test fail outright if the manifest declares no launcher activity.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // Resolving the class by name follows the manifest, and asSubclass throws if that class is
        // not an Activity.
        val launcher = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        shadowOf(getMainLooper()).idle()
        println("Display: " + activity.findViewById<TextView>(R.id.tvResult).text)
        val root = activity.window.decorView
        // createBitmap rejects a zero width or height, so this needs the window laid out by setup
        // and idle.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and opening the stream fails if target
        // does not exist.
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
