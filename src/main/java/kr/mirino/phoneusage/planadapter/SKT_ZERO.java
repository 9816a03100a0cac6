/*
 * Maps three plan types to data allowances of 2048, 6144 and 102400, with calls and messages
 * always at the unlimited sentinel, and labels each type. setType resets all three fields before
 * the switch, so an unknown code also leaves data at the sentinel, and toString returns an empty
 * string for it.
 */
package kr.mirino.phoneusage.planadapter;

public class SKT_ZERO extends GeneticPlanAdapter {

    public static final int T_ZERO_SMALL = 1;

    public static final int T_ZERO_MID = 2;

    public static final int T_ZERO_LARGE = 3;

    private int price;

    public SKT_ZERO() {
    }

    public SKT_ZERO(int type) {
        setType(type);
    }

    public void setType(int type) {
        this.type = type;
        // sentinel value for an unlimited allowance
        call = NA;
        message = NA;
        data = NA;
        switch (type) {
            case T_ZERO_SMALL:
                data = 1024 * 2;
                break;
            case T_ZERO_MID:
                data = 1024 * 6;
                break;
            case T_ZERO_LARGE:
                data = 1024 * 100;
                break;
        }
    }

    public String toString() {
        switch (type) {
            case T_ZERO_SMALL:
                return "0플랜 스몰";
            case T_ZERO_MID:
                return "0플랜 미디엄";
            case T_ZERO_LARGE:
                return "0플랜 라지";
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
