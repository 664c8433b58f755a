/*
 * Adapts one USB device to DeviceConnection; each openStream call creates a fresh UsbOutputStream,
 * which opens the device and claims its interface.
 */
package com.zenderio.printer.connection.usb

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.zenderio.printer.connection.DeviceConnection
import java.io.IOException
import java.io.OutputStream

/**
 * Connection to a printer attached by USB.
 */
class UsbConnection(private val usbManager: UsbManager, private val usbDevice: UsbDevice) : DeviceConnection() {

    @Throws(IOException::class)
    override fun openStream(): OutputStream = UsbOutputStream(usbManager, usbDevice)
}
