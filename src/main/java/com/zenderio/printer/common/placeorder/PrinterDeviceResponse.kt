/*
 * Gson-mapped wrapper for a list of printer device configurations, empty until the JSON supplies
 * one.
 */
package com.zenderio.printer.common.placeorder

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.model.device.ShopDeviceResponse
import java.io.Serializable

class PrinterDeviceResponse : Serializable {
    @SerializedName("printerConfigs")
    val printerConfigs: List<ShopDeviceResponse> = listOf()
}
