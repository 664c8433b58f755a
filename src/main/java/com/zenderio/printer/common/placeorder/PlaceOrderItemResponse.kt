/*
 * Holds one order line item as mapped by Gson and derives the strings a printed bill shows. The
 * modifier groups drive most of these values. The first size group supplies the size name and
 * price, and topping and option groups are filtered out so they can be listed on their own. Prices
 * are formatted through CurrencyUtils, multiplied by quantity where a line total is needed, and a
 * null quantity counts as one.
 */
package com.zenderio.printer.common.placeorder

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.CurrencyUtils
import com.zenderio.printer.common.model.order.OrderComboResponse
import java.io.Serializable
import java.util.Locale

class PlaceOrderItemResponse : Serializable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("quantity")
    var quantity: Int? = null

    @SerializedName("subTotalPrice")
    var subTotalPrice: Double? = null


    /**
     * Has no annotation, so Gson maps it by its field name; otherwise it starts false.
     */
    var isAddNew: Boolean = false

    @SerializedName("totalPrice")
    var totalPrice: Double = 0.0

    @SerializedName("itemPrice")
    var itemPrice: Double = 0.0

    @SerializedName("itemDescription")
    var itemDescription: String? = null
        private set

    @SerializedName("specialRequest")
    var specialRequest: String? = null

    val itemPriceData: Double
        get() {
            return itemPrice
        }
    /**
     * Never null: a missing special request becomes an empty string.
     */
    val specialRequestNew: String
        get() = specialRequest ?: ""

    @SerializedName("benefitType")
    var benefitType: Int? = null

    @SerializedName("itemId")
    var itemId: String? = null

    @SerializedName("itemName")
    var itemName: String = ""

    @SerializedName("modifierGroups")
    var modifierGroups: List<PlaceModifierGroupResponse> = listOf()
    /**
     * Appends the first size group's name in parentheses with no space, so itemName "Tea" with
     * size "L" yields "Tea(L)"; with no size group it is just the name.
     */
    val nameDisplay: String
        get() {
            val size = modifierGroups.firstOrNull { it.isSizes() }
            return if (size != null) {
                "$itemName(${size.nameSize})"
            } else {
                itemName
            }
        }


    @SerializedName("discountId")
    var discountId: String? = null

    @SerializedName("discountName")
    var discountName: String? = null
        private set

    @SerializedName("discount")
    var discount: Double? = null

    var isExisted: Boolean = false

    @SerializedName("linePrice")
    var linePrice: Int? = null
        private set

    @SerializedName("combos")
    var combos: OrderComboResponse? = null

    @SerializedName("photo")
    var photo: String? = null
        private set

    @SerializedName("specialRequestPrice")
    var specialRequestPrice: Int? = null
        private set

    @SerializedName("stockTracking")
    var stockTracking: Boolean? = null
        private set

    @SerializedName("preparedQuantity")
    var preparedQuantity: Int? = null

        private set

    @SerializedName("stock")
    var stock: Int? = null

        private set

    /**
     * Uses the first size group's price text when one exists, else falls back to the formatted
     * itemPrice through totalPriceDisplay.
     */
    val priceDisplay: String
        get() =
            modifierGroups.firstOrNull { it.isSizes() }?.priceItem ?: totalPriceDisplay

    fun isSizes(): Boolean {
        return modifierGroups.any { it.isSizes() }
    }

    /**
     * A null quantity counts as one, so itemPrice 2.5 with quantity 3 formats 7.5.
     */
    val priceItemBillDisplay: String
        get() = CurrencyUtils.convertStringToPrice(itemPrice * (quantity ?: 1))

    val totalPriceItemBillDisplay: String
        get() = CurrencyUtils.convertStringToPrice(totalPrice * (quantity ?: 1))

    val discountDisplay: String
        get() = CurrencyUtils.convertStringToPrice(discount ?: 0.0)

    val totalPriceDisplay: String
        get() = CurrencyUtils.convertStringToPrice(itemPrice)

    /**
     * Matches group names against "topping" after lowercasing with the default locale, whereas
     * getListTopping asks each group's own isTopping.
     */
    fun isTopping(): Boolean {
        return modifierGroups.any { it.name?.lowercase(Locale.getDefault()) == "topping" }
    }

    fun getListTopping(): List<PlaceModifierGroupResponse> {
        return modifierGroups.filter { it.isTopping() }
    }

    val listOption: List<PlaceModifierGroupResponse>
        get() = modifierGroups.filter { it.isOption() }

    // Quantity as text, single digits padded with a leading zero
    val qty: String
        get() = if ((quantity ?: 0) >= 10) {
            (quantity ?: 0).toString()
        } else {
            "0" + (quantity ?: 0)
        }

    /**
     * Includes only the id, quantity, name, the two prices and the modifier groups, and starts
     * each record on a new line.
     */
    override fun toString(): String {
        return "\nPlaceOrderItemResponse(id=$id, quantity=$quantity, itemName=$itemName," +
                "totalPrice=$totalPrice, itemPrice=$itemPrice," +
                "\n modifierGroups=$modifierGroups" +
                ")"
    }
}
