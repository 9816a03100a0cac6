/*
 * Covers the Ting and Ting Free Zone codes. setType sets data and freeQuota, and for the Free
 * codes also a message allowance. getOverview adds a monthly Ting usage row taken from the
 * UsageManager stored as the layout's tag. getPlanInfo shows freeQuota plus a saved point total
 * and attaches a plan calculator.
 */
package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;

public class SKT_LTE_TING extends GeneticPlanAdapter {

    public static final int TING_24 = 24;
    public static final int TING_34 = 34;
    public static final int TING_42 = 42;
    public static final int TING_52 = 52;

    public static final int TING_FREE_BASE = 1;
    public static final int TING_FREE_19 = 190;
    public static final int TING_FREE_24 = 240;
    public static final int TING_FREE_29 = 290;
    public static final int TING_FREE_34 = 340;

    /**
     * Base amount that getPlanInfo adds to the saved point total.
     */
    public int freeQuota;

    public void setType(int type) {
        // Set on every setType call before the switch, so it applies to unknown codes too.
        mTickerContentDefault = "dcm";
        this.type = type;
        switch (type) {
        // The Free cases set message to 50. The regular Ting cases leave message at whatever it
        // already held.
        case TING_FREE_BASE:
            data = 0;
            freeQuota = 10000;
            message = 50;
            break;
        // Ting Free
        case TING_FREE_19:
            data = 50;
            freeQuota = 20000;
            message = 50;
            break;
        case TING_FREE_24:
            data = 50;
            freeQuota = 30000;
            message = 50;
            break;
        case TING_FREE_29:
            data = 50;
            freeQuota = 50000;
            message = 50;
            break;
        case TING_FREE_34:
            data = 50;
            freeQuota = 75000;
            message = 50;
            break;
        // Ting
        case TING_24:
            data = 650;
            freeQuota = 28000;
            break;
        case TING_34:
            data = 1024;
            freeQuota = 34000;
            break;
        case TING_42:
            data = 2048;
            freeQuota = 52000;
            break;
        case TING_52:
            data = 3072;
            freeQuota = 62000;
            break;
        }
    }

    public SKT_LTE_TING() {
    }

    public SKT_LTE_TING(int type) {
        super();
        setType(type);
    }

    @Override
    public View getOverview(Activity c) {
        LinearLayout ll = (LinearLayout) super.getOverview(c);
        // Depends on the superclass returning a LinearLayout tagged with a UsageManager; any other
        // type fails with ClassCastException.
        UsageManager um = (UsageManager) ll.getTag();

        UsageManager.Usage tingUsage = um.getTingMonthUsage();

        return addCustomOverview(c, ll, R.drawable.ico_kg, tingUsage.percent, tingUsage.usedString, tingUsage.leftString);
    }

    public View getPlanInfo(Activity c) {
        View v = super.getPlanInfo(c);

        TextView dataTextView = (TextView) v.getTag();

        // The cast unboxes the loaded value, so a null or non-Integer preference throws. For
        // example, a point total of 5000 on TING_24 shows 5000 + 28000 = 33000.
        int pointValue = (Integer) Pref.load(c, "pref_point_total_value");
        dataTextView.append("\n- 기본제공: " + (pointValue + freeQuota) + " 팅 ");

        // Passing toString() gives the calculator the plan's display name.
        addPlanCalculator(c, v, toString());

        return v;
    }

    public String toString() {
        if (type == TING_FREE_BASE) {
            return "팅주니어 표준";
        } else if (type == TING_FREE_34) {
            return "팅프리존 34";
        } else if (type == TING_FREE_29) {
            return "팅프리존 29";
        } else if (type == TING_FREE_24) {
            return "팅프리존 24";
        } else if (type == TING_FREE_19) {
            return "팅프리존 19";
        } else {
            // Regular Ting codes and unknown codes share this label, which shows the raw code.
            return "LTE 팅 " + type;
        }
    }

    @Override
    public int getSentMMSWeight() {
        return 2;
    }
}
