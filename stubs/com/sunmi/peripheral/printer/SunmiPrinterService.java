// Stand-in for the Sunmi built-in printer service (com.sunmi.peripheral.printer.SunmiPrinterService,
// an AIDL interface in the real library; the ICallback arguments are left out here). It is the
// printer device of this machine: it logs everything it is given (text with size, bold and
// underline, bitmaps with their size, alignment, line feeds, cuts, raw bytes) under one tag and
// keeps the same lines in a journal that tests can read.
package com.sunmi.peripheral.printer;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SunmiPrinterService {
    private static final String TAG = "SunmiPrinterStandIn";

    private final List<String> journal = new ArrayList<>();
    // Print style, changed by ESC E n (bold) and ESC - n (underline) in sendRAWData.
    private boolean bold;
    private boolean underline;

    SunmiPrinterService() {
    }

    /** Resets the printer: style and alignment back to their defaults. */
    public synchronized void printerInit() {
        bold = false;
        underline = false;
        record("init");
    }

    /**
     * Takes ESC/POS bytes. Bold (ESC E n) and underline (ESC - n) change the style used for the
     * following text; any other bytes are recorded as hex.
     */
    public synchronized void sendRAWData(byte[] data) {
        if (data == null) return;
        StringBuilder other = new StringBuilder();
        int i = 0;
        while (i < data.length) {
            if (data[i] == 0x1B && i + 2 < data.length && (data[i + 1] == 'E' || data[i + 1] == '-')) {
                boolean on = (data[i + 2] & 0x03) != 0;
                if (data[i + 1] == 'E') bold = on; else underline = on;
                i += 3;
            } else {
                other.append(String.format("%02x ", data[i] & 0xFF));
                i++;
            }
        }
        if (other.length() > 0) record("raw " + other.toString().trim());
    }

    /** Alignment of what follows: 0 left, 1 centre, 2 right. */
    public synchronized void setAlignment(int alignment) {
        record("align " + alignment);
    }

    /** Prints text in the given typeface (null = the printer's own) and size, in the current style. */
    public synchronized void printTextWithFont(String text, String typeface, float fontSize) {
        record("text size=" + fontSize + " bold=" + bold + " underline=" + underline
                + (typeface == null ? "" : " typeface=" + typeface) + ": " + text);
    }

    public synchronized void printBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            record("bitmap null");
            return;
        }
        record("bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    /** Feeds the given number of blank lines. */
    public synchronized void lineWrap(int lines) {
        record("feed " + lines + " lines");
    }

    public synchronized void cutPaper() {
        record("cut");
    }

    /** What this printer was given since the process started, one line per call, oldest first. */
    public synchronized List<String> getJournal() {
        return new ArrayList<>(journal);
    }

    private void record(String line) {
        journal.add(line);
        Log.i(TAG, line);
    }
}
