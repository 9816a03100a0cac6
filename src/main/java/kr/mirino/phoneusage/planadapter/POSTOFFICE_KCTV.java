package kr.mirino.phoneusage.planadapter;

/**
 * 요금제별 기본 제공량과 표시 이름
 */
public class POSTOFFICE_KCTV extends GeneticPlanAdapter{

    /**
     * setType and toString test 1, 16 and 20 as literals, so keep them in step with these
     * constants. 16 also names a plan in POSTOFFICE_SEOGYEONG.
     */
    public static final int POSTOFFICE_KCTV_M_LTE_16 = 16;// KCTV M LTE 16

    public static final int POSTOFFICE_KCTV_M_NORMAL = 1;// KCTV M 표준

    public static final int POSTOFFICE_KCTV_M_LTE_DATA_20 = 20;// KCTV M LTE데이터 20

    public POSTOFFICE_KCTV() {
    }

    /**
     * 요금제 초기 설정
     * 
     * @param type
     */
    public POSTOFFICE_KCTV(int type) {
        setType(type);
    }

    @Override
    public int getResetDate() {
        return resetDate;
    }

    @Override
    public void setType(int type) {
        this.type = type;

        // Unmatched types keep the previous data, call and message values.
        if (type == POSTOFFICE_KCTV_M_NORMAL) {
            data = 0;// 데이터 (MB)
            call = 0;// 음성
            message = 50;// 문자
        }
        else if (type == POSTOFFICE_KCTV_M_LTE_16) {
            data = 2560;// 데이터 (MB)
            call = 100;// 음성
            message = 0;// 문자
        }
        else if (type == POSTOFFICE_KCTV_M_LTE_DATA_20) {
            data = 300;// 데이터 (MB)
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
        // Returns an empty string for any type setType does not handle.
        if (type == POSTOFFICE_KCTV_M_NORMAL)
            return "KCTV M 표준";
        else if (type == POSTOFFICE_KCTV_M_LTE_16)
            return "KCTV M LTE 16";
        else if (type == POSTOFFICE_KCTV_M_LTE_DATA_20)
            return "KCTV M LTE데이터 20";
        else
            return "";
    }
}
