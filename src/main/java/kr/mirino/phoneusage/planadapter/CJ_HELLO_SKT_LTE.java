/*
 * Maps LTE plan codes to data, call and message allowances and to display names for the shared
 * plan adapter base. setType and toString both read the type field, so a code outside both
 * switches leaves the allowances as they were and gives a null name.
 */
package kr.mirino.phoneusage.planadapter;

public class CJ_HELLO_SKT_LTE extends GeneticPlanAdapter {
    /**
     * HELLO codes are the price with a 1 appended, e.g. 191 for HELLO_19, and the DATA codes run
     * from 558 to 561. All must differ, since they are case labels in the same switch.
     */
    public static final int HELLO_19 = 191;
    public static final int HELLO_31 = 311;
    public static final int HELLO_37 = 371;
    public static final int HELLO_46 = 461;
    public static final int HELLO_57 = 571;
    public static final int DATA_300 = 558;
    public static final int DATA_1_2G = 559;
    public static final int DATA_6_5G = 560;
    public static final int DATA_11G = 561;
    
    public CJ_HELLO_SKT_LTE() {
    }
    
    public CJ_HELLO_SKT_LTE(int type) {
        setType(type);
    }
    
    @Override
    public void setType(int type) {
        this.type = type;

        switch (type) {
        case HELLO_19:
            data = 150;
            call = 50;
            message = 0;
            break;
        case HELLO_31:
            data = 500;
            call = 60;
            message = 200;
            break;
        case HELLO_37:
            data = 750;
            call = 160;
            message = 200;
            break;
        case HELLO_46:
            data = 1536;
            call = 200;
            message = 200;
            break;
        case HELLO_57:
            data = 2560;
            call = 250;
            message = 250;
            break;
        // Data-only plans set call and message to NA.
        case DATA_300:
            data = 300;
            call = NA;
            message = NA;
            break;
        case DATA_1_2G:
            // Data figures are the names' gigabyte sizes times 1024, with the fraction dropped:
            // 1.2 × 1024 = 1228.8 gives 1228, 6.5 × 1024 = 6656, and 11 × 1024 = 11264.
            data = 1228;
            call = NA;
            message = NA;
            break;
        case DATA_6_5G:
            data = 6656;
            call = NA;
            message = NA;
            break;
        case DATA_11G:
            data = 11264;
            call = NA;
            message = NA;
            break;
        
        }
    }
    @Override
    public String toString() {
        switch (type) {
        case HELLO_19:
            return "헬로LTE 19";
        case HELLO_31:
            return "헬로LTE 31";
        case HELLO_37:
            return "헬로LTE 37";
        case HELLO_46:
            return "헬로LTE 46";
        case HELLO_57:
            return "헬로LTE 57";
        case DATA_300:
            return "The 착한 데이터 300MB";
        case DATA_1_2G:
            return "The 착한 데이터 1.2GB";
        case DATA_6_5G:
            return "The 착한 데이터 6.5GB";
        case DATA_11G:
            return "The 착한 데이터 11GB";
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
