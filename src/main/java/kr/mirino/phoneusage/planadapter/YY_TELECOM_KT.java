/*
 * Maps a plan code to fixed data, call and message amounts and to a display label. A caller passes
 * one of the public int codes to the constructor or to setType. setType stores the code in the
 * inherited type field and fills the inherited data, call and message fields. toString later
 * switches on the same stored code to name the plan. Both switches must list the same codes, or a
 * code ends up with amounts but no label, or a label but no amounts.
 */
package kr.mirino.phoneusage.planadapter;

public class YY_TELECOM_KT extends GeneticPlanAdapter{

    /**
     * Chooses no plan, so setType has to be called before the amounts or the label reflect a code.
     */
    public YY_TELECOM_KT(){
    }

    public YY_TELECOM_KT(int type){
        setType(type);
    }

    /**
     * The codes serve only as switch keys and must stay distinct. The value 6 is not assigned, and
     * the values do not follow declaration order: ORIGIN is 14 and BGINING is 15.
     */
    public static final int YY_K_LTE_1 = 1;
    public static final int YY_K_LTE_2 = 2;
    public static final int YY_K_LTE_3 = 3;
    public static final int YY_K_LTE_6 = 4;
    public static final int YY_K_LTE_10 = 5;
    public static final int YY_K_OFFICE_15 = 7;

    /**
     * DATA codes 8 to 13 set call and message to NA, while the LTE and OFFICE codes above cap both
     * at 100.
     */
    public static final int YY_K_DATA_1 = 8;
    public static final int YY_K_DATA_2 = 9;
    public static final int YY_K_DATA_3 = 10;
    public static final int YY_K_DATA_6 = 11;
    public static final int YY_K_DATA_15 = 12;
    public static final int YY_K_DATA_30 = 13;

    public static final int YY_K_BGINING = 15;
    public static final int YY_K_ORIGIN = 14;
    public static final int YY_K_BASIC = 16;

    /**
     * Codes 17 to 19 are the only ones here that set message to 0 while call stays positive.
     */
    public static final int YY_K_USIM_500 = 17;
    public static final int YY_K_USIM_1 = 18;
    public static final int YY_K_DONUT = 19;

    @Override
    public void setType(int type) {
        this.type = type;
        switch (type){
            case YY_K_LTE_1:
                // Data uses 1024 per GB of the label. The 1GB plan gets 1024 and the 10GB plan
                // gets 10 * 1024 = 10240.
                this.data = 1024;
                this.call = 100;
                this.message = 100;
                break;
            case YY_K_LTE_2:
                this.data = 2 * 1024;
                this.call = 100;
                this.message = 100;
                break;
            case YY_K_LTE_3:
                this.data = 3 * 1024;
                this.call = 100;
                this.message = 100;
                break;
            case YY_K_LTE_6:
                this.data = 6 * 1024;
                this.call = 100;
                this.message = 100;
                break;
            case YY_K_LTE_10:
                this.data = 10 * 1024;
                this.call = 100;
                this.message = 100;
                break;
            case YY_K_OFFICE_15:
                // Keeps the LTE cases' call and message of 100 and only raises data to 15 * 1024 =
                // 15360.
                this.data = 15 * 1024;
                this.call = 100;
                this.message = 100;
                break;

            case YY_K_DATA_1:
                this.data = 1024;
                // The six DATA cases differ from each other only in data and share the inherited
                // NA marker for both call and message.
                this.call = NA; // unlimited
                this.message = NA;
                break;
            case YY_K_DATA_2:
                this.data = 2 * 1024;
                this.call = NA;
                this.message = NA;
                break;
            case YY_K_DATA_3:
                this.data = 3 * 1024;
                this.call = NA;
                this.message = NA;
                break;
            case YY_K_DATA_6:
                this.data = 6 * 1024;
                this.call = NA;
                this.message = NA;
                break;
            case YY_K_DATA_15:
                this.data = 15 * 1024;
                this.call = NA;
                this.message = NA;
                break;
            case YY_K_DATA_30:
                this.data = 30*1024;
                this.call = NA;
                this.message = NA;
                break;

            case YY_K_ORIGIN: //100/30/30
                this.data = 100;
                this.call = 30;
                this.message = 30;
                break;
            case YY_K_BASIC: //0/100/100
                this.data = 0;
                this.call = 100;
                this.message = 100;
                break;

            case YY_K_BGINING: //199/60/60
                this.data = 199;
                this.call = 60;
                this.message = 60;
                break;

            case YY_K_USIM_500:
                this.data = 499;
                this.call = 50;
                this.message = 0;
                break;

            case YY_K_USIM_1:
                this.data = 1024;
                this.call = 100;
                this.message = 0;
                break;
            case YY_K_DONUT:
                // 2560 is 2.5 * 1024, which matches the 2.5GB in this code's label.
                this.data = 2560;
                this.call = 100;
                this.message = 0;
                break;

        }

    }

    @Override
    public String toString() {
        // Returns the label for the stored code, or an empty string for any code the switch does
        // not list.
        switch (type) {
            case YY_K_LTE_1:
                return "여유 K LTE 1GB+";
            case YY_K_LTE_2:
                return "여유 K LTE 2GB+";
            case YY_K_LTE_3:
                return "여유 K LTE 3GB+";
            case YY_K_LTE_6:
                return "여유 K LTE 6GB+";
            case YY_K_LTE_10:
                return "여유 K LTE 10GB+";
            case YY_K_OFFICE_15:
                return "여유 오피스 15GB+";

            case YY_K_DATA_1:
                return "여유 K 데이터 타깃 1GB";
            case YY_K_DATA_2:
                return "여유 K 데이터 타깃 2GB";
            case YY_K_DATA_3:
                return "여유 K 데이터 타깃 3GB";
            case YY_K_DATA_6:
                return "여유 K 데이터 타깃 6GB";
            case YY_K_DATA_15:
                return "여유 K 데이터 타깃 15GB+";
            case YY_K_DATA_30:
                return "여유 K 데이터 타깃 30GB+";


            case YY_K_ORIGIN:
                return "여유 K 오리진";
            case YY_K_BASIC:
                return "여유 K 베이직";
            case YY_K_BGINING:
                return "여유 K 비기닝";

            case YY_K_USIM_500:
                return "여유 K USIM 500MB";
            case YY_K_USIM_1:
                return "여유 K USIM 1GB";
            case YY_K_DONUT:
                return "여유 모두다 도넛 2.5GB";

        }
        return "";
    }

    @Override
    public int getResetDate() {
        return resetDate;
    }

    @Override
    public int getSentMMSWeight() {
        // Every plan code here gets the same weight of 1.
        return 1;
    }

}
