/*
 * Models one combo group parsed by Gson, holding its price, discount and required quantity along
 * with two item lists: `lines` from the payload and `comboItemList`, which starts empty and is
 * read by the "New"/"Combo" variants and by every selection-count and price total. Pricing flows
 * from getComboGroupPrice into getPriceTotalGroup, then getTotalPriceWithDiscount, then the
 * display strings. getListItemCombo clears selection state on `lines` and copies group values into
 * each item, so it belongs before a fresh selection round. Several methods change the items they
 * read, not just this object.
 */
package com.zenderio.smartpos.data.api.response.combo

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.CurrencyUtils
import com.zenderio.printer.common.model.combo.ComboItemResponse

class ComboGroupResponse {
    var index: Int = 0

    @SerializedName("discountValue")
    var discountValue: Double? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("isPercentDiscount")
    var isPercentDiscount: Boolean? = null

    @SerializedName("requiredQuantity")
    var requiredQuantity: Int? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("originalPrice")
    var originalPrice: Double? = null

    @SerializedName("price")
    var price: Double? = null

    @SerializedName("lines")
    var lines: ArrayList<ComboItemResponse>? = null

    var comboItemList: ArrayList<ComboItemResponse> = ArrayList()

    var isComboPrice: Boolean = false

    /**
     * A positive `price` wins; otherwise `originalPrice` is used, with null as 0. Example: price
     * null and originalPrice 50 give 50, while price 40 gives 40.
     */
    fun getComboGroupPrice(): Double = if ((this.price ?: 0.0) > 0.0) this.price ?: 0.0 else this.originalPrice ?: 0.0

    fun getListOutStock(): ArrayList<ComboItemResponse> {
        val listOut: ArrayList<ComboItemResponse> = ArrayList()
        lines?.let {
            it.forEach { item ->
                if (item.isOutOfStock()) {
                    listOut.add(item)
                }
            }
        }
        return listOut
    }

    fun getListOutStockNew(): ArrayList<ComboItemResponse> {
        val listOut: ArrayList<ComboItemResponse> = ArrayList()
        comboItemList.forEach { item ->
            if (item.isOutOfStock()) {
                listOut.add(item)
            }
        }
        return listOut
    }

    fun isOutStockNew(): Boolean = getListOutStockNew().isNotEmpty()

    fun isOutStock(): Boolean = getListOutStock().isNotEmpty()

    /**
     * Joins out-of-stock names from `lines` with ", ", giving for example "Tea, Cake", or an empty
     * string when nothing is out of stock.
     */
    fun getNameListOutStock(): String {
        val nameOut = StringBuilder()
        getListOutStock().forEach {
            if (nameOut.isNotEmpty()) {
                nameOut.append(", ").append(it.itemName)
            } else {
                nameOut.append(it.itemName)
            }
        }
        return nameOut.toString()
    }

    /**
     * Writes idGroup into every item in `lines`, selected or not, before filtering. Calling this
     * changes the items as well as building the result.
     */
    fun getListItemSelected(idGroup: String): ArrayList<ComboItemResponse> {
        val listSelect: ArrayList<ComboItemResponse> = ArrayList()
        lines?.let {
            it.forEach { item ->
                item.idComboGroup = idGroup
                if (item.quantitySelected > 0) {
                    listSelect.add(item)
                }
            }
        }

        return listSelect
    }

    fun getListComboItemSelected(): ArrayList<ComboItemResponse> {
        val listSelect: ArrayList<ComboItemResponse> = ArrayList()
        lines?.let {
            it.forEach { item ->
                if (item.quantitySelected > 0) {
                    listSelect.add(item)
                }
            }
        }

        return listSelect
    }

    fun getListComboSelected(idGroup: String): ArrayList<ComboItemResponse> {
        val listSelect: ArrayList<ComboItemResponse> = ArrayList()
        comboItemList.forEach { item ->
            item.idComboGroup = idGroup
            if (item.quantitySelected > 0) {
                listSelect.add(item)
            }
        }

        return listSelect
    }

    /**
     * Mutates and returns the same `lines` list, or null when it is absent. Each item's selection
     * is reset to 0 and then raised to the item's own requiredQuantity when that is positive, so
     * mandatory items start preselected. All modifier quantities and flags are cleared.
     */
    fun getListItemCombo(): MutableList<ComboItemResponse>? {
        lines?.forEach {

            //reset value
            it.quantitySelected = 0
            it.maxTotalQuantity = requiredQuantity ?: 0
            it.isComboGroupPrice = getComboGroupPrice() > 0
            it.isComboPrice = isComboPrice
            it.originalPriceGroup = getComboGroupPrice()

            if ((it.requiredQuantity ?: 0) > 0 && it.quantitySelected == 0) {
                it.quantitySelected = it.requiredQuantity ?: 0
            }

            //check modifier
            it.modifierGroups?.let {
                it.forEach {
                    it.modifier?.forEach {
                        it.quantity = 0
                        it.isSelected = false
                    }
                }
            }
        }
        return lines
    }

