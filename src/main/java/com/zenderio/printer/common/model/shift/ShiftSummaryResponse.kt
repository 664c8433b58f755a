/*
 * Holds a shift's summary totals and counts as received. Its money amounts become display strings
 * through CurrencyUtils.convertStringToPrice each time they are read. A null amount is replaced by
 * 0.0 before formatting, so a missing value still prints as a formatted zero. The check-in time is
 * formatted for print using a time zone the caller supplies, and payments is a non-null list that
 * starts empty.
 */
package com.zenderio.printer.common.model.shift

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.CurrencyUtils
import com.zenderio.printer.common.DateTimeUtils
import java.io.Serializable

class ShiftSummaryResponse : Serializable {
    @SerializedName("checkInTime")
    var checkInTime: String? = null
    @SerializedName("initialAmount")
    var initialAmount: Double? = null
    @SerializedName("discount")
    var discount: Double? = null
    /**
     * Non-null and 0 by default, unlike the nullable unpaidOrderQuantity.
     */
    @SerializedName("faultOrderQuantity")
    var faultOrderQuantity: Int = 0
    @SerializedName("faultOrderTotal")
    var faultOrderTotal: Double? = null
    @SerializedName("grossTotal")
    var grossTotal: Double? = null
    @SerializedName("orderQuantity")
    var orderQuantity: Int = 0
    @SerializedName("staffName")
    var staffName: String = ""
    @SerializedName("total")
    var total: Double? = null
    @SerializedName("unpaidOrderQuantity")
    var unpaidOrderQuantity: Int? = null
    @SerializedName("unpaidTotal")
    var unpaidTotal: Double? = null
    @SerializedName("totalWithdrawalCash")
    var totalWithdrawalCash: Double? = null
    var payments: List<ShiftPaymentResponse> = emptyList()

    /**
     * Uses an empty string when checkInTime is null; the zone comes from the argument, not from a
     * stored field.
     */
    fun getCheckInTimeShort(timeZone: Int): String {
        return DateTimeUtils.getDateTimePrint(checkInTime ?: "", timeZone)
    }

    /**
     * Computed afresh on each access, so it reflects later changes to initialAmount.
     */
    val initialAmountDisplay: String
        get() {
            return CurrencyUtils.convertStringToPrice(initialAmount ?: 0.0)
        }

    val grossTotalDisplay: String
        get() {
            return CurrencyUtils.convertStringToPrice(grossTotal ?: 0.0)
        }

    val discountDisplay: String
        get() {
            return CurrencyUtils.convertStringToPrice(discount ?: 0.0)
        }

    val totalWithdrawalCashDisplay: String
        get() {
            return CurrencyUtils.convertStringToPrice(totalWithdrawalCash ?: 0.0)
        }

    val totalDisplay: String
        get() {
            return CurrencyUtils.convertStringToPrice(total ?: 0.0)
        }

    val unpaidTotalDisplay: String
        get() {
            return CurrencyUtils.convertStringToPrice(unpaidTotal ?: 0.0)
        }

    override fun toString(): String {
        return "\nShiftSummaryResponse(checkInTime=$checkInTime, initialAmount=$initialAmount, discount=$discount, faultOrderQuantity=$faultOrderQuantity, faultOrderTotal=$faultOrderTotal, grossTotal=$grossTotal, orderQuantity=$orderQuantity, staffName=$staffName, total=$total, unpaidOrderQuantity=$unpaidOrderQuantity, unpaidTotal=$unpaidTotal, payments=$payments)"
    }
}
