/*
 * Maps each M LTE plan code to its data, call and message allowances and to a display label.
 * setType, which the int constructor also calls, stores the code and writes the inherited data,
 * call and message fields. For two youth plans it also sets totalMoney. toString turns the same
 * code into a label, and getSentMMSWeight and getResetDate answer per-plan queries. getPlanInfo
 * adds a money line to the parent's view. It depends on totalMoney, so setType must have run
 * first.
 */
package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import kr.mirino.phoneusage.Pref;

public class M_LTE extends GeneticPlanAdapter {
    /**
     * Plan codes are plain ints used as case labels in both setType and toString, so each must be
     * distinct; a repeated value would not compile. That is why price-like numbers are spread
     * apart, for example LTE_19 is 19, LTE_YOUTH_19 is 190, LTE_GIFTY_19 is 3019 and LTE_JEJU_19
     * is 4019.
     */
    public static final int LTE_BASE = 0;
    public static final int LTE_USIM_13 = 13;
    public static final int LTE_USIM_17 = 17;
    public static final int LTE_USIM_18 = 18;
    public static final int LTE_19 = 19;
    public static final int LTE_450 = 450;
    public static final int LTE_24 = 24;
    public static final int LTE_29 = 29;
    public static final int LTE_35 = 35;
    public static final int LTE_45 = 45;
    public static final int LTE_55 = 55;
    public static final int LTE_JEJU_19 = 4019;
    public static final int LTE_JEJU_28 = 4028;
    public static final int LTE_JEJU_34 = 4034;
    public static final int LTE_GIFTY_19 = 3019;
    public static final int LTE_GIFTY_28 = 3028;
    public static final int LTE_GIFTY_34 = 3034;
    public static final int LTE_NO_LIMITED_545 = 6545;
    public static final int LTE_ONLY_DATA_32 = 732;
    public static final int LTE_USIM_SAFE_10 = 1110;
    public static final int LTE_USIM_SAFE_0_9 = 1109;
    public static final int LTE_USIM_SAFE_15 = 1115;
    public static final int LTE_USIM_SAFE_17 = 1117;
    public static final int LTE_USIM_SAFE_14 = 1114;
    public static final int LTE_USIM_SAFE_19 = 1119;
    public static final int LTE_USIM_SAFE_29 = 1129;
    public static final int LTE_YOUTH_19 = 190;
    public static final int LTE_YOUTH_24 = 240;
    public static final int LTE_VOICE_425 = 425;
    public static final int LTE_M_VOICE_USIM_258 = 1258;
    public static final int LTE_M_VOICE_USIM_298 = 1298;
    public static final int LTE_M_VOICE_USIM_348 = 1348;
    public static final int LTE_VOICE_285 = 285;
    public static final int LTE_VOICE_325 = 325;
    public static final int LTE_VOICE_459 = 459;
    public static final int LTE_USIM_21 = 21;
    public static final int LTE_USIM_26 = 26;
    public static final int LTE_USIM_31 = 31;
    public static final int LTE_62 = 62;
    public static final int LTE_72 = 72;
    public static final int LTE_USIM_23 = 23;
    public static final int LTE_USIM_43 = 43;
    public static final int LTE_M_VOICE_USIM_205 = 1205;
    public static final int LTE_YOUTH_30 = 2030;
    public static final int LTE_YOUTH_HEART_50 = 550;

    /**
     * Extra money that getPlanInfo shows; zero means no extra line. Only the LTE_YOUTH_19 and
     * LTE_YOUTH_24 cases in setType assign it, and every other case leaves whatever value it
     * already holds.
     */
    public int totalMoney = 0;
    public int dataWonPerMB = 21; //21원

    /**
     * Skips setType, so type and the allowances stay at their inherited defaults until setType is
     * called.
     */
    public M_LTE() {
    }

    /**
     * Delegates to setType so that construction and later plan changes go through the same switch.
     */
    public M_LTE(int type) {
        setType(type);
    }

