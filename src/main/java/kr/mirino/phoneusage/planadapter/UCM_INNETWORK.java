/*
 * Maps two groups of plan codes to data and call allowances and to labels, with message set to NA
 * in every case. setType, or the int constructor, fills the inherited fields through a switch.
 * toString builds the label from the code itself instead of a fixed string per plan. A label and
 * its allowances stay consistent only while both switches list the same constants. The reset date
 * and a zero sent-MMS weight are the same for every code.
 */
package kr.mirino.phoneusage.planadapter;

public class UCM_INNETWORK extends GeneticPlanAdapter {
    /**
     * NOLIMIT codes are ten times the number in their name and LTE codes equal it. The two groups
     * never share a value, which the switch requires, since duplicate case labels do not compile.
     */
    public static final int NOLIMIT25            = 250; 
    public static final int NOLIMIT27            = 270; 
    public static final int NOLIMIT33            = 330; 
    public static final int NOLIMIT40            = 400; 
    public static final int NOLIMIT50            = 500; 
    public static final int NOLIMIT54            = 540; 
    public static final int NOLIMIT60            = 600; 
    public static final int NOLIMIT70            = 700; 
    public static final int LTE27                = 27;
    public static final int LTE33                = 33;
    public static final int LTE40                = 40;
    public static final int LTE50                = 50;
    public static final int LTE54                = 54;
    public static final int LTE60                = 60;
    public static final int LTE70                = 70;
    
    
    /**
     * Leaves the inherited fields untouched until setType runs.
     */
    public UCM_INNETWORK() { 
    }
    
    public UCM_INNETWORK( int type ) { 
        setType( type );
    }

    /**
     * Every case puts NA into message and a count into data and call. NOLIMIT33 and LTE33 are the
     * only pair with the same number whose rows differ: 1331 against 1126 data. NOLIMIT25 has no
     * LTE counterpart. An unknown code keeps the previous allowances.
     */
    @Override
    public void setType( int type ) {
        this.type = type;
        
        // -1329812301 marks an unlimited allowance
        switch( type ) {
            case NOLIMIT25 : 
                data         = 0;
                call         = 30;
                message      = NA;
                break;
            case NOLIMIT27 :
                data         = 550;
                call         = 80;
                message      = NA;
                break;
            case NOLIMIT33 :
                data         = 1331;
                call         = 130;
                message      = NA;
                break;
            case NOLIMIT40 :
                data         = 2048;
                call         = 180;
                message      = NA;
                break;
            case NOLIMIT50 :
                data         = 5222;
                call         = 280;
                message      = NA;
                break;
            case NOLIMIT54 :
                data         = 8294;
                call         = 380;
                message      = NA;
                break;
            case NOLIMIT60 :
                data         = 12492;
                call         = 500;
                message      = NA;
                break;
            case NOLIMIT70 :
                data         = 16691;
                call         = 800;
                message      = NA;
                break;
            // These LTE rows repeat the NOLIMIT rows for the same number, apart from LTE33 below.
            case LTE27 :
                data         = 550;
                call         = 80;
                message      = NA;
                break;
            case LTE33 :
                data         = 1126;
                call         = 130;
                message      = NA;
                break;
            case LTE40 :
                data         = 2048;
                call         = 180;
                message      = NA;
                break;
            case LTE50 :
                data         = 5222;
                call         = 280;
                message      = NA;
                break;
            case LTE54 :
                data         = 8294;
                call         = 380;
                message      = NA;
                break;
            case LTE60 :
                data         = 12492;
                call         = 500;
                message      = NA;
                break;  
            case LTE70 :
                data         = 16691;
                call         = 800;
                message      = NA;
                break;  
        }
    }

    /**
     * NOLIMIT labels divide the code by 10, e.g. 330 / 10 = 33, and the integer division is exact
     * because every NOLIMIT code is a multiple of 10. LTE labels append the code as is, e.g. 54.
     * Any other code returns null.
     */
    @Override
    public String toString() {
        switch( type ) {
            case NOLIMIT25 :
                return "우리끼리 무제한 " + type / 10;
            case NOLIMIT27 :
                return "우리끼리 무제한 " + type / 10;
            case NOLIMIT33 :
                return "우리끼리 무제한 " + type / 10;
            case NOLIMIT40 :
                return "우리끼리 무제한 " + type / 10;
            case NOLIMIT50 :
                return "우리끼리 무제한 " + type / 10;
            case NOLIMIT54 :
                return "우리끼리 무제한 " + type / 10;
            case NOLIMIT60 :
                return "우리끼리 무제한 " + type / 10;
            case NOLIMIT70 :
                return "우리끼리 무제한 " + type / 10;
            case LTE27 :
                return "우리끼리 무제한 LTE " + type;
            case LTE33 :
                return "우리끼리 무제한 LTE " + type;
            case LTE40 :
                return "우리끼리 무제한 LTE " + type;
            case LTE50 :
                return "우리끼리 무제한 LTE " + type;
            case LTE54 :
                return "우리끼리 무제한 LTE " + type;
            case LTE60 :
                return "우리끼리 무제한 LTE " + type;
            case LTE70 :
                return "우리끼리 무제한 LTE " + type;
        }
        return null;
    }
    
    /**
     * Returns the inherited resetDate unchanged.
     */
    @Override
    public int getResetDate() { 
        return resetDate;
    }
    
    /**
     * The weight is a fixed 0 for every code in this class.
     */
    @Override
    public int getSentMMSWeight() { 
        return 0;
    }
}
