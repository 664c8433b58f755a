/*
 * Holds mutable label and value strings for a printed shift summary, plus payment responses.
 * Callers set fields, then read the display getters, each joining one label with its value through
 * addSpace.
 */
package com.zenderio.printer.common.printer.shift

import com.zenderio.printer.common.model.shift.ShiftPaymentResponse
import com.zenderio.printer.extension.addSpace

class PrinterShiftSummaryData {
    var location: String? = null
    var phone: String? = null
    var title: String? = null
    var tableNumber: String? = null
    var dateTime: String? = null
    var staff: String? = null
    var orderSold: String? = null
    var orderFailed: String? = null
    /**
     * Defaults to an empty list, never null, so callers can iterate without a check.
     */
    var payments: List<ShiftPaymentResponse> = emptyList()
    /**
     * In each pair the plain field is the label, output first and also the addSpace receiver; the
     * Value field is its argument.
     */
    var startShiftMoney: String? = null
    var startShiftMoneyValue: String? = null
    var grossTotalShiftMoney: String? = null
    var grossTotalShiftMoneyValue: String? = null
    var totalDiscount: String? = null
    var totalDiscountValue: String? = null
    var totalWithdrawn: String? = null
    var totalWithdrawnValue: String? = null
    var totalShiftMoney: String? = null
    var totalShiftMoneyValue: String? = null
    var totalShiftUnpaid: String? = null
    var totalShiftUnpaidValue: String? = null

    // Computed properties
    val startShiftMoneyDisplay: String
        get() = (startShiftMoney ?: "") + (startShiftMoney ?: "").addSpace(startShiftMoneyValue ?: "")
    
    val grossTotalDisplay: String
        get() = (grossTotalShiftMoney ?: "") + (grossTotalShiftMoney ?: "").addSpace(grossTotalShiftMoneyValue ?: "")
    
    val discountDisplay: String
        get() = (totalDiscount ?: "") + (totalDiscount ?: "").addSpace(totalDiscountValue ?: "")
    
    val withdrawnDisplay: String
        get() = (totalWithdrawn ?: "") + (totalWithdrawn ?: "").addSpace(totalWithdrawnValue ?: "")
    
    val totalShiftDisplay: String
        get() = (totalShiftMoney ?: "") + (totalShiftMoney ?: "").addSpace(totalShiftMoneyValue ?: "")
    
    /**
     * Like the other getters, this recomputes on each read and treats a null label or value as an
     * empty string.
     */
    val shiftUnpaidDisplay: String
        get() = (totalShiftUnpaid ?: "") + (totalShiftUnpaid ?: "").addSpace(totalShiftUnpaidValue ?: "")
}
