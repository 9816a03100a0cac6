/*
 * Maps each integer plan code declared below to its included data in MB, its voice and message
 * allowances, and a display name. setType, called directly or by the one-argument constructor,
 * stores the code in the inherited type field and fills the inherited data, call and message
 * fields. toString reads type again to choose the label. A code names a plan only within this
 * class: 324 here and 324 in POSTOFFICE_SEJONG are different plans.
 */
package kr.mirino.phoneusage.planadapter;

/**
 * 요금제별 기본 제공량과 표시 이름
 */
public class POSTOFFICE_INSCOBEE extends GeneticPlanAdapter{

    /**
     * Codes are distinct within this class, so at most one branch of setType and toString matches
     * any code.
     */
    public static final int POSTOFFICE_AFTER_PAYMENT_1200 = 1200;

    public static final int POSTOFFICE_LTE_25 = 225;// LTE 25

    public static final int POSTOFFICE_LTE_26 = 226;// LTE 26

    public static final int POSTOFFICE_LTE_31 = 231;// LTE 31

    public static final int POSTOFFICE_LTE_250 = 2250;// LTE 250

    public static final int POSTOFFICE_DATA_29 = 329;// 프리데이터중심29

    public static final int POSTOFFICE_LTE_FRIENDSHIP_24 = 324;// 우정 LTE 24

    public static final int POSTOFFICE_LTE_FRIENDSHIP_40 = 340;// 우정 LTE 40

    public static final int POSTOFFICE_LTE_FRIENDSHIP_57 = 357;// 우정 LTE 57

    public POSTOFFICE_INSCOBEE() {
    }

    /**
     * 요금제 초기 설정
     * 
     * @param type
     */
    public POSTOFFICE_INSCOBEE(int type) {
        setType(type);
    }

    @Override
    public int getResetDate() {
        return resetDate;
    }

    @Override
    public void setType(int type) {
        // The code is stored before the branch chain, so a code that matches no branch is still
        // kept, and toString returns the empty string for it.
        this.type = type;

        // An unmatched code leaves data, call and message as they were, which after an earlier
        // setType call means the previous plan's allowances.
        if (type == POSTOFFICE_AFTER_PAYMENT_1200) {
            data = 0;
            call = 0;
            message = 0;
        }
        else if (type == POSTOFFICE_LTE_25) {
            data = 700;// 데이터 (MB)
            call = 50;// 음성
            message = 0;
        }
        else if (type == POSTOFFICE_LTE_250) {
            // 2560 MB equals 2.5 × 1024, and 6144 and 7168 below equal 6 × 1024 and 7 × 1024.
            data = 2560;// 데이터 (MB)
            call = 100;// 음성
            message = NA;// 문자
        }
        else if (type == POSTOFFICE_DATA_29) {
            data = 300;// 데이터 (MB)
            call = NA;// 음성
            message = NA;// 문자
        }
        else if (type == POSTOFFICE_LTE_26) {
            data = 2560;// 데이터 (MB)
            call = 250;// 음성
            message = 250;// 문자
        }
        else if (type == POSTOFFICE_LTE_31) {
            data = 6144;// 데이터 (MB)
            call = 350;// 음성
            message = 350;// 문자
        }
        else if (type == POSTOFFICE_LTE_FRIENDSHIP_24) {
            data = 250;// 데이터 (MB)
            call = 100;// 음성
            message = 0;// 문자
        }
        else if (type == POSTOFFICE_LTE_FRIENDSHIP_40) {
            data = 1536;// 데이터 (MB)
            call = 200;// 음성
            message = 200;// 문자
        }
        else if (type == POSTOFFICE_LTE_FRIENDSHIP_57) {
            data = 7168;// 데이터 (MB)
            call = 100;// 음성
            message = 0;// 문자
        }
    }

    /**
     * Each sent MMS has a constant weight of 1, whatever the plan code.
     */
    @Override
    public int getSentMMSWeight() {
        return 1;
    }

    @Override
    public String toString() {
        if (type == POSTOFFICE_AFTER_PAYMENT_1200)
            return "후불 1200";
        else if (type == POSTOFFICE_LTE_25)
            return "LTE 25";
        else if (type == POSTOFFICE_LTE_250)
            return "LTE 250";
        else if (type == POSTOFFICE_DATA_29)
            return "프리데이터중심29";
        else if (type == POSTOFFICE_LTE_26)
            return "LTE 26";
        else if (type == POSTOFFICE_LTE_31)
            return "LTE 31";
        else if (type == POSTOFFICE_LTE_FRIENDSHIP_24)
            return "우정 LTE24";
        else if (type == POSTOFFICE_LTE_FRIENDSHIP_40)
            return "우정 LTE40";
        else if (type == POSTOFFICE_LTE_FRIENDSHIP_57)
            return "우정 LTE57";
        else
            return "";
    }
}
