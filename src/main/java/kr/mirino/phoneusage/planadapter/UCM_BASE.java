/*
 * Maps small int codes for a set of basic plans to data, call and message allowances and to a
 * label, using switch statements. setType fills the inherited fields and toString labels the same
 * code. An unknown code yields null from toString, unlike the T_BROAD classes.
 */
package kr.mirino.phoneusage.planadapter;

public class UCM_BASE extends GeneticPlanAdapter {
    /**
     * Each constant is a compile-time case label, so two equal values would stop the switches from
     * compiling.
     */
    public static final int TYPE_1111            = 3;
    public static final int TYPE_DADA            = 2;
    public static final int TYPE_BASE            = 1;
    public static final int TYPE_MOBING          = 4;
    public static final int TYPE_MOBING_8        = 18;
    public static final int TYPE_MOBING_12       = 112;
    public static final int TYPE_SAVE_10         = 210;    
    
    public UCM_BASE() { 
    }
    
    public UCM_BASE( int type ) { 
        setType( type );
    }

    /**
     * TYPE_DADA and TYPE_BASE both set all three allowances to zero, so they differ only in their
     * labels. There is no default branch, so an unknown code changes type but keeps the previous
     * allowances.
     */
    @Override
    public void setType( int type ) {
        this.type = type;
        
        switch( type ) {
            case TYPE_1111 :
                data    = 100;
                call    = 0;
                message = 0;
                break;
            case TYPE_DADA :
                data    = 0;
                call    = 0;
                message = 0;
                break;
            case TYPE_BASE :
                data    = 0;
                call    = 0;
                message = 0;
                break;
            case TYPE_MOBING :
                data    = 100;
                call    = 100;
                message = 100;
                break;
            case TYPE_MOBING_8 :
                data    = 0;
                call    = 120;
                message = 100;
                break;
            case TYPE_MOBING_12 :
                data    = 500;
                call    = 100;
                message = 100;
                break;
            case TYPE_SAVE_10 :
                data    = 100;
                call    = 100;
                message = 100;
                break;
        }
    }

    /**
     * Returns null when the stored code matches no case, so callers that concatenate the result
     * will see the text null.
     */
    @Override
    public String toString() {
        switch( type ) {
            case TYPE_1111 :
                return "알뜰111";  
            case TYPE_DADA :
                return "알뜰다다익선"; 
            case TYPE_BASE :
                return "알뜰표준";
            case TYPE_MOBING :
                return "모빙10";  
            case TYPE_MOBING_8 :
                return "모빙08";
            case TYPE_MOBING_12 :
                return "모빙12";
            case TYPE_SAVE_10 :
                return "알뜰실속 10";
        }
        return null;
    }
    
    @Override
    public int getResetDate() { 
        return resetDate;
    }
    
    /**
     * The weight is 0 here, as in every UCM class.
     */
    @Override
    public int getSentMMSWeight() { 
        return 0;
    }
}
