package kr.mirino.phoneusage.phoneadapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.msgusage.MessageUsageProvider;

public class KTTechTakeJellyBean extends GeneticPhoneAdapter {

	/**
	 * Hides the parent's null CUSTOM_URI; copyKTTechMessage reads this one.
	 */
	public final static Uri CUSTOM_URI = Uri.parse("content://com.kt.mmsclient/messages");
	
	public KTTechTakeJellyBean(Context context) {
		super(context);
	}

	@Override
	public ArrayList<CallMsgLog> copyMsgLog(long lastSyncTime, long currentTime) throws Exception {
		ArrayList<CallMsgLog> logs = new ArrayList<CallMsgLog>();
		ArrayList<ContentValues> cvArray = new ArrayList<ContentValues>();

		copyDefaultSMSLog(logs, lastSyncTime, currentTime);

		for (CallMsgLog log : logs) {
			if (log.message != null && log.message.getBytes("EUC-KR").length > 80)
				log.type += CallMsgLog.TYPE_CALL;
		}
		
		copyDefaultMMSLog(logs, lastSyncTime, currentTime);

		copyKTTechMessage(logs, lastSyncTime, currentTime);

		for (CallMsgLog log : logs) {
			cvArray.add(log.getContentValuesForSMS());
			Cons.log("msg_text " + log.toString());
		}

		if (cvArray.size() == 0) {
			return null;
		}

		ContentValues[] empty = new ContentValues[cvArray.size()];
		int bulkNum = mContext.getContentResolver().bulkInsert(MessageUsageProvider.URI_MSG_LOG, cvArray.toArray(empty));
		Cons.log("processSmsLog bulk unsert " + bulkNum);

		if (bulkNum > 0)
			return logs;
		else
			return null;
	}

	/**
	 * Reads vendor rows whose TimeStamp lies in (lastSyncTime, currentTime], comparing the bounds
	 * directly with that column, and appends them to logs. Returns null only when the query yields
	 * no cursor.
	 */
	private ArrayList<CallMsgLog> copyKTTechMessage(ArrayList<CallMsgLog> logs, long lastSyncTime, long currentTime) {
		String[] selectionArgs = new String[] { String.valueOf(lastSyncTime), String.valueOf(currentTime), };
		
		Uri targetUri=CUSTOM_URI;
		String[] selectArgs = selectionArgs;
		String sortOrder = "TimeStamp ASC";
		
		String MESSAGE_DATE_WHERE = "TimeStamp > ? AND TimeStamp <= ? ";
		
				Cursor cur = mContext.getContentResolver().query(targetUri, null, MESSAGE_DATE_WHERE, selectArgs, sortOrder);

				if (cur == null)
					return null;
				try {

				Cons.log("copyKTTechMessage cur " + cur.getCount()+" "+lastSyncTime +" e "+currentTime);

				for (int i = 0; i < cur.getCount(); i++) {
					Cons.log("copyKTTechMessage cur pos " + i);

					cur.moveToPosition(i);
					long date = cur.getLong(cur.getColumnIndex("TimeStamp"));
					// The Headline2 column supplies the number, and the Content column supplies
					// the body.
					String number = cur.getString(cur.getColumnIndex("Headline2"));	
					int type = cur.getInt(cur.getColumnIndex("MsgType"));
					String message = cur.getString(cur.getColumnIndex("Content"));
					
					// MsgType is mapped to the app's codes: 1 becomes 21, 2 and 3 become 31, 21
					// becomes 22, and 22 and 23 become 32. Any other value passes through
					// unchanged.
					switch (type) {
					case 1:
						type = 21;
						break;

					case 2:
						type = 31;
						break;
						
					case 3:
						type = 31;
						break;

					default:
						
						switch (type) {
						case 21:
							type = 22;
							
							break;
						case 22:
							type = 32;
							break;
						case 23:
							type = 32;
							break;
						default:
							break;
						}
						
						break;
					}
					
					
					CallMsgLog log = new CallMsgLog(type, number, date, message);

					Cons.log("copyKTTechMessage cur " + log.toString());
					
					logs.add(log);

				}

				} finally {
				if (cur != null && !cur.isClosed()) {
					cur.close();
				}
				}

				return logs;
	}
}
