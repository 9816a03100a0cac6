/*
 * Maps each integer plan code declared below to its included data in MB, its voice and message
 * allowances, and a display name. setType, run by the one-argument constructor or called later,
 * records the code in the inherited type field and assigns data, call and message from the
 * matching branch. toString switches its label on that same field. With the no-argument
 * constructor nothing is assigned until setType is called.
 */
package kr.mirino.phoneusage.planadapter;

/**
 * 요금제별 기본 제공량과 표시 이름
 */
public class POSTOFFICE_SMARTEL extends GeneticPlanAdapter{

    public static final int POSTOFFICE_SMILE_06 = 106;// 스마일06

    public static final int POSTOFFICE_NOLIMITED_17 = 217;// 스마텔 무제한17

    public static final int POSTOFFICE_NOLIMITED_19 = 219;// 스마텔 무제한19

    public static final int POSTOFFICE_NOLIMITED_24 = 224;// 무제한 24

    public static final int POSTOFFICE_NOLIMITED_29 = 229;// 스마텔 무제한29

    public static final int POSTOFFICE_DATA_65 = 365;// 스마일 데이터 6.5

    public POSTOFFICE_SMARTEL() {
    }

    /**
     * 요금제 초기 설정
     * 
     * @param type
     */
    public POSTOFFICE_SMARTEL(int type) {
        setType(type);
    }

    @Override
    public int getResetDate() {
        return resetDate;
    }

    @Override
    public void setType(int type) {
        // The code is saved before the branches, so a code that matches none is still recorded,
        // the allowances keep their earlier values and toString yields the empty string.
        this.type = type;

        if (type == POSTOFFICE_SMILE_06) {
            data = 0;// 데이터 (MB)
            call = 100;// 음성
            message = 100;// 문자
        }
        else if (type == POSTOFFICE_NOLIMITED_17) {
            data = 550;// 데이터 (MB)
            call = 80;// 음성
            message = NA;// 문자
        }
        else if (type == POSTOFFICE_NOLIMITED_19) {
            // 1126 MB is 1.1 × 1024 = 1126.4 with the fraction dropped, and 5120 and 6656 below
            // are 5 × 1024 and 6.5 × 1024.
            data = 1126;// 데이터 (MB)
            call = 130;// 음성
            message = NA;// 문자
        }
        else if (type == POSTOFFICE_NOLIMITED_29) {
            data = 5120;// 데이터 (MB)
            call = 280;// 음성
            message = NA;// 문자
        }
        else if (type == POSTOFFICE_NOLIMITED_24) {
            data = 2048;// 데이터 (MB)
            call = 180;// 음성
            message = NA;// 문자
        }
        else if (type == POSTOFFICE_DATA_65) {
            data = 6656;// 데이터 (MB)
            call = NA;// 음성
            message = NA;// 문자
        }
    }

    @Override
    public int getSentMMSWeight() {
        return 1;
    }

    @Override
    public String toString() {
        if (type == POSTOFFICE_SMILE_06)
            return "스마일06";
        else if (type == POSTOFFICE_NOLIMITED_17)
            return "스마텔 무제한17";
        else if (type == POSTOFFICE_NOLIMITED_19)
            return "스마텔 무제한19";
        else if (type == POSTOFFICE_NOLIMITED_29)
            return "스마텔 무제한29";
        else if (type == POSTOFFICE_NOLIMITED_24)
            return "무제한 24";
        else if (type == POSTOFFICE_DATA_65)
            return "스마일 데이터 6.5";
        else
            return "";
    }
}
