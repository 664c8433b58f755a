/*
 * Describes one payment recorded on an order and maps its paymentMethod text to a string resource
 * for display. The comparison ignores letter case and checks the method against the toString of
 * several PaymentType constants in turn. Any text that matches none of them falls back to a
 * generic label.
 */
package com.zenderio.printer.common.model.order

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.R
import com.zenderio.printer.common.payment.PaymentType
import java.io.Serializable

class OrderPaymentResponse : Serializable {

    @SerializedName("paymentMethod")
    var paymentMethod: String? = null

    @SerializedName("paymentType")
    var paymentType: Int? = null

    @SerializedName("currency")
    var currency: String? = null

    @SerializedName("amount")
    var amount: Double? = null

    /**
     * The checks run in order and the first match wins. A null paymentMethod is treated as "" and
     * ends at pt_other. paymentType, currency and amount are not read here.
     */
    fun getPaymentTextIdRes(): Int {
        return when {
            (paymentMethod ?: "").equals(
                PaymentType.ZALOPAY.toString(),
                ignoreCase = true
            ) -> {
                R.string.pt_zalopay
            }

            (paymentMethod ?: "").equals(
                PaymentType.VNPAY.toString(),
                ignoreCase = true
            ) -> {
                R.string.pt_vnpay
            }

            (paymentMethod ?: "").equals(
                PaymentType.MOMO.toString(),
                ignoreCase = true
            ) -> {
                R.string.pt_momo
            }

            (paymentMethod ?: "").equals(
                PaymentType.CASH.toString(),
                ignoreCase = true
            ) -> {
                R.string.pt_cash
            }

            (paymentMethod ?: "").equals(
                PaymentType.CREDIT.toString(),
                ignoreCase = true
            ) -> {
                R.string.pt_credit
            }

            (paymentMethod ?: "").equals(
                PaymentType.MPOS.toString(),
                ignoreCase = true
            ) -> {
                R.string.pt_mpos
            }

            else -> R.string.pt_other
        }
    }
}
