/*
 * Plans with unlimited calls and messages. setType marks call and message as NA, then sets data
 * per type, and the T-kiri codes also replace call with a minute allowance. toString groups the
 * codes into two named families.
 */
package kr.mirino.phoneusage.planadapter;

public class SKT_LTE_UNLIMITED extends GeneticPlanAdapter {

    public static final int LTE_UNLIMITED_100 = 100;
    public static final int LTE_UNLIMITED_85 = 85;
    public static final int LTE_UNLIMITED_75 = 75;
    public static final int LTE_UNLIMITED_69 = 69;
    public static final int LTE_UNLIMITED_T_45 = 45;
    public static final int LTE_UNLIMITED_T_35 = 35;
    public static final int LTE_UNLIMITED_T_55 = 55;
    public static final int LTE_UNLIMITED_T_65 = 65;

    public void setType(int type) {
        this.type = type;
        // sentinel value marking an unlimited allowance
        call = NA;
        // call and message are set before the switch, so an unknown code still gets NA for both
        // while data is left untouched.
        message = NA;
        switch (type) {
        case LTE_UNLIMITED_100:
            data = 16 * 1024;
            break;
        case LTE_UNLIMITED_85:
            data = 12 * 1024;
            break;
        case LTE_UNLIMITED_75:
            data = 8 * 1024;
            break;
        case LTE_UNLIMITED_69:
            data = 5 * 1024;
            break;
        case LTE_UNLIMITED_T_45:
            // 1024 * 1.1 = 1126.4, which the cast truncates to 1126.
            data = (int) (1024 * 1.1);
            call = 130;
            break;
        case LTE_UNLIMITED_T_35:
            data = 550;
            call = 80;
            break;
        case LTE_UNLIMITED_T_55:
            data = (2 * 1024);
            call = 180;
            break;
        case LTE_UNLIMITED_T_65:
            data = (5 * 1024);
            call = 280;
            break;
        default:
            break;
        }
    }

    public SKT_LTE_UNLIMITED() {
    }

    public SKT_LTE_UNLIMITED(int type) {
        super();
        setType(type);
    }

    public String toString() {
        // A code outside both groups falls through to the generic label.
        if (type == LTE_UNLIMITED_T_35 || type == LTE_UNLIMITED_T_45 || type == LTE_UNLIMITED_T_55 || type == LTE_UNLIMITED_T_65) {
            return "LTE T끼리 " + type;
        } else if (type == LTE_UNLIMITED_69 || type == LTE_UNLIMITED_75 || type == LTE_UNLIMITED_85 || type == LTE_UNLIMITED_100) {
            return "LTE 전국민무한 " + type;
        } else {
            return "LTE " + type;
        }
    }

    @Override
    public int getSentMMSWeight() {
        // Returns 1, where several sibling plans return 2.
        return 1;
    }
}
