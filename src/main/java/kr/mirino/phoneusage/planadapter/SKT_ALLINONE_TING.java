/*
 * Defines two ting plans whose data, price and freeQuota depend on the code, while call is NA and
 * message is 50 for any code. getOverview adds a ting usage row, and getPlanInfo shows the quota
 * plus saved points and attaches a plan calculator.
 */
package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;

public class SKT_ALLINONE_TING extends GeneticPlanAdapter {

	public static final int ALLINONE_TING_34 = 34; // 올인원팅 34
	public static final int ALLINONE_TING_44 = 44; // 올인원팅 44

	public SKT_ALLINONE_TING(int type) {
		setType(type);
	}

	public SKT_ALLINONE_TING() {
		super();
	}

	int price;
	public int freeQuota;

	@Override
	public void setType(int type) {
		// Set on every setType call, before the type switch runs.
		this.mTickerContentDefault = "tdcm";
		this.type = type;

		switch (this.type) {
		// 기본제공량 30000
		case ALLINONE_TING_34:
			data = 1024;
			price = 25000;
			freeQuota = 30000;
			break;

		// 기본제공량50000
		case ALLINONE_TING_44:
			data = 1536;
			price = 36000;
			freeQuota = 50000;
			break;
		default:
			break;
		}
		// Comes after the switch, so these values apply even to an unknown code, which leaves
		// data, price and freeQuota unchanged.
		call = NA;
		message = 50;
	}

	@Override
	public View getOverview(Activity activity) {
		LinearLayout v = (LinearLayout) super.getOverview(activity);
		// The parent overview carries its UsageManager as the layout's tag.
		UsageManager um = (UsageManager) v.getTag();
		UsageManager.Usage usage = um.getTingMonthUsage();
		return addCustomOverview(activity, v, R.drawable.ico_ting, usage.percent, usage.usedString, usage.leftString);
	}

	@Override
	public View getPlanInfo(Activity activity) {
		View planInfo = super.getPlanInfo(activity);
		TextView infoView = (TextView) planInfo.getTag();
		int point = (Integer) Pref.load(activity, "pref_point_total_value");
		// The stored point total is added to the quota, so 30000 plus 1200 points shows 31200; the
		// cast expects Pref.load to hold an Integer under this key.
		infoView.append("\n- 기본제공: " + (freeQuota + point) + " 팅 ");
		addPlanCalculator(activity, planInfo, this.toString());
		return planInfo;
	}

	@Override
	public String toString() {
		return "올인원팅 " + type;
	}

	@Override
	public int getSentMMSWeight() {
		return 2;
	}
}
