package com.zenderio.printer

import android.graphics.Bitmap
import com.zenderio.printer.connection.DeviceConnection
import com.zenderio.printer.exceptions.EscPosConnectTimeoutException
import com.zenderio.printer.exceptions.EscPosConnectionException

/**
 * The ESC/POS command bytes. Each call sends its command on the connection at once.
 */
class EscPosPrinterCommands(private val printerConnection: DeviceConnection) {

    @Throws(EscPosConnectionException::class, EscPosConnectTimeoutException::class)
    fun connect(): EscPosPrinterCommands {
        printerConnection.connect()
        return this
    }

    /**
     * ESC @: clears the print buffer and restores the power-on settings (alignment, code page).
     */
    @Throws(EscPosConnectionException::class)
    fun reset() {
        printerConnection.write(byteArrayOf(ESC, '@'.code.toByte()))
    }

    /**
     * ESC t n: selects the code page table that the encoded text is printed with.
     */
    @Throws(EscPosConnectionException::class)
    fun useCharset(charsetEncoding: EscPosCharsetEncoding) {
        printerConnection.write(byteArrayOf(ESC, 't'.code.toByte(), charsetEncoding.escPosCharsetId.toByte()))
    }

    /**
     * ESC a n: justification of the following text and raster images, one of the TEXT_ALIGN
     * constants.
     */
    @Throws(EscPosConnectionException::class)
    fun setAlign(align: Int) {
        printerConnection.write(byteArrayOf(ESC, 'a'.code.toByte(), align.toByte()))
    }

    @Throws(EscPosConnectionException::class)
    fun printText(text: String, charsetEncoding: EscPosCharsetEncoding) {
        printerConnection.write(charsetEncoding.encode(text))
    }

    /**
     * LF: prints the line buffer and moves to the next line.
     */
    @Throws(EscPosConnectionException::class)
    fun newLine() {
        printerConnection.write(byteArrayOf(LF))
    }

    /**
     * Sends a raster image command as made by bitmapToBytesBW.
     */
    @Throws(EscPosConnectionException::class)
    fun printImage(image: ByteArray) {
        printerConnection.write(image)
    }

    /**
     * ESC J n feeds n dots; more than 255 dots take several commands.
     */
    @Throws(EscPosConnectionException::class)
    fun feedPaper(dots: Int) {
        var remaining = dots
        while (remaining > 0) {
            val step = minOf(remaining, 255)
            printerConnection.write(byteArrayOf(ESC, 'J'.code.toByte(), step.toByte()))
            remaining -= step
        }
    }

    /**
     * GS V 1: partial cut.
     */
    @Throws(EscPosConnectionException::class)
    fun cutPaper() {
        printerConnection.write(byteArrayOf(GS, 'V'.code.toByte(), 1))
    }

    /**
     * ESC p 0 t1 t2: a 50 ms pulse on drawer pin 2, then 500 ms off.
     */
    @Throws(EscPosConnectionException::class)
    fun cashDrawerOpen() {
        printerConnection.write(byteArrayOf(ESC, 'p'.code.toByte(), 0, 25, 250.toByte()))
    }

    fun disconnect() {
        printerConnection.disconnect()
    }

    companion object {
        const val TEXT_ALIGN_LEFT = 0
        const val TEXT_ALIGN_CENTER = 1
        const val TEXT_ALIGN_RIGHT = 2

        private const val LF: Byte = 0x0A
        private const val ESC: Byte = 0x1B
        private const val GS: Byte = 0x1D

        /**
         * DLE EOT 1: real-time request for the printer status byte.
         */
        internal val PRINTER_STATUS_REQUEST = byteArrayOf(0x10, 0x04, 0x01)

        /**
         * Makes a GS v 0 raster image command: eight header bytes (normal density, width in
         * bytes, height in dots), then one bit per pixel, rows padded to whole bytes, most
         * significant bit leftmost, 1 printing black. A pixel prints black when it is mostly
         * opaque and its luminance is below half.
         */
        fun bitmapToBytesBW(bitmap: Bitmap): ByteArray {
            val width = bitmap.width
            val height = bitmap.height
            val bytesPerRow = (width + 7) / 8
            val pixels = IntArray(width * height)
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

            val image = ByteArray(8 + bytesPerRow * height)
            image[0] = GS
            image[1] = 'v'.code.toByte()
            image[2] = '0'.code.toByte()
            image[3] = 0
            image[4] = (bytesPerRow and 0xFF).toByte()
            image[5] = (bytesPerRow shr 8 and 0xFF).toByte()
            image[6] = (height and 0xFF).toByte()
            image[7] = (height shr 8 and 0xFF).toByte()
            for (y in 0 until height) {
                for (x in 0 until width) {
                    if (isBlack(pixels[y * width + x])) {
                        val index = 8 + y * bytesPerRow + x / 8
                        image[index] = (image[index].toInt() or (0x80 ushr (x % 8))).toByte()
                    }
                }
            }
            return image
        }

        private fun isBlack(color: Int): Boolean {
            val alpha = color ushr 24 and 0xFF
            val red = color shr 16 and 0xFF
            val green = color shr 8 and 0xFF
            val blue = color and 0xFF
            return alpha >= 128 && (red * 299 + green * 587 + blue * 114) / 1000 < 128
        }
    }
}
