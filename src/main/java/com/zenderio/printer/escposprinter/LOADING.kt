package com.zenderio.printer.escposprinter

/**
 * Loading state posted by the Rx scheduler helpers: START when a stream is subscribed, END once it
 * completes, fails or is disposed.
 */
enum class LOADING {
    START,
    END
}
