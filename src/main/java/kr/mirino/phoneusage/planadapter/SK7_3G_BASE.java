package kr.mirino.phoneusage.planadapter;

/**
 * 요금제별 기본 제공량과 표시 이름
 */
public class SK7_3G_BASE extends GeneticPlanAdapter{
    /**
     * These constants serve as case labels, so they must stay compile-time constants with distinct
     * values, or the switch will not compile. VOICE_19 is 190 and VOICE_25 is 250 because 19 and
     * 25 already belong to PHONE_DREAM19 and PHONE_DREAM25.
     */
    public static final int USIM_8 = 8;

    public static final int USIM_13 = 13;

    public static final int ALDDLE14 = 14;

    public static final int PHONE_DREAM16 = 16;

    public static final int HALF_17 = 17;

    public static final int PHONE_DREAM19 = 19;

    public static final int HALF_22 = 22;

    public static final int PHONE_DREAM23 = 23;

    public static final int VOICE_19 = 190;

    public static final int PHONE_DREAM25 = 25;

    public static final int VOICE_25 = 250;

    public static final int USIM_3G_25 = 2500;

    public static final int PHONE_DREAM28 = 28;

    public static final int PHONE_DREAM34 = 34;

    public static final int PHONE_DREAM39 = 39;

    /**
     * This constructor does not call setType, so no allowances are assigned until setType is
     * called.
     */
    public SK7_3G_BASE() {
    }

    /**
     * 요금제 초기 설정
     * 
     * @param type
     */
    public SK7_3G_BASE(int type) {
        setType(type);

    }

    @Override
    public int getResetDate() {
        return resetDate;
    }

    @Override
    public void setType(int type) {
        this.type = type;

        // There is no default branch, so an unknown type is stored while data, call and message
        // keep their previous values. The cases are not in numeric order (HALF_17 comes last).
        // That is harmless because each case ends in break.
        switch (type) {
            case USIM_8:
                data = 1024;// 데이터 (MB)
                call = 30;// 음성
                message = 0;// 문자
                // Each case needs its break. Without it, the next case's values would overwrite
                // these.
                break;
            case USIM_13:
                data = 2048;// 데이터 (MB)
                call = 40;// 음성
                message = 0;// 문자
                break;
            case ALDDLE14:// 뉴알뜰 14
                data = 30;// 데이터 (MB)
                call = 40;// 음성
                message = 300;// 문자
                break;
            case PHONE_DREAM16:// 폰드림 실속 16
                data = 50;// 데이터 (MB)
                call = 30;// 음성
                message = 100;// 문자
                break;
            case PHONE_DREAM19:// 폰드림 알뜰 19
                data = 300;// 데이터 (MB)
                call = 30;// 음성
                message = 0;// 문자
                break;
            case HALF_22:// 무조건 반값 요금제
                // 1228 MB is 1.2 × 1024 (1228.8) rounded down.
                data = 1228;// 데이터 (MB)
                call = 200;// 음성
                message = 250;// 문자
                break;
            case PHONE_DREAM23:// 폰드림 요금제
                data = 100;// 데이터 (MB)
                call = 50;// 음성
                message = 50;// 문자
                break;
            case VOICE_19:
                data = 30;// 데이터 (MB)
                call = 50;// 음성
                message = 300;// 문자
                break;
            case PHONE_DREAM25:// 폰드림 요금제
                data = 600;// 데이터 (MB)
                call = 40;// 음성
                message = 50;// 문자
                break;
            case VOICE_25:
                data = 30;// 데이터 (MB)
                call = 110;// 음성
                message = 200;// 문자
                break;
            case USIM_3G_25:
                data = 600;// 데이터 (MB)
                call = 150;// 음성
                message = 200;// 문자
                break;
            case PHONE_DREAM28:// 폰드림 요금제
                data = 150;// 데이터 (MB)
                call = 120;// 음성
                message = 100;// 문자
                break;
            case PHONE_DREAM34:// 폰드림 요금제
                data = 200;// 데이터 (MB)
                call = 150;// 음성
                message = 100;// 문자
                break;
            case PHONE_DREAM39:// 폰드림 요금제
                data = 250;// 데이터 (MB)
                call = 200;// 음성
                message = 100;// 문자
                break;
            case HALF_17:// 무조건 반값 요금제
                data = 600;// 데이터 (MB)
                call = 150;// 음성
                message = 200;// 문자
                break;
        }

    }

    @Override
    public int getSentMMSWeight() {
        // Returns 0 for every plan here, while the POSTOFFICE adapters return 1.
        return 0;
    }

    @Override
    public String toString() {
        // An unhandled type yields null here, not the empty string the POSTOFFICE adapters return,
        // so string concatenation would show "null".
        switch (type) {
            case USIM_8:
                return "싸게쓰는USIM 8";
            case USIM_13:
                return "싸게쓰는USIM 13";
            case ALDDLE14:
                return "뉴알뜰 14";
            case PHONE_DREAM16:
                return "폰드림 실속 16";
            case PHONE_DREAM19:
                return "폰드림 알뜰 19";
            case HALF_22:
                return "무조건반값 22";
            case PHONE_DREAM23:
                return "폰드림 실속 23";
            case VOICE_19:
                return "음성 알뜰 19";
            case PHONE_DREAM25:
                return "폰드림 알뜰 25";
            case VOICE_25:
                return "음성 알뜰 25";
            case USIM_3G_25:
                return "복지 USIM 3G 25";
            case PHONE_DREAM28:
                return "폰드림 28";
            case PHONE_DREAM34:
                return "폰드림 34";
            case PHONE_DREAM39:
                return "폰드림 39";
            case HALF_17:
                return "무조건반값 17";
            default:
                return null;
        }
    }
}
