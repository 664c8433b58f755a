package com.zenderio.printer.common.model.category

import com.google.gson.annotations.SerializedName

/**
 * The menu currency. code is the ISO code and stays null when absent from the JSON.
 */
class CategoryCurrencyResponse {
    @SerializedName("code")
    val code: String? = null
}
