/*
 * Maps seven LTE plan codes to data, call and message allowances and to a label built from the
 * code. setType fills the inherited fields through a switch, and toString shares one label branch
 * for all seven codes. The allowance rows equal T_BROAD_LTE's LTE_32 through LTE_97 rows.
 */
package kr.mirino.phoneusage.planadapter;

public class UCM_LTE extends GeneticPlanAdapter {
    /**
     * Codes equal the number in their name. LTE27, LTE50, LTE60 and LTE70 have the same values as
     * UCM_INNETWORK's LTE constants but map to different allowances there, e.g. 27 gives 800 data
     * here and 550 there.
     */
    public static final int LTE27                = 27;
    public static final int LTE31                = 31;
    public static final int LTE37                = 37;
    public static final int LTE44                = 44;
    public static final int LTE50                = 50;
    public static final int LTE60                = 60;
    public static final int LTE70                = 70;
    
    public UCM_LTE() { 
    }
    
    public UCM_LTE( int type ) { 
        setType( type );
    }

    /**
     * A matching code sets all three allowances to counts, never NA. An unknown code keeps the
     * previous allowances.
     */
    @Override
    public void setType( int type ) {
        this.type = type;
        
        switch( type ) {
            case LTE27 :
                data         = 800;
                call         = 120;
                message      = 200;
                break;
            case LTE31 :
                data         = 1638;
                call         = 180;
                message      = 200;
                break;
            case LTE37 :
                data         = 2662;
                call         = 250;
                message      = 250;
                break;
            case LTE44 :
                data         = 5120;
                call         = 350;
                message      = 350;
                break;
            case LTE50 :
                data         = 9216;
                call         = 450;
                message      = 450;
                break;
            case LTE60 :
                data         = 13312;
                call         = 650;
                message      = 650;
                break;  
            case LTE70 :
                data         = 18432;
                call         = 1050;
                message      = 1050;
                break;  
        }
    }

    /**
     * The seven cases fall through to one return that appends the code to a fixed prefix, e.g.
     * LTE44 ends the label in 44. Any other code returns null.
     */
    @Override
    public String toString() {
        switch( type ) {
            case LTE27 : 
            case LTE31 : 
            case LTE37 : 
            case LTE44 : 
            case LTE50 : 
            case LTE60 : 
            case LTE70 : 
                return "알뜰LTE " + type;
        }
        return null;
    }
    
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
