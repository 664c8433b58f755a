/*
 * Point settings from JSON: an amount-to-point conversion rate and a round-up flag, either
 * possibly null.
 */
package com.zenderio.printer.common.config

import com.google.gson.annotations.SerializedName

class PointConfigResponse {
    @SerializedName("amountConvertRate")
    val amountConvertRate: Double? = null

    @SerializedName("isRoundUp")
    val isRoundUp: Boolean? = null
}
