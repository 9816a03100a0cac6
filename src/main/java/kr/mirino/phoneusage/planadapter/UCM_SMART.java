/*
 * Maps four plan codes to data, call and message allowances and labels each one by appending its
 * code to a shared prefix.
 */
package kr.mirino.phoneusage.planadapter;

public class UCM_SMART extends GeneticPlanAdapter {
    public static final int SMART15              = 15;
    public static final int SMART19              = 19;
    public static final int SMART22              = 22;
    public static final int SMART53              = 53;
    
    public UCM_SMART() { 
    }
    
    public UCM_SMART( int type ) { 
        setType( type );
    }

    /**
     * Every case sets message to 100. SMART19 is the only row with 300 data, while the others get
     * 100 data and differ in call. An unknown code keeps the previous allowances.
     */
    @Override
    public void setType( int type ) {
        this.type = type;
        
        switch( type ) {
            case SMART15 :
                data         = 100;
                call         = 60;
                message      = 100;
                break;
            case SMART19 :
                data         = 300;
                call         = 30;
                message      = 100;
                break;
            case SMART22 :
                data         = 100;
                call         = 150;
                message      = 100;
                break;
            case SMART53 :
                data         = 100;
                call         = 600;
                message      = 100;
                break;
        }
    }

    /**
     * The four cases fall through to one label built from the code, e.g. 22 ends the label in 22.
     * Any other code returns null.
     */
    @Override
    public String toString() {
        switch( type ) {
            case SMART15 : 
            case SMART19 : 
            case SMART22 : 
            case SMART53 : 
                return "알뜰스마트 " +type;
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
