/*
 * Models plans whose allowance is tracked as a won amount instead of data, call and message
 * counts. setType sets all three counts to NA and picks a monthly won figure for the plan code.
 * getOverview converts the month's usage to won at dataWonPerMB and draws it with a custom icon.
 * getPlanInfo appends that figure plus a stored point total. totalMoney stays 0 until setType
 * runs, so the no-argument constructor must be followed by a setType call.
 */
package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;

/**
 * 
 * 청소년 알뜰 요금제
 * 
 */
public class UCM_YOUTH extends GeneticPlanAdapter {
    public static final int TYPE_BASE   = 1;  // 알뜰폰

    public static final int TYPE_3G_19  = 19; // 청소년 알뜰 3G
    public static final int TYPE_3G_34  = 34; // 청소년 알뜰 3G
    public static final int TYPE_3G_44  = 44; // 청소년 알뜰 3G

    public static final int TYPE_LTE24  = 240; // 청소년 알뜰 LTE 24
    public static final int TYPE_LTE34  = 340; // 청소년 알뜰 LTE 34
    public static final int TYPE_LTE42  = 420; // 청소년 알뜰 LTE 42

    public int dataWonPerMB = 21;     // 데이터 MB당 원

    /**
     * Won allowance chosen by setType, e.g. 36000 for TYPE_LTE24; an unrecognised code leaves the
     * previous value in place.
     */
    public int totalMoney;

    public UCM_YOUTH() {
        super();
    }

    public UCM_YOUTH(int type) {
        super();
        setType(type);
    }

    
    @Override
    public int getResetDate() {
        return resetDate;
    }
    
    public void setType(int type) {
        this.type = type;

        // Cleared before the switch, so every code, even an unknown one, ends with NA counts.
        data = NA;
        message = NA;
        call = NA;
        mTickerContentDefault = "ndcm";
        
        switch (type) {
        case TYPE_LTE42:
            totalMoney = 70000;
            break;
        case TYPE_LTE34:
            totalMoney = 44000;
            break;
        case TYPE_LTE24:
            totalMoney = 36000;
            break;
        case TYPE_3G_44:
            totalMoney = 55000;
            break;
        case TYPE_3G_34:
            totalMoney = 34000;
            break;
        case TYPE_3G_19:
            totalMoney = 20000;
            break;
        case TYPE_BASE:
            totalMoney = 10000;
            break;
        }
        
    }

    public String toString() {
        switch (this.type) {
        case TYPE_BASE:
            return "주니어알뜰 표준";

        case TYPE_3G_44:
        case TYPE_3G_34:
        case TYPE_3G_19:
            return "청소년 알뜰 3G " + type;

        case TYPE_LTE42:
        case TYPE_LTE34:
        case TYPE_LTE24:
            // LTE codes are ten times the shown number, so 240 / 10 prints "청소년 알뜰 LTE 24", while
            // 3G codes print as is.
            return "청소년 알뜰 LTE " + (type / 10);
        }

        return null;
    }

    @Override
    public View getOverview(Activity context) {
        LinearLayout v = (LinearLayout)super.getOverview(context);

        UsageManager mgr = (UsageManager) v.getTag();
        // Passes the public dataWonPerMB rate, so changing that field after construction affects
        // the next overview drawn.
        UsageManager.Usage d = mgr.getWonMonthUsage(dataWonPerMB);

        return addCustomOverview(context, v, R.drawable.ico_youth_won, d.percent, d.usedString,
                d.leftString);
    }
    
    

    public View getPlanInfo(Activity act) {
        View v = super.getPlanInfo(act);
        TextView txtInfo = (TextView) v.getTag();
        
        // Adds the saved point total to the plan figure, e.g. 5000 points with TYPE_3G_34 shows
        // 39000 원. The cast expects the preference to hold an Integer.
        int totoalPoint = (Integer)Pref.load(act, "pref_point_total_value");
        txtInfo.append("\n- 기본제공: " +( totoalPoint + totalMoney) + " 원");
        
        return v;
    }

    
    @Override
    public int getSentMMSWeight() {
        return 1;
    }
}
