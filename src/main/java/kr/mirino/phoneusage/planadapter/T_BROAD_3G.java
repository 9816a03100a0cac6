/*
 * Maps a numeric plan code to monthly data, call and message allowances and to a display label for
 * one family of plans. A caller picks a code from the constants below and passes it to the int
 * constructor or to setType. It then reads the inherited data, call and message fields. toString
 * turns the same code into a label, so a new plan needs a branch in both methods. The reset date
 * and sent-MMS weight do not depend on the code.
 */
package kr.mirino.phoneusage.planadapter;

public class T_BROAD_3G extends GeneticPlanAdapter {
    /**
     * Codes are plain ints whose last two digits repeat the number in the constant name, e.g. 117
     * for HI_SMART_17. The 4xx data-plan codes reuse exactly the values declared in T_BROAD_LTE.
     */
    public static final int T_BROAD_HI_SMART_9   = 109; 
    public static final int T_BROAD_HI_SMART_17  = 117; 
    public static final int T_BROAD_HI_SMART_27  = 127; 
    public static final int T_BROAD_HI_SMART_37  = 137; 
    public static final int T_BROAD_SMART_19     = 219; 
    public static final int T_BROAD_SMART_29     = 229; 
    public static final int T_BROAD_HI_VOICE_17  = 317; 

    public static final int T_BROAD_3G_DATA_28   = 428; 
    public static final int T_BROAD_3G_DATA_34   = 434; 
    public static final int T_BROAD_3G_DATA_39   = 439; 
    public static final int T_BROAD_3G_DATA_44   = 444; 
    public static final int T_BROAD_3G_DATA_48   = 448; 
    
    /**
     * Leaves type and the allowances at their inherited initial values, so setType must run before
     * the fields describe a plan.
     */
    public T_BROAD_3G() { 
    }
    
    public T_BROAD_3G( int type ) { 
        setType( type );
    }

    /**
     * Stores the code first, then an if-else chain assigns all three allowances for a matching
     * code. An unknown code still replaces type but leaves data, call and message at their
     * previous values. The chain compares with ==, so a repeated constant value would still
     * compile and only its first branch would ever run.
     */
    @Override
    public void setType( int type ) {
        this.type = type;
        
        // -1329812301 marks an unlimited allowance
        if( type == T_BROAD_HI_SMART_17 ) {
            data         = 100;
            call         = 30;
            message      = 0;
        } else if( type == T_BROAD_HI_SMART_27 )  {
            data         = 300;
            call         = 60;
            message      = 100;
        } else if( type == T_BROAD_HI_SMART_37 )  {
            data         = 700;
            call         = 100;
            message      = 100;
        } else if( type == T_BROAD_SMART_19 )  {
            data         = 100;
            call         = 30;
            message      = 0;
        } else if( type == T_BROAD_SMART_29 )  {
            data         = 200;
            call         = 100;
            message      = 0;
        } else if( type == T_BROAD_HI_SMART_9 )  {
            data         = 0;
            call         = 0;
            message      = 0;
        } else if( type == T_BROAD_HI_VOICE_17 )  {
            data         = 0;
            call         = 60;
            message      = 50;
        } else if( type == T_BROAD_3G_DATA_28 )  {
            data         = 300;
            call         = NA;
            message      = NA;
        } else if( type == T_BROAD_3G_DATA_34 )  {
            data         = 1228;
            call         = NA;
            message      = NA;
        } else if( type == T_BROAD_3G_DATA_39 )  {
            data         = 2252;
            call         = NA;
            message      = NA;
        } else if( type == T_BROAD_3G_DATA_44 )  {
            data         = 3584;
            call         = NA;
            message      = NA;
        } else if( type == T_BROAD_3G_DATA_48 )  {
            data         = 6656;
            call         = NA;
            message      = NA;
        }
    }

    /**
     * Uses the same codes as setType to pick a fixed label. A code with no branch, including one
     * stored by setType with an unknown value, yields an empty string rather than null.
     */
    @Override
    public String toString() {
        if( type == T_BROAD_HI_SMART_17 ) {
            return "하이스마트17";
        } else if( type == T_BROAD_HI_SMART_27 ) {
            return "하이스마트27";
        } else if( type == T_BROAD_HI_SMART_37 ) {
            return "하이스마트37";
        } else if( type == T_BROAD_SMART_19 ) {
            return "스마트19";
        } else if( type == T_BROAD_SMART_29 ) {
            return "스마트29";
        } else if( type == T_BROAD_HI_SMART_9 ) {
            return "하이스마트9";
        } else if( type == T_BROAD_HI_VOICE_17 ) {
            return "하이음성17";
        } else if( type == T_BROAD_3G_DATA_28 ) {
            return "3G 데이터중심 28";
        } else if( type == T_BROAD_3G_DATA_34 ) {
            return "3G 데이터중심 34";
        } else if( type == T_BROAD_3G_DATA_39 ) {
            return "3G 데이터중심 39";
        } else if( type == T_BROAD_3G_DATA_44 ) {
            return "3G 데이터중심 44";
        } else if( type == T_BROAD_3G_DATA_48 ) {
            return "3G 데이터중심 48";
        }
        
        return "";
    }
    
    /**
     * Returns the inherited resetDate as it stands; nothing in this class assigns it.
     */
    @Override
    public int getResetDate() { 
        return resetDate;
    }
    
    /**
     * The weight is 1 for every plan code of this class, while the UCM classes return 0.
     */
    @Override
    public int getSentMMSWeight() { 
        return 1;
    }
}
