/*
 * Maps twelve plan codes to fixed data, call and message allowances and labels each one for
 * display. Each price tier appears as a 3G and an LTE variant. No type here uses the unlimited
 * sentinel, and the 5000 and 7000 tiers get zero data. The codes only need to be distinct ints:
 * some are the bare price, one is price plus one, and others prefix the price with 1 or 2, e.g.
 * 17500 for LTE 7500 and 210000 for 3G 10000.
 */
package kr.mirino.phoneusage.planadapter;

public class SNOWMAN_NORMAL extends GeneticPlanAdapter {

    /**
     * setType and toString test these codes with ==, so they must stay distinct; SNOWMAN_LTE_5000
     * is 5001 only to differ from SNOWMAN_3G_5000.
     */
    public static final int SNOWMAN_7500 = 7500;
    public static final int SNOWMAN_3G_5000 = 5000;
    public static final int SNOWMAN_LTE_5000 = 5001;

    public static final int SNOWMAN_8000 = 8000;
    public static final int SNOWMAN_LTE_7500 = 17500;
    public static final int SNOWMAN_15000 = 15000;
    public static final int SNOWMAN_LTE_8000 = 18000;
    public static final int SNOWMAN_3G_7000 = 27000;
    public static final int SNOWMAN_LTE_7000 = 17000;

    public static final int SNOWMAN_LTE_15000 = 115000;

    public static final int SNOWMAN_LTE_10000 = 110000;

    public static final int SNOWMAN_3G_10000 = 210000;

    public SNOWMAN_NORMAL() {
    }

    public SNOWMAN_NORMAL(int type) {
        setType(type);
    }

    public void setType(int type) {
        this.type = type;
        // Both variants of a tier receive identical allowances and differ only in their label. No
        // field is reset first, so an unknown code keeps the values from any earlier setType call.
        if (type == SNOWMAN_7500) {
            data = 100;
            call = 100;
            message = 100;
        } else if (type == SNOWMAN_LTE_7500) {
            data = 100;
            call = 100;
            message = 100;
        } else if (type == SNOWMAN_8000) {
            data = 300;
            call = 100;
            message = 200;
        } else if (type == SNOWMAN_LTE_8000) {
            data = 300;
            call = 100;
            message = 200;
        } else if (type == SNOWMAN_15000) {
            // 1024 + 512 = 1536, the one-and-a-half-gigabyte amount at 1024 per gigabyte.
            data = 1024 + 512;
            call = 70;
            message = 100;
        } else if (type == SNOWMAN_LTE_15000) {
            data = 1024 + 512;
            call = 70;
            message = 100;
        } else if (type == SNOWMAN_LTE_5000) {
            // Data is a plain 0 here, not the unlimited sentinel the other adapters use.
            data = 0;
            call = 60;
            message = 100;
        } else if (type == SNOWMAN_3G_5000) {
            data = 0;
            call = 60;
            message = 100;
        } else if (type == SNOWMAN_LTE_7000) {
            data = 0;
            call = 80;
            message = 100;
        } else if (type == SNOWMAN_3G_7000) {
            data = 0;
            call = 80;
            message = 100;
        } else if (type == SNOWMAN_LTE_10000) {
            data = 500;
            call = 100;
            message = 200;
        } else if (type == SNOWMAN_3G_10000) {
            data = 500;
            call = 100;
            message = 200;
        }
    }

    public String toString() {
        if (type == SNOWMAN_7500) {
            return "스노우맨 7500(3G)";
        }
        if (type == SNOWMAN_LTE_7500) {
            return "스노우맨 LTE 7500";
        }
        if (type == SNOWMAN_8000) {
            return "스노우맨 8000 (3G)";
        }
        if (type == SNOWMAN_LTE_8000) {
            return "스노우맨 LTE 8000";
        }
        if (type == SNOWMAN_15000) {
            return "스노우맨 15000 (3G)";
        }
        if (type == SNOWMAN_LTE_15000) {
            return "스노우맨 LTE 15000";
        }
        if (type == SNOWMAN_LTE_5000) {
            return "스노우맨 LTE 5000";
        }
        if (type == SNOWMAN_3G_5000) {
            return "스노우맨 5000 (3G)";
        }
        if (type == SNOWMAN_LTE_7000) {
            return "스노우맨 LTE 7000";
        }
        if (type == SNOWMAN_3G_7000) {
            return "스노우맨 7000 (3G)";
        }
        if (type == SNOWMAN_LTE_10000) {
            return "스노우맨 LTE 10000";
        }
        if (type == SNOWMAN_3G_10000) {
            return "스노우맨 10000 (3G)";
        }
        // Any code not listed gets an empty label.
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
