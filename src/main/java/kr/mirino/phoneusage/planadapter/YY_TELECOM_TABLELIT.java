/*
 * Maps three plan codes to data-only allowances, with call and message both set to 0, and to
 * display labels. setType fills the inherited fields, and toString switches on the stored type.
 */
package kr.mirino.phoneusage.planadapter;

public class YY_TELECOM_TABLELIT extends GeneticPlanAdapter{

    public static final int YY_TAB_10G = 1;
    public static final int YY_TAB_20G = 2;
    public static final int YY_TAB_25G = 3;

    public YY_TELECOM_TABLELIT() {
    }

    public YY_TELECOM_TABLELIT(int type){
        setType(type);
    }

    @Override
    public void setType(int type) {
        // An unlisted code updates type but leaves the amounts untouched.
        this.type = type;
        switch (type){
            case YY_TAB_10G:
                // Data follows the label at 1024 per G, giving 10 * 1024 = 10240, 20 * 1024 =
                // 20480 and 25 * 1024 = 25600.
                this.data = 10 * 1024;
                this.call = 0;
                this.message = 0;
                break;
            case YY_TAB_20G:
                this.data = 20 * 1024;
                this.call = 0;
                this.message = 0;
                break;
            case YY_TAB_25G:
                this.data = 25 * 1024;
                this.call = 0;
                this.message = 0;
                break;
        }
    }

    @Override
    public String toString() {
        switch (type) {
            case YY_TAB_10G:
                return "여유 데이터중심 10G";
            case YY_TAB_20G:
                return "여유 데이터중심 20G";
            case YY_TAB_25G:
                return "여유 데이터중심 25G+";
        }
        // Unlisted codes give an empty label.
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
