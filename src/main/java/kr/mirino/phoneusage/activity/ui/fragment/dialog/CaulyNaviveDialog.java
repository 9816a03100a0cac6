/*
 * A dialog that places a caller-supplied view into the quit-dialog layout and routes its ok and
 * cancel controls to a listener; it does not dismiss itself and leaves that to the listener.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import kr.mirino.phoneusage.R;

public class CaulyNaviveDialog extends Dialog {
	private onDialogClickListener mListener;
	private View contentView;

	public interface onDialogClickListener {
		public void okay();

		public void cancel();
	}

	/**
	 * theme is passed to Dialog; view and l are kept until onCreate.
	 */
	public CaulyNaviveDialog(Context context, int theme, View view, onDialogClickListener l) {
		super(context, theme);
		mListener = l;
		contentView = view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.icon_quit_dialog);
		if (contentView != null) {
			FrameLayout contentLayout = (FrameLayout) findViewById(R.id.content_layout);
			contentLayout.addView(contentView);
		}

		// The buttons are looked up inside the supplied view, not the dialog layout, so that view
		// must contain txt_cancei and txt_ok.
		contentView.findViewById(R.id.txt_cancei).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mListener.cancel();
			}
		});

		contentView.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mListener.okay();
			}
		});
	}
}
