/*
 * Fills one cart row inflated by BaseViewHolder: bindData writes the item name, a quantity tag and
 * the price text that CartItem.getTotalDisplay builds from the given currency.
 */
package com.zenderio.printer.common.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zenderio.printer.R
import com.zenderio.printer.common.config.CurrencyResponse

class CategoryItemScreen2ViewHolder(parent: ViewGroup, layoutID: Int) :
    BaseViewHolder<CartItem>(parent, layoutID) {
    var view: View = itemView

    override fun bindData(
        modelCart: CartItem,
        context: Context,
        currency: CurrencyResponse
    ) {
        view.findViewById<TextView>(R.id.tvItemName).text = modelCart.name
        // A null quantity shows as "x0", and quantity 3 shows as "x3"; the views are looked up
        // again on every bind.
        view.findViewById<TextView>(R.id.tvQty).text = "x${modelCart.quantity ?: 0}"
        view.findViewById<TextView>(R.id.tvOriginPrice).text =
            modelCart.getTotalDisplay(currency)
    }
}
