package vn.zenderio.smartpos.printing;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/** Receipt images as the web POS sends them, and ESC/POS byte streams written out for reading. */
final class EscPos {
    private EscPos() {
    }

    /** A white width x height bitmap with black rows barFrom..barTo-1. */
    static Bitmap receipt(int width, int height, int barFrom, int barTo) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = barFrom; y < barTo; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        return bitmap;
    }

    /** The 64x40 receipt with a black bar on rows 10-19, as base64 PNG. */
    static String receiptPng() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        receipt(64, 40, 10, 20).compress(Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    /** The printer JSON of args[0]. */
    static String printer(Object deviceType, String extra) {
        return "{\"deviceType\":" + deviceType + ",\"deviceCode\":\"127.0.0.1\",\"deviceName\":\"XP-80\"" + extra + "}";
    }

    /** Hex bytes separated by spaces; a GS v 0 raster image is shown as img<widthBytes>x<height>. */
    static String commands(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        int i = 0;
        while (i < bytes.length) {
            if (text.length() > 0) {
                text.append(' ');
            }
            if (i + 8 <= bytes.length && bytes[i] == 0x1D && bytes[i + 1] == 'v' && bytes[i + 2] == '0') {
                int width = (bytes[i + 4] & 0xFF) + 256 * (bytes[i + 5] & 0xFF);
                int height = (bytes[i + 6] & 0xFF) + 256 * (bytes[i + 7] & 0xFF);
                text.append("img").append(width).append('x').append(height);
                i += 8 + width * height;
            } else {
                text.append(String.format("%02X", bytes[i] & 0xFF));
                i++;
            }
        }
        return text.toString();
    }
}
