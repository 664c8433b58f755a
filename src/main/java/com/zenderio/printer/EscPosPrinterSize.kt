package com.zenderio.printer

import kotlin.math.roundToInt

/**
 * Printer resolution and paper width, shared by the printers and the print-job holders.
 */
open class EscPosPrinterSize(
    val printerDpi: Int,
    val printerWidthMM: Float,
    val printerNbrCharactersPerLine: Int
) {
    /**
     * Printable width in dots, e.g. 75 mm at 203 dpi gives 599.
     */
    val printerWidthPx: Int = mmToPx(printerWidthMM)

    fun mmToPx(mm: Float): Int = (mm * printerDpi / INCH_TO_MM).roundToInt()

    companion object {
        private const val INCH_TO_MM = 25.4f
    }
}
