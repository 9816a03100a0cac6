/*
 * Adds rows from the combined provider at CUSTOM_URI to the default SMS and MMS rows, then
 * bulk-inserts all of them into the message usage log. The provider query limits rows to a
 * creation_time window and to box_id 2 or 3, sorted oldest first. Each row is typed by
 * getSamsungSmsDataFromCursor and split per recipient. PhoneAdapter probes this provider with
 * CUSTOM_PROJECTION before the other adapters of its family.
 */
package kr.mirino.phoneusage.phoneadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.msgusage.MessageUsageProvider;

public class SamsungGalaxyMmsSmsPhoneAdapter extends GeneticPhoneAdapter {

	public SamsungGalaxyMmsSmsPhoneAdapter(Context context) {
		super(context);
	}



	public static final Uri CUSTOM_URI = Uri.parse("content://sec.message.mms-sms");

	/**
	 * Used for the window filter, the sort order and the row reader.
	 */
	public static final String CUSTOM_DATE = "creation_time";

	public static final String[] CUSTOM_PROJECTION = new String[] {
		"_id",
		"box_id",
		"main_type",
		"sub_type",
		" mdn_1st",
		" mdn_2nd",
		"snippet",
		CUSTOM_DATE};

	@Override
	public ArrayList<CallMsgLog> copyMsgLog(long last, final long to) throws Exception {
		ContentValues[] insertValues = null;

		ArrayList<ContentValues> contents = new ArrayList<ContentValues>();
		ArrayList<CallMsgLog> msgLogs = new ArrayList<CallMsgLog>();

		copyDefaultSMSLog(msgLogs, last, to);

		copyDefaultMMSLog(msgLogs, last, to);

		long from_for_seconds = last;

		// A last below the floor is raised to it, so older rows are never requested.
		if (from_for_seconds <1271103510000L)
			from_for_seconds = 1271103510000L;

		Cursor cur = null;
		String query = CUSTOM_DATE+" > ?";
		query = "( " + query +") AND ( "+ CUSTOM_DATE+ " <= ?)";

		// Only rows with box_id 2 or 3 are kept; the clause is appended directly after the closing
		// parenthesis of the date part.
		query = query + "AND (box_id = 3 OR box_id = 2)" ;
		String[] queryar = new String[] {String.valueOf(from_for_seconds), String.valueOf(to) };
		String sorting = CUSTOM_DATE + " ASC";
		cur = mContext.getContentResolver().query(CUSTOM_URI, CUSTOM_PROJECTION, query, queryar, sorting);
		try {



		// Unlike the other adapters, this loop has no date test or early stop, so the window rests
		// on the query alone.
		for (int i = 0; i < cur.getCount(); ++i) {
			cur.moveToPosition(i);

			CallMsgLog data = getSamsungSmsDataFromCursor(cur);

			// a message to several recipients is counted once per number
			if ((data.number!=null)&&data.number.contains(";")) {
				String[] nums = data.number.split(";");
				for (int i2 = 0; i2<nums.length; i2++) {
					Cons.log("message sam multi add M "+nums.length+" num "+nums[i2]+" "+data);
					CallMsgLog clone = data.clone();
					clone.number = nums[i2];
					msgLogs.add(clone);
				}
			} else {
				msgLogs.add(data);
				Cons.log("message sam add M "+i+" time "+data.toString());
			}

		}

		} finally {
		if (cur != null && !cur.isClosed()) {
			cur.close();
		}
		}

		for (CallMsgLog msgLog : msgLogs) {
			contents.add(msgLog.getContentValuesForSMS());
			Cons.log("msg_text " + msgLog.toString());
		}
		// No rows from any source returns null before the insert.
		if (contents.size() == 0) {
			return null;
		}

		insertValues = new ContentValues[contents.size()];

		int numinsert = mContext.getContentResolver().bulkInsert(MessageUsageProvider.URI_MSG_LOG, contents.toArray(insertValues));
		Cons.log("processSmsLog bulk unsert " + numinsert);
		if (numinsert > 0) {
			return msgLogs;
		} else {
			return null;
		}

	}

	/**
	 * main_type 100 gives 1 and 200 gives 2. sub_type 21 adds 20 and 11 adds 30. Example: 200 with
	 * 11 gives 32. Other values add nothing, so an unknown main_type with sub_type 21 gives 20. No
	 * length step is applied here; snippet is the message text.
	 */
	private CallMsgLog getSamsungSmsDataFromCursor(Cursor cur) {

		long time = 0;
		int type = 0;
		String number = null;

		number = cur.getString(cur.getColumnIndex("mdn_1st"));
		int subType = cur.getInt(cur.getColumnIndex("main_type"));

		int subType2 = cur.getInt(cur.getColumnIndex("sub_type"));

		time = cur.getLong(cur.getColumnIndex("creation_time"));

		String msg_type_txt = cur.getString(cur.getColumnIndex("snippet"));

		switch (subType) {
			case 100:
				type = 1;
				break;
			case 200:
				type = 2;
				break;
		}

		switch (subType2) {
			case 21:
				type += 20;
				break;
			case 11:
				type += 30;
				break;
		}

		Cons.log("a " + time + " type " + type + " " + msg_type_txt);

		CallMsgLog msgLog = new CallMsgLog(type, number, time, msg_type_txt);

		return msgLog;
	}



	/**
	 * Calls come from the default call log with the same window.
	 */
	@Override
	public ArrayList<CallMsgLog> copyCallLog(long last, final long to) {
		Cons.log("copyCallLog");
		return copyDefaultCallLog(last, to);
	}

}
