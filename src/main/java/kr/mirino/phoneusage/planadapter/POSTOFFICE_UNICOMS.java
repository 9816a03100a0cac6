/*
 * Gives each integer plan code declared below its included data in MB, its voice and message
 * allowances, and a display name. setType, also called by the one-argument constructor, writes the
 * code to the inherited type field and sets data, call and message from the branch whose constant
 * equals it. toString chooses the label from the same field.
 */
package kr.mirino.phoneusage.planadapter;

/**
 * 요금제별 기본 제공량과 표시 이름
 */
public class POSTOFFICE_UNICOMS extends GeneticPlanAdapter{

    public static final int POSTOFFICE_MOBING_01 = 101;// 모빙 01

    public static final int POSTOFFICE_WITH_WE_25 = 525;// 우리끼리 25

    public static final int POSTOFFICE_MOBING_12 = 112;// 모빙 12

    public static final int POSTOFFICE_LTE_31 = 331;// 알뜰 LTE 31

    public static final int POSTOFFICE_MOBING_DATA_40 = 240;// 모빙 데이터 40

    public static final int POSTOFFICE_NOLIMITED_54 = 454;// 우리끼리 무제한 54

    public POSTOFFICE_UNICOMS() {
    }

    /**
     * 요금제 초기 설정
     * 
     * @param type
     */
    public POSTOFFICE_UNICOMS(int type) {
        setType(type);
    }

    @Override
    public int getResetDate() {
        return resetDate;
    }

    @Override
    public void setType(int type) {
        // The code is written before any branch, so an unknown code is kept, the three allowances
        // retain their previous values and toString returns the empty string.
        this.type = type;

        if (type == POSTOFFICE_MOBING_01) {
            data = 0;// 데이터 (MB)
            call = 0;// 음성
            message = 0;// 문자
        }
        else if (type == POSTOFFICE_WITH_WE_25) {
            data = 500;// 데이터 (MB)
            call = 80;// 음성
            message = NA;// 문자

        }
        else if (type == POSTOFFICE_MOBING_12) {
            data = 500;// 데이터 (MB)
            call = 100;// 음성
            message = 100;// 문자
        }
        else if (type == POSTOFFICE_LTE_31) {
            // 1638 MB is 1.6 × 1024 = 1638.4 rounded down, while 2253 below is 2.2 × 1024 = 2252.8
            // rounded up, and 8192 is 8 × 1024.
            data = 1638;// 데이터 (MB)
            call = 180;// 음성
            message = 200;// 문자
        }
        else if (type == POSTOFFICE_MOBING_DATA_40) {
            data = 2253;// 데이터 (MB)
            call = NA;// 음성
            message = NA;// 문자
        }
        else if (type == POSTOFFICE_NOLIMITED_54) {
            data = 8192;// 데이터 (MB)
            call = NA;// 음성
            message = 380;// 문자
        }
    }

    /**
     * Each sent MMS has a constant weight of 1 for every plan code.
     */
    @Override
    public int getSentMMSWeight() {
        return 1;
    }

    @Override
    public String toString() {
        if (type == POSTOFFICE_MOBING_01)
            return "모빙 01";
        else if (type == POSTOFFICE_WITH_WE_25)
            return "우리끼리 25";
        else if (type == POSTOFFICE_MOBING_12)
            return "모빙 12";
        else if (type == POSTOFFICE_LTE_31)
            return "알뜰 LTE 31";
        else if (type == POSTOFFICE_MOBING_DATA_40)
            return "모빙 데이터 40";
        else if (type == POSTOFFICE_NOLIMITED_54)
            return "우리끼리 무제한 54";
        else
            return "";
    }
}
