/*
 * Maps five data-option plans to data allowances with unlimited calls and messages, and labels
 * each one. The type codes are the sizes shown in the labels: 300 for the 300 option, and 1, 2, 6
 * and 10 for the gigabyte options. setType stores these at 1024 per gigabyte, e.g. LTE_DATA_6
 * becomes 6144.
 */
package kr.mirino.phoneusage.planadapter;

public class SNOWMAN_LTE extends GeneticPlanAdapter {

    public static final int LTE_DATA_300 = 300;
    public static final int LTE_DATA_1 = 1;
    public static final int LTE_DATA_2 = 2;
    public static final int LTE_DATA_6 = 6;
    public static final int LTE_DATA_10 = 10;

    public SNOWMAN_LTE() {
    }

    public SNOWMAN_LTE(int type) {
        setType(type);
    }

    // -1329812301 is the sentinel value for an unlimited allowance
    public void setType(int type) {
        // No field is reset before the chain, so an unmatched type keeps the data, call and
        // message values from any earlier setType call.
        this.type = type;
        if (type == LTE_DATA_300) {
            data = 300;
            call = NA;
            message = NA;
        } else if (type == LTE_DATA_1) {
            data = 1024;
            call = NA;
            message = NA;
        } else if (type == LTE_DATA_2) {
            data = 1024 * 2;
            call = NA;
            message = NA;
        } else if (type == LTE_DATA_6) {
            data = 1024 * 6;
            call = NA;
            message = NA;
        } else if (type == LTE_DATA_10) {
            data = 1024 * 10;
            call = NA;
            message = NA;
        }
    }

    @Override
    public String toString() {
        if (type == LTE_DATA_300) {
            return "LTE 데이터선택 300";
        }
        if (type == LTE_DATA_1) {
            return "LTE 데이터선택 1G";
        }
        if (type == LTE_DATA_2) {
            return "LTE 데이터선택 2G";
        }
        if (type == LTE_DATA_6) {
            return "LTE 데이터선택 6G";
        }
        if (type == LTE_DATA_10) {
            return "LTE 데이터선택 10G";
        }
        // Codes other than the five constants get an empty label.
        return "";
    }

    public int getResetDate() {
        return resetDate;
    }

    @Override
    public int getSentMMSWeight() {
        return 1;
    }

}
