/*
 * Stateless cart quantity helpers that sum the ordering quantity of each item and check a
 * requested quantity against stock.
 */
package com.zenderio.printer.common

import android.content.Context
import com.zenderio.smartpos.data.model.cart.CartItemModel

object QuantityUtils {

    fun getTotalItemOrderNew(mOrderingCartItemList: ArrayList<CartItemModel>): Int {
        var total = 0
        for (model in mOrderingCartItemList) {
            total += model.getQuantityOrdering()
        }
        return total
    }

    /**
     * True when stock covers the request, equal counts included: stock 5 and new 5 give true.
     */
    fun isAvailableStockItem(
        cartItems: List<CartItemModel>, sizeId: String, newQty: Long, stockQty: Long
    ): Boolean {
        return stockQty >= newQty
    }

    fun getAllItemOrderingRight(context: Context): List<CartItemModel> {
        return emptyList()
    }
}
