/*
 * Holds the reply to opening a shift, with fields mapped by Gson names. Both order counts start at
 * 0 rather than null, so they read as zero when the JSON leaves them out.
 */
package com.zenderio.printer.common.model.shift

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.model.Base

class OpenShiftResponse : Base() {
    @SerializedName("checkInTime")
    var checkInTime: String? = null

    @SerializedName("shiftId")
    var shiftId: String? = null

    @SerializedName("staffName")
    var staffName: String? = null

    @SerializedName("orderQuantity")
    var orderQuantity: Int? = 0

    @SerializedName("faultOrderQuantity")
    var faultOrderQuantity: Int? = 0
}
