/*
 * Static bitmap helpers: base64 decoding via decodeBase64, scaling by a factor, appending white
 * rows, and rotation by degrees.
 */
package vn.zenderio.smartpos.print.bitmap;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.zenderio.printer.common.extension.BitmapExtensionKt;

public class BmCommon {
	/**
	 * Null when the text is empty or not an image.
	 */
	public static Bitmap base64ToBitmap(String base64image){
		return BitmapExtensionKt.decodeBase64(base64image);
	}

	public static Bitmap scaleBitmap(Bitmap image, float scale){
		// Each side is rounded on its own, so a scale of 0.5 turns a 101x60 image into 51x30,
		// because 50.5 rounds up.
		int width=Math.round(image.getWidth()*scale);
		int height=Math.round(image.getHeight()*scale);
		return Bitmap.createScaledBitmap(image,width,height,true);
	}

	/**
	 * Adds extraHeight white rows under the image, blank paper to print after it.
	 */
	public static Bitmap increaseHeight(Bitmap image, int extraHeight){
		int width=image.getWidth();
		int height=image.getHeight();
		// Pixels are copied into the top of a white ARGB_8888 bitmap, so a 100x40 image with
		// extraHeight 20 becomes 100x60 with the last 20 rows white.
		int[] pixels=new int[width*height];
		image.getPixels(pixels,0,width,0,0,width,height);
		Bitmap newImage=Bitmap.createBitmap(width,height+extraHeight,Bitmap.Config.ARGB_8888);
		newImage.eraseColor(Color.WHITE);
		newImage.setPixels(pixels,0,width,0,0,width,height);
		return newImage;
	}

	public static Bitmap rotateBitmap(Bitmap image, int degrees){
		Matrix matrix=new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(image,0,0,image.getWidth(),image.getHeight(),matrix,true);
	}
}
