/*
 * Converts a typed number between two units of one category. Choosing a category in the first
 * spinner refills both unit spinners with that category's units. Pressing convert parses the text
 * field as a BigDecimal and passes it, with the two selected units, to convert. Length and weight
 * units go through a shared base-unit factor, while temperatures go through Celsius. The result is
 * shown without trailing zeros and followed by the target unit.
 */
package ba.calculator

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import java.math.BigDecimal
import java.math.RoundingMode

class ConverterActivity : AppCompatActivity() {
    private lateinit var spFrom: Spinner
    private lateinit var spTo: Spinner

    companion object {
        /**
         * The linked map keeps insertion order, so the category spinner lists Length, Weight,
         * Temperature in that order, and the tests pick categories by that index. Every unit list
         * has at least two entries, which spTo.setSelection(1) relies on.
         */
        private val CATEGORIES = linkedMapOf(
            "Length" to listOf("mm", "cm", "m", "km", "in", "ft", "yd", "mi"),
            "Weight" to listOf("mg", "g", "kg", "oz", "lb"),
            "Temperature" to listOf("°C", "°F", "K")
        )

        // Each unit's size in its category's base unit, the metre or the kilogram; temperatures
        // are not proportional and convert through °C instead.
        private val FACTORS = mapOf(
            "mm" to "0.001", "cm" to "0.01", "m" to "1", "km" to "1000",
            "in" to "0.0254", "ft" to "0.3048", "yd" to "0.9144", "mi" to "1609.344",
            "mg" to "0.000001", "g" to "0.001", "kg" to "1",
            "oz" to "0.028349523125", "lb" to "0.45359237"
        ).mapValues { BigDecimal(it.value) }

        /**
         * Temperature constants for K = °C + 273.15 and °C = (°F − 32) × 5 / 9.
         */
        private val KELVIN_OFFSET = BigDecimal("273.15")
        private val NINE = BigDecimal(9)
        private val FIVE = BigDecimal(5)
        private val THIRTY_TWO = BigDecimal(32)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, because a theme only styles views
        // inflated after it is set.
        ThemeUtils.applySavedTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_converter)

        val spCategory = findViewById<Spinner>(R.id.spCategory)
        spFrom = findViewById(R.id.spFrom)
        spTo = findViewById(R.id.spTo)
        val etValue = findViewById<EditText>(R.id.etConverterValue)
        val tvResult = findViewById<TextView>(R.id.tvConverterResult)

        findViewById<ImageButton>(R.id.btnBackConverter).setOnClickListener { finish() }

        // Setting the adapter selects the first category, Length. The spinner reports that
        // selection to the listener below once laid out, which is what fills the unit spinners at
        // start.
        spCategory.adapter = adapterOf(CATEGORIES.keys.toList())
        spCategory.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // getValue cannot miss here, because the spinner's items are this same map's keys.
                val units = CATEGORIES.getValue(spCategory.selectedItem as String)
                spFrom.adapter = adapterOf(units)
                spTo.adapter = adapterOf(units)
                // New adapters reset both spinners to their first unit, so the target moves to the
                // second one and the pair differs by default; for Length that is mm to cm.
                spTo.setSelection(1)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        findViewById<Button>(R.id.btnDoConvert).setOnClickListener {
            // Empty text and a lone "-" both give null and show the prompt, and surrounding spaces
            // are trimmed away first.
            val value = etValue.text.toString().trim().toBigDecimalOrNull()
            if (value == null) {
                tvResult.text = "Enter a number"
                return@setOnClickListener
            }
            val to = spTo.selectedItem as String
            val result = convert(value, spFrom.selectedItem as String, to)
            // The quotient carries 20 decimal places. For 1.5 km to m, the value 1500.000… strips
            // to 1.5E+3, and toPlainString turns that back into "1500".
            tvResult.text = "${result.stripTrailingZeros().toPlainString()} $to"
        }
    }

    private fun adapterOf(items: List<String>) =
        ArrayAdapter(this, android.R.layout.simple_spinner_item, items).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

    /**
     * Divisions keep 20 decimal places, as the calculator's do.
     */
    private fun convert(value: BigDecimal, from: String, to: String): BigDecimal {
        // Only temperatures lack a factor, and both units come from the same category, so a
        // missing `from` means both units are temperatures.
        if (from !in FACTORS) {
            // The `else` branch covers °C. For example, 98.6 °F becomes 66.6 × 5 = 333.0, and
            // dividing by 9 gives 37.
            val celsius = when (from) {
                "°F" -> value.subtract(THIRTY_TWO).multiply(FIVE).divide(NINE, 20, RoundingMode.HALF_UP)
                "K" -> value.subtract(KELVIN_OFFSET)
                else -> value
            }
            // Converts Celsius to the target. For example, 100 °C becomes 900, then 900 / 5 = 180,
            // then 180 + 32 = 212 °F.
            return when (to) {
                "°F" -> celsius.multiply(NINE).divide(FIVE, 20, RoundingMode.HALF_UP).add(THIRTY_TWO)
                "K" -> celsius.add(KELVIN_OFFSET)
                else -> celsius
            }
        }
        // Converts through the base unit. For example, 1 mi gives 1 × 1609.344 m, and dividing by
        // 1000 gives 1.609344 km, kept to 20 places HALF_UP.
        return value.multiply(FACTORS.getValue(from)).divide(FACTORS.getValue(to), 20, RoundingMode.HALF_UP)
    }
}
