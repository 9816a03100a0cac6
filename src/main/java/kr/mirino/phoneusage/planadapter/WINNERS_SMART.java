/*
 * Maps five plan codes to data, call and message allowances and display names. setType writes the
 * inherited fields, and toString looks the name up by the same code. Codes outside the five keep
 * the previous allowance and print as an empty string.
 */
package kr.mirino.phoneusage.planadapter;

/**
 * 
 * 위너스 스마트 요금제
 * 
 */
public class WINNERS_SMART extends GeneticPlanAdapter {
    /**
     * Code values equal the number in each label, e.g. 23 prints as "WELL 스마트23". They must stay
     * distinct because they are switch keys.
     */
    public static final int WELL_SMART_16 = 16;
    public static final int WELL_SMART_23 = 23;
    public static final int WELL_SMART_29 = 29;
    public static final int WELL_ALLIN_33 = 33;
    public static final int WELL_ALLIN_99 = 99;

    public WINNERS_SMART() {
        super();
    }

    public WINNERS_SMART(int type) {
        super();
        setType(type);
    }

    public void setType(int type) {
        this.type = type;
        switch (type) {

        case WELL_SMART_16:
            data = 100;
            call = 50;
            message = 100;
            break;
        case WELL_SMART_23:
            data = 500;
            call = 90;
            message = 120;
            break;
        case WELL_SMART_29:
            data = 1000;
            call = 100;
            message = 150;
            break;
        case WELL_ALLIN_33:
            data = 1536;
            call = 185;
            // From WELL_ALLIN_33 up, message is NA instead of a count, and WELL_ALLIN_99 sets all
            // three to NA.
            message = NA;
            break;
        case WELL_ALLIN_99:
            data = NA;
            call = NA;
            message = NA;
            break;
        }
    }

    public String toString() {
        switch (this.type) {
        case WELL_SMART_16:
            return "WELL 스마트16";
        case WELL_SMART_23:
            return "WELL 스마트23";
        case WELL_SMART_29:
            return "WELL 스마트29";
        case WELL_ALLIN_33:
            return "WELL 올인33";
        case WELL_ALLIN_99:
            return "WELL 올인99";
        }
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
