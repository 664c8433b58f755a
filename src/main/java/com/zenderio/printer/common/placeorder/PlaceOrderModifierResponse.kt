package com.zenderio.printer.common.placeorder

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A modifier chosen on a placed-order line. Any field absent from the JSON stays null.
 */
class PlaceOrderModifierResponse : Serializable {
    @SerializedName("name")
    var name: String? = null
    @SerializedName("quantity")
    var quantity: Int? = null
    @SerializedName("price")
    var price: Double? = null

    override fun toString(): String {
        return "PlaceOrderModifierResponse(name=$name, quantity=$quantity, price=$price)"
    }
}
