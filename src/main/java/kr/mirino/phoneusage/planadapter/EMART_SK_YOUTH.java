/*
 * Handles youth plans whose allowance is a won amount rather than data, call or message counts.
 * setType zeroes those three and records totalMoney for the code. getOverview draws a won usage
 * gauge from the base overview's UsageManager, and getPlanInfo appends the stored point value plus
 * totalMoney to the base plan text.
 */
package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;

public class EMART_SK_YOUTH extends GeneticPlanAdapter {

	/**
	 * The 3G codes are ten times the plan number, which keeps them apart from the LTE codes 24, 34
	 * and 42. toString divides by 10, so 440 prints as "청소년 3G 44".
	 */
	public final static int YOUTH_3G_19 = 190; //기본제공 20,000 원
	public final static int YOUTH_3G_34 = 340; //기본제공 34,000 원
	public final static int YOUTH_3G_44 = 440; //기본제공 55,000 원
	public final static int YOUTH_BASE = 1; //기본제공 10,000 원

	public final static int YOUTH24 = 24; //기본제공 36,000 원
	public final static int YOUTH34 = 34; //기본제공 44,000 원
	public final static int YOUTH42 = 42; //기본제공 70,000 원

	public int dataWonPerMB = 21;

	public EMART_SK_YOUTH() {
		super();
	}

	public EMART_SK_YOUTH(int type) {
		super();
		setType(type);
	}

	/**
	 * Its initializer runs after super() returns and before the constructor body calls setType, so
	 * the amount set there is kept. setType leaves it unchanged for an unmatched code.
	 */
	public int totalMoney = 0;

	@Override
	public void setType(int type) {
		this.type = type;

		this.data = 0;
		this.call = 0;
		this.message = 0;
		switch (type) {
		case YOUTH24:
			totalMoney = 36000;
			break;
		case YOUTH34:
			totalMoney = 44000;
			break;
		case YOUTH42:
			totalMoney = 70000;
			break;
		case YOUTH_3G_19:
			totalMoney = 20000;
			break;
		case YOUTH_3G_34:
			totalMoney = 34000;
			break;
		case YOUTH_3G_44:
			totalMoney = 55000;
			break;
		case YOUTH_BASE:
			totalMoney = 10000;
			break;
		}
	}

	@Override
	public String toString() {

		switch (type) {
		case YOUTH24:
		case YOUTH34:
		case YOUTH42:
			return "청소년LTE " + type;
		case YOUTH_3G_19:
		case YOUTH_3G_34:
		case YOUTH_3G_44:
			return "청소년 3G " + type / 10;
		case YOUTH_BASE:
			return "주니어표준";
		}

		return null;
	}

	@Override
	public View getOverview(Activity mContext) {
		LinearLayout overview = (LinearLayout) super.getOverview(mContext);

		// Requires the base overview to be a LinearLayout tagged with a UsageManager. dataWonPerMB
		// (21) is passed as the won rate per MB.
		UsageManager.Usage usage = ((UsageManager) overview.getTag()).getWonMonthUsage(dataWonPerMB);

		return addCustomOverview(mContext, overview, R.drawable.overwon, usage.percent, usage.usedString,
				usage.leftString);
	}

	@Override
	public View getPlanInfo(Activity mContext) {
		View superView = super.getPlanInfo(mContext);

		TextView content = (TextView) superView.getTag();
		// The stored value must be a non-null Integer, since unboxing a null throws. For example,
		// YOUTH42 with 0 stored appends "70000 원".
		int totalUse = (Integer) Pref.load(mContext, "pref_point_total_value");

		int aa = totalUse + totalMoney;
		content.append("\n- 기본제공: " + aa + " 원");
		return superView;
	}

	@Override
	public int getResetDate() {
		return this.resetDate;
	}

	@Override
	public int getSentMMSWeight() {
		return 1;
	}
}
