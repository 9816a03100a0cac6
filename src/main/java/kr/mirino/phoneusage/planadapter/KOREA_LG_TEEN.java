/*
 * Describes three plans that give data, messages and a pool of rings, and adds a ring entry to the
 * overview and plan-info views. getOverview and getPlanInfo first build the parent's view. They
 * then read objects the parent stored as view tags: a UsageManager on the overview layout and a
 * TextView on the plan-info view.
 */
package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;

public class KOREA_LG_TEEN extends GeneticPlanAdapter {

	public final static int KOREA_TEEN_24 = 24;
	public final static int KOREA_TEEN_34 = 34;
	public final static int KOREA_TEEN_42 = 42;
	/**
	 * The ring allowance is set by setType and read by getPlanInfo.
	 */
	public int totalRing;
	public int dataPerRing = 21;
	public KOREA_LG_TEEN() {
		
	}
	
	public KOREA_LG_TEEN(int type) {
		setType(type);
	}
	
	@Override
	public void setType(int type) {
		this.type = type;
		if(type == KOREA_TEEN_24) {
			data = 500;
			// call is 0 for each plan, while totalRing carries the ring allowance.
			call = 0;
			totalRing = 28000;
			message = 1000;
		}
		else if(type == KOREA_TEEN_34) {
			data = 750;
			call = 0;
			totalRing = 34000;
			message = 1000;
		}
		else if(type == KOREA_TEEN_42) {
			data = 1536;
			call = 0;
			totalRing = 52000;
			message = NA;
		}
	}
	
	@Override
	public String toString() {
		if(type == KOREA_TEEN_24) {
			return "마이LTE청소년24";
		}
		else if(type == KOREA_TEEN_34) {
			return "마이LTE청소년34";
		}
		else if(type == KOREA_TEEN_42) {
			return "마이LTE청소년42";
		}
		return "";
	}
	
	@Override
	public View getOverview(Activity a)
	{
		LinearLayout linearLayout = (LinearLayout) super.getOverview(a);
		// Relies on the parent having stored a UsageManager as the layout's tag. The cast fails if
		// anything else is there.
		UsageManager manager = (UsageManager) linearLayout.getTag();
		
		UsageManager.Usage usage = manager.getRingMonthUsage();
		
		// Adds a ring item built from this month's ring usage percent and its used and left
		// strings.
		return addCustomOverview(a, linearLayout, R.drawable.call_item_bg, usage.percent, usage.usedString, usage.leftString);
	}

	@Override
	public View getPlanInfo(Activity a)
	{
		View view = super.getPlanInfo(a);
		TextView textView = (TextView) view.getTag();
		
		// The cast unboxes the stored preference, so it must be an Integer. A null value throws
		// NullPointerException.
		int addData = (Integer) Pref.load(a, "pref_point_total_value");
		
		// The total is the plan's rings plus the stored points. For example, 34000 + 500 prints
		// "34500 링".
		textView.append("\n- 기본제공: " + (totalRing + addData) + " 링 ");
		
		return view;
	}
	
	@Override
	public int getResetDate() {
		return resetDate;
	}
	
	@Override
	public int getSentMMSWeight() {
		// Returns a fixed 2 for every code.
		return 2;
	}
}
