// Stand-in for the Sunmi printer library (com.sunmi.peripheral.printer): the callback that
// receives the built-in printer service once it is bound. Only the members SunmiPrintHelper uses.
package com.sunmi.peripheral.printer;

public abstract class InnerPrinterCallback {

    /** Called with the built-in printer service once binding has succeeded. */
    protected abstract void onConnected(SunmiPrinterService service);

    /** Called when the printer service goes away. */
    protected abstract void onDisconnected();
}
