/*
 * Describes a currency read from JSON: code, name, symbol, separators, exponent and symbol
 * position, each null when its key is missing. CartItem.getTotalDisplay receives it to format
 * prices.
 */
package com.zenderio.printer.common.config

import com.google.gson.annotations.SerializedName

class CurrencyResponse {
    @SerializedName("isoCode")
    val isoCode: String? = null

    @SerializedName("name")
    val name: String? = null

    @SerializedName("symbol")
    val symbol: String? = null

    @SerializedName("numberValue")
    val numberValue: Float? = null

    @SerializedName("thousandSeparator")
    val thousandSeparator: String? = null

    @SerializedName("decimalSeparator")
    val decimalSeparator: String? = null

    @SerializedName("exponent")
    val exponent: Int? = null

    @SerializedName("symbolPosition")
    val symbolPosition: Int? = null
}
