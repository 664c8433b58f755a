/*
 * Maps a shift-status reply by Gson names and formats its check-in time for display. timeZone
 * carries no annotation and stays 0 unless set. It is passed together with checkInTime to
 * DateTimeUtils.getDateTimeShift.
 */
package com.zenderio.printer.common.model.shift

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.DateTimeUtils
import com.zenderio.printer.common.model.Base

class ShiftStatusResponse : Base() {
    @SerializedName("checkInTime")
    var checkInTime: String? = null

    @SerializedName("shiftId")
    var shiftId: String? = null

    @SerializedName("staffName")
    var staffName: String? = null

    var timeZone: Int = 0

    fun checkInTimeDisplay(): String {
        // A null checkInTime is passed on as an empty string.
        return DateTimeUtils.getDateTimeShift(checkInTime?:"", timeZone)
    }

    @SerializedName("orderQuantity")
    var orderQuantity: Int? = 0

    @SerializedName("faultOrderQuantity")
    var faultOrderQuantity: Int? = 0
}
