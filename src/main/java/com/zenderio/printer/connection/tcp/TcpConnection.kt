package com.zenderio.printer.connection.tcp

import com.zenderio.printer.EscPosPrinterCommands
import com.zenderio.printer.connection.DeviceConnection
import com.zenderio.printer.exceptions.EscPosConnectTimeoutException
import com.zenderio.printer.exceptions.EscPosConnectionException
import java.io.IOException
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException

/**
 * Connection to a network printer over a raw TCP socket (port 9100 on most printers).
 */
class TcpConnection(private val address: String, private val port: Int) : DeviceConnection() {

    private var socket: Socket? = null

    @Throws(IOException::class)
    override fun openStream(): OutputStream {
        val newSocket = Socket()
        try {
            newSocket.connect(InetSocketAddress(address, port), CONNECT_TIMEOUT_MS)
            val stream = newSocket.getOutputStream()
            socket = newSocket
            return stream
        } catch (e: IOException) {
            newSocket.close()
            throw e
        }
    }

    override fun isConnected(): Boolean = socket?.isClosed == false && super.isConnected()

    override fun disconnect(): DeviceConnection {
        super.disconnect()
        try {
            socket?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        socket = null
        return this
    }

    /**
     * Sends the real-time status request (DLE EOT 1) and waits for the printer's status byte.
     * No answer within STATUS_TIMEOUT_MS gives EscPosConnectTimeoutException; a broken or closed
     * link gives EscPosConnectionException. The value of the byte is not examined.
     */
    @Throws(EscPosConnectionException::class, EscPosConnectTimeoutException::class)
    fun checkStatus() {
        val openSocket = socket ?: throw EscPosConnectionException("Printer is not connected")
        write(EscPosPrinterCommands.PRINTER_STATUS_REQUEST)
        val status = try {
            openSocket.soTimeout = STATUS_TIMEOUT_MS
            openSocket.getInputStream().read()
        } catch (e: SocketTimeoutException) {
            throw EscPosConnectTimeoutException("Printer did not answer the status request within $STATUS_TIMEOUT_MS ms")
        } catch (e: IOException) {
            throw EscPosConnectionException("Unable to read the printer status: ${e.message}")
        }
        if (status == -1) {
            throw EscPosConnectionException("Printer closed the connection")
        }
    }

    companion object {
        private const val CONNECT_TIMEOUT_MS = 5000
        private const val STATUS_TIMEOUT_MS = 3000
    }
}
