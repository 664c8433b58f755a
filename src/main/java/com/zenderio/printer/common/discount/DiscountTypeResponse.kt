/*
 * Groups the discounts returned for the cart, for categories and for items into three lists, each
 * null when its JSON key is absent.
 */
package com.zenderio.printer.common.discount

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class DiscountTypeResponse {
    @SerializedName("onCarts")
    var onCarts: ArrayList<DiscountResponse>? = null

    @SerializedName("onCategories")
    var onCategories: ArrayList<DiscountResponse>? = null

    @SerializedName("onItems")
    var onItems: ArrayList<DiscountResponse>? = null

    override fun toString(): String {
        return "\nDiscountTypeResponse(onCarts=$onCarts, onCategories=$onCategories, onItems=$onItems)"
    }
}
