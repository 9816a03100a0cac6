/*
 * Maps three plan codes to call and message allowances and to display names. setType leaves the
 * allowance unchanged for an unknown code.
 */
package kr.mirino.phoneusage.planadapter;

/**
 * 
 * 위너스 후불 요금제
 * 
 */
public class WINNERS_AFTER_PAYMENT extends GeneticPlanAdapter {
    public static final int WELL_SAVE = 1;
    public static final int WELL_BASIC = 2;
    public static final int WELL_PRIMIUM= 3;

    public WINNERS_AFTER_PAYMENT() {
        super();
    }

    public WINNERS_AFTER_PAYMENT(int type) {
        super();
        setType(type);
    }

    public void setType(int type) {
        this.type = type;
        switch (type) {

        case WELL_SAVE:
            // Every tier sets data to 0, a value kept distinct from NA.
            data = 0;
            call = 10;
            message = 20;
            break;
        case WELL_BASIC:
            data = 0;
            call = 30;
            message = 50;
            break;
        case WELL_PRIMIUM:
            data = 0;
            call = 50;
            message = 100;
            break;
        }
    }

    public String toString() {
        switch (this.type) {
        case WELL_SAVE:
            return "WELL 세이브";
        case WELL_BASIC:
            return "WELL 베이직";
        case WELL_PRIMIUM:
            return "WELL 프리미엄";
        }
        // Unknown codes print as an empty string here, not null as in the UMOBI adapters.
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
