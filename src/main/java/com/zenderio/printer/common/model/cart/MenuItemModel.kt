/*
 * Wraps one menu entry that is either a combo or a single item; whenever combo is non-null it
 * decides id, name, image and price, otherwise the item does. Display getters turn these into
 * strings and View visibility constants, mapToCartItem builds a fresh cart line, and the search
 * region compares accent-stripped, trimmed names.
 */
package com.zenderio.printer.common.model.cart

import android.view.View
import com.google.gson.Gson
import com.zenderio.printer.common.CurrencyUtils
import com.zenderio.printer.common.deAccent
import com.zenderio.printer.common.getValueTrim
import com.zenderio.printer.common.model.category.CategoryItemResponse
import com.zenderio.printer.common.model.combo.ComboResponse
import com.zenderio.smartpos.data.model.cart.CartItemModel

class MenuItemModel {
    var combo: ComboResponse? = null
    var item: CategoryItemResponse? = null
    var isSelected = false
    var categoryGroupId = ""

    val idMenuItem: String
        get() = if (isCombo) combo?.id ?: "" else item?.id ?: ""

    /**
     * Sets quantity 1 on the cart line and on this model's own combo or item, then round-trips
     * through Gson so the returned line holds copies rather than this model's objects.
     */
    fun mapToCartItem(): CartItemModel {
        val cartItem = CartItemModel().apply {
            menuItem = this@MenuItemModel
            quantity = 1
            if (this@MenuItemModel.isComboItem) {
                menuItem?.combo?.quantity = 1
            } else {
                menuItem?.item?.quantity = 1
            }
        }
        // Round-trip through Gson to return a deep copy
        val result  = Gson().toJson(cartItem, CartItemModel::class.java)
        return Gson().fromJson(result, CartItemModel::class.java)
    }

    val imageItemUrl: String
        get() = if (combo != null) combo?.image ?: "" else item?.getImageUrl() ?: ""

    val isCombo: Boolean
        get() = combo != null

    val isComboItem: Boolean
        get() = combo != null

    val orderingName: String
        get() = if (isCombo) combo?.name ?: "" else item?.name ?: ""

    val isTrackQtyItem: Boolean
        get() = if (item != null) item!!.isQtyTracking else false

    val isShowSizeName: Boolean
        get() = if (item != null) !item?.getNameSize().isNullOrEmpty() else false

    /**
     * VISIBLE only when an item exists and tracks quantity; with no item the result is INVISIBLE.
     */
    val isShowUiQty: Int
        get() = (if (item != null && isTrackQtyItem) {
            View.VISIBLE
        } else View.INVISIBLE)


    /**
     * Without an item the price shows only if originalPriceCombo is above 0, so a combo at 0.0 is
     * INVISIBLE.
     */
    val isShowUiPrice: Int
        get() {
            return if (item != null) {
                View.VISIBLE
            } else if (originalPriceCombo > 0.0) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }

    val stockItem: Long
        get() = if (item == null) 0 else item!!.qtyStock

    /**
     * Stock of zero or below prints "0", e.g. -3 gives "0".
     */
    fun qtyStockDisplay(): String {
        return if (stockItem > 0) "${stockItem}" else "0"
    }

    /**
     * Takes the first modifier group flagged as sizes; empty when there is no item, no sizes or no
     * display name.
     */
    val sizeDisplay: String
        get() = if (item != null && item!!.isSizes()) {
            val sizeGroup = item?.modifierGroups?.firstOrNull { it.isSizes }
            sizeGroup?.nameSizeDisplay ?: ""
        } else ""

    val originalPriceCombo: Double
        get() = combo?.originalPriceCombo ?: 0.0

    val originalPriceItem: Double
        get() = item?.priceItem ?: 0.0

    val menuItemPrice: Double
        get() {
            return if (isCombo) {
                originalPriceCombo
            } else originalPriceItem
        }

    val priceDisplay: String
        get() = CurrencyUtils.convertStringToCurrency(menuItemPrice)


    //region search
    fun hasItemName(nameItem: String): Boolean {
        // The query gets the same accent-stripping and trimming as comboName and nameItem, then a
        // case-insensitive substring match; a null name counts as no match.
        val hasNameCombo = comboName?.contains(nameItem.deAccent().getValueTrim(), true) ?: false
        val hasNameItem = this.nameItem?.contains(nameItem.deAccent().getValueTrim(), true) ?: false
        return hasNameCombo || hasNameItem
    }

    val comboName: String?
        get() = combo?.name?.deAccent()?.getValueTrim()

    val nameItem: String?
        get() = item?.name?.deAccent()?.getValueTrim()

    //endregion

    override fun toString(): String {
        return "MenuItemModel(item='$item)"
    }

}
