/*
 * Maps a plan code to data, call and message amounts and a display label. The constructor or
 * setType stores the code in the inherited type field and fills the amounts, and toString switches
 * on the stored code. Code values repeat the numbers in the constant names, except
 * YY_LTE_PRIMIRUM, which is 999.
 */
package kr.mirino.phoneusage.planadapter;

public class YY_TELECOM_LTE extends GeneticPlanAdapter{

    public static final int YY_LTE_7G = 7;
    public static final int YY_LTE_42 = 42;
    public static final int YY_LTE_52 = 52;
    public static final int YY_LTE_62 = 62;
    public static final int YY_LTE_72 = 72;
    public static final int YY_LTE_85 = 85;
    public static final int YY_LTE_100 = 100;
    public static final int YY_LTE_PRIMIRUM = 999;

    public YY_TELECOM_LTE(){
    }

    public YY_TELECOM_LTE(int type){
        setType(type);
    }


    @Override
    public void setType(int type) {
        this.type = type;
        switch (type){
            case YY_LTE_7G:
                // YY_LTE_7G is the only case here with message 0, and its data is 7 * 1024 = 7168.
                this.data = 7 * 1024;
                this.call = 100;
                this.message = 0;
                break;
            // From 42 to 100 all three amounts rise with the code, ending at 20 * 1024 = 20480
            // data, 1200 call and 1000 message.
            case YY_LTE_42:
                this.data = 1536;
                this.call = 200;
                this.message = 200;
                break;
            case YY_LTE_52:
                this.data = 2662;
                this.call = 250;
                this.message = 250;
                break;
            case YY_LTE_62:
                this.data = 6 * 1024;
                this.call = 350;
                this.message = 350;
                break;
            case YY_LTE_72:
                this.data = 10 * 1024;
                this.call = 500;
                this.message = 450;
                break;
            case YY_LTE_85:
                this.data = 14 * 1024;
                this.call = 750;
                this.message = 650;
                break;
            case YY_LTE_100:
                this.data = 20 * 1024;
                this.call = 1200;
                this.message = 1000;
                break;
            case YY_LTE_PRIMIRUM:
                this.data = 11 * 1024;
                this.call = 300;
                this.message = 50;
                break;
        }
    }

    @Override
    public String toString() {
        // Any unlisted code falls through to the empty string below.
        switch (type) {
            case YY_LTE_7G:
                return "여유 LTE 7G";
            case YY_LTE_42:
                return "여유 LTE 42";
            case YY_LTE_52:
                return "여유 LTE 52";
            case YY_LTE_62:
                return "여유 LTE 62";
            case YY_LTE_72:
                return "여유 LTE 72";
            case YY_LTE_85:
                return "여유 LTE 85";
            case YY_LTE_100:
                return "여유 LTE 100";
            case YY_LTE_PRIMIRUM:
                return "여유 프리미엄";
        }
        return "";
    }

    @Override
    public int getResetDate() {
        return resetDate;
    }

    @Override
    public int getSentMMSWeight() {
        // Returns a constant weight of 1 for every plan code.
        return 1;
    }

}
