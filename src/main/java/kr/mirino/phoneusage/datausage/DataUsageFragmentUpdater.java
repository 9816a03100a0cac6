/*
 * Fills the data-usage screen's summary rows and bar graphs from the day and month usage tables. A
 * non-null extra setting switches every figure from the mobile counters to the extra counters.
 * updateSummary reads today's and this month's rows, and when the plan has a data limit also shows
 * the remaining allowance for the month and per day. updateGraph builds five bars each for the
 * latest days and months. Both depend on getDataHistory, which maps a calendar and field to a
 * period key and a table and returns null when no row exists.
 */
package kr.mirino.phoneusage.datausage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennera.sdk.R;

import java.util.Calendar;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.DateUtil;
import kr.mirino.phoneusage.Unit;
import kr.mirino.phoneusage.activity.ui.GraphData;
import kr.mirino.phoneusage.activity.ui.GraphVerticalHolder;
import kr.mirino.phoneusage.activity.ui.fragment.UsageFragmentUpdater;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.PlanAdapter;

public class DataUsageFragmentUpdater extends UsageFragmentUpdater{

	/**
	 * Only null versus non-null matters here; the string's content is not read.
	 */
	String mExtra = null;
	
	public DataUsageFragmentUpdater(Context context,ViewGroup parent){
		super(context,parent);
	}
	
	public void setExtra(String extra){
		mExtra = extra;
	}
	
	private boolean isExtraUsage(){
		if(mExtra != null)
			return true;
		else
			return false;
	}
	
	@Override
	public void updateSummary() {
		Calendar calendar = Calendar.getInstance();
		// A missing row becomes an empty DataHistory, so the rows show zero usage instead of being
		// skipped.
		DataHistory dh = getDataHistory(calendar, Calendar.DATE);
		
		if (dh == null)
			dh = new DataHistory();

		long d = 0;
		long u = 0;
		if (isExtraUsage()){
			d = dh.extraRx;		
			u = dh.extraTx;
		}else{
			d = dh.mobileRx;		
			u = dh.mobileTx;
		}	
		
		//d,u,total divide to chunk for UI represent
		long total = d + u;
		// Each array gives the number at index 0 and the unit at index 1, filled into the value
		// and unit views of one summary row.
		String[] totalArr = Unit.getSimpleButDetailDataSizeArray(total, Unit.useGB(mContext));
		String[] downArr = Unit.getSimpleButDetailDataSizeArray(d, Unit.useGB(mContext));
		String[] upArr = Unit.getSimpleButDetailDataSizeArray(u, Unit.useGB(mContext));

		updateItem(R.id.summary_day, R.string.data_total,totalArr[0], totalArr[1]);
		updateItem(R.id.summary_day_down, R.string.data_download,downArr[0], downArr[1]);
		updateItem(R.id.summary_day_up, R.string.data_upload,upArr[0], upArr[1]);

		// this month
		calendar = Calendar.getInstance();
		dh = getDataHistory(calendar, Calendar.MONTH);

		if (dh == null)
			dh = new DataHistory();

		d = 0;
		u = 0;
		if (isExtraUsage()){
			d = dh.extraRx;		
			u = dh.extraTx;
		}else{
			d = dh.mobileRx;		
			u = dh.mobileTx;
		}
		
				
		//d,u,total divide to chunk for UI represent
		total = d + u;
		totalArr = Unit.getSimpleButDetailDataSizeArray(total, Unit.useGB(mContext));
		downArr = Unit.getSimpleButDetailDataSizeArray(d, Unit.useGB(mContext));
		upArr = Unit.getSimpleButDetailDataSizeArray(u, Unit.useGB(mContext));

		updateItem(R.id.summary_month, R.string.data_total,totalArr[0], totalArr[1]);
		updateItem(R.id.summary_month_down, R.string.data_download,downArr[0], downArr[1]);
		updateItem(R.id.summary_month_up, R.string.data_upload,upArr[0], upArr[1]);
		
		//remain this month / day usage
		GeneticPlanAdapter adapter = PlanAdapter.getAdapter(mContext);
		int data = 0;
		if (isExtraUsage()){
			data  = adapter.extra;		
		}else{
			data = adapter.data;		
		}
		
		// -1329812301 marks a plan without a data limit
		if(data != PlanAdapter.NA){
			int remain = adapter.getResetRemainDays(mContext);
			// The 1024l literal makes the product long; with int arithmetic a plan amount of 2048
			// would give 2,147,483,648, which is past the int maximum.
			long limit = data*1024l*1024;
			long remainThisMonth = limit - total;
			// Computed before clamping, so an overrun gives a negative per-day value that is also
			// reset to 0. Example: limit 1000, total 1200 and 10 days left give -200 and -20, both
			// shown as 0.
			long remainPerDay = remainThisMonth / (long)remain;
			
			if(remainThisMonth < 0)
				remainThisMonth=0;
			if(remainPerDay < 0)
				remainPerDay=0;
			
			// Despite its name, remainMonth holds the per-day figure and goes into the day row;
			// remainDay below holds the month figure.
			String[] remainMonth = Unit.getSimpleButDetailDataSizeArray(remainPerDay, Unit.useGB(mContext));
			
			LinearLayout ltLayout = (LinearLayout) findViewById(R.id.summary_day_remain);
			TextView titleTextView = (TextView) ltLayout.findViewById(R.id.title);
			titleTextView.setText(getString(R.string.data_remain_per_day));
			TextView valueTv = (TextView) ltLayout.findViewById(R.id.value);
			valueTv.setText(remainMonth[0]);
			TextView unitTv = (TextView) ltLayout.findViewById(R.id.unit);
			unitTv.setText(remainMonth[1]);
			
			// These rows and their spacer views are made visible only in this branch; without a
			// data limit they keep their layout visibility.
			ltLayout.setVisibility(View.VISIBLE);
			
			findViewById(R.id.summary_useless_view_day).setVisibility(View.VISIBLE);
			
			
			
			String[] remainDay = Unit.getSimpleButDetailDataSizeArray(remainThisMonth, Unit.useGB(mContext));
			
			ltLayout = (LinearLayout) findViewById(R.id.summary_month_remain);
			titleTextView = (TextView) ltLayout.findViewById(R.id.title);
			titleTextView.setText(getString(R.string.data_remain_month));
			valueTv = (TextView) ltLayout.findViewById(R.id.value);
			valueTv.setText(remainDay[0]);
			unitTv = (TextView) ltLayout.findViewById(R.id.unit);
			unitTv.setText(remainDay[1]);
			
			ltLayout.setVisibility(View.VISIBLE);
			
			findViewById(R.id.summary_useless_view_month).setVisibility(View.VISIBLE);
		}
		
	}
	