    /**
     * Unlike getListItemCombo, this keeps the existing selections and modifiers and only refreshes
     * each item's cap.
     */
    fun getListItemComboNext(): List<ComboItemResponse> {
        lines?.forEach {

            //sync max quantity with the group
            it.maxTotalQuantity = requiredQuantity ?: 0
        }
        return lines ?: emptyList()
    }

    fun getRequiredQuantity_2(): Int = requiredQuantity ?: 0

    fun getPriceDisplay(): String = CurrencyUtils.convertToCurrency(this.getTotalPriceWithDiscount())

    fun getPriceNewDisplay(): String = CurrencyUtils.convertToCurrency(this.getTotalPriceWithDiscount().plus(this.getTotalToppingSelectedWithQty()))

    /**
     * A fixed group price takes precedence. Otherwise the result is the sum of the selected items'
     * totals, and 0 when nothing in comboItemList is selected. Example: group price 0 with two
     * selected items totalling 10 and 15 gives 25.
     */
    fun getPriceTotalGroup(): Double = when {
        getComboGroupPrice() > 0 -> getComboGroupPrice()
        this.getQuantitySelected() > 0 -> if (getPriceGroup() > 0) getPriceGroup() else this.getPriceOfAllItemSelected()
        else -> 0.0
    }

    /**
     * Percent example: base 200 and discount 10 give (100-10)/100*200 = 180. Amount example: a
     * discount of 30 gives 170. A null or non-positive discount leaves the base unchanged.
     */
    fun getTotalPriceWithDiscount(): Double {
        val price = this.getPriceTotalGroup()
        val priceNew: Double = when {
            discountValue ?: 0.0 > 0.0 -> when (isPercentDiscount == true) {
                true -> {
                    val priceDiscount = 100.0
                    (priceDiscount.minus(discountValue ?: 0.0)).div(priceDiscount).times(price)
                }

                else -> {
                    price.minus(discountValue ?: 0.0)
                }
            }

            else -> price
        }
        // Clamps to zero, so an amount discount of 250 on a base of 200 yields 0 rather than -50.
        return when {
            priceNew > 0 -> priceNew
            else -> 0.0
        }
    }

    fun getPriceOfAllItemSelected(): Double {
        var total = 0.0
        comboItemList.filter { it.quantitySelected > 0 }.forEach {
                total += it.getTotalPriceItem()
        }

        return total
    }

    fun getTotalToppingSelected(): Double {
        var total = 0.0
        comboItemList.filter { it.quantitySelected > 0 }.forEach {
            total += it.getTotalTopping()
        }

        return total
    }

    /**
     * Per-item amounts come from getTotalMoneyToppingWithQty. getPriceNewDisplay adds this sum to
     * the discounted group price.
     */
    fun getTotalToppingSelectedWithQty(): Double {
        var total = 0.0
        comboItemList.filter { it.quantitySelected > 0 }.forEach {
            total += it.getTotalMoneyToppingWithQty()
        }

        return total
    }

    /**
     * Same filter as getTotalToppingSelected, but it reads `lines` instead of comboItemList.
     */
    fun getTotalToppingTableSelected(): Double {
        var total = 0.0
        lines?.filter { it.quantitySelected > 0 }?.forEach {
            total += it.getTotalTopping()
        }

        return total
    }

    /**
     * Sums every item in `lines`, whether or not it is selected.
     */
    fun getPriceAllItems(): Double {
        var total = 0.0
        lines?.forEach {
            total += it.getTotalPriceItem()
        }

        return total
    }

    fun getPriceGroup(): Double {
        return getComboGroupPrice()
    }

    /**
     * A null requiredQuantity never equals an Int, so the group then never counts as done.
     */
    fun isDoneGroup(): Boolean = this.requiredQuantity == this.getQuantitySelected()

    /**
     * Shown when it requires items or when anything is already selected.
     */
    fun isShowGroup(): Boolean = (this.requiredQuantity ?: 0) > 0 || this.getQuantitySelected() > 0

    fun getQuantitySelected(): Int {
        var total = 0
        comboItemList.forEach {
            total += it.quantitySelected
        }

        return total
    }

    /**
     * Example: required 3 with 2 selected gives true. A null requirement is treated as 0, giving
     * false.
     */
    fun isEnableAddItem(): Boolean = (this.requiredQuantity ?: 0) > this.getQuantitySelected()

    /**
     * A percent discount renders like "10.0 %", and a null one renders as "0 %". Amount discounts
     * go through CurrencyUtils.
     */
    fun discountValueString(): String = when (isPercentDiscount == true) {
        true -> "${discountValue ?: 0} %"
        else -> CurrencyUtils.convertStringToCurrency(discountValue ?: 0.0)
    }

    /**
     * Renders selected over required, e.g. "2/3".
     */
    fun progressCombo(): String {
        return "${this.getQuantitySelected()}/${this.requiredQuantity ?: 0}"
    }

    /**
     * Leaves out price, index and `lines`, printing only comboItemList for items.
     */
    override fun toString(): String {
        return "\nComboGroupResponse(" +
                "  id='$id', " +
                "name=$name, " +
                "originalPrice=$originalPrice, " +
                "isPercentDiscount=$isPercentDiscount, " +
                "discountValue=$discountValue, " +
                "requiredQuantity=$requiredQuantity" +
                "\ncomboItemList = $comboItemList"
    }
}
