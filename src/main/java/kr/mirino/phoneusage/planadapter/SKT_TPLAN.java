/*
 * Maps six numbered plan types to data allowances and gives each type a display label; calls and
 * messages always stay at the unlimited sentinel. Data counts 1024 per gigabyte, so T_PLAN_25,
 * labelled 2.5G, gets 1024 * 2 + 512 = 2560.
 */
package kr.mirino.phoneusage.planadapter;

public class SKT_TPLAN extends GeneticPlanAdapter {
    public static final int T_PLAN_SAVE = 1;

    public static final int T_PLAN_25 = 2;

    public static final int T_PLAN_4 = 3;

    public static final int T_PLAN_ACENS = 4;

    public static final int T_PLAN_SPECAIL = 5;

    public static final int T_PLAN_MAX = 6;

    private int price;

    public SKT_TPLAN() {
    }

    public SKT_TPLAN(int type) {
        setType(type);
    }

    public void setType(int type) {
        this.type = type;
        // sentinel value for an unlimited allowance
        call = NA;
        message = NA;
        data = NA;
        switch (type) {
            case T_PLAN_SAVE:
                data = 1024 + 512;
                break;
            case T_PLAN_25:
                data = 1024 * 2 + 512;
                break;
            case T_PLAN_4:
                data = 1024 * 4;
                break;
            case T_PLAN_ACENS:
                data = 1024 * 100;
                break;
            case T_PLAN_SPECAIL:
                data = 1024 * 150;
                break;
            case T_PLAN_MAX:

                break;
        }
    }

    public String toString() {
        switch (type) {
            case T_PLAN_SAVE:
                return "T플랜 세이브";
            case T_PLAN_25:
                return "T플랜 안심2.5G";
            case T_PLAN_4:
                return "T플랜 안심4G";
            case T_PLAN_ACENS:
                return "T플랜 에센스";
            case T_PLAN_SPECAIL:
                return "T플랜 스페셜";
            case T_PLAN_MAX:
                return "T플랜 맥스";
        }
        // Any code outside 1 to 6 gets an empty label.
        return "";
    }

    /**
     * Returns the inherited reset day unchanged.
     */
    public int getResetDate() {
        return resetDate;
    }

    @Override
    public int getSentMMSWeight() {
        return 1;
    }
}
