/*
 * Maps two voice plan codes to their call and message allowances, with no data, and to display
 * names, on top of the shared plan adapter base.
 */
package kr.mirino.phoneusage.planadapter;

public class CJ_HELLO_SKT_3G extends GeneticPlanAdapter {
    public static final int HELLO_VOICE_3G_09 = 1;
    public static final int HELLO_VOICE_3G_12 = 2;
    
    public CJ_HELLO_SKT_3G() {
    }
    
    public CJ_HELLO_SKT_3G(int type) {
        setType(type);
    }
    
    @Override
    public void setType(int type) {
        this.type = type;

        // There is no default case, so any other code changes only type and keeps the earlier
        // allowances. toString then returns null.
        switch (type) {
        case HELLO_VOICE_3G_09:
            data = 0;
            call = 20;
            message = 20;
            break;
        case HELLO_VOICE_3G_12:
            data = 0;
            call = 80;
            message = 80;
            break;
        }
    }
    @Override
    public String toString() {
        switch (type) {
        case HELLO_VOICE_3G_09:
            return "3G음성09";
        case HELLO_VOICE_3G_12:
            return "3G음성12";
        }

        return null;
    }

    @Override
    public int getResetDate() {
        return resetDate;
    }

    @Override
    public int getSentMMSWeight() {
        // Each sent MMS counts once.
        return 1;
    }
}
