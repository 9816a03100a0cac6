/*
 * Describes one plan family: setType maps a type code to data, call and message allowances, a
 * Wibro extra allowance and a display name, which toString returns. getOverview and getPlanInfo
 * extend the views the parent builds, adding a Wibro row and a Wibro line only when Cons.hasWibro
 * is true for the activity. Call setType, directly or through the int constructor, before using
 * the views or toString, because planName and the allowances are filled only there.
 */
package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;
import kr.mirino.phoneusage.UsageManager.Usage;

public class KT_I extends GeneticPlanAdapter {
	public static final int LITE = 1;
	public static final int SLIM = 0;
	public static final int VALUE = 2;
	public static final int MEDIUM = 3;
	public static final int SPECIAL = 4;
	public static final int PREMIUM = 5;
	public static final int VALUEW = 7;
	public static final int TALK = 6;
	public static final int ILOVE = 8;

	private String planName;

	public KT_I() {

	}

	public KT_I(int type) {
		setType(type);
	}

	@Override
	public void setType(int type) {
		// 10기가
		extra = 10 * 1024;
		this.type = type;
		switch (type) {
		case SLIM:
			data = 100;
			call = 150;
			message = 250;
			planName = "i-슬림";
			break;
		case LITE:
			data = 500;
			call = 200;
			message = 350;
			planName = "i-라이트";
			break;
		case VALUE:
			data = NA;
			call = 300;
			message = 350;
			planName = "i-밸류";
			break;
		case VALUEW:
			data = NA;
			call = 300;
			message = 350;
			extra = NA;
			planName = "i-밸류(3W)";
			break;
		case MEDIUM:
			data = NA;
			call = 400;
			message = 450;
			planName = "i-미디엄";
			break;
		case SPECIAL:
			data = NA;
			call = 600;
			message = 600;
			planName = "i-스페셜";
			break;
		case PREMIUM:
			data = NA;
			call = 800;
			message = 1000;
			planName = "i-프리미엄";
			break;
		case TALK:
			data = 100;
			call = 250;
			message = 300;
			planName = "i-talk";
			break;
		case ILOVE:
			call = 86;
			message = 50;
			planName = "아이러브";
			break;
		}
	}

	@Override
	public int getSentMMSWeight() {
		// The ILOVE plan counts each sent MMS as 4; every other type uses the parent's weight.
		if (type == ILOVE) {
			return 4;
		} else {
			return super.getSentMMSWeight();
		}
	}

	public String toString() {
		return planName;
	}

	public View getOverview(final Activity activity) {
		LinearLayout container = (LinearLayout) super.getOverview(activity);

		if (Cons.hasWibro(activity)) {
			mTickerContentDefault = "wdcm";
			mExtraTitle = activity.getString(R.string.doll_status_extra);
			UsageManager manager = (UsageManager) container.getTag();
			Usage wibroUsage = manager.getExtraMonthData(extra);
			View planItem = getOverviewItem(activity, R.drawable.img_data, R.string.doll_status_extra, wibroUsage.percent, wibroUsage.usedString, wibroUsage.leftString);
			planItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showUsage(activity, 3);
				}
			});
			// Both views go in at index 0, so the plan item pushes the divider down. The final
			// order is the Wibro row, then the divider, then the rows the parent built.
			container.addView(getDivider(), 0);
			container.addView(planItem, 0, getLayoutParam());
		}

		return container;
	}

	public int getResetDate() {
		return resetDate;
	}

	@Override
	public View getPlanInfo(Activity context) {
		View view = super.getPlanInfo(context);

		TextView tag = (TextView) view.getTag();
		if (Cons.hasWibro(context)) {
			// The extra is in MB and divided with integer division, so an extra of 10240 prints as
			// 10.
			tag.append("\n- 와이브로: " + (extra == NA ? "무제한" : extra / 1024) + " GB");
		}
		return view;
	}

	@Override
	public String getExtraTitle() {
		return "Wibro";
	}

}
