// Stand-in for the posprinter label printer SDK (net.posprinter.utils.DataForSendToPrinterTSC):
// builds TSC (TSPL) label printer commands as bytes, each ending in CR LF, with text encoded in
// the charset set by setCharsetName. Only the commands the app uses. It sends nothing itself;
// PosprinterService's binder logs the bytes it is given.
package net.posprinter.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class DataForSendToPrinterTSC {
    private static String charsetName = "gbk";

    private DataForSendToPrinterTSC() {
    }

    /** Charset for the text of the commands built after this call. */
    public static void setCharsetName(String name) {
        charsetName = name;
    }

    /** SIZE: label width and height in millimetres. */
    public static byte[] sizeBymm(double width, double height) {
        return command("SIZE " + number(width) + " mm," + number(height) + " mm");
    }

    /** GAP: gap between labels and its offset, in millimetres. */
    public static byte[] gapBymm(double gap, double offset) {
        return command("GAP " + number(gap) + " mm," + number(offset) + " mm");
    }

    /** CLS: clears the image buffer. */
    public static byte[] cls() {
        return command("CLS");
    }

    /**
     * TEXT at x, y (dots) in the named font, with rotation (degrees) and x/y magnification. A double
     * quote inside the content is written as TSC's escape \["].
     */
    public static byte[] text(int x, int y, String font, int rotation, int xMultiplication,
                              int yMultiplication, String content) {
        String safe = content == null ? "" : content.replace("\"", "\\[\"]");
        return command("TEXT " + x + "," + y + ",\"" + font + "\"," + rotation + ","
                + xMultiplication + "," + yMultiplication + ",\"" + safe + "\"");
    }

    /** BAR: a filled rectangle at x, y with the given width and height, in dots. */
    public static byte[] bar(int x, int y, int width, int height) {
        return command("BAR " + x + "," + y + "," + width + "," + height);
    }

    /**
     * BITMAP at x, y (dots) with the given mode (0 overwrite, 1 OR, 2 XOR). The image is laid on
     * white, turned into black and white dots as the type says, and sent row by row, 8 dots a byte,
     * the most significant bit first; as TSC expects, a 0 bit prints black and a 1 bit stays white.
     */
    public static byte[] bitmap(int x, int y, int mode, Bitmap bitmap, BitmapToByteData.BmpType type) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int widthBytes = (width + 7) / 8;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // Grey level of every dot, 0 black to 255 white, with transparency laid on white.
        int[] grey = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int a = (p >>> 24) & 0xFF;
            int lum = (((p >> 16) & 0xFF) * 299 + ((p >> 8) & 0xFF) * 587 + (p & 0xFF) * 114) / 1000;
            grey[i] = 255 - a * (255 - lum) / 255;
        }

        byte[] raster = new byte[widthBytes * height];
        // Unused bits at the end of each row stay white.
        java.util.Arrays.fill(raster, (byte) 0xFF);
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int i = row * width + col;
                int old = grey[i];
                boolean black = old < 128;
                if (type == BitmapToByteData.BmpType.Dithering) {
                    // Floyd-Steinberg: push the rounding error onto the dots not yet done.
                    int error = old - (black ? 0 : 255);
                    if (col + 1 < width) grey[i + 1] += error * 7 / 16;
                    if (row + 1 < height) {
                        if (col > 0) grey[i + width - 1] += error * 3 / 16;
                        grey[i + width] += error * 5 / 16;
                        if (col + 1 < width) grey[i + width + 1] += error / 16;
                    }
                }
                if (black) {
                    raster[row * widthBytes + col / 8] &= (byte) ~(0x80 >> (col % 8));
                }
            }
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] head = ("BITMAP " + x + "," + y + "," + widthBytes + "," + height + "," + mode + ",")
                .getBytes(Charset.forName(charsetName));
        out.write(head, 0, head.length);
        out.write(raster, 0, raster.length);
        out.write('\r');
        out.write('\n');
        return out.toByteArray();
    }

    /** PRINT: prints the buffer the given number of times. */
    public static byte[] print(int copies) {
        return command("PRINT " + copies);
    }

    /** BACKFEED: pulls the paper back by the given number of dots. */
    public static byte[] backFeed(int dots) {
        return command("BACKFEED " + dots);
    }

    private static byte[] command(String command) {
        return (command + "\r\n").getBytes(Charset.forName(charsetName));
    }

    // 51.0 is written "51", 51.5 stays "51.5".
    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
