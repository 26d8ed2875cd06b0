/*
 * Lets the user pick one of eight colour themes and turn dark mode on or off. Choices go to the
 * same "ba_calc_prefs" keys that ThemeUtils.applySavedTheme reads, and recreate() then runs
 * onCreate again, so the new style applies at once. Other screens pick it up when they next run
 * onCreate.
 */
package ba.calculator

import android.content.Context
import android.os.Bundle
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.google.android.material.switchmaterial.SwitchMaterial

class ThemesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeUtils.applySavedTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_themes)

        // The file name and keys must match those read in ThemeUtils, or choices made here would
        // never take effect.
        val prefs = getSharedPreferences("ba_calc_prefs", Context.MODE_PRIVATE)

        findViewById<ImageButton>(R.id.btnBack).setOnClickListener {
            finish()
        }

        val switchDarkMode = findViewById<SwitchMaterial>(R.id.switchDarkMode)
        // The switch is set from the saved flag before its listener is attached, so this initial
        // setting does not trigger a save or a recreate.
        switchDarkMode.isChecked = prefs.getBoolean("dark_mode", false)

        // Saves the flag for ThemeUtils, sets AppCompat's default night mode to match, and
        // rebuilds this screen with the Dark or Light variant.
        switchDarkMode.setOnCheckedChangeListener { _, isChecked ->
            prefs.edit().putBoolean("dark_mode", isChecked).apply()
            AppCompatDelegate.setDefaultNightMode(
                if (isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            )
            recreate()
        }

        // Each card's name must match a branch in applySavedTheme; any other string would fall
        // back to gold.
        findViewById<LinearLayout>(R.id.cardThemeGold).setOnClickListener { setThemeAndRefresh("gold") }
        findViewById<LinearLayout>(R.id.cardThemeBlue).setOnClickListener { setThemeAndRefresh("blue") }
        findViewById<LinearLayout>(R.id.cardThemeGreen).setOnClickListener { setThemeAndRefresh("green") }
        findViewById<LinearLayout>(R.id.cardThemeRed).setOnClickListener { setThemeAndRefresh("red") }
        findViewById<LinearLayout>(R.id.cardThemeBlack).setOnClickListener { setThemeAndRefresh("black") }
        findViewById<LinearLayout>(R.id.cardThemeOrange).setOnClickListener { setThemeAndRefresh("orange") }
        findViewById<LinearLayout>(R.id.cardThemePurple).setOnClickListener { setThemeAndRefresh("purple") }
        findViewById<LinearLayout>(R.id.cardThemeTeal).setOnClickListener { setThemeAndRefresh("teal") }
    }

    private fun setThemeAndRefresh(themeName: String) {
        val prefs = getSharedPreferences("ba_calc_prefs", Context.MODE_PRIVATE)
        // apply() updates the in-memory preferences at once, so the recreated activity already
        // reads the new name when it runs applySavedTheme.
        prefs.edit().putString("app_theme", themeName).apply()
        recreate()
    }
}
