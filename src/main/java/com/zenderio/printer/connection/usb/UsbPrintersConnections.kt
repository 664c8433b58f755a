/*
 * Lists attached USB devices that have a printer-class interface and wraps each in an unopened
 * UsbConnection; nothing is opened until a caller opens a stream.
 */
package com.zenderio.printer.connection.usb

import android.content.Context
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager

object UsbPrintersConnections {

    /**
     * One unopened connection for each attached USB device that has a printer-class interface.
     */
    fun selectConnectedList(context: Context): List<UsbConnection> {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        return usbManager.deviceList.values
            .filter { isPrinter(it) }
            .map { UsbConnection(usbManager, it) }
    }

    /**
     * Any interface with the printer class qualifies, and a device with no interfaces is skipped.
     */
    private fun isPrinter(device: UsbDevice): Boolean =
        (0 until device.interfaceCount).any { device.getInterface(it).interfaceClass == UsbConstants.USB_CLASS_PRINTER }
}
