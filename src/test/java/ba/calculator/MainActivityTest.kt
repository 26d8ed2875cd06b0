/*
 * Drives MainActivity key by key and reads the expression and result displays as strings. The
 * tests cover evaluation, brackets and percent, sign, clear and delete, refused keys, division by
 * zero, history, the save dialog, the drawer's search and navigation, and loading by intent. Each
 * read of `main` launches a new activity, so every test stores it once in `a`. Store reads go
 * through TestSupport's getter and see what the activity wrote.
 */
package ba.calculator

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val main get() = launch<MainActivity>()

    @Test
    fun typesAndEvaluates() {
        val a = main
        // Multiply is shown as ×, and 33 shows precedence, with 7×3 worked out before the
        // addition.
        a.tap(R.id.btn1, R.id.btn2, R.id.btnPlus, R.id.btn7, R.id.btnMultiply, R.id.btn3, R.id.btnEquals)
        assertEquals("12+7×3", a.text(R.id.tvExpression))
        assertEquals("33", a.text(R.id.tvResult))
        // A digit after a result starts a new number, grouped the Indian way by default.
        a.tap(R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7)
        assertEquals(View.GONE, a.findViewById<View>(R.id.tvExpression).visibility)
        assertEquals("12,34,567", a.text(R.id.tvResult))
    }

    @Test
    fun bracketsAndPercent() {
        val a = main
        // One bracket key serves both sides: the first tap opens a bracket and the tap after 3
        // closes it.
        a.tap(R.id.btnBracket, R.id.btn2, R.id.btnPlus, R.id.btn3, R.id.btnBracket, R.id.btnMultiply, R.id.btn4, R.id.btnEquals)
        assertEquals("(2+3)×4", a.text(R.id.tvExpression))
        assertEquals("20", a.text(R.id.tvResult))
        // Starting a new number after 20, 50% gives 0.5, so percent divides by 100.
        a.tap(R.id.btn5, R.id.btn0, R.id.btnPercent, R.id.btnEquals)
        assertEquals("0.5", a.text(R.id.tvResult))
    }

    @Test
    fun signClearAndDelete() {
        val a = main
        // The sign key negates the leading number: the sign shows as a hyphen, while the operator
        // stays a minus sign.
        a.tap(R.id.btn5, R.id.btnMinus, R.id.btn3, R.id.btnPlusMinus)
        assertEquals("-5−3", a.text(R.id.tvResult))
        // The second press removes the sign, and delete drops the trailing 3.
        a.tap(R.id.btnPlusMinus, R.id.btnDelete)
        assertEquals("5−", a.text(R.id.tvResult))
        a.tap(R.id.btnClear)
        // Clear returns the display to "0".
        assertEquals("0", a.text(R.id.tvResult))
        // A sign before a bracket negates the bracket's value.
        a.tap(R.id.btnMinus, R.id.btnBracket, R.id.btn2, R.id.btnPlus, R.id.btn3, R.id.btnBracket, R.id.btnEquals)
        assertEquals("-5", a.text(R.id.tvResult))
    }

    @Test
    fun keysRefuseMalformedInput() {
        val a = main
        // A leading ×, a second dot in 1.5 and a × right after + are all ignored.
        a.tap(R.id.btnMultiply, R.id.btn1, R.id.btnDot, R.id.btn5, R.id.btnDot, R.id.btnPlus, R.id.btnMultiply)
        assertEquals("1.5+", a.text(R.id.tvResult))
        // 8−3−2 gives 3, so subtraction groups left to right.
        a.tap(R.id.btnClear, R.id.btn8, R.id.btnMinus, R.id.btn3, R.id.btnMinus, R.id.btn2, R.id.btnEquals)
        assertEquals("3", a.text(R.id.tvResult))
    }

    @Test
    fun divisionByZeroShowsError() {
        val a = main
        a.tap(R.id.btn5, R.id.btnDivide, R.id.btn0, R.id.btnEquals)
        // Division by zero shows Error and adds nothing to history.
        assertEquals("Error", a.text(R.id.tvResult))
        assertEquals(0, store.getHistory().size)
    }

    @Test
    fun everyEvaluationGoesToHistory() {
        val a = main
        // × right after = continues from the result 5, so the second entry is 5×4. History lists
        // it first.
        a.tap(R.id.btn2, R.id.btnPlus, R.id.btn3, R.id.btnEquals, R.id.btnMultiply, R.id.btn4, R.id.btnEquals)
        assertEquals(listOf("5×4" to "20", "2+3" to "5"), store.getHistory().map { it.expression to it.result })
    }

    /**
     * Opens the save dialog, fills the name field and confirms. It relies on the dialog just shown
     * being the latest one.
     */
    private fun saveAs(a: MainActivity, name: String) {
        a.tap(R.id.btnSave)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(R.id.etCalcName).setText(name)
        dialog.findViewById<View>(R.id.btnConfirmSave).performClick()
    }

    @Test
    fun savesNamedCalculation() {
        val a = main
        a.tap(R.id.btn6, R.id.btnMultiply, R.id.btn7)
        // The name is trimmed. The expression is stored with * while the display shows ×, and the
        // result is 42 even though = was not pressed.
        saveAs(a, " Answer ")
        assertEquals("Calculation saved", ShadowToast.getTextOfLatestToast())
        val saved = store.getSavedCalculations().single()
        assertEquals(listOf("Answer", "6*7", "42"), listOf(saved.name, saved.expression, saved.result))
        // After equals the calculation that gave the result is saved, not the result alone.
        a.tap(R.id.btnEquals)
        saveAs(a, "Again")
        // first() is the newest save.
        assertEquals("6*7", store.getSavedCalculations().first().expression)
    }

    @Test
    fun saveNeedsACalculationAndNamesBlankOnes() {
        val a = main
        a.tap(R.id.btnSave)
        // With nothing typed, saving shows a toast instead of the dialog.
        assertEquals("Nothing to save", ShadowToast.getTextOfLatestToast())
        a.tap(R.id.btn9)
        saveAs(a, "  ")
        // A blank name is stored as "Calculation".
        assertEquals("Calculation", store.getSavedCalculations().single().name)
    }

    @Test
    fun drawerSearchesAndLoadsSavedCalculations() {
        store.saveCalculation("Rent", "1200*12", "14,400")
        store.saveCalculation("Tip", "80*15%", "12")
        val a = main
        val sidebar = a.findViewById<View>(R.id.sidebar)
        val results = a.findViewById<LinearLayout>(R.id.sidebarResultsContainer)
        assertEquals(View.GONE, sidebar.visibility)
        a.tap(R.id.btnMenu)
        assertEquals(View.VISIBLE, sidebar.visibility)
        assertEquals("Saved calculations", a.text(R.id.tvSearchInfo))
        // The first text of each card is its name, and Tip is newer than Rent.
        assertEquals(listOf("Tip", "Rent"), (0 until results.childCount).map { texts(results.getChildAt(it))[0] })

        val search = a.findViewById<EditText>(R.id.etSearchCalc)
        // Filtering follows each text change, and no match empties the results.
        search.setText("zzz")
        assertEquals("No matching saved calculations", a.text(R.id.tvSearchInfo))
        assertEquals(0, results.childCount)
        // The query matches the result text "14,400", and the expression is displayed reformatted.
        search.setText("14,4")
        assertEquals(listOf("Rent", "1,200×12", "= 14,400"), texts(results))

        // Loading from the drawer closes it and shows the calculation as evaluated, so + 1
        // continues from 14,400.
        results.getChildAt(0).performClick()
        assertEquals("1,200×12", a.text(R.id.tvExpression))
        assertEquals("14,400", a.text(R.id.tvResult))
        assertEquals(View.GONE, sidebar.visibility)
        a.tap(R.id.btnPlus, R.id.btn1, R.id.btnEquals)
        assertEquals("14,401", a.text(R.id.tvResult))
    }

    @Test
    fun drawerItemsNavigate() {
        val a = main
        val sidebar = a.findViewById<View>(R.id.sidebar)
        a.tap(R.id.btnMenu, R.id.itemHome)
        assertEquals(View.GONE, sidebar.visibility)
        // With no saved calculations the drawer shows the empty-store message.
        assertEquals("No saved calculations yet", a.text(R.id.tvSearchInfo))
        for ((item, screen) in listOf(
            R.id.itemHistory to HistoryActivity::class.java,
            R.id.itemSaved to SavedCalculationsActivity::class.java,
            R.id.itemSettings to SettingsActivity::class.java
        )) {
            a.tap(R.id.btnMenu, item)
            // started() takes the next started intent, so every menu item is checked against its
            // own launch.
            assertEquals(screen.name, a.started().component!!.className)
            assertEquals(View.GONE, sidebar.visibility)
        }
        // The Saved screen opens filtered by what the drawer's search box holds.
        a.findViewById<EditText>(R.id.etSearchCalc).setText(" rent ")
        a.tap(R.id.btnMenu, R.id.itemSaved)
        // The drawer's query reaches the Saved screen trimmed.
        assertEquals("rent", a.started().getStringExtra("query"))
    }

    @Test
    fun showsCalculationHandedInByIntent() {
        // Only the expression is passed. The calculator computes 3,000 itself and formats the
        // expression with grouping and ×.
        val a = launch<MainActivity>(Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_LOAD_EXPRESSION, "1000*3"))
        assertEquals("1,000×3", a.text(R.id.tvExpression))
        assertEquals("3,000", a.text(R.id.tvResult))
    }
}
