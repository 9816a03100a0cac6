/*
 * Models four youth plans whose allowance is also counted in won. setType stores data and a won
 * total, getOverview adds a won-based usage gauge to the base overview, and getPlanInfo appends
 * the total won on offer to the base plan text. The extra views rely on the base class tagging its
 * views with a UsageManager or a TextView.
 */
package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;

public class EMART_LG_YOUTH extends GeneticPlanAdapter {
	
	
	public final static int YOUTH19 = 19;	//기본제공 1,000 원, 데이터 350MB
	public final static int YOUTH24 = 24;	//기본제공 28,000 원, 데이터 500MB
	public final static int YOUTH34 = 34;	//기본제공 34,000 원, 데이터 750MB
	public final static int YOUTH42 = 42;	//기본제공 42,000 원, 데이터 1536MB
	
	/**
	 * Rate passed to UsageManager.getWonMonthUsage to turn data use into won.
	 */
	public int dataWonPerMB = 21;

	public int totalMoney = 0;
	
	public EMART_LG_YOUTH () {
		super();
	}

	public EMART_LG_YOUTH(int type) {
		super();
		setType(type);
	}

	@Override
	public void setType(int type) {
		this.type = type;
		
		// Defaults are set before the switch, so every code gets call 0 and message 1000.
		// totalMoney is not reset here, so an unmatched code keeps the previous plan's amount.
		this.data = 0;
		this.call = 0;
		this.message = 1000;
		this.mTickerContentDefault = "ndcm";
		switch(type) {
		case YOUTH19 :
			this.data = 350;
			totalMoney = 1000 ; 
			break;
		case YOUTH24 :
			this.data = 500;
			totalMoney = 28000;
			break;
		case YOUTH34:
			this.data = 750;
			totalMoney = 34000;
			break;
		case YOUTH42 :
			this.data = 1536;
			totalMoney = 42000;
			break;
		} 
	}

	@Override
	public String toString() {
		
		switch (type) {
		case YOUTH19: case YOUTH24 : case YOUTH34: case YOUTH42 :
			return "청소년LTE " + type;
		}
		return null;
	}
	
	
	@Override
	public View getOverview(Activity mContext) {
		LinearLayout overview = (LinearLayout) super.getOverview(mContext);
		
		// The cast fails unless the base overview is a LinearLayout whose tag is a UsageManager.
		UsageManager.Usage usage = ((UsageManager)overview.getTag()).getWonMonthUsage(dataWonPerMB);
		
		return addCustomOverview(mContext, overview, R.drawable.overwon, usage.percent, usage.usedString,
				usage.leftString);
	}
	
	
	@Override
	public View getPlanInfo(Activity mContext) {
		View superView=super.getPlanInfo(mContext);
		
		TextView content = (TextView) superView.getTag();
		// Pref.load returns an Object that must be a non-null Integer here, since unboxing a null
		// throws. For example, YOUTH24 with 5000 stored appends "33000 원".
		int totalUse = (Integer) Pref.load(mContext, "pref_point_total_value");
		
		int aa=totalUse + totalMoney; 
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
