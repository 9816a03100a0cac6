/*
 * Maps post office EG plan codes to data, call and message allowances through an if-else chain in
 * setType, and to labels in toString. A code that matches no branch changes only type, and
 * toString then returns an empty string. The MMS weight is always 1 and the reset date is the
 * inherited value.
 */
package kr.mirino.phoneusage.planadapter;

public class POSTOFFICE_EASY extends GeneticPlanAdapter {
    /**
     * Codes are compared with ==, so a duplicate value would still compile. Only the first
     * matching branch in setType and toString would then ever run.
     */
    public static final int POSTOFFICE_EG_ZERO_40 = 140;
    public static final int POSTOFFICE_EG_DATA_399 = 2399; // 10G
    public static final int POSTOFFICE_DATA_OLLEH_45 = 345;
    public static final int POSTOFFICE_DATA_OLLEH_55 = 355;
    public static final int POSTOFFICE_EG_LTE_34 = 5034;
    public static final int POSTOFFICE_EG_LTE_297 = 4297;
    public static final int POSTOFFICE_LTE_299 = 4299;
    public static final int POSTOFFICE_LTE_279 = 4279; // 1G 279
    public static final int POSTOFFICE_EG_ZERO_44 = 5044; // EG제로44, 데이터 0M, 100분, 100건
    public static final int POSTOFFICE_EG_SMART_70 = 170; // EG 스마트70 300M, 200분 , 100건
    public static final int POSTOFFICE_EG_SMART_77 = 5077; // EG 스마트77 300M, 200분, 100건


    /**
     * Leaves type and allowances at their inherited defaults until setType is called.
     */
    public POSTOFFICE_EASY() {
    }

    public POSTOFFICE_EASY(int type) {
        setType(type);
    }

    @Override
    public void setType(int type) {
        // No default is written before the chain. An unlisted code keeps the data, call and
        // message from any earlier setType call.
        this.type = type;

        // -1329812301 marks an unlimited allowance
        if (type == POSTOFFICE_EG_ZERO_40) {
            data = 0;
            call = 100;
            message = 100;
        } else if (type == POSTOFFICE_EG_SMART_70) {
            data = 300;
            call = 200;
            message = 100;
        } else if (type == POSTOFFICE_EG_DATA_399) {
            // 10 * 1024 gives 10240 for data, while both call and message are NA.
            data = 10 * 1024;
            call = NA;
            message = NA;
        } else if (type == POSTOFFICE_DATA_OLLEH_45) {
            // The two 모두다올레 plans cap data and calls but set messages to NA.
            data = 1536;
            call = 185;
            message = NA;
        } else if (type == POSTOFFICE_DATA_OLLEH_55) {
            data = 2560;
            call = 250;
            message = NA;
        } else if (type == POSTOFFICE_LTE_279) {
            data = 1024;
            call = 200;
            message = NA;
        } else if (type == POSTOFFICE_LTE_299) {
            data = 2048;
            call = NA;
            message = NA;
        } else if (type == POSTOFFICE_EG_LTE_34) {
            data = 6144;
            call = 350;
            message = 350;
        } else if (type == POSTOFFICE_EG_ZERO_44) {
            // Same allowances as POSTOFFICE_EG_ZERO_40, and POSTOFFICE_EG_SMART_77 likewise
            // repeats POSTOFFICE_EG_SMART_70. Only the codes and labels differ.
            data = 0;
            call = 100;
            message = 100;
        } else if (type == POSTOFFICE_EG_SMART_77) {
            data = 300;
            call = 200;
            message = 100;
        } else if (type == POSTOFFICE_EG_LTE_297) {
            // Same figures as POSTOFFICE_EG_LTE_34 under a separate code.
            data = 6144;
            call = 350;
            message = 350;
        }



    }

    @Override
    public String toString() {
        if (type == POSTOFFICE_EG_ZERO_40)
            return "EG 제로 40";
        else if (type == POSTOFFICE_EG_SMART_70)
            return "EG 스마트 70";
        else if (type == POSTOFFICE_EG_DATA_399)
            return "EG 데이터선택 10G 399";
        else if (type == POSTOFFICE_DATA_OLLEH_45)
            return "EG 모두다올레 45";
        else if (type == POSTOFFICE_LTE_279)
            return "EG LTE 데이터 1G 279";
        else if (type == POSTOFFICE_LTE_299)
            return "EG LTE 데이터 1G 299";
        else if (type == POSTOFFICE_EG_LTE_34)
            return "EG LTE 34";
        else if (type == POSTOFFICE_DATA_OLLEH_55)
            return "EG 모두다올레 55";
        else if (type == POSTOFFICE_EG_ZERO_44)
            return "EG제로44";
        else if (type == POSTOFFICE_EG_SMART_77)
            return "EG스마트77";
        else if (type == POSTOFFICE_EG_LTE_297)
            return "EG LTE 297";

        // Returned for any code that matches no branch above.
        return "";
    }

    @Override
    public int getSentMMSWeight() {
        // Every code in this adapter is weighted 1.
        return 1;
    }

    @Override
    public int getResetDate() {
        // Returns the inherited resetDate unchanged.
        return resetDate;
    }
}
