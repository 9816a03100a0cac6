/*
 * Maps three integer plan codes to their included data in MB, voice and message allowances and a
 * display name: setType stores the code in the inherited type field and sets data, call and
 * message, and toString reads type back for the label.
 */
package kr.mirino.phoneusage.planadapter;

/**
 * 요금제별 기본 제공량과 표시 이름
 */
public class POSTOFFICE_YLLAND extends GeneticPlanAdapter{

    public static final int POSTOFFICE_YLLAND_RELAXATION_145 = 1145;// 여유145요금제

    public static final int POSTOFFICE_YLLAND_RELAXATION_USIM_DATA_TARGET_11G = 311;// 여유유심데이터타깃11G+

    public static final int POSTOFFICE_YLLAND_RELAXATION_DATA_TARGET_300 = 2300;// 여유데이터타깃300M

    public POSTOFFICE_YLLAND() {
    }

    /**
     * 요금제 초기 설정
     * 
     * @param type
     */
    public POSTOFFICE_YLLAND(int type) {
        setType(type);
    }

    /**
     * Returns the inherited resetDate unchanged, because nothing here assigns it.
     */
    @Override
    public int getResetDate() {
        return resetDate;
    }

    @Override
    public void setType(int type) {
        // The code is stored before the branches, so an unmatched code is kept with the allowances
        // unchanged and gets an empty toString label.
        this.type = type;

        if (type == POSTOFFICE_YLLAND_RELAXATION_145) {
            data = 2560;// 데이터 (MB)
            call = 100;// 음성
            message = 0;// 문자
        }
        else if (type == POSTOFFICE_YLLAND_RELAXATION_DATA_TARGET_300) {
            data = 300;// 데이터 (MB)
            call = 50;// 음성
            message = 0;// 문자
        }
        else if (type == POSTOFFICE_YLLAND_RELAXATION_USIM_DATA_TARGET_11G) {
            // 11264 MB equals 11 × 1024.
            data = 11264;// 데이터 (MB)
            call = 300;// 음성
            message = 0;// 문자
        }
    }

    /**
     * Each sent MMS has a constant weight of 1.
     */
    @Override
    public int getSentMMSWeight() {
        return 1;
    }

    @Override
    public String toString() {
        if (type == POSTOFFICE_YLLAND_RELAXATION_145)
            return "여유145요금제";
        else if (type == POSTOFFICE_YLLAND_RELAXATION_DATA_TARGET_300)
            return "여유데이터타깃300M";
        else if (type == POSTOFFICE_YLLAND_RELAXATION_USIM_DATA_TARGET_11G)
            return "여유유심데이터타깃11G+";
        else
            return "";
    }
}
