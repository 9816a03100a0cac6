/*
 * Maps three integer plan codes to their included data in MB, voice and message allowances and a
 * display name: setType stores the code in the inherited type field and fills data, call and
 * message, and toString reads type back for the label.
 */
package kr.mirino.phoneusage.planadapter;

/**
 * 요금제별 기본 제공량과 표시 이름
 */
public class POSTOFFICE_SEOGYEONG extends GeneticPlanAdapter{

    public static final int POSTOFFICE_SEOGYEONG_23 = 23;// 서경23

    public static final int POSTOFFICE_SEOGYEONG_16 = 16;// 서경16

    public static final int POSTOFFICE_SEOGYEONG_1_3G = 13;// 서경1.3G

    public POSTOFFICE_SEOGYEONG() {
    }

    /**
     * 요금제 초기 설정
     * 
     * @param type
     */
    public POSTOFFICE_SEOGYEONG(int type) {
        setType(type);
    }

    @Override
    public int getResetDate() {
        return resetDate;
    }

    @Override
    public void setType(int type) {
        // The code is stored first, so an unmatched code is kept while the allowances stay
        // unchanged and toString returns the empty string.
        this.type = type;

        if (type == POSTOFFICE_SEOGYEONG_1_3G) {
            // 1331 MB is 1.3 × 1024 = 1331.2 with the fraction dropped.
            data = 1331;// 데이터 (MB)
            call = 50;// 음성
            message = 0;// 문자
        }
        else if (type == POSTOFFICE_SEOGYEONG_16) {
            data = 2560;// 데이터 (MB)
            call = 100;// 음성
            message = 0;// 문자
        }
        else if (type == POSTOFFICE_SEOGYEONG_23) {
            data = 2560;// 데이터 (MB)
            call = 250;// 음성
            message = 250;// 문자
        }
    }

    @Override
    public int getSentMMSWeight() {
        return 1;
    }

    @Override
    public String toString() {
        if (type == POSTOFFICE_SEOGYEONG_1_3G)
            return "서경1.3G";
        else if (type == POSTOFFICE_SEOGYEONG_16)
            return "서경16";
        else if (type == POSTOFFICE_SEOGYEONG_23)
            return "서경23";
        else
            return "";
    }
}
