package com.zenderio.printer.escposprinter

import com.zenderio.printer.EscPosPrinterSize
import com.zenderio.printer.connection.DeviceConnection

/**
 * A print job: the connection, the printer size and the formatted texts to print on it.
 */
open class AsyncEscPosPrinter(
    val printerConnection: DeviceConnection,
    printerDpi: Int,
    printerWidthMM: Float,
    printerNbrCharactersPerLine: Int
) : EscPosPrinterSize(printerDpi, printerWidthMM, printerNbrCharactersPerLine) {

    protected val texts = ArrayList<String>()

    /**
     * Replaces the job's texts with this one text.
     */
    fun setTextToPrint(textToPrint: String): AsyncEscPosPrinter {
        texts.clear()
        texts.add(textToPrint)
        return this
    }
}