    @Override
    public void setType(int type) {
        // The code is stored before the switch because toString and getSentMMSWeight read type
        // rather than the allowance fields.
        this.type = type;
        // -1329812301 marks an unlimited allowance
        message = NA;
        // Cases that share a body, such as LTE_35 with LTE_USIM_18 or LTE_USIM_31 with LTE_62, get
        // identical allowances. Data figures line up with multiples of 1024, for example 6144 = 6
        // * 1024.
        switch (type) {
            case LTE_USIM_SAFE_10:
                data = 1228;
                call = 40;
                message = 0;
                break;

            case LTE_USIM_SAFE_0_9:
                data = 700;
                call = 30;
                message = 0;
                break;

            case LTE_USIM_SAFE_15:
                data = 2048;
                call = 20;
                message = 0;
                break;

            case LTE_USIM_SAFE_17:
                data = 1024;
                call = 100;
                message = 100;
                break;

            case LTE_USIM_SAFE_14:
                data = 350;
                call = 200;
                message = 0;
                break;

            case LTE_USIM_SAFE_19:
                data = 1536;
                call = 200;
                message = 200;
                break;

            case LTE_USIM_SAFE_29:
                data = 6144;
                call = 350;
                message = 350;
                break;

            // The youth plans give zero calls and set totalMoney. getPlanInfo later adds that sum
            // to the stored point total.
            case LTE_YOUTH_19:
                data = 300;
                call = 0;
                message = 1333;
                totalMoney = 20000;
                break;

            case LTE_YOUTH_24:
                data = 500;
                call = 0;
                message = 1333;
                totalMoney = 28000;
                break;

            case LTE_35:
            case LTE_USIM_18:
                data = 750;
                call = 130;
                break;

            case LTE_19:
                data = 200;
                call = 30;
                message = 30;
                break;

            case LTE_USIM_17:
                data = 1024;
                call = 100;
                message = 100;
                break;

            case LTE_USIM_13:
                data = 750;
                call = 30;
                message = 0;
                break;

            // The base plan zeroes all three allowances, so nothing is included.
            case LTE_BASE:
                data = 0;
                call = 0;
                message = 0;
                break;

            case LTE_USIM_21:
                data = 1536;
                call = 200;
                message = 200;
                break;

            case LTE_USIM_26:
                data = 2560;
                call = 250;
                message = 250;
                break;

            case LTE_USIM_31:
            case LTE_62:
                data = 6144;
                call = 350;
                message = 350;
                break;

            case LTE_72:
                data = 10240;
                call = 450;
                message = 450;
                break;

            case LTE_JEJU_34:
                data = 2048;
                call = 180;
                message = 180;
                break;

            case LTE_JEJU_28:
                data = 2048;
                call = 100;
                message = 100;
                break;

            case LTE_JEJU_19:
                data = 250;
                call = 100;
                message = 100;
                break;

            case LTE_GIFTY_19:
                data = 250;
                call = 100;
                message = 100;
                break;

            case LTE_GIFTY_28:
                data = 2048;
                call = 100;
                message = 100;
                break;

            case LTE_GIFTY_34:
                data = 2560;
                call = 250;
                message = 250;
                break;

            // LTE_45 and LTE_450 set the same allowances but stay separate codes because toString
            // gives them different labels.
            case LTE_45:
                data = 1536;
                call = 185;
                break;

            case LTE_450:
                data = 1536;
                call = 185;
                break;

            case LTE_24:
                data = 350;
                call = 50;
                message = 50;
                break;

            case LTE_29:
                data = 300;
                call = 60;
                message = 0;
                break;

            case LTE_55:
                data = 2560;
                call = 250;
                break;

            // 10 * 1024 evaluates to 10240, the same figure LTE_72 writes as a literal. Here both
            // call and message are NA.
            case LTE_NO_LIMITED_545:
                data = 10 * 1024;
                call = NA;
                message = NA;
                break;

            case LTE_M_VOICE_USIM_205:
                data = 300;
                call = NA;
                message = NA;
                break;

            case LTE_VOICE_285:
                data = 300;
                call = NA;
                message = NA;
                break;

            case LTE_YOUTH_30:
                data = 300;
                call = 60;
                message = 60;
                break;

            case LTE_M_VOICE_USIM_258:
                data = 1024;
                call = NA;
                message = NA;
                break;

            case LTE_VOICE_325:
                data = 1024;
                call = NA;
                message = NA;
                break;

            case LTE_M_VOICE_USIM_298:
                data = 2048;
                call = NA;
                message = NA;
                break;

            case LTE_VOICE_425:
                data = 3072;
                call = NA;
                message = NA;
                break;

            case LTE_M_VOICE_USIM_348:
                data = 3072;
                call = NA;
                message = NA;
                break;

            case LTE_VOICE_459:
                data = 6144;
                call = NA;
                message = NA;
                break;

            case LTE_YOUTH_HEART_50:
                data = 1228;
                call = 100;
                message = 50;
                break;

            case LTE_ONLY_DATA_32:
                data  = 3276;
                call = 0;
                message = 0;
                break;

            case LTE_USIM_23:
                data  = 1536;
                call = 185;
                break;

            // Only call is set to NA here. Message stays NA from the default written before the
            // switch.
            case LTE_USIM_43:
                data  = 5120;
                call = NA;
                break;
        }

    }

