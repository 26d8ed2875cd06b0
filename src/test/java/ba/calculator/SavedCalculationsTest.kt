/*
 * Tests the saved-calculations screen and the deleted screen together. The tests cover
 * newest-first order, filtering by the "query" extra, tapping a card to load it, deleting to the
 * deleted list, and restoring or deleting for good. Cards are reached by child index: child 3 of a
 * card is its button row.
 */
package ba.calculator

import android.content.Intent
import android.os.SystemClock
import android.view.ViewGroup
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavedCalculationsTest {
    /**
     * Without a query the extra is null, and the screen then lists every calculation.
     */
    private fun saved(query: String? = null) =
        launch<SavedCalculationsActivity>(Intent(app, SavedCalculationsActivity::class.java).putExtra("query", query))

    private fun SavedCalculationsActivity.list() = findViewById<LinearLayout>(R.id.savedContainer)

    /** Saves each calculation a clock tick apart, since the store's ids are the save time. */
    private fun save(vararg items: Triple<String, String, String>) = items.forEach {
        store.saveCalculation(it.first, it.second, it.third)
        SystemClock.sleep(1)
    }

    @Test
    fun listsSavedNewestFirstAndFilters() {
        assertEquals(listOf("No saved calculations yet"), texts(saved().list()))
        save(Triple("Rent", "1200*12", "14,400"), Triple("Tip", "80*15", "1,200"))
        // Cards show the expression as stored, not reformatted. Each card ends with its Delete
        // button's label, since texts includes button labels.
        assertEquals(listOf("Tip", "80*15", "= 1,200", "Delete", "Rent", "1200*12", "= 14,400", "Delete"), texts(saved().list()))
        // The query is trimmed and matched regardless of case.
        assertEquals(listOf("Rent", "1200*12", "= 14,400", "Delete"), texts(saved(" rent ").list()))
        // A failed filter has its own message, distinct from the empty-store one.
        assertEquals(listOf("No matching calculations"), texts(saved("xyz").list()))
    }

    @Test
    fun tappingACardLoadsItEvaluated() {
        save(Triple("Rent", "1200*12", "14,400"))
        val a = saved()
        // Child 0 is the only card. Tapping it finishes the screen and starts the calculator with
        // that calculation.
        a.list().getChildAt(0).performClick()
        assertTrue(a.isFinishing)
        val main = launch<MainActivity>(a.started())
        assertEquals("1,200×12", main.text(R.id.tvExpression))
        assertEquals("14,400", main.text(R.id.tvResult))
    }

    @Test
    fun deleteMovesACardToTheDeletedList() {
        save(Triple("Rent", "1200*12", "14,400"), Triple("Tip", "80*15", "1,200"))
        val a = saved()
        ((a.list().getChildAt(0) as ViewGroup).getChildAt(3) as ViewGroup).getChildAt(0).performClick()
        assertEquals(listOf("Rent"), store.getSavedCalculations().map { it.name })
        assertEquals(listOf("Tip"), store.getDeletedCalculations().map { it.name })
        // The list is rebuilt after deleting, so Rent is now first.
        assertEquals("Rent", texts(a.list())[0])
    }

    @Test
    fun deletedScreenRestoresAndDeletesForGood() {
        save(Triple("Rent", "1200*12", "14,400"), Triple("Tip", "80*15", "1,200"), Triple("Tax", "5+5", "10"))
        // Newest first is Tax, Tip, Rent. Dropping the first deletes Tip and Rent and keeps Tax
        // saved.
        store.getSavedCalculations().drop(1).forEach { store.deleteSavedCalculation(it.id) }
        val a = launch<DeletedCalculationsActivity>()
        val list = a.findViewById<LinearLayout>(R.id.deletedContainer)
        assertEquals(listOf("Rent", "1200*12", "= 14,400", "Restore", "Delete"), texts(list.getChildAt(0)))

        ((list.getChildAt(0) as ViewGroup).getChildAt(3) as ViewGroup).getChildAt(0).performClick()
        assertEquals(listOf("Rent", "Tax"), store.getSavedCalculations().map { it.name })
        ((list.getChildAt(0) as ViewGroup).getChildAt(3) as ViewGroup).getChildAt(1).performClick()
        // Permanent delete leaves the saved list unchanged and empties the deleted one.
        assertEquals(listOf("Rent", "Tax"), store.getSavedCalculations().map { it.name })
        assertEquals(listOf("No deleted calculations"), texts(list))
        assertEquals(0, store.getDeletedCalculations().size)
    }
}