	@Override
	public void updateGraph() {
		GraphVerticalHolder pv = (GraphVerticalHolder) findViewById(R.id.bt_graph_day);
		// The day graph reads the day table and the month graph the month table.
		pv.updateGraph(getDataFromDB(DataUsageProvider.URI_DATA_DAY));
		
		pv = (GraphVerticalHolder) findViewById(R.id.bt_graph_month);
		pv.updateGraph(getDataFromDB(DataUsageProvider.URI_DATA_MONTH));

	}
	/**
	 * Returns five entries ordered oldest first, with each bar's percent1 divided by the largest
	 * usage among them.
	 */
	private GraphData[] getDataFromDB(Uri uri) {
		GraphData[] data = new GraphData[5];
		int field;
		if (uri.equals(DataUsageProvider.URI_DATA_DAY)) {
			field = Calendar.DATE;
		} else {
			field = Calendar.MONTH;
		}

		float maxValue = 0f;

		Calendar calendar = Calendar.getInstance();
		
		// Stepping forward once means the first decrement in the loop lands back on the current
		// day or month.
		calendar.add(field, 1);

		for (int i = 0; i < data.length; i++) {
			calendar.add(field, -1);

			String label = "";
			float usageFloat = 0f;
			DataHistory history = null;
			if (field == Calendar.MONTH) {
				Cons.log("calendar " + calendar.getTimeInMillis());
				// The lookup moves a copy to its billing month's start, which the label then names.
				Calendar month = (Calendar) calendar.clone();
				history = getDataHistory(month, field);
				label = DateUtils.getMonthString(month.get(field),
						DateUtils.LENGTH_SHORT);
				
			} else {
				label = String.valueOf(calendar.get(field));
				history = getDataHistory(calendar, field);
			}

			if (history == null) {
				// Loop step i is i periods back, so it fills from the end: the current period goes
				// to index 4 and the oldest to index 0.
				data[data.length - i - 1] = new GraphData(label);
				continue;
			}
			
			long usage = 0;
			if (isExtraUsage()){
				usage = history.extraRx +history.extraTx;
			}else{
				usage = history.mobileRx +history.mobileTx;
			}
			
			String[] usageString = Unit.getSimpleButDetailDataSizeArray(usage, Unit.useGB(mContext));
			
			String usageStringForActivity = usageString[0] + " " + usageString[1];
			
			usageFloat = Float.valueOf(usage);

			//calculate max to calculate the proportion of overall chart data
			if (maxValue < usageFloat) {
				maxValue = usageFloat;
			}

			data[data.length - i - 1] = new GraphData(label,
					usageStringForActivity, usageFloat);
		}

		// When every slot has zero usage or no row, dividing by 1 keeps the ratios at 0 instead of
		// producing NaN from 0f/0f.
		if (maxValue == 0f) {
			maxValue = 1f;
		}

		//size of graph is [0~1] for graph data ratio calculation
		for (int i = 0; i < data.length; i++) {
			data[i].percent1 = data[i].percent1 / maxValue;
		}
		return data;
	}
	
	/**
	 * Returns null when no row has the computed key; for any field other than DATE or MONTH the
	 * uri stays null.
	 */
	public DataHistory getDataHistory(Calendar calendar, int field) {
		String date = String.valueOf(DateUtil.getTime(mContext, calendar, field));
		Uri uri = null;
		switch (field) {
		case Calendar.DATE:
			uri = DataUsageProvider.URI_DATA_DAY;
			break;
		case Calendar.MONTH:
			uri = DataUsageProvider.URI_DATA_MONTH;
			break;
		}

		String where = "date" + " = ? ";
		// The key is passed as a bound argument, not joined into the selection text.
		String[] values = new String[] { String.valueOf(date) };
		Cursor c = getContentResolver().query(uri, null, where, values,
				null);
		// If several rows share the key, the last one is the row read below.
		c.moveToLast();

		Cons.log("getCallStats " + calendar.getTimeInMillis() + " uri " + uri.toString()
				+ " count " + c.getCount());

		if (c.getCount() == 0) {
			if (c != null && !c.isClosed()) {
				c.close();
			}

			return null;
		}

		DataHistory history = new DataHistory(c);

		Cons.log("data usage " + history.date + " cal "
				+ calendar.getTimeInMillis());

		// The cursor is closed on both the empty and the found path.
		if (c != null && !c.isClosed()) {
			c.close();
		}

		return history;
	}

}
