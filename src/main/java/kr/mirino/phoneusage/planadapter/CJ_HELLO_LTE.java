/*
 * Covers a larger family of LTE plans for the shared plan adapter base. setType fills the
 * inherited allowance fields and, for youth wing plans, a wing total and a message wing total.
 * toString derives a display name from the code, and getOverview and getPlanInfo extend the base
 * views when totalWing is positive. Plan codes are distinct ints that are not always prices, and
 * for some groups toString recovers the displayed number from the code by division. setType must
 * be called before the other methods reflect a plan.
 */
package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;

public class CJ_HELLO_LTE extends GeneticPlanAdapter {
    public static final int LTE17 = 17;
    public static final int LTE29 = 29;
    public static final int LTE34 = 34;
    public static final int LTE42 = 42;
    public static final int LTE52 = 52;
    public static final int LTE62 = 62;
    public static final int LTE72 = 72;
    public static final int LTE85 = 85;
    public static final int LTE100 = 100;
    public static final int LTE125 = 125;
    /**
     * 2600 keeps this code apart from the others; toString names it with a fixed string rather
     * than by division.
     */
    public static final int LTE26 = 2600;
    /**
     * HELLO codes append a 1 to the price, e.g. 241 for HELLO_24, which keeps them apart from
     * WING24 = 240. A duplicate value would not compile as a case label.
     */
    public static final int HELLO_24 = 241;
    public static final int HELLO_32 = 321;
    public static final int HELLO_39 = 391;
    public static final int HELLO_49 = 491;
    /**
     * Wing codes are the price times ten; toString divides by 10, so WING34 = 340 prints "청소년윙
     * 34".
     */
    public static final int WING34 = 340;
    public static final int WING42 = 420;
    public static final int WING19 = 190;
    public static final int WING24 = 240;
    /**
     * The displayed size for each DATA code comes from a fixed string in toString, not from the
     * number.
     */
    public static final int DATA_289 = 289;
    public static final int DATA_329 = 329;
    public static final int DATA_369 = 369;
    public static final int DATA_459 = 459;
    public static final int DATA_549 = 549;
    public static final int DATA_639 = 639;
    public static final int DATA_909 = 909;
    /**
     * LIMIT codes are the price times 100; toString divides by 100, so LIMIT67 = 6700 prints "무한수다
     * 67".
     */
    public static final int LIMIT35 = 3500;
    public static final int LIMIT45 = 4500;
    public static final int LIMIT55 = 5500;
    public static final int LIMIT67 = 6700;
    public static final int LIMIT77 = 7700;
    /**
     * The SLIM codes 111 to 115 are plain sequence numbers; their sizes appear only in setType and
     * in fixed names.
     */
    public static final int SLIM_250 = 111;
    public static final int SLIM_1 = 112;
    public static final int SLIM_2 = 113;
    public static final int SLIM_6 = 114;
    public static final int SLIM_10 = 115;

    /**
     * Set only by the four WING codes; a positive value turns on the wing row and the wing
     * plan-info line.
     */
    public int totalWing = 0;
    /**
     * Message wing allowance, 20000 for every WING code here, passed to getWingMonthUsage along
     * with dataWingPerMB.
     */
    public int messageWing;

    /**
     * Per-megabyte wing figure passed to getWingMonthUsage.
     */
    public int dataWingPerMB = 21;

    public CJ_HELLO_LTE() {
    }

    public CJ_HELLO_LTE(int type) {
        setType(type);
    }

