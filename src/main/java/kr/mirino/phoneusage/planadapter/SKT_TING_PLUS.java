/*
 * Ting Plus plans. setType sets a price and freeQuota per code, and every code gets call NA and 50
 * messages. getOverview adds monthly Ting usage from the UsageManager stored as the layout's tag.
 * getPlanInfo shows freeQuota plus the saved point total and attaches a plan calculator.
 */
package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;

public class SKT_TING_PLUS extends GeneticPlanAdapter {

    public static final int TING_PLUS_29 = 29;
    public static final int TING_PLUS_24 = 24;
    public static final int TING_PLUS_19 = 19;
    public static final int TING_PLUS_14 = 14;
    public static final int TING_PLUS_JUNIOR = 30;

    int price;
    public int freeQuota;

    public void setType(int type) {
        // The ticker default is set before the switch, and call and message after it. So unknown
        // codes also get these values, with price and freeQuota left unchanged.
        mTickerContentDefault = "tdcm";
        this.type = type;

        switch (type) {
        case TING_PLUS_29:
            price = 29000;
            freeQuota = 75000;
            break;
        case TING_PLUS_24:
            price = 24000;
            freeQuota = 50000;
            break;
        case TING_PLUS_19:
            price = 19000;
            freeQuota = 30000;
            break;
        case TING_PLUS_14:
            price = 14000;
            freeQuota = 20000;
            break;
        case TING_PLUS_JUNIOR:
            price = 10000;
            // Junior has no quota, so plan info shows only the saved point total.
            freeQuota = 0;
            break;

        }
        // sentinel value marking an unlimited allowance
        call = NA;
        message = 50;
    }

    public SKT_TING_PLUS() {
    }

    public SKT_TING_PLUS(int type) {
        super();
        setType(type);
    }

    @Override
    public View getOverview(Activity c) {
        LinearLayout ll = (LinearLayout) super.getOverview(c);
        UsageManager um = (UsageManager) ll.getTag();

        UsageManager.Usage tingUsage = um.getTingMonthUsage();

        return addCustomOverview(c, ll, R.drawable.ico_kg, tingUsage.percent, tingUsage.usedString, tingUsage.leftString);
    }

    public View getPlanInfo(Activity c) {
        View v = super.getPlanInfo(c);

        TextView dataTextView = (TextView) v.getTag();

        int pointValue = (Integer) Pref.load(c, "pref_point_total_value");
        // For example, TING_PLUS_19 with a saved point total of 2000 shows 2000 + 30000 = 32000. A
        // null or non-Integer preference throws on unboxing.
        dataTextView.append("\n- 기본제공: " + (pointValue + freeQuota) + " 원 ");

        addPlanCalculator(c, v, toString());

        return v;
    }

    public String toString() {
        if (type == TING_PLUS_JUNIOR) {
            return "팅 주니어 플러스";
        }
        return "팅플러스 " + type;
    }

    @Override
    public int getSentMMSWeight() {
        return 2;
    }

}
