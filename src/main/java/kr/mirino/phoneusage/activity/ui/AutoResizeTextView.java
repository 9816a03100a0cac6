package kr.mirino.phoneusage.activity.ui;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that shrinks its text until it fits the width, down to 8 sp. The size set
 * in XML or with setTextSize is the largest it uses; a shorter text grows back to it.
 */
public class AutoResizeTextView extends TextView {

	private static final float MIN_TEXT_SIZE_SP = 8;

	// The text size asked for, in px. 0 until the constructor has finished.
	private float mMaxTextSize;

	public AutoResizeTextView(Context context) {
		super(context);
		mMaxTextSize = getTextSize();
	}

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMaxTextSize = getTextSize();
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		mMaxTextSize = getTextSize();
		fitText(getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) {
			fitText(w);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		fitText(getWidth());
	}

	/**
	 * Steps the size down 1 px at a time from the largest size until the text fits. Before the
	 * first layout the width is 0 and nothing is changed.
	 */
	private void fitText(int viewWidth) {
		if (mMaxTextSize <= 0 || viewWidth <= 0) {
			return;
		}
		int available = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
		CharSequence text = getText();
		float size = mMaxTextSize;
		if (available > 0 && text != null && text.length() > 0) {
			float minSize = Math.min(mMaxTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
					MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics()));
			TextPaint paint = new TextPaint(getPaint());
			paint.setTextSize(size);
			while (size > minSize && paint.measureText(text, 0, text.length()) > available) {
				size -= 1;
				paint.setTextSize(size);
			}
			size = Math.max(size, minSize);
		}
		if (size != getTextSize()) {
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}
}
