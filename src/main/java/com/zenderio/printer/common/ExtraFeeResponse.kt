/*
 * Holds one extra fee as deserialized by Gson and derives its applicable amount, auto-apply checks
 * per order type and display strings from it. isApply and isAutoApply have no serialized name and
 * default to false.
 */
package com.zenderio.printer.common

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.model.cart.OrderType
import java.io.Serializable

class ExtraFeeResponse(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("isPercent")
    var isPercent: Boolean? = null,
    @SerializedName("value")
    var value: Double? = null,
    @SerializedName("amount")
    var amount: Double? = null,
    @SerializedName("autoApplyDineIn")
    var autoApplyDineIn: Boolean? = null,
    @SerializedName("autoApplyTakeAway")
    var autoApplyTakeAway: Boolean? = null,
    @SerializedName("autoApplyDelivery")
    var autoApplyDelivery: Boolean? = null,
    @SerializedName("applyAllShop")
    var applyAllShop: String? = null,
    var isApply: Boolean = false,
    var isAutoApply: Boolean = false,
) : Serializable {
    fun isAutoApply(orderType: String): Boolean {
        // A null flag counts as false, and an order type matching none of the three enum strings
        // returns false.
        return (autoApplyDineIn == true && orderType == OrderType.DINE_IN.toString()
                || autoApplyDelivery == true && orderType == OrderType.DELIVERY.toString()
                || autoApplyTakeAway == true && orderType == OrderType.TAKE_AWAY.toString()
                )
    }

    fun isAutoApplyData(): Boolean {
        // True when any order type is set to auto-apply, whatever the current order.
        return autoApplyDineIn == true || autoApplyDelivery == true || autoApplyTakeAway == true
    }

    // A positive value takes precedence over the amount
    fun getTotalAmount(): Double {
        // Example: value 0.0 and amount 5.0 gives 5.0; value 10.0 and amount 5.0 gives 10.0; both
        // null gives 0.0.
        return if ((this.value ?: 0.0) > 0.0) this.value ?: 0.0
        else this.amount ?: 0.0
    }

    fun getValueText(): String {
        // Percent fees print the raw Double, so 10.0 shows as "10.0 %"; flat fees go through the
        // currency formatter.
        return if (isPercent == true) "${value} %"
        else CurrencyUtils.convertStringToCurrency(value ?: 0.0)
    }

    fun getAmountValueText(): String {
        return CurrencyUtils.convertStringToCurrency(amount ?: 0.0)
    }

    override fun toString(): String {
        // Starts with a newline so printing a list of fees puts each fee on its own line.
        return "\nExtraFeeResponse(id=$id, name=$name, isPercent=$isPercent, value=$value, amount=$amount, autoApplyDineIn=$autoApplyDineIn, autoApplyTakeAway=$autoApplyTakeAway, autoApplyDelivery=$autoApplyDelivery, applyAllShop=$applyAllShop, isApply=$isApply, isAutoApply=$isAutoApply)"
    }
}
