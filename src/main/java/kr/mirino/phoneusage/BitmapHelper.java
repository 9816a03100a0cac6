/*
 * Decodes an image file into a 32-bit ARGB bitmap and wraps a bitmap as a Drawable bound to the
 * context's resources.
 */
package kr.mirino.phoneusage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapHelper {
	
	/**
	 * 
	 * @param conex
	 *            : context
	 * @param filepath
	 * @return bitmap img
	 */
	public static Bitmap bitmapFromOriginalFile(Context conex, String filepath) {
		Bitmap img;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// Returns null if the file is missing or cannot be decoded; ARGB_8888 uses 4 bytes per
		// pixel, so a 100x100 image takes 40,000 bytes.
		img = BitmapFactory.decodeFile(filepath, options);
		return img;
	}
	
	/**
	 * bitmaoTodrawable
	 * 
	 * @param context
	 * @param bitmap
	 * @return drawable
	 */
	public static Drawable bitmaoTodrawable(Context context, Bitmap bitmap) {

		return new BitmapDrawable(context.getResources(), bitmap);
	}
}
