/*
 * Maps six plan codes, a 3G, an LTE and a third variant for each of two tiers, to data allowances
 * with unlimited calls and messages, and labels each one. Codes 119, 219 and 220 all get 750 data.
 * Codes 124, 224 and 225 all get 2560. Codes are compared with ==, so they must stay distinct; the
 * leading 1 or 2 separates variants of the same tier.
 */
package kr.mirino.phoneusage.planadapter;

public class SNOWMAN_NOLIMITED extends GeneticPlanAdapter {

    public static final int INNET_NO_LIMITED_19 = 119;
    public static final int INNET_NO_LIMITED_24 = 124;
    public static final int INNET_NO_LIMITED_LTE_19 = 219;
    public static final int INNET_NO_LIMITED_LTE_20 = 220;
    public static final int INNET_NO_LIMITED_LTE_24 = 224;
    public static final int INNET_NO_LIMITED_LTE_25 = 225;

    public SNOWMAN_NOLIMITED() {
    }

    public SNOWMAN_NOLIMITED(int type) {
        setType(type);
    }

    // -1329812301 is the sentinel value for an unlimited allowance
    public void setType(int type) {
        // Nothing is reset first, so a code outside the six keeps the allowances set by any
        // earlier call.
        this.type = type;
        if (type == INNET_NO_LIMITED_19) {
            data = 750;
            call = NA;
            message = NA;
        } else if (type == INNET_NO_LIMITED_LTE_19) {
            data = 750;
            call = NA;
            message = NA;
        } else if (type == INNET_NO_LIMITED_LTE_20) {
            data = 750;
            call = NA;
            message = NA;
        } else if (type == INNET_NO_LIMITED_24) {
            // 1024 / 2 is integer division giving 512, so the total is exactly 2048 + 512 = 2560.
            data = 1024 * 2 + 1024 / 2;
            call = NA;
            message = NA;
        } else if (type == INNET_NO_LIMITED_LTE_24) {
            data = 1024 * 2 + 1024 / 2;
            call = NA;
            message = NA;
        } else if (type == INNET_NO_LIMITED_LTE_25) {
            data = 1024 * 2 + 1024 / 2;
            call = NA;
            message = NA;
        }
    }

    public String toString() {
        if (type == INNET_NO_LIMITED_19) {
            return "망내무제한 LTE19(3G)";
        }
        if (type == INNET_NO_LIMITED_LTE_19) {
            return "망내무제한 LTE19";
        }
        if (type == INNET_NO_LIMITED_LTE_20) {
            return "망내무제한 LTE19(차단)";
        }
        if (type == INNET_NO_LIMITED_24) {
            return "망내무제한 LTE24(3G)";
        }
        if (type == INNET_NO_LIMITED_LTE_24) {
            return "망내무제한 LTE24";
        }
        if (type == INNET_NO_LIMITED_LTE_25) {
            return "망내무제한 LTE24(차단)";
        }
        // Any code outside the six constants gets an empty label.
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
