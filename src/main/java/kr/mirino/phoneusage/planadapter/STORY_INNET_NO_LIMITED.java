/*
 * Maps eight plan codes, named by price tier, to data and call allowances, and labels each one;
 * every matched code leaves messages at the unlimited sentinel. Data and calls rise with the tier,
 * from 550 data and 80 calls at code 27 to 12288 and 500 at code 80. Codes 60 and 70 receive the
 * same allowances as 45 and 52 and differ only in their labels.
 */
package kr.mirino.phoneusage.planadapter;

public class STORY_INNET_NO_LIMITED extends GeneticPlanAdapter {

    public static final int STORY_INNET_27 = 27;
    public static final int STORY_INNET_33 = 33;
    public static final int STORY_INNET_40 = 40;
    public static final int STORY_INNET_45 = 45;
    public static final int STORY_INNET_52 = 52;

    public static final int STORY_INNET_60 = 60;
    public static final int STORY_INNET_70 = 70;
    public static final int STORY_INNET_80 = 80;


    public STORY_INNET_NO_LIMITED() {
    }

    public STORY_INNET_NO_LIMITED(int type) {
        setType(type);
    }

    // -1329812301 is the sentinel value for an unlimited allowance
    public void setType(int type) {
        // Nothing is reset first, so an unmatched code keeps data, call and message from any
        // earlier call, including a finite message count.
        this.type = type;
        if (type == STORY_INNET_27) {
            data = 550;
            call = 80;
            message = NA;
        } else if (type == STORY_INNET_33) {
            data = 1126;
            call = 130;
            message = NA;
        } else if (type == STORY_INNET_40) {
            data = 2048;
            call = 180;
            message = NA;
        } else if (type == STORY_INNET_45) {
            // 1024 * 5 = 5120, and the 52 and 70 tiers give 1024 * 8 = 8192.
            data = 1024 * 5;
            call = 280;
            message = NA;
        } else if (type == STORY_INNET_52) {
            data = 1024 * 8;
            call = 380;
            message = NA;
        } else if (type == STORY_INNET_60) {
            data = 1024 * 5;
            call = 280;
            message = NA;
        } else if (type == STORY_INNET_70) {
            data = 1024 * 8;
            call = 380;
            message = NA;
        } else if (type == STORY_INNET_80) {
            // The top tier gives 1024 * 12 = 12288 data and 500 calls.
            data = 1024 * 12;
            call = 500;
            message = NA;
        }
    }

    public String toString() {
        if (type == STORY_INNET_27) {
            return "3G,LTE 망내 무제한 27";
        }
        if (type == STORY_INNET_33) {
            return "3G,LTE 망내 무제한 33";
        }
        if (type == STORY_INNET_40) {
            return "3G,LTE 망내 무제한 40";
        }
        if (type == STORY_INNET_45) {
            return "3G,LTE 망내 무제한 45";
        }
        if (type == STORY_INNET_52) {
            return "3G,LTE 망내 무제한 52";
        }
        if (type == STORY_INNET_60) {
            return "3G,LTE 망내 무제한 60";
        }
        if (type == STORY_INNET_70) {
            return "3G,LTE 망내 무제한 70";
        }
        if (type == STORY_INNET_80) {
            return "3G,LTE 망내 무제한 80";
        }
        // Codes outside the eight constants get an empty label.
        return "";
    }

    public int getResetDate() {
        return resetDate;
    }

    @Override
    public int getSentMMSWeight() {
        return 1;
    }

}
