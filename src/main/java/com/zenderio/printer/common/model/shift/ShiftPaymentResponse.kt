package com.zenderio.printer.common.model.shift

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One payment row of a shift report. The total is kept as display text, as the shift printers
 * print it unchanged.
 */
class ShiftPaymentResponse : Serializable {
    @SerializedName("paymentMethod")
    var paymentMethod: String? = null
    @SerializedName("currencyCode")
    var currencyCode: String? = null
    @SerializedName("total")
    var total: String? = null

    override fun toString(): String {
        return "\nShiftPaymentResponse(paymentMethod=$paymentMethod, currencyCode=$currencyCode, total=$total)"
    }
}
