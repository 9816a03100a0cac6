package kr.mirino.phoneusage.popup.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import kr.mirino.phoneusage.R;

/**
 * A bottom sheet popup drawn inside the Activity's own content view: a dimmed overlay with a
 * panel at its bottom holding header, content and footer. The outmost margin keeps part of the
 * screen (e.g. the bottom ad) uncovered. Built with {@link Builder}, whose Context must be the
 * Activity.
 */
public class DialogPlus {
	private static final int ANIMATION_DURATION = 300;
	private static final int OVERLAY_COLOR = 0x60000000;

	private final ViewGroup mDecorView;
	private final FrameLayout mRootView;
	private final LinearLayout mContentContainer;
	private final boolean mCancelable;
	private final OnCancelListener mOnCancelListener;
	private final OnDismissListener mOnDismissListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDismissing = false;

	private final Runnable mRemoveRunnable = new Runnable() {
		@Override
		public void run() {
			detach();
		}
	};

	private DialogPlus(Builder builder) {
		Activity activity = (Activity) builder.context;
		LayoutInflater inflater = LayoutInflater.from(activity);

		mDecorView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
		mCancelable = builder.cancelable;
		mOnCancelListener = builder.onCancelListener;
		mOnDismissListener = builder.onDismissListener;

		mContentContainer = new LinearLayout(activity);
		mContentContainer.setOrientation(LinearLayout.VERTICAL);
		mContentContainer.setBackgroundColor(Color.WHITE);
		// Touches on the panel stay in the panel and do not count as touches outside it.
		mContentContainer.setClickable(true);

		if (builder.headerResId != 0) {
			View header = inflater.inflate(builder.headerResId, mContentContainer, false);
			View vipButton = header.findViewById(R.id.btn_vip_benifit);
			if (vipButton != null) {
				vipButton.setVisibility(builder.vipBenifitBtn ? View.VISIBLE : View.GONE);
			}
			mContentContainer.addView(header);
		}
		if (builder.holder != null && builder.holder.getView() != null) {
			View content = builder.holder.getView();
			if (content.getParent() instanceof ViewGroup) {
				((ViewGroup) content.getParent()).removeView(content);
			}
			mContentContainer.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		if (builder.footerResId != 0) {
			mContentContainer.addView(inflater.inflate(builder.footerResId, mContentContainer, false));
		}

		mRootView = new FrameLayout(activity);
		FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rootParams.setMargins(builder.outMostMargin[0], builder.outMostMargin[1], builder.outMostMargin[2], builder.outMostMargin[3]);
		mRootView.setLayoutParams(rootParams);
		mRootView.setBackgroundColor(OVERLAY_COLOR);
		mRootView.addView(mContentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		// The overlay takes every touch outside the panel, so the screen below cannot be used
		// while the popup is up; a cancelable popup closes on it.
		mRootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN && mCancelable) {
					cancel();
				}
				return true;
			}
		});
		mRootView.setFocusableInTouchMode(true);
		mRootView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && mCancelable) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						cancel();
					}
					return true;
				}
				return false;
			}
		});
	}

	public boolean isShowing() {
		return mRootView.getParent() != null;
	}

	public void show() {
		if (isShowing()) {
			return;
		}
		mDismissing = false;
		mDecorView.addView(mRootView);
		mContentContainer.startAnimation(slide(1f, 0f));
		mRootView.requestFocus();
	}

	/**
	 * Slides the panel out, then takes the popup off the screen and tells the dismiss listener.
	 */
	public void dismiss() {
		if (mDismissing || !isShowing()) {
			return;
		}
		mDismissing = true;
		mContentContainer.startAnimation(slide(0f, 1f));
		mHandler.postDelayed(mRemoveRunnable, ANIMATION_DURATION);
	}

	/**
	 * Takes the popup off the screen at once, without the slide, e.g. when another popup replaces
	 * it. The dismiss listener is told as well.
	 */
	public void remove() {
		mHandler.removeCallbacks(mRemoveRunnable);
		detach();
	}

	private void cancel() {
		if (mDismissing) {
			return;
		}
		if (mOnCancelListener != null) {
			mOnCancelListener.onCancel(this);
		}
		dismiss();
	}

	private void detach() {
		mDismissing = false;
		if (!isShowing()) {
			return;
		}
		mContentContainer.clearAnimation();
		mDecorView.removeView(mRootView);
		if (mOnDismissListener != null) {
			mOnDismissListener.onDismiss(this);
		}
	}

	private static Animation slide(float fromY, float toY) {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(ANIMATION_DURATION);
		animation.setFillAfter(true);
		return animation;
	}

	public static class Builder {
		private final Context context;
		private PopupViewHolder holder;
		private int headerResId = 0;
		private int footerResId = 0;
		private final int[] outMostMargin = new int[4];
		private boolean cancelable = true;
		private OnCancelListener onCancelListener;
		private OnDismissListener onDismissListener;
		private boolean vipBenifitBtn = false;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setContentHolder(PopupViewHolder holder) {
			this.holder = holder;
			return this;
		}

		public Builder setHeader(int layoutResId) {
			this.headerResId = layoutResId;
			return this;
		}

		public Builder setFooter(int layoutResId) {
			this.footerResId = layoutResId;
			return this;
		}

		public Builder setOutMostMargin(int left, int top, int right, int bottom) {
			outMostMargin[0] = left;
			outMostMargin[1] = top;
			outMostMargin[2] = right;
			outMostMargin[3] = bottom;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setOnCancelListener(OnCancelListener listener) {
			this.onCancelListener = listener;
			return this;
		}

		public Builder setOnDismissListener(OnDismissListener listener) {
			this.onDismissListener = listener;
			return this;
		}

		/**
		 * Shows the "VIP benefit" button of the header (btn_vip_benifit); it is hidden otherwise.
		 */
		public Builder setVipBenifitBtn(boolean show) {
			this.vipBenifitBtn = show;
			return this;
		}

		public DialogPlus create() {
			return new DialogPlus(this);
		}
	}
}
