/*
 * Refreshes the stored data-usage totals on each received broadcast and, when LastDataUsage
 * reports an update, rebuilds three usage histories and sends a DATA_UPDATED broadcast. updateData
 * prints and swallows any exception, so a failed update sends nothing.
 */
package kr.mirino.phoneusage.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.datausage.DataHistory;
import kr.mirino.phoneusage.datausage.LastDataUsage;

public class TimeAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        updateData(context);
    }


    private synchronized void updateData(Context context) {
        try {
            DataHistory[] dataUsage = updateDataUsage(context);

            if (dataUsage != null) {
                context.sendBroadcast(new Intent("demo.galmoori.datausage.action.DATA_UPDATED"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when lastdata.update() is false, which makes updateData skip the broadcast;
     * otherwise all three histories are built from the same lastdata.
     */
    private DataHistory[] updateDataUsage(Context context) {
        DataHistory[] result = null;

        LastDataUsage lastdata = new LastDataUsage(context);
        if (lastdata.update()) {
            Cons.log("update - " + (lastdata.mobileRxDiff + lastdata.mobileTxDiff) + " " + lastdata.totalRxDiff);

            // 2 = month, 5 = day, 11 = hour statistics
            DataHistory dmonth = new DataHistory(context, lastdata, 2);
            Cons.log("update - month " + dmonth.update());
            DataHistory dday = new DataHistory(context, lastdata, 5);
            Cons.log("update - DAY " + dday.update());
            DataHistory dhour = new DataHistory(context, lastdata, 11);
            Cons.log("update - HOUR " + dhour.update());
            result = new DataHistory[]{dmonth, dday, dhour};

        }
        return result;
    }
}
