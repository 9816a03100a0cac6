/*
 * Adapter whose message copy merges three sources into one list: the default SMS log, the default
 * MMS log and the provider at CUSTOM_URI. Each entry is converted to ContentValues and
 * bulk-inserted into MessageUsageProvider's message log. Calls are copied with the default routine
 * unchanged.
 */
package kr.mirino.phoneusage.phoneadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.msgusage.MessageUsageProvider;

public class SKTelesysWynn extends GeneticPhoneAdapter {

	public SKTelesysWynn(Context context) {
		super(context);
	}

	public static final Uri CUSTOM_URI = Uri.parse("content://sktelesys-mms");

	public static final String[] CUSTOM_PROJECTION = new String[] {
		"DeliveryTime",
		"MainType",
		"SubType",
		"MDN1st",
		"Title"};

	/**
	 * Returns null when no source yielded a row or the bulk insert reported zero rows. Otherwise
	 * it returns the merged list in source order: default SMS, then default MMS, then provider
	 * rows.
	 */
	@Override
	public ArrayList<CallMsgLog> copyMsgLog(final long from, final long to) throws Exception {
		ContentValues[] insertValues = null;

		ArrayList<ContentValues> contents = new ArrayList<ContentValues>();
		ArrayList<CallMsgLog> msgLogs = new ArrayList<CallMsgLog>();

		copyDefaultSMSLog(msgLogs, from, to);

		copyDefaultMMSLog(msgLogs, from, to);

		copySKTelesysMMSLog(msgLogs, from, to);

		for (CallMsgLog msgLog : msgLogs) {
			contents.add(msgLog.getContentValuesForSMS());
		}
		if (contents.size() == 0)
			return null;

		insertValues = new ContentValues[contents.size()];

		// insertValues has exactly the list's size, so toArray fills it in place.
		int numinsert = mContext.getContentResolver().bulkInsert(MessageUsageProvider.URI_MSG_LOG, contents.toArray(insertValues));
		Cons.log("sktelesys processSmsLog bulk unsert " + numinsert);
		if (numinsert > 0)
			return msgLogs;
		else
			return null;

	}

	/**
	 * Appends the rows with a date in (last, to], oldest first, to the caller's list and returns
	 * that list. When the provider gives no cursor, it returns null and leaves the list untouched;
	 * copyMsgLog ignores the return value.
	 */
	protected ArrayList<CallMsgLog> copySKTelesysMMSLog(ArrayList<CallMsgLog> msgLogs, final long last, final long to) {

		Cursor cur = mContext.getContentResolver().query(CUSTOM_URI, null,
			"date > ? AND date <= ? ", new String[] {
				String.valueOf(last),
				String.valueOf(to) }, "date ASC");

		if (cur == null) {
			return null;
		}
		try {

		for (int i = 0; i < cur.getCount(); ++i) {
			cur.moveToPosition(i);

			CallMsgLog data = getSKTelesysMMSFromCursor(cur);

			Cons.log(this, "sktelesys " + data.toString());

			msgLogs.add(data);
		}
		} finally {
		if (cur != null && !cur.isClosed())
			cur.close();
		}

		return msgLogs;
	}

	/**
	 * Builds one entry from the current row's date, msg_box, address and subject; for example, box
	 * 1 becomes type 31, and the subject becomes the message text.
	 */
	private CallMsgLog getSKTelesysMMSFromCursor(Cursor cur) {

		cur.getInt(cur.getColumnIndex("_id"));

		long time = 0;
		int type = 0;
		String number = null;
		time = 0;
		time = cur.getLong(cur.getColumnIndex("date"));

		type = cur.getInt(cur.getColumnIndex("msg_box"));
		number = cur.getString(cur.getColumnIndex("address"));

		// message box offset into the MMS type range
		type += 30;
		String msg_type_txt = cur.getString(cur.getColumnIndex("subject"));

		CallMsgLog msgLog = new CallMsgLog(type, number, time, msg_type_txt);
		return msgLog;
	}

	@Override
	public ArrayList<CallMsgLog> copyCallLog(final long last, final long to) {
		Cons.log("copyCallLog");

		return copyDefaultCallLog(last, to);
	}

}
