/*
 * Holds the allowance table for the USIM plans. setType copies a code's data, call and message
 * into the inherited fields, and toString gives that code's display name. Codes absent from
 * setType keep the prior allowance, and codes absent from toString yield null.
 */
package kr.mirino.phoneusage.planadapter;

/**
 * 
 * U+ USIM 요금제
 * 
 */
public class UMOBI_USIM extends GeneticPlanAdapter {
    // U+ USIM 요금제
    public static final int LTE21 = 21;
    /**
     * Values are switch keys only. Families are kept apart by range: 1 to 11 for saving plans, 21
     * to 31 for LTE, 210 and 260 for in-network, 411 to 466 and 4300/4700 for data plans. Each
     * must stay unique because both switches use them as case labels.
     */
    public static final int LTE26 = 26;
    public static final int LTE31 = 31;
    public static final int INNETWORK_LTE21 = 210;
    public static final int INNETWORK_LTE26 = 260;
    public static final int USIM_DATA_SAVING_1 = 1;
    public static final int USIM_DATA_SAVING_3 = 3;
    public static final int USIM_DATA_SAVING_6 = 6;
    public static final int USIM_DATA_SAVING_11 = 11;
    public static final int USIM_DATA_300 = 4300;
    public static final int USIM_DATA_PLUS_700 = 4700;
    
    public static final int USIM_DATA_6_6G = 466;
    public static final int USIM_DATA_2_3G = 423;
    public static final int USIM_DATA_1_3G = 413;
    public static final int USIM_DATA_11G = 411;
    
    public UMOBI_USIM() {
        super();
    }

    public UMOBI_USIM(int type) {
        super();
        setType(type);
    }

    public void setType(int type) {
        this.type = type;
        switch (type) {

        case USIM_DATA_PLUS_700:
            data = 700;
            // This plan sets call and message to 0, whereas USIM_DATA_300 below uses NA; the two
            // values are distinct.
            call = 0;
            message = 0;
            break;
        case USIM_DATA_300:
            data = 300;
            call = NA;
            message = NA;
            break;
        case USIM_DATA_11G:
            // Data amounts follow the label at 1024 per gigabyte, e.g. 11 × 1024 = 11264, and 2.3
            // × 1024 rounded down gives 2355.
            data = 11264;
            call = NA;
            message = NA;
            break;
        case USIM_DATA_1_3G:
            data = 1331;
            call = NA;
            message = NA;
            break;
        case USIM_DATA_2_3G:
            data = 2355;
            call = NA;
            message = NA;
            break;
        case USIM_DATA_6_6G:
            data = 6758;
            call = NA;
            message = NA;
            break;
        case INNETWORK_LTE26:
            // The in-network plans carry the same data, call and NA message as the UMOBI_LTE 망내
            // tiers LTE52 and LTE42.
            data = 2150;
            call = 195;
            message = NA;
            break;
        case INNETWORK_LTE21:
            data = 1433;
            call = 140;
            message = NA;
            break;
        case LTE31:
            data = 6144;
            call = 350;
            message = 350;
            break;
        case LTE26:
            data = 2560;
            call = 250;
            message = 250;
            break;
        case LTE21:
            data = 1536;
            call = 200;
            message = 200;
            break;
        case USIM_DATA_SAVING_11:
            data = 11264;
            call = 300;
            message = 50;
            break;
        case USIM_DATA_SAVING_6:
            data = 6144;
            call = 250;
            message = 50;
            break;
        case USIM_DATA_SAVING_3:
            data = 3072;
            call = 200;
            message = 50;
            break;
        case USIM_DATA_SAVING_1:
            data = 1024;
            call = 100;
            message = 50;
            break;
        }
    }

    public String toString() {
        switch (this.type) {
        case USIM_DATA_300:
            return "유심 데이터 300M";
        case USIM_DATA_1_3G:
            return "유심 데이터 1.3G";
        case USIM_DATA_2_3G:
            return "유심 데이터 2.3G";
        case USIM_DATA_6_6G:
            return "유심 데이터 6.6G";
        case INNETWORK_LTE21:
        case INNETWORK_LTE26:
            // In-network codes are ten times the shown number, so 260 / 10 prints "망내 USIM LTE
            // 26".
            return "망내 USIM LTE " + (type / 10);
        case LTE21:
        case LTE26:
        case LTE31:
            // Plain LTE codes print unchanged, e.g. 21 gives "USIM LTE 21".
            return "USIM LTE " + type;
        case USIM_DATA_SAVING_6:
            return "유심 가성비 6";
        case USIM_DATA_SAVING_3:
            return "유심 가성비 3";
        case USIM_DATA_SAVING_1:
            return "유심 가성비 1";
        case USIM_DATA_SAVING_11:
            return "유심 가성비 11";
        case USIM_DATA_PLUS_700:
            return "유심 데이터플러스 700M";
        case USIM_DATA_11G:
            return "유심 데이터 11G+";
        }
        return null;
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
