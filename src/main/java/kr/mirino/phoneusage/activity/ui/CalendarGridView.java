package kr.mirino.phoneusage.activity.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import kr.mirino.phoneusage.DisplayHelper;

/**
 * The days 1 to 31 in rows of seven, for picking the day of the month. The day tapped last is
 * marked and is what getSelectedItemPosition returns (0-based, so day 15 is 14); -1 before any
 * tap.
 */
public class CalendarGridView extends GridView {

	private static final int DAYS = 31;
	private static final int COLOR_SELECTED = 0xFF37C8FD;

	private int mSelectedPosition = -1;
	private OnItemClickListener mExternalItemClickListener;

	public CalendarGridView(Context context) {
		super(context);
		setNumColumns(7);
		setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		setGravity(Gravity.CENTER);
		setAdapter(mDayAdapter);
		super.setOnItemClickListener(mOnItemClickListener);
	}

	/**
	 * A GridView in touch mode keeps no selection, so the tapped day is tracked here.
	 */
	@Override
	public int getSelectedItemPosition() {
		return mSelectedPosition;
	}

	/**
	 * The grid keeps its own listener, which marks the day and then calls this one.
	 */
	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		mExternalItemClickListener = listener;
	}

	private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			mSelectedPosition = position;
			mDayAdapter.notifyDataSetChanged();
			if (mExternalItemClickListener != null) {
				mExternalItemClickListener.onItemClick(parent, view, position, id);
			}
		}
	};

	private final BaseAdapter mDayAdapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return DAYS;
		}

		@Override
		public Object getItem(int position) {
			return position + 1;
		}

		@Override
		public long getItemId(int position) {
			return position + 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView day = (TextView) convertView;
			if (day == null) {
				day = new TextView(getContext());
				day.setGravity(Gravity.CENTER);
				day.setTextSize(16);
				day.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						DisplayHelper.PxFromDp(getContext(), 40)));
				// The theme's own text colour, restored when the mark moves to another day.
				day.setTag(day.getTextColors());
			}
			day.setText(String.valueOf(position + 1));
			if (position == mSelectedPosition) {
				day.setBackgroundColor(COLOR_SELECTED);
				day.setTextColor(Color.WHITE);
			} else {
				day.setBackgroundColor(Color.TRANSPARENT);
				day.setTextColor((ColorStateList) day.getTag());
			}
			return day;
		}
	};
}
