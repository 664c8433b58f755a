/*
 * Gson-mapped menu category with client-side state: a selection flag, attached combos and a cart
 * list. Its getters build new lists on every read. listItems returns the items tagged with this
 * category's id. listItemOrdering wraps items and combos into cart entries.
 */
package com.zenderio.printer.common.model.category

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.model.cart.MenuItemModel
import com.zenderio.printer.common.model.combo.ComboResponse
import com.zenderio.smartpos.data.model.cart.CartItemModel

class CategoryResponse {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("items")
    var items: List<CategoryItemResponse>? = null

    @SerializedName("availableStatus")
    var availableStatus: Boolean? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("sortIndex")
    var sortIndex: Int? = null

    var isSelected = false

    var combos: List<ComboResponse>? = null
    var listCart: MutableList<MenuItemModel>? = null
    /**
     * Each read returns a new list, but it writes categoryGroupId into the shared item objects
     * themselves. A null id is stored as an empty string, and null items give an empty list.
     */
    val listItems: MutableList<CategoryItemResponse>
        get() {
            val arrayList = ArrayList<CategoryItemResponse>()
            items?.forEach {
                it.categoryGroupId = this.id.orEmpty()
                arrayList.add(it)
            }
            return arrayList
        }

    val isCombos: Boolean
        get() = !combos.isNullOrEmpty()

    /**
     * Plain items come first, then combos, each wrapped in a new MenuItemModel inside a new
     * CartItemModel. For example, 3 items and 2 combos give 5 entries, and only the first three
     * have item set.
     */
    val listItemOrdering: MutableList<CartItemModel>
        get() {
            val arrayList = ArrayList<CartItemModel>()
            items?.forEach { item ->
                val dataCart = CartItemModel()
                val menuItemModel = MenuItemModel()
                menuItemModel.item = item
                dataCart.menuItem = menuItemModel
                arrayList.add(dataCart)
            }
            combos?.forEach { combo ->
                val dataCart = CartItemModel()
                val menuItemModel = MenuItemModel()
                menuItemModel.combo = combo
                dataCart.menuItem = menuItemModel
                arrayList.add(dataCart)
            }
            return arrayList
        }
}
