/*
 * Holds one combo line of an order as deserialized by Gson, with its prices, discounts and the
 * item lines inside the combo, and turns these into display strings and line lists for printing.
 * The price helpers read totalPrice together with discount or totalDiscountFee and pass the result
 * to CurrencyUtils. The line helpers read comboLines, and isEcom chooses between two paths. On one
 * path each line is mapped on its own. On the other, lines that share an itemId are merged and
 * their quantities summed. All state is in the mutable fields, so a list helper reflects whatever
 * comboLines holds at call time.
 */
package com.zenderio.printer.common.model.order

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.CurrencyUtils
import com.zenderio.printer.common.mapper.combo.ComboMapper
import java.io.Serializable

open class OrderComboResponse : Serializable {
    /**
     * Of the four Boolean flags, only isEcom is read inside this class, where it picks the path in
     * getListComboLines.
     */
    var isExisted: Boolean = false

    var isEcom: Boolean = false

    var isDelete: Boolean = false

    var isAddNew: Boolean = false

    @SerializedName("comboId")
    var comboId: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("orderComboId")
    var orderComboId: String? = null

    @SerializedName("comboName")
    var comboName: String? = null

    @SerializedName("specialRequest")
    var specialRequest: String? = null

    @SerializedName("quantity")
    var quantity: Int? = null

    @SerializedName("totalPrice")
    var totalPrice: Double? = null

    @SerializedName("linePrice")
    var linePrice: Double? = null

    @SerializedName("specialRequestPrice")
    var specialRequestPrice: Double? = null

    @SerializedName("subTotalPrice")
    var subTotalPrice: Double? = null

    @SerializedName("discount")
    var discount: Double? = null

    @SerializedName("totalDiscountFee")
    var totalDiscountFee: Double? = null

    @SerializedName("comboLines")
    var comboLines: List<OrderComboLineResponse>? = null

    @SerializedName("discounts")
    var discountResponses: List<OrderDiscountResponse>? = null


    /**
     * Copies into a new ArrayList, so callers can add or remove entries without changing
     * comboLines; a null comboLines gives an empty list.
     */
    fun getComboLineList(): java.util.ArrayList<OrderComboLineResponse> {
        val result = arrayListOf<OrderComboLineResponse>()
        result.addAll(comboLines ?: emptyList())
        return result
    }

    fun getTotalPriceDisplay(): String {
        return CurrencyUtils.convertStringToCurrency(totalPrice ?: 0.0)
    }

    fun getTotalPriceComboDisplay(): String {
        // A positive discount wins, and totalDiscountFee is used only otherwise. For example,
        // totalPrice 100000, discount 0 and totalDiscountFee 20000 give 80000, which is formatted
        // with convertToCurrencyOrder rather than the formatter getTotalPriceDisplay uses.
        val totalDiscount = if ((discount ?: 0.0) > 0.0) {
            discount ?: 0.0
        } else {
            totalDiscountFee ?: 0.0
        }
        val price = (totalPrice ?: 0.0) - totalDiscount
        return CurrencyUtils.convertToCurrencyOrder(price)
    }


    /**
     * Returns comboLines itself rather than a copy, unlike getComboLineList.
     */
    fun getListComboLinesNew(): List<OrderComboLineResponse> {
        return comboLines ?: emptyList()
    }

    /**
     * Each source line is mapped separately and keeps its own quantity, so repeated items stay as
     * separate entries.
     */
    fun getListComboLinesEcom(): List<OrderComboLineResponse> {
        val listComboLineResponses: ArrayList<OrderComboLineResponse> = arrayListOf()
        comboLines?.forEach {
            val orderComboLineResponse: OrderComboLineResponse =
                ComboMapper().mapToComboLine(it)
            orderComboLineResponse.quantity = it.quantity
            listComboLineResponses.add(orderComboLineResponse)
        }
        return listComboLineResponses
    }

    /**
     * The quantity argument multiplies every line's quantity, so a line with quantity 2 in a combo
     * ordered 3 times prints x6; a null line quantity prints x0.
     */
    fun getListLineName(quantity: Int): String {
        val builder = StringBuilder()
        comboLines?.forEachIndexed { index, comboLine ->
            val quantityComboLine = (comboLine.quantity ?: 0) * quantity
            // The modifier name goes in parentheses directly after the item name, with no space,
            // and is left out when null or empty.
            val nameOption = if (comboLine.modifierName.isNullOrEmpty()) {
                ""
            } else {
                "(${comboLine.modifierName ?: ""})"
            }
            builder.append("- ")
                .append("${comboLine.itemName}$nameOption x$quantityComboLine")

            // The newline is added only between entries, so there is no trailing newline, and an
            // empty or null comboLines gives "".
            if (index < (comboLines?.size ?: 0) - 1) {
                builder.append("\n")
            }
        }
        return builder.toString()
    }

    fun getListComboLines(): List<OrderComboLineResponse> {
        if (isEcom) {
            return getListComboLinesEcom()
        }
        val listComboLineResponses: ArrayList<OrderComboLineResponse> = arrayListOf()
        // A line is skipped when an entry already added carries the same itemId. The first
        // occurrence gets the sum of all matching source quantities, with null counted as 0, so
        // lines A×1, B×2, A×3 become A×4 and B×2, in order of first appearance.
        comboLines?.forEach {
            //Lines with the same item id are merged into one with the summed quantity
            val response = listComboLineResponses.firstOrNull { item -> item.itemId == it.itemId }
            val orderComboLineResponse: OrderComboLineResponse =
                ComboMapper().mapToComboLine(it)
            if (response == null) {
                orderComboLineResponse.quantity =
                    comboLines?.filter { item -> item.itemId == it.itemId }?.sumOf { comboLine ->
                        comboLine.quantity ?: 0
                    }

                listComboLineResponses.add(orderComboLineResponse)
            }
        }
        return listComboLineResponses
    }

    /**
     * The leading newline prints each combo on its own line when a list is logged. orderComboId
     * and the isExisted, isDelete and isAddNew flags are left out.
     */
    override fun toString(): String {
        return "\nOrderComboResponse(id=$id,isEcom=$isEcom, comboId=$comboId, comboName=$comboName" +
                ", specialRequest=$specialRequest, quantity=$quantity, totalPrice=$totalPrice" +
                ", linePrice=$linePrice, specialRequestPrice=$specialRequestPrice" +
                ", subTotalPrice=$subTotalPrice, discount=$discount, totalDiscountFee=$totalDiscountFee" +
                ", comboLines=$comboLines, discountResponses=$discountResponses)"
    }
}
