/*
 * Maps three USIM plan codes, 1 to 3, to their allowances and display names on top of the shared
 * plan adapter base. Any other code leaves the allowances unchanged and gives a null name.
 */
package kr.mirino.phoneusage.planadapter;

public class CJ_HELLO_SKT_USIM extends GeneticPlanAdapter {
    public static final int USIM_23 = 1;
    public static final int USIM_28 = 2;
    public static final int USIM_31 = 3;

    public CJ_HELLO_SKT_USIM() {
    }
    
    public CJ_HELLO_SKT_USIM(int type) {
        setType(type);
    }
    
    @Override
    public void setType(int type) {
        this.type = type;

        switch (type) {
        case USIM_23:
            // 1638 and 2662 match HELLO_39 and HELLO_49 in the LTE adapter, and USIM_31's 5120 is
            // 5 × 1024.
            data = 1638;
            call = 180;
            message = 200;
            break;
        case USIM_28:
            data = 2662;
            call = 250;
            message = 250;
            break;
        case USIM_31:
            data = 5120;
            call = 350;
            message = 350;
            break;
        }
    }
    @Override
    public String toString() {
        switch (type) {
        case USIM_23:
            return "조건없는 USIM LTE 23";
        case USIM_28:
            return "조건없는 USIM LTE 28";
        case USIM_31:
            return "조건없는 USIM LTE 31";
        }
        
        return null;
    }

    @Override
    public int getResetDate() {
        return resetDate;
    }

    @Override
    public int getSentMMSWeight() {
        // The sent MMS weight is fixed at 1.
        return 1;
    }
}
