/*
 * Top-level Gson model of a brand's combo menu, holding the brand id, its collections of combos
 * and their currency.
 */
package com.zenderio.printer.common.model.combo

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.model.category.CategoryCurrencyResponse

class CombosResponse {
  @SerializedName("brandId")
  var brandId: String? = null

  @SerializedName("collections")
  var collections: List<CombosCollectionsResponse>? = null

  @SerializedName("currency")
  var currency: CategoryCurrencyResponse? = null
}
