/*
 * Collects the text and lists needed to print one order receipt in a single mutable object, with
 * every field a public var that users set one by one after the no-argument constructor. Most
 * fields start null, so any consumer has to treat null as absent. Many fields come in pairs such
 * as grossMoney and grossMoneyValue. Item, combo, VAT and payment lists sit beside the strings,
 * and toString dumps part of the state for logging.
 */
package com.zenderio.printer.common.printer

import com.zenderio.printer.common.invoice.OrderPaymentPrintResponse
import com.zenderio.printer.common.invoice.VatResponse
import com.zenderio.printer.common.model.order.OrderComboResponse
import com.zenderio.printer.common.placeorder.PlaceOrderItemResponse
import com.zenderio.smartpos.data.model.cart.CartItemModel

class PrinterData {
    var brandName: String? = null
    var location: String? = null
    var phone: String? = null
    var title: String? = null
    var orderCode: String? = null
    var serveType: String? = null
    var tableNumber: String? = null
    var tableNumberValue: String? = null
    var dateTime: String? = null
    var staff: String? = null
    var grossMoney: String? = null
    var grossMoneyValue: String? = null
    var discountMoney: String? = null
    var discountMoneyValue: String? = null
    var totalMoney: String? = null
    var totalMoneyValue: String? = null
    var customerMoney: String? = null
    var customerMoneyValue: String? = null
    var backMoney: String? = null
    var backMoneyValue: String? = null
    var paymentMethod: String? = null
    var paymentMethodCurrency: String? = null
    var paymentMethodValue: String? = null
    var wifiPassword: String? = null
    var powerByLoop: String? = null
    var customerMoneyCurrency: String? = null
    var backMoneyCurrency: String? = null
    var deliveryPrice: String? = null
    var deliveryPriceValue: String? = null
    var extraFee: String? = null
    var extraFeeValue: String? = null
    var totalLabel: String? = null
    var taxLabel: String? = null
    var totalAmountLabel: String? = null
    var totalAmountValue: String? = null

    /**
     * Items and combos are typed as read-only List, so they cannot be changed through this holder.
     * vatList and paymentList are ArrayList and can be modified in place through it.
     */
    var items: List<PlaceOrderItemResponse>? = null
    var combos: List<OrderComboResponse>? = null
    var vatList: ArrayList<VatResponse>? = null
    var memberNameValue: String? = null
    var memberPointValue: String? = null
    var cusName: String? = null
    var cusPhone: String? = null
    var cusAddress: String? = null
    var cusNameLabel: String? = null
    var cusPhoneLabel: String? = null
    var cusAddressLabel: String? = null

    var specialRequest: String? = null
    var totalBeforeTaxValue: String? = null
    var paymentList: ArrayList<OrderPaymentPrintResponse>? = null
    /**
     * Unlike every other field, this list starts empty rather than null, so callers can add to it
     * or iterate it without a null check.
     */
    var listVoidItem: ArrayList<CartItemModel> = ArrayList()
    var totalTaxLabel: String? = null
    var totalBeforeTaxLabel: String? = null
    var totalBeforeTax: String? = null
    var totalTax: String? = null

    var totalVAT: String? = null
    var totalVATValue: String? = null

    override fun toString(): String {
        // Starts with a newline so each dump begins on its own log line. It omits, among others,
        // the VAT, payment, void-item, tax, currency, extra-fee and customer-label fields, and
        // items and combos appear through their own toString.
        return "\nPrinterData(brandName=$brandName, location=$location, phone=$phone, title=$title, orderCode=$orderCode, serveType=$serveType, tableNumber=$tableNumber, tableNumberValue=$tableNumberValue, dateTime=$dateTime, staff=$staff, grossMoney=$grossMoney, grossMoneyValue=$grossMoneyValue, discountMoney=$discountMoney, discountMoneyValue=$discountMoneyValue, totalMoney=$totalMoney, totalMoneyValue=$totalMoneyValue, customerMoney=$customerMoney, customerMoneyValue=$customerMoneyValue, backMoney=$backMoney, backMoneyValue=$backMoneyValue, paymentMethod=$paymentMethod, paymentMethodValue=$paymentMethodValue, wifiPassword=$wifiPassword, powerByLoop=$powerByLoop, items=$items, combos=$combos, deliveryPrice=$deliveryPrice, deliveryPriceValue=$deliveryPriceValue, memberNameValue=$memberNameValue, memberPointValue=$memberPointValue, cusName=$cusName, cusPhone=$cusPhone, cusAddress=$cusAddress)"
    }
}
