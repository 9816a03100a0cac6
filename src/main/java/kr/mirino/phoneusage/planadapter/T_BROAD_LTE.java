/*
 * Maps a numeric plan code to monthly data, call and message allowances and to a display label for
 * another family of plans. The int constructor or setType records the code and fills the inherited
 * allowance fields, and toString turns the same code into a label. The two methods test the same
 * set of constants, so a new plan needs a branch in both. The reset date and the sent-MMS weight
 * are the same for every code.
 */
package kr.mirino.phoneusage.planadapter;

public class T_BROAD_LTE extends GeneticPlanAdapter {
    /**
     * The two 24 plans share the price number and differ only in the first digit, 1 for voice and
     * 2 for data, which keeps their codes apart.
     */
    public static final int T_BROAD_VOICE_LTE_24 = 124; 
    public static final int T_BROAD_VOICE_DATA_24 = 224; 
    public static final int T_BROAD_LTE_28 = 328; 
    public static final int T_BROAD_LTE_32 = 332; 
    public static final int T_BROAD_LTE_39 = 339; 
    public static final int T_BROAD_LTE_49 = 349; 
    public static final int T_BROAD_LTE_59 = 359; 
    public static final int T_BROAD_LTE_69 = 369; 
    public static final int T_BROAD_LTE_82 = 382; 
    public static final int T_BROAD_LTE_97 = 397; 
    /**
     * These five data-plan codes and their allowances match the 4xx codes of T_BROAD_3G value for
     * value, and only the label differs. A bare code therefore does not tell which of the two
     * classes it came from.
     */
    public static final int T_BROAD_LTE_DATA_28   = 428; 
    public static final int T_BROAD_LTE_DATA_34   = 434; 
    public static final int T_BROAD_LTE_DATA_39   = 439; 
    public static final int T_BROAD_LTE_DATA_44   = 444; 
    public static final int T_BROAD_LTE_DATA_48   = 448; 
    
    /**
     * Leaves type and the allowances at their inherited initial values until setType is called.
     */
    public T_BROAD_LTE() { 
    }
    
    public T_BROAD_LTE( int type ) { 
        setType( type );
    }

    /**
     * Stores the code, then assigns data, call and message from the first matching branch. For
     * example, T_BROAD_LTE_49 (349) gives data 2662, call 250 and message 250. An unknown code
     * changes type but keeps the previous allowances.
     */
    @Override
    public void setType( int type ) {
        this.type = type;
        
        // -1329812301 marks an unlimited allowance
        if( type == T_BROAD_VOICE_LTE_24 ) {
            data         = 250;
            call         = 100;
            message      = 0;
        } else if( type == T_BROAD_VOICE_DATA_24 ) {
            data         = 650;
            call         = 30;
            message      = 0;
        } else if( type == T_BROAD_LTE_28 )  {
            data         = 700;
            call         = 100;
            message      = 0;
        } else if( type == T_BROAD_LTE_32 )  {
            data         = 800;
            call         = 120;
            message      = 200;
        } else if( type == T_BROAD_LTE_39 )  {
            data         = 1638;
            call         = 180;
            message      = 200;
        } else if( type == T_BROAD_LTE_49 )  {
            data         = 2662;
            call         = 250;
            message      = 250;
        } else if( type == T_BROAD_LTE_59 )  {
            data         = 5120;
            call         = 350;
            message      = 350;
        } else if( type == T_BROAD_LTE_69 )  {
            data         = 9216;
            call         = 450;
            message      = 450;
        } else if( type == T_BROAD_LTE_82 )  {
            data         = 13312;
            call         = 650;
            message      = 650;
        } else if( type == T_BROAD_LTE_97 )  {
            data         = 18432;
            call         = 1050;
            message      = 1050;
        } else if( type == T_BROAD_LTE_DATA_28 )  {
            data         = 300;
            call         = NA;
            message      = NA;
        } else if( type == T_BROAD_LTE_DATA_34 )  {
            data         = 1228;
            call         = NA;
            message      = NA;
        } else if( type == T_BROAD_LTE_DATA_39 )  {
            data         = 2252;
            call         = NA;
            message      = NA;
        } else if( type == T_BROAD_LTE_DATA_44 )  {
            data         = 3584;
            call         = NA;
            message      = NA;
        } else if( type == T_BROAD_LTE_DATA_48 )  {
            data         = 6656;
            call         = NA;
            message      = NA;
        }
    }

    /**
     * Returns the label for the stored code, or an empty string when no branch matches, never
     * null.
     */
    @Override
    public String toString() {
        if( type == T_BROAD_VOICE_LTE_24 ) {
            return "LTE 24(음성형)";
        } else if( type == T_BROAD_VOICE_DATA_24 ) {
            return "LTE 24(데이터형)";
        } else if( type == T_BROAD_LTE_28 ) {
            return "LTE 28";
        } else if( type == T_BROAD_LTE_32 ) {
            return "LTE 32";
        } else if( type == T_BROAD_LTE_39 ) {
            return "LTE 39";
        } else if( type == T_BROAD_LTE_49 ) {
            return "LTE 49";
        } else if( type == T_BROAD_LTE_59 ) {
            return "LTE 59";
        } else if( type == T_BROAD_LTE_69 ) {
            return "LTE 69";
        } else if( type == T_BROAD_LTE_82 ) {
            return "LTE 82";
        } else if( type == T_BROAD_LTE_97 ) {
            return "LTE 97";
        } else if( type == T_BROAD_LTE_DATA_28 ) {
            return "LTE 데이터중심 28";
        } else if( type == T_BROAD_LTE_DATA_34 ) {
            return "LTE 데이터중심 34";
        } else if( type == T_BROAD_LTE_DATA_39 ) {
            return "LTE 데이터중심 39";
        } else if( type == T_BROAD_LTE_DATA_44 ) {
            return "LTE 데이터중심 44";
        } else if( type == T_BROAD_LTE_DATA_48 ) {
            return "LTE 데이터중심 48";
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
    
    /**
     * The weight is a fixed 1 for every code in this class.
     */
    @Override
    public int getSentMMSWeight() { 
        return 1;
    }
}
