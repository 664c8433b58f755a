/*
 * Serializable Gson-mapped modifier group (option, size or topping) and its modifiers. The
 * modifier getter picks orderModifiers when non-empty, else modifiers, and every query, formatter
 * and clone below reads through it. Type checks compare the integer modifierGroupType against
 * ModifierGroupTypeEnum codes. The text builders emit dash-prefixed lines for selected options and
 * toppings; they differ in whether topping quantities are multiplied or divided by the item
 * quantity and in whether the last line ends with a newline.
 */
package com.zenderio.printer.common.model.category

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ModifierGroupsResponse : Serializable {
    @SerializedName("availableStatus") var availableStatus: Boolean? = null

    @SerializedName("isMultiChoice")
    var isMultiChoice: Boolean? = null

    @SerializedName("modifierGroupId")
    var modifierGroupId: String? = null

    @SerializedName("modifierGroupType")
    var modifierGroupType: Int? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("selectionRangeMax")
    var selectionRangeMax: Int? = null

    @SerializedName("selectionRangeMin")
    var selectionRangeMin: Int? = null

    @SerializedName("modifiers")
    var modifiers: List<OrderModifierResponse>? = null

    @SerializedName("orderModifiers")
    var orderModifiers: List<OrderModifierResponse>? = null
    /**
     * Client-side flag that clone does not copy, so copies start unselected.
     */
    var isSelected = false


    /**
     * Get list option will populate multi choice flag to respond
     */
    fun getListOptions(): ArrayList<OrderModifierResponse> {
        // Writes the group's isMultiChoice (null becomes false) into each shared modifier object;
        // only the returned list is new.
        val arrayList = ArrayList<OrderModifierResponse>()
        modifier?.forEach {
            it.isMultiChoice = isMultiChoice ?: false
            arrayList.add(it)
        }
        return arrayList
    }

    /**
     * An empty orderModifiers list falls back to modifiers, so if both are empty or null the
     * result is modifiers as it stands.
     */
    val modifier: List<OrderModifierResponse>?
        get() {
            return if (!orderModifiers.isNullOrEmpty()) orderModifiers else modifiers
        }

    fun getModifierListSelected(): MutableList<OrderModifierResponse> {
        val selectedModifierGroupList = mutableListOf<OrderModifierResponse>()
        this.modifier?.forEach { orderModifier ->
            if (orderModifier.isSelected) {
                selectedModifierGroupList.add(orderModifier)
            }
        }
        return selectedModifierGroupList
    }

    /**
     * Sums quantity times originalPriceValue over all modifiers, selected or not. For example, 2 ×
     * 5.0 plus 1 × 3.0 gives 13.0; with no modifiers it gives 0.0.
     */
    fun getPriceToppingWithQty(): Double {
        var price = 0.0
        modifier?.forEach {
            price += it.quantity * it.originalPriceValue
        }
        return price
    }

    /**
     * The codes are those of ModifierGroupTypeEnum. A null type makes every check false.
     */
    val isSizes: Boolean
        get() = modifierGroupType == ModifierGroupTypeEnum.SIZE.value

    /**
     * JvmName gives Java callers a separate method name, since the property getter already claims
     * isSizes.
     */
    @JvmName("isSizesFunction")
    fun isSizes(): Boolean = isSizes

    val isTopping: Boolean
        get() = modifierGroupType == ModifierGroupTypeEnum.TOPPING.value

    val isOption: Boolean
        get() = modifierGroupType == ModifierGroupTypeEnum.OPTION.value

    /**
     * True only for topping groups with at least one selected modifier; a null list gives false.
     */
    val isSelectedTopping: Boolean
        get() = isTopping && modifier?.any { it.isSelected } == true

    @JvmName("isSelectedToppingFunction")
    fun isSelectedTopping(): Boolean = isSelectedTopping

    val isSelectedOption: Boolean
        get() = isOption && modifier?.any {
            it.isSelected == true
        } == true

    @JvmName("isSelectedOptionFunction")
    fun isSelectedOption(): Boolean = isSelectedOption

    /**
     * For size groups, returns the selected modifier's name, else the first modifier's name, else
     * empty; other groups always give empty.
     */
    val nameSize: String
        get() {
            return  if(isSizes) {
                val selectedModifier = this.modifier?.firstOrNull {
                    it.isSelected
                } ?: this.modifier?.firstOrNull()
                selectedModifier?.name ?: ""
            } else ""
        }

    val nameSizeDisplay : String
        get() {
            // Keeps at most two characters: "Large" becomes "La", while "M" stays "M".
            val sizeName = nameSize
            return sizeName.let{
                if(sizeName.length > 2) {
                    sizeName.substring(0, 2)
                } else sizeName
            }
        }

    fun getModifierGroupTypeValue(): String {
        // Any code other than OPTION or SIZE, including null and -1, reports TOPPING.
        return when(modifierGroupType){
            ModifierGroupTypeEnum.OPTION.value -> ModifierGroupTypeEnum.OPTION.valueStr
            ModifierGroupTypeEnum.SIZE.value -> ModifierGroupTypeEnum.SIZE.valueStr
            else -> ModifierGroupTypeEnum.TOPPING.valueStr
        }
    }

    /**
     * Each selected option becomes "- groupName: optionName" plus a newline; non-option groups
     * give an empty string.
     */
    fun getOptions(): String {
        val option = StringBuilder()
        if (isOption) {
            val list = modifier?.filter { it.isSelected }?: emptyList()
            list.let {
                it.forEachIndexed { index, orderModifierResponse ->
                    option.append( "- ${this.name}: ${orderModifierResponse.name}\n")
                }
            }
        }
        return option.toString()
    }

    fun getToppingNew(quantityItem: Int): String{
        val topping = StringBuilder()
        if (isTopping) {
            val list = modifier?.filter { it.isSelected }?: emptyList()
            list.let {
                it.forEachIndexed { index, orderModifierResponse ->
                    val itemQuantity = orderModifierResponse.quantity / quantityItem
                    topping.append("- ${orderModifierResponse.name} x$itemQuantity\n")
                }
            }
        }
        return topping.toString()
    }

    fun getToppingOptionsNew(quantityItem: Int): String{
        // Options come first, then toppings, with each line ending in a newline.
        var option = getOptionsNew()
        val topping: String = if(getToppingNew(quantityItem).isEmpty()){
            ""
        } else {
            getToppingNew(quantityItem)
        }
        option += topping
        return option
    }

    /**
     * Produces the same text as getOptions.
     */
    fun getOptionsNew(): String {
        val option = StringBuilder()
        if (isOption) {
            val list = modifier?.filter { it.isSelected }?: emptyList()
            list.let {
                it.forEachIndexed { index, orderModifierResponse ->
                    option.append( "- ${this.name}: ${orderModifierResponse.name}\n")
                }
            }
        }
        return option.toString()
    }

    fun getTopping(quantityItem: Int): String {
        val topping = StringBuilder()
        if (isTopping) {
            val list = modifier?.filter { it.isSelected }?: emptyList()
            list.let {
                it.forEachIndexed { index, orderModifierResponse ->
                    val itemQuantity = orderModifierResponse.quantity * quantityItem
                    topping.append("- ${orderModifierResponse.name} x$itemQuantity")
                    if(index < list.size - 1)
                        topping.append("\n")
                }
            }
        }
        return topping.toString()
    }

    /**
     * Option lines, each newline-terminated, followed by multiplied topping lines with no trailing
     * newline.
     */
    fun getToppingOptions(quantityItem: Int): String {
        var option:String = if(getOptions().isEmpty()){
            ""
        } else {
            getOptions()
        }
        val topping: String = if(getTopping(quantityItem).isEmpty()){
            ""
        } else {
            getTopping(quantityItem)
        }

        option += topping
        return option
    }

    fun getToppingEcom(quantityItem: Int): String {
        val topping = StringBuilder()
        if (isTopping) {
            val list = modifier?.filter { it.isSelected }?: emptyList()
            list.let {
                it.forEachIndexed { index, orderModifierResponse ->
                    val itemQuantity = orderModifierResponse.quantity / quantityItem
                    topping.append("- ${orderModifierResponse.name} x$itemQuantity")
                    if(index < list.size - 1)
                        topping.append("\n")
                }
            }
        }
        return topping.toString()
    }

    /**
     * Same lines as getOptions, but no newline after the last one.
     */
    fun getOptionsOrder(): String{
        val option = StringBuilder()
        if (isOption) {
            val list = modifier?.filter { it.isSelected }?: emptyList()
            list.let {
                it.forEachIndexed { index, orderModifierResponse ->
                    option.append( "- ${this.name}: ${orderModifierResponse.name}")
                    if(index < list.size - 1)
                        option.append("\n")
                }
            }
        }
        return option.toString()
    }

    override fun toString(): String {
        // Prints the effective modifier list under the label orderModifiers.
        return "\nModifierGroupsResponse( orderModifiers=" + modifier + " ,isMultiChoice=" + isMultiChoice + " ,modifierGroupType=" + modifierGroupType + ", name=" + name + ",  selectionRangeMin=" + selectionRangeMin + ", selectionRangeMax=" + selectionRangeMax + ")"
    }

    /**
     * Copies the scalar fields and clones each effective modifier into orderModifiers, leaving
     * modifiers null. The copy therefore reads the same modifier list even if the source held its
     * data in modifiers.
     */
    fun clone(): ModifierGroupsResponse {
        val cloned = ModifierGroupsResponse()
        cloned.modifierGroupType = modifierGroupType
        cloned.name = name
        cloned.isMultiChoice = isMultiChoice
        cloned.modifierGroupId = modifierGroupId
        cloned.availableStatus = availableStatus
        cloned.selectionRangeMin = selectionRangeMin
        cloned.selectionRangeMax = selectionRangeMax
        val clonedModifier = arrayListOf<OrderModifierResponse>()
        modifier?.forEach {
            clonedModifier.add(it.clone())
        }
        cloned.orderModifiers = clonedModifier
        return cloned

    }
}
