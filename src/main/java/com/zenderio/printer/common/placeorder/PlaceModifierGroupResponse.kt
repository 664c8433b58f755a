/*
 * Modifier group of an ordered item, mapped from JSON by Gson. Its integer modifierGroupType is
 * compared with ModifierGroupTypeEnum values to classify the group as size, topping or option. The
 * text getters build printable lines from orderModifiers only when the type matches, and return an
 * empty string otherwise. priceItem and nameSize read only the first modifier.
 */
package com.zenderio.printer.common.placeorder

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.CurrencyUtils
import com.zenderio.printer.common.model.category.ModifierGroupTypeEnum
import java.io.Serializable

class PlaceModifierGroupResponse : Serializable {
        @SerializedName("modifierGroupType")
        var modifierGroupType: Int? = null
        @SerializedName("name")
        var name: String? = null
        @SerializedName("orderModifiers")
        var orderModifiers: List<PlaceOrderModifierResponse>? = null
        @SerializedName("availableStatus")
        val availableStatus: Boolean? = null
        @SerializedName("sortIndex")
        val sortIndex: Int? = null


    val isSizes: Boolean
        get() = modifierGroupType != null && modifierGroupType == ModifierGroupTypeEnum.SIZE.value

    /**
     * JvmName gives this function its own JVM name so it does not clash with the isSizes property
     * getter.
     */
    @JvmName("isSizesFunction")
    fun isSizes(): Boolean = isSizes

    val topping: String
        get() {
            val sb = StringBuilder()
            // One line per modifier, for example "Pearl 2\n"; a missing quantity prints 0.
            if (isTopping()) orderModifiers?.forEach { item ->
                sb.append("${item.name ?: ""} ${item.quantity ?: 0}")
                sb.append('\n')
            }
            return sb.toString()
        }

        fun isTopping(): Boolean {
            return modifierGroupType != null && modifierGroupType == ModifierGroupTypeEnum.TOPPING.value
        }

        fun isOption(): Boolean {
            return modifierGroupType != null && modifierGroupType == ModifierGroupTypeEnum.OPTION.value
        }

        fun getOption(): String {
            val sb = StringBuilder()
            // Only names are listed, each followed by a newline, including the last one.
            if (isOption()) orderModifiers?.forEach { item ->
                sb.append("${item.name ?: ""}")
                sb.append('\n')
            }

            return sb.toString()
        }

    val toppingKoi: String
        get() {
            val sb = StringBuilder()
            // lastIndex comes from the whole list, so the two-space separator goes only between
            // items: A×1 and B×2 give "* +A 1  * +B 2".
            val lastIndex = (orderModifiers?.size ?: 0) -1
            if (isTopping()) orderModifiers?.forEachIndexed { index,  item ->
                sb.append("* +${item.name ?: ""} ${item.quantity ?: 0}")
                if (index < lastIndex) {
                    sb.append("  ")
                }
            }
            return sb.toString()
        }


        val optionKoi: String
            get() {
                val sb = StringBuilder()
                // Unlike toppingKoi, every name, the last included, is followed by two spaces, for
                // example "*Hot  *Less ice  ".
                if (isOption()) orderModifiers?.forEachIndexed { index,  item ->
                    sb.append("*${item.name ?: ""}  ")
                }
                return sb.toString()
            }


    val priceItem: String
        get() {
            // A null or empty list gives the plain text "0"; otherwise only the first modifier's
            // price is formatted, with a null price formatted as 0f.
            return if (orderModifiers.isNullOrEmpty()) {
                "0"
            } else {
                CurrencyUtils.convertStringToPrice(orderModifiers?.first()?.price?.toFloat() ?: 0f)
            }
        }

    /**
     * Gives an empty string when there are no modifiers.
     */
    val nameSize: String
        get() = orderModifiers?.firstOrNull()?.name ?: ""

    override fun toString(): String {
        return "\nPlaceModifierGroupResponse(" +
                "modifierGroupType=$modifierGroupType, " +
                "name=$name, " +
                "orderModifiers=$orderModifiers)"
    }
}
