// Stand-in for the LAN kitchen printer SDK class com.printer.sdk.PrinterInstance: the SDK and its
// printer cannot be had here. It logs every call under the tag "PrinterInstance" and keeps the
// printed text in order, so a run or a test can read what would have been printed.
package com.printer.sdk;

import android.util.Log;

public class PrinterInstance {
    private static final String TAG = "PrinterInstance";

    private final StringBuilder printed = new StringBuilder();

    public PrinterInstance() {
    }

    public void initPrinter() {
        Log.d(TAG, "initPrinter()");
    }

    public void setFont(int characterType, int width, int height, int bold, int underline) {
        Log.d(TAG, "setFont(" + characterType + ", " + width + ", " + height + ", " + bold + ", " + underline + ")");
    }

    public void printText(String text) {
        Log.d(TAG, "printText(" + text + ")");
        printed.append(text);
    }

    public void setPrinter(int command, int value) {
        Log.d(TAG, "setPrinter(" + command + ", " + value + ")");
    }

    public void cutPaper(int mode, int feed) {
        Log.d(TAG, "cutPaper(" + mode + ", " + feed + ")");
    }

    public void closeConnection() {
        Log.d(TAG, "closeConnection()");
    }

    /**
     * All text given to printText so far, in the order it was sent.
     */
    public String getPrintedText() {
        return printed.toString();
    }
}
