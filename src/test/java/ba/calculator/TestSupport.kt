/*
 * Shared Robolectric helpers used by every test class here. They cover the application and its
 * stores, draining the main looper, launching activities, tapping views, reading text and the last
 * started intent, and collecting the text in a view tree.
 */
package ba.calculator

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

val app get() = RuntimeEnvironment.getApplication()
/**
 * Each read builds a new store, so tests see whatever an activity has just written.
 */
val store get() = CalculationStore(app)
val prefs get() = app.getSharedPreferences("ba_calc_prefs", 0)

fun idle() = shadowOf(getMainLooper()).idle()

inline fun <reified T : Activity> launch(intent: Intent? = null): T =
    Robolectric.buildActivity(T::class.java, intent).setup().get().also { idle() }

/**
 * Clicks each view in the order given.
 */
fun Activity.tap(vararg ids: Int) = ids.forEach { findViewById<View>(it).performClick() }

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

/**
 * Takes the next started intent off Robolectric's queue, and fails if none was started.
 */
fun Activity.started(): Intent = shadowOf(this).nextStartedActivity

/** Every text shown below [view], in order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

