package com.selvono.news.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shrinks pictures for display by re-encoding them as JPEG.
 */
public class BitmapUtils {

	private static final int MAX_BYTES = 100 * 1024;

	/**
	 * Re-encodes the picture as JPEG, lowering the quality by 10 from 100 until it is at most
	 * 100 KB (or the quality reaches 0), and decodes the result.
	 */
	public static Bitmap prepareBitmap(Bitmap image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() > MAX_BYTES && quality > 0) {
			quality -= 10;
			out.reset();
			image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		byte[] data = out.toByteArray();
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static Bitmap transform(Bitmap image) {
		return prepareBitmap(image);
	}
}
