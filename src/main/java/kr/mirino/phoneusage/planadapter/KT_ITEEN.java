/*
 * Defines one fixed plan whose allowance is counted in al. The constructor fixes messages, the
 * extra data and the ticker default. The overview adds an optional Wibro row, then a row that
 * UsageManager.getAlMonthUsage computes from the per-MB rate and the message al pool. getPlanInfo
 * appends the al total, including a stored point value, and the Wibro size.
 */
package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;
import kr.mirino.phoneusage.UsageManager.Usage;

public class KT_ITEEN extends GeneticPlanAdapter {

	public int totalAl = 29000;
	int callAlPerMin = 150;
	public int dataAlPerMB = 41;
	int msgAlPerMsg = 15;
	public int totalMessageAl = 0;

	public KT_ITEEN() {
		mTickerContentDefault = "adcm";
		message = 4000;
		extra = 10240;
	}

	public View getOverview(final Activity activity) {
		LinearLayout container = (LinearLayout) super.getOverview(activity);
		UsageManager manager = (UsageManager) container.getTag();

		if (Cons.hasWibro(activity)) {
			mExtraTitle = activity.getString(R.string.doll_status_extra);
			Usage wibroUsage = manager.getExtraMonthData(extra);
			View planItem = getOverviewItem(activity, R.drawable.img_data, R.string.doll_status_extra, wibroUsage.percent, wibroUsage.usedString, wibroUsage.leftString);
			planItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showUsage(activity, 3);
				}
			});
			container.addView(getDivider(), 0);
			container.addView(planItem, 0, getLayoutParam());
		}

		// This row is built whether or not Wibro exists. The method returns the view from
		// addCustomOverview, not the container itself.
		Usage kakaoUsage = manager.getAlMonthUsage(dataAlPerMB, totalMessageAl);
		View planItem = addCustomOverview(activity, container, R.drawable.img_kakao, kakaoUsage.percent, kakaoUsage.usedString, kakaoUsage.leftString);
		return planItem;
		
	}

	@Override
	public View getPlanInfo(Activity context) {
		View view = super.getPlanInfo(context);

		TextView tag = (TextView) view.getTag();
		int acorn = (Integer) Pref.load(context, "pref_point_total_value");
		// The total shown adds the stored point value to the base: with 1000 stored points it
		// reads 30000 (29000 + 1000).
		tag.append("\n- 기본제공: " + (totalAl + acorn) + " 알 ");

		if (Cons.hasWibro(context) && extra != NA) {
			tag.append("\n- 와이브로:: " + extra / 1024 + " GB");
		}
		addPlanCalculator(context, view, toString());
		return view;
	}

	@Override
	public int getSentMMSWeight() {
		return 2;
	}

	public String toString() {
		return "i-teen";
	}

}
