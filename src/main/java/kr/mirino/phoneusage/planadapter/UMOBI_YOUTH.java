/*
 * Models LTE plans tracked as a won amount that also carry a fixed data figure and, for two tiers,
 * a message count. setType resets data, call and message to NA, then fills totalMoney and the
 * per-tier counts. getOverview shows the month's usage converted at dataWonPerMB, and getPlanInfo
 * adds a stored point total to totalMoney. getSentMMSWeight returns 2, where UCM_YOUTH returns 1.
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
 * U+ 청소년 알뜰
 * 
 */
public class UMOBI_YOUTH extends GeneticPlanAdapter {
    
    public static final int TYPE_LTE24  = 240; // 청소년 알뜰 LTE 24
    public static final int TYPE_LTE34  = 340; // 청소년 알뜰 LTE 34
    public static final int TYPE_LTE42  = 420; // 청소년 알뜰 LTE 42

    public int dataWonPerMB = 21;     // 데이터 MB당 원

    public int totalMoney;

    public UMOBI_YOUTH() {
        super();
    }

    public UMOBI_YOUTH(int type) {
        super();
        setType(type);
    }

    
    @Override
    public int getResetDate() {
        return resetDate;
    }
    
    public void setType(int type) {
        this.type = type;

        // Reset first, so TYPE_LTE42, which sets no message count, and any unknown code end with
        // NA rather than a previous plan's values.
        data = NA;
        message = NA;
        call = NA;
        mTickerContentDefault = "ndcm";
        
        switch (type) {
        case TYPE_LTE42:
            totalMoney = 52000;
            data = 1536;
            break;
        case TYPE_LTE34:
            totalMoney = 34000;
            data = 750;
            message = 1000;
            break;
        case TYPE_LTE24:
            totalMoney = 28000;
            data = 500;
            message = 1000;
            break;
        }
        
    }

    public String toString() {
        switch (this.type) {

        case TYPE_LTE42:
        case TYPE_LTE34:
        case TYPE_LTE24:
            // Codes are ten times the shown number: 420 / 10 prints "LTE 청소년 요금제 42".
            return "LTE 청소년 요금제 " + (type / 10);
        }

        return null;
    }

    @Override
    public View getOverview(Activity context) {
        LinearLayout v = (LinearLayout)super.getOverview(context);

        UsageManager mgr = (UsageManager) v.getTag();
        UsageManager.Usage d = mgr.getWonMonthUsage(dataWonPerMB);

        return addCustomOverview(context, v, R.drawable.ico_youth_won, d.percent, d.usedString,
                d.leftString);
    }
    
    

    public View getPlanInfo(Activity act) {
        View v = super.getPlanInfo(act);
        TextView txtInfo = (TextView) v.getTag();
        
        // E.g. a saved total of 3000 with TYPE_LTE24 shows 31000 원.
        int totoalPoint = (Integer)Pref.load(act, "pref_point_total_value");
        txtInfo.append("\n- 기본제공: " +( totoalPoint + totalMoney) + " 원");
        
        return v;
    }

    
    @Override
    public int getSentMMSWeight() {
        return 2;
    }

}
