/*
 * Models plan codes whose allowance is an amount in 톨 rather than data, calls or messages. setType
 * zeroes those three fields and sets totalMoney. getPlanInfo and getOverview add to the base views
 * only when totalMoney is above zero: the first adds the amount text and the second adds a usage
 * row.
 */
package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;

public class FREET_TEEN extends GeneticPlanAdapter {
	
	/**
	 * setType sets this to 10000, 36000 or 44000 for the three known codes. An unknown code leaves
	 * the earlier value in place.
	 */
	public int totalMoney = 0;
	public int dataWingPerMB = 21;
	
	public FREET_TEEN() {
		
	}

	public FREET_TEEN(int type) {
		setType(type);
	}

	public static final int FREE_JUNIOR_BASIC = 1; // 프리티LTE 주니어표준
	public static final int FREE_TEEN_24 = 24; // 프리티LTE 청소년24
	public static final int FREE_TEEN_34 = 34; // 프리티LTE 청소년34
	
	@Override
	public void setType(int type) {
		this.type = type;
		data = 0;
		call = 0;
		message = 0;
		
		if (this.type == FREE_JUNIOR_BASIC) { // 프리티LTE 주니어표준
			totalMoney = 10000;
		} else if (this.type == FREE_TEEN_24) { // 프리티LTE 청소년24
			totalMoney = 36000;
		} else if (this.type == FREE_TEEN_34) { // 프리티LTE 청소년34
			totalMoney = 44000;
		}
	}
	
	@Override
	public View getPlanInfo(Activity activity) {
		View view = super.getPlanInfo(activity);
		if (totalMoney > 0) {
			TextView textView = (TextView)view.getTag();
			
			// The stored point total is added to the base amount. For example, FREE_TEEN_24 with
			// 500 points shows 36000 + 500 = 36500.
			int pointEarned = (Integer)Pref.load(activity, "pref_point_total_value");
			textView.append("\n- 기본제공: " + (totalMoney + pointEarned) + " 톨");
		}
		return view;
	}
	
	@Override
	public View getOverview(Activity activity) {
		LinearLayout view = (LinearLayout) super.getOverview(activity);
		if (totalMoney > 0) {
			// The base overview's tag carries the UsageManager. Its monthly figures supply the
			// percent and the used and left strings for the extra row.
			UsageManager.Usage gatherMonthUsage = ((UsageManager)view.getTag()).getTolMonthUseage();
			return addCustomOverview(activity, view, 
					R.drawable.ic_usage_overview_data,
					gatherMonthUsage.percent, gatherMonthUsage.usedString, gatherMonthUsage.leftString);
		}
		
		return view;
	}

	@Override
	public int getSentMMSWeight() {
		return 1;
	}

	@Override
	public String toString() {
		if (this.type == FREE_JUNIOR_BASIC) {
			return "프리티LTE 주니어표준";
		} else if (this.type == FREE_TEEN_24) {
			return "프리티LTE 청소년24";
		} else if (this.type == FREE_TEEN_34) {
			return "프리티LTE 청소년34";
		}
		return "";
	}

	@Override
	public int getResetDate() {
		return resetDate;
	}
}
