/*
 * Maps each plan code to its monthly data, call and message allowance and to a display name.
 * setType writes the allowance into the inherited data, call and message fields. toString looks
 * the same code up again, so a code must appear in both switches to be fully supported. The
 * one-argument constructor runs setType; the no-argument one leaves the fields at their inherited
 * defaults.
 */
package kr.mirino.phoneusage.planadapter;

/**
 * 
 * U+ LTE 요금제
 * 
 */
public class UMOBI_LTE extends GeneticPlanAdapter {
    
    /**
     * Codes are only switch keys and need not match their names: LTE_SAVING_3 is 2 and
     * LTE_SAVING_6 is 3. Each value must stay distinct from every other here, since duplicate case
     * labels do not compile.
     */
    public static final int LTE_SAVING_1 = 1;
    public static final int LTE_SAVING_3 = 2;
    public static final int LTE_SAVING_6 = 3;
    public static final int LTE_SAVING_11 = 11;
    public static final int LTE28 = 28;
    public static final int LTE30 = 30;
    public static final int LTE32 = 32;
    public static final int LTE40 = 40;
    public static final int LTE42 = 42;
    public static final int LTE50 = 50;
    public static final int LTE52 = 52;
    public static final int LTE60 = 60;
    public static final int LTE70 = 70;

    /**
     * These codes sit outside the 1 to 70 range used above, so they cannot collide with those
     * tiers.
     */
    public static final int LTE_LOG_19 = 419;
    public static final int LTE_DATA_PLUS_1_5G = 515;
    public static final int LTE_DATA_PLUS_4_5G = 545;
    public static final int LTE_DATA_295 = 2295;
    public static final int LTE_DATA_19 = 219;
    public static final int LTE_DATA_11G = 311;

    public static final int DATA_289 = 289;
    public static final int VOICE_329 = 329;
    public static final int VOICE_NO_LIMITED_369 = 1369;
    public static final int VOICE_NO_LIMITED_459= 1459;
    
    public UMOBI_LTE() {
        super();
    }

    public UMOBI_LTE(int type) {
        super();
        setType(type);
    }

    public void setType(int type) {
        this.type = type;
        // There is no default case, so an unknown code stores the type but keeps whatever data,
        // call and message held before.
        switch (type) {

        case LTE_DATA_295:
            // Data amounts match the toString labels at 1024 per gigabyte, e.g. 2.5G is 2560 and
            // 11G is 11 × 1024 = 11264.
            data = 2560;
            call = 100;
            message = 0;
            break;
        case LTE_DATA_11G:
            data = 11264;
            call = 300;
            message = 0;
            break;
        case LTE_DATA_PLUS_4_5G:
            data = 4608;
            call = 150;
            message = 0;
            break;
        case LTE_DATA_PLUS_1_5G:
            data = 1536;
            call = 100;
            message = 0;
            break;
        case LTE_DATA_19:
            data = 700;
            call = 50;
            message = 0;
            break;
        case LTE_LOG_19:
            data = 250;
            call = 100;
            message = 0;
            break;
        case LTE70:
            data = 10240;
            call = 500;
            message = 450;
            break;
        case LTE60:
            data = 6144;
            call = 350;
            message = 350;
            break;
        case LTE52:
            data = 2150;
            call = 195;
            // The 망내 tiers (LTE32, LTE42, LTE52) keep message at NA rather than a count.
            message = NA;
            break;
        case LTE50:
            data = 2560;
            call = 250;
            message = 250;
            break;
        case LTE42:
            data = 1433;
            call = 140;
            message = NA;
            break;
        case LTE40:
            data = 1536;
            call = 200;
            message = 200;
            break;
        case LTE32:
            data = 750;
            call = 110;
            message = NA;
            break;
        case LTE_SAVING_11:
            data = 11264;
            call = 300;
            message = 50;
            break;
        // LTE30 and LTE28 carry identical allowances; only their toString labels differ.
        case LTE30:
            data = 750;
            call = 160;
            message = 200;
            break;            
        case LTE28:
            data = 750;
            call = 160;
            message = 200;
            break;
        case LTE_SAVING_6:
            data = 6144;
            call = 250;
            message = 50;
            break;
        case LTE_SAVING_3:
            data = 3072;
            call = 200;
            message = 50;
            break;
        case LTE_SAVING_1:
            data = 1024;
            call = 100;
            message = 50;
            break;
            
        case DATA_289:
            // These four codes give only a data amount; call and message are NA. The figures
            // follow the labels at 1024 per gigabyte, e.g. 1.3 × 1024 rounded down is 1331.
            data = 300;
            call = NA;
            message = NA;
            break;
        case VOICE_329:
            data = 1331;
            call = NA;
            message = NA;
            break;
        case VOICE_NO_LIMITED_369:
            data = 2355;
            call = NA;
            message = NA;
            break;
        case VOICE_NO_LIMITED_459:
            data = 6758;
            call = NA;
            message = NA;
            break;
        }
    }

    /**
     * Returns null for a code with no label, including any code setType does not know.
     */
    public String toString() {
        switch (this.type) {
        case DATA_289:
            return "데이터 300M";
        case VOICE_329:
            return "데이터 1.3G";
        case VOICE_NO_LIMITED_369:
            return "데이터 2.3G";
        case VOICE_NO_LIMITED_459:
            return "데이터 6.6G";
        case LTE_LOG_19:
            return "로그 LTE 19";
        case LTE32:
            return "로그 망내 LTE 32";
        case LTE42:
            return "로그 망내 LTE 42";
        case LTE52:
            return "로그 망내 LTE 52";
        case LTE_DATA_PLUS_1_5G:
            return "데이터 플러스 1.5G";
        case LTE_DATA_PLUS_4_5G:
            return "데이터 플러스 4.5G";
        case LTE_DATA_295:
            return "데이터플러스 2.5G";
        case LTE_DATA_19:
            return "데이터플러스 700M";
        case LTE_DATA_11G:
            return "데이터 11G";
        case LTE40:
            return "로그 LTE 40";
        case LTE50:
            return "로그 LTE 50";
        case LTE60:
            return "로그 LTE 60";
        case LTE70:
            return "로그 LTE 70";
        case LTE30:
            return "로그 LTE 30";
        case LTE28:
            return "복지 LTE 28";
        case LTE_SAVING_6:
            return "가성비 6";
        case LTE_SAVING_3:
            return "가성비 3";
        case LTE_SAVING_1:
            return "가성비 1";
        case LTE_SAVING_11:
            return "가성비 11";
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
