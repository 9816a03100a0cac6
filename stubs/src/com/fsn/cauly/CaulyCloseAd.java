// Stand-in for the Cauly ad SDK (com.fsn.cauly): not the real SDK. The close (exit) ad: resume() loads
// its module, request() serves one placeholder ad on the main thread, and show() opens a plain dialog
// whose left and right buttons call onLeftClicked/onRightClicked. No network.
package com.fsn.cauly;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class CaulyCloseAd {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private CaulyAdInfo mInfo;
	private CaulyCloseAdListener mListener;
	private boolean mModuleLoaded = false;
	private AlertDialog mDialog;

	public CaulyCloseAd() {
	}

	public void setAdInfo(CaulyAdInfo info) {
		mInfo = info;
	}

	public void setCloseAdListener(CaulyCloseAdListener listener) {
		mListener = listener;
	}

	public boolean isModuleLoaded() {
		return mModuleLoaded;
	}

	/** Called from the host's onResume; the module counts as loaded from then on. */
	public void resume(Activity activity) {
		mModuleLoaded = true;
	}

	public void request(Activity activity) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener == null) {
					return;
				}
				if (mInfo == null) {
					mListener.onFailedToReceiveCloseAd(CaulyCloseAd.this, -100, "no ad info");
				} else {
					mListener.onReceiveCloseAd(CaulyCloseAd.this, false);
				}
			}
		});
	}

	public void show(Activity activity) {
		float density = activity.getResources().getDisplayMetrics().density;
		mDialog = new AlertDialog.Builder(activity)
				.setView(CaulyPlaceholder.content(activity, (int) (280 * density), (int) (160 * density)))
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mListener != null) {
							mListener.onLeftClicked(CaulyCloseAd.this);
						}
					}
				})
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mListener != null) {
							mListener.onRightClicked(CaulyCloseAd.this);
						}
					}
				})
				.create();
		mDialog.show();
		if (mListener != null) {
			mListener.onShowedCloseAd(this, false);
		}
	}

	/** Drops a pending request and closes the dialog if it is open. */
	public void cancel() {
		mHandler.removeCallbacksAndMessages(null);
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = null;
	}
}
