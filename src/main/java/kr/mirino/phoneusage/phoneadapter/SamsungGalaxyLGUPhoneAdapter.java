/*
 * Adds rows from the provider at CUSTOM_URI to the default SMS and MMS rows and bulk-inserts all
 * of them into the message usage log. Before the MMS rows are fetched, the default SMS rows are
 * raised by 10 when their text is over 80 bytes in EUC-KR. Provider rows are read newest first
 * within a window on CUSTOM_DATE and typed by getSamsungSmsDataFromCursor. Rows with several
 * recipients are split per number. Call-log copying uses the default routine.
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

public class SamsungGalaxyLGUPhoneAdapter extends GeneticPhoneAdapter {

	public SamsungGalaxyLGUPhoneAdapter(Context context) {
		super(context);
	}

	/* LGU DEVICE */
	public static final Uri CUSTOM_URI = Uri.parse("content://com.btb.sec.mms.provider/message");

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
	public ArrayList<CallMsgLog> copyMsgLog(long last, final long to) throws Exception {
		ContentValues[] insertValues = null;

		ArrayList<ContentValues> contents = new ArrayList<ContentValues>();
		ArrayList<CallMsgLog> msgLogs = new ArrayList<CallMsgLog>();

		copyDefaultSMSLog(msgLogs, last, to);
		for (CallMsgLog msgLog : msgLogs) {
			Cons.log("msg_type "
				+ msgLog.message.getBytes("EUC-KR").length);
			if (msgLog.message.getBytes("EUC-KR").length > 80)
				msgLog.type += 10;
		}
		copyDefaultMMSLog(msgLogs, last, to);

		// When last is below the first constant, the bound used by both the query and the loop's
		// stop check is replaced with the second constant.
		long from_for_seconds = last;

		if (from_for_seconds <1271103510000L)
			from_for_seconds = 1279796999986L;

		Cursor cur = null;
		String query = CUSTOM_DATE+" > ?";
		query = "( " + query +") AND ( "+ CUSTOM_DATE+ " <= ?)";

		String[] queryar = new String[]{String.valueOf(from_for_seconds),
			String.valueOf(to)};

		String sorting = CUSTOM_DATE +" ASC";

		cur = mContext.getContentResolver().query(CUSTOM_URI,
			CUSTOM_PROJECTION,query,
			queryar, sorting);
		try {

		Cons.log(this, "samsung URI_SAMSUMG_SMS " + CUSTOM_URI+" cur "+cur);

		Cons.log(this, "samsung message " + cur.getCount());

		// walk from the newest message backwards
		for (int i = 0; i < cur.getCount(); ++i) {
			cur.moveToPosition(cur.getCount() - i - 1);
			CallMsgLog data = getSamsungSmsDataFromCursor(cur);

			// Reading newest first, the first row at or below the bound ends the loop. Rows after
			// to are skipped and only logged.
			if (data.date <= from_for_seconds) {
				Cons.log("message sam quit " + i + " time " + data.date);
				break;

			} else if (data.date <= to) {

				// Each ';'-separated number gets its own clone, so one message sent to three
				// numbers adds three entries.
				if((data.number!=null)&&data.number.contains(";"))
				{
					String[] nums = data.number.split(";");
					for(int i2 = 0;i2<nums.length;i2++)
					{
						Cons.log("message sam multi add L " + nums.length +" num "+nums[i2]);
						CallMsgLog clone= data.clone();
						clone.number=nums[i2];
						msgLogs.add(clone);
					}
				}else{
				msgLogs.add(data);
					Cons.log("message sam add " + i + " time " + data.date);
				}
			} else {
				Cons.log("message sam pass" + i + " time " + data.date);
			}

		}

		} finally {
		if (cur != null && !cur.isClosed())
			cur.close();
		}

		for (CallMsgLog msgLog : msgLogs) {
			contents.add(msgLog.getContentValuesForSMS());
			Cons.log("msg_text " + msgLog.toString());
		}
		// Nothing to insert, so null is returned and the provider is not called.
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
	 * MainType 0 gives 1 and MainType 1 gives 2. SubType 0 adds 20 and SubType 1 adds 30. A Title
	 * over 80 bytes in EUC-KR then adds 10 whatever the SubType, so a long media message reaches
	 * 2+30+10 = 42. A null Title counts as zero bytes.
	 */
	private CallMsgLog getSamsungSmsDataFromCursor(Cursor cur) {

		long time = 0;
		int type = 0;
		String number = null;

		number = cur.getString(cur.getColumnIndex("MDN1st"));
		int subType = cur.getInt(cur.getColumnIndex("MainType"));
		int subType2 = cur.getInt(cur.getColumnIndex("SubType"));
		time = cur.getLong(cur.getColumnIndex(CUSTOM_DATE));

		if (subType == 0) {
			type = 1;
		} else if (subType == 1) {
			type = 2;
		}

		if (subType2 == 0) //normal text
		{
			type += 20;

		} else if (subType2 == 1) //media
		{
			type += 30;
		}

		String msg_type_txt = cur.getString(cur.getColumnIndex("Title"));

		try {
			// texts over 80 bytes count as long messages
			byte[] bytes = msg_type_txt != null ? msg_type_txt.getBytes("EUC-KR") : new byte[0];
			if (bytes.length > 80) {
				type += 10;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}


		Cons.log("subType " + subType2+" date "+time + " type " + type + " " + msg_type_txt);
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
