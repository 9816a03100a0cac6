/*
 * Keeps at most one bottom dialog on screen through a single static DialogPlus slot shared by
 * every caller. Each showPopup call first removes a dialog that is still showing, then builds a
 * new one around the given content view with fixed footer and header layouts and a bottom margin,
 * stores it and shows it. hidePopup dismisses the stored dialog and clears the slot.
 */
package kr.mirino.phoneusage.popup;

import android.view.View;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.popup.utils.DialogPlus;
import kr.mirino.phoneusage.popup.utils.OnCancelListener;
import kr.mirino.phoneusage.popup.utils.OnDismissListener;
import kr.mirino.phoneusage.popup.utils.PopupViewHolder;

public class BottomPopup {
	/**
	 * Shared by both showPopup overloads and hidePopup; null before the first popup and after
	 * hidePopup.
	 */
	private static DialogPlus dialogPlus;
	
	public static void showPopup( View contentView, int adBottomMargin, boolean isEnableVIPBenifitHeader, boolean cancelable, OnCancelListener cancelListener , OnDismissListener dismissListener ) {
		// Removing the showing dialog first lets a button inside one popup open a follow-up popup
		// in its place without stacking two dialogs.
		if(dialogPlus != null && dialogPlus.isShowing()) {
			dialogPlus.remove();
			dialogPlus = null;
		}
	
		dialogPlus = new DialogPlus.Builder(contentView.getContext())
							.setContentHolder(new PopupViewHolder(contentView))
							.setFooter(R.layout.popup_bottom_footer)
							.setHeader(R.layout.hearder_purchase)
							.setOutMostMargin(0, 0, 0, adBottomMargin)
							.setCancelable(cancelable)
							.setOnCancelListener(cancelListener)
							.setOnDismissListener(dismissListener)
							.setVipBenifitBtn(isEnableVIPBenifitHeader)
							.create();
		dialogPlus.show();
	}
	
	/**
	 * Same build as the longer overload, but the dialog is always cancelable and the VIP benefit
	 * button is not set.
	 */
	public static void showPopup( View contentView, int adBottomMargin , OnCancelListener cancelListener , OnDismissListener dismissListener ) {
		if(dialogPlus != null && dialogPlus.isShowing()) {
			dialogPlus.remove();
			dialogPlus = null;
		}
	
		dialogPlus = new DialogPlus.Builder(contentView.getContext())
							.setContentHolder(new PopupViewHolder(contentView))
							.setFooter(R.layout.popup_bottom_footer)
							.setHeader(R.layout.hearder_purchase)
							.setOutMostMargin(0, 0, 0, adBottomMargin)
							.setCancelable(true)
							.setOnCancelListener(cancelListener)
							.setOnDismissListener(dismissListener)
							.create();
		dialogPlus.show();
	}
	
	
	/**
	 * Does nothing when the slot is empty; a stored dialog that is no longer showing is dropped
	 * without a dismiss call.
	 */
	public static void hidePopup() {
		if(dialogPlus != null) {
			if(dialogPlus.isShowing()) {
				dialogPlus.dismiss();
				dialogPlus = null;
			}
			
			dialogPlus = null;
		}
	}
}
