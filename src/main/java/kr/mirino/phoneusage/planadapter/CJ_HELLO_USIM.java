/*
 * Maps a numeric plan code to a USIM plan's monthly data, call and message allowances and to its
 * display name. For the youth plans it also adds a wing balance to the shown views. setType must
 * run first (the int constructor calls it), because toString, getOverview and getPlanInfo all read
 * the type and allowances it leaves. The two view methods start from the parent's views and extend
 * them only when totalWing is positive.
 */
package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;

/**
 * CJ Hello USIM plans
 */
public class CJ_HELLO_USIM extends GeneticPlanAdapter {

	/**
	 * Rate passed, together with messageWing, to UsageManager.getWingMonthUsage when the wing
	 * block is built; nothing in this class changes it.
	 */
	public int dataWingPerMB = 21;
	/**
	 * Only the youth plans set totalWing. A positive value is what turns on the wing overview
	 * block and the extra plan-info line. setType resets it to zero before applying the plan.
	 */
	public int totalWing;
	/**
	 * Second rate for getWingMonthUsage; only the two youth cases assign it (both to 0), and it is
	 * read only when totalWing is positive.
	 */
	public int messageWing;

	/**
	 * Plan codes passed to setType and read back by toString. Each is a case label in the same
	 * switch, so the values must stay distinct or the class will not compile; a value matters
	 * beyond being a key only where toString appends it to a label.
	 */
	public static final int USIM_PAYBACK_1G = 1;
	public static final int USIM_PAYBACK_2G = 2;

	public static final int USIM_LTE_100MB = 3;

	public static final int BASIC_USIM_6 = 4;
	public static final int BASIC_USIM_10 = 5;

	public static final int USIM_SMART_PLUS20 = 20;
	public static final int USIM_SMART_PLUS30 = 30;
	public static final int USIM_SMART_PLUS40 = 40;

	public static final int USIM_NOLIMIT18 = 18;
	public static final int USIM_NOLIMIT23 = 23;
	public static final int USIM_NOLIMIT28 = 28;
	public static final int USIM_NOLIMIT45 = 45;
	public static final int USIM_NOLIMIT50 = 50;

	public static final int USIM_LTE_YOUTH34 = 34;
	public static final int USIM_LTE_YOUTH42 = 42;

	public static final int USIM_LTE19 = 19;
	public static final int USIM_LTE21 = 21;
	public static final int USIM_LTE26 = 26;
	public static final int USIM_LTE31 = 31;

	public static final int WITH_OUT_REASON_USIM_LTE_5 = 1005;
	public static final int WITH_OUT_REASON_USIM_LTE_9 = 1009;

	public static final int NOT_AGREEMENT_USIM_LTE_5 = 1105;
	public static final int NOT_AGREEMENT_USIM_LTE_9 = 1109;

	public static final int USIM_BASE = -100;
	public static final int USIM_LTE_BASE = -99;

	public static final int USIM_209 = 209;
	public static final int USIM_299 = 299;
	public static final int USIM_399 = 399;
	public static final int USIM_499 = 499;
	public static final int USIM_599 = 599;

	public CJ_HELLO_USIM() {
		super();
	}

	public CJ_HELLO_USIM(int type) {
		super();
		setType(type);
	}

	@Override
	public void setType(int type) {
		this.type = type;
		totalWing = 0;
		switch (type) {
		case USIM_PAYBACK_1G:
			data = 1024;
			call = NA;
			message = NA;
			break;
		case USIM_PAYBACK_2G:
			data = 2048;
			call = NA;
			message = NA;
			break;
		case USIM_LTE_100MB:
			data = 100;
			call = NA;
			message = NA;
			break;
		case BASIC_USIM_6:
			data = 6 * 1024;
			message = 100;
			call = 100;
			break;
		case BASIC_USIM_10:
			data = 10 * 1024;
			message = 100;
			call = 100;
			break;
		case USIM_NOLIMIT18:
			data = 750;
			call = 130;
			message = NA;
			break;
		case USIM_NOLIMIT23:
			data = 1536;
			call = 185;
			message = NA;
			break;
		case USIM_NOLIMIT28:
			data = 2560;
			call = 250;
			message = NA;
			break;
		case USIM_SMART_PLUS20:
			data = 100;
			call = 150;
			message = 200;
			break;
		case USIM_SMART_PLUS30:
			data = 500;
			call = 200;
			message = 350;
			break;
		case USIM_SMART_PLUS40:
			data = 1024;
			call = 330;
			message = 350;
			break;
		case USIM_NOLIMIT45:
			data = 5 * 1024;
			call = NA;
			message = NA;
			break;
		case USIM_NOLIMIT50:
			data = 9 * 1024;
			call = NA;
			message = NA;
			break;
		case USIM_LTE_YOUTH34:
			data = 750;
			// Youth plans have no fixed calls or messages; the positive totalWing set below is
			// what getOverview and getPlanInfo test.
			call = 0;
			message = 0;
			totalWing = 34000;
			messageWing = 0;
			// Only the youth cases assign mTickerContentDefault.
			mTickerContentDefault = "idcm";
			break;
		case USIM_LTE_YOUTH42:
			data = 1536;
			call = 0;
			message = 0;
			totalWing = 52000;
			messageWing = 0;
			mTickerContentDefault = "idcm";
			break;
		case USIM_LTE21:
			data = 1536;
			call = 200;
			message = 200;
			break;
		case USIM_LTE26:
			data = 2560;
			call = 250;
			message = 250;
			break;
		case USIM_LTE31:
			data = 6 * 1024;
			call = 350;
			message = 350;
			break;
		case USIM_LTE19:
			data = 1536;
			call = 200;
			message = 200;
			break;

		// The two groups above 1000 have identical allowances and differ only in their toString
		// labels.
		case WITH_OUT_REASON_USIM_LTE_5:
			data = 500;
			call = 50;
			message = 0;
			break;
		case WITH_OUT_REASON_USIM_LTE_9:
			data = 1024;
			call = 50;
			message = 0;
			break;

		case NOT_AGREEMENT_USIM_LTE_5:
			data = 500;
			call = 50;
			message = 0;
			break;
		case NOT_AGREEMENT_USIM_LTE_9:
			data = 1024;
			call = 50;
			message = 0;
			break;

		case USIM_BASE:
			data = 0;
			call = 0;
			message = 0;
			break;
		case USIM_LTE_BASE:
			data = 0;
			call = 0;
			message = 0;
			break;

		case USIM_209:
			data = 300;
			call = NA;
			message = NA;
			break;
		case USIM_299:
			data = 2048;
			call = NA;
			message = NA;
			break;
		case USIM_399:
			data = 6 * 1024;
			call = NA;
			message = NA;
			break;
		case USIM_499:
			data = 10 * 1024;
			call = NA;
			message = NA;
			break;
		case USIM_599:
			data = 15 * 1024;
			call = NA;
			message = NA;
			break;
		}

	}

