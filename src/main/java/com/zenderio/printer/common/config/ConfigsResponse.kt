/*
 * Holds an outlet's settings as Gson parses them from JSON. Each field maps to the key in its
 * SerializedName and stays null when that key is absent. It nests payment methods, point settings,
 * named config values and intro video data.
 */
package com.zenderio.printer.common.config

import com.google.gson.annotations.SerializedName

class ConfigsResponse {
    @SerializedName("id")
    val id: Int? = null

    @SerializedName("mPosConfigs")
    val mPosConfigs: List<MpConfigResponse>? = null

    @SerializedName("isRequireNote")
    val isRequireNote: Boolean? = null

    /**
     * The JSON key is "payments" while the property is paymentTypes. Renaming the property keeps
     * parsing intact, but changing the annotation does not.
     */
    @SerializedName("payments")
    val paymentTypes: List<PaymentTypeResponse>? = null

    @SerializedName("isBillRounding")
    val isBillRounding: Boolean? = null

    @SerializedName("cashTracking")
    val cashTracking: Boolean? = null

    @SerializedName("isAllowCashOut")
    val isAllowCashOut: Boolean? = null

    @SerializedName("isAllowOrderNegative")
    val isAllowOrderNegative: Boolean? = null

    @SerializedName("setTagWithTakeaway")
    val setTagWithTakeaway: Boolean? = null

    @SerializedName("pointConfig")
    val pointConfig: PointConfigResponse? = null

    @SerializedName("orderTypes")
    val orderTypes: List<String>? = null

    @SerializedName("introductionVideo")
    val introductionVideo: IntroVideoResponse? = null
}
