package com.zenderio.printer.connection

import com.zenderio.printer.exceptions.EscPosConnectTimeoutException
import com.zenderio.printer.exceptions.EscPosConnectionException
import java.io.IOException
import java.io.OutputStream
import java.net.SocketTimeoutException

/**
 * Byte-stream connection to a printer. A subclass says how the stream is opened; connecting,
 * writing and closing the stream are the same for every kind of link.
 */
abstract class DeviceConnection {

    protected var outputStream: OutputStream? = null

    /**
     * Opens the link to the printer and returns the stream that carries the command bytes.
     */
    @Throws(IOException::class)
    protected abstract fun openStream(): OutputStream

    open fun isConnected(): Boolean = outputStream != null

    /**
     * Does nothing when already connected, so a printer built on an open connection reuses it.
     * A link that times out while opening gives EscPosConnectTimeoutException, any other failure
     * EscPosConnectionException.
     */
    @Throws(EscPosConnectionException::class, EscPosConnectTimeoutException::class)
    open fun connect(): DeviceConnection {
        if (isConnected()) {
            return this
        }
        try {
            outputStream = openStream()
        } catch (e: SocketTimeoutException) {
            throw EscPosConnectTimeoutException("Printer connection timed out: ${e.message}")
        } catch (e: IOException) {
            throw EscPosConnectionException("Unable to connect to the printer: ${e.message}")
        }
        return this
    }

    /**
     * Closes the stream if there is one. It never throws, so it is safe in a finally block.
     */
    open fun disconnect(): DeviceConnection {
        try {
            outputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        outputStream = null
        return this
    }

    /**
     * Sends the bytes at once; nothing is buffered between calls.
     */
    @Throws(EscPosConnectionException::class)
    fun write(bytes: ByteArray) {
        val stream = outputStream ?: throw EscPosConnectionException("Printer is not connected")
        try {
            stream.write(bytes)
            stream.flush()
        } catch (e: IOException) {
            throw EscPosConnectionException("Unable to send data to the printer: ${e.message}")
        }
    }
}
