package kr.mirino.phoneusage.popup.utils;

/**
 * Called when a cancelable popup is closed by a touch outside it or the back key.
 */
public interface OnCancelListener {
	void onCancel(DialogPlus dialog);
}
