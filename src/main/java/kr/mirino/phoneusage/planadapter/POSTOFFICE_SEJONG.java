/*
 * Maps each integer plan code declared below to its included data in MB, its voice and message
 * allowances, and a display name. setType, also reached through the one-argument constructor,
 * stores the code in the inherited type field and sets data, call and message from the matching
 * branch. toString picks the label from the same field. Code 324 here and in POSTOFFICE_INSCOBEE
 * labels different plans, so a code only means something together with its class.
 */
package kr.mirino.phoneusage.planadapter;

/**
 * 요금제별 기본 제공량과 표시 이름
 */
public class POSTOFFICE_SEJONG extends GeneticPlanAdapter{

    public static final int POSTOFFICE_SNOW_5000 = 5000;// 스노우맨5000

    public static final int POSTOFFICE_SNOW_8000 = 8000;// 스노우맨8000

    public static final int POSTOFFICE_SNOW_15000 = 15000;// 스노우맨15000

    public static final int POSTOFFICE_DATA_300 = 1300;// 데이터선택300

    public static final int POSTOFFICE_LTE_42 = 242;// LTE42

    public static final int POSTOFFICE_INNET_NOLIMITED_24 = 324;// 망내무제한24

    public POSTOFFICE_SEJONG() {
    }

    /**
     * 요금제 초기 설정
     * 
     * @param type
     */
    public POSTOFFICE_SEJONG(int type) {
        setType(type);
    }

    @Override
    public int getResetDate() {
        return resetDate;
    }

    @Override
    public void setType(int type) {
        // The code is kept even when no branch matches, in which case the allowances stay as they
        // were and toString returns the empty string.
        this.type = type;

        if (type == POSTOFFICE_SNOW_5000) {
            data = 0;// 데이터 (MB)
            call = 60;// 음성
            message = 100;// 문자
        }
        else if (type == POSTOFFICE_SNOW_8000) {
            data = 300;// 데이터 (MB)
            call = 100;// 음성
            message = 200;// 문자
        }
        else if (type == POSTOFFICE_SNOW_15000) {
            // 1536 MB equals 1.5 × 1024.
            data = 1536;// 데이터 (MB)
            call = 70;// 음성
            message = 100;// 문자
        }
        else if (type == POSTOFFICE_DATA_300) {
            data = 300;// 데이터 (MB)
            call = NA;// 음성
            message = NA;// 문자
        }
        else if (type == POSTOFFICE_LTE_42) {
            data = 1536;// 데이터 (MB)
            call = 200;// 음성
            message = 200;// 문자
        }
        else if (type == POSTOFFICE_INNET_NOLIMITED_24) {
            data = 2560;// 데이터 (MB)
            call = 250;// 음성
            message = NA;// 문자
        }
    }

    /**
     * Each sent MMS has a constant weight of 1, independent of the plan code.
     */
    @Override
    public int getSentMMSWeight() {
        return 1;
    }

    @Override
    public String toString() {
        if (type == POSTOFFICE_SNOW_5000)
            return "스노우맨5000";
        else if (type == POSTOFFICE_SNOW_8000)
            return "스노우맨8000";
        else if (type == POSTOFFICE_SNOW_15000)
            return "스노우맨15000";
        else if (type == POSTOFFICE_DATA_300)
            return "데이터선택300";
        else if (type == POSTOFFICE_LTE_42)
            return "LTE42";
        else if (type == POSTOFFICE_INNET_NOLIMITED_24)
            return "망내무제한24";
        else
            return "";
    }
}
