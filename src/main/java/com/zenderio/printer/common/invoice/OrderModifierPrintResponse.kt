/*
 * Gson-mapped, Serializable topping or option attached to an order item, with quantity parsing and
 * name cleanup for printing.
 */
package com.zenderio.printer.common.invoice

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.deAccent
import java.io.Serializable

class OrderModifierPrintResponse : Serializable {
    @SerializedName("price")
    var price: String? = null

    @SerializedName("quantity")
    var quantity: String? = null

    @SerializedName("name")
    var name: String? = null

    /**
     * Not mapped from JSON, so it stays 1 unless code sets it.
     */
    var qtyItem: Int = 1

    @SerializedName(value = "toppingPrice")
    var toppingPrice: String? = null


    @SerializedName("totalPriceStr")
    var totalPriceStr: String? = null

    var isVoid: Boolean = false

    var isAddUpdate: Boolean = false

    /**
     * A null name becomes the text "null" before the deAccent extension runs.
     */
    fun getNameDeAccent(): String {
        return name.toString().deAccent()
    }

    /**
     * Null reads as "0"; non-integer text gives 0.
     */
    fun getQty(): Int {
        try {
            return (quantity ?: "0").toInt()
        } catch (e: Exception) {
            return 0
        }
    }

    fun getQtyDisplay(): String {
        return "${getQty()}"
    }

    /**
     * Renamed on the JVM so it does not clash with getQtyDisplay.
     */
    @get:JvmName("qtyDisplayProperty")
    val qtyDisplay: String
        get() = getQtyDisplay()

    override fun toString(): String {
        return "OrderModifierPrintResponse(price=$price, quantity=$quantity, name=$name, toppingPrice=$toppingPrice, totalPriceStr=$totalPriceStr, isVoid=$isVoid)"
    }
}
