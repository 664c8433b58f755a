/*
 * Gson maps JSON onto this holder of merchant identifiers, currency and collections; every
 * property starts as null, so any absent key stays null.
 */
package com.zenderio.printer.common.model.category

import com.google.gson.annotations.SerializedName

class CategoriesResponse {
    @SerializedName("merchantId")
    var merchantId: String? = null

    @SerializedName("partnerMerchantId")
    var partnerMerchantId: String? = null

    @SerializedName("partnerOutletId")
    var partnerOutletId: String? = null

    @SerializedName("currency")
    var currency: CategoryCurrencyResponse? = null

    /**
     * Null when the key is absent or null, which is different from an empty list.
     */
    @SerializedName("collections")
    var collections: List<CollectionsResponse>? = null
}
