/*
 * Represents one cart line, which wraps a MenuItemModel holding either a single item or a combo,
 * along with order-state flags and discount settings. Prices are worked out on demand from the
 * wrapped item's unit price, its toppings and the current quantity. A discount comes either from
 * discountResponse or from totalDiscount, capped by maxDiscountOnItem. The quantity methods copy
 * the line quantity into the item's or combo's own quantity. clone copies selected fields,
 * normalises size and combo selections, and then rebuilds the result through Gson.
 */
package com.zenderio.smartpos.data.model.cart

import android.view.View
import com.google.gson.Gson
import com.zenderio.printer.common.CurrencyUtils
import com.zenderio.printer.common.deAccent
import com.zenderio.printer.common.getValueTrim
import com.zenderio.printer.common.discount.DiscountResponse
import com.zenderio.printer.common.model.cart.MenuItemModel

import java.io.Serializable

class CartItemModel constructor() : Serializable {
    var isDelete = false
    var reasonDelete = ""
    var isUpdate = false
    var isUpdateItem = false
    var isMarkError = false
    var isMarkErrorNew = false
    var isAddNew = false
    var isRefundStock = false
    var menuItem: MenuItemModel? = null
    /**
     * Starts at 1. The add methods keep it in step with the item's or combo's quantity, but a
     * direct assignment does not.
     */
    var quantity = 1
    var quantityTemp = 0
    var discountId = ""
    var discountOnItemId = ""
    var orderItemId: String? = null
    var priceItem: Double = 0.0
    var totalDiscount = 0.0
    /**
     * Used as a cap only in getTotalDiscountItem, and only when the discount is a percent and this
     * value is above zero.
     */
    var maxDiscountOnItem = 0.0
    var isPercent = false
    /**
     * Any value above zero makes isShowTagDiscount return true.
     */
    var typeDiscount = 0
    var positionSelected = 0
    var discountResponse: DiscountResponse? = null
    fun isCombo(): Boolean {
        // Returns false when there is no menu item.
        return menuItem != null && menuItem!!.isCombo
    }

    fun isShowUiQty(): Int {
        return menuItem?.isShowUiQty ?: View.INVISIBLE
    }

    fun isTrackQtyItem(): Boolean {
        return if (menuItem == null) false else  menuItem?.isTrackQtyItem!!
    }

    fun getId(): String {
        // Kotlin's toString on a null id gives the text "null", not an empty string.
        return if (isCombo()) menuItem?.combo?.id.toString() else menuItem?.item?.id.toString()
    }

    fun qtyStock(): Long {
        return menuItem?.item?.qtyStock ?: 0
    }

    fun qtyStockDisplay(): String {
        return menuItem?.qtyStockDisplay() ?: "0"
    }

    fun getTotalDiscountOnItem(): Double {
        var discountOnItemValue = 0.0
        if (discountResponse != null) {
            if (discountResponse?.isPercent == true) {
                // A percent discount applies to one unit price only, so quantity and toppings are
                // ignored. Otherwise the fixed discount amount is used as it is.
                discountOnItemValue = (menuItem?.item?.priceItem ?: 0.0) * (discountResponse?.getPercentValue() ?: 0.0)
            } else {
                discountOnItemValue = discountResponse?.discount ?: 0.0
            }
        }
        return discountOnItemValue
    }

    fun getTotalMoneyOneItem(): Double {
        val priceItem = menuItem?.item?.priceItem ?: 0.0
        return priceItem * quantity
    }

    fun getTotalMoneyToppingOneItem(qty: Int): Double {
        return menuItem?.item?.getTotalMoneyToppingOneItem(qty) ?: 0.0
    }

    fun getTotalMoneyItem(): Double {
        var priceTopping = 0.0
        val priceItem = menuItem?.item?.priceItem ?: 0.0
        // Toppings are priced for the whole quantity, so a unit price of 30.0, quantity 2 and
        // toppings of 10.0 give 70.0.
        priceTopping = menuItem?.item?.getTotalTopping(quantity) ?: 0.0
        return priceItem * quantity + priceTopping
    }

