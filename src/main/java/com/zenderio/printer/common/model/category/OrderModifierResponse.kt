/*
 * Models one modifier option of an order item, with the serialized fields filled from JSON by Gson
 * and the flag, count and stock fields set by app code. Price getters pick an amount from price or
 * originalPrice, and the stock getters subtract selected units from qtyStock.
 */
package com.zenderio.printer.common.model.category

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.CurrencyUtils
import java.io.Serializable

class OrderModifierResponse : Serializable {

    var isChoose: Boolean = false
    var isSelected: Boolean = false
    var qtySelected: Int = 0
    var isTracking: Boolean = false
    var isMultiChoice: Boolean = false
    var isAdded: Boolean = false
    var quantity: Int = 0

    @SerializedName("id")
    var id: String? = null

    @SerializedName("sizeId")
    var sizeId: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("price")
    var price: Double? = null

    @SerializedName("originalPrice")
    var originalPrice: Double? = null

    @SerializedName("availableStatus")
    var availableStatus: Boolean? = null

    @SerializedName("sortIndex")
    var sortIndex: Int? = null

    var qtyStock: Long = 0
    var qtyStockOld: Long = 0

    /**
     * Copies identity, pricing, sort and multi-choice fields only, so selection flags, quantities
     * and both stock counts start at their defaults in the copy.
     */
    fun clone(): OrderModifierResponse {
        val tmp = OrderModifierResponse()
        tmp.id = id
        tmp.sizeId = sizeId
        tmp.name = name
        tmp.isMultiChoice = isMultiChoice
        tmp.sortIndex = sortIndex
        tmp.availableStatus = availableStatus
        tmp.price = price
        tmp.originalPrice = originalPrice
        return tmp
    }

    val priceValue: Double
        get() {
            return originalPriceValue
        }

    // Uses the price when it is positive, otherwise falls back to the original price
    val originalPriceValue: Double
        get() {
            return if ((price ?: 0.0) > 0.0) {
                price ?: 0.0
            } else {
                originalPrice ?: 0.0
            }
        }

    val currentStock: Long
        get() {
            // With qtyStock 10, qtySelected 2 and quantity 3 this gives 10 - 6 = 4.
            return qtyStock - qtySelected * quantity
        }

    val currentStockCheck: Long
        get() {
            // Counts one more unit per selection than currentStock, so the same numbers give 10 -
            // 2 * 4 = 2.
            return qtyStock - qtySelected * (quantity + 1)
        }

    fun isSameItem(order: OrderModifierResponse): Boolean {
        // Name, size and price are ignored, so two entries with equal id and quantity match.
        return this.id == order.id && this.quantity == order.quantity
    }

    fun getPriceItemDisplay(): String {
        // Uses the raw price, so a null price is shown as 0.0 even when originalPrice is set.
        return CurrencyUtils.convertStringToCurrency(price ?: 0.0)
    }

    fun getNameSizeAndPrice(): String {
        return "${name ?: ""} - ${getPriceItemDisplay()}"
    }
}
