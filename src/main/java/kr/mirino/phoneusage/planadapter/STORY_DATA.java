/*
 * Maps sixteen plan codes to data, call and message allowances and labels each one. The codes fall
 * into LTE, no-contract, saver, 3G and USIM groups. The LTE codes reuse their tier numbers 8 to
 * 24, and the other groups take consecutive codes 50 to 60. This keeps every code distinct for the
 * == chains in setType and toString. Only the three USIM types use the unlimited sentinel, and
 * only for calls and messages.
 */
package kr.mirino.phoneusage.planadapter;

public class STORY_DATA extends GeneticPlanAdapter {

    public static final int STORY_DATA_LTE_8 = 8;
    public static final int STORY_DATA_LTE_11 = 11;
    public static final int STORY_DATA_LTE_12 = 12;
    public static final int STORY_DATA_LTE_19 = 19;
    public static final int STORY_DATA_LTE_24 = 24;

    /**
     * Consecutive codes from 50 upward sit above the LTE tier numbers, which stop at 24.
     */
    public static final int STORY_NO_AGREEMENT_99 = 50;
    public static final int STORY_NO_AGREEMENT_149 = 51;
    public static final int STORY_NO_AGREEMENT_1 = 52;
    public static final int STORY_NO_AGREEMENT_2 = 53;

    public static final int STORY_SAVE_50 = 54;
    public static final int STORY_SAVE_60 = 55;

    public static final int STORY_NORMAL_3G_99 = 56;
    public static final int STORY_NORMAL_3G_159 = 57;

    public static final int STORY_USIM_300 = 58;
    public static final int STORY_USIM_2_2G = 59;
    public static final int STORY_USIM_6_5G = 60;

    public STORY_DATA() {
    }

    public STORY_DATA(int type) {
        setType(type);
    }

    // -1329812301 is the sentinel value for an unlimited allowance
    public void setType(int type) {
        // No field is reset before the chain, so an unmatched code keeps whatever an earlier
        // setType call stored.
        this.type = type;
        if (type == STORY_DATA_LTE_8) {
            data = 600;
            call = 50;
            message = 50;
        } else if (type == STORY_DATA_LTE_11) {
            data = 1024;
            call = 50;
            message = 50;
        } else if (type == STORY_DATA_LTE_12) {
            data = 1024;
            call = 100;
            message = 100;
        } else if (type == STORY_DATA_LTE_19) {
            data = 2048;
            call = 100;
            message = 100;
        } else if (type == STORY_DATA_LTE_24) {
            data = 3072;
            call = 100;
            message = 100;
        } else if (type == STORY_NO_AGREEMENT_99) {
            data = 700;
            call = 100;
            message = 50;
        } else if (type == STORY_NO_AGREEMENT_149) {
            data = 1433;
            call = 100;
            message = 50;
        } else if (type == STORY_NO_AGREEMENT_1) {
            data = 1024;
            call = 30;
            message = 30;
        } else if (type == STORY_NO_AGREEMENT_2) {
            data = 2048;
            call = 60;
            message = 60;
        } else if (type == STORY_SAVE_50) {
            // All three allowances are a plain 0 here, not the unlimited sentinel.
            data = 0;
            call = 0;
            message = 0;
        } else if (type == STORY_SAVE_60) {
            data = 0;
            call = 30;
            message = 30;
        } else if (type == STORY_NORMAL_3G_99) {
            data = 200;
            call = 30;
            message = 30;
        } else if (type == STORY_NORMAL_3G_159) {
            data = 350;
            call = 60;
            message = 60;
        } else if (type == STORY_USIM_300) {
            // Data stays a finite amount while calls and messages become unlimited; this pattern
            // holds for the three USIM codes only.
            data = 300;
            call = NA;
            message = NA;
        } else if (type == STORY_USIM_2_2G) {
            // The double product is truncated by the cast: 1024 * 2.2 = 2252.8 is stored as 2252.
            data = (int)(1024 * 2.2);
            call = NA;
            message = NA;
        } else if (type == STORY_USIM_6_5G) {
            // 1024 * 6.5 is exactly 6656.0, so the cast loses nothing.
            data = (int)(1024 * 6.5);
            call = NA;
            message = NA;
        }
    }

    public String toString() {
        if (type == STORY_DATA_LTE_8) {
            return "다이렉트 LTE8";
        }
        if (type == STORY_DATA_LTE_11) {
            return "LTE11";
        }
        if (type == STORY_DATA_LTE_12) {
            return "LTE12";
        }
        if (type == STORY_DATA_LTE_19) {
            return "LTE19";
        }
        if (type == STORY_DATA_LTE_24) {
            return "LTE24";
        }
        if (type == STORY_NO_AGREEMENT_99) {
            return "무약정 99";
        }
        if (type == STORY_NO_AGREEMENT_149) {
            return "무약정 149";
        }
        if (type == STORY_NO_AGREEMENT_1) {
            return "무약정 1GB";
        }
        if (type == STORY_NO_AGREEMENT_2) {
            return "무약정 2GB";
        }
        if (type == STORY_SAVE_50) {
            return "알뜰 50";
        }
        if (type == STORY_SAVE_60) {
            return "알뜰 60";
        }
        if (type == STORY_NORMAL_3G_99) {
            return "3G 99";
        }
        if (type == STORY_NORMAL_3G_159) {
            return "3G 159";
        }
        if (type == STORY_USIM_300) {
            return "USIM 데이터 300MB";
        }
        if (type == STORY_USIM_2_2G) {
            return "USIM 데이터 2.2GB";
        }
        if (type == STORY_USIM_6_5G) {
            return "USIM 데이터 6.5GB";
        }
        // A code outside the sixteen constants gets an empty label.
        return "";
    }

    public int getResetDate() {
        return resetDate;
    }

    /**
     * Returns 1, the same as the other adapters in this package except the one that returns 2.
     */
    @Override
    public int getSentMMSWeight() {
        return 1;
    }

}
