/*
 * Maps post office A and 알뜰유심 plan codes to allowances in setType and to labels in toString. Both
 * use if-else chains on the stored type. An unmatched code changes only type and gets an empty
 * label.
 */
package kr.mirino.phoneusage.planadapter;

public class POSTOFFICE_ENEX extends GeneticPlanAdapter {
    /**
     * These values are compared with == rather than used as switch labels, so a duplicate would
     * compile and only its first branch would match.
     */
    public static final int POSTOFFICE_A_ZERO = 10000;
    public static final int POSTOFFICE_A_2500 = 12500;
    public static final int POSTOFFICE_A_6000 = 16000;

    public static final int POSTOFFICE_LTE_USIM_209 = 2209; //알뜰유심209
    public static final int POSTOFFICE_LTE_USIM_299 = 2229; //알뜰유심299
    public static final int POSTOFFICE_LTE_USIM_429 = 2429; //알뜰유심429

    /**
     * Leaves fields at inherited defaults until setType runs.
     */
    public POSTOFFICE_ENEX() {
    }

    public POSTOFFICE_ENEX(int type) {
        setType(type);
    }

    @Override
    public void setType(int type) {
        // Nothing is reset before the chain, so an unmatched code keeps earlier allowances.
        this.type = type;

        // -1329812301 marks an unlimited allowance
        if (type == POSTOFFICE_A_ZERO) {
            data = 0;
            call = 50;
            message = 0;
        } else if (type == POSTOFFICE_A_2500) {
            data = 0;
            call = 100;
            message = 400;
        } else if (type == POSTOFFICE_A_6000) {
            data = 500;
            call = 230;
            message = 100;
        } else if (type == POSTOFFICE_LTE_USIM_209) {
            data = 300;
            call = NA;
            message = NA;
        } else if (type == POSTOFFICE_LTE_USIM_299) {
            data = 2048;
            call = NA;
            message = NA;
        } else if (type == POSTOFFICE_LTE_USIM_429) {
            // This is the only plan in these adapters whose data is set to NA rather than a
            // number.
            data = NA;
            call = NA;
            message = NA;
        }
    }

    @Override
    public String toString() {
        if (type == POSTOFFICE_A_ZERO)
            return "A ZERO";
        else if (type == POSTOFFICE_A_2500)
            return "A 2500";
        else if (type == POSTOFFICE_A_6000)
            return "A 6000";
        else if (type == POSTOFFICE_LTE_USIM_209)
            return "LTE데이터 알뜰유심209";
        else if (type == POSTOFFICE_LTE_USIM_299)
            return "LTE데이터 알뜰유심299";
        else if (type == POSTOFFICE_LTE_USIM_429)
            return "LTE데이터 알뜰유심429";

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
