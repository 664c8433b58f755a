/*
 * Holds one ordered item as deserialized by Gson and works out its display name and display
 * prices. getOriginPrice is the base for the other prices: it takes price when positive and
 * otherwise totalPrice. The discount helpers subtract that base from subTotalPrice. Topping
 * totals, size names and option text come from the attached modifier groups, and the bill variants
 * format with convertStringToPrice while the others use convertStringToCurrency.
 */
package com.zenderio.printer.common.model.order

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.CurrencyUtils
import com.zenderio.printer.common.model.category.ModifierGroupsResponse
import com.zenderio.smartpos.data.api.response.order.ModifierGroupType
import java.io.Serializable

open class OrderItemResponse : Serializable {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("itemId")
    var itemId: String? = null

    @SerializedName("discountId")
    var discountId: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("itemName")
    var itemName: String? = null

    @SerializedName("quantity")
    var quantity: Int? = null

    @SerializedName("price")
    var price: Double? = null

    @SerializedName("itemPrice")
    var itemPrice: Double? = null

    @SerializedName("photo")
    var photo: String? = null

    @SerializedName("linePrice")
    var linePrice: Double? = null

    @SerializedName("totalPrice")
    var totalPrice: Double? = null

    @SerializedName("subTotalPrice")
    var subTotalPrice: Double? = null

    @SerializedName("specialRequest")
    var specialRequest: String? = null

    @SerializedName("benefitType")
    var benefitType: Int? = null

    @SerializedName("modifierGroups")
    var orderModifierGroups: List<ModifierGroupsResponse>? = null

    /**
     * Removes the summed topping prices from price to show the bare item price, so a price of
     * 50000 with 10000 in toppings displays 40000.
     */
    fun getPriceItemBillDisplay() : String{
        val price = (price ?: 0.0) - getMoneyTopping()
        return CurrencyUtils.convertStringToPrice(price)
    }

    /**
     * Computed the same way as getTotalDiscountPrice, then formatted. A subTotalPrice of 45000
     * against a price of 50000 gives -5000.
     */
    fun getDiscountItemBillDisplay() : String{
        val price = (subTotalPrice ?: 0.0) - getOriginPrice()
        return CurrencyUtils.convertStringToPrice(price)
    }

    fun getOriginPriceItemBillDisplay() : String{
        return CurrencyUtils.convertStringToPrice(getOriginPrice())
    }

    /**
     * Only groups whose modifierGroupType equals MODIFIER_TOPPING.type add to the sum, and every
     * modifier in such a group must carry a price or the !! throws.
     */
    fun getMoneyTopping() : Double {
        var totalMoney = 0.0
        orderModifierGroups?.forEach { modifierGroupsResponse->
            if(modifierGroupsResponse.modifierGroupType == ModifierGroupType.MODIFIER_TOPPING.type){
                modifierGroupsResponse.modifier?.forEach {modifierResponse ->
                    totalMoney += modifierResponse.price!!
                }
            }
        }
        return totalMoney
    }

    /**
     * True when any modifier group reports isSizes, and false when there are no groups.
     */
    fun isSizes() : Boolean{
        val sizeModifierGroup = orderModifierGroups?.firstOrNull{
            it.isSizes()
        }
        return sizeModifierGroup!=null
    }


    /**
     * A non-empty name wins. Otherwise itemName is used, and when both are null the result is "".
     */
    fun getNameValue() : String{
        return if(!name.isNullOrEmpty()) name ?: "" else itemName ?: ""
    }

    /**
     * Appends the nameSize of the first size group in parentheses, directly after the name with no
     * space.
     */
    fun getNameDisplay(): String {
        if(isSizes()){
            val sizeModifierGroup = orderModifierGroups?.firstOrNull{
                it.isSizes()
            }
            sizeModifierGroup?.let {
                return (getNameValue() + "("+it.nameSize + ")")
            }
        }
        return getNameValue()
    }


    /**
     * A zero or null price falls through to totalPrice, which itself defaults to 0.0.
     */
    fun getOriginPrice() : Double{
        return if ((price ?: 0.0) > 0.0) {
            price ?: 0.0
        } else {
            totalPrice ?: 0.0
        }
    }

    fun getTotalDiscountPrice() : Double{
        return (subTotalPrice?: 0.0) -  getOriginPrice()
    }

    fun getPriceItemDisplay() : String{
        return CurrencyUtils.convertStringToCurrency(getOriginPrice())
    }

    fun getSubTotalPriceItemDisplay() : String{
        return CurrencyUtils.convertStringToCurrency(subTotalPrice ?: 0.0)
    }

    /**
     * The quantity comes from the caller, while getToppingOptionsNew uses this item's own
     * quantity, defaulting to 1. Group texts are joined with no separator.
     */
    fun getToppingOptions(quantity: Int): String {
        val toppings = StringBuilder()
        orderModifierGroups?.forEach { modifierGroupsResponse ->
            toppings.append(modifierGroupsResponse.getToppingOptions(quantity))
        }
        return toppings.toString()
    }

    fun getToppingOptionsNew(): String {
        val toppings = StringBuilder()
        orderModifierGroups?.forEach { modifierGroupsResponse ->
            toppings.append(modifierGroupsResponse.getToppingOptionsNew(quantity ?: 1))
        }
        return toppings.toString()
    }

    /**
     * The leading newline keeps each item on its own line when a list is logged.
     */
    override fun toString(): String {
        return "\nOrderItemResponse(id=$id, itemId=$itemId" +
                ", discountId=$discountId, name=$name, itemName=$itemName" +
                ", quantity=$quantity, price=$price" +
                ", itemPrice=$itemPrice, photo=$photo, linePrice=$linePrice" +
                ", totalPrice=$totalPrice" +
                ", subTotalPrice=$subTotalPrice, specialRequest=$specialRequest" +
                ", benefitType=$benefitType, orderModifierGroups=$orderModifierGroups)"
    }

}
