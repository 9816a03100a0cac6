package kr.mirino.phoneusage.planadapter;

/**
 * 요금제별 기본 제공량과 표시 이름
 */
public class POSTOFFICE_WINNERS extends GeneticPlanAdapter{

    public static final int POSTOFFICE_WELL_THE = 1;// WELL 더555

    public static final int POSTOFFICE_WELL_LTE_935 = 2;// WELL LTE935

    /**
     * 240 also names a POSTOFFICE_UNICOMS plan, so codes must be distinct only within this class.
     */
    public static final int POSTOFFICE_WELL_40 = 240;// WELL 40

    public static final int POSTOFFICE_WELL_90 = 290;// WELL 90

    public static final int POSTOFFICE_ALLIN_33 = 33;// WELL 올인 33

    public static final int POSTOFFICE_LTE_130 = 2130;// WELL LTE 130

    public static final int POSTOFFICE_WELL_440 = 2440;// WELL 440

    public static final int POSTOFFICE_LTE_198 = 2198;// WELL LTE 198

    /**
     * The digits in these names differ from the values (POSTOFFICE_WELL_DATA_299 holds 1229).
     * setType and toString go by the value.
     */
    public static final int POSTOFFICE_WELL_DATA_299 = 1229;// WELL 데이터 299

    public static final int POSTOFFICE_WELL_DATA_249 = 1249;// WELL 데이터 249

    public static final int POSTOFFICE_WELL_DATA_209 = 1209;// WELL 데이터 209

    public static final int POSTOFFICE_WELL_DATA_349 = 1349;// WELL 데이터 349

    public static final int POSTOFFICE_WELL_DATA_198 = 1198;// WELL 데이터198

    public POSTOFFICE_WINNERS() {
    }

    /**
     * 요금제 초기 설정
     * 
     * @param type
     */
    public POSTOFFICE_WINNERS(int type) {
        setType(type);
    }

    @Override
    public int getResetDate() {
        return resetDate;
    }

    @Override
    public void setType(int type) {
        this.type = type;

        // The branches here are in no particular order, and toString tests them in another order.
        // That is harmless only because each test is an exact match on a distinct code. Unmatched
        // types keep the earlier allowances.
        if (type == POSTOFFICE_WELL_DATA_249) {
            data = 1024;// 데이터 (MB)
            call = NA;// 음성
            message = NA;// 문자
        }
        else if (type == POSTOFFICE_WELL_90) {
            data = 500;// 데이터 (MB)
            call = 100;// 음성
            message = 100;// 문자
        }
        else if (type == POSTOFFICE_WELL_40) {
            // 240 and 2440 set identical allowances: 0 MB, 60 voice and 100 messages. Only
            // toString tells them apart.
            data = 0;// 데이터 (MB)
            call = 60;// 음성
            message = 100;// 문자
        }
        else if (type == POSTOFFICE_WELL_DATA_209) {
            data = 300;// 데이터 (MB)
            call = NA;// 음성
            message = NA;// 문자
        }
        else if (type == POSTOFFICE_ALLIN_33) {
            data = 1536;// 데이터 (MB)
            call = 185;// 음성
            message = NA;// 문자
        }
        else if (type == POSTOFFICE_LTE_130) {
            data = 1024;// 데이터 (MB)
            call = 100;// 음성
            message = 100;// 문자
        }
        else if (type == POSTOFFICE_WELL_DATA_299) {
            data = 2048;// 데이터 (MB)
            call = NA;// 음성
            message = NA;// 문자
        }
        else if (type == POSTOFFICE_WELL_DATA_349) {
            data = 3072;// 데이터 (MB)
            call = NA;// 음성
            message = NA;// 문자
        }
        else if (type == POSTOFFICE_WELL_440) {
            data = 0;// 데이터 (MB)
            call = 60;// 음성
            message = 100;// 문자
        }
        else if (type == POSTOFFICE_WELL_DATA_198) {
            data = 300;// 데이터 (MB)
            call = 30;// 음성
            message = 0;// 문자
        }
        else if (type == POSTOFFICE_LTE_198) {
            // 3072 MB is 3 × 1024. This plan sets both call and message to 0.
            data = 3072;// 데이터 (MB)
            call = 0;// 음성
            message = 0;// 문자
        }
        else if (type == POSTOFFICE_WELL_THE) {
            data = 500;// 데이터 (MB)
            call = 50;// 음성
            message = 50;// 문자
        }
        else if (type == POSTOFFICE_WELL_LTE_935) {
            data = 1024;// 데이터 (MB)
            call = 50;// 음성
            message = 0;// 문자
        }
    }

    @Override
    public int getSentMMSWeight() {
        return 1;
    }

    @Override
    public String toString() {
        // Returns an empty string for codes setType does not handle.
        if (type == POSTOFFICE_WELL_DATA_249)
            return "WELL 데이터 249";
        else if (type == POSTOFFICE_WELL_40)
            return "WELL 40";
        else if (type == POSTOFFICE_WELL_90)
            return "WELL 90";
        else if (type == POSTOFFICE_WELL_DATA_209)
            return "WELL 데이터 209";
        else if (type == POSTOFFICE_ALLIN_33)
            return "WELL 올인 33";
        else if (type == POSTOFFICE_LTE_130)
            return "WELL LTE 130";
        else if (type == POSTOFFICE_WELL_DATA_299)
            return "WELL 데이터 299";
        else if (type == POSTOFFICE_WELL_DATA_349)
            return "WELL 데이터 349";
        else if (type == POSTOFFICE_WELL_440)
            return "WELL 440";
        else if (type == POSTOFFICE_WELL_DATA_198)
            return "WELL 데이터198";
        else if (type == POSTOFFICE_LTE_198)
            return "WELL LTE 198";
        else if (type == POSTOFFICE_WELL_THE)
            return "WELL 더555";
        else if (type == POSTOFFICE_WELL_LTE_935)
            return "WELL LTE935";
        else
            return "";
    }
}
