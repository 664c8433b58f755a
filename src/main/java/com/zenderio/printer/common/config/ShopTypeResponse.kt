/*
 * A shop's id and name read from JSON. It is Serializable, and toString prints both fields, with
 * null for a missing one.
 */
package com.zenderio.printer.common.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ShopTypeResponse : Serializable {
    @SerializedName("shopId")
    val shopId: String? = null

    @SerializedName("shopName")
    val shopName: String? = null

    override fun toString(): String {
        return "ShopTypeResponse(shopId=$shopId, shopName=$shopName)"
    }
}
