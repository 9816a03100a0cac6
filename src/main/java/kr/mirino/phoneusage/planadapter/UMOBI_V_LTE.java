/*
 * Handles one plan code. setType fills the inherited allowance fields only for LTE43, and toString
 * names only that code. Any other code is stored as type but leaves the allowance untouched and
 * prints as null.
 */
package kr.mirino.phoneusage.planadapter;

/**
 * 
 * U+ 비디오 LTE 요금제
 * 
 */
public class UMOBI_V_LTE extends GeneticPlanAdapter {
    
    public static final int LTE43 = 43;
    

    public UMOBI_V_LTE() {
        super();
    }

    public UMOBI_V_LTE(int type) {
        super();
        setType(type);
    }

    public void setType(int type) {
        this.type = type;        
        if (type == LTE43) {
            data = 750;
            call = 160;
            message = 200;
        }
    }

    public String toString() {
        if (type == LTE43) {
            return "비디오 LTE 43";
        }
        return null;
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
