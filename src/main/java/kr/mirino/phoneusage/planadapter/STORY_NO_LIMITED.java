/*
 * Maps four plan codes to data and call allowances with unlimited messages, and labels each one.
 * Data steps through 5120, 8192, 12288 and 16384. Calls are 200 for the first code and 300 for the
 * other three. The constants are matched with ==, so their values must stay distinct.
 */
package kr.mirino.phoneusage.planadapter;

public class STORY_NO_LIMITED extends GeneticPlanAdapter {

    public static final int STORY_CALL_58 = 58;
    public static final int STORY_CALL_68 = 60;
    public static final int STORY_CALL_78 = 78;
    public static final int STORY_CALL_88 = 88;

    public STORY_NO_LIMITED() {
    }

    public STORY_NO_LIMITED(int type) {
        setType(type);
    }

    // -1329812301 is the sentinel value for an unlimited allowance
    public void setType(int type) {
        // No field is reset first, so a code outside the four keeps the allowances from an earlier
        // call.
        this.type = type;
        if (type == STORY_CALL_58) {
            data = 1024 * 5;
            call = 200;
            message = NA;
        } else if (type == STORY_CALL_68) {
            data = 1024 * 8;
            call = 300;
            message = NA;
        } else if (type == STORY_CALL_78) {
            data = 1024 * 12;
            call = 300;
            message = NA;
        } else if (type == STORY_CALL_88) {
            data = 1024 * 16;
            call = 300;
            message = NA;
        }
    }

    public String toString() {
        if (type == STORY_CALL_58) {
            return "알뜰(음성) 무한 58";
        }
        if (type == STORY_CALL_68) {
            return "알뜰(음성) 무한 68";
        }
        if (type == STORY_CALL_78) {
            return "알뜰(음성) 무한 78";
        }
        if (type == STORY_CALL_88) {
            return "알뜰(음성) 무한 88";
        }
        // Any other code gets an empty label.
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
