/*
 * Carries just a message, forwarded unchanged to the Exception constructor.
 */
package com.zenderio.printer.exceptions

class EscPosParserException(errorMessage: String) : Exception (errorMessage)
