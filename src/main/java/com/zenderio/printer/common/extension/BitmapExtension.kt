package com.zenderio.printer.common.extension

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayInputStream

// convert String Base64 to Bitmap
fun String.decodeBase64(): Bitmap? {
    // An empty string returns null at once, without attempting a decode.
    if(this.isEmpty()) return null

    var bitmap: Bitmap? = null
    try {

        // Drops any data-URI prefix up to the first comma. With no comma, indexOf gives -1, so the
        // whole string is decoded.
        val base64 = this.substring(this.indexOf(",") + 1)

        val bytes = Base64.decode(base64.toByteArray(), Base64.DEFAULT)

        // Yields null when the bytes are not an image. Bad Base64 throws, is caught below, and
        // also leaves null.
        bitmap = BitmapFactory.decodeStream(ByteArrayInputStream(bytes))
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return bitmap
}

fun resizeAndCenter(source: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
    // Calculate the ratio that maintains the aspect ratio
    val widthRatio = targetWidth.toFloat() / source.width
    val heightRatio = targetHeight.toFloat() / source.height
    // The smaller ratio makes the whole image fit inside the target. Example: 200x100 into 100x100
    // gives scale 0.5 and a 100x50 image.
    val scale = minOf(widthRatio, heightRatio)

    // Calculate the dimensions of the resized bitmap
    val scaledWidth = (source.width * scale).toInt()
    val scaledHeight = (source.height * scale).toInt()

    // Create a new bitmap with the scaled dimensions
    val scaledBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)

    // Create a canvas to draw the resized bitmap
    val canvas = android.graphics.Canvas(scaledBitmap)
    val matrix = android.graphics.Matrix()
    matrix.setScale(scale, scale)
    val paint = android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG)
    canvas.drawBitmap(source, matrix, paint)

    // Calculate the offsets that center the resized bitmap in the final bitmap
    val finalX = (targetWidth - scaledWidth) / 2
    // Leftover space is split evenly. For 100x50 in 100x100, finalX is 0 and finalY is 25.
    val finalY = (targetHeight - scaledHeight) / 2
    val finalBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)

    // Create a canvas to draw the final bitmap
    val finalCanvas = android.graphics.Canvas(finalBitmap)
    finalCanvas.drawBitmap(scaledBitmap, finalX.toFloat(), finalY.toFloat(), null)

    return finalBitmap
}
