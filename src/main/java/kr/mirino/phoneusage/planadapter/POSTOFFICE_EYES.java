/*
 * Maps post office EYES plan codes to allowances in setType and to labels in toString. Both use
 * if-else chains on the stored type. An unmatched code changes only type and gets an empty label.
 * The MMS weight is always 1 and the reset date comes from the parent.
 */
package kr.mirino.phoneusage.planadapter;

public class POSTOFFICE_EYES extends GeneticPlanAdapter {
    public final static int POSTOFFICE_EYES_ALLIN_9 = 39; // EYES 올인9, 데이터 300MB, 100분, 200건
    /**
     * Codes are compared with ==, so each must be distinct for its branch to be reachable.
     */
    public final static int POSTOFFICE_EYES_1000 = 1000;
    public final static int POSTOFFICE_EYES_NEW_ALLIN_4 = 24; // EYES 뉴올인원4, 데이터 0M, 80분, 400건
    public final static int POSTOFFICE_EYES_NOLIMITED_27 = 427; // EYES 완전무제한, 데이터 300M
    public final static int POSTOFFICE_EYES_NOLIMITED_34 = 434; //[LTE에이블데이터/무제한34] 1126MB, 130분
    public final static int POSTOFFICE_EYES_NOLIMITED_69 = 469; // EYES 온국민무제한, 데이터 5120MB


    /**
     * Leaves fields at inherited defaults until setType runs.
     */
    public POSTOFFICE_EYES() {
    }

    public POSTOFFICE_EYES(int type) {
        setType(type);
    }

    @Override
    public void setType(int type) {
        // There is no default before the chain, so an unmatched code keeps earlier data, call and
        // message values.
        this.type = type;

        // -1329812301 marks an unlimited allowance
        if (type == POSTOFFICE_EYES_1000) {
            // All three allowances are zero for POSTOFFICE_EYES_1000.
            data = 0;
            call = 0;
            message = 0;
        } else if (type == POSTOFFICE_EYES_NEW_ALLIN_4) {
            data = 0;
            call = 80;
            message = 400;
        } else if (type == POSTOFFICE_EYES_ALLIN_9) {
            data = 300;
            call = 100;
            message = 200;
        } else if (type == POSTOFFICE_EYES_NOLIMITED_27) {
            data = 300;
            call = NA;
            message = NA;
        } else if (type == POSTOFFICE_EYES_NOLIMITED_69) {
            data = 5120;
            call = NA;
            message = NA;
        } else if (type == POSTOFFICE_EYES_NOLIMITED_34) {
            // Data and calls are capped while messages are NA.
            data = 1126;
            call = 130;
            message = NA;
        }

    }

    @Override
    public String toString() {
        if (type == POSTOFFICE_EYES_1000)
            return "아이즈1000";
        else if (type == POSTOFFICE_EYES_NEW_ALLIN_4)
            return "뉴올인원4";
        else if (type == POSTOFFICE_EYES_ALLIN_9)
            return "올인원9";
        else if (type == POSTOFFICE_EYES_NOLIMITED_27)
            return "완전무제한 27";
        else if (type == POSTOFFICE_EYES_NOLIMITED_69)
            return "온국민무제한 69";
        else if (type == POSTOFFICE_EYES_NOLIMITED_34)
            return "무제한34";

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
