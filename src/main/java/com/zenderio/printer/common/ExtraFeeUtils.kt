/*
 * Sums and filters extra fees: a plain total of their amounts, an order total that scales
 * percentage fees by the price of non-deleted cart items, and a case-insensitive name search.
 */
package com.zenderio.printer.common

import com.zenderio.smartpos.data.model.cart.CartItemModel
import java.util.ArrayList
import java.util.Locale

object ExtraFeeUtils {
    fun getExtraFeePrice(extraFees: List<ExtraFeeResponse>?): Double {
        var priceExtra = 0.0
        extraFees?.let {
            for (item in extraFees) {
                // Adds each fee's getTotalAmount as is, without treating percent fees as
                // percentages; a null list gives 0.0.
                priceExtra += item.getTotalAmount()
            }
        }

        return priceExtra
    }

    fun getTotalExtraFeeOrder(
        orderingCartItemList: ArrayList<CartItemModel>,
        listExtraFeeApply: ArrayList<ExtraFeeResponse>,
    ): Double {
        var extraFee = 0.0
        var totalPrice = 0.0
        orderingCartItemList.forEach {
            // Deleted items are left out of the base that percentage fees scale against.
            if (!it.isDelete) {
                totalPrice += it.priceOriginal
            }
        }

        listExtraFeeApply.forEach { extra ->
            extraFee += if (extra.isPercent == true) {
                // Example: base 200.0 with a 10% fee gives 10.0 * 2.0 = 20.0, and a flat 5.0 fee
                // adds 5.0, for 25.0 in all.
                extra.getTotalAmount() * (totalPrice / 100)
            } else {
                extra.getTotalAmount()
            }
        }

        return extraFee
    }

    fun onSearchExtraFee(
        nameItem: String,
        listExtraFee: ArrayList<ExtraFeeResponse>,
    ): List<ExtraFeeResponse> {
        val itemListData = arrayListOf<ExtraFeeResponse>()
        // Both sides are uppercased with Locale.ROOT so case is ignored. A null name counts as
        // empty and matches only an empty query, which matches every fee.
        val itemFilterList = listExtraFee
            .filter {
                (it.name ?: "").uppercase(Locale.ROOT)
                    .contains(nameItem.uppercase(Locale.ROOT))
            }
        // The result is a new list, so changing it leaves listExtraFee untouched.
        itemListData.addAll(itemFilterList)

        return itemListData
    }
}
