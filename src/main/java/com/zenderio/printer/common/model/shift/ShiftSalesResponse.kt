/*
 * Carries a shift's sales broken into items, toppings and combos, each a name, quantity and total
 * entry, plus a nested summary. It works out a quantity total for each category every time one is
 * read. The separate listSort starts empty, so callers fill it, sort it in place by name or
 * quantity, and may flip its order with revertListItems. The nested comparators order entries by
 * uppercase name or by quantity, each in one direction and its reverse.
 */
package com.zenderio.printer.common.model.shift

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class ShiftSalesResponse : Serializable {
    @SerializedName("items")
    var items: List<Item>? = null
    @SerializedName("toppings")
    var toppings: List<Item>? = null
    @SerializedName("combos")
    var combos: List<Item>? = null

    var summary: ShiftSummaryResponse? = null

    /**
     * Recomputed on every read, with a null quantity counted as 0 and a null list giving 0; for
     * example, quantities 2, null and 3 give 5.
     */
    val qtyItem: Int
        get() {
            var count = 0
            items?.forEach {
                count += it.quantity ?: 0
            }
            return count
        }

    val qtyCombo: Int
        get() {
            var count = 0
            combos?.forEach {
                count += it.quantity ?: 0
            }
            return count
        }

    val qtyTopping: Int
        get() {
            var count = 0
            toppings?.forEach {
                count += it.quantity ?: 0
            }
            return count
        }

    var listSort: ArrayList<Item> = arrayListOf()
    /**
     * Ascending and case-insensitive, since both names are uppercased before comparing.
     */
    fun sortListItemSoldByName() {
        listSort.sortWith(ItemNameComparator())
    }

    fun sortListItemSoldByQuantity() {
        // Puts the highest quantity first.
        listSort.sortWith(ItemQuantityComparator())

    }

    fun revertListItems() {
        // Flips whatever order the last sort left.
        listSort.reverse()
    }

    var showType: Int = 0

    var orderingAddress: String =""

    override fun toString(): String {
        return "\nShiftSalesResponse(items=$items, toppings=$toppings, combos=$combos, summary=$summary, listSort=$listSort, showType=$showType)"
    }

    // Items without a name compare as equal
    class ItemNameComparator : Comparator<Item> {
        override fun compare(o1: Item, o2: Item): Int {
            o2.name?.uppercase()?.let { return o1.name?.uppercase()?.compareTo(it) ?: 0 }
            return 0
        }
    }

    class ItemNameReversComparator : Comparator<Item> {
        override fun compare(o1: Item, o2: Item): Int {
            // Swaps the operands of ItemNameComparator, giving descending name order; a missing
            // name on either side yields 0.
            o1.name?.uppercase()?.let { return o2.name?.uppercase()?.compareTo(it) ?: 0 }
            return 0
        }
    }

    // Highest quantity first; items without a quantity compare as equal
    class ItemQuantityComparator : Comparator<Item> {
        override fun compare(o1: Item, o2: Item): Int {
            // Returns o2 minus o1, so 3 against 5 gives 2 and the 5 goes first.
            o1.quantity?.let { return (o2.quantity?.minus(it)) ?: 0 }
            return 0
        }
    }

    class ReversItemQuantityComparator : Comparator<Item> {
        override fun compare(o1: Item, o2: Item): Int {
            // Returns o1 minus o2, giving ascending order; 3 against 5 gives -2.
            o2.quantity?.let { return (o1.quantity?.minus(it)) ?: 0 }
            return 0
        }
    }

    class Item : Serializable {
        @SerializedName("name")
        var name: String? = null
        @SerializedName("quantity")
        var quantity: Int? = null
        @SerializedName("total")
        var total: String? = null

        override fun toString(): String {
            return "\nItem(name=$name, quantity=$quantity)"
        }
    }
}
