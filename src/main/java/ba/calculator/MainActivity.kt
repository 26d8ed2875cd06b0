/*
 * Runs a calculator: button presses build a raw expression string of digits, '.', '+', '-', '*',
 * '/', '%' and brackets, which is shown with grouping commas and typographic operators while
 * typing. On equals the expression is preprocessed for percent, tokenized, converted to postfix
 * and evaluated with BigDecimal. After a successful evaluation the plain result replaces the
 * expression, so further input continues from it, and justEvaluated and evaluatedExpression keep
 * that state for saving. History and saved calculations go through CalculationStore, saved ones
 * are listed and filtered in the drawer, and a calculation can be loaded from a drawer card or
 * from intent extras. Text sizes are shrunk step by step to fit each view's measured width, so
 * resizing is posted to the view's queue.
 */
package ba.calculator

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.util.Stack

class MainActivity : AppCompatActivity() {

    private lateinit var store: CalculationStore
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var tvExpression: TextView
    private lateinit var tvResult: TextView
    private lateinit var etSearchCalc: EditText
    private lateinit var tvSearchInfo: TextView
    private lateinit var sidebarResultsContainer: LinearLayout

    /**
     * Raw, unformatted input that the evaluator parses; after equals or a load it holds the plain
     * result, such as "3.5", with no commas.
     */
    private var expression = ""
    /**
     * True while the display shows a result. The next digit or bracket starts a new expression,
     * but an operator continues from the result.
     */
    private var justEvaluated = false
    // The raw expression that gave the result shown after equals, which is what a save stores.
    private var evaluatedExpression: String? = null

    /**
     * Set by handleIncomingIntent and read once by showPendingLoadedCalculationOrRefresh, which
     * clears both fields.
     */
    private var pendingLoadedExpression: String? = null
    private var pendingLoadedResult: String? = null

    companion object {
        /**
         * Intent extras for loading a calculation: the expression must be non-blank to be used,
         * and the result may be absent.
         */
        const val EXTRA_LOAD_EXPRESSION = "load_expression"
        const val EXTRA_LOAD_RESULT = "load_result"
    }

    /**
     * Theme name and dark flag joined with '_', for example "gold_false" when nothing is saved;
     * onStart compares it to detect a theme change.
     */
    private var lastThemeSignature: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeUtils.applySavedTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        store = CalculationStore(this)

        drawerLayout = findViewById(R.id.drawerLayout)
        tvExpression = findViewById(R.id.tvExpression)
        tvResult = findViewById(R.id.tvResult)
        etSearchCalc = findViewById(R.id.etSearchCalc)
        tvSearchInfo = findViewById(R.id.tvSearchInfo)
        sidebarResultsContainer = findViewById(R.id.sidebarResultsContainer)

        val prefs = getSharedPreferences("ba_calc_prefs", MODE_PRIVATE)
        // Recorded here so that a theme change made in another screen can be detected when this
        // activity starts again.
        lastThemeSignature = "${prefs.getString("app_theme", "gold") ?: "gold"}_${prefs.getBoolean("dark_mode", false)}"

        handleIncomingIntent(intent)
        setupSidebar()
        setupButtons()

