/*
 * Maps three plan codes to call and message allowances, with data always 0, and labels each one.
 * Codes 60, 100 and 200 give calls of 30, 60 and 200 and messages of 30, 60 and 80. An unknown
 * code leaves the fields untouched and gets an empty label.
 */
package kr.mirino.phoneusage.planadapter;

public class STORY_BASIC extends GeneticPlanAdapter {

    public static final int STORY_BASIC_60 = 60;
    public static final int STORY_BASIC_100 = 100;
    public static final int STORY_BASIC_200 = 200;

    public STORY_BASIC() {
    }

    public STORY_BASIC(int type) {
        setType(type);
    }

    public void setType(int type) {
        this.type = type;
        if (type == STORY_BASIC_60) {
            data = 0;
            call = 30;
            message = 30;
        } else if (type == STORY_BASIC_100) {
            data = 0;
            call = 60;
            message = 60;
        } else if (type == STORY_BASIC_200) {
            data = 0;
            call = 200;
            message = 80;
        }
    }

    public String toString() {
        if (type == STORY_BASIC_60) {
            return "알뜰 60";
        }
        if (type == STORY_BASIC_100) {
            return "알뜰 100";
        }
        if (type == STORY_BASIC_200) {
            return "알뜰 200";
        }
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
