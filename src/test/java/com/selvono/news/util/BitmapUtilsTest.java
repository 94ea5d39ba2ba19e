/*
 * Checks BitmapUtils' JPEG quality search on random-noise bitmaps, which compress poorly. The test
 * expects transform to return the image as decoded from the best quality whose JPEG fits in 100
 * KB. It expects prepareBitmap, given an image still over 100 KB at quality 0, to return the
 * quality-0 result. The jpeg helper builds each expected result the same way.
 */
package com.selvono.news.util;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

	@Test
	public void keepsTheBestQualityWithin100KbAndStopsAtQualityZero() {
		Bitmap image = noise(400);
		// These two checks pin the case down: quality 80 is over 100 KB and quality 70 fits, so
		// the expected result is the quality-70 image.
		assertTrue(jpeg(image, 80).length > 100 * 1024);
		byte[] fits = jpeg(image, 70);
		assertTrue(fits.length <= 100 * 1024);
		assertTrue(BitmapUtils.transform(image).sameAs(BitmapFactory.decodeByteArray(fits, 0, fits.length)));

		// Over 100 KB even at quality 0: the loop ends there.
		Bitmap large = noise(1600);
		byte[] smallest = jpeg(large, 0);
		assertTrue(smallest.length > 100 * 1024);
		assertTrue(BitmapUtils.prepareBitmap(large).sameAs(BitmapFactory.decodeByteArray(smallest, 0, smallest.length)));
	}

	private static byte[] jpeg(Bitmap image, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return out.toByteArray();
	}

	private static Bitmap noise(int size) {
		// Seeding with the size gives the same image on every run, and the forced 0xff alpha byte
		// keeps every pixel opaque.
		Random random = new Random(size);
		int[] pixels = new int[size * size];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = 0xff000000 | random.nextInt(0x1000000);
		}
		return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
	}
}