    fun hasItemName(nameItem: String): Boolean {
        // The search term and both names are de-accented and trimmed and then compared ignoring
        // case. A match on either the combo name or the item name counts.
        val isComboCheck = getComboName()?.contains(nameItem.deAccent().getValueTrim(), true) ?: false
        val isItemCheck = getNameItem()?.contains(nameItem.deAccent().getValueTrim(), true) ?: false
        return isComboCheck || isItemCheck
    }

    fun getComboName(): String? {
        return menuItem?.combo?.name?.deAccent()?.getValueTrim()
    }

    fun getNameItem(): String? {
        return menuItem?.item?.name?.deAccent()?.getValueTrim()
    }

    /**
     * Adds to the line quantity and copies the new total into the combo or the item, whichever
     * this line holds.
     */
    fun addQuantityOrdering(quantityNew: Int) {
        quantity += quantityNew
        if (isCombo()) menuItem?.combo?.quantity = quantity
        else menuItem?.item?.quantity = quantity
    }

    fun getQuantityOrdering(): Int {
        return quantity
    }

    fun getQuantityOrderingDisplay(): String {
        return "$quantity"
    }

    fun getQuantityVoidDisplay(): String {
        return "X $quantity"
    }

    fun getToppingOptions(): String {
        return if (isCombo()) "" else menuItem?.item?.getToppingOptions() ?: ""
    }

    fun getImageUrlDetail(): String {
        // Replaces every "cdn" in the URL with "ocdn".
        return menuItem?.imageItemUrl?.replace("cdn", "ocdn") ?: ""
    }

    fun getImageItemUrl(): String {
        return menuItem?.imageItemUrl ?: ""
    }

    fun getOrderingName(): String {
        return menuItem?.orderingName ?: ""
    }

    fun getNameOrdering(): String {
        return if (isCombo()) {
            menuItem?.combo?.name ?: ""
        } else getNameDisplay()
    }

    fun getNameDisplay(): String {
        var nameDisplay = ""
        // A sized item shows the nameSize of its size group in parentheses, so "Tea" with size "L"
        // gives "Tea(L)". If no size group is found, the plain name is shown, and the result is
        // empty when there is no item.
        if (menuItem?.item?.isSizes() == true) {
            val sizeGroup =
                menuItem?.item?.modifierGroups?.find { it.isSizes }

            nameDisplay = if (sizeGroup == null) {
                menuItem?.item?.name ?: ""
            } else "${menuItem?.item?.name ?: ""}(${sizeGroup.nameSize})"
        } else if (menuItem?.item != null) {
            nameDisplay = menuItem?.item?.name ?: ""
        }
        return nameDisplay
    }

    fun getSizeDisplay(): String {
        return menuItem?.sizeDisplay ?: ""
    }

    fun getNameSize(): String {
        val nameSize: String
        if (isCombo()) {
            nameSize = ""
        } else nameSize = menuItem?.item?.getNameSize() ?: ""

        return nameSize
    }

    fun getPriceOriginalDisplay(): String {
        return CurrencyUtils.convertStringToCurrency(getOriginalPriceItem())
    }

    fun getPriceOriginalDisplayNoSymbol(): String {
        return CurrencyUtils.convertStringToPrice(getOriginalPriceItem())
    }

    fun getPriceOriginalItem(): String {
        return if (isCombo()) {
            menuItem?.combo?.priceComboDisplayNoSymbol ?: ""
        } else getPriceOriginalDisplayNoSymbol()

    }

    /**
     * Uses the same formula as getTotalMoneyItem: unit price times quantity, plus the toppings for
     * that quantity.
     */
    fun getOriginalPriceItem(): Double {
        var priceTopping = 0.0
        val priceItem = menuItem?.item?.priceItem ?: 0.0
        priceTopping = menuItem?.item?.getTotalTopping(quantity) ?: 0.0
        return priceItem * quantity + priceTopping
    }

