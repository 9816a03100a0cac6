/*
 * Full-screen, translucent, title-less dialog inflated from meba_ending_popup with two buttons.
 * The left button only dismisses it. The right button calls the listener's onExit(), when a
 * listener was given, and then dismisses. onCreate must inflate the layout before setLayout()
 * looks up the buttons.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import kr.mirino.phoneusage.R;

public class MebaEndingDialog extends Dialog {

	private boolean mChargeAd = false;
	private onEndingPopupListener mEndingPopupListener;

	private Button mLeftButton;
	private Button mRightButton;

	boolean isCall = false;

	/**
	 * Of these callbacks, this class itself calls only onExit, from the right button.
	 */
	public interface onEndingPopupListener {
		public void onExit();
		public void onReceiveEndingPopup();
		public void onFailedEndingPopup();
	}

	public MebaEndingDialog(Context context, onEndingPopupListener listener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mEndingPopupListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.meba_ending_popup);
		setLayout();

	}

	private void setLayout() {
		mLeftButton = (Button) findViewById(R.id.left_btn);
		mRightButton = (Button) findViewById(R.id.right_btn);

		mLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mRightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mEndingPopupListener != null) {
					mEndingPopupListener.onExit();
				}
				dismiss();
			}
		});

	}

}
