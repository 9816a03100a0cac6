/*
 * Shows a title-less dialog with a transparent window and a running frame animation as a busy
 * indicator.
 */
package kr.mirino.phoneusage.wifi.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import kr.mirino.phoneusage.R;

public class WifiProgress extends Dialog {

	public static final int WIFI_PROGRESS_SEARCH = 1;
	public static final int WIFI_PROGRESS_CONNECTED = 2;

	public WifiProgress(Context context, int type) {
		super(context);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_wifi_progress);

		setProgressContent(type);
	}

	private void setProgressContent(int type) {
		TextView mMessage = (TextView) findViewById(R.id.txt_progress_message);
		String message = "";
		mMessage.setText(message);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		ImageView mProgress = (ImageView) findViewById(R.id.view_progress);
		// The view_progress background must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		AnimationDrawable frameAnimation = (AnimationDrawable) mProgress.getBackground();
		frameAnimation.start();
	}

}
