// Stand-in for the Cauly ad SDK (com.fsn.cauly): not the real SDK. The one placeholder ad it serves
// (a word and a blank image, no network) and its plain full-screen dialog.
package com.fsn.cauly;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CaulyPlaceholder {

	static final String WORD = "Ad";

	/** A blank light-grey image of the given size in pixels. */
	static Bitmap blankImage(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.RGB_565);
		bitmap.eraseColor(Color.LTGRAY);
		return bitmap;
	}

	/** Size from an "adRatio" text such as "720x480"; a square when it is missing or unreadable. */
	static int[] ratioSize(String ratio) {
		try {
			String[] wh = ratio.split("x");
			return new int[]{Integer.parseInt(wh[0].trim()), Integer.parseInt(wh[1].trim())};
		} catch (Exception e) {
			return new int[]{100, 100};
		}
	}

	/** The word over a blank image, as the content of a banner, dialog or full-screen ad. */
	static View content(Context context, int imageWidth, int imageHeight) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		TextView word = new TextView(context);
		word.setText(WORD);
		word.setGravity(Gravity.CENTER);
		layout.addView(word);
		ImageView image = new ImageView(context);
		image.setImageBitmap(blankImage(imageWidth, imageHeight));
		layout.addView(image);
		return layout;
	}

	/** A plain full-screen dialog with the placeholder ad; a tap or back dismisses it. */
	static Dialog fullScreenDialog(Context context) {
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		int width = context.getResources().getDisplayMetrics().widthPixels;
		View content = content(context, width, width);
		content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(content);
		return dialog;
	}
}
