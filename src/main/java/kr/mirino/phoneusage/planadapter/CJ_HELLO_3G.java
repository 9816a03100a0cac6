/*
 * Describes one family of plans for the shared plan adapter base. setType maps a plan code to
 * data, call and message allowances and, for the youth wing plan, a wing total. toString turns the
 * same code into a display name, and getOverview and getPlanInfo add a wing section to the base
 * views. All of these read type and totalWing, so setType must run before the others give
 * plan-specific results.
 */
package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;

public class CJ_HELLO_3G extends GeneticPlanAdapter {
    /**
     * Most codes equal the number shown in the name, e.g. FRUGAL19 gives "알뜰19". Every code must
     * be distinct, since all are case labels in the same switch.
     */
    public static final int FRUGAL15 = 15;
    public static final int FRUGAL19 = 19;
    public static final int FRUGAL25 = 25;
    public static final int FRUGAL_VOICE14 = 14;
    public static final int FRUGAL_VOICE18 = 18;
    public static final int FRUGAL_VOICE24 = 24;
    public static final int HELLO_VOICE120 = 120;
    public static final int HELLO_SMART28 = 28;
    public static final int HELLO_SMART37 = 37;
    public static final int WING99 = 99;

    /**
     * Nonzero only for WING99 (9900); a positive value turns on the wing row in getOverview and
     * the extra line in getPlanInfo.
     */
    public int totalWing = 0;
    public int messageWing = 0;

    /**
     * Per-megabyte wing figure passed to getWingMonthUsage together with messageWing.
     */
    public int dataWingPerMB = 21;

    public CJ_HELLO_3G() {
    }

    public CJ_HELLO_3G(int type) {
        setType(type);
    }

    @Override
    public void setType(int type) {
        this.type = type;
        // Reset first, so moving from WING99 to another code turns the wing views off.
        totalWing = 0;

        // There is no default case. An unknown code changes only type and keeps the earlier
        // allowances, while the wing total is cleared above.
        switch (type) {
        case FRUGAL15:
            data = 100;
            call = 20;
            message = 20;
            break;
        case FRUGAL_VOICE14:
            data = 0;
            call = 20;
            message = 20;
            break;
        case FRUGAL19:
            data = 200;
            call = 40;
            message = 40;
            break;
        case FRUGAL_VOICE18:
            data = 0;
            call = 50;
            message = 50;
            break;
        case FRUGAL25:
            data = 500;
            call = 60;
            message = 60;
            break;
        case FRUGAL_VOICE24:
            data = 0;
            call = 80;
            message = 80;
            break;

        case HELLO_SMART28:
            data = 100;
            call = 150;
            message = 250;
            break;
        case HELLO_SMART37:
            data = 500;
            call = 200;
            message = 350;
            break;

        case HELLO_VOICE120:
            data = 0;
            call = 120;
            message = 100;
            break;

        case WING99:
            // WING99 sets a ticker default and zeroes call and message; its allowance comes from
            // totalWing.
            mTickerContentDefault = "idcm";
            totalWing = 9900;
            messageWing = 0;
            call = 0;
            message = 0;
            break;
        }
    }

    @Override
    public String toString() {
        switch (type) {
        case FRUGAL15:
        case FRUGAL19:
        case FRUGAL25:
            return "알뜰" + type;
        case FRUGAL_VOICE14:
        case FRUGAL_VOICE18:
        case FRUGAL_VOICE24:
            return "알뜰음성" + type;
        case HELLO_SMART28:
        case HELLO_SMART37:
            return "헬로스마트" + type;
        case WING99:
            return "3G청소년윙99";
        case HELLO_VOICE120:
            return "헬로음성" + type;
        }

        // Codes outside the switch give null.
        return null;
    }

    @Override
    public View getOverview(Activity activity) {

        LinearLayout layout = (LinearLayout) super.getOverview(activity);

        // The base layout's tag must hold a UsageManager. This month's wing usage from it is added
        // as an extra row with the wing icon; without a wing allowance the base layout is returned
        // as it is.
        if (totalWing > 0) {
            UsageManager manager = (UsageManager) layout.getTag();
            UsageManager.Usage usage = manager.getWingMonthUsage(dataWingPerMB, messageWing);

            return addCustomOverview(activity, layout,
                    R.drawable.icon_wing, usage.percent,
                    usage.usedString, usage.leftString);
        }

        return layout;

    }

    @Override
    public View getPlanInfo(Activity activity) {
        View planInfo = super.getPlanInfo(activity);
        if (totalWing > 0) {
            // The base view's tag is expected to be the plan TextView, so the wing total is
            // appended as one more line, e.g. "- 기본제공: 9900 윙".
            TextView phonePlanView = (TextView) planInfo.getTag();
            phonePlanView.append("\n- 기본제공: " + totalWing + " 윙");
        }
        return planInfo;
    }

    @Override
    public int getResetDate() {
        return resetDate;
    }

    @Override
    public int getSentMMSWeight() {
        // Each sent MMS counts as one for every plan code.
        return 1;
    }
}
