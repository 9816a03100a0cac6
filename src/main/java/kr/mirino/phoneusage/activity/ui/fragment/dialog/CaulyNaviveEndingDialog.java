/*
 * A dialog that shows a caller-supplied view inside the ending layout and sends both its next
 * button and the back key to the listener's cancel callback.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import kr.mirino.phoneusage.R;

public class CaulyNaviveEndingDialog extends Dialog {
	private onNativeDialogClickListener mListener;
	private View contentView;

	public interface onNativeDialogClickListener {
		public void cancel();
	}

	public CaulyNaviveEndingDialog(Context context, int theme, View view, onNativeDialogClickListener l) {
		super(context, theme);
		mListener = l;
		contentView = view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.native_ending_dialog);
		if (contentView != null) {
			LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content_layout);
			contentLayout.addView(contentView);
		}

		// btn_next is looked up in the supplied view, so that view must contain it.
		contentView.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mListener.cancel();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// With a listener set, back only calls cancel and leaves dismissing to it; without one,
		// the dialog dismisses itself.
		if (mListener != null) {
			mListener.cancel();
		} else {
			dismiss();
		}
	}
}