    fun getOriginalPriceItemNoTopping(): Double {
        val priceItem = menuItem?.item?.priceItem ?: 0.0
        return priceItem * quantity
    }

    fun getPriceOriginal(): Double {
        // A combo gives its flat priceCombo whatever the quantity, while an item gives the full
        // price including toppings.
        return if (menuItem?.combo != null) {
            (menuItem?.combo?.priceCombo ?: 0.0)
        } else {
            getOriginalPriceItem()
        }
    }

    /**
     * The JVM name stops this getter from clashing with the signature of getPriceOriginal().
     */
    @get:JvmName("priceOriginalProperty")
    val priceOriginal: Double
        get() = getPriceOriginal()

    /**
     * For items, subtracts the discount from getTotalDiscountOnItem, so 70.0 with a 5.0 discount
     * gives 65.0. Combos are never discounted here.
     */
    fun getItemPrice(): Double {
        return if (menuItem?.combo != null) {
            (menuItem?.combo?.priceCombo ?: 0.0)
        } else {
            (getOriginalPriceItem() - getTotalDiscountOnItem())
        }
    }

    fun getPriceDisplay(): String {
        return CurrencyUtils.convertStringToCurrency(getItemPrice())
    }

    /**
     * Starts from the item's or combo's own quantity, not from this.quantity, and then overwrites
     * quantity. If quantity is 3 but item.quantity is 1, adding 1 leaves both at 2.
     */
    fun addItemQuantity(qty: Int) {
        if (isCombo()) {
            val newQty = (menuItem?.combo?.quantity ?: 0) + qty
            menuItem?.combo?.quantity = newQty
            quantity = newQty
        } else {
            val newQty = (menuItem?.item?.quantity ?: 0) + qty
            menuItem?.item?.quantity = newQty
            quantity = newQty
        }

    }

    /**
     * Also clears quantityTemp and every modifier's quantity and selection count. Combo groups are
     * left unchanged.
     */
    fun removeItemQuantity() {
        if (isCombo()) {
            menuItem?.combo?.quantity = 0
            quantity = 0
        } else {
            menuItem?.item?.quantity = 0
            quantity = 0
        }
        quantityTemp = 0
        menuItem?.item?.modifierGroups?.forEach { itemModifierGroup ->
            itemModifierGroup.modifier?.forEach { item ->
                item.quantity = 0
                item.qtySelected = 0
            }
        }
    }

    fun showOptions(): Boolean {
        return menuItem?.item?.isShowToppingOption() ?: false
    }

    fun showComboItem(): Boolean {
        return !(menuItem?.combo?.getListItemSelected().isNullOrEmpty())
    }

    fun getNote(): String {
        return if (isCombo()) menuItem?.combo?.note ?: ""
        else menuItem?.item?.note ?: ""
    }

    fun isShowNote(): Boolean {
        return getNote().isNotEmpty()
    }

    fun getNoteAndSymbol(): String {
        return ":" + " " + getNote()
    }

    fun isShowTagDiscount(): Boolean {
        return typeDiscount > 0
    }

    fun getPriceAfterDiscount(): String {
        // With discountOnItemId set, the capped getTotalDiscountItem is used. Otherwise
        // totalDiscount is subtracted without any cap.
        return if (discountOnItemId.isNotEmpty()) CurrencyUtils.convertStringToCurrency(getTotalDiscountItem())
        else CurrencyUtils.convertStringToCurrency(getOriginalPriceItem() - totalDiscount)

    }

    fun getPriceItemCart(): String {
        return if (isCombo()) menuItem?.combo?.priceComboDisplay ?: ""
        else {
            getPriceAfterDiscount()
        }
    }

