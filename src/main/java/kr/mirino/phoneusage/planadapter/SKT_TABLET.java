/*
 * New-tablet data plans. setType maps two codes to data allowances, and getOverview shows only
 * data usage.
 */
package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.view.View;

public class SKT_TABLET extends GeneticPlanAdapter {

    public static final int TABLET_45 = 45;
    public static final int TABLET_29 = 29;

    private int price;

    public void setType(int type) {
        this.type = type;

        // TABLET_45 gives 4 * 1024 = 4096. Other codes leave data unchanged.
        switch (type) {
        case TABLET_45:
            data = 4 * 1024;
            break;
        case TABLET_29:
            data = 2 * 1024;
            break;
        }
    }

    public SKT_TABLET() {
    }

    public SKT_TABLET(int type) {
        super();
        setType(type);
    }

    @Override
    public View getOverview(Activity c) {
        return getDataOverView(c);
    }

    public String toString() {
        return "뉴태블릿 " + type;
    }

}
