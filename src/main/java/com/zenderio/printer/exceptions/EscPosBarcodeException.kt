/*
 * Plain Exception subclass that only hands its message to Exception.
 */
package com.zenderio.printer.exceptions

class EscPosBarcodeException(errorMessage:String):Exception (errorMessage)
