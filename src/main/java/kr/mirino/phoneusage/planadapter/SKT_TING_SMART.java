/*
 * Defines a family of three plans for the shared plan-adapter base. setType turns a type code into
 * data, call and message allowances, a price and a free quota. getOverview and getPlanInfo then
 * extend the views built by the base class. getOverview expects the base overview to carry a
 * UsageManager in its tag. getPlanInfo expects the base plan-info view to carry a TextView in its
 * tag.
 */
package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;

public class SKT_TING_SMART extends GeneticPlanAdapter {

    /**
     * Each type code equals the plan price in thousands of won, as setType pairs 19 with 19000, 24
     * with 24000 and 29 with 29000.
     */
    public static final int TING_SMART_19 = 19;
    public static final int TING_SMART_24 = 24;
    public static final int TING_SMART_29 = 29;

    int price;
    /**
     * The free quota in won can exceed the price, e.g. type 24 gives 29000 against 24000;
     * getPlanInfo adds the stored point total to it.
     */
    public int freeQuota;

    public SKT_TING_SMART() {
    }

    public SKT_TING_SMART(int type) {
        setType(type);
    }

    public void setType(int type) {
        mTickerContentDefault = "tdcm";
        this.type = type;
        // A type outside the three constants leaves data, price and freeQuota at their earlier
        // values, but call and message below are still set.
        switch (type) {
            case TING_SMART_19:
                data = 100;
                price = 19000;
                freeQuota = 19000;
                break;
            case TING_SMART_24:
                data = 300;
                price = 24000;
                freeQuota = 29000;
                break;
            case TING_SMART_29:
                data = 500;
                price = 29000;
                freeQuota = 45000;
                break;
        }
        // sentinel value for an unlimited allowance
        call = NA;
        message = 50;
    }

    @Override
    public View getOverview(Activity activity) {
        LinearLayout overView = (LinearLayout)super.getOverview(activity);
        UsageManager mUsageManager = (UsageManager) overView.getTag();
        UsageManager.Usage tingMonthUsage = mUsageManager.getTingMonthUsage();
        // The base overview is extended rather than replaced, with the icon and the percent, used
        // and left strings of this month's usage.
        return addCustomOverview(activity, overView, R.drawable.ico_ting, tingMonthUsage.percent, tingMonthUsage.usedString, tingMonthUsage.leftString);
    }

    public View getPlanInfo(Activity activity) {
        View planInfoView = super.getPlanInfo(activity);
        TextView textView = (TextView) planInfoView.getTag();
        // The stored value must be an Integer, since a null result would throw when unboxed; e.g.
        // freeQuota 45000 plus 2000 points prints 47000.
        int point = (Integer) Pref.load(activity, "pref_point_total_value");
        textView.append("\n- 기본제공: " + (freeQuota + point) + " 원 ");

        // The calculator is keyed by this plan's toString label.
        addPlanCalculator(activity, planInfoView, this.toString());
        return planInfoView;
    }

    @Override
    public String toString() {
        // The label is a fixed prefix followed by the numeric type code, so type 29 shows 29.
        return "팅스마트 " + type;
    }

    @Override
    public int getSentMMSWeight() {
        // Returns 2, where every other adapter in this package returns 1.
        return 2;
    }
}
