/*
 * Maps two plan codes, 3G and LTE, to allowances and labels.
 */
package kr.mirino.phoneusage.planadapter;

public class UCM_WELFARE extends GeneticPlanAdapter {
    public static final int TYPE_3G              = 1;
    public static final int TYPE_LTE             = 2;
    
    public UCM_WELFARE() { 
    }
    
    public UCM_WELFARE( int type ) { 
        setType( type );
    }

    /**
     * Both codes get identical allowances, so only toString tells them apart. The explicit default
     * leaves previous values for an unknown code.
     */
    @Override
    public void setType( int type ) {
        this.type = type;
        
        // -1329812301 marks an unlimited allowance
        switch( type ) {
        case TYPE_3G :
            data         = 550;
            call         = 80;
            message      = NA;
            break;
        case TYPE_LTE :
            data         = 550;
            call         = 80;
            message      = NA;
            break;
        default:
            break;
        }
    }

    /**
     * Returns null for any code other than the two constants.
     */
    @Override
    public String toString() {
        switch( type ) {
        case TYPE_3G :
            return "복지 우리끼리 무제한 (3G)";
        case TYPE_LTE :
            return "복지 우리끼리 무제한 (LTE)";
        }
        return null;
    }
    
    @Override
    public int getResetDate() { 
        return resetDate;
    }
    
    @Override
    public int getSentMMSWeight() { 
        return 0;
    }
}
