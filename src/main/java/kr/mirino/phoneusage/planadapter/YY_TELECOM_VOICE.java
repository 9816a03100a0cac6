/*
 * Maps two plan codes to amounts and labels. setType stores the code and fills the inherited
 * fields, and toString names the stored code.
 */
package kr.mirino.phoneusage.planadapter;

public class YY_TELECOM_VOICE extends GeneticPlanAdapter{

    public static final int YY_VOICE_300 = 1;
    public static final int YY_VOICE_1G = 2;

    public YY_TELECOM_VOICE() {
    }

    public YY_TELECOM_VOICE(int type){
        setType(type);
    }

    @Override
    public void setType(int type) {
        this.type = type;
        switch (type){
            case YY_VOICE_300:
                // Both cases set call to the inherited NA marker but keep a numeric message cap of
                // 300 or 500.
                this.data = 296;
                this.call = NA; // unlimited
                this.message = 300;
                break;
            case YY_VOICE_1G:
                // 1331 is 1.3 * 1024 = 1331.2 with the fraction dropped, matching the 1.3G label.
                this.data = 1331;
                this.call = NA;
                this.message = 500;
                break;
        }
    }

    @Override
    public String toString() {
        switch (type) {
            case YY_VOICE_300:
                return "여유 음성 타깃 300M";
            case YY_VOICE_1G:
                return "여유 음성 타깃 1.3G";
        }
        // Codes other than 1 and 2 yield an empty label.
        return "";
    }

    @Override
    public int getResetDate() {
        return resetDate;
    }

    @Override
    public int getSentMMSWeight() {
        return 1;
    }

}
