/*
 * Covers plans whose allowance is a pool of al: setType turns a plan code into data in MB, the al
 * pool (totalAl), a message-only al pool (totalMessageAl) and a message count, and toString names
 * each code. The views follow the KT_ITEEN pattern: an optional Wibro row at the top, then a row
 * from UsageManager.getAlMonthUsage that uses dataAlPerMB and totalMessageAl. getPlanInfo adds the
 * point-adjusted al total and the Wibro size. Only the int constructor sets the 10 GB extra; the
 * no-arg constructor leaves extra untouched.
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

public class KT_LTE_AL extends GeneticPlanAdapter {

	/**
	 * The plan codes are distinct ints. Some match the plan's number (340, 420) and some do not
	 * (113 for the 3G kids plan beside 115 for the LTE one); the switch and toString compare
	 * against these values.
	 */
	public static final int KT_LTE_KIDS_AL_115 = 115;
	public static final int KT_WELFARE_15000 = 15000;
	public static final int KT_LTE_YOUTH_AL_45 = 45;
	public static final int KT_3G_KIDS_AL_115 = 113;
	public static final int KT_OLLEH_SCHOOL = 3214;
	public static final int KT_SMS_MANIA = 21000;
	public static final int KT_GINI_SAFE = 13024;
	public static final int KT_GINI_BASIC = 13023;
	public static final int KT_LTE_AL_190 = 190;
	public static final int KT_AL_CAP_140 = 140;
	public static final int KT_AL_23000 = 23000;
	public static final int KT_AL_25000 = 25000;
	public static final int KT_SOON_3G_AL_23 = 23;
	public static final int KT_SOON_LTE_AL_27 = 27;
	public static final int KT_Y_TEEN_20 = 5020;
	public static final int KT_Y_TEEN_27 = 5027;
	public static final int KT_Y_TEEN_32 = 5032;
	public static final int KT_Y_TEEN_38 = 5038;
	public static final int KT_LTE_AL_240 = 240;
	public static final int KT_LTE_AL_340 = 340;
	public static final int KT_LTE_AL_420 = 420;
	public static final int KT_LTE_AL_520 = 520;
	public static final int KT_SOON_LTE_YOUTH_34 = 34;

	public int totalAl;
	int callAlPerMin = 150;
	/**
	 * This is passed to getAlMonthUsage as the al cost of one MB; KT_ITEEN uses 41 here.
	 */
	public int dataAlPerMB = 21;
	int msgAlPerMsg = 15;
	public int totalMessageAl;

	public KT_LTE_AL() {

	}

	public KT_LTE_AL(int type) {
		// This is set before setType, which never touches extra, so every plan built this way gets
		// 10 GB of Wibro.
		extra = 10 * 1024;
		setType(type);
	}

	@Override
	public void setType(int type) {
		mTickerContentDefault = "adcm";
		this.type = type;
		// These defaults are set before the switch, so a case that doesn't mention them gets no
		// message-only pool and 1333 messages. A code that matches no case keeps these defaults
		// but leaves data and totalAl as they were.
		totalMessageAl = 0;
		message = 1333;
		switch (type) {
		case KT_LTE_AL_190:
			data = 300;
			totalAl = 20000;
			break;
		case KT_LTE_AL_240:
			data = 500;
			totalAl = 28000;
			break;
		case KT_SOON_3G_AL_23:
			data = 500;
			totalAl = 33000;
			totalMessageAl = 20000;
			break;
		case KT_SMS_MANIA:
			data = 0;
			totalAl = 21000;
			totalMessageAl = 60000;
			message = 0;
			break;
		case KT_SOON_LTE_AL_27:
			data = 750;
			totalAl = 34000;
			totalMessageAl = 20000;
			break;
		case KT_LTE_AL_340:
			data = 750;
			totalAl = 34000;
			break;
		case KT_LTE_YOUTH_AL_45:
			data = 2048;
			totalAl = 52000;
			totalMessageAl = 750;
			break;
		case KT_LTE_AL_420:
			data = 1536;
			totalAl = 52000;
			break;
		case KT_LTE_AL_520:
			data = 2560;
			totalAl = 62000;
			break;
		case KT_SOON_LTE_YOUTH_34:
			data = 2048;
			totalAl = 52000;
			totalMessageAl = 20000;
			message = 1333;
			break;
		case KT_LTE_KIDS_AL_115:
			data = 0;
			totalAl = 12000;
			totalMessageAl = 750;
			break;
		case KT_3G_KIDS_AL_115:
			data = 0;
			totalAl = 12000;
			totalMessageAl = 0;
			message = 50;
			break;
		case KT_OLLEH_SCHOOL:
			data = 0;
			totalAl = 10800;
			totalMessageAl = 8750;
			message = 0;
			break;
		case KT_AL_CAP_140:
			data = 0;
			totalAl = 10800;
			totalMessageAl = 8750;
			message = 0;
			break;
		case KT_WELFARE_15000:
			data = 0;
			totalAl = 10000;
			message = 50;
			break;
		case KT_AL_23000:
			data = 0;
			totalAl = 23000;
			totalMessageAl = 750;
			message = 0;
			break;
		case KT_AL_25000:
			data = 0;
			totalAl = 25000;
			totalMessageAl = 750;
			message = 0;
			break;
		case KT_GINI_BASIC:
			data = 0;
			totalAl = 51200;
			message = NA;
			break;
		case KT_GINI_SAFE:
			data = 0;
			totalAl = 92160;
			message = NA;
			break;
		case KT_Y_TEEN_20:
			data = 0;
			totalAl = 28672;
			message = 200;
			break;
		case KT_Y_TEEN_27:
			data = 0;
			totalAl = 40960;
			message = 200;
			break;
		case KT_Y_TEEN_32:
			data = 0;
			totalAl = 61440;
			message = 200;
			break;
		case KT_Y_TEEN_38:
			data = 0;
			totalAl = 96256;
			message = 200;
			break;
		}
	}

	@Override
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

		// This row is always built after the Wibro row. The method returns the view from
		// addCustomOverview, not the container.
		Usage kakaoUsage = manager.getAlMonthUsage(dataAlPerMB, totalMessageAl);
		View planItem = addCustomOverview(activity, container, R.drawable.img_kakao, kakaoUsage.percent, kakaoUsage.usedString, kakaoUsage.leftString);
		return planItem;

	}

	@Override
	public View getPlanInfo(Activity context) {
		View view = super.getPlanInfo(context);

		TextView tag = (TextView) view.getTag();
		int acorn = (Integer) Pref.load(context, "pref_point_total_value");
		// Adds the saved point value to the plan's pool, so KT_LTE_AL_420 with 2000 points shows
		// 54000.
		tag.append("\n- 기본제공: " + (totalAl + acorn) + " 알 ");

		// Skipped when extra is NA. With the 10 GB set by the int constructor it prints 10 (10240
		// / 1024).
		if (Cons.hasWibro(context) && extra != NA) {
			tag.append("\n- 와이브로: " + extra / 1024 + " GB");
		}
		addPlanCalculator(context, view, toString());
		return view;
	}

	public String toString() {
		if (type == KT_SOON_LTE_AL_27) {
			return "순 알27(LTE)";
		} else if (type == KT_SOON_LTE_YOUTH_34) {
			return "순 청소년 안심데이터34(LTE)";
		} else if (type == KT_LTE_YOUTH_AL_45) {
			return "순 청소년 안심데이터 45";
		} else if (type == KT_LTE_KIDS_AL_115) {
			return "키즈 알 115(LTE) 요금제";
		} else if (type == KT_3G_KIDS_AL_115) {
			return "키즈 알 115(3G) 요금제";
		} else if (type == KT_SOON_3G_AL_23) {
			return "순 알23(3G)";
		} else if (type == KT_AL_23000) {
			return "알23000 (3G)";
		} else if (type == KT_AL_25000) {
			return "알25000 (3G)";
		} else if (type == KT_SMS_MANIA) {
			return "알 문자매니아 요금제 (3G)";
		} else if (type == KT_OLLEH_SCHOOL) {
			return "올레스쿨 알캡 (3G)";
		} else if (type == KT_AL_CAP_140) {
			return "알캡 140 (3G)";
		} else if (type == KT_WELFARE_15000) {
			return "복지15000 요금제 (3G)";
		} else if (type == KT_GINI_BASIC) {
			return "청소년 지니 베이직";
		} else if (type == KT_GINI_SAFE) {
			return "청소년 지니 안심";
		} else if (type == KT_Y_TEEN_20) {
			return "Y틴 20";
		} else if (type == KT_Y_TEEN_27) {
			return "Y틴 27";
		} else if (type == KT_Y_TEEN_32) {
			return "Y틴 32";
		} else if (type == KT_Y_TEEN_38) {
			return "Y틴 38";
		}
		// Codes without a named branch fall through, so KT_LTE_AL_190 shows as "LTE-알 190".
		return "LTE-알 " + type;
	}

	@Override
	public int getSentMMSWeight() {
		// Each sent MMS counts as 2, as in KT_ITEEN.
		return 2;
	}
}
