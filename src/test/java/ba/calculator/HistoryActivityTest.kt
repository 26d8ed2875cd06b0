/*
 * Tests the history screen against CalculationStore on Robolectric's shared preferences. The tests
 * cover listing order, unreadable stored data, clearing, tapping an entry into the calculator, and
 * Back. Each launch re-reads the store, so entries are added before launching.
 */
package ba.calculator

import android.content.Intent
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {
    private fun HistoryActivity.list() = findViewById<LinearLayout>(R.id.historyContainer)

    @Test
    fun listsHistoryNewestFirst() {
        assertEquals(listOf("No history yet"), texts(launch<HistoryActivity>().list()))
        store.addToHistory("2+2", "4")
        store.addToHistory("1,000×3", "3,000")
        // The newest entry is listed first, and each entry is shown as its expression followed by
        // "= result".
        assertEquals(listOf("1,000×3", "= 3,000", "2+2", "= 4"), texts(launch<HistoryActivity>().list()))
    }

    @Test
    fun unreadableStoredHistoryReadsAsEmptyAndIsReplaced() {
        // Writes unparsable text straight into the preference the store keeps history under. The
        // screen must show it as empty, and the next add must overwrite it.
        app.getSharedPreferences("ba_calculation_store", 0).edit().putString("history_calculations", "{broken").apply()
        assertEquals(listOf("No history yet"), texts(launch<HistoryActivity>().list()))
        store.addToHistory("2+2", "4")
        assertEquals(listOf("2+2", "= 4"), texts(launch<HistoryActivity>().list()))
    }

    @Test
    fun clearEmptiesHistory() {
        store.addToHistory("2+2", "4")
        val a = launch<HistoryActivity>()
        a.tap(R.id.btnClearHistory)
        assertEquals(0, store.getHistory().size)
        assertEquals(listOf("No history yet"), texts(a.list()))
    }

    @Test
    fun tappingAnEntryLoadsItIntoTheCalculator() {
        store.addToHistory("12+7×3", "33")
        val a = launch<HistoryActivity>()
        // Child 0 is the only entry's card.
        a.list().getChildAt(0).performClick()
        val intent = a.started()
        assertTrue(a.isFinishing)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.flags)

        // The started intent is launched as a fresh MainActivity.
        val main = launch<MainActivity>(intent)
        assertEquals("12+7×3", main.text(R.id.tvExpression))
        assertEquals("33", main.text(R.id.tvResult))
        // Subtracting 3 from the loaded 33 gives 30, which shows the entry arrives evaluated and
        // the next operator continues from its result.
        main.tap(R.id.btnMinus, R.id.btn3, R.id.btnEquals)
        assertEquals("30", main.text(R.id.tvResult))
    }

    @Test
    fun backReturnsToTheCalculator() {
        val a = launch<HistoryActivity>()
        a.tap(R.id.btnBack)
        assertTrue(a.isFinishing)
    }
}
