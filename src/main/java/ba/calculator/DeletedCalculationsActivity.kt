/*
 * Lists the store's deleted calculations as cards, each with a Restore button and a permanent
 * Delete button. Both lateinit fields are set in onCreate before loadDeleted first runs. Every
 * button runs its store action and then rebuilds the whole list, so the screen never edits cards
 * in place.
 */
package ba.calculator

import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

class DeletedCalculationsActivity : AppCompatActivity() {
    private lateinit var store: CalculationStore
    private lateinit var container: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeUtils.applySavedTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deleted_calculations)
        store = CalculationStore(this)
        container = findViewById(R.id.deletedContainer)

        findViewById<ImageButton>(R.id.btnBack).setOnClickListener { finish() }
        loadDeleted()
    }

    /**
     * Rebuilds the whole list from the store, after each restore or permanent delete too.
     */
    private fun loadDeleted() {
        // Clearing first keeps a rebuild from adding cards next to the old ones.
        container.removeAllViews()
        val items = store.getDeletedCalculations()
        // With nothing deleted, a single message is shown in place of cards.
        if (items.isEmpty()) {
            container.addView(TextView(this).apply {
                text = "No deleted calculations"
                setTextColor(resolveAttrColor(R.attr.themeText))
                textSize = 18f
            })
            return
        }

        items.forEach { item ->
            val card = calculationCard(item.name, item.expression, item.result)
            // The button row is added after the card's own views. The tests reach it as the card's
            // child 3, with Restore at index 0 and Delete at index 1, so this order matters.
            card.addView(LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.END
                setPadding(0, 18, 0, 0)
                // Each lambda captures its own item's id, so a button acts only on its card.
                addView(cardButton("Restore") { store.restoreDeletedCalculation(item.id) })
                addView(cardButton(getString(R.string.delete)) { store.permanentlyDeleteCalculation(item.id) })
            })
            container.addView(card)
        }
    }

    /**
     * Margins are raw pixels, not density-scaled. This also holds for the 18-pixel padding above.
     */
    private fun cardButton(label: String, action: () -> Unit) = Button(this).apply {
        text = label
        isAllCaps = false
        background = resources.getDrawable(R.drawable.bg_button_operator, theme)
        setTextColor(resources.getColorStateList(R.drawable.text_button_operator, theme))
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply { marginStart = 16 }
        // The store action runs before the reload, so the rebuilt list reads the changed state.
        setOnClickListener {
            action()
            loadDeleted()
        }
    }
}
