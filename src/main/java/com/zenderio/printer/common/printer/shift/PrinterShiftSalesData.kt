/*
 * Holds the values a shift sales report prints. The caller fills it through mutable properties,
 * and the properties are read back when the report is laid out. Most amounts come as a label and
 * value pair. A computed display property joins each label with label.addSpace(value) from the
 * extension package, so every read reflects the current pair. Lists carry sold items, combos,
 * toppings, order types and payments.
 */
package com.zenderio.printer.common.printer.shift

import com.zenderio.printer.common.model.shift.ShiftPaymentResponse
import com.zenderio.printer.common.model.shift.ShiftSalesResponse
import com.zenderio.printer.common.shift.OrderTypeResponse
import com.zenderio.printer.extension.addSpace

class PrinterShiftSalesData {
    var cashInDraw: String? = ""
    var transCount: String? = ""
    var initialAmount: String? = ""
    var tenantName: String? = ""
    var staff: String? = ""
    var orderSold: String? = ""
    /**
     * orderFailed, totalBeforeTax and total start at "0" rather than empty.
     */
    var orderFailed: String? = "0"
    var totalBeforeTax: String = "0"
    var total: String = "0"
    var footer: String = "Powered by Acme Register"

    /**
     * Stays null until the caller assigns the shift's sold items.
     */
    var items: List<ShiftSalesResponse.Item>? = null

    /**
     * orderTypes is non-null and starts empty, while payments may also be set to null.
     */
    var orderTypes: List<OrderTypeResponse> = emptyList()
    var payments: List<ShiftPaymentResponse>? = emptyList()

    // for line
    var title: String? = null
    var companyName: String? = null
    var companyRegistrationAddress: String? = null
    var shopPhone: String? = null
    var dateTime: String? = null
    var shopTaxId: String? = null

    // start shift money
    var startShiftMoney: String? = null
    var startShiftMoneyValue: String? = null
    /**
     * A null label or value is read as an empty string on both sides of the join.
     */
    val startShiftMoneyDisplay: String
        get() = (startShiftMoney ?: "") + (startShiftMoney ?: "").addSpace(startShiftMoneyValue ?: "")

    var checkInTime: String? = null
    var checkOutTime: String? = null

    // customer quantity
    var customerQuantity: String? = ""
    var customerQuantityValue: String? = null

    // discount
    var totalDiscount: String? = ""
    var totalDiscountValue: String? = null

    // extra fee
    var totalExtraFee: String? = ""
    var totalExtraFeeValue: String? = null

    // tax
    var totalTax: String? = "0"
    var totalTaxValue: String? = null

    // fault money display
    var totalFault: String? = null
    var totalFaultValue: String? = null
    val totalFaultMoneyDisplay: String
        get() = (totalFault ?: "") + (totalFault ?: "").addSpace(totalFaultValue ?: "")

    // withdrawal money
    var totalWithdrawalCash: String? = ""
    var totalWithdrawalCashValue: String? = null
    val withdrawalMoneyDisplay: String
        get() = totalWithdrawalCash + totalWithdrawalCash?.addSpace(totalWithdrawalCashValue ?: "")

    // unpaid money
    var totalShiftUnpaid: String? = null
    var totalShiftUnpaidValue: String? = null
    val shiftUnpaidDisplay: String
        get() = (totalShiftUnpaid ?: "") + (totalShiftUnpaid ?: "").addSpace(totalShiftUnpaidValue ?: "")

    // gross total money
    var grossTotalShiftMoney: String? = null
    var grossTotalShiftMoneyValue: String? = null
    val grossTotalDisplay: String
        get() = (grossTotalShiftMoney ?: "") + (grossTotalShiftMoney ?: "").addSpace(grossTotalShiftMoneyValue ?: "")

    // total money
    var totalShiftMoney: String? = null
    var totalShiftMoneyValue: String? = null
    val totalShiftDisplay: String
        get() = (totalShiftMoney ?: "") + (totalShiftMoney ?: "").addSpace(totalShiftMoneyValue ?: "")

    // get customer money display
    val customerQtyDisplay: String
        get() = customerQuantity + customerQuantity?.addSpace(customerQuantityValue ?: "")
    val discountDisplay: String
        get() = totalDiscount + totalDiscount?.addSpace(totalDiscountValue ?: "")
    val extraFeeDisplay: String
        get() = totalExtraFee + totalExtraFee?.addSpace(totalExtraFeeValue ?: "")
    val totalTaxDisplay: String
        get() = totalTax + totalTax?.addSpace(totalTaxValue ?: "")

    var combos: List<ShiftSalesResponse.Item>? = null
    var toppings: List<ShiftSalesResponse.Item>? = null

    var location: String? = null
    var phone: String? = null
    /**
     * location, phone and tableNumber have no display helpers and are read as they stand.
     */
    var tableNumber: String? = null
}
