/*
 * Exception subclass whose sole state is the message passed to Exception.
 */
package com.zenderio.printer.exceptions

class EscPosConnectTimeoutException(errorMessage: String):Exception(errorMessage)
