/*
 * Maps post office 안심, 망내무제한 and 무약정 plan codes to allowances in setType and to labels in
 * toString. Both use if-else chains on the stored type. Some codes are negative, and they are
 * matched with == like the rest. An unmatched code changes only type and gets an empty label,
 * while the MMS weight is always 1.
 */
package kr.mirino.phoneusage.planadapter;

public class POSTOFFICE_GREATE_HUMAN extends GeneticPlanAdapter {
    public final static int POSTOFFICE_LTE_12 = 112;
    /**
     * Negative values are ordinary plan codes here. -2, -1 and -199 must stay distinct from each
     * other and from the positive codes so each branch can be reached.
     */
    public final static int POSTOFFICE_NOT_AGREEMENT_2GB = -2;
    public final static int POSTOFFICE_SAFE_NOT_AGREEMENT = -1;
    public final static int POSTOFFICE_LTE_NORMAL_12 = 312;
    public final static int POSTOFFICE_LTE_NORMAL_5 = 305;
    public final static int POSTOFFICE_LTE_53 = 153;
    public final static int POSTOFFICE_NOLIMITED_33 = 233;
    public final static int POSTOFFICE_NOLIMITED_40 = 240;
    public final static int POSTOFFICE_LTE_NO_LIMITED_75 = 575;
    public final static int POSTOFFICE_NOT_AGREEMENT_99 = -199;  // 무약정 99
    public final static int POSTOFFICE_LTE_8 = 18;
    public static final int POSTOFFICE_LTE_DATA_2G = 402;

    /**
     * Leaves fields at inherited defaults until setType runs.
     */
    public POSTOFFICE_GREATE_HUMAN() {
    }

    public POSTOFFICE_GREATE_HUMAN(int type) {
        setType(type);
    }

    @Override
    public void setType(int type) {
        // Nothing is reset before the chain, so an unmatched code keeps the previous allowances.
        this.type = type;

        // -1329812301 marks an unlimited allowance
        if (type == POSTOFFICE_LTE_53) {
            // POSTOFFICE_LTE_53 and POSTOFFICE_LTE_NORMAL_5 get identical figures; only their
            // labels differ.
            data = 300;
            call = 100;
            message = 100;
        } else if (type == POSTOFFICE_LTE_NORMAL_5) {
            data = 300;
            call = 100;
            message = 100;
        } else if (type == POSTOFFICE_LTE_NO_LIMITED_75) {
            // 8192 is 8 * 1024. Calls are capped at 380 while messages are NA.
            data = 8192;
            call = 380;
            message = NA;
        } else if (type == POSTOFFICE_LTE_NORMAL_12) {
            data = 1024;
            call = 100;
            message = 100;
        } else if (type == POSTOFFICE_LTE_8) {
            data = 600;
            call = 50;
            message = 50;
        } else if (type == POSTOFFICE_NOLIMITED_33) {
            data = 1024;
            call = 130;
            message = NA;
        } else if (type == POSTOFFICE_NOLIMITED_40) {
            // 2 * 1024 evaluates to 2048, the same data figure POSTOFFICE_LTE_DATA_2G writes as a
            // literal.
            data = 2 * 1024;
            call = 180;
            message = NA;
        } else if (type == POSTOFFICE_LTE_12) {
            data = 1024;
            call = 100;
            message = 100;
        } else if (type == POSTOFFICE_LTE_DATA_2G) {
            // A data-only plan, with call and message both zero.
            data = 2048;
            call = 0;
            message = 0;
        } else if (type == POSTOFFICE_SAFE_NOT_AGREEMENT) {
            // No data, with 100 calls and 100 messages.
            data = 0;
            call = 100;
            message = 100;
        } else if (type == POSTOFFICE_NOT_AGREEMENT_99) {
            data = 700;
            call = 100;
            message = 50;
        } else if (type == POSTOFFICE_NOT_AGREEMENT_2GB) {
            data = 2048;
            call = 60;
            message = 60;
        }


    }

    @Override
    public String toString() {
        if (type == POSTOFFICE_LTE_53)
            return "안심 LTE 53";
        else if (type == POSTOFFICE_LTE_NORMAL_5)
            return "안심 LTE 5";
        else if (type == POSTOFFICE_LTE_NORMAL_12)
            return "안심 LTE 12";
        else if (type == POSTOFFICE_LTE_12)
            return "LTE 12";
        else if (type == POSTOFFICE_LTE_8)
            return "LTE 8";
        else if (type == POSTOFFICE_NOLIMITED_33)
            return "망내무제한 33";
        else if (type == POSTOFFICE_NOLIMITED_40)
            return "망내무제한 40";
        else if (type == POSTOFFICE_LTE_DATA_2G)
            return "LTE 데이터선택 2G";
        else if (type == POSTOFFICE_LTE_NO_LIMITED_75)
            return "무제한 75";
        else if (type == POSTOFFICE_SAFE_NOT_AGREEMENT)
            return "안심 무약정";
        else if (type == POSTOFFICE_NOT_AGREEMENT_99)
            return "무약정 99";
        else if (type == POSTOFFICE_NOT_AGREEMENT_2GB)
            return "무약정 2GB";


        // Returned for any code that matches no branch.
        return "";
    }

    @Override
    public int getSentMMSWeight() {
        // Every code here is weighted 1.
        return 1;
    }

    @Override
    public int getResetDate() {
        // Returns the inherited resetDate unchanged.
        return resetDate;
    }
}
