package com.zenderio.printer

import java.nio.charset.Charset

/**
 * A Java charset name and the number of the printer's matching code page table (the n of ESC t n),
 * e.g. "windows-1252" and 16.
 */
open class EscPosCharsetEncoding(val charsetName: String, val escPosCharsetId: Int) {

    fun encode(text: String): ByteArray = text.toByteArray(Charset.forName(charsetName))
}
