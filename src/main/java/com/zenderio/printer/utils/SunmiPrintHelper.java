package com.zenderio.printer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.util.ArrayList;

/**
 * One shared wrapper around the Sunmi built-in printer service. The service is bound by
 * initSunmiPrinterService; until then every print call is logged and dropped.
 */
public class SunmiPrintHelper {
    private static final String TAG = "SunmiPrintHelper";
    private static final SunmiPrintHelper helper = new SunmiPrintHelper();

    /**
     * Blank lines fed by feedPaper, enough to move the last printed line past the cutter.
     */
    private static final int FEED_LINES = 3;

    private SunmiPrinterService sunmiPrinterService;

    private final InnerPrinterCallback innerPrinterCallback = new InnerPrinterCallback() {
        @Override
        protected void onConnected(SunmiPrinterService service) {
            sunmiPrinterService = service;
        }

        @Override
        protected void onDisconnected() {
            sunmiPrinterService = null;
        }
    };

    private SunmiPrintHelper() {
    }

    public static SunmiPrintHelper getInstance() {
        return helper;
    }

    /**
     * Binds the built-in printer service. A device without one stays unbound.
     */
    public void initSunmiPrinterService(Context context) {
        try {
            boolean bound = InnerPrinterManager.getInstance().bindService(context, innerPrinterCallback);
            if (!bound) {
                Log.e(TAG, "printer service not available");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the printer to its default style and alignment.
     */
    public void initPrinter() {
        if (!isConnected()) return;
        sunmiPrinterService.printerInit();
    }

    /**
     * Prints text at the given size; bold and underline are switched with ESC E and ESC - before it.
     */
    public void printText(String content, float size, boolean isBold, boolean isUnderLine) {
        if (!isConnected()) return;
        sunmiPrinterService.sendRAWData(new byte[]{0x1B, 0x45, (byte) (isBold ? 1 : 0)});
        sunmiPrinterService.sendRAWData(new byte[]{0x1B, 0x2D, (byte) (isUnderLine ? 1 : 0)});
        sunmiPrinterService.printTextWithFont(content, null, size);
    }

    /**
     * Prints one bitmap. The orientation is where the image sits across the paper, as the printer's
     * alignment codes: 0 left, 1 centre, 2 right.
     */
    public void printBitmap(Bitmap bitmap, int orientation) {
        if (!isConnected()) return;
        sunmiPrinterService.setAlignment(orientation);
        sunmiPrinterService.printBitmap(bitmap);
    }

    /**
     * Prints the slices of one tall image top to bottom, each right after the one before, then
     * feeds and cuts once after the last slice.
     */
    public void printBitmapsSequentially(ArrayList<Bitmap> bitmaps, int orientation) {
        if (!isConnected() || bitmaps == null || bitmaps.isEmpty()) return;
        sunmiPrinterService.setAlignment(orientation);
        for (Bitmap bitmap : bitmaps) {
            sunmiPrinterService.printBitmap(bitmap);
        }
        feedPaper();
        cutpaper();
    }

    public void feedPaper() {
        if (!isConnected()) return;
        sunmiPrinterService.lineWrap(FEED_LINES);
    }

    public void cutpaper() {
        if (!isConnected()) return;
        sunmiPrinterService.cutPaper();
    }

    private boolean isConnected() {
        if (sunmiPrinterService == null) {
            Log.e(TAG, "printer service not bound, call initSunmiPrinterService first");
            return false;
        }
        return true;
    }
}
