/*
 * Holds one shop device's printer settings, filled from JSON by Gson through the @SerializedName
 * keys, and derives yes/no checks from them. deviceType decides USB printing, billTemplate decides
 * the bill layout, and categoryName, trimmed and compared without case, is matched against the
 * PrinterCommon printer types. Several checks exist as both a function and a read-only property,
 * and each property's JVM getter is renamed so the two do not clash.
 */
package com.zenderio.printer.common.model.device

import com.google.gson.annotations.SerializedName
import com.zenderio.printer.common.PrinterCommon

class ShopDeviceResponse {

    @SerializedName("providerName")
    var providerName: String? = null

    @SerializedName("categoryName")
    var categoryName: String? = null

    @SerializedName("deviceId")
    var deviceId: String? = null

    /**
     * Starts at 0 rather than null, so getBillTemplateType gives "0" and isKoi gives false until a
     * value arrives.
     */
    @SerializedName("billTemplate")
    var billTemplate: Int? = 0


    @SerializedName("deviceCode")
    var deviceCode: String? = null

    @SerializedName("deviceName")
    var deviceName: String? = null

    fun isPrinterUsbType(): Boolean {
        // A null deviceType is not equal to 1, so an unknown type counts as non-USB.
        return deviceType == 1
    }

    /**
     * Without this rename the getter would compile to isPrinterUsbType(), the same JVM signature
     * as the function above.
     */
    @get:JvmName("isPrinterUsbTypeProperty")
    val isPrinterUsbType: Boolean
        get() = isPrinterUsbType()

    fun getBillTemplateType(): String {
        // Calling toString on a null Int? yields the text "null", not an empty string.
        return billTemplate.toString()
    }

    fun getDeviceCodeData(): String {
        return deviceCode ?: ""
    }

    fun isKoi(): Boolean {
        return billTemplate == 1
    }

    @SerializedName("deviceType")
    var deviceType: Int? = null

    @SerializedName("printWhenPay")
    var printWhenPay: Boolean? = null

    @SerializedName("printAll")
    var printAll: Boolean? = null

    @SerializedName("allowPrintLogo")
    var allowPrintLogo: Boolean? = null

    @SerializedName("provider")
    var provider: String? = null

    @SerializedName("printerType")
    var printerType: Int? = null

    fun isAllInOnePrint(): Boolean {
        // A null categoryName makes the left side null, which matches no non-null type constant,
        // so the result is false.
        return categoryName?.trim().equals(
            PrinterCommon.Companion.PrinterType.ALL_IN_ONE.type,
            ignoreCase = true
        )
    }

    @get:JvmName("isAllInOnePrintProperty")
    val isAllInOnePrint: Boolean
        get() = isAllInOnePrint()

    fun isBillPrinter(): Boolean {
        return categoryName?.trim().equals(
            PrinterCommon.Companion.PrinterType.BILL_PRINTER.type,
            ignoreCase = true
        )
    }

    @get:JvmName("isBillPrinterProperty")
    val isBillPrinter: Boolean
        get() = isBillPrinter()

    fun isLabelUsbPrinter() = categoryName?.trim().equals(
        PrinterCommon.Companion.PrinterType.LABEL_PRINTER.type,
        ignoreCase = true
    )

    @SerializedName("printableItems")
    var printableItems: ArrayList<String>? = null

    @SerializedName("maxPrintHeight")
    var maxPrintHeight:Int=0

    @SerializedName("isOpenDrawer")
    var isOpenDrawer: Boolean? = false


    /**
     * printerType and maxPrintHeight are not included in this text.
     */
    override fun toString(): String {
        return "\n" +
                "ShopDeviceResponse(providerName='$providerName', categoryName=$categoryName, deviceId=$deviceId, " +
                "billTemplate=$billTemplate, deviceCode=$deviceCode, deviceName=$deviceName" +
                "\ndeviceType = $deviceType" +
                "\nprintWhenPay = $printWhenPay" +
                "\nprintAll = $printAll" +
                "\nallowPrintLogo = $allowPrintLogo" +
                "\nprovider = $provider" +
                "\nprintableItems = $printableItems" +
                "\nisOpenDrawer = $isOpenDrawer"
    }


}