    fun isAllowedItem(itemId: String, listAllowed: List<String>): Boolean {
        // An empty list allows every id, and ids are compared ignoring case.
        return if (listAllowed.isEmpty()) true
        else {
            listAllowed.any { it.equals(itemId, true) }
        }
    }

    fun getTotalDiscountItem(): Double {
        // The cap applies only when all three hold: a percent discount, a positive maximum, and a
        // discount above it. For example, 100.0 with a discount of 30.0 and a maximum of 20.0
        // gives 80.0.
        return if (isPercent && (totalDiscount > maxDiscountOnItem && maxDiscountOnItem > 0)) {
            getOriginalPriceItem() - maxDiscountOnItem
        } else {
            getOriginalPriceItem() - totalDiscount
        }

    }

    fun showCloneItem(): Boolean {
        // Shown for rows marked as errors that have not been deleted.
        return isMarkError && !isDelete
    }

    fun clone(): CartItemModel {
        // Fields not copied below, such as reasonDelete, orderItemId, quantityTemp, isUpdate,
        // isDelete and the other menu item properties, start at their defaults in the copy.
        val cartItemModel = CartItemModel()
        cartItemModel.menuItem = MenuItemModel()
        // The item and combo are shared by reference at this point, so the normalisation below
        // also changes this object's item and combo before the Gson round-trip.
        cartItemModel.menuItem?.item = this.menuItem?.item
        cartItemModel.menuItem?.combo = this.menuItem?.combo
        cartItemModel.quantity = quantity
        cartItemModel.isAddNew = isAddNew
        cartItemModel.isPercent = isPercent
        cartItemModel.totalDiscount = totalDiscount
        cartItemModel.maxDiscountOnItem = maxDiscountOnItem
        cartItemModel.priceItem = priceItem
        cartItemModel.typeDiscount = typeDiscount
        cartItemModel.discountId = discountId
        cartItemModel.discountOnItemId = discountOnItemId
        cartItemModel.discountResponse = discountResponse
        println("data clone new :1 " + menuItem?.item?.name)
        println("data clone new : " + cartItemModel.menuItem?.item?.name)
        cartItemModel.isMarkError = isMarkError
        cartItemModel.isAddNew = isAddNew
        // Make sure every size group has a selected option, defaulting to the first one
        cartItemModel.menuItem?.item?.modifierGroups?.forEach { modifierGroup ->
            if (modifierGroup.isSizes && (modifierGroup.modifier?.size ?: 0) > 0) {
                // If a selected modifier already exists, nothing changes. Otherwise the first
                // modifier in the group is marked as selected.
                modifierGroup.modifier?.find { it.isSelected } ?:
                modifierGroup.modifier?.get(0)?.apply {
                    isSelected = true
                }
            }
        }
        cartItemModel.menuItem?.combo?.groups?.forEach { group ->
            group.comboItemList.forEach { comboItem ->
                comboItem.note = comboItem.specialRequest ?: ""
            }

            // totalQtySelected is the sum of quantitySelected over the entries in comboItemList
            // with the same itemId, so entries of 1 and 2 give 3. Notes are taken from
            // specialRequest, and are empty when it is null.
            group.lines?.forEach { comboItemSelected ->
                comboItemSelected.totalQtySelected =
                    group.comboItemList.filter { it.itemId == comboItemSelected.itemId }
                        .map { it.quantitySelected }
                        .sum()

                comboItemSelected.note = comboItemSelected.specialRequest ?: ""
            }
        }

        // The JSON round-trip builds new object instances, so the returned copy no longer shares
        // the item or combo references set above.
        val jsonClone = Gson().toJson(cartItemModel, CartItemModel::class.java)
        return Gson().fromJson(jsonClone, CartItemModel::class.java)
    }

    override fun toString(): String {
        return "CartItemModel(totalDiscount=$totalDiscount,discountResponse=$discountResponse, menuItem=${menuItem?.item}, menuItem=${menuItem?.combo})"
    }
}
