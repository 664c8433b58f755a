/*
 * Formats money amounts as text along two paths. convertStringToCurrency(Double, CurrencyResponse)
 * builds a DecimalFormat from the separators, decimal count, symbol and symbol position of that
 * currency. Every other converter takes a formatter, prefix and postfix from getNumberFormat. With
 * the fixed "VND" code and the empty symbol, that gives a US-locale number with up to two decimals
 * and no symbol. Each converter handles zero and negative amounts in its own way.
 */
package com.zenderio.printer.common

import android.content.Context
import com.zenderio.printer.common.config.CurrencyResponse
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

object CurrencyUtils {
    private val VND_PATTERN by lazy { "#,###" }
    private var appContext: Context? = null

    /**
     * Currency codes listed here are treated as VND; isVndCode and getNumberFormat check
     * membership in this array.
     */
    private val currencyCodeSymbolVND = arrayOf("VND")

    const val CURRENCY_CODE_DEFAULT = "VND"

    private fun getCurrencyFormat(
        exponent: Int,
        thousandSeparator: Char,
        decimalSeparator: Char
    ): NumberFormat {
        val symbols: DecimalFormatSymbols = DecimalFormatSymbols.getInstance()
        symbols.groupingSeparator = thousandSeparator
        symbols.decimalSeparator = decimalSeparator

        val pattern = ""
        val numFormat: DecimalFormat = DecimalFormat(pattern, symbols)
        numFormat.maximumFractionDigits = exponent
        numFormat.minimumFractionDigits = exponent
        numFormat.currency
        return numFormat
    }

    fun convertStringToCurrency(number: Double, currency: CurrencyResponse): String {
        val symbol = currency.symbol
        val exponent = currency.exponent ?: 0
        val symbolPosition = currency.symbolPosition
        // Only the first character of each separator string is used; comma and dot are the
        // defaults.
        val thousandSeparator = currency.thousandSeparator?.get(0) ?: ','
        val decimalSeparator = currency.decimalSeparator?.get(0) ?: '.'

        val formatSymbols = DecimalFormatSymbols()
        formatSymbols.groupingSeparator = thousandSeparator
        formatSymbols.decimalSeparator = decimalSeparator
        var pattern = "#,##0"
        // The pattern gets one zero per decimal place; for example, exponent 2 gives "#,##0.00",
        // so 1234.5 becomes "1,234.50" with default separators.
        if (exponent > 0) {
            pattern += "."
            (1..exponent).forEach { _ ->
                pattern += "0"
            }
        }

        val formatted = DecimalFormat(pattern, formatSymbols).format(number)

        // A zero amount returns a bare "0" with no symbol or decimals.
        if (number == 0.toDouble()) {
            return "0"
        }

        // A symbolPosition of 0 puts the symbol before the number; any other value, including
        // null, puts it after.
        return if (symbolPosition == 0) "$symbol$formatted" else "$formatted$symbol"
    }

    fun setUp(context: Context) {
        appContext = context
    }

    /**
     * getCurrencyCode returns the default "VND" constant, so this returns true.
     */
    fun isVndCode(): Boolean {
        val currentCode = getCurrencyCode()
        return currencyCodeSymbolVND.contains(currentCode)
    }

    private fun getCurrencyCode(): String {
        return CURRENCY_CODE_DEFAULT
    }

    fun getCurrencySymbol(): String {
        return ""
    }

    /**
     * Returns the formatter, prefix and postfix. VND puts the symbol in the postfix, other codes
     * put it in the prefix, and both come from getCurrencySymbol. On an exception it falls back to
     * the US formatter with the symbol as postfix.
     */
    private fun getNumberFormat(): Triple<NumberFormat, String, String> {
        return try {
            val currentCode = getCurrencyCode()
            val isVnd = currencyCodeSymbolVND.firstOrNull { it == currentCode }
            val format = getNumberFormatUS()
            val prefix = getCurrencySymbol()
            val postfix = getCurrencySymbol()
            if (isVnd == null) Triple(
                format, prefix, ""
            ) else Triple(
                format, "", postfix
            )
        } catch (e: Exception) {
            Triple(getNumberFormatUS(), "", getCurrencySymbol())
        }
    }

    private fun getNumberFormatDefault(): NumberFormat {
        val format = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
        format.applyPattern(VND_PATTERN)
        return format
    }

    /**
     * For example, 1234.567 becomes "1,234.57" and 1234.5 becomes "1,234.5", because at most two
     * decimals are kept.
     */
    private fun getNumberFormatUS(): NumberFormat {
        val format = NumberFormat.getNumberInstance(Locale.US)
        format.maximumFractionDigits = 2
        return format
    }

    /**
     * Zero and negative amounts give "0" after a non-empty prefix, or before the postfix. Positive
     * amounts are placed between the prefix and postfix with one space on each side.
     */
    fun convertToCurrencyWithdraw(number: Double): String {
        val (formatter, prefix, postfix) = getNumberFormat()

        if (number <= 0) {
            return if (prefix.isNotEmpty()) "$prefix 0" else "0 $postfix"
        }

        return "$prefix ${formatter.format(number)} $postfix"
    }

    fun convertToCurrencyOrder(number: Double): String {
        val (formatter, prefix, postfix) = getNumberFormat()
        // Only negative amounts return early; zero goes through the formatter, which also gives
        // "0". The prefix and postfix are not applied.
        if (number < 0) {
            return "0"
        }

        return "${formatter.format(number)}"
    }

    fun convertToCurrency(number: Double): String {
        val (formatter, prefix, postfix) = getNumberFormat()
        // Zero and negative amounts give "0"; positive amounts get the prefix with no space, and
        // the postfix is not applied.
        if (number <= 0) {
            return if (prefix.isNotEmpty()) "0" else "0"
        }

        return "$prefix${formatter.format(number)}"
    }

    fun convertStringToCurrency(number: Double): String {
        val (formatter, prefix, postfix) = getNumberFormat()
        if (number <= 0) {
            return if (prefix.isNotEmpty()) "0" else "0"
        }

        return "$prefix${formatter.format(number)}"
    }

    /**
     * Behaves like the Double overload; the Float is widened before formatting, and negative
     * amounts give "0".
     */
    fun convertStringToPrice(number: Float): String {
        val (formatter, _, _) = getNumberFormat()
        if (number < 0) {
            return "0"
        }

        return formatter.format(number)
    }

    fun convertStringToPrice(number: Double): String {
        val (formatter, _, _) = getNumberFormat()
        if (number < 0) {
            return "0"
        }

        return formatter.format(number)
    }
}
