package kr.mirino.phoneusage.popup.utils;

/**
 * Called once when a popup has left the screen, by dismiss, remove or cancel.
 */
public interface OnDismissListener {
	void onDismiss(DialogPlus dialog);
}
