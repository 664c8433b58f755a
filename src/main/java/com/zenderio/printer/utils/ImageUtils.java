package com.zenderio.printer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtils {
    private static final String TAG = "ImageUtils";
    private static final int TIMEOUT_MS = 10000;

    /**
     * Downloads the image at url and decodes it. Returns null for an empty url, a failed request,
     * a non-2xx answer or data that is not an image. Blocks, so it must not run on the main thread.
     */
    public static Bitmap getBitmapFromUrl(String url) {
        if (url == null || url.isEmpty()) return null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                Log.w(TAG, "HTTP " + code + " for " + url);
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Log.w(TAG, "Cannot load image " + url, e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
