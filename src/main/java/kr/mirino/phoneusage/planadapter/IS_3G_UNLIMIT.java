/*
 * Plan preset family with the message limit always NA. Each LTE code is its 3G counterpart times
 * 10, and setType maps every code to a data limit in MB and a call limit, with NA meaning no call
 * limit on the top two tiers. toString builds the display name from the code.
 */
package kr.mirino.phoneusage.planadapter;

public class IS_3G_UNLIMIT extends GeneticPlanAdapter {

    public static final int UNLIMIT_3G_69 = 69;
    public static final int UNLIMIT_3G_75 = 75;
    public static final int UNLIMIT_3G_85 = 85;
    public static final int UNLIMIT_3G_100 = 100;
    public static final int UNLIMIT_LTE_69 = 690;
    public static final int UNLIMIT_LTE_75 = 750;
    public static final int UNLIMIT_LTE_85 = 850;
    public static final int UNLIMIT_LTE_100 = 1000;

    public IS_3G_UNLIMIT() {
    }

    public IS_3G_UNLIMIT(int type) {
        setType(type);
    }

    @Override
    public void setType(int type) {
        this.type = type;

        // Set before the switch, so message is NA even for unknown codes. An unknown code leaves
        // data and call as they were.
        message = NA;

        switch (type) {
            case UNLIMIT_3G_69:
                data = 5 * 1024;
                call = 200;
                break;

            case UNLIMIT_LTE_69:
                // 3*1024 + 2*1024 = 5120, the same data limit as the 3G 69 preset.
                data = 3 * 1024 + 1024 + 1024;
                call = 200;
                break;

            case UNLIMIT_3G_75:
                data = 8 * 1024;
                call = 300;
                break;

            case UNLIMIT_LTE_75:
                data = 5 * 1024 + 1024 + 1024 + 1024;
                call = 300;
                break;

            case UNLIMIT_3G_85:
                data = 12 * 1024;
                call = NA;
                break;

            case UNLIMIT_LTE_85:
                // 8*1024 + 4*1024 = 12288.
                data = 8 * 1024 + 1024 + 1024 + 1024 + 1024;
                call = NA;
                break;

            case UNLIMIT_3G_100:
                data = 16 * 1024;
                call = NA;
                break;

            case UNLIMIT_LTE_100:
                data = 16 * 1024;
                call = NA;
                break;

        }

    }

    @Override
    public String toString() {
        int type = this.type;
        String name = null;
        switch (type) {
            case UNLIMIT_3G_69:
            case UNLIMIT_3G_75:
            case UNLIMIT_3G_85:
            case UNLIMIT_3G_100:
                name = "3G 온국민무제한 " + type;
                break;

            case UNLIMIT_LTE_69:
            case UNLIMIT_LTE_75:
            case UNLIMIT_LTE_85:
            case UNLIMIT_LTE_100:
                // Dividing by 10 shows the LTE code as its 3G price number. Example: 850 is shown
                // as 85. Unknown codes return null.
                name = "LTE 온국민무제한 " + type / 10;
                break;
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
