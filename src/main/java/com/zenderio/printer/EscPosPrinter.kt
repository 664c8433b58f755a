/*
 * Joins the printer size with a command sender built on the given connection, and opens that
 * connection during construction. The Java printer in escposprinterv3 reaches commands and
 * charsetEncoding through these protected properties.
 */
package com.zenderio.printer

import com.zenderio.printer.connection.DeviceConnection
import com.zenderio.printer.exceptions.EscPosConnectTimeoutException
import com.zenderio.printer.exceptions.EscPosConnectionException

/**
 * A printer of the given size on a connection. The constructor connects, unless the connection
 * is already open.
 */
open class EscPosPrinter @Throws(EscPosConnectionException::class, EscPosConnectTimeoutException::class) constructor(
    printerConnection: DeviceConnection,
    printerDpi: Int,
    printerWidthMM: Float,
    printerNbrCharactersPerLine: Int,
    protected val charsetEncoding: EscPosCharsetEncoding
) : EscPosPrinterSize(printerDpi, printerWidthMM, printerNbrCharactersPerLine) {

    /**
     * A failed connect throws out of the constructor, so no printer is made on an unreachable
     * link.
     */
    protected val commands: EscPosPrinterCommands = EscPosPrinterCommands(printerConnection).connect()

    @Throws(EscPosConnectionException::class)
    fun cashDrawerOpen() {
        commands.cashDrawerOpen()
    }

    fun disconnectPrinter() {
        commands.disconnect()
    }
}