    @Override
    public void setType(int type) {

        this.type = type;
        // Both wing fields are reset first, so changing from a WING code to any other plan hides
        // the wing views.
        totalWing = 0;
        messageWing = 0;

        // There is no default case, so an unknown code keeps the earlier data, call and message
        // allowances, while wing allowances are cleared above. Data figures
        // line up with the sizes in toString, e.g. DATA_329 sets 1024 for "1GB" and DATA_909 sets
        // 30720 = 30 × 1024 for "30GB".
        switch (type) {
        case LTE17:
            data = 100;
            call = 50;
            message = 0;
            break;
        case HELLO_24:
            data = 650;
            call = 30;
            message = 0;
            break;
        case LTE29:
            data = 500;
            call = 60;
            message = 200;
            break;
        case HELLO_32:
            data = 800;
            call = 120;
            message = 200;
            break;
        case LTE34:
            data = 750;
            call = 160;
            message = 200;
            break;
        case HELLO_39:
            // 1638 is 1.6 × 1024 = 1638.4 with the fraction dropped; HELLO_49's 2662 is 2.6 × 1024
            // in the same way.
            data = 1638;
            call = 180;
            message = 200;
            break;
        case LTE42:
            // 1536 is 1.5 × 1024.
            data = 1536;
            call = 200;
            message = 200;
            break;
        case HELLO_49:
            data = 2662;
            call = 250;
            message = 250;
            break;
        case LTE52:
            data = 2560;
            call = 250;
            message = 250;
            break;
        case LTE62:
            data = 6144;
            call = 350;
            message = 350;
            break;
        case LTE72:
            data = 10240;
            call = 450;
            message = 450;
            break;
        case LTE85:
            data = 14336;
            call = 650;
            message = 650;
            break;
        case LTE100:
            data = 20480;
            call = 1050;
            message = 1050;
            break;
        
        case WING19:
            // Wing plans set a ticker default, mark call and message as NA and keep a separate
            // data allowance. The wing totals are 20000, 28000, 34000 and 52000 for WING19,
            // WING24, WING34 and WING42.
            mTickerContentDefault = "idcm";
            totalWing = 20000;
            messageWing = 20000;
            data = 300;
            call = NA;
            message = NA;
            break;
        case WING24:
            mTickerContentDefault = "idcm";
            totalWing = 28000;
            messageWing = 20000;
            data = 500;
            call = NA;
            message = NA;
            break;
        case WING34:
            mTickerContentDefault = "idcm";
            totalWing = 34000;
            messageWing = 20000;
            data = 750;
            call = NA;
            message = NA;
            break;
        case WING42:
            mTickerContentDefault = "idcm";
            totalWing = 52000;
            messageWing = 20000;
            data = 1536;
            call = NA;
            message = NA;
            break;

        case LTE125:
            data = 25600;
            call = 1250;
            message = 2500;
            break;

        case DATA_289:
            data = 300;
            call = NA;
            message = NA;
            break;
        case DATA_329:
            data = 1024;
            call = NA;
            message = NA;
            break;
        case DATA_369:
            data = 2048;
            call = NA;
            message = NA;
            break;
        case DATA_459:
            data = 6144;
            call = NA;
            message = NA;
            break;
        case DATA_549:
            data = 10240;
            call = NA;
            message = NA;
            break;
        case DATA_639:
            data = 15360;
            call = NA;
            message = NA;
            break;
        case DATA_909:
            data = 30720;
            call = NA;
            message = NA;
            break;

        // LIMIT35 to LIMIT55 keep a call allowance with message NA, while LIMIT67 and LIMIT77 mark
        // both as NA.
        case LIMIT35:
            data = 750;
            call = 130;
            message = NA;
            break;
        case LIMIT45:
            data = 1536;
            call = 185;
            message = NA;
            break;
        case LIMIT55:
            data = 2560;
            call = 250;
            message = NA;
            break;
        case LIMIT67:
            data = 5120;
            call = NA;
            message = NA;
            break;
        case LIMIT77:
            data = 9216;
            call = NA;
            message = NA;
            break;
        case LTE26:
            data = 500;
            call = 50;
            message = 200;
            break;

        // Every SLIM plan has 100 calls and 100 messages; only data differs, from 250 to 10240.
        case SLIM_250:
            data = 250;
            call = 100;
            message = 100;
            break;
        case SLIM_1:
            data = 1024;
            call = 100;
            message = 100;
            break;
        case SLIM_2:
            data = 2048;
            call = 100;
            message = 100;
            break;
        case SLIM_6:
            data = 6144;
            call = 100;
            message = 100;
            break;
        case SLIM_10:
            data = 10240;
            call = 100;
            message = 100;
            break;
        }
    }

    @Override
    public String toString() {

        // Codes not listed here fall through to null.
        switch (type) {
        
        case HELLO_24:
            return "헬로 LTE 24";
        case HELLO_32:
            return "헬로 LTE 32";
        case HELLO_39:
            return "헬로 LTE 39";
        case HELLO_49:
            return "헬로 LTE 49";
        case WING19:
        case WING24:
        case WING34:
        case WING42:
            // Integer division: WING19 = 190 gives 19.
            return "청소년윙 " + type / 10;

            
        case LTE17:     
        case LTE29:
        case LTE34:
        case LTE42:
        case LTE52:
        case LTE62:
        case LTE72:
        case LTE85:
        case LTE100:
        case LTE125:
            // These codes equal the price, so LTE85 prints "헬로LTE85". LTE26 is named separately
            // below.
            return "헬로LTE" + type;

        case LIMIT35:
        case LIMIT45:
        case LIMIT55:
        case LIMIT67:
        case LIMIT77:
            // Integer division by 100: LIMIT45 = 4500 gives 45.
            return "무한수다 " + type / 100;

        case DATA_289:
            return "The 착한 데이터 300MB";
        case DATA_329:
            return "The 착한 데이터 1GB";
        case DATA_369:
            return "The 착한 데이터 2GB";
        case DATA_459:
            return "The 착한 데이터 6GB";
        case DATA_549:
            return "The 착한 데이터 10GB";
        case DATA_639:
            return "The 착한 데이터 15GB";
        case DATA_909:
            return "The 착한 데이터 30GB";
            
        case LTE26:
            return "LTE 복지 26";
        case SLIM_250:
            return"슬림 250MB";
        case SLIM_1:
            return "슬림 1GB";
        case SLIM_2:
            return "슬림 2GB";
        case SLIM_6:
            return "슬림 6GB";
        case SLIM_10:
            return "슬림 10GB";
        }

        return null;
    }

    @Override
    public View getOverview(Activity activity) {

        LinearLayout layout = (LinearLayout) super.getOverview(activity);

        // Only WING plans have a positive totalWing. The base layout's tag must hold a
        // UsageManager, and its monthly wing usage is shown as an extra row with the wing icon.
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
            TextView phonePlanView = (TextView) planInfo.getTag();
            // Unlike the 3G adapter, both totals are listed; for example, WING24 appends "- 기본제공:
            // 28000 윙, 문자 20000 윙".
            phonePlanView.append("\n- 기본제공: " + totalWing + " 윙, 문자 " + messageWing + " 윙");
        }
        return planInfo;
    }

    @Override
    public int getResetDate() {
        // Returns the inherited resetDate; no plan code here changes it.
        return resetDate;
    }

    @Override
    public int getSentMMSWeight() {
        // A sent MMS weighs 1 for every code.
        return 1;
    }
}
