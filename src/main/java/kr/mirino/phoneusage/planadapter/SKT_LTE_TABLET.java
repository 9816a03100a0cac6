/*
 * Tablet and data-only plans. setType maps several type codes onto shared data allowances, and
 * getOverview shows only data usage. toString names the newer and data-only codes and gives a
 * generic label with the raw code for the rest.
 */
package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.view.View;

public class SKT_LTE_TABLET extends GeneticPlanAdapter {

    public static final int NEW_TABLET_49 = 490;
    public static final int NEW_TABLET_35 = 350;

    /**
     * TABLET_49 holds 45, so toString prints 45 for it.
     */
    public static final int TABLET_49 = 45;
    public static final int TABLET_35 = 35;

    public static final int LTE_DATA5 = 5;
    public static final int LTE_DATA2 = 2;
    public static final int LTE_DATA1 = 1;
    private int price;

    public void setType(int type) {
        this.type = type;

        // Codes without a case leave data unchanged. 5 * 512 = 2560 is the allowance shared by
        // both 35 codes and LTE_DATA2.
        switch (type) {
        case NEW_TABLET_49:
        case TABLET_49:
        case LTE_DATA5:
            data = 5 * 1024;
            break;
        case NEW_TABLET_35:
        case TABLET_35:
            data = 5 * 512;
            break;
        case LTE_DATA2:
            data = 5 * 512;
            break;
        case LTE_DATA1:
            data = 1024;
            break;
        }
    }

    public SKT_LTE_TABLET() {
    }

    public SKT_LTE_TABLET(int type) {
        super();
        setType(type);
    }

    @Override
    public View getOverview(Activity c) {
        return getDataOverView(c);
    }

    public String toString() {
        if (type == NEW_TABLET_49) {
            return "뉴 LTE 태블릿 49";
        } else if (type == NEW_TABLET_35) {
            return "뉴 LTE 태블릿 35";
        } else if (type == LTE_DATA5) {
            return "LTE데이터전용 5G";

        } else if (type == LTE_DATA2) {
            return "LTE데이터전용 2.5G";

        } else if (type == LTE_DATA1) {
            return "LTE데이터전용 1G";

        }
        return "LTE 태블릿 " + type;
    }

}
