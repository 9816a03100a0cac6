package kr.mirino.phoneusage.activity.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs above a ViewPager, one per page with the page title. Tapping a tab turns to its
 * page; turning the page moves a coloured bar under the tabs and scrolls the row so the current
 * tab stays in view. The current tab view is also marked selected, for selector drawables.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	private static final int TITLE_OFFSET_DP = 24;
	private static final int TAB_PADDING_DP = 16;
	private static final int TAB_TEXT_SIZE_SP = 12;

	private int mTabViewLayoutId;
	private int mTabViewTextViewId;
	private boolean mDistributeEvenly;

	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
	private final InternalPageChangeListener mPageChangeListener = new InternalPageChangeListener();

	private final TabStrip mTabStrip;

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// The strip fills the width when its tabs are narrower than the screen.
		setFillViewport(true);
		mTabStrip = new TabStrip(context);
		addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * Each tab is inflated from layoutResId, and the page title goes into its textViewId view.
	 * Without it a plain bold TextView is used.
	 */
	public void setCustomTabView(int layoutResId, int textViewId) {
		mTabViewLayoutId = layoutResId;
		mTabViewTextViewId = textViewId;
	}

	/**
	 * The bar colour under tab n is colors[n % colors.length].
	 */
	public void setSelectedIndicatorColors(int... colors) {
		mTabStrip.setIndicatorColors(colors);
	}

	/**
	 * True gives every tab the same width, sharing the row; false sizes each tab to its title.
	 */
	public void setDistributeEvenly(boolean distributeEvenly) {
		mDistributeEvenly = distributeEvenly;
	}

	/**
	 * The pager's page changes are passed on to this listener too.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mViewPagerPageChangeListener = listener;
	}

	/**
	 * Builds one tab per page of the pager's adapter; set the adapter first.
	 */
	public void setViewPager(ViewPager viewPager) {
		mTabStrip.removeAllViews();
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(mPageChangeListener);
		}
		mViewPager = viewPager;
		if (viewPager != null) {
			viewPager.addOnPageChangeListener(mPageChangeListener);
			populateTabStrip();
		}
	}

	private void populateTabStrip() {
		PagerAdapter adapter = mViewPager.getAdapter();
		if (adapter == null) {
			return;
		}
		int current = mViewPager.getCurrentItem();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tabView;
			TextView tabTitleView;
			if (mTabViewLayoutId != 0) {
				tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
				tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);
			} else {
				tabTitleView = createDefaultTabView(getContext());
				tabView = tabTitleView;
			}

			if (mDistributeEvenly) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
				if (lp == null) {
					lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
				}
				lp.width = 0;
				lp.weight = 1;
				tabView.setLayoutParams(lp);
			}

			if (tabTitleView != null) {
				tabTitleView.setText(adapter.getPageTitle(i));
			}
			final int position = i;
			tabView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
			tabView.setSelected(i == current);
			mTabStrip.addView(tabView);
		}
		mTabStrip.onViewPagerPageChanged(current, 0f);
	}

	private TextView createDefaultTabView(Context context) {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
		textView.setTypeface(Typeface.DEFAULT_BOLD);
		textView.setAllCaps(true);
		int padding = dp(TAB_PADDING_DP);
		textView.setPadding(padding, padding, padding, padding);
		textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		return textView;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mViewPager != null) {
			scrollToTab(mViewPager.getCurrentItem(), 0);
		}
	}

	/**
	 * Scrolls so the tab (moved on by extraOffset px while the page is dragged) sits a little in
	 * from the left edge; the first tab stays at the very left.
	 */
	private void scrollToTab(int tabIndex, int extraOffset) {
		if (tabIndex < 0 || tabIndex >= mTabStrip.getChildCount()) {
			return;
		}
		View selectedChild = mTabStrip.getChildAt(tabIndex);
		int targetScrollX = selectedChild.getLeft() + extraOffset;
		if (tabIndex > 0 || extraOffset > 0) {
			targetScrollX -= dp(TITLE_OFFSET_DP);
		}
		scrollTo(targetScrollX, 0);
	}

	private int dp(float dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	private class InternalPageChangeListener implements ViewPager.OnPageChangeListener {
		private int mScrollState;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			int tabStripChildCount = mTabStrip.getChildCount();
			if (tabStripChildCount > 0 && position >= 0 && position < tabStripChildCount) {
				mTabStrip.onViewPagerPageChanged(position, positionOffset);
				View selectedTitle = mTabStrip.getChildAt(position);
				int extraOffset = (int) (positionOffset * selectedTitle.getWidth());
				scrollToTab(position, extraOffset);
			}
			if (mViewPagerPageChangeListener != null) {
				mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			mScrollState = state;
			if (mViewPagerPageChangeListener != null) {
				mViewPagerPageChangeListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// A page chosen without dragging (a tab tap or setCurrentItem) moves the bar here.
			if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
				mTabStrip.onViewPagerPageChanged(position, 0f);
				scrollToTab(position, 0);
			}
			for (int i = 0; i < mTabStrip.getChildCount(); i++) {
				mTabStrip.getChildAt(i).setSelected(position == i);
			}
			if (mViewPagerPageChangeListener != null) {
				mViewPagerPageChangeListener.onPageSelected(position);
			}
		}
	}

	/**
	 * The row of tabs. It draws a thin line along its bottom and the coloured bar under the
	 * current tab, slid and blended towards the next one while a page is dragged.
	 */
	private static class TabStrip extends LinearLayout {
		private static final int BOTTOM_BORDER_DP = 1;
		private static final int INDICATOR_DP = 3;
		private static final int BORDER_COLOR = 0x26000000;

		private final int mBorderThickness;
		private final int mIndicatorThickness;
		private final Paint mBorderPaint = new Paint();
		private final Paint mIndicatorPaint = new Paint();

		private int[] mIndicatorColors = { 0xFF33B5E5 };
		private int mSelectedPosition;
		private float mSelectionOffset;

		TabStrip(Context context) {
			super(context);
			setWillNotDraw(false);
			float density = getResources().getDisplayMetrics().density;
			mBorderThickness = (int) (BOTTOM_BORDER_DP * density);
			mIndicatorThickness = (int) (INDICATOR_DP * density);
			mBorderPaint.setColor(BORDER_COLOR);
		}

		void setIndicatorColors(int... colors) {
			if (colors != null && colors.length > 0) {
				mIndicatorColors = colors;
			}
			invalidate();
		}

		void onViewPagerPageChanged(int position, float positionOffset) {
			mSelectedPosition = position;
			mSelectionOffset = positionOffset;
			invalidate();
		}

		private int getIndicatorColor(int position) {
			return mIndicatorColors[position % mIndicatorColors.length];
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int height = getHeight();
			int childCount = getChildCount();

			if (childCount > 0 && mSelectedPosition < childCount) {
				View selectedTitle = getChildAt(mSelectedPosition);
				int left = selectedTitle.getLeft();
				int right = selectedTitle.getRight();
				int color = getIndicatorColor(mSelectedPosition);

				if (mSelectionOffset > 0f && mSelectedPosition < childCount - 1) {
					int nextColor = getIndicatorColor(mSelectedPosition + 1);
					if (color != nextColor) {
						color = blendColors(nextColor, color, mSelectionOffset);
					}
					View nextTitle = getChildAt(mSelectedPosition + 1);
					left = (int) (mSelectionOffset * nextTitle.getLeft() + (1f - mSelectionOffset) * left);
					right = (int) (mSelectionOffset * nextTitle.getRight() + (1f - mSelectionOffset) * right);
				}

				mIndicatorPaint.setColor(color);
				canvas.drawRect(left, height - mIndicatorThickness, right, height, mIndicatorPaint);
			}

			canvas.drawRect(0, height - mBorderThickness, getWidth(), height, mBorderPaint);
		}

		/**
		 * ratio 1 gives color1, 0 gives color2.
		 */
		private static int blendColors(int color1, int color2, float ratio) {
			float inverse = 1f - ratio;
			float r = Color.red(color1) * ratio + Color.red(color2) * inverse;
			float g = Color.green(color1) * ratio + Color.green(color2) * inverse;
			float b = Color.blue(color1) * ratio + Color.blue(color2) * inverse;
			return Color.rgb((int) r, (int) g, (int) b);
		}
	}
}
