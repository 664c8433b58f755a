/*
 * Holds one menu item parsed from JSON by Gson, together with local order state such as quantity,
 * note and stock counts. Its methods derive the display name, price, ids, topping lists and totals
 * by scanning modifierGroups, sorting each group by its size, topping or option flags. Size
 * lookups use only the first size group, and several of them fall back to that group's first
 * modifier when none is selected. Calling getListModifierGroupSelected changes each group's
 * orderModifiers. mapToOrderItemResponse copies a few fields into an order line.
 */
package com.zenderio.printer.common.model.category

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.model.order.OrderItemResponse

class CategoryItemResponse {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("sortIndex")
    var sortIndex: Int? = null

    @SerializedName("takeawayAllowance")
    var takeawayAllowance: Boolean? = null

    @SerializedName("applyToppingBySize")
    var applyToppingBySize: Boolean? = null

    @SerializedName("price")
    var price: Double? = null // giá item

    @SerializedName("description")
    var description: String? = null

    @SerializedName("photos")
    var photos: List<String>? = null

    @SerializedName("modifierGroups")
    var modifierGroups: List<ModifierGroupsResponse>? = null

    @SerializedName("availableStatus")
    var availableStatus: Boolean? = null

    var isQtyTracking: Boolean = false
    var qtyStock: Long = 0
    /**
     * getCurrentStock reports the sum of qtyStock and this value. For example, qtyStock 5 and
     * qtyStockOld 3 give 8.
     */
    var qtyStockOld: Long = 0

    var quantity = 0
    var categoryGroupId: String = ""

    var note = ""

    var discountOnItemId: String = ""

    var orderItemId : String = ""

    /**
     * Uses the first size group to append its nameSize in parentheses, for example "Tea(L)".
     * Without a size group, a null name becomes "".
     */
    fun getNameDisplay(): String {
        val sizeGroup = modifierGroups?.find { item -> item.isSizes }
        if (sizeGroup != null) {
            return name + "(" + sizeGroup.nameSize + ")"
        }

        return name ?: ""
    }

    fun getCurrentStock(): Long {
        return (qtyStock + qtyStockOld)
    }

    /**
     * True when at least one option group is marked with isSelectedOption or one topping group is
     * marked with isSelectedTopping.
     */
    fun isShowToppingOption(): Boolean {
        val listOption = modifierGroups?.filter { item -> item.isOption && item.isSelectedOption }
        val listTopping = modifierGroups?.filter { item -> item.isTopping && item.isSelectedTopping }
        return (listOption?.size ?: 0) > 0 || (listTopping?.size ?: 0) > 0
    }

    fun isSelectedTopping(): Boolean {
        val listSelected = modifierGroups?.filter { item -> item.isTopping && item.isSelectedTopping }
        return (listSelected?.size ?: 0) > 0
    }

    /**
     * Option text comes only from selected option groups. Every topping group is appended through
     * getTopping(1), with no check on the selection flag, in that order.
     */
    fun getToppingOptions(): String {
        val nameItems = StringBuilder()
        val listOption = modifierGroups?.filter { item -> item.isOption && item.isSelectedOption }
        val listTopping = modifierGroups?.filter { item -> item.isTopping }
        listOption?.forEach {
            nameItems.append(it.getOptions())
        }
        listTopping?.forEach {
            nameItems.append(it.getTopping(1))
        }
        return nameItems.toString()
    }

    fun getListModifierGroups(): ArrayList<ModifierGroupsResponse> {
        return ArrayList(modifierGroups ?: emptyList())
    }

    /**
     * Returns the same group objects, not copies. Each group's orderModifiers is overwritten with
     * its currently selected modifiers.
     */
    fun getListModifierGroupSelected(): ArrayList<ModifierGroupsResponse> {
        val list = arrayListOf<ModifierGroupsResponse>()
        modifierGroups?.forEach { group->
            val listOrderModifier = arrayListOf<OrderModifierResponse>()
            listOrderModifier.addAll(group.getModifierListSelected())
            group.orderModifiers = listOrderModifier
            list.add(group)
        }
        return list
    }

    fun getImageUrlDetail(): String {
        // String.replace swaps every occurrence of "cdn" in the URL, not just the first.
        return getImageUrl().replace("cdn","ocdn")
    }
    fun getImageUrl(): String {
        if (this.photos.isNullOrEmpty()) {
            return ""
        }
        return this.photos!![0] ?: ""
    }

    fun getListModifierGroupsType(): List<Int> {
        val list = arrayListOf<Int>()
        modifierGroups?.forEach { group->
            list.add(group.modifierGroupType ?: 0)
        }
        return list
    }

    /**
     * Sums quantity times priceValue over all topping modifiers, selected or not, and then
     * multiplies by quantity. For example, toppings (2 x 5000) and (1 x 3000) with quantity 3 give
     * 39000. A quantity of 0 or less adds nothing.
     */
    fun getTotalMoneyToppingOneItem(quantity: Int): Double {
        var totalToppingPrice = 0.0
        val list = this.getListTopping()
        if (list.size > 0) {
            list.forEach { item ->
                if (quantity > 0 && item.price != null) {
                    totalToppingPrice += (item.quantity * item.priceValue)
                }
            }
        }
        return totalToppingPrice * quantity
    }

