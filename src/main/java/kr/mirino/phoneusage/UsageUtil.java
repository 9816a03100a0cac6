/*
 * Writes per-date usage rows for data, messages and calls into the app's content providers,
 * converting the given totals into the stored units. Each method updates the row whose date column
 * equals the given value and inserts a new row only when nothing was updated, so repeated calls
 * for a date overwrite rather than add. The month methods use fixed month URIs. The current
 * PlanAdapter's outgoing-only flags decide how counts are split between the send and receive
 * columns.
 */
package kr.mirino.phoneusage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Calendar;

import kr.mirino.phoneusage.callusage.CallUsageExceptionUtil;
import kr.mirino.phoneusage.callusage.CallUsageProvider;
import kr.mirino.phoneusage.datausage.DataUsageProvider;
import kr.mirino.phoneusage.msgusage.MessageUsageProvider;
import kr.mirino.phoneusage.planadapter.PlanAdapter;

public class UsageUtil {

    public static void updateDataUsage(Context context, Uri myUri, long date, int mb) {
        // The date is concatenated into the where clause as a number, so it must match the stored
        // value exactly.
        String where = "date = " + date;

        ContentValues values = new ContentValues();
        values.put("date", date);

        // The 1024L factors make the product a long before it can overflow int. The bytes are then
        // split evenly: 3 MB is 3,145,728 bytes, stored as 1,572,864 received and 1,572,864 sent.
        long byte_size = mb * 1024L * 1024L;
        long mobile_size = byte_size / 2;
        values.put("mobile_rx", mobile_size);
        values.put("mobile_tx", mobile_size);

        // update returns the number of rows changed; zero means no row exists for this date yet,
        // so the same values are inserted.
        if(context.getContentResolver().update(myUri, values, where, null) == 0) {
            context.getContentResolver().insert(myUri, values);
        }
    }

    public static void updateMessageUsage(Context context, Uri myUri, long date, int sentCount, int receivedCount) {
        String where = "date = " + date;

        ContentValues values = new ContentValues();
        values.put("date", date);

        if (PlanAdapter.getAdapter(context).messageOutgoingOnly) {
            values.put("send_count", sentCount);
            values.put("receive_count", receivedCount);
            values.put("send_mms_count", 0);
        } else {
            values.put("send_count", sentCount);
            values.put("receive_count", receivedCount);
            values.put("send_mms_count", 0);
            values.put("receive_mms_count", 0);
        }

        if(context.getContentResolver().update(myUri, values, where, null) == 0) {
            context.getContentResolver().insert(myUri, values);
        }
    }

    public static void updateCallUsage(Context context, Uri myUri, long date, int sentCount, int receivedCount) {
        String where = "date = " + date;

        ContentValues values = new ContentValues();
        values.put("date", date);

        if (PlanAdapter.getAdapter(context).callOutgoingOnly) {
            // Counts are minutes stored as seconds, so 3 becomes 180.
            values.put("send_duration", sentCount * 60);
            values.put("receive_duration", receivedCount * 60);
        } else {
            values.put("send_duration", sentCount * 60);
            values.put("receive_duration", receivedCount * 60);
        }

        if(context.getContentResolver().update(myUri, values, where, null) == 0) {
            context.getContentResolver().insert(myUri, values);
        }
    }

    public static void updateMessageMonthUsage(Context context, long date, int count) {
        Uri myUri = MessageUsageProvider.URI_MSG_MONTH;
        String where = "date = " + date;

        ContentValues values = new ContentValues();
        values.put("date", date);

        // Outgoing-only plans put the whole count in send_count. The receive columns are left out,
        // so an existing row keeps its received values.
        if (PlanAdapter.getAdapter(context).messageOutgoingOnly) {
            values.put("send_count", count);
            values.put("send_mms_count", 0);
        } else {
            // Without outgoing-only, the total is split with received taking the larger half of
            // an odd count: 7 stores 3 and 4.
            values.put("send_count", count / 2);
            values.put("receive_count", count - count / 2);
            values.put("send_mms_count", 0);
            values.put("receive_mms_count", 0);
        }

        if(context.getContentResolver().update(myUri, values, where, null) == 0) {
            context.getContentResolver().insert(myUri, values);
        }
    }

    public static void updateCallMonthUsage(Context context, long date, int count) {
        Uri myUri = CallUsageProvider.URI_CALL_MONTH;
        String where = "date = " + date;

        ContentValues values = new ContentValues();
        values.put("date", date);

        // Discount seconds are looked up from the current Calendar, not from date. Index 0 is
        // added to sent time and index 1 to received time.
        int[] discountSec = CallUsageExceptionUtil.getMonthDiscountSec(context, String.valueOf(DateUtil.getTime(context, Calendar.getInstance(), Calendar.MONTH)));
        if (PlanAdapter.getAdapter(context).callOutgoingOnly) {
            values.put("send_duration", count * 60 + discountSec[0]);
        } else {
            // The minutes are halved after converting to seconds, so 5 minutes stores 150 seconds
            // each way before the discounts are added.
            values.put("send_duration", count * 60 / 2 + discountSec[0]);
            values.put("receive_duration", count * 60 / 2 + discountSec[1]);
        }

        if(context.getContentResolver().update(myUri, values, where, null) == 0) {
            context.getContentResolver().insert(myUri, values);
        }
    }

    public static void updateWibroMonthUsage(Context context, long date, int mb) {
        Uri myUri = DataUsageProvider.URI_DATA_MONTH;
        String where = "date = " + date;

        ContentValues values = new ContentValues();
        values.put("date", date);

        long byte_size = mb * 1024L * 1024L;
        long mobile_size = byte_size / 2;
        // This month row's data goes into the extra_rx and extra_tx columns, not the mobile
        // columns that updateDataUsage writes.
        values.put("extra_rx", mobile_size);
        values.put("extra_tx", mobile_size);

        if(context.getContentResolver().update(myUri, values, where, null) == 0) {
            context.getContentResolver().insert(myUri, values);
        }
    }

    /**
     * Returns the row count of a full query, -1 when the resolver returns a null cursor, and -2
     * when the query throws.
     */
    public static int getContentProviderCount(Context context, Uri uri) {
        int count = -1;
        try {
            Cursor c = context.getContentResolver().query(uri, null, null, null, null);
            if(c != null) {
                count = c.getCount();
                c.close();
            }
        } catch (Exception e) {
            count = -2;
        }

        return count;
    }
}
