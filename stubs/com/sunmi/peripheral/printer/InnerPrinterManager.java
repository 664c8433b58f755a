// Stand-in for the Sunmi printer library (com.sunmi.peripheral.printer): binds an app to the
// built-in printer service. There is no Sunmi device here, so the "service" is the in-process
// SunmiPrinterService stand-in, one per process, handed over at once.
package com.sunmi.peripheral.printer;

import android.content.Context;
import android.util.Log;

public class InnerPrinterManager {
    private static final String TAG = "SunmiInnerPrinterManagerStandIn";
    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();

    // The one built-in printer of this (stand-in) device.
    private final SunmiPrinterService printer = new SunmiPrinterService();

    private InnerPrinterManager() {
    }

    public static InnerPrinterManager getInstance() {
        return INSTANCE;
    }

    /**
     * Binds the printer service for the given context and reports it to the callback. Returns
     * false, without calling back, when there is no context or no callback.
     */
    public boolean bindService(Context context, InnerPrinterCallback callback) {
        if (context == null || callback == null) {
            Log.w(TAG, "bindService: context or callback missing");
            return false;
        }
        Log.i(TAG, "bindService from " + context.getPackageName());
        callback.onConnected(printer);
        return true;
    }
}
