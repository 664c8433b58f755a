/*
 * Holds a payment method read from JSON, plus mutable fields without SerializedName for position,
 * selection, refund, error and offline state. The class is Serializable.
 */
package com.zenderio.printer.common.config

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.payment.PaymentType

import java.io.Serializable

class PaymentTypeResponse : Serializable {
    @SerializedName("paymentMethod")
    val paymentMethod: String? = null

    @SerializedName("paymentMethodType")
    val paymentMethodType: String? = null

    var position = 0
    var isSelected = false
    var isRefund = false
    var isMarkError = false
    var isOffline = false

    /**
     * Removes every space, so "Bank Transfer" gives "BankTransfer"; a null method gives an empty
     * string.
     */
    val paymentName: String
        get() = paymentMethod?.replace(" ", "") ?: ""

    fun isPaymentCash(): Boolean {
        // The elvis binds before ==, so a null method becomes an empty string, and the upper-cased
        // result is compared with PaymentType.CASH.toString().
        return paymentMethod?.uppercase() ?: "" == PaymentType.CASH.toString()
    }
}
