/*
 * Fills a call-usage screen with talk time for today and for this month, a per-day allowance and
 * the plan time left, and two five-bar graphs of daily and monthly history. Both updateSummary and
 * updateGraph read their figures through getCallStatistics. It asks the call provider for the row
 * whose date equals the period key from DateUtil.getTime, then subtracts exception discount
 * seconds from the sent and received durations. Durations are seconds; CallHistory.getString turns
 * each one into a main and a small display string. A period with no row comes back as null, and
 * callers then show zeros or an empty graph entry.
 */
package kr.mirino.phoneusage.callusage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennera.sdk.R;

import java.util.Calendar;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.DateUtil;
import kr.mirino.phoneusage.activity.ui.GraphData;
import kr.mirino.phoneusage.activity.ui.GraphVerticalHolder;
import kr.mirino.phoneusage.activity.ui.fragment.UsageFragmentUpdater;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.PlanAdapter;

public class CallUsageFragmentUpdater extends UsageFragmentUpdater {
    String mExtra;

    public CallUsageFragmentUpdater(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    public void setExtra(String extra) {
        mExtra = extra;
    }

    @Override
    public void updateSummary() {
        // 오늘
        CallHistory day = getCallStatistics(Calendar.getInstance(), Calendar.DATE);
        // No row for today gives null; a CallHistory built with 0 is used instead so the three
        // items below can still be formatted.
        if (day == null) {
            day = new CallHistory(0);
        }

        // Total is sent plus received; element 0 of each pair goes to the main text and element 1
        // to the small text of the item.
        String[] callDurationSummaryString = CallHistory.getString(mContext, day.sendDuration + day.receiveDuration);
        String[] callsendDurationSummaryString = CallHistory.getString(mContext, day.sendDuration);
        String[] callReceiveDurationSummaryString = CallHistory.getString(mContext, day.receiveDuration);
        updateItem(R.id.today_header_main, R.string.today, callDurationSummaryString[0], callDurationSummaryString[1]);
        updateItem(R.id.today_header_2, R.string.in, callReceiveDurationSummaryString[0], callReceiveDurationSummaryString[1]);
        updateItem(R.id.today_header_1, R.string.out, callsendDurationSummaryString[0], callsendDurationSummaryString[1]);

        // 이달
        CallHistory monthData = getCallStatistics(Calendar.getInstance(), Calendar.MONTH);

        Cons.log("monthData " + monthData);
        if (monthData == null) {
            monthData = new CallHistory(0);
        }

        long sendDurationMonth = monthData.sendDuration;
        long receiveDurationMonth = monthData.receiveDuration;

        long totalCallTimeMonth = sendDurationMonth + receiveDurationMonth;
        String[] totalCallStringMonth = CallHistory.getString(mContext, totalCallTimeMonth);
        String[] outCallStringMonth = CallHistory.getString(mContext, sendDurationMonth);
        String[] inCallStringMonth = CallHistory.getString(mContext, receiveDurationMonth);
        updateItem(R.id.month_header_main, R.string.this_month, totalCallStringMonth[0], totalCallStringMonth[1]);
        updateItem(R.id.month_header_2, R.string.in, inCallStringMonth[0], inCallStringMonth[1]);
        updateItem(R.id.month_header_1, R.string.out, outCallStringMonth[0], outCallStringMonth[1]);

        // 요금제 부분
        GeneticPlanAdapter adapter = PlanAdapter.getAdapter(mContext);
        // Only when the plan call value differs from PlanAdapter.NA are the two extra panels
        // filled and shown; otherwise their visibility is left as the layout has it.
        int planTimeLimit = adapter.call;
        if (planTimeLimit != PlanAdapter.NA) {
            int days = adapter.getResetRemainDays(mContext);
            // The plan limit is multiplied by 60 to compare in seconds. Example: limit 100 gives
            // 6000 s; with 1800 s sent and 1200 s received, remain is 4200 when only outgoing
            // calls count, else 3000.
            long remain = planTimeLimit * 60L - (adapter.callOutgoingOnly ? sendDurationMonth : totalCallTimeMonth);

            // Division runs on the unclamped remain, so a negative remain gives a negative perDay,
            // and each is clamped to zero on its own. Example: remain 3000 s over 10 days gives
            // 300 s per day.
            long perDay = remain / days;
            if (perDay < 0) perDay = 0;
            if (remain < 0) remain = 0;
            String perDayString[] = CallHistory.getString(mContext, perDay);

            // Panel 1 shows the per-day share, panel 2 the time left until reset; each spacer is
            // made visible with its panel.
            LinearLayout perDayLayout = (LinearLayout) findViewById(R.id.additional_info_layout_1);
            ((TextView) perDayLayout.findViewById(R.id.title)).setText(getString(R.string.per_day_title));
            ((TextView) perDayLayout.findViewById(R.id.summaryMain)).setText(perDayString[0]);
            ((TextView) perDayLayout.findViewById(R.id.summarySmall)).setText(perDayString[1]);
            perDayLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.space_add_plan_1).setVisibility(View.VISIBLE);

            String remainString[] = CallHistory.getString(mContext, remain);

            LinearLayout remainLayout = (LinearLayout) findViewById(R.id.additional_info_layout_2);
            ((TextView) remainLayout.findViewById(R.id.title)).setText(getString(R.string.date_left_toreset));
            ((TextView) remainLayout.findViewById(R.id.summaryMain)).setText(remainString[0]);
            ((TextView) remainLayout.findViewById(R.id.summarySmall)).setText(remainString[1]);
            remainLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.space_add_plan_2).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateGraph() {
        ((GraphVerticalHolder) findViewById(R.id.monthly_graph_1)).updateGraph(getDataFromDB(CallUsageProvider.URI_CALL_DAY));
        ((GraphVerticalHolder) findViewById(R.id.monthly_graph_2)).updateGraph(getDataFromDB(CallUsageProvider.URI_CALL_MONTH));
    }

    /**
     * Builds five graph entries ending at the current period, oldest first, each holding sent and
     * received seconds scaled to the largest single duration among the five.
     */
    private GraphData[] getDataFromDB(Uri uri) {
        GraphData[] datas = new GraphData[5];
        float topPercent = 0;

        // Any URI other than URI_CALL_DAY is treated as monthly.
        int dateUtil = Calendar.DATE;
        if (uri.equals(CallUsageProvider.URI_CALL_DAY)) {
            dateUtil = Calendar.DATE;
        } else {
            dateUtil = Calendar.MONTH;
        }

        Calendar calendar = Calendar.getInstance();
        // Stepping one unit forward first lets the decrement at the top of each pass land on the
        // current period when i is 0, then one period further back per pass.
        calendar.add(dateUtil, 1);
        for (int i = 0; i < datas.length; i++) {
            calendar.add(dateUtil, -1);
            CallHistory history = null;
            String time = null;

            if (dateUtil == Calendar.MONTH) {
                Cons.log("calendar " + calendar.getTimeInMillis());
                // The monthly lookup gets a copy, so the loop's own calendar is not handed to that
                // call.
                Calendar cal = (Calendar) calendar.clone();

                history = getCallStatistics(cal, Calendar.MONTH);

                // Label is the short month name for the Calendar.MONTH value of the copy.
                time = DateUtils.getMonthString(cal.get(dateUtil), DateUtils.LENGTH_SHORT);
                Cons.log(this, "label " + time);
            } else {
                // Daily label is the day-of-month number.
                time = String.valueOf(calendar.get(dateUtil));
                history = getCallStatistics(calendar, Calendar.DATE);
            }

            if (history == null) {
                // Index length - i - 1 puts the newest period last: i = 0 fills index 4, i = 4
                // fills index 0.
                datas[datas.length - i - 1] = new GraphData(time);
            } else {
                float data1 = Float.valueOf(history.sendDuration);
                float data2 = Float.valueOf(history.receiveDuration);
                // Labels show whole minutes, truncated; 1 to 59 seconds show as "1" so a short
                // call does not read as zero. Example: 45 s gives "1", 130 s gives "2".
                String string1 = String.valueOf(history.sendDuration / 60L);

                if (history.sendDuration / 60L == 0 && (history.sendDuration % 60L) > 0) {
                    string1 = "1";
                }

                String string2 = String.valueOf(history.receiveDuration / 60L);

                if (history.receiveDuration / 60L == 0 && (history.receiveDuration % 60L) > 0) {
                    string2 = "1";
                }

                // topPercent ends as the largest single sent or received duration over the five
                // entries.
                if (topPercent < data1) {
                    topPercent = data1;
                }

                if (topPercent < data2) {
                    topPercent = data2;
                }

                datas[datas.length - i - 1] = new GraphData(time, string1, data1, string2, data2);
            }
        }

        // When every duration is zero the divisor becomes 1, which avoids 0 / 0 in the scaling
        // loop.
        if (topPercent == 0) {
            topPercent = 1;
        }

        for (int i = 0; i < datas.length; i++) {
            // Example: with a largest duration of 600 s, an entry of 150 s becomes 0.25.
            datas[i].percent1 = datas[i].percent1 / topPercent;
            datas[i].percent2 = datas[i].percent2 / topPercent;
        }

        return datas;
    }

    /**
     * Expects mode Calendar.MONTH or Calendar.DATE. Returns null when the table has no row for the
     * period key; otherwise a history read from the last matching row with the discount seconds
     * already subtracted.
     */
    public CallHistory getCallStatistics(Calendar cal, int mode) {
        Uri uri = null;
        int[] discount = null;
        // The same key drives both the discount lookup and the "date = ?" match in the query.
        String time = String.valueOf(DateUtil.getTime(mContext, cal, mode));

        switch (mode) {
            case Calendar.MONTH:
                uri = CallUsageProvider.URI_CALL_MONTH;
                // discount[0] is taken from sent seconds and discount[1] from received seconds, as
                // applied at the end.
                discount = CallUsageExceptionUtil.getMonthDiscountSec(mContext, time);
                Cons.log("getCallStatistics month dis T:" + time + " " + discount[0]);
                break;
            case Calendar.DATE:
                uri = CallUsageProvider.URI_CALL_DAY;
                discount = CallUsageExceptionUtil.getDayDiscountSec(mContext, time);
                Cons.log("callUpdater day " + time + " " + DateUtil.getCalendarFromFormatedTime(Long.valueOf(time)));
                Cons.log("callUpdater discount 0 " + discount);
                Cons.log("callUpdater discount 1 " + discount[0]);
                Cons.log("callUpdater discount 2 " + discount[1]);
                break;
        }

        Cursor cursor = getContentResolver().query(uri, null, "date = ? ", new String[]{String.valueOf(time)}, null);
        // If several rows share the date, the last row in cursor order is read.
        cursor.moveToLast();

        Cons.log("getCallStats " + cal.getTimeInMillis() + " uri " + uri.toString() + " count " + cursor.getCount());

        if (cursor.getCount() == 0) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return null;
        }
        // The history is built while the cursor is still open and positioned; the cursor is closed
        // only after.
        CallHistory history = new CallHistory(cursor);
        Cons.log("cal mont " + history.getContentValues().toString());

        Cons.log("getCallStatistics month T:" + time + " " + history.sendDuration);
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        // Example: 900 s sent with a discount of 300 gives 600.
        history.sendDuration -= discount[0];
        history.receiveDuration -= discount[1];

        return history;
    }
}
