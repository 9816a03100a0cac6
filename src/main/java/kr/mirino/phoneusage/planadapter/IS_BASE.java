/*
 * Plan presets that set data, call and message limits for six codes. SAVE_LTE_14 uses the code 1.
 * An unknown code leaves all three limits as they were, and toString then returns null.
 */
package kr.mirino.phoneusage.planadapter;

public class IS_BASE extends GeneticPlanAdapter {

    public static final int ALL_IN_ONE_29 = 29;
    public static final int ALL_IN_ONE_20 = 20;
    public static final int ALL_IN_ONE_15 = 15;
    public static final int ALL_IN_ONE_9 = 9;
    public static final int ALL_IN_ONE_4 = 4;
    public static final int SAVE_LTE_14 = 1;

    public IS_BASE() {
    }

    public IS_BASE(int type) {
        setType(type);
    }

    @Override
    public void setType(int type) {
        this.type = type;

        switch (type) {
            case ALL_IN_ONE_29:
                data = 1 * 1024;
                call = 200;
                message = 200;
                break;

            case ALL_IN_ONE_20:
                data = 1 * 1024;
                call = 100;
                message = 100;
                break;

            case ALL_IN_ONE_15:
                data = 500;
                call = 100;
                message = 100;
                break;

            case ALL_IN_ONE_9:
                data = 300;
                call = 100;
                message = 200;
                break;

            case ALL_IN_ONE_4:
                // 0 is a set limit of zero, not NA, so init still adds refills to it and
                // getPlanInfo lists it.
                data = 0;
                call = 80;
                message = 400;
                break;

            case SAVE_LTE_14:
                // 1024 + 204 = 1228 MB.
                data = 1 * 1024 + 204;
                call = 80;
                message = 100;
                break;
        }

    }

    @Override
    public String toString() {
        int type = this.type;
        String name = null;
        switch (type) {
            case ALL_IN_ONE_29:
            case ALL_IN_ONE_20:
            case ALL_IN_ONE_15:
            case ALL_IN_ONE_9:
                // The code itself is shown as the number in the name. Example: 15 gives the name
                // ending in 15.
                name = "올인원 " + type;
                break;

            case ALL_IN_ONE_4:
                name = "뉴올인원4";
                break;

            case SAVE_LTE_14:
                name = "알뜰LTE 14";
        }
        return name;
    }

    @Override
    public int getResetDate() {
        return resetDate;
    }

    @Override
    public int getSentMMSWeight() {
        return 0;
    }
}
