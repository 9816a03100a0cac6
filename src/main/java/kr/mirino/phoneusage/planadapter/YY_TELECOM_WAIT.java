/*
 * Maps three plan codes, valued as the numbers in their names, to amounts and labels. It does this
 * through setType and toString, both working on the inherited type field.
 */
package kr.mirino.phoneusage.planadapter;

public class YY_TELECOM_WAIT extends GeneticPlanAdapter{

    public static final int YY_CALL_YY_LTE_52 = 52;
    public static final int YY_CALL_NOLIMITED_359 = 359;
    public static final int YY_CALL_NOLIMITED_469 = 469;

    public YY_TELECOM_WAIT(){
    }

    public YY_TELECOM_WAIT(int type){
        setType(type);
    }

    @Override
    public void setType(int type) {
        this.type = type;
        switch (type){
            // This case repeats the amounts 2662/250/250 and the label of YY_LTE_52 in the LTE
            // adapter, under the same code 52.
            case YY_CALL_YY_LTE_52:
                this.data = 2662;
                this.call = 250;
                this.message = 250;
                break;
            case YY_CALL_NOLIMITED_359:
                // The two later codes both set call and message to NA and differ only in data,
                // 1331 against 3686.
                this.data = 1331;
                this.call = NA; // unlimited
                this.message = NA;
                break;
            case YY_CALL_NOLIMITED_469:
                this.data = 3686;
                this.call = NA;
                this.message = NA;
                break;
        }
    }

    @Override
    public String toString() {
        switch (type) {
            case YY_CALL_YY_LTE_52:
                return "여유 LTE 52";
            case YY_CALL_NOLIMITED_359:
                return "음성무한데이터 35.9";
            case YY_CALL_NOLIMITED_469:
                return "음성무한데이터 46.9";
        }
        // Returns an empty label for any unlisted code.
        return "";
    }

    @Override
    public int getResetDate() {
        return resetDate;
    }

    @Override
    public int getSentMMSWeight() {
        return 1;
    }

}
