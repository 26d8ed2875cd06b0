/*
 * Applies the look the user chose and builds themed views. applySavedTheme reads a theme name and
 * a dark-mode flag from the "ba_calc_prefs" preferences and sets the matching style on an
 * activity. This must happen before its views are inflated. resolveAttrColor then reads colour
 * attributes from that active theme, and calculationCard uses those colours to build the card
 * views that the calculation lists show. A different saved name or flag therefore changes every
 * colour here.
 */
package ba.calculator

import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

object ThemeUtils {
    /**
     * Needs to be called before setContentView; the activities call it even before super.onCreate.
     */
    fun applySavedTheme(activity: Activity) {
        val prefs = activity.getSharedPreferences("ba_calc_prefs", Context.MODE_PRIVATE)
        // With nothing saved the theme is "gold", and the elvis covers a null result from
        // getString.
        val themeName = prefs.getString("app_theme", "gold") ?: "gold"
        val darkMode = prefs.getBoolean("dark_mode", false)

        // Each known name picks its Dark or Light style from the flag, and any other name falls
        // back to gold; for example, "pink" with dark mode on gives Theme_BACalculator_Gold_Dark.
        val themeRes =
            when (themeName) {
                "orange" -> if (darkMode) R.style.Theme_BACalculator_Orange_Dark else R.style.Theme_BACalculator_Orange_Light
                "purple" -> if (darkMode) R.style.Theme_BACalculator_Purple_Dark else R.style.Theme_BACalculator_Purple_Light
                "red" -> if (darkMode) R.style.Theme_BACalculator_Red_Dark else R.style.Theme_BACalculator_Red_Light
                "blue" -> if (darkMode) R.style.Theme_BACalculator_Blue_Dark else R.style.Theme_BACalculator_Blue_Light
                "gold" -> if (darkMode) R.style.Theme_BACalculator_Gold_Dark else R.style.Theme_BACalculator_Gold_Light
                "teal" -> if (darkMode) R.style.Theme_BACalculator_Teal_Dark else R.style.Theme_BACalculator_Teal_Light
                "black" -> if (darkMode) R.style.Theme_BACalculator_Black_Dark else R.style.Theme_BACalculator_Black_Light
                "green" -> if (darkMode) R.style.Theme_BACalculator_Green_Dark else R.style.Theme_BACalculator_Green_Light
                else -> if (darkMode) R.style.Theme_BACalculator_Gold_Dark else R.style.Theme_BACalculator_Gold_Light
            }

        activity.setTheme(themeRes)
    }
}

/**
 * Looks up a single attribute in the activity's current theme and returns its colour, or 0 when
 * the theme does not define it.
 */
fun Activity.resolveAttrColor(attr: Int): Int {
    val typedArray = theme.obtainStyledAttributes(intArrayOf(attr))
    val color = typedArray.getColor(0, 0)
    // The TypedArray is recycled after reading so it goes back to the system pool.
    typedArray.recycle()
    return color
}

/**
 * A card in the theme's colours showing a calculation: its name when there is one, its expression
 * and "= result".
 */
fun Activity.calculationCard(name: String?, expression: String, result: String) = LinearLayout(this).apply {
    orientation = LinearLayout.VERTICAL
    setBackgroundResource(R.drawable.bg_theme_card)
    // setPadding and the margin below take raw pixels, so the spacing looks different on screens
    // of different density.
    setPadding(28, 28, 28, 28)
    layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    ).apply { bottomMargin = 20 }
    // A null name leaves out the title row; a blank one shows "Calculation" instead.
    if (name != null) {
        addView(TextView(this@calculationCard).apply {
            text = name.ifBlank { "Calculation" }
            textSize = 19f
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            setTextColor(resolveAttrColor(R.attr.themeText))
        })
    }
    addView(TextView(this@calculationCard).apply {
        text = expression
        textSize = 16f
        setPadding(0, 12, 0, 0)
        setTextColor(resolveAttrColor(R.attr.themeTextSecondary))
    })
    addView(TextView(this@calculationCard).apply {
        // The result is prefixed, so "42" appears as "= 42" in the largest text on the card.
        text = "= $result"
        textSize = 24f
        setPadding(0, 8, 0, 0)
        setTextColor(resolveAttrColor(R.attr.themeText))
    })
}