	@Override
	public String toString() {
		// Grouped codes append the code itself, so USIM_SMART_PLUS30 gives "USIM 스마트플러스30"; the
		// other codes have fixed labels, and a code with no case returns null.
		switch (type) {
		case USIM_PAYBACK_1G:
			return "착한 페이백 데이터 USIM 1GB";
		case USIM_PAYBACK_2G:
			return "착한 페이백 데이터 USIM 2GB";
		case USIM_LTE_100MB:
			return "The 착한 데이터 USIM 100MB";
		case BASIC_USIM_6:
			return "보편 USIM 6GB";
		case BASIC_USIM_10:
			return "보편 USIM 10GB";
		case USIM_NOLIMIT18:
		case USIM_NOLIMIT23:
		case USIM_NOLIMIT28:
			return "조건없는 반값 USIM 무한수다" + type;
		case USIM_SMART_PLUS20:
		case USIM_SMART_PLUS30:
		case USIM_SMART_PLUS40:
			return "USIM 스마트플러스" + type;
		case USIM_NOLIMIT45:
		case USIM_NOLIMIT50:
			return "조건없는 무한수다 USIM LTE" + type;
		case USIM_LTE_YOUTH34:
		case USIM_LTE_YOUTH42:
			return "조건없는 USIM LTE 청소년윙" + type;
		case USIM_LTE21:
		case USIM_LTE26:
		case USIM_LTE31:
			return "조건없는 USIM LTE" + type;
		case USIM_LTE_BASE:
			return "LTE 표준";
		case USIM_BASE:
			return "LTE USIM 표준";

		case USIM_LTE19:
			return "LTE USIM 복지19";

		case USIM_209:
			return "The 착한 데이터 USIM 300MB";
		case USIM_299:
			return "The 착한 데이터 USIM 2GB";
		case USIM_399:
			return "The 착한 데이터 USIM 6GB";
		case USIM_499:
			return "The 착한 데이터 USIM 10GB";
		case USIM_599:
			return "The 착한 데이터 USIM 15GB";

		case WITH_OUT_REASON_USIM_LTE_5:
			return "조건없는 USIM LTE 500MB";
		case WITH_OUT_REASON_USIM_LTE_9:
			return "조건없는 USIM LTE 1GB";

		case NOT_AGREEMENT_USIM_LTE_5:
			return "약정 USIM LTE 500MB";
		case NOT_AGREEMENT_USIM_LTE_9:
			return "약정 USIM LTE 1GB";
		}
		return null;
	}

	@Override
	public View getOverview(Activity activity) {
		// The cast and the tag read rely on the parent returning a LinearLayout whose tag is a
		// UsageManager.
		LinearLayout v = (LinearLayout) super.getOverview(activity);
		if (totalWing > 0) {
			UsageManager usageManager = (UsageManager) v.getTag();
			// The monthly wing usage, computed from the two rates, supplies the percent and the
			// used and left strings for the extra row with the wing icon.
			UsageManager.Usage usage = usageManager.getWingMonthUsage(dataWingPerMB, messageWing);
			return addCustomOverview(activity, v, R.drawable.icon_wing, usage.percent, usage.usedString, usage.leftString);
		}
		return v;
	}

	@Override
	public View getPlanInfo(Activity activity) {
		View v = super.getPlanInfo(activity);
		if (totalWing > 0) {
			// The parent keeps its text view in the tag; for USIM_LTE_YOUTH34 the appended line
			// reads "- 기본제공: 34000 윙".
			TextView text = (TextView) v.getTag();
			text.append("\n- 기본제공: " + totalWing + " 윙");
		}
		return v;
	}

	@Override
	public int getSentMMSWeight() {
		// Same weight for every code here; EG_SMART_BASE returns 2 and the zero-fee adapters
		// return 0.
		return 1;
	}

	@Override
	public int getResetDate() {
		return resetDate;
	}

}
