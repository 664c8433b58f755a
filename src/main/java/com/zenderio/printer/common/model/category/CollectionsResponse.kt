/*
 * Gson-mapped collection that groups categories, plus client-side selection state and combos. Here
 * isCombos is a stored flag that callers set, not a value derived from combos.
 */
package com.zenderio.printer.common.model.category

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.model.combo.ComboResponse

class CollectionsResponse {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("sortIndex")
    var sortIndex: Int? = null

    @SerializedName("categories")
    var categories: List<CategoryResponse>? = null

    var isCombos: Boolean = false

    var isSelected = false

    var combos: List<ComboResponse>? = null

}