    @Override
    public String toString() {
        // Labels are chosen from the same code that setType used. Each constant declared above has
        // a case, so adding a constant needs a case in both switches.
        switch (type) {
            case LTE_BASE:
                return "LTE 표준";

            case LTE_USIM_SAFE_0_9:
                return "실용 USIM 0.9";

            case LTE_USIM_SAFE_10:
                return "실용 USIM 1.0";

            case LTE_USIM_SAFE_15:
                return "실용 USIM 1.5";

            case LTE_USIM_SAFE_17:
                return "실용 USIM 1.7";

            case LTE_USIM_SAFE_14:
                return "실용 USIM 1.4";

            case LTE_USIM_SAFE_19:
                return "실용 USIM 1.9";

            case LTE_USIM_SAFE_29:
                return "실용 USIM 2.9";

            case LTE_YOUTH_19:
                return "청소년 LTE 19";

            case LTE_YOUTH_24:
                return "청소년 LTE 24";

            case LTE_USIM_18:
                return "LTE USIM 18 망내 무제한";

            case LTE_USIM_23:
                return "LTE USIM 23 망내 무제한";

            case LTE_USIM_43:
                return "LTE USIM 43 음성 무한";

            // The label is built from the code itself, so type 24 yields "M LTE 24".
            case LTE_19:
            case LTE_24:
            case LTE_29:
                return "M LTE " + type;

            case LTE_USIM_21:
                return "LTE USIM 21";

            case LTE_USIM_26:
                return "LTE USIM 26";

            case LTE_USIM_13:
                return "LTE USIM13";

            case LTE_USIM_17:
                return "LTE USIM17";

            case LTE_USIM_31:
                return "LTE USIM 31";

            // Concatenation again, so type 45 yields "M 망내 무제한 LTE 45".
            case LTE_35:
            case LTE_45:
            case LTE_55:
                return "M 망내 무제한 LTE " + type;

            // Has its own fixed label, because concatenating this code would print 450 instead of
            // 45.
            case LTE_450:
                return "M 복지 LTE 45";

            case LTE_62:
            case LTE_72:
                return "M LTE " + type;

            case LTE_NO_LIMITED_545:
                return "M 완전무제한 545";

            case LTE_ONLY_DATA_32:
                return "M 데이터전용 3.2GB";

            case LTE_M_VOICE_USIM_205:
                return "M 음성무제한 USIM 205";

            case LTE_VOICE_285:
                return "음성무제한 285";

            case LTE_YOUTH_30:
                return "청춘애30";

            case LTE_M_VOICE_USIM_258:
                return "M 음성무제한 USIM 258";

            case LTE_VOICE_325:
                return "음성무제한 325";

            case LTE_M_VOICE_USIM_298:
                return "M 음성무제한 USIM 298";

            case LTE_VOICE_425:
                return "M 음성무제한 425";

            case LTE_M_VOICE_USIM_348:
                return "M 음성무제한 USIM 348";

            case LTE_VOICE_459:
                return "M 음성무제한 459";

            case LTE_YOUTH_HEART_50:
                return "청춘애50";

            case LTE_JEJU_28:
                return "제주항공28";

            case LTE_JEJU_34:
                return "제주항공34";

            case LTE_JEJU_19:
                return "제주항공19";

            case LTE_GIFTY_28:
                return "기프티28";

            case LTE_GIFTY_34:
                return "기프티34";

            case LTE_GIFTY_19:
                return "기프티19";
        }
        // Reached only for a code with no case. Callers get null here, whereas the post office
        // adapters return an empty string.
        return null;
    }

    @Override
    public int getResetDate() {
        // Returns the inherited resetDate unchanged.
        return resetDate;
    }

    @Override
    public int getSentMMSWeight() {
        // LTE_19 and LTE_24 are the only codes weighted 0. Every other code, including LTE_29,
        // gets 1.
        if (type == LTE_19 || type == LTE_24)
            return 0;

        return 1;
    }

    @Override
    public View getPlanInfo(Activity activity) {
        // The parent builds the view first. This method relies on that view's tag being a TextView
        // it can append to.
        View v = super.getPlanInfo(activity);
        // Only nonzero after setType ran with LTE_YOUTH_19 or LTE_YOUTH_24.
        if (totalMoney != 0) {
            TextView tv = ((TextView) v.getTag());
            // The preference must hold an Integer. If Pref.load returned null, unboxing would
            // throw NullPointerException.
            int point_total = (Integer)Pref.load(activity, "pref_point_total_value");
            // The inner parentheses force numeric addition before string concatenation. With
            // totalMoney 20000 and a stored 5000 this appends "- 기본제공: 25000 원"; without them the
            // text would read "200005000".
            tv.append("\n- 기본제공: " + (totalMoney +point_total) + " 원");
        }
        return v;
    }
}
