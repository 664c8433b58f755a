/*
 * Gson-mapped payment line whose two fields, set only by deserialization, are exposed as
 * print-ready strings.
 */
package com.zenderio.printer.common.invoice

import com.google.gson.annotations.SerializedName

class OrderPaymentPrintResponse {
    @SerializedName("paymentMethod")
    var paymentMethod: String? = null
        private set

    @SerializedName("currency")
    var currency: String? = null
        private set

    /**
     * A null method or currency gives "".
     */
    fun getPayment(): String {
        return paymentMethod ?: ""
    }

    @get:JvmName("paymentProperty")
    val payment: String
        get() = getPayment()

    /**
     * Currency "USD" gives "(USD)".
     */
    fun getCurrencyValue(): String {
        return currency?.let { "($it)" } ?: ""
    }

    /**
     * Renamed on the JVM to avoid clashing with getCurrencyValue.
     */
    @get:JvmName("currencyValueProperty")
    val currencyValue: String
        get() = getCurrencyValue()

    override fun toString(): String {
        return "OrderPaymentPrintResponse(paymentMethod=$paymentMethod, currency=$currency)"
    }
}
