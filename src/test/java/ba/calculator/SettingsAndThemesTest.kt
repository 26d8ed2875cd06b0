/*
 * Tests the settings screen's navigation and external links, and the theme and dark-mode choices
 * stored in the app preferences. They also check that the calculator takes up those choices on
 * restart and on launch, and that the generated view bindings resolve views in three layouts.
 * Themes are checked by resolving the themeBg attribute against colour resources.
 */
package ba.calculator

import android.content.Intent
import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import android.widget.Switch
import ba.calculator.databinding.ActivitySettingsBinding
import ba.calculator.databinding.ActivityThemesBinding
import ba.calculator.databinding.DialogSaveCalculationBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsAndThemesTest {
    /**
     * Reads a colour resource through the application context.
     */
    private fun color(id: Int) = app.getColor(id)

    @Test
    fun settingsCardsOpenScreensAndLinks() {
        val a = launch<SettingsActivity>()
        a.tap(R.id.cardThemes)
        assertEquals(ThemesActivity::class.java.name, a.started().component!!.className)
        a.tap(R.id.cardDeletedCalculations)
        assertEquals(DeletedCalculationsActivity::class.java.name, a.started().component!!.className)
        // Each link card must start a view intent for an https address; the host is not checked.
        for (card in listOf(R.id.cardTermsConditions, R.id.cardPrivacyPolicy, R.id.cardAboutUsSettings, R.id.cardStartWebProjectSettings)) {
            a.tap(card)
            val intent = a.started()
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertTrue(intent.data!!.scheme == "https")
        }
        a.tap(R.id.btnBackSettings)
        assertTrue(a.isFinishing)
    }

    @Test
    fun linkWithNothingToOpenItShowsAMessage() {
        // Makes Robolectric resolve started intents against installed activities, so the link has
        // no handler and starting it fails. The screen must report that with a toast.
        shadowOf(app).checkActivities(true)
        launch<SettingsActivity>().tap(R.id.cardPrivacyPolicy)
        assertEquals("Unable to open link", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun themeCardStoresThemeAndRecolours() {
        // The controller is kept so the activity can be re-read after the tap's posted work runs.
        val controller = Robolectric.buildActivity(ThemesActivity::class.java).setup()
        controller.get().tap(R.id.cardThemeBlue)
        idle()
        // The choice is stored as "blue" under app_theme, and the background resolves to the blue
        // light colour.
        assertEquals("blue", prefs.getString("app_theme", null))
        assertEquals(color(R.color.blue_bg_light), controller.get().resolveAttrColor(R.attr.themeBg))
    }

    @Test
    fun darkModeSwitchStoresItAndShowsIt() {
        val controller = Robolectric.buildActivity(ThemesActivity::class.java).setup()
        // Dark mode starts off.
        assertFalse(controller.get().findViewById<Switch>(R.id.switchDarkMode).isChecked)
        controller.get().findViewById<Switch>(R.id.switchDarkMode).isChecked = true
        idle()
        assertTrue(prefs.getBoolean("dark_mode", false))
        // Dark mode with the default gold theme resolves to the gold dark background.
        assertEquals(color(R.color.gold_bg_dark), controller.get().resolveAttrColor(R.attr.themeBg))
        // A new launch reads the switch state back from the preferences.
        assertTrue(launch<ThemesActivity>().findViewById<Switch>(R.id.switchDarkMode).isChecked)
    }

    @Test
    fun calculatorTakesUpTheChosenTheme() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(color(R.color.gold_bg_light), controller.get().resolveAttrColor(R.attr.themeBg))
        // The preferences are written directly, with no UI involved.
        prefs.edit().putString("app_theme", "red").putBoolean("dark_mode", true).apply()
        // Restarting the running calculator must apply the new theme, as must a fresh launch.
        controller.pause().stop().restart()
        idle()
        assertEquals(color(R.color.red_bg_dark), controller.get().resolveAttrColor(R.attr.themeBg))
        assertEquals(color(R.color.red_bg_dark), launch<MainActivity>().resolveAttrColor(R.attr.themeBg))
    }

    @Test
    fun bindingsFindEveryView() {
        // Wrapping the app in one of its themes lets layout theme attributes resolve without an
        // activity.
        val inflater = LayoutInflater.from(ContextThemeWrapper(app, R.style.Theme_BACalculator_Gold_Light))
        assertNotNull(ActivitySettingsBinding.inflate(inflater).cardThemes)
        assertNotNull(ActivityThemesBinding.inflate(inflater).switchDarkMode)
        val dialog = DialogSaveCalculationBinding.inflate(inflater)
        // The dialog layout's root view carries the saveDialogRoot id.
        assertEquals(dialog.root, dialog.saveDialogRoot)
        assertNotNull(dialog.tvSaveDialogTitle)
    }
}
