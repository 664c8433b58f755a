// Stand-in for the iMin printer SDK (com.imin.printerlib.IminPrintUtils): the built-in printer of
// the iMin D1. There is no such printer here, so each call is logged under one tag with what it
// was given (bitmap size, feed amount, connection type), showing what would have been printed.
package com.imin.printerlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

public class IminPrintUtils {
    private static final String TAG = "IminPrinterStandIn";
    private static IminPrintUtils instance;

    /** How the printer is reached. */
    public enum PrintConnectType {
        USB
    }

    private IminPrintUtils() {
    }

    public static synchronized IminPrintUtils getInstance(Context context) {
        if (instance == null) {
            instance = new IminPrintUtils();
            Log.i(TAG, "getInstance from " + (context == null ? "null" : context.getPackageName()));
        }
        return instance;
    }

    public synchronized void setInitIminPrinter(boolean init) {
        Log.i(TAG, "setInitIminPrinter " + init);
    }

    public synchronized void resetDevice() {
        Log.i(TAG, "resetDevice");
    }

    public synchronized void initPrinter(PrintConnectType type) {
        Log.i(TAG, "initPrinter " + type);
    }

    public synchronized void printSingleBitmap(Bitmap bitmap) {
        Log.i(TAG, bitmap == null ? "printSingleBitmap null"
                : "printSingleBitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    /** Prints what is buffered and feeds the paper by the given number of dots. */
    public synchronized void printAndFeedPaper(int dots) {
        Log.i(TAG, "printAndFeedPaper " + dots);
    }
}
