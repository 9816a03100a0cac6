/*
 * Fills a message-usage screen with today's and this month's counts, the plan's per-day and
 * remaining message allowance, and two five-bar graphs of recent days and months. updateSummary
 * and getGraphDataFromDB both read each period through getMessageStatistics. That method looks up
 * one row in MessageUsageProvider's day or month table by a period key from DateUtil and subtracts
 * that period's exception counts. Sent MMS are multiplied by the plan's sent-MMS weight before any
 * total is formed, while received MMS count once each. A period with no row yields null, which the
 * summary treats as zero and the graph shows as a labelled bar without values.
 */
package kr.mirino.phoneusage.msgusage;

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
import kr.mirino.phoneusage.activity.ui.GraphData;
import kr.mirino.phoneusage.activity.ui.GraphVerticalHolder;
import kr.mirino.phoneusage.activity.ui.fragment.UsageFragmentUpdater;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.PlanAdapter;

public class MessageUsageFragmentUpdater extends UsageFragmentUpdater {

	String mExtra;

	public MessageUsageFragmentUpdater(Context c, ViewGroup container) {
		super(c, container);
	}
	
	public void setExtra(String extra) {
		this.mExtra = extra;
	}
	
	/**
	 * Today's figures are written first, then this month's; each total is split by
	 * MessageHistory.getString into a value and a unit for its row. For example, 5 SMS and 2 MMS
	 * sent with weight 3, plus 4 received, give out 11, in 4 and total 15.
	 */
	@Override
	public void updateSummary() {
		MessageHistory todayData = getMessageStatistics(Calendar.getInstance(), Calendar.DATE);

		// A missing day row means nothing was recorded, so a zero history keeps the sums below
		// defined.
		if (todayData == null) {
			todayData = new MessageHistory(0l);
		}
		
		GeneticPlanAdapter pa = PlanAdapter.getAdapter(mContext);
		int vcoverToCcover = pa.getSentMMSWeight();

		long totaltrans = todayData.sendCount + (todayData.sendMMSCount * vcoverToCcover) + todayData.receiveCount + todayData.receiveMMSCount;
		long totalsend = todayData.sendCount + (todayData.sendMMSCount * vcoverToCcover);
		long totalrecv = todayData.receiveCount + todayData.receiveMMSCount;
		
		String[] total = MessageHistory.getString(mContext, totaltrans);
		String[] send = MessageHistory.getString(mContext, totalsend);
		String[] recv = MessageHistory.getString(mContext, totalrecv);
		updateItem(R.id.item_todayMessage, R.string.today, total[0], total[1]);
		updateItem(R.id.item_todayReceive, R.string.in, recv[0], recv[1]);
		updateItem(R.id.item_todaySend, R.string.out, send[0], send[1]);
		
		
		MessageHistory monthData = getMessageStatistics(Calendar.getInstance(), Calendar.MONTH);
		Cons.log("monthData " + monthData);
		
		if (monthData == null) {
			monthData = new MessageHistory(0l);
		}

		totalsend = monthData.sendCount + (monthData.sendMMSCount * vcoverToCcover);
		totalrecv = monthData.receiveCount + monthData.receiveMMSCount;
		totaltrans = totalsend + totalrecv;
		
		total = MessageHistory.getString(mContext, totaltrans);
		send = MessageHistory.getString(mContext, totalsend);
		recv = MessageHistory.getString(mContext, totalrecv);
		updateItem(R.id.item_monthMessage, R.string.this_month, total[0], total[1]);
		updateItem(R.id.item_monthReceive, R.string.in, recv[0], recv[1]);
		updateItem(R.id.item_monthSend, R.string.out, send[0], send[1]);
		
		GeneticPlanAdapter ua = PlanAdapter.getAdapter(mContext);
		
		// the plan defines a message allowance
		if (ua.message != PlanAdapter.NA) {
			int remainDays = ua.getResetRemainDays(mContext);
			// Plans that count only outgoing messages measure use by the weighted sent total; all
			// others use the full total.
			long used =  ua.messageOutgoingOnly == true? totalsend : totaltrans;
			// Spreads what is left over the days until the plan resets, with integer division: 300
			// allowed, 120 used and 9 days left give 180 / 9 = 20 a day; overuse makes this
			// negative, and it is clamped to 0 below.
			long perDay = (ua.message - used) / remainDays;
			if (perDay < 0) {
				perDay = 0l;
			}
			
			long remain = ua.message - used;
			if (remain < 0) {
				remain = 0l;
			}
			String[] m = MessageHistory.getString(mContext, perDay);

			LinearLayout sum = (LinearLayout) findViewById(R.id.item_messageAllowedPerday);
			((TextView)sum.findViewById(R.id.title)).setText(getString(R.string.message_per_day));
			((TextView)sum.findViewById(R.id.value)).setText(m[0]);
			((TextView)sum.findViewById(R.id.unit)).setText(m[1]);
			// These rows and their dividers are only made visible here; when the plan has no
			// allowance this method leaves them as they are.
			sum.setVisibility(View.VISIBLE);
			
			findViewById(R.id.item_messageAllowedPerday_divider).setVisibility(View.VISIBLE);
			
			
			m = MessageHistory.getString(mContext, remain);
			sum = (LinearLayout) findViewById(R.id.item_messageRemain);
			((TextView)sum.findViewById(R.id.title)).setText(getString(R.string.message_remain));
			((TextView)sum.findViewById(R.id.value)).setText(m[0]);
			((TextView)sum.findViewById(R.id.unit)).setText(m[1]);
			sum.setVisibility(View.VISIBLE);
			
			findViewById(R.id.item_messageRemain_divider).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each graph gets five entries, oldest first: one from the day table, one from the month
	 * table.
	 */
	@Override
	public void updateGraph() {
		GraphVerticalHolder graph = (GraphVerticalHolder) findViewById(R.id.item_groghByDay);
		graph.updateGraph(getGraphDataFromDB(MessageUsageProvider.URI_MSG_DAY));
		
		graph = (GraphVerticalHolder)findViewById(R.id.item_graphByMonth);
		graph.updateGraph(getGraphDataFromDB(MessageUsageProvider.URI_MSG_MONTH));
		
	}

	/**
	 * Builds entries for the current period and the four before it, in days when the day URI is
	 * passed and in months for any other URI.
	 */
	private GraphData[] getGraphDataFromDB(Uri uri) {

		GraphData[] d = new GraphData[5];

		int field = Calendar.DATE;
		if (uri.equals(MessageUsageProvider.URI_MSG_DAY)) {
			field = Calendar.DATE;
		} else {
			field = Calendar.MONTH;
		}

		Calendar c = Calendar.getInstance();
		// Starts one step ahead because the loop steps back before each lookup, so the first pass
		// reads the current day or month.
		c.add(field, 1);

		MessageHistory history;

		float maxVolume = 0;

		for (int i = 0; i < d.length; i++) {
			c.add(field, -1);

			String bottomString = "";
			if (field == Calendar.MONTH) {
				Cons.log("calendar " + c.getTimeInMillis());
				// The lookup moves a copy to its billing month's start, which the label then names.
				Calendar month = (Calendar) c.clone();
				history = getMessageStatistics(month, Calendar.MONTH);
				bottomString = DateUtils.getMonthString(month.get(field), DateUtils.LENGTH_SHORT);
			} else {
				// Day bars are labelled with the day of the month alone, e.g. "17".
				bottomString = String.valueOf(c.get(field));
				history = getMessageStatistics(c, Calendar.DATE);
			}

			if (history == null) {
				// Pass i fills index 4 - i, so the current period ends up last and the oldest
				// first.
				d[d.length - i - 1] = new GraphData(bottomString);

			} else {
				GeneticPlanAdapter pa = PlanAdapter.getAdapter(mContext);				
				int vcoverToCcover = pa.getSentMMSWeight();
				
				float s = Float.valueOf(history.sendCount + history.sendMMSCount * vcoverToCcover);
				float r = Float.valueOf(history.receiveCount + history.receiveMMSCount);
				String SS = String.valueOf(history.sendCount + history.sendMMSCount * vcoverToCcover);
				String RR = String.valueOf(history.receiveCount + history.receiveMMSCount);

				// maxVolume keeps the largest sent or received value over all five periods for the
				// scaling below.
				if (maxVolume < s) {
					maxVolume = s;
				}

				if (maxVolume < r) {
					maxVolume = r;
				}

				d[d.length - i - 1] = new GraphData(bottomString, SS, s, RR, r);
			}
		}

		// With no data at all, 1 keeps the division below defined; otherwise, with values 4, 10
		// and 0, every percent field is divided by 10.
		if (maxVolume == 0) {
			maxVolume = 1;
		}

		for (int i = 0; i < d.length; i++) {
			d[i].percent1 = d[i].percent1 / maxVolume;
			d[i].percent2 = d[i].percent2 / maxVolume;
		}

		return d;
	}

	/**
	 * Returns the counts stored for the day or month containing date, or null when no row matches.
	 * fieldName must be Calendar.DATE or Calendar.MONTH, which picks both the table and the
	 * matching exception lookup. The row is found by exact equality on COL_DATE with the key
	 * DateUtil.getTime gives.
	 */
	public MessageHistory getMessageStatistics(Calendar date, int fieldName) {

		long targetTime = DateUtil.getTime(mContext, date, fieldName);
		String time = String.valueOf(targetTime);

		Uri uri = null;
		int[] discount = null;
		switch (fieldName) {
		case Calendar.MONTH:
			uri = MessageUsageProvider.URI_MSG_MONTH;
			discount = MessageUsageExceptionUtil.getMonthDiscountMsg(mContext, time);
			break;
		case Calendar.DATE:
			uri = MessageUsageProvider.URI_MSG_DAY;
			discount = MessageUsageExceptionUtil.getDayDiscountMsg(mContext, time);
			break;
		}

		String sel = MessageUsageProvider.COL_DATE + " = ? ";
		String[] selArgs = { String.valueOf(time) };
		Cursor c = getContentResolver().query(uri, null, sel, selArgs, null);

		// If several rows share the key, the cursor is placed on the last of them before it is
		// handed to MessageHistory.
		c.moveToLast();

		Cons.log("getCallStats " + date.getTimeInMillis() + " uri " + uri.toString() + " count " + c.getCount());

		
		if (c.getCount() == 0) {
			if (c != null && !c.isClosed()) {
				c.close();
			}

			return null;
		}

		// The history is built before the cursor is closed. The exception counts fetched above are
		// then taken off: discount[0] from sent SMS and discount[1] from received SMS, leaving MMS
		// counts as stored.
		MessageHistory dd = new MessageHistory(c);

		if (c != null && !c.isClosed()) {
			c.close();
		}

		//apply exception
		dd.sendCount -= discount[0];
		dd.receiveCount -= discount[1];

		return dd;
	}
}
