// Stand-in for the iMin SDK's customer LCD (com.imin.image.ILcdManager), the 320x240 display of
// the iMin D1. There is no such display here, so each call is logged under one tag with what it
// was given (command, text size, strings, bitmap size), showing what would have been shown.
package com.imin.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.Arrays;

public class ILcdManager {
    private static final String TAG = "IminLcdStandIn";
    private static ILcdManager instance;

    private ILcdManager() {
    }

    public static synchronized ILcdManager getInstance(Context context) {
        if (instance == null) {
            instance = new ILcdManager();
            Log.i(TAG, "getInstance from " + (context == null ? "null" : context.getPackageName()));
        }
        return instance;
    }

    public synchronized void sendLCDCommand(int command) {
        Log.i(TAG, "sendLCDCommand " + command);
    }

    public synchronized void setTextSize(int size) {
        Log.i(TAG, "setTextSize " + size);
    }

    public synchronized void sendLCDString(String text) {
        Log.i(TAG, "sendLCDString " + text);
    }

    public synchronized void sendLCDMultiString(String[] texts, int[] sizes) {
        Log.i(TAG, "sendLCDMultiString " + Arrays.toString(texts) + " sizes " + Arrays.toString(sizes));
    }

    public synchronized void sendLCDBitmap(Bitmap bitmap) {
        Log.i(TAG, bitmap == null ? "sendLCDBitmap null"
                : "sendLCDBitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
