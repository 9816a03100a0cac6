/*
 * Standard plan with fixed defaults set in an instance initializer, and no type codes.
 */
package kr.mirino.phoneusage.planadapter;

public class SKT_NORMAL extends GeneticPlanAdapter {

    public String toString() {
        return "표준 요금제";
    }

    {
        mTickerContentDefault = "dcm";
        message = 50;
    }

    @Override
    public int getSentMMSWeight() {
        return 2;
    }

}
