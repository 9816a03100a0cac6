/*
 * Maps ten plan codes, numbered 1 to 10, to data, call and message amounts and to display labels.
 * setType, also run by the type constructor, stores the code in the inherited type field and
 * writes the three amounts, and toString switches on that stored code. No case here uses the NA
 * marker, so every amount is a plain number.
 */
package kr.mirino.phoneusage.planadapter;

public class YY_TELECOM_YY extends GeneticPlanAdapter {

    public static final int YY_ORIGIN = 1;
    public static final int YY_BEGINNING = 2;
    public static final int YY_USIM_500 = 3;
    public static final int YY_5500 = 4;
    public static final int YY_200 = 5;
    public static final int YY_8800 = 6;
    public static final int YY_USIM_1G = 7;
    public static final int YY_ECONOMI = 8;
    public static final int YY_LTE_1G = 9;
    public static final int YY_145 = 10;

    public YY_TELECOM_YY(){
    }

    public YY_TELECOM_YY(int type){
        setType(type);
    }

    @Override
    public void setType(int type) {
        this.type = type;
        // Codes outside 1 to 10 change type but leave data, call and message at their earlier
        // values.
        switch (type){
            case YY_ORIGIN:
                this.data = 92;
                this.call = 30;
                this.message = 30;
                break;
            case YY_BEGINNING:
                this.data = 194;
                this.call = 60;
                this.message = 60;
                break;
            case YY_USIM_500:
                // YY_USIM_500 and YY_8800 share data 491 but differ in call and message: 50/0
                // against 150/50.
                this.data = 491;
                this.call = 50;
                this.message = 0;
                break;
            case YY_5500:
                // YY_5500 and YY_200 give no data and differ only in call and message, 100 against
                // 200.
                this.data = 0;
                this.call = 100;
                this.message = 100;
                break;
            case YY_200:
                this.data = 0;
                this.call = 200;
                this.message = 200;
                break;
            case YY_8800:
                this.data = 491;
                this.call = 150;
                this.message = 50;
                break;
            case YY_USIM_1G:
                // YY_USIM_1G and YY_LTE_1G both get 1024 data. The USIM case has call 50 and
                // message 0, while the LTE case has 200 and 100.
                this.data = 1024;
                this.call = 50;
                this.message = 0;
                break;
            case YY_ECONOMI:
                this.data = 696;
                this.call = 100;
                this.message = 50;
                break;
            case YY_LTE_1G:
                this.data = 1024;
                this.call = 200;
                this.message = 100;
                break;
            case YY_145:
                // 2560 is 2.5 * 1024. This case sets the same 2560/100/0 amounts as YY_K_DONUT in
                // the KT adapter.
                this.data = 2560;
                this.call = 100;
                this.message = 0;
                break;

        }
    }

    @Override
    public String toString() {
        switch (type) {
            case YY_ORIGIN:
                return "여유 오리진";
            case YY_BEGINNING:
                return "여유 비기닝";
            case YY_USIM_500:
                return "여유 USIM 500MB";
            case YY_5500:
                return "여유 5500";
            case YY_200:
                return "여유 200";
            case YY_8800:
                return "여유 8800";
            case YY_USIM_1G:
                return "여유 USIM 1GB";
            case YY_ECONOMI:
                return "여유 이코노미";
            case YY_LTE_1G:
                return "여유 LTE1G";
            case YY_145:
                return "여유 145";
        }
        // Returns an empty label for codes outside the ten cases.
        return "";
    }

    @Override
    public int getResetDate() {
        return resetDate;
    }

    @Override
    public int getSentMMSWeight() {
        // Gives the same weight of 1 for every code.
        return 1;
    }


}
