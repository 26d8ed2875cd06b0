/*
 * Shows the stored calculation history as cards and hands a tapped entry back to the calculator.
 * Clear History empties the store and redraws the list. Tapping a card starts MainActivity with
 * the entry's expression and result as extras, then closes this screen.
 */
package ba.calculator

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

class HistoryActivity : AppCompatActivity() {
    private lateinit var store: CalculationStore
    private lateinit var container: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeUtils.applySavedTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)
        store = CalculationStore(this)
        container = findViewById(R.id.historyContainer)

        findViewById<ImageButton>(R.id.btnBack).setOnClickListener { finish() }
        findViewById<Button>(R.id.btnClearHistory).setOnClickListener {
            // Redrawing right away swaps the list for the empty message.
            store.clearHistory()
            loadHistory()
        }
        loadHistory()
    }

    /**
     * Rebuilds the list from the store, newest first as addToHistory keeps it.
     */
    private fun loadHistory() {
        // Removes the previous cards so a redraw does not duplicate them.
        container.removeAllViews()
        val entries = store.getHistory()
        if (entries.isEmpty()) {
            container.addView(TextView(this).apply {
                text = "No history yet"
                setTextColor(resolveAttrColor(R.attr.themeText))
                textSize = 18f
            })
            return
        }

        entries.forEach { entry ->
            val card = calculationCard(null, entry.expression, entry.result).apply {
                setOnClickListener {
                    // Hands the entry back to the calculator below, shown as evaluated, so the next
                    // operator continues from its result.
                    startActivity(
                        Intent(this@HistoryActivity, MainActivity::class.java).apply {
                            putExtra(MainActivity.EXTRA_LOAD_EXPRESSION, entry.expression)
                            putExtra(MainActivity.EXTRA_LOAD_RESULT, entry.result)
                            // If a MainActivity is already in the task, CLEAR_TOP drops the
                            // screens above it. SINGLE_TOP then hands it this intent instead of
                            // creating a new instance.
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        }
                    )
                    // Finishing keeps this screen out of the back stack, so Back from the
                    // calculator does not return here.
                    finish()
                }
            }
            container.addView(card)
        }
    }
}
