/*
 * Maps five 3G plan codes, 1 to 5, to data, call and message allowances and display names. setType
 * fills the inherited fields with a switch, while toString walks an if-else chain over the same
 * codes. An unknown code keeps the prior allowance and prints as null.
 */
package kr.mirino.phoneusage.planadapter;

/**
 * 
 * KT 3G 요금제
 * 
 */
public class YESONE_KT_3G extends GeneticPlanAdapter {
    
    public static final int YESONE_KT_3G_12K = 1; // 안심 12K
    public static final int YESONE_KT_3G_21K = 2; // 안심 21K
    public static final int YESONE_KT_3G_28K = 3; // 안심 28K 

    public static final int YESONE_KT_3G_19K = 4; // 실속안심 19K
    public static final int YESONE_KT_3G_34K = 5; // 실속안심 34K
    
    public YESONE_KT_3G() {
        super();
    }

    public YESONE_KT_3G(int type) {
        super();
        setType(type);
    }

    public void setType(int type) {
        this.type = type;
        switch (type) {

        case YESONE_KT_3G_12K:
            data = 100;
            // The 12K tier stores 0, not NA, for both call and message.
            call = 0;
            message = 0; 
            break;
        case YESONE_KT_3G_21K:
            data = 100;
            call = 30; 
            message = 0;
            break;
        case YESONE_KT_3G_28K:
            data = 300;
            call = 60; 
            message = 0;
            break;
        case YESONE_KT_3G_19K:
            // YESONE_KT_3G_19K carries the same allowance as YESONE_KT_3G_21K; only the label
            // tells them apart.
            data = 100; 
            call = 30; 
            message = 0;
            break;
        case YESONE_KT_3G_34K:
            data = 300;
            call = 150; 
            message = 150;
            break;
        }
    }

    public String toString() {
        if(type == YESONE_KT_3G_12K)
            return "안심 12K";
        else if(type == YESONE_KT_3G_21K)
            return "안심 21K";
        else if(type == YESONE_KT_3G_28K)
            return "안심 28K";
        else if(type == YESONE_KT_3G_19K)
            return "실속안심 19K";
        else if(type == YESONE_KT_3G_34K)
            return "실속안심 34K";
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
