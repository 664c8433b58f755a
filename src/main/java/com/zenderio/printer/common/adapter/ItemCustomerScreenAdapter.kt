/*
 * Shows cart items in a RecyclerView. updateData replaces the adapter's own list, and getItemCount
 * reports its size. Each row is inflated from item_ordering_customer_screen_layout and filled by
 * CartItemViewHolder using the currency given at construction.
 */
package com.zenderio.printer.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenderio.printer.R
import com.zenderio.printer.common.config.CurrencyResponse

/**
 * The currency is a private val, so every row uses it for its price, and changing it needs a new
 * adapter.
 */
class ItemCustomerScreenAdapter(private val currency: CurrencyResponse):RecyclerView.Adapter<ItemCustomerScreenAdapter.CartItemViewHolder>(){
    private val items = mutableListOf<CartItem> ()

    /**
     * Looks up its three TextViews once when it is created, so each bind only sets their text.
     */
    inner class CartItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameTextView: TextView = itemView.findViewById(R.id.tvItemName)
        private val quantityTextView: TextView = itemView.findViewById(R.id.tvQty)
        private val priceTextView: TextView = itemView.findViewById(R.id.tvOriginPrice)
        fun bind(cartItem: CartItem,currency: CurrencyResponse) {
            nameTextView.text = cartItem.name
            // Here a null quantity is not replaced and prints as "xnull", unlike in
            // CategoryItemScreen2ViewHolder.
            quantityTextView.text = "x${cartItem.quantity}"
            priceTextView.text = cartItem.getTotalDisplay(currency)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ordering_customer_screen_layout, parent, false)
        return CartItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: CartItemViewHolder, position: Int) {
        // position indexes items, which always holds exactly getItemCount entries.
        holder.bind(items[position],currency)
    }

    override fun getItemCount(): Int {
        return items.size
    }
    /**
     * Copies newItems into items, so later changes to the caller's list don't show.
     * notifyDataSetChanged redraws every row.
     */
    fun updateData(newItems: List<CartItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }


}
