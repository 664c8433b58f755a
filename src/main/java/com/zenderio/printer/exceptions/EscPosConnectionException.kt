/*
 * Holds nothing beyond the message string it passes to Exception.
 */
package com.zenderio.printer.exceptions

class EscPosConnectionException(errorMessage:String) :Exception(errorMessage)
