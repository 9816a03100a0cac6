/*
 * Maps three plan codes, whose values repeat the numbers in their names, to a data amount and a
 * display label. call and message are set to the inherited NA marker. setType fills the inherited
 * fields, and toString switches on the stored type.
 */
package kr.mirino.phoneusage.planadapter;

public class YY_TELECOM_NOLIMITED extends GeneticPlanAdapter{

    public static final int NO_LIMITED_DATA_289 = 289;
    public static final int NO_LIMITED_DATA_419 = 419;
    public static final int NO_LIMITED_DATA_509 = 509;

    public YY_TELECOM_NOLIMITED(){
    }

    public YY_TELECOM_NOLIMITED(int type){
        setType(type);
    }

    @Override
    public void setType(int type) {
        // type changes even for an unlisted code, whose amounts then stay as they were.
        this.type = type;
        switch (type){
            case NO_LIMITED_DATA_289:
                // Only data differs between the three cases, taking the values 300, 2355 and 6758
                // in order of the code.
                this.data = 300;
                this.call = NA; // unlimited
                this.message = NA;
                break;
            case NO_LIMITED_DATA_419:
                this.data = 2355;
                this.call = NA;
                this.message = NA;
                break;
            case NO_LIMITED_DATA_509:
                this.data = 6758;
                this.call = NA;
                this.message = NA;
                break;
        }
    }

    @Override
    public String toString() {
        switch (type) {
            case NO_LIMITED_DATA_289:
                return "음성무한데이터 28.9";
            case NO_LIMITED_DATA_419:
                return "음성무한데이터 41.9";
            case NO_LIMITED_DATA_509:
                return "음성무한데이터 50.9";
        }
        // Unlisted codes get an empty label.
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
