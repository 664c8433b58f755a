package com.zenderio.escposprinterv3.textparser;

import android.graphics.Bitmap;

import com.zenderio.printer.EscPosPrinterCommands;
import com.zenderio.printer.EscPosPrinterSize;

/**
 * The payload of an {@code <img>} tag: a raster image command written as hexadecimal text.
 */
public class PrinterTextParserImg {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * An image wider than the printer is first scaled down to the printer width, keeping its
     * proportions.
     */
    public static String bitmapToHexadecimalString(EscPosPrinterSize printerSize, Bitmap bitmap) {
        int maxWidth = printerSize.getPrinterWidthPx();
        if (bitmap.getWidth() > maxWidth) {
            int height = Math.round(bitmap.getHeight() * (float) maxWidth / bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
        }
        byte[] bytes = EscPosPrinterCommands.Companion.bitmapToBytesBW(bitmap);
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(HEX_DIGITS[(b >> 4) & 0x0F]).append(HEX_DIGITS[b & 0x0F]);
        }
        return hex.toString();
    }

    /**
     * The reverse of bitmapToHexadecimalString; either letter case is read.
     */
    public static byte[] hexadecimalStringToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
