/*
 * Maps ten data-only plan codes, one LTE and one 3G variant per price, to a data allowance with
 * call and message set to NA. setType fills the inherited fields, and toString labels the same
 * codes. An unknown code yields null from toString.
 */
package kr.mirino.phoneusage.planadapter;

public class UCM_SELECTED extends GeneticPlanAdapter {    
    /**
     * LTE codes start with 1 and 3G codes with 2, followed by the price number, e.g. 145 and 245
     * for 45.
     */
    public static final int MOBING_LTE_DATA_27   = 127; 
    public static final int MOBING_LTE_DATA_34   = 134; 
    public static final int MOBING_LTE_DATA_40   = 140; 
    public static final int MOBING_LTE_DATA_45   = 145; 
    public static final int MOBING_LTE_DATA_49   = 149; 
    public static final int MOBING_3G_DATA_27   = 227; 
    public static final int MOBING_3G_DATA_34   = 234; 
    public static final int MOBING_3G_DATA_40   = 240; 
    public static final int MOBING_3G_DATA_45   = 245; 
    public static final int MOBING_3G_DATA_49   = 249; 
    
    /**
     * Leaves the inherited fields untouched until setType runs.
     */
    public UCM_SELECTED() { 
    }
    
    public UCM_SELECTED( int type ) { 
        setType( type );
    }

    /**
     * Each LTE row equals the 3G row with the same price number. The five data values 300, 1228,
     * 2252, 3584 and 6656 are the same ones the T_BROAD data plans use, under different price
     * numbers, e.g. 40 here against 39 there for 2252. An unknown code keeps the previous
     * allowances.
     */
    @Override
    public void setType( int type ) {
        this.type = type;
        
        // -1329812301 marks an unlimited allowance
        switch( type ) {
            case MOBING_LTE_DATA_27 :
                data         = 300;
                call         = NA;
                message      = NA;
                break;
            case MOBING_LTE_DATA_34 :
                data         = 1228;
                call         = NA;
                message      = NA;
                break;
            case MOBING_LTE_DATA_40 :
                data         = 2252;
                call         = NA;
                message      = NA;
                break; 
            case MOBING_LTE_DATA_45 :
                data         = 3584;
                call         = NA;
                message      = NA;
                break;
            case MOBING_LTE_DATA_49 :
                data         = 6656;
                call         = NA;
                message      = NA;
                break; 
            case MOBING_3G_DATA_27 :
                data         = 300;
                call         = NA;
                message      = NA;
                break;
            case MOBING_3G_DATA_34 :
                data         = 1228;
                call         = NA;
                message      = NA;
                break;
            case MOBING_3G_DATA_40 :
                data         = 2252;
                call         = NA;
                message      = NA;
                break;
            case MOBING_3G_DATA_45 :
                data         = 3584;
                call         = NA;
                message      = NA;
                break;
            case MOBING_3G_DATA_49 :
                data         = 6656;
                call         = NA;
                message      = NA;
                break;  
        }
    }

    /**
     * Returns a fixed label per code and null for any code without a case.
     */
    @Override
    public String toString() {
        switch( type ) {
            case MOBING_LTE_DATA_27 :
                return "LTE 모빙 데이터 27";
            case MOBING_LTE_DATA_34 :
                return "LTE 모빙 데이터 34";
            case MOBING_LTE_DATA_40 :
                return "LTE 모빙 데이터 40";
            case MOBING_LTE_DATA_45 :
                return "LTE 모빙 데이터 45";
            case MOBING_LTE_DATA_49 :
                return "LTE 모빙 데이터 49"; 
            case MOBING_3G_DATA_27 :
                return "3G 모빙 데이터 27";
            case MOBING_3G_DATA_34 :
                return "3G 모빙 데이터 34";
            case MOBING_3G_DATA_40 :
                return "3G 모빙 데이터 40";
            case MOBING_3G_DATA_45 :
                return "3G 모빙 데이터 45";
            case MOBING_3G_DATA_49 :
                return "3G 모빙 데이터 49";   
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
