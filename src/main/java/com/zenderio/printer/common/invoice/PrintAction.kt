/*
 * Carries one print job: order or shift data, the target device, and the job's printing state and
 * printer handle.
 */
package com.zenderio.printer.common.invoice

import com.zenderio.printer.common.model.device.ShopDeviceResponse
import com.zenderio.printer.common.shift.ShiftPrint
import com.printer.sdk.PrinterInstance

data class PrintAction(
    var dataPrint: OrderPrintResponse? = null,
    var dataShiftPrint: ShiftPrint? = null,
    var devicePrint: ShopDeviceResponse? = null
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore this field and
     * printerInstance.
     */
    var isPrinting = false
    var printerInstance: PrinterInstance? = null

    /**
     * A null devicePrint yields a new empty object on every call, and it is never stored back.
     */
    fun getDevicePrinter(): ShopDeviceResponse = devicePrint ?: ShopDeviceResponse()

    fun getPrintData(): OrderPrintResponse = dataPrint ?: OrderPrintResponse()
}
