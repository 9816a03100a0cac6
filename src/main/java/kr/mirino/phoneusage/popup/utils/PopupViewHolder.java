package kr.mirino.phoneusage.popup.utils;

import android.view.View;

/**
 * Holds the content view a popup shows between its header and footer.
 */
public class PopupViewHolder {
	private final View mContentView;

	public PopupViewHolder(View contentView) {
		mContentView = contentView;
	}

	View getView() {
		return mContentView;
	}
}
