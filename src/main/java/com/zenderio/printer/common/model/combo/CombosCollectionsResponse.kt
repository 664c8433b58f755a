/*
 * Groups a shop's combos into one collection with a sort index, read from JSON through Gson;
 * toString lists the nested combos.
 */
package com.zenderio.printer.common.model.combo

import com.google.gson.annotations.SerializedName

class CombosCollectionsResponse {
  @SerializedName("combos")
  var combos: List<ComboResponse>? = null

  @SerializedName("shopId")
  var shopId: String? = null

  @SerializedName("sortIndex")
  var sortIndex: Int? = null

  override fun toString(): String {
    return "CombosCollectionsResponse(shopId=$shopId, sortIndex=$sortIndex, combos=$combos)"
  }

}
