/*
 * Robolectric tests drive ConverterActivity only through its widgets. They pick a category, pick
 * both units, type a value, tap convert and read the result text. The convert helper depends on
 * the category order in the activity and on idle() letting the category selection reach its
 * listener.
 */
package ba.calculator

import android.widget.EditText
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConverterActivityTest {
    private fun ConverterActivity.spinner(id: Int) = findViewById<Spinner>(id)

    /**
     * Reads every item of the spinner's adapter, in order.
     */
    private fun ConverterActivity.units(id: Int) = spinner(id).adapter.let { a -> (0 until a.count).map { a.getItem(it) } }

    private fun ConverterActivity.convert(category: String, value: String, from: String, to: String): String {
        // The index must match the activity's category order.
        spinner(R.id.spCategory).setSelection(listOf("Length", "Weight", "Temperature").indexOf(category))
        // The spinner delivers the selection on the main looper, so until it is drained the unit
        // spinners still hold the previous category's units.
        idle()
        // Units are looked up only after idle, so indexOf searches the new category's list.
        spinner(R.id.spFrom).setSelection(units(R.id.spFrom).indexOf(from))
        spinner(R.id.spTo).setSelection(units(R.id.spTo).indexOf(to))
        findViewById<EditText>(R.id.etConverterValue).setText(value)
        tap(R.id.btnDoConvert)
        return text(R.id.tvConverterResult)
    }

    @Test
    fun categoryFillsTheUnits() {
        val a = launch<ConverterActivity>()
        assertEquals(listOf("mm", "cm", "m", "km", "in", "ft", "yd", "mi"), a.units(R.id.spFrom))
        // Index 1 is Weight, which must refill both unit spinners.
        a.spinner(R.id.spCategory).setSelection(1)
        idle()
        assertEquals(listOf("mg", "g", "kg", "oz", "lb"), a.units(R.id.spFrom))
        assertEquals(listOf("mg", "g", "kg", "oz", "lb"), a.units(R.id.spTo))
    }

    @Test
    fun convertsWithoutTrailingZeros() {
        val a = launch<ConverterActivity>()
        // Both results check that trailing zeros from the 20-place division are stripped.
        assertEquals("1500 m", a.convert("Length", "1.5", "km", "m"))
        assertEquals("1.609344 km", a.convert("Length", "1", "mi", "km"))
    }

    @Test
    fun convertsTemperatures() {
        val a = launch<ConverterActivity>()
        // Each case traces one path: °C to °F, °C to K, K to °C by subtracting 273.15, and °F to
        // °C where 98.6 gives exactly 37.
        assertEquals("212 °F", a.convert("Temperature", "100", "°C", "°F"))
        assertEquals("273.15 K", a.convert("Temperature", "0", "°C", "K"))
        assertEquals("-40 °C", a.convert("Temperature", "233.15", "K", "°C"))
        assertEquals("37 °C", a.convert("Temperature", "98.6", "°F", "°C"))
    }

    @Test
    fun unreadableValueAsksForANumber() {
        val a = launch<ConverterActivity>()
        // Both inputs fail BigDecimal parsing.
        assertEquals("Enter a number", a.convert("Length", "", "m", "cm"))
        assertEquals("Enter a number", a.convert("Length", "-", "m", "cm"))
    }

    @Test
    fun backReturnsToTheCalculator() {
        val a = launch<ConverterActivity>()
        a.tap(R.id.btnBackConverter)
        assertTrue(a.isFinishing)
    }
}
