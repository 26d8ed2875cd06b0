/*
 * Lists the saved calculations from CalculationStore as cards and can narrow them to those
 * matching an optional "query" extra. loadSaved rebuilds the whole list from the store each time
 * it runs: in onCreate, again in onResume, and after every delete. So the screen always mirrors
 * the store rather than keeping its own copy. Tapping a card hands its expression to MainActivity
 * and closes this screen, while each card's Delete button removes that entry from the store.
 */
package ba.calculator

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

class SavedCalculationsActivity : AppCompatActivity() {
    private lateinit var store: CalculationStore
    private lateinit var container: LinearLayout
    /**
     * Search text fixed once in onCreate; blank means every saved calculation is shown.
     */
    private var query: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved theme is set before super.onCreate and before inflation, so views and
        // resolveAttrColor see the chosen theme's attributes.
        ThemeUtils.applySavedTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saved_calculations)
        // A missing extra becomes "", and surrounding spaces are dropped, so "  tax " filters by
        // "tax".
        query = intent.getStringExtra("query")?.trim().orEmpty()
        store = CalculationStore(this)
        container = findViewById(R.id.savedContainer)

        findViewById<ImageButton>(R.id.btnBack).setOnClickListener { finish() }
        loadSaved()
    }

    override fun onResume() {
        super.onResume()
        loadSaved()
    }

    private fun loadSaved() {
        // Clears the previous cards first; without this each refresh would append a second copy of
        // the list.
        container.removeAllViews()
        // A case-insensitive match on name, expression or result keeps an item; for example, query
        // "12" keeps an entry whose result is "120".
        val items = store.getSavedCalculations().filter {
            query.isBlank() || it.name.contains(query, ignoreCase = true) || it.expression.contains(query, ignoreCase = true) || it.result.contains(query, ignoreCase = true)
        }
        if (items.isEmpty()) {
            container.addView(TextView(this).apply {
                // The wording tells an empty store apart from a search that matched nothing.
                text = if (query.isBlank()) "No saved calculations yet" else "No matching calculations"
                setTextColor(resolveAttrColor(R.attr.themeText))
                textSize = 18f
            })
            return
        }

        items.forEach { item ->
            val card = calculationCard(item.name, item.expression, item.result).apply {
                // Reopens the calculation in MainActivity. CLEAR_TOP with SINGLE_TOP reuses an
                // existing MainActivity in the task and drops screens above it, instead of
                // stacking a new copy.
                setOnClickListener {
                    startActivity(
                        Intent(this@SavedCalculationsActivity, MainActivity::class.java).apply {
                            putExtra(MainActivity.EXTRA_LOAD_EXPRESSION, item.expression)
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        }
                    )
                    finish()
                }
            }
            // A right-aligned row under the card's text holds the Delete button.
            card.addView(LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.END
                setPadding(0, 18, 0, 0)
                addView(Button(this@SavedCalculationsActivity).apply {
                    text = "Delete"
                    isAllCaps = false
                    background = resources.getDrawable(R.drawable.bg_button_operator, theme)
                    setTextColor(resources.getColorStateList(R.drawable.text_button_operator, theme))
                    setOnClickListener {
                        // The entry is removed by id, then the list is rebuilt from the store so
                        // the card disappears, or the empty message appears.
                        store.deleteSavedCalculation(item.id)
                        loadSaved()
                    }
                })
            })
            container.addView(card)
        }
    }
}
