package com.zenderio.printer.common.shift

import com.google.gson.annotations.SerializedName

/**
 * The sales total of one order type in a shift report, kept as display text.
 */
class OrderTypeResponse {
    @SerializedName("orderType")
    var orderType: String? = null
    @SerializedName("total")
    var total: String? = null
}
