/*
 * Maps seven numeric plan codes to data, call and message allowances and to a display label.
 * setType, or the int constructor that calls it, fills the inherited allowance fields, and
 * toString labels the same code. Every branch sets a numeric count, so NA is never used. The reset
 * date and a fixed sent-MMS weight come from the same shape of overrides as the other plan
 * classes.
 */
package kr.mirino.phoneusage.planadapter;

public class T_BROAD_USIM extends GeneticPlanAdapter {
    /**
     * Each code is 1 followed by the number in its name, e.g. 142 for USIM_LTE_42.
     */
    public static final int T_BROAD_USIM_LTE_25   = 125; 
    public static final int T_BROAD_USIM_LTE_28   = 128; 
    public static final int T_BROAD_USIM_LTE_35   = 135; 
    public static final int T_BROAD_USIM_LTE_42   = 142; 
    public static final int T_BROAD_USIM_LTE_51   = 151; 
    public static final int T_BROAD_USIM_LTE_61   = 161; 
    public static final int T_BROAD_USIM_LTE_71   = 171; 
    
    /**
     * Leaves the inherited fields untouched until setType runs.
     */
    public T_BROAD_USIM() { 
    }
    
    public T_BROAD_USIM( int type ) { 
        setType( type );
    }

    /**
     * The seven rows equal T_BROAD_LTE's LTE_32 through LTE_97 rows in order. For example,
     * USIM_LTE_42 gives 5120, 350 and 350, the same as LTE_59. An unknown code changes type but
     * keeps the previous allowances.
     */
    @Override
    public void setType( int type ) {
        this.type = type;
        
        if( type == T_BROAD_USIM_LTE_25 ) {
            data         = 800;
            call         = 120;
            message      = 200;
        } else if( type == T_BROAD_USIM_LTE_28 )  {
            data         = 1638;
            call         = 180;
            message      = 200;
        } else if( type == T_BROAD_USIM_LTE_35 )  {
            data         = 2662;
            call         = 250;
            message      = 250;
        } else if( type == T_BROAD_USIM_LTE_42 )  {
            data         = 5120;
            call         = 350;
            message      = 350;
        } else if( type == T_BROAD_USIM_LTE_51 )  {
            data         = 9216;
            call         = 450;
            message      = 450;
        } else if( type == T_BROAD_USIM_LTE_61 )  {
            data         = 13312;
            call         = 650;
            message      = 650;
        } else if( type == T_BROAD_USIM_LTE_71 )  {
            data         = 18432;
            call         = 1050;
            message      = 1050;
        }
    }

    /**
     * Returns an empty string rather than null for a code with no branch.
     */
    @Override
    public String toString() {
        if( type == T_BROAD_USIM_LTE_25 ) {
            return "USIM LTE 25";
        } else if( type == T_BROAD_USIM_LTE_28 ) {
            return "USIM LTE 28";
        } else if( type == T_BROAD_USIM_LTE_35 ) {
            return "USIM LTE 35";
        } else if( type == T_BROAD_USIM_LTE_42 ) {
            return "USIM LTE 42";
        } else if( type == T_BROAD_USIM_LTE_51 ) {
            return "USIM LTE 51";
        } else if( type == T_BROAD_USIM_LTE_61 ) {
            return "USIM LTE 61";
        } else if( type == T_BROAD_USIM_LTE_71 ) {
            return "USIM LTE 71";
        }
        return "";
    }
    
    /**
     * Returns the inherited resetDate unchanged.
     */
    @Override
    public int getResetDate() { 
        return resetDate;
    }
    
    @Override
    public int getSentMMSWeight() { 
        return 1;
    }
    
}