    /**
     * Uses the selected size's price, otherwise the first size's price, otherwise the item's own
     * price. For example, sizes M 30000 and L 35000 with L selected give 35000. A missing price
     * counts as 0.0.
     */
    fun getPriceItem(): Double {
        val sizeGroup = this.modifierGroups?.firstOrNull { it.isSizes }
        if (sizeGroup != null && !sizeGroup.modifier.isNullOrEmpty()) {
            val sizeModifier = sizeGroup.modifier!!.find { it.isSelected }
            return if (sizeModifier != null) {
                sizeModifier.price ?: 0.0
            } else {
                sizeGroup.modifier!!.first().price ?: 0.0
            }
        }
        return this.price ?: 0.0
    }

    /**
     * Without this name, the property's JVM getter would be getPriceItem() and would clash with
     * the function above.
     */
    @get:JvmName("priceItemProperty")
    val priceItem: Double
        get() = getPriceItem()

    fun isSizes(): Boolean {
        return this.modifierGroups?.any { it.isSizes } ?: false
    }

    /**
     * Always reads the first modifier of the size group and ignores which size is selected.
     */
    fun getNameSize(): String {
        return this.modifierGroups?.find { it.isSizes }?.let {
            it.modifier?.firstOrNull()?.name
        } ?: ""
    }

    /**
     * Sized items are identified by the size modifier's id, not the item id. With no sizes this
     * falls back to id, or "" when id is null.
     */
    fun getCategoryItemId(): String {
        return if (isSizes()) {
            getSizeIdItem()
        } else {
            this.id ?: ""
        }
    }

    /**
     * Only the first group with isSizes is consulted. Without a size group or its modifiers the
     * result is "".
     */
    fun getSizeIdItem(): String {
        val sizeGroup = this.modifierGroups?.firstOrNull { it.isSizes }
        if (sizeGroup != null && !sizeGroup.modifier.isNullOrEmpty()) {
            val sizeModifier = sizeGroup.modifier!!.find { it.isSelected }
            if (sizeModifier != null) {
                return sizeModifier.id ?: ""
            }
            // When a size group has modifiers but none is selected, the first one's id is used.
            return sizeGroup.modifier?.get(0)?.id ?: ""
        }
        return ""
    }

    /**
     * Unlike getSizeIdItem, this always returns the first size's id. getSizeIdSelected, below,
     * returns "" when nothing is selected.
     */
    fun getSizeId(): String {
        return this.modifierGroups?.find { it.isSizes }?.let {
            it.modifier?.firstOrNull()?.id
        } ?: ""
    }

    fun getSizeIdSelected(): String {
        return this.modifierGroups?.find { it.isSizes }?.let {
            val select = it.modifier?.find { item -> item.isSelected }
            select?.id
        } ?: ""
    }

    /**
     * Flattens the modifiers of every size group in group order. Null modifier lists add nothing.
     */
    fun getListSize(): ArrayList<OrderModifierResponse> {
        val modifier = ArrayList<OrderModifierResponse>()
        val sizes = modifierGroups?.filter { it.isSizes } ?: emptyList()
        sizes.forEach { group->
            modifier.addAll(group.modifier ?: emptyList())
        }
        return modifier
    }

    fun getListTopping(): ArrayList<OrderModifierResponse> {
        val modifier = ArrayList<OrderModifierResponse>()
        val toppings = modifierGroups?.filter { it.isTopping } ?: emptyList()
        toppings.forEach { group->
            modifier.addAll(group.modifier ?: emptyList())
        }
        return modifier
    }

    /**
     * Keeps only topping modifiers whose sizeId equals idSize, across all topping groups.
     */
    fun getListToppingBySize(idSize: String): ArrayList<OrderModifierResponse> {
        val modifier = arrayListOf<OrderModifierResponse>()
        val toppings = modifierGroups?.filter { it.isTopping } ?: emptyList()
        toppings.forEach { group->
            val listSize = group.modifier?.filter { it.sizeId == idSize } ?: emptyList()
            modifier.addAll(listSize)
        }
        return modifier
    }

    fun getListToppingSelected(): List<OrderModifierResponse> {
        val toppings = getListTopping()
        return toppings.filter { it.isSelected }
    }

    /**
     * Counts only selected toppings: price times the topping's quantity times quantity. For
     * example, price 5000, topping quantity 2 and quantity 3 give 30000. A null price counts as 0.
     */
    fun getTotalTopping(quantity: Int): Double {
        var totalToppingPrice = 0.0
        getListTopping().forEach {
            if (it.isSelected) {
                totalToppingPrice += (it.price ?: 0.0) * it.quantity * quantity
            }
        }
        return totalToppingPrice
    }

    fun getListOptionGroup(): List<ModifierGroupsResponse> {
        return this.modifierGroups?.filter { it.isOption } ?: emptyList()
    }

    /**
     * id fills both id and itemId. Price, modifiers and orderItemId are not copied.
     */
    fun mapToOrderItemResponse(): OrderItemResponse {
        val response = OrderItemResponse()
        response.id = this.id
        response.itemId = this.id
        response.quantity = this.quantity
        response.specialRequest = this.note
        response.itemName = this.name

        return response
    }

    /**
     * Prints only a subset of fields, omitting modifierGroups, photos and stock.
     */
    override fun toString(): String {
        return "CategoryItemResponse(id=$id, name=$name, applyToppingBySize=$applyToppingBySize, price=$price,   quantity=$quantity,  orderItemId='$orderItemId')"
    }

}
