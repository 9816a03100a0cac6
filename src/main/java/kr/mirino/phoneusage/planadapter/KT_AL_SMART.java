/*
 * Models four plans that draw from one pool of units, converting a data budget into an allowance
 * at a fixed per-unit rate. The int constructor sets the extra pool before calling setType.
 * getOverview and getPlanInfo extend the parent's views and read the UsageManager and TextView the
 * parent stored as tags. They add a pool usage item and allowance lines, plus a wibro item and
 * line only when Cons.hasWibro is true.
 */
package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;

public class KT_AL_SMART extends GeneticPlanAdapter {

	public final static int KT_AL_SMART_190 = 190;
	public final static int KT_AL_SMART_240 = 240;
	public final static int KT_AL_SMART_340 = 340;
	public final static int KT_AL_SMART_440 = 440;
	/**
	 * totalAl is the plan's unit pool. callAlPerMin, dataAlPerMB and msgAlPerMsg are fixed rates.
	 * Of these, dataAlPerMB divides the data budget in setType and is also passed to
	 * getAlMonthUsage.
	 */
	public int totalAl;int callAlPerMin = 150;
	public int dataAlPerMB = 41;
	int msgAlPerMsg = 15;
	
	public int totalMessageAl = 0;
	
	public KT_AL_SMART() {
		
	}

	public KT_AL_SMART(int type) {
		// Sets extra to 10240, which getPlanInfo later shows as 10 GB through extra / 1024.
		extra = 1024 * 10;
		setType(type);
	}

	@Override
	public void setType(int type) {
		mTickerContentDefault = "adcm";
		this.type = type;
		message = 1333;
		switch (type) {
		case KT_AL_SMART_190:
			// Integer division truncates: 6144 / 41 = 149, 12288 / 41 = 299, 20480 / 41 = 499 and
			// 41944 / 41 = 1023.
			data = 6144 / dataAlPerMB;
			totalAl = 20000;
			break;
		case KT_AL_SMART_240:
			data = 12288 / dataAlPerMB;
			totalAl = 27000;
			break;
		case KT_AL_SMART_340:
			data = 20480 / dataAlPerMB;
			totalAl = 33000;
			break;
		case KT_AL_SMART_440:
			data = 41944 / dataAlPerMB;
			totalAl = 52000;
			break;
		}
		message = 50;
	}

	@Override
	public View getOverview(final Activity a)
	{
		LinearLayout linearLayout = (LinearLayout) super.getOverview(a);
		
		UsageManager manager = (UsageManager) linearLayout.getTag();
		
		if(Cons.hasWibro(a))
		{
			mExtraTitle = a.getString(R.string.str_wibro);
			
			// Builds the wibro item from this month's usage of the extra pool.
			UsageManager.Usage usage = manager.getExtraMonthData(extra);
			View view = getOverviewItem(a, R.drawable.wifi_item_bg, R.string.str_wibro, usage.percent, usage.usedString, usage.leftString);
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v)
				{
					showUsage(a, 3);
				}
			});
			
			// The divider goes in at index 0 first, then the item at index 0 pushes it down. This
			// leaves the item on top with the divider just under it.
			linearLayout.addView( getDivider(), 0);
			linearLayout.addView(view, 0, getLayoutParam());
		}
		// totalMessageAl is 0 unless a caller changes the public field first.
		UsageManager.Usage usage = manager.getAlMonthUsage(dataAlPerMB, totalMessageAl);
		return addCustomOverview(a, linearLayout, R.drawable.al_item_bg, usage.percent, usage.usedString, usage.leftString);
	}
	@Override
	public View getPlanInfo(Activity a)
	{
		View view = super.getPlanInfo(a);
		TextView textView = (TextView) view.getTag();
		
		// The cast unboxes the stored preference, so it must be an Integer. A null value throws
		// NullPointerException.
		int addData = (Integer) Pref.load(a, "pref_point_total_value");
		
		textView.append("\n- 기본제공: " + (totalAl + addData) + " 알 ");
		
		// The wibro line needs both the feature to be present and an extra value other than NA.
		if(Cons.hasWibro(a) == true && extra != NA)
		{
			textView.append("\n- 와이브로: " + (extra / 1024) + " GB");
		}
		// Attaches a plan calculator labelled with this plan's toString.
		addPlanCalculator(a, view, toString());
		return view;
	}

	@Override
	public String toString() {
		// The label uses the raw code, so 240 gives "알스마트 240". Unknown codes are printed the same
		// way.
		return "알스마트 " + type;
	}
	
	@Override
	public int getSentMMSWeight() {
		// Returns a fixed 2 for every code.
		return 2;
	}
}
