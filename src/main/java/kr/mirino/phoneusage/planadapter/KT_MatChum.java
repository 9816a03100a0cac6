/*
 * Models adjustable plans whose five codes each map to a fixed won budget, and builds their
 * overview and plan-info views on top of the parent's. getOverview first inserts a WiBro row at
 * the top when Cons.hasWibro holds, using the extra allowance that the typed constructor sets. It
 * then hands the monthly usage from UsageManager to addCustomOverview. getPlanInfo adds budget and
 * WiBro lines to the parent's tagged TextView and then attaches the plan calculator.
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

public class KT_MatChum extends GeneticPlanAdapter {

	public static final int KT_MACHUM_340 = 340;
	public static final int KT_MACHUM_440 = 440;
	public static final int KT_MACHUM_540 = 540;
	public static final int KT_MACHUM_640 = 640;
	public static final int KT_MACHUM_790 = 790;

	public int totalWon;
	int callWonPerMin = 108;

	int dataWonPerMB = 512;
	int msgWonPerMsg = 20;// 20원

	
	public KT_MatChum() {
		super();
	}

	public KT_MatChum(int type) {
		this();
		setType(type);
		// extra is set after setType, so setType never sees it. 10 * 1024 = 10240, which
		// getPlanInfo prints as 10240 / 1024 = 10 GB.
		extra = 10 * 1024; // 10 GB
	}

	@Override
	public void setType(int type) {
		// Every code gets data and message of 50. A code outside the five leaves totalWon
		// unchanged, which is 0 on a new object.
		mTickerContentDefault = "udcm";
		this.type = type;
		data = 50;
		message = 50;

		switch (type) {
		case KT_MACHUM_340:				
			totalWon = 25000;
			break;
		case KT_MACHUM_440:
			totalWon = 36000;
			break;
		case KT_MACHUM_540:
			totalWon = 48000;
			break;
		case KT_MACHUM_640:
			totalWon = 67000;
			break;
		case KT_MACHUM_790:
			totalWon = 96000;
			break;
		}
	}

	@Override
	public View getOverview(Activity activity) {
		LinearLayout overview = (LinearLayout) super.getOverview(activity);
		
        UsageManager.Usage usage3 = UsageManager.getInstance(activity).getMatChumMonthUsage();
        
        if (Cons.hasWibro(activity)) {
        	mExtraTitle = activity.getString(R.string.machum_wibro);
        	// The cast relies on super.getOverview having tagged the layout with a UsageManager;
        	// any other tag throws ClassCastException here.
        	UsageManager.Usage usage = ((UsageManager)overview.getTag()).getExtraMonthData(extra);
        	View overviewItem = getOverviewItem(activity, R.drawable.ic_wimax, R.string.machum_wibro, 
        									usage.percent, usage.usedString, usage.leftString);
        	overviewItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showUsage(activity,3);
				}
			});
        	// Both views go to index 0, so the item added second ends up above the divider, and
        	// both sit above the rows the parent added.
        	overview.addView(getDivider(),0);
        	overview.addView(overviewItem, 0 ,getLayoutParam());
        }
        return addCustomOverview(activity, overview, R.drawable.ic_matchum, usage3.percent, usage3.usedString, usage3.leftString);
	}
	
	@Override
	public View getPlanInfo(Activity activity) {
		View planInfo = super.getPlanInfo(activity);
		
		TextView tag = (TextView)planInfo.getTag();
		// The preference must hold an Integer; anything else fails the cast, and null fails the
		// unboxing. For example, KT_MACHUM_340 with 3000 points prints "25000 + 3000 = 28000원".
		int pointValue = ((Integer)Pref.load(activity, "pref_point_total_value")).intValue();
		tag.append("\n- 기본제공: " + (totalWon + pointValue) + "원");
		 
        if(Cons.hasWibro(activity) && extra != NA){
        	tag.append("\n- 와이브로: " + extra/1024 + " GB");
		}
        addPlanCalculator(activity, planInfo, toString());           
        
        return planInfo;
	}
	
	@Override
	public String toString() {
		String typeString = "맞춤조절 " + type;
		return typeString;
	}
}
