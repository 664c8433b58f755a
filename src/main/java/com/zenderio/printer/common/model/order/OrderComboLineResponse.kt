/*
 * Holds one line of a combo order, filled from JSON by Gson, and builds the printed text for it.
 * The selected topping and option groups are filtered again from modifierGroups on every read, and
 * a null modifierGroups reads as empty. The item name carries its size in brackets, and the size
 * id comes from the first modifier with a positive quantity in the sizes group.
 */
package com.zenderio.printer.common.model.order

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.model.category.ModifierGroupsResponse
import java.io.Serializable

open class OrderComboLineResponse : Serializable {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("comboGroupId")
    var comboGroupId: String? = null

    @SerializedName("itemId")
    var itemId: String? = null

    @SerializedName("itemName")
    var itemName: String? = null

    @SerializedName("modifierName")
    var modifierName: String? = null

    @SerializedName("modifierId")
    var modifierId: String? = null

    @SerializedName("specialRequest")
    var specialRequest: String? = null

    /** Số lượng sản phẩm */
    @SerializedName("quantity")
    var quantity: Int? = null

    /** Tổng giá */
    @SerializedName("totalPrice")
    var totalPrice: Double? = null

    @SerializedName("linePrice")
    var linePrice: Double? = null

    /** Giá yêu cầu đặc biệt của sản phẩm */
    @SerializedName("specialRequestPrice")
    var specialRequestPrice: Int? = null

    @SerializedName("subTotalPrice")
    var subTotalPrice: Double? = null

    @SerializedName("modifierGroups")
    var modifierGroups: List<ModifierGroupsResponse>? = null

    fun getToppingEcom(): String {
        val sb = StringBuilder()
        // Read once into a local because each read of listToppingSelected filters modifierGroups
        // again.
        val selectedToppings = listToppingSelected
        selectedToppings.forEachIndexed { index, mod ->
            sb.append(mod.getToppingEcom(quantity ?: 1))
            if (index < selectedToppings.size - 1) sb.append("\n")
        }
        return sb.toString()
    }

    /**
     * lấy option cho bill order
     * */
    fun getOptionStringOrder(): String {
        val sb = StringBuilder()
        // Here listOptionSelected is filtered again for the loop and for each size check inside
        // it.
        listOptionSelected.forEachIndexed { i, response ->
            sb.append(response.getOptionsOrder())
            if (i < listOptionSelected.size - 1) sb.append("\n")
        }
        return sb.toString()
    }

    val listToppingSelected get() = modifierGroups?.filter { it.isSelectedTopping() } ?: mutableListOf()

    val listOptionSelected get() = modifierGroups?.filter { it.isSelectedOption() } ?: mutableListOf()

    fun getListModifierGroupSelected(): ArrayList<ModifierGroupsResponse> {
        val list = ArrayList<ModifierGroupsResponse>()
        // Toppings come before options, and a group passing both checks is added twice.
        list.addAll(listToppingSelected)
        list.addAll(listOptionSelected)
        return list
    }

    /**
     * With modifierName "L" this gives "(L)"; null or empty gives no brackets at all.
     */
    fun getNameSize() = if (modifierName.isNullOrEmpty()) "" else "($modifierName)"

    /**
     * A null quantity counts as 0, and a missing sizes group, no positive modifier or a null id
     * all give "".
     */
    fun getSizeId() = modifierGroups?.find { it.isSizes() }?.modifier?.find { (it.quantity ?: 0) > 0 }?.id
        ?: ""

    /**
     * itemName "Tea" with size "M" gives "Tea(M)"; a null itemName leaves just "(M)".
     */
    fun getItemNameFull() = (itemName ?: "") + getNameSize()

    /**
     * Renamed so this getter does not clash with getItemNameFull() on the JVM.
     */
    @get:JvmName("itemNameFullProperty")
    val itemNameFull: String
        get() = getItemNameFull()


    override fun toString(): String {
        return "\nOrderComboLineResponse(id=$id, comboGroupId=$comboGroupId, itemId=$itemId, itemName=$itemName, " +
                "modifierName=$modifierName, modifierId=$modifierId, specialRequest=$specialRequest, " +
                "quantity=$quantity, totalPrice=$totalPrice, linePrice=$linePrice, specialRequestPrice=$specialRequestPrice, " +
                "subTotalPrice=$subTotalPrice," +
                "modifierGroups=$modifierGroups)"
    }
}
