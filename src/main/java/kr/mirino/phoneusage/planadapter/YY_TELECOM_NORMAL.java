/*
 * Holds the amounts and label for two plan codes. setType, also called by the type constructor,
 * stores the code and fills the inherited data, call and message fields. toString maps the same
 * stored code to a label.
 */
package kr.mirino.phoneusage.planadapter;

public class YY_TELECOM_NORMAL extends GeneticPlanAdapter{

    public static final int YY_FRIK = 1;
    public static final int YY_DONUT = 2;

    public YY_TELECOM_NORMAL() {
    }

    public YY_TELECOM_NORMAL(int type){
        setType(type);
    }

    @Override
    public void setType(int type) {
        this.type = type;
        // Any code other than 1 or 2 changes type but keeps the previous amounts.
        switch (type) {
            case YY_FRIK:
                // 여유괴짜 : 0/10/0
                this.data = 0;
                this.call = 10;
                this.message = 0;
                break;
            case YY_DONUT:
                // 여유도넛 : 92/100/100
                this.data = 92;
                this.call = 100;
                this.message = 100;
                break;
        }
    }

    @Override
    public String toString() {
        switch (type) {
            case YY_FRIK:
                return "여유괴짜";
            case YY_DONUT:
                return "여유도넛";
        }
        // Returns an empty label for codes outside the two cases.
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
