/*
 * Adds rows from the provider at CUSTOM_URI to the default SMS and MMS rows, then bulk-inserts all
 * of them into the message usage log. copyMsgLog queries a time window on CUSTOM_DATE. It maps
 * each row to a type code with getSamsungSmsDataFromCursor, splits rows that have several
 * recipients, then converts and inserts the list. Call-log copying uses the default routine.
 */
package kr.mirino.phoneusage.phoneadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.msgusage.MessageUsageProvider;

public class SamsungGalaxyDefaultPhoneAdapter extends GeneticPhoneAdapter {

	public SamsungGalaxyDefaultPhoneAdapter(Context context) {
		super(context);
	}

	public static final Uri CUSTOM_URI = Uri.parse("content://com.sec.mms.provider/message");

	/**
	 * Used for the window filter, the sort order and the row reader alike.
	 */
	public static final String CUSTOM_DATE = "RegTime";

	public static final String[] CUSTOM_PROJECTION = new String[] {
		"RootID",
		CUSTOM_DATE,
		"MainType",
		"SubType",
		"MDN1st",
		"MDN2nd",
		"Title"};

	@Override
	public ArrayList<CallMsgLog> copyMsgLog(final long from, final long to) throws Exception {

		ContentValues[] insertValues = null;

		ArrayList<ContentValues> contents = new ArrayList<ContentValues>();
		ArrayList<CallMsgLog> msgLogs = new ArrayList<CallMsgLog>();

		copyDefaultSMSLog(msgLogs, from, to);

		copyDefaultMMSLog(msgLogs, from, to);

		Cursor cur = null;

		long from_for_seconds = from;

		// The lower bound is raised to a fixed floor, so rows at or before it are never read
		// however small from is. The same raised bound is what the loop compares against.
		if (from_for_seconds < 1279796999986L)
			from_for_seconds = 1279796999986L;

		String query = CUSTOM_DATE + " > ?";
		query = "( " + query + ") AND ( " + CUSTOM_DATE + " <= ?)";
		// Rows whose MDN1st equals this literal are excluded by the provider itself.
		query = query + " AND ( " + "MDN1st" + " != '01234567890')";

		String[] queryar = new String[] { String.valueOf(from_for_seconds), String.valueOf(to) };

		String sorting = CUSTOM_DATE + " ASC";

		cur = mContext.getContentResolver().query(CUSTOM_URI, CUSTOM_PROJECTION, query, queryar, sorting);
		try {

		Cons.log(this, "samsung URI_SAMSUMG_SMS " + CUSTOM_URI + " cur " + cur);

		Cons.log(this, "samsung message " + cur.getCount());

		// walk from the newest message backwards
		for (int i = 0; i < cur.getCount(); ++i) {
			cur.moveToPosition(cur.getCount() - i - 1);
			CallMsgLog data = getSamsungSmsDataFromCursor(cur);

			// The rows are sorted ascending and read backwards, so the first date at or below the
			// bound ends the loop. Rows dated after to are only logged. Both tests repeat the
			// query's own bounds.
			if (data.date <= from_for_seconds) {
				Cons.log("message sam quit " + i + " time " + data.date);
				break;

			} else if (data.date <= to) {

				// A number such as "a;b" yields two clones, one per number, each with the same
				// date, type and text, so the message counts once per recipient.
				if ((data.number != null) && data.number.contains(";")) {
					String[] nums = data.number.split(";");
					for (int i2 = 0; i2 < nums.length; i2++) {
						Cons.log("message sam multi add D " + nums.length + " num " + nums[i2]);
						CallMsgLog clone = data.clone();
						clone.number = nums[i2];
						msgLogs.add(clone);
					}
				} else {
					msgLogs.add(data);
					Cons.log("message sam add D " + i + " time " + data.date);
				}
				Cons.log("message sam add " + i + " time " + data.date);
			} else {
				Cons.log("message sam pass" + i + " time " + data.date);
			}

		}

		} finally {
		if (cur != null && !cur.isClosed()) {
			cur.close();
		}
		}

		for (CallMsgLog msgLog : msgLogs) {
			contents.add(msgLog.getContentValuesForSMS());
			Cons.log("msg_text" + msgLog.toString());
		}
		// An empty result returns null without inserting anything; callers get null both here and
		// when the insert adds no rows.
		if (contents.size() == 0)
			return null;

		insertValues = new ContentValues[contents.size()];

		int numinsert = mContext.getContentResolver().bulkInsert(MessageUsageProvider.URI_MSG_LOG, contents.toArray(insertValues));
		Cons.log("processSmsLog bulk unsert " + numinsert);
		if (numinsert > 0)
			return msgLogs;
		else
			return null;

	}

	/**
	 * MainType 0 gives 1 and MainType 1 gives 2. SubType 0 then adds 20, plus 10 more when the
	 * Title is over 80 bytes in EUC-KR, while SubType 1 adds 30. Example: MainType 1, SubType 0
	 * and a 100-byte title give 2+20+10 = 32; MainType 0 with SubType 1 gives 31. Other values add
	 * nothing.
	 */
	private CallMsgLog getSamsungSmsDataFromCursor(Cursor cur) {

		long time = 0;
		int type = 0;
		String number = null;

		number = cur.getString(cur.getColumnIndex("MDN1st"));
		int subType = cur.getInt(cur.getColumnIndex("MainType"));
		int subType2 = cur.getInt(cur.getColumnIndex("SubType"));
		time = cur.getLong(cur.getColumnIndex(CUSTOM_DATE));
		String msg_type_txt = cur.getString(cur.getColumnIndex("Title"));

		if (subType == 0) {
			type = 1;
		} else if (subType == 1) {
			type = 2;
		}

		if (subType2 == 0) // normal text
		{
			type += 20;

			try {
				// texts over 80 bytes count as long messages
				byte[] bytes = msg_type_txt != null ? msg_type_txt.getBytes("EUC-KR") : new byte[0];
				if (bytes.length > 80) {
					type += 10;
				}
			} catch (UnsupportedEncodingException e) {
				// If the charset is missing, only the trace is printed and the type keeps its
				// value without the extra 10.
				e.printStackTrace();
			}

		} else if (subType2 == 1) // media
		{
			type += 30;
		}

		Cons.log("a " + time + " type " + type + " " + msg_type_txt);
		CallMsgLog msgLog = new CallMsgLog(type, number, time, msg_type_txt);
		return msgLog;
	}


	@Override
	public ArrayList<CallMsgLog> copyCallLog(final long last, final long to) {
		Cons.log("copyCallLog");
		return copyDefaultCallLog(last, to);
	}

}
