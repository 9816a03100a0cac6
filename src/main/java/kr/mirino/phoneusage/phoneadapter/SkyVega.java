/*
 * Reads MMS rows from the message provider within a time window and turns each into a CallMsgLog,
 * replacing the base adapter's MMS copy step. copyDefaultMMSLog runs the query and the loop, while
 * getMMSFromCursor builds one record per row and fetches that message's address and text by id
 * through inherited helpers.
 */
package kr.mirino.phoneusage.phoneadapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.Telephony;

import java.util.ArrayList;

import kr.mirino.phoneusage.Cons;

public class SkyVega extends GeneticPhoneAdapter {
    public SkyVega(Context mContext) {
        super(mContext);
    }

    @Override
    protected ArrayList<CallMsgLog> copyDefaultMMSLog(ArrayList<CallMsgLog> mmsList, long afterTime, long beforeTime) {

        // The lower bound is exclusive and the upper inclusive: with afterTime 1000 and beforeTime
        // 2000, a row dated 1000 is skipped and one dated 2000 is kept.
        String selection = "date > ? AND date <= ? ";
        String[] selectionArgs = { String.valueOf(afterTime), String.valueOf(beforeTime) };
        Cursor c = mContext.getContentResolver().query(URI_MMS, null, selection, selectionArgs, "date ASC");

        // A null cursor returns null and leaves mmsList untouched; otherwise the same list passed
        // in is filled and returned.
        if (c == null) {
            return null;
        }
        try {
        for (int i = 0; i < c.getCount(); i++) {
            c.moveToPosition(i);
            CallMsgLog mms = getMMSFromCursor(c);
            Cons.log("geneticphone mms " + mms.toString());
            mmsList.add(mms);
        }
        } finally {
        // Closing in finally releases the cursor even if building a record throws partway through
        // the loop.
        if (c != null && !c.isClosed()) {
            c.close();
        }
        }

        return mmsList;
    }

    private CallMsgLog getMMSFromCursor(Cursor cursor) {

        int id = cursor.getInt(cursor.getColumnIndex(Telephony.Mms._ID));
        // message box values are shifted by 30 to tell MMS apart from other log types
        int type = cursor.getInt(cursor.getColumnIndex(Telephony.Mms.MESSAGE_BOX)) + 30;
        String address = getMMSAddress(mContext, id);

        String text = getMMSText(mContext, id);
        long time = cursor.getLong(cursor.getColumnIndex(Telephony.Mms.DATE));

        CallMsgLog mms = new CallMsgLog(type, address, time, text);

        return mms;
    }
}
