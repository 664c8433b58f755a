package com.zenderio.printer.connection.usb

import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import java.io.IOException
import java.io.OutputStream

/**
 * Writes to a USB printer through bulk transfers on its bulk-out endpoint. Opening needs the
 * user's USB permission for the device; without it openDevice returns null and this throws.
 */
class UsbOutputStream @Throws(IOException::class) constructor(
    usbManager: UsbManager,
    usbDevice: UsbDevice
) : OutputStream() {

    private val usbInterface: UsbInterface
    private val endpoint: UsbEndpoint
    private var connection: UsbDeviceConnection?

    init {
        // A printer-class interface is preferred, so a composite device is not written through
        // its other functions.
        val interfaces = (0 until usbDevice.interfaceCount).map { usbDevice.getInterface(it) }
            .sortedBy { if (it.interfaceClass == UsbConstants.USB_CLASS_PRINTER) 0 else 1 }
        val found = interfaces.firstNotNullOfOrNull { intf ->
            (0 until intf.endpointCount).map { intf.getEndpoint(it) }
                .firstOrNull { it.type == UsbConstants.USB_ENDPOINT_XFER_BULK && it.direction == UsbConstants.USB_DIR_OUT }
                ?.let { Pair(intf, it) }
        } ?: throw IOException("No bulk-out endpoint on USB device ${usbDevice.deviceName}")
        usbInterface = found.first
        endpoint = found.second
        val opened = usbManager.openDevice(usbDevice)
            ?: throw IOException("Unable to open USB device ${usbDevice.deviceName}")
        if (!opened.claimInterface(usbInterface, true)) {
            opened.close()
            throw IOException("Unable to claim the interface of USB device ${usbDevice.deviceName}")
        }
        connection = opened
    }

    @Throws(IOException::class)
    override fun write(b: Int) {
        write(byteArrayOf(b.toByte()), 0, 1)
    }

    /**
     * Sends the bytes in chunks of at most CHUNK_SIZE, the largest single bulk transfer that
     * Android accepts on every version.
     */
    @Throws(IOException::class)
    override fun write(b: ByteArray, off: Int, len: Int) {
        val openConnection = connection ?: throw IOException("USB connection is closed")
        var offset = off
        val end = off + len
        while (offset < end) {
            val length = minOf(CHUNK_SIZE, end - offset)
            val sent = openConnection.bulkTransfer(endpoint, b, offset, length, TRANSFER_TIMEOUT_MS)
            if (sent <= 0) {
                throw IOException("USB bulk transfer failed")
            }
            offset += sent
        }
    }

    override fun close() {
        connection?.let {
            it.releaseInterface(usbInterface)
            it.close()
        }
        connection = null
    }

    companion object {
        private const val CHUNK_SIZE = 16384
        private const val TRANSFER_TIMEOUT_MS = 5000
    }
}
