/*
 * Gson-mapped, Serializable model of one order line that builds the text printed for it. JSON
 * fills the annotated fields; most have private setters, and Gson writes fields by reflection, so
 * in practice only deserialization sets them. The display helpers turn the raw fields into
 * printable strings: the name joined with the size, quantity parsed to Int, and toppings and
 * options each flattened into one line. Combo lines nest the same type, so one item can hold
 * sub-items with their own toppings and options.
 */
package com.zenderio.printer.common.invoice

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.extension.deAccent
import java.io.Serializable
import java.text.Normalizer
import java.util.regex.Pattern

class OrderItemPrintResponse : Serializable {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("id")
    var id: String? = null

    var noteLabel: String = ""

    @SerializedName("isAddUpdate")
    var isAddUpdate: Boolean? = null
        private set

    var isKitchen = false

    @SerializedName("serialNumber")
    var serialNumber: Int? = null

    @SerializedName(value = "itemName")
    var itemName: String? = null

    @SerializedName(value = "quantity")
    var quantity: String? = null
        private set

    @SerializedName("toppings")
    val toppings: List<OrderModifierPrintResponse> = emptyList()

    @SerializedName("options")
    val options: List<OrderModifierPrintResponse> = emptyList()

    @SerializedName("specialRequest")
    var specialRequest: String? = null
        private set

    @SerializedName("modifierId")
    var modifierId: String? = null
        private set

    @SerializedName("sizeName")
    var sizeName: String? = null
        private set


    @SerializedName("itemDiscount")
    val itemDiscount: String? = ""

    @SerializedName("totalPrice")
    var totalPrice: String? = null
        private set

    @SerializedName("isVoid")
    var isVoid: Boolean? = null
        private set


    @SerializedName("isCombo")
    var isCombo = false
        private set

    @SerializedName("comboLines")
    val comboLines:List<OrderItemPrintResponse> = listOf()



    /**
     * Pads with a zero only below 10, so 7 gives "07" and 12 gives "12"; it formats the argument,
     * not serialNumber.
     */
    fun getSerialNoDisplay(number: Int): String {
        return if (number > 9) {
            "" + number
        } else {
            "0$number"
        }
    }

    /**
     * A null quantity counts as "0", and text that is not an integer, such as "2.5", throws
     * NumberFormatException and gives 0.
     */
    fun getQty(): Int {
        return try {
            (quantity ?: "0").toInt()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * The property getter would also compile to getQty and clash with the function above, so it
     * gets its own JVM name.
     */
    @get:JvmName("qtyProperty")
    val qty: Int
        get() = getQty()

    /**
     * No space before the size, so itemName "Pho" with sizeName "L" gives "Pho(L)" before the
     * imported deAccent extension runs.
     */
    fun getNameDisplay(): String {
        return ((itemName ?: "") + getSizeNameDisplay()).deAccent()
    }

    @get:JvmName("nameDisplayProperty")
    val nameDisplay: String
        get() = getNameDisplay()


    fun getNameDeAccent(): String {
        return (itemName ?: "").deAccent()
    }

    /**
     * Uses name rather than itemName, and a null name gives "".
     */
    fun getComboLineNameDisplay(): String {
        return "${name ?: ""}"
    }

    @get:JvmName("comboLineNameDisplayProperty")
    val comboLineNameDisplay: String
        get() = getComboLineNameDisplay()


    fun getSizeNameDisplay(): String {
        return if (this.sizeName.isNullOrEmpty()) {
            ""
        } else {
            "(${sizeName})"
        }
    }

    // Strips combining diacritical marks after NFD normalization
    fun deAccent(data: String?): String {
        return try {
            val normalized = Normalizer.normalize(data, Normalizer.Form.NFD)
            Pattern.compile("\\p{InCombiningDiacriticalMarks}+").matcher(normalized).replaceAll("")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Toppings "Egg" with quantity "2" and "Tofu" with null quantity give "* +Egg 2 * +Tofu 0 ",
     * with a trailing space. The raw quantity string is printed as it is, not parsed through
     * getQty.
     */
    fun getToppingKoi(): String {
        if (toppings.isEmpty()) {
            return ""
        } else {
            var text = ""
            toppings.forEachIndexed { index, topping ->
                text += "* +${topping.getNameDeAccent()} ${topping.quantity ?: 0} "
            }
            return text
        }
    }


    /**
     * Options "Ice" and "Less sugar" give "*Ice *Less sugar ", with no quantities.
     */
    fun getOptionKoi(): String {
        if (options.isEmpty()) {
            return ""
        } else {
            var text = ""
            options.forEachIndexed { index, option ->
                text += "*${option.getNameDeAccent()} "
            }
            return text
        }
    }


    override fun toString(): String {
        return "OrderItemPrintResponse(id=$id, itemName=$itemName, name=$name, quantity=$quantity, toppings=$toppings, options=$options, specialRequest=$specialRequest, modifierId=$modifierId, sizeName=$sizeName, itemDiscount=$itemDiscount, totalPrice=$totalPrice, isVoid=$isVoid, isCombo=$isCombo, comboLines=$comboLines)"
    }
}
