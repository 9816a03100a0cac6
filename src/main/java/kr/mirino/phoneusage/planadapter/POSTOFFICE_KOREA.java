/*
 * Gives each integer plan code declared below its included data in MB, its voice and message
 * allowances, and a display name. The one-argument constructor calls setType, which stores the
 * code in the inherited type field and fills the inherited data, call and message fields from one
 * if-else chain. toString branches on the same type field for the label. The no-argument
 * constructor assigns nothing, so setType has to run before these fields describe a plan.
 */
package kr.mirino.phoneusage.planadapter;

/**
 * 요금제별 기본 제공량과 표시 이름
 */
public class POSTOFFICE_KOREA extends GeneticPlanAdapter{

    public static final int POSTOFFICE_WELFARE = 1000;// 나누미복지

    public static final int POSTOFFICE_LTE_24 = 224;// 마이LTE24

    public static final int POSTOFFICE_NORMAL_19 = 319;// 마이순액19

    public static final int POSTOFFICE_NOLIMITED_369 = 4369;// 마이음성무제한데이터36.9

    public static final int POSTOFFICE_NOLIMITED_419 = 4419;// 마이음성무제한데이터41.9

    public static final int POSTOFFICE_NOLIMITED_459 = 4459;// 마이음성무제한데이터45.9

    /**
     * This plan has the same allowances as POSTOFFICE_MY_SOON_295 (2560 MB, 100 voice, 0
     * messages), so only the code and the toString label tell the two apart.
     */
    public static final int POSTOFFICE_LTE_295 = 2295;// 마이순액29.5(LTE)

    public static final int POSTOFFICE_MY_SOON_295 = 3295;// 마이 순액29.5

    public static final int POSTOFFICE_MY_DATA_SELECTED_11 = 411;// 마이데이터선택11G

    public POSTOFFICE_KOREA() {
    }

    /**
     * 요금제 초기 설정
     * 
     * @param type
     */
    public POSTOFFICE_KOREA(int type) {
        setType(type);
    }

    /**
     * Returns the inherited resetDate unchanged, because no method here assigns it.
     */
    @Override
    public int getResetDate() {
        return resetDate;
    }

    @Override
    public void setType(int type) {
        // The code is kept even when no branch matches, and then the allowances keep their prior
        // values and toString gives the empty string.
        this.type = type;

        if (type == POSTOFFICE_WELFARE) {
            data = 0;// 데이터 (MB)
            call = 0;// 음성
            message = 0;// 문자
        }
        else if (type == POSTOFFICE_LTE_24) {
            data = 250;// 데이터 (MB)
            call = 100;// 음성
            message = 0;// 문자
        }
        else if (type == POSTOFFICE_NORMAL_19) {
            data = 700;// 데이터 (MB)
            call = 50;// 음성
            message = 0;// 문자
        }
        else if (type == POSTOFFICE_NOLIMITED_369) {
            // 2355 MB is 2.3 × 1024 = 2355.2 with the fraction dropped, and 3686 and 6758 below
            // are 3.6 × 1024 and 6.6 × 1024 with the fraction dropped.
            data = 2355;// 데이터 (MB)
            call = NA;// 음성
            message = NA;// 문자
        }
        else if (type == POSTOFFICE_NOLIMITED_419) {
            data = 3686;// 데이터 (MB)
            call = NA;// 음성
            message = NA;// 문자
        }
        else if (type == POSTOFFICE_NOLIMITED_459) {
            data = 6758;// 데이터 (MB)
            call = NA;// 음성
            message = NA;// 문자
        }
        else if (type == POSTOFFICE_LTE_295) {
            data = 2560;// 데이터 (MB)
            call = 100;// 음성
            message = 0;// 문자
        }
        else if (type == POSTOFFICE_MY_SOON_295) {
            data = 2560;// 데이터 (MB)
            call = 100;// 음성
            message = 0;// 문자
        }
        else if (type == POSTOFFICE_MY_DATA_SELECTED_11) {
            // 11264 MB equals 11 × 1024.
            data = 11264;// 데이터 (MB)
            call = 300;// 음성
            message = 0;// 문자
        }
    }

    @Override
    public int getSentMMSWeight() {
        return 1;
    }

    @Override
    public String toString() {
        if (type == POSTOFFICE_WELFARE)
            return "나누미복지";
        else if (type == POSTOFFICE_LTE_24)
            return "마이LTE24";
        else if (type == POSTOFFICE_NORMAL_19)
            return "마이순액19";
        else if (type == POSTOFFICE_NOLIMITED_369)
            return "마이음성무제한데이터36.9";
        else if (type == POSTOFFICE_NOLIMITED_419)
            return "마이음성무제한데이터41.9";
        else if (type == POSTOFFICE_NOLIMITED_459)
            return "마이음성무제한데이터45.9";
        else if (type == POSTOFFICE_LTE_295)
            return "마이순액 29.5(LTE)";
        else if (type == POSTOFFICE_MY_SOON_295)
            return "마이 순액29.5";
        else if (type == POSTOFFICE_MY_DATA_SELECTED_11)
            return "마이데이터선택11G";
        else
            return "";
    }
}