        // Posted so the display is built once tvResult has a width; the resize helpers return
        // without sizing while the width is zero.
        tvResult.post {
            showPendingLoadedCalculationOrRefresh()
        }
    }

    override fun onStart() {
        super.onStart()

        val prefs = getSharedPreferences("ba_calc_prefs", MODE_PRIVATE)
        val currentSignature = "${prefs.getString("app_theme", "gold") ?: "gold"}_${prefs.getBoolean("dark_mode", false)}"

        // When the stored theme differs from the one this instance was built with, the activity is
        // recreated so it inflates again under the new theme. The new instance records the new
        // signature in onCreate.
        if (lastThemeSignature == null) {
            lastThemeSignature = currentSignature
        } else if (lastThemeSignature != currentSignature) {
            recreate()
            return
        }
    }

    override fun onResume() {
        ThemeUtils.applySavedTheme(this)
        super.onResume()
        // Rebuilds the drawer list from the store with the current query, so saves made in other
        // screens appear on return.
        renderSidebarResults(etSearchCalc.text.toString().trim())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the activity's intent so later getIntent calls see this one, then queues the
        // pending load as onCreate does.
        setIntent(intent)
        handleIncomingIntent(intent)

        tvResult.post {
            showPendingLoadedCalculationOrRefresh()
        }
    }

    /**
     * Missing extras read as empty strings. Only a non-blank expression replaces the pending load,
     * and a blank result is stored as null so the expression gets evaluated instead.
     */
    private fun handleIncomingIntent(intent: Intent?) {
        val incomingExpression = intent?.getStringExtra(EXTRA_LOAD_EXPRESSION).orEmpty()
        val incomingResult = intent?.getStringExtra(EXTRA_LOAD_RESULT).orEmpty()

        if (incomingExpression.isNotBlank()) {
            pendingLoadedExpression = incomingExpression
            pendingLoadedResult = incomingResult.ifBlank { null }
        }
    }

    private fun showPendingLoadedCalculationOrRefresh() {
        val loadedExpression = pendingLoadedExpression

        if (loadedExpression.isNullOrBlank()) {
            refreshTypingDisplay()
            return
        }

        // The expression is formatted before evaluation; the raw string is still what the
        // evaluator parses below.
        val formattedExpression = formatExpressionForDisplay(loadedExpression)

        // A result passed in is shown as given. Without one, the expression is evaluated, and any
        // failure yields an empty result, so the expression is shown as typed input instead.
        val resultToShow = pendingLoadedResult
            ?: try {
                formatFinalNumber(evaluateExpressionPrecise(loadedExpression))
            } catch (_: Exception) {
                ""
            }

        // Commas are removed so the shown result becomes a plain number to continue from:
        // "12,34,567.50" becomes "1234567.5". A result that does not parse leaves the loaded
        // expression in place.
        expression = if (resultToShow.isNotBlank()) {
            try {
                BigDecimal(resultToShow.replace(",", ""))
                    .stripTrailingZeros()
                    .toPlainString()
            } catch (_: Exception) {
                loadedExpression
            }
        } else {
            loadedExpression
        }

        // Only a shown result counts as evaluated; an expression without a result stays editable
        // as typed input.
        justEvaluated = resultToShow.isNotBlank()
        // A history entry's expression is display text that cannot be evaluated again, so only a
        // raw expression, handed in without a result, is kept for saving.
        evaluatedExpression = loadedExpression.takeIf { pendingLoadedResult == null }

        // With a result, the expression line is shown above it and sized for two lines; without
        // one, the formatted expression takes the result line.
        if (resultToShow.isNotBlank()) {
            tvExpression.visibility = View.VISIBLE
            tvExpression.text = formattedExpression
            tvResult.text = resultToShow

            tvExpression.post {
                resizeMultiLineText(
                    textView = tvExpression,
                    fullText = formattedExpression,
                    maxSp = 18f,
                    minSp = 10f,
                    maxLines = 2
                )
            }

            tvResult.post {
                resizeSingleLineText(
                    textView = tvResult,
                    text = resultToShow,
                    maxSp = 30f,
                    minSp = 10f
                )
            }
        } else {
            tvExpression.visibility = View.GONE
            tvExpression.text = ""
            tvResult.text = formattedExpression

            tvResult.post {
                resizeSingleLineText(
                    textView = tvResult,
                    text = formattedExpression,
                    maxSp = 30f,
                    minSp = 10f
                )
            }
        }

        // Clearing makes each load show only once; a later call without a pending load just
        // redraws the current typing.
        pendingLoadedExpression = null
        pendingLoadedResult = null
    }

    private fun setupSidebar() {
        findViewById<ImageButton>(R.id.btnMenu).setOnClickListener {
            drawerLayout.openDrawer(findViewById(R.id.sidebar))
            // Rebuilds the list whenever the drawer is opened, so it matches the store and the
            // current search text.
            renderSidebarResults(etSearchCalc.text.toString().trim())
        }

        findViewById<LinearLayout>(R.id.itemHome).setOnClickListener {
            drawerLayout.closeDrawers()
        }

        findViewById<LinearLayout>(R.id.itemHistory).setOnClickListener {
            startActivity(Intent(this, HistoryActivity::class.java))
            drawerLayout.closeDrawers()
        }

        findViewById<LinearLayout>(R.id.itemSaved).setOnClickListener {
            // The saved-calculations screen receives the drawer's search text under the "query"
            // extra.
            startActivity(Intent(this, SavedCalculationsActivity::class.java).putExtra("query", etSearchCalc.text.toString().trim()))
            drawerLayout.closeDrawers()
        }

        findViewById<LinearLayout>(R.id.itemSettings).setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
            drawerLayout.closeDrawers()
        }

        // Filters the drawer list on every edit of the search field.
        etSearchCalc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                renderSidebarResults(s?.toString()?.trim().orEmpty())
            }
        })

        renderSidebarResults("")
    }

    private fun setupButtons() {
        // The dot is handled as a number key, so appendNumber enforces one dot per number.
        val numberButtons = listOf(
            R.id.btn0 to "0",
            R.id.btn1 to "1",
            R.id.btn2 to "2",
            R.id.btn3 to "3",
            R.id.btn4 to "4",
            R.id.btn5 to "5",
            R.id.btn6 to "6",
            R.id.btn7 to "7",
            R.id.btn8 to "8",
            R.id.btn9 to "9",
            R.id.btnDot to "."
        )

        for ((id, value) in numberButtons) {
            findViewById<Button>(id).setOnClickListener {
                appendNumber(value)
            }
        }

        findViewById<Button>(R.id.btnPlus).setOnClickListener { appendOperator("+") }
        findViewById<Button>(R.id.btnMinus).setOnClickListener { appendOperator("-") }
        findViewById<Button>(R.id.btnMultiply).setOnClickListener { appendOperator("*") }
        findViewById<Button>(R.id.btnDivide).setOnClickListener { appendOperator("/") }

        // Percent is accepted only right after a digit, so "5%" is allowed but "5+%" and "5%%" are
        // not. Clearing justEvaluated lets a result take a percent and continue: "50" becomes
        // "50%".
        findViewById<Button>(R.id.btnPercent).setOnClickListener {
            if (expression.isNotEmpty() && expression.last().isDigit()) {
                expression += "%"
                justEvaluated = false
                refreshTypingDisplay()
            }
        }

        findViewById<Button>(R.id.btnBracket).setOnClickListener {
            appendBracket()
        }

        findViewById<Button>(R.id.btnPlusMinus).setOnClickListener {
            togglePlusMinus()
        }

        findViewById<Button>(R.id.btnClear).setOnClickListener {
            expression = ""
            justEvaluated = false
            tvExpression.visibility = View.GONE
            tvExpression.text = ""
            refreshTypingDisplay()
        }

        // Removes one character of the raw expression. After equals this edits the plain result,
        // so "12.5" becomes "12.".
        findViewById<ImageButton>(R.id.btnDelete).setOnClickListener {
            if (expression.isNotEmpty()) {
                expression = expression.dropLast(1)
                justEvaluated = false
                tvExpression.visibility = View.GONE
                tvExpression.text = ""
                refreshTypingDisplay()
            }
        }

        findViewById<Button>(R.id.btnEquals).setOnClickListener {
            evaluateAndShow()
        }

        findViewById<ImageButton>(R.id.btnHistory).setOnClickListener {
            startActivity(Intent(this, HistoryActivity::class.java))
        }

        findViewById<ImageButton>(R.id.btnSave).setOnClickListener {
            showSaveCalculationDialog()
        }

        findViewById<ImageButton>(R.id.btnConverter).setOnClickListener {
            startActivity(Intent(this, ConverterActivity::class.java))
        }
    }

    /**
     * After a result is shown, a digit starts a new expression instead of being appended to the
     * result.
     */
    private fun appendNumber(value: String) {
        if (justEvaluated) {
            expression = ""
            justEvaluated = false
            tvExpression.visibility = View.GONE
            tvExpression.text = ""
        }

        // A second dot in the current number is ignored: "1.5" followed by '.' stays "1.5".
        if (value == "." && currentNumberHasDot()) return

        expression += value
        refreshTypingDisplay()
    }

    /**
     * On an empty expression only '-' is accepted, as a leading sign; other operators are ignored.
     */
    private fun appendOperator(op: String) {
        if (expression.isEmpty()) {
            if (op == "-") {
                expression = "-"
                tvExpression.visibility = View.GONE
                tvExpression.text = ""
                refreshTypingDisplay()
            }
            return
        }

        // After equals an operator keeps the result as its left operand: a result of "12" followed
        // by '+' gives "12+".
        if (justEvaluated) {
            justEvaluated = false
            tvExpression.visibility = View.GONE
            tvExpression.text = ""
        }

        val last = expression.last()
        // An operator after another operator, '.', '%' or '(' is ignored rather than replacing it,
        // so "5+" followed by '*' stays "5+". A closing bracket may be followed by an operator.
        if (last in listOf('+', '-', '*', '/', '.', '%', '(')) return

        expression += op
        refreshTypingDisplay()
    }

    /**
     * One key inserts either bracket. It opens after nothing, an operator or '(', closes when more
     * brackets are open than closed, and otherwise opens. For example "5*" gets "(", and "(2+3"
     * gets ")".
     */
    private fun appendBracket() {
        if (justEvaluated) {
            expression = ""
            justEvaluated = false
            tvExpression.visibility = View.GONE
            tvExpression.text = ""
        }

        val openCount = expression.count { it == '(' }
        val closeCount = expression.count { it == ')' }

        expression += when {
            expression.isEmpty() -> "("
            expression.last() in listOf('+', '-', '*', '/', '(') -> "("
            openCount > closeCount -> ")"
            else -> "("
        }

        refreshTypingDisplay()
    }

    /**
     * Flips the sign of the whole expression by adding or removing its leading '-', not the sign
     * of the current number: "5+3" becomes "-5+3". A lone "-" becomes empty.
     */
    private fun togglePlusMinus() {
        if (expression.isBlank()) {
            expression = "-"
            tvExpression.visibility = View.GONE
            tvExpression.text = ""
            refreshTypingDisplay()
            return
        }

        expression = if (expression.startsWith("-")) {
            expression.removePrefix("-")
        } else {
            "-$expression"
        }

        justEvaluated = false
        tvExpression.visibility = View.GONE
        tvExpression.text = ""
        refreshTypingDisplay()
    }

    /**
     * Finds the number being typed as the text after the last operator, bracket or percent.
     * "1.5+2" yields "2" and returns false; "-1.5" yields "1.5" and returns true.
     */
    private fun currentNumberHasDot(): Boolean {
        if (expression.isEmpty()) return false

        val separators = listOf('+', '-', '*', '/', '%', '(', ')')
        val lastSeparatorIndex = expression.indexOfLast { it in separators }

        val currentToken = if (lastSeparatorIndex == -1) {
            expression
        } else {
            expression.substring(lastSeparatorIndex + 1)
        }

        return currentToken.contains(".")
    }

    /**
     * On success, shows the formatted expression above the formatted result, records both in
     * history, and replaces the expression with the plain result. On any exception, such as
     * division by zero or "5+" running out of operands, it shows "Error" and leaves the expression
     * unchanged for editing.
     */
    private fun evaluateAndShow() {
        if (expression.isBlank()) return

        try {
            // Captured before the expression is overwritten, so it can be kept as the expression
            // that produced the result.
            val safeExpression = expression
            val resultBigDecimal = evaluateExpressionPrecise(safeExpression)
            val formattedExpression = formatExpressionForDisplay(safeExpression)
            val formattedResult = formatFinalNumber(resultBigDecimal)

            tvExpression.visibility = View.VISIBLE
            tvExpression.text = formattedExpression
            tvResult.text = formattedResult

            tvExpression.post {
                resizeMultiLineText(
                    textView = tvExpression,
                    fullText = formattedExpression,
                    maxSp = 18f,
                    minSp = 10f,
                    maxLines = 2
                )
            }

            tvResult.post {
                resizeSingleLineText(
                    textView = tvResult,
                    text = formattedResult,
                    maxSp = 30f,
                    minSp = 10f
                )
            }

            // History receives display strings with commas and typographic operators, not the raw
            // expression.
            store.addToHistory(formattedExpression, formattedResult)

            // For example, "7/2" evaluates to 3.50000000000000000000, and the plain form "3.5"
            // becomes the new expression.
            expression = resultBigDecimal.stripTrailingZeros().toPlainString()
            evaluatedExpression = safeExpression
            justEvaluated = true

        } catch (_: Exception) {
            tvExpression.visibility = View.GONE
            tvExpression.text = ""
            tvResult.text = "Error"

            tvResult.post {
                resizeSingleLineText(
                    textView = tvResult,
                    text = "Error",
                    maxSp = 30f,
                    minSp = 10f
                )
            }
        }
    }

    /**
     * While typing, the formatted expression takes the result line and the expression line is
     * hidden; an empty expression shows "0".
     */
    private fun refreshTypingDisplay() {
        if (expression.isBlank()) {
            tvExpression.visibility = View.GONE
            tvExpression.text = ""
            tvResult.text = "0"

            tvResult.post {
                resizeSingleLineText(
                    textView = tvResult,
                    text = "0",
                    maxSp = 30f,
                    minSp = 10f
                )
            }
            return
        }

        val formattedTyping = formatExpressionForDisplay(expression)
        tvExpression.visibility = View.GONE
        tvExpression.text = ""
        tvResult.text = formattedTyping

        tvResult.post {
            resizeSingleLineText(
                textView = tvResult,
                text = formattedTyping,
                maxSp = 30f,
                minSp = 10f
            )
        }
    }

    /**
     * The result saved is always recomputed from the current expression. After equals this is the
     * plain result, so it evaluates to itself; an expression that fails, such as "5+", shows a
     * toast and opens no dialog.
     */
    private fun showSaveCalculationDialog() {
        if (expression.isBlank()) {
            Toast.makeText(this, "Nothing to save", Toast.LENGTH_SHORT).show()
            return
        }

        val currentResult = try {
            formatFinalNumber(evaluateExpressionPrecise(expression))
        } catch (_: Exception) {
            Toast.makeText(this, "Invalid calculation", Toast.LENGTH_SHORT).show()
            return
        }

        val dialogView = LayoutInflater.from(this)
            .inflate(R.layout.dialog_save_calculation, null)

        val dialogRoot = dialogView.findViewById<LinearLayout>(R.id.saveDialogRoot)
        val title = dialogView.findViewById<TextView>(R.id.tvSaveDialogTitle)
        val input = dialogView.findViewById<EditText>(R.id.etCalcName)
        val btnCancel = dialogView.findViewById<TextView>(R.id.btnCancelSave)
        val btnSave = dialogView.findViewById<TextView>(R.id.btnConfirmSave)

        // Colors come from the current theme's attributes, so the dialog follows whichever theme
        // is active.
        val themeBg = resolveAttrColor(R.attr.themeBg)
        val buttonLight = resolveAttrColor(R.attr.themeButtonLight)
        val buttonDark = resolveAttrColor(R.attr.themeButtonDark)
        val textPrimary = resolveAttrColor(R.attr.themeText)
        val textSecondary = resolveAttrColor(R.attr.themeTextSecondary)

        dialogRoot.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dp(22).toFloat()
            setColor(themeBg)
        }

        input.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dp(14).toFloat()
            setColor(adjustAlpha(buttonLight, 0.14f))
            setStroke(dp(1), adjustAlpha(buttonDark, 0.60f))
        }

        btnCancel.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dp(14).toFloat()
            setColor(adjustAlpha(buttonLight, 0.16f))
        }

        btnSave.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dp(14).toFloat()
            setColor(buttonDark)
        }

        title.setTextColor(textPrimary)
        input.setTextColor(textPrimary)
        input.setHintTextColor(textSecondary)
        btnCancel.setTextColor(textPrimary)
        btnSave.setTextColor(resolveAttrColor(R.attr.themeButtonText))

        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .setCancelable(true)
            .create()

        // A transparent window lets the rounded background of dialogRoot show without a square
        // frame around it.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        btnSave.setOnClickListener {
            // A blank name is saved as "Calculation".
            val name = input.text?.toString()?.trim().orEmpty()
                .ifBlank { "Calculation" }

            // Saves the raw expression so it can be evaluated again when loaded; only the result
            // is stored formatted. After equals that is the expression that gave the result.
            store.saveCalculation(
                name = name,
                expression = if (justEvaluated) evaluatedExpression ?: expression else expression,
                result = currentResult
            )

            Toast.makeText(this, "Calculation saved", Toast.LENGTH_SHORT).show()
            // Redraws the drawer so the new entry appears under the current filter.
            renderSidebarResults(etSearchCalc.text.toString().trim())

            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Rebuilds every card from the store on each call. A non-blank query matches,
     * case-insensitively, as a substring of the stored name, expression or result, not of their
     * display forms.
     */
    private fun renderSidebarResults(query: String) {
        sidebarResultsContainer.removeAllViews()

        val allSaved = store.getSavedCalculations()

        val filtered = if (query.isBlank()) {
            allSaved
        } else {
            allSaved.filter {
                it.name.contains(query, ignoreCase = true) ||
                        it.expression.contains(query, ignoreCase = true) ||
                        it.result.contains(query, ignoreCase = true)
            }
        }

        // An empty store is reported first. Otherwise the header reads "No matching saved
        // calculations" only when a non-blank query filters out every entry.
        tvSearchInfo.text = when {
            allSaved.isEmpty() -> "No saved calculations yet"
            query.isBlank() -> "Saved calculations"
            filtered.isEmpty() -> "No matching saved calculations"
            else -> "Saved calculations"
        }

        for (item in filtered) {
            val card = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(dp(14), dp(14), dp(14), dp(14))
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = dp(18).toFloat()
                    setColor(
                        adjustAlpha(
                            resolveAttrColor(R.attr.themeButtonLight),
                            0.28f
                        )
                    )
                }

                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    bottomMargin = dp(10)
                }

                // Loads the card as if equals had just been pressed. The stored result, without
                // commas, becomes the expression, and the stored expression is kept as
                // evaluatedExpression so saving again stores it rather than the number.
                setOnClickListener {
                    val formattedExpression = formatExpressionForDisplay(item.expression)
                    val formattedResult = item.result

                    // A result that does not parse as a number leaves the stored expression as the
                    // input to continue from.
                    expression = try {
                        BigDecimal(formattedResult.replace(",", ""))
                            .stripTrailingZeros()
                            .toPlainString()
                    } catch (_: Exception) {
                        item.expression
                    }

                    justEvaluated = true
                    evaluatedExpression = item.expression

                    tvExpression.visibility = View.VISIBLE
                    tvExpression.text = formattedExpression
                    tvResult.text = formattedResult

                    tvExpression.post {
                        resizeMultiLineText(
                            textView = tvExpression,
                            fullText = formattedExpression,
                            maxSp = 18f,
                            minSp = 10f,
                            maxLines = 2
                        )
                    }

                    tvResult.post {
                        resizeSingleLineText(
                            textView = tvResult,
                            text = formattedResult,
                            maxSp = 30f,
                            minSp = 10f
                        )
                    }

                    drawerLayout.closeDrawers()
                }
            }

            val name = TextView(this).apply {
                text = item.name.ifBlank { "Calculation" }
                setTextColor(resolveAttrColor(R.attr.themeText))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setTypeface(typeface, android.graphics.Typeface.BOLD)
            }

            val expr = TextView(this).apply {
                // The stored expression goes through the display formatter, so a raw "*" shows as
                // "×".
                text = formatExpressionForDisplay(item.expression)
                setTextColor(resolveAttrColor(R.attr.themeTextSecondary))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                setPadding(0, dp(6), 0, 0)
            }

            val result = TextView(this).apply {
                text = "= ${item.result}"
                setTextColor(resolveAttrColor(R.attr.themeText))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setPadding(0, dp(4), 0, 0)
            }

            card.addView(name)
            card.addView(expr)
            card.addView(result)

            sidebarResultsContainer.addView(card)
        }
    }

    /**
     * Reads the number-format preference on every call, with "indian" as the default. Runs of
     * digits and dots are collected into numbers and formatted through formatTypedNumber. '*', '/'
     * and binary '-' become '×', '÷' and '−', and '%' and brackets pass through. For example,
     * "-1234*5" in Indian format gives "-1,234×5".
     */
    private fun formatExpressionForDisplay(raw: String): String {
        val prefs = getSharedPreferences("ba_calc_prefs", MODE_PRIVATE)
        val formatType = prefs.getString("number_format", "indian") ?: "indian"

        val result = StringBuilder()
        val currentNumber = StringBuilder()

        fun flushNumber() {
            if (currentNumber.isNotEmpty()) {
                result.append(formatTypedNumber(currentNumber.toString(), formatType))
                currentNumber.clear()
            }
        }

        raw.forEachIndexed { index, c ->
            val isNumberChar = c.isDigit() || c == '.'

            if (isNumberChar) {
                currentNumber.append(c)
            } else {
                // A minus at the start or after an operator / '(' is a sign, not subtraction
                val isUnaryMinus =
                    c == '-' &&
                            (index == 0 || raw[index - 1] in listOf('+', '-', '*', '/', '('))

                if (isUnaryMinus) {
                    currentNumber.append(c)
                } else {
                    // An operator or bracket ends the current number, so the number is formatted
                    // before the symbol is appended.
                    flushNumber()
                    result.append(
                        when (c) {
                            '*' -> '×'
                            '/' -> '÷'
                            '-' -> '−'
                            else -> c
                        }
                    )
                }
            }
        }

        // Flushes the last number, which is still collected when the expression ends in a digit.
        flushNumber()
        return result.toString()
    }

    /**
     * Formats one number typed so far. The integer part gets commas and the decimal part is kept
     * as typed. A trailing dot is kept, so "12." stays "12." while typing. For example,
     * "1234567.89" gives "1,234,567.89" in Western format and "12,34,567.89" in Indian format. A
     * lone "-" is returned as is.
     */
    private fun formatTypedNumber(number: String, formatType: String): String {
        if (number.isBlank()) return number
        if (number == "-") return number

        return try {
            val isNegative = number.startsWith("-")
            val clean = if (isNegative) number.substring(1) else number

            val parts = clean.split(".")
            val intPart = parts[0]
            val decPart = parts.getOrNull(1)

            val formattedInt = if (formatType == "western") {
                addWesternCommas(intPart)
            } else {
                addIndianCommas(intPart)
            }

            val sb = StringBuilder()
            if (isNegative) sb.append("-")
            sb.append(formattedInt)

            if (number.endsWith(".")) {
                sb.append(".")
            } else if (decPart != null) {
                sb.append(".")
                sb.append(decPart)
            }

            sb.toString()
        } catch (_: Exception) {
            number
        }
    }

    /**
     * Reverses, cuts into threes, joins and reverses back: "1234567" becomes "7654321", then
     * "765,432,1", then "1,234,567".
     */
    private fun addWesternCommas(value: String): String {
        if (value.length <= 3) return value
        return value.reversed().chunked(3).joinToString(",").reversed()
    }

    // Groups as 12,34,56,789: last three digits, then pairs
    private fun addIndianCommas(value: String): String {
        if (value.length <= 3) return value

        // Values of three characters or fewer are returned untouched. Longer ones lose their
        // leading zeros first, so "0012" becomes "12".
        val clean = value.trimStart('0').ifBlank { "0" }
        if (clean.length <= 3) return clean

        val last3 = clean.takeLast(3)
        var remaining = clean.dropLast(3)

        val chunks = mutableListOf<String>()

        // Pairs are taken from the right until one or two digits remain. For "123456789" the last
        // three are "789" and the pairs are "56", "34" and "12", giving "12,34,56,789". For "1234"
        // the result is "1,234".
        while (remaining.length > 2) {
            chunks.add(0, remaining.takeLast(2))
            remaining = remaining.dropLast(2)
        }

        if (remaining.isNotEmpty()) {
            chunks.add(0, remaining)
        }

        return if (chunks.isEmpty()) last3 else "${chunks.joinToString(",")},$last3"
    }

    /**
     * Formats a computed value for display. stripTrailingZeros can produce an exponent scale, such
     * as 1E+3 for 1000, so toPlainString is needed to get "1000" before grouping. 3.50 becomes
     * "3.5", and the sign is put back in front of the grouped digits.
     */
    private fun formatFinalNumber(value: BigDecimal): String {
        val prefs = getSharedPreferences("ba_calc_prefs", MODE_PRIVATE)
        val formatType = prefs.getString("number_format", "indian") ?: "indian"

        val clean = value.stripTrailingZeros().toPlainString()
        val isNegative = clean.startsWith("-")
        val unsigned = if (isNegative) clean.drop(1) else clean

        val parts = unsigned.split(".")
        val intPart = parts[0]
        val decPart = parts.getOrNull(1).orEmpty()

        val formattedInt = if (formatType == "western") {
            addWesternCommas(intPart)
        } else {
            addIndianCommas(intPart)
        }

        val finalValue = if (decPart.isNotEmpty()) "$formattedInt.$decPart" else formattedInt
        return if (isNegative) "-$finalValue" else finalValue
    }

    /**
     * Each stage can throw, whether from a bad character, a parse failure, an empty stack or
     * division by zero, and every caller catches Exception.
     */
    private fun evaluateExpressionPrecise(exp: String): BigDecimal {
        val processed = preprocessExpression(exp)
        val tokens = tokenize(processed)
        val postfix = toPostfix(tokens)
        return evalPostfix(postfix)
    }

    // Percent is evaluated as division by 100; digits typed after it multiply, so they do not
    // join the 100
    private fun preprocessExpression(raw: String): String {
        // "50%" becomes "50/100", "50%2" becomes "50/100*2", and "200*10%" becomes "200*10/100",
        // which is 20.
        return raw.replace(Regex("%(?=[\\d.])"), "/100*").replace("%", "/100")
    }

    /**
     * Splits the expression into numbers, the "neg" token, operators and brackets. A unary minus
     * joins the number that follows it, so "3*-2" gives "3", "*", "-2", and "-(2+3)" gives "neg",
     * "(", "2", "+", "3", ")". Any other character throws.
     */
    private fun tokenize(exp: String): List<String> {
        val tokens = mutableListOf<String>()
        var i = 0

        while (i < exp.length) {
            val c = exp[i]

            if (c.isWhitespace()) {
                i++
                continue
            }

            // The test for a unary minus matches the one in formatExpressionForDisplay: in "5-2"
            // the minus follows a digit, so it is subtraction.
            val isUnaryMinus =
                c == '-' && (i == 0 || exp[i - 1] in "+-*/(")

            // A lone "-", a sign before a bracket, becomes the "neg" token, which negates its
            // operand. A lone "." is not a number, so toPostfix silently drops it rather than
            // failing.
            if (c.isDigit() || c == '.' || isUnaryMinus) {
                val start = i
                i++

                while (i < exp.length && (exp[i].isDigit() || exp[i] == '.')) {
                    i++
                }

                val token = exp.substring(start, i)
                tokens.add(if (token == "-") "neg" else token)
            } else if (c in "+-*/()") {
                tokens.add(c.toString())
                i++
            } else {
                throw IllegalArgumentException("Invalid character")
            }
        }

        return tokens
    }

    /**
     * Shunting-yard conversion. Operators of equal precedence are popped before a new one is
     * pushed, so they associate left: "8-3-2" becomes 8 3 - 2 -, and "2+3*4" becomes 2 3 4 * +.
     */
    private fun toPostfix(tokens: List<String>): List<String> {
        val output = mutableListOf<String>()
        val ops = Stack<String>()

        val precedence = mapOf(
            "+" to 1,
            "-" to 1,
            "*" to 2,
            "/" to 2,
            "neg" to 3
        )

        for (token in tokens) {
            when {
                // Numbers are checked first, so a signed token such as "-2" is treated as an
                // operand, not as the '-' operator.
                token.toBigDecimalOrNull() != null -> output.add(token)

                // "neg" is a prefix operator: it pops nothing and waits for its operand.
                token == "(" || token == "neg" -> ops.push(token)

                token == ")" -> {
                    while (ops.isNotEmpty() && ops.peek() != "(") {
                        output.add(ops.pop())
                    }
                    // A ')' with no matching '(' is dropped without error.
                    if (ops.isNotEmpty() && ops.peek() == "(") {
                        ops.pop()
                    }
                }

                // Because "neg" ranks highest, it is popped before a following '*': "-(2+3)*4"
                // becomes 2 3 + neg 4 *, which is -20.
                precedence.containsKey(token) -> {
                    while (
                        ops.isNotEmpty() &&
                        precedence.containsKey(ops.peek()) &&
                        (precedence[ops.peek()] ?: 0) >= (precedence[token] ?: 0)
                    ) {
                        output.add(ops.pop())
                    }
                    ops.push(token)
                }
            }
        }

        // Any '(' left by an unclosed bracket is output too, and evalPostfix skips tokens it does
        // not know, so "(2+3" evaluates to 5.
        while (ops.isNotEmpty()) {
            output.add(ops.pop())
        }

        return output
    }

    /**
     * Addition, subtraction and multiplication round to 30 significant digits. Division uses 20
     * decimal places, rounding half up: 1/3 gives 0.33333333333333333333, and 2/4 gives
     * 0.50000000000000000000, which formats as "0.5". A missing operand makes Stack.pop throw.
     */
    private fun evalPostfix(tokens: List<String>): BigDecimal {
        val stack = Stack<BigDecimal>()
        val mc = MathContext(30, RoundingMode.HALF_UP)

        for (token in tokens) {
            if (token.toBigDecimalOrNull() != null) {
                stack.push(BigDecimal(token))
            } else if (token == "neg") {
                stack.push(stack.pop().negate())
            } else if (token in listOf("+", "-", "*", "/")) {
                // The right operand is popped first, because postfix pushes the operands left to
                // right.
                val b = stack.pop()
                val a = stack.pop()

                val result = when (token) {
                    "+" -> a.add(b, mc)
                    "-" -> a.subtract(b, mc)
                    "*" -> a.multiply(b, mc)
                    "/" -> a.divide(b, 20, RoundingMode.HALF_UP)
                    else -> BigDecimal.ZERO
                }

                stack.push(result)
            }
        }

        return stack.pop()
    }

    /**
     * Tries sizes from maxSp down in 1sp steps and applies the first whose measured single-line
     * width fits the view's content width, otherwise minSp. It does nothing while the view has no
     * width.
     */
    private fun resizeSingleLineText(
        textView: TextView,
        text: String,
        maxSp: Float,
        minSp: Float
    ) {
        val availableWidth =
            textView.width - textView.paddingStart - textView.paddingEnd

        if (availableWidth <= 0) return

        // Measuring uses a copy of the view's paint, so trial sizes never change the view's own
        // paint.
        val paint = TextPaint(textView.paint)

        var currentSize = maxSp
        while (currentSize >= minSp) {
            paint.textSize = spToPx(currentSize)
            val width = paint.measureText(text)

            if (width <= availableWidth) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, currentSize)
                return
            }

            currentSize -= 1f
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, minSp)
    }

    /**
     * Like resizeSingleLineText, but each trial size builds a StaticLayout at the content width
     * and accepts the size when the line count is within maxLines; otherwise minSp is applied.
     */
    private fun resizeMultiLineText(
        textView: TextView,
        fullText: String,
        maxSp: Float,
        minSp: Float,
        maxLines: Int
    ) {
        val availableWidth =
            textView.width - textView.paddingStart - textView.paddingEnd

        if (availableWidth <= 0) return

        val paint = TextPaint(textView.paint)

        var currentSize = maxSp
        while (currentSize >= minSp) {
            paint.textSize = spToPx(currentSize)

            val layout = StaticLayout.Builder.obtain(
                fullText,
                0,
                fullText.length,
                paint,
                availableWidth
            )
                .setAlignment(Layout.Alignment.ALIGN_OPPOSITE)
                .setIncludePad(false)
                .setMaxLines(maxLines)
                .build()

            if (layout.lineCount <= maxLines) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, currentSize)
                return
            }

            currentSize -= 1f
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, minSp)
    }

    /**
     * Converts using the display metrics, so the user's font scale is applied to every trial size.
     */
    private fun spToPx(sp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp,
            resources.displayMetrics
        )
    }

    /**
     * Follows attribute references and returns the resolved data as a color int.
     */
    private fun resolveAttrColor(attr: Int): Int {
        val typedValue = TypedValue()
        theme.resolveAttribute(attr, typedValue, true)
        return typedValue.data
    }

    /**
     * Scales the color's existing alpha and keeps its RGB channels: an opaque color with factor
     * 0.28 gets alpha 71, since 255 × 0.28 = 71.4 is truncated.
     */
    private fun adjustAlpha(color: Int, factor: Float): Int {
        val alpha = (Color.alpha(color) * factor).toInt()
        return Color.argb(
            alpha,
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )
    }

    /**
     * Truncates toward zero: 14dp at a density of 2.625 is 36.75, which gives 36px.
     */
    private fun dp(value: Int): Int {
        val density = resources.displayMetrics.density
        return (value * density).toInt()
    }
}
