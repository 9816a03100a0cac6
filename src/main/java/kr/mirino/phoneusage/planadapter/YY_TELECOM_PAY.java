/*
 * Maps five plan codes to data, call and message amounts and to display labels. setType, used by
 * the type constructor, writes the inherited fields, and toString reads back the stored type. Four
 * of the five plans set call and message to the inherited NA marker. data takes one of two values,
 * 296 or 11 * 1024 = 11264.
 */
package kr.mirino.phoneusage.planadapter;

public class YY_TELECOM_PAY extends GeneticPlanAdapter {

    /**
     * 기본 안심선불요금제
     */

    public static final int YY_PAY_LITE = 1;
    public static final int YY_PAY_PLUS = 2;
    public static final int YY_PAY_PRIMIUM = 3;
    public static final int YY_PAY_GLOBAL_PLUS = 4;
    public static final int YY_PAY_GLOBAL_S = 5;

    public YY_TELECOM_PAY(){
    }

    public YY_TELECOM_PAY(int type){
        setType(type);
    }

    @Override
    public void setType(int type) {
        this.type = type;
        // A code with no case leaves the amounts unchanged while type still moves to it.
        switch (type){
            case YY_PAY_LITE:
                // YY_PAY_LITE and YY_PAY_PLUS share data 296 and differ only in whether call and
                // message are capped at 300 or set to NA.
                this.data = 296;
                this.call = 300;
                this.message = 300;
                break;
            case YY_PAY_PLUS:
                this.data = 296;
                this.call = NA; // unlimited
                this.message = NA;
                break;
            case YY_PAY_PRIMIUM:
                this.data = 11 * 1024;
                this.call = NA;
                this.message = NA;
                break;
            case YY_PAY_GLOBAL_PLUS:
                this.data = 296;
                this.call = NA;
                this.message = NA;
                break;
            case YY_PAY_GLOBAL_S:
                this.data = 11 * 1024;
                this.call = NA;
                this.message = NA;
                break;

        }
    }

    @Override
    public String toString() {
        switch (type) {
            case YY_PAY_LITE:
                return "New 안심 선불 라이트";
            case YY_PAY_PLUS:
                return "New 안심 선불 플러스";
            // YY_PAY_PRIMIUM and YY_PAY_GLOBAL_S carry identical amounts, so only the label tells
            // them apart.
            case YY_PAY_PRIMIUM:
                return "글로벌 선불 프리미엄";
            case YY_PAY_GLOBAL_PLUS:
                return "글로벌 선불 플러스";
            case YY_PAY_GLOBAL_S:
                return "선불 데이터 스페셜";
        }
        return "";
    }

    @Override
    public int getResetDate() {
        return resetDate;
    }

    @Override
    public int getSentMMSWeight() {
        // Returns a weight of 1 regardless of the plan code.
        return 1;
    }

}
