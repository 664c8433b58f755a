/*
 * Holds an outlet's profile parsed from JSON: contact details, logo, location, the nested config
 * and currency, and a UTC offset.
 */
package com.zenderio.printer.common.config

import com.google.gson.annotations.SerializedName

class OutLetConfigResponse {
    @SerializedName("id")
    val id: String? = null

    @SerializedName("brandName")
    val brandName: String? = null

    @SerializedName("address")
    val address: String? = null

    @SerializedName("orderingAddress")
    val orderingAddress: String? = null

    /**
     * Read from the JSON key "phone", even though the property is named phone1.
     */
    @SerializedName("phone")
    val phone1: String? = null

    @SerializedName("phone2")
    val phone2: String? = null

    @SerializedName("logo")
    val logo: String? = null

    @SerializedName("wifiPassword")
    val wifiPassword: String? = null

    @SerializedName("latitude")
    val latitude: Double? = null

    @SerializedName("longitude")
    val longitude: Double? = null

    @SerializedName("config")
    val config: ConfigsResponse? = null

    @SerializedName("currency")
    val currency: CurrencyResponse? = null

    @SerializedName("timeZoneUtcOffset")
    val timeZoneUtcOffset: Int? = null

    fun getInfoShop(): String {
        // Null parts print as text, so a null brandName and an address of "A" give "null-A".
        return "$brandName-$address"
    }

    /**
     * True only when both coordinates came through as non-null, and zero counts as present.
     */
    fun isValidLocation() = latitude != null && longitude != null
}
