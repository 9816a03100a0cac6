/*
 * Data-only plans. setType maps one of three type codes to a price and a data allowance, and
 * getOverview shows only the superclass's data usage view.
 */
package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.view.View;

public class SKT_LTE_DATA extends GeneticPlanAdapter {

    public static final int DATA_180 = 180;
    public static final int DATA_250 = 250;
    public static final int DATA_330 = 330;
    private int price;

    public void setType(int type) {
        this.type = type;
        // For example, DATA_180 gives data 3 * 512 = 1536. Codes outside the three constants
        // change only type.
        if (type == DATA_180) {
            price = 18000;
            data = 3 * 512;
        } else if (type == DATA_250) {
            price = 25000;
            data = 3 * 1024;
        } else if (type == DATA_330) {
            price = 33000;
            data = 5 * 1024;
        }

    }

    public SKT_LTE_DATA() {
    }

    public SKT_LTE_DATA(int type) {
        super();
        setType(type);
    }

    @Override
    public View getOverview(Activity c) {
        return getDataOverView(c);
    }

    public String toString() {
        return "LTE 데이터 " + type;
    }

}
