/*
 * Minimal Exception subclass; the constructor forwards only the message text.
 */
package com.zenderio.printer.exceptions

class EscPosEncodingException(errorMessage:String):Exception(errorMessage)
