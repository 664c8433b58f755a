package com.zenderio.printer.exceptions

/**
 * Unchecked wrapper that carries any Throwable as its RuntimeException cause.
 */
class EscPosRuntimeException(cause: Throwable):RuntimeException(cause)
