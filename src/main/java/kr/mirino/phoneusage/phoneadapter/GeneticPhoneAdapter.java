/*
 * Copies new call, SMS and MMS records from the platform providers into the app's own log tables,
 * then rolls them into per-day and per-month usage totals. Callers pass a window (lastSyncTime,
 * currentTime] in milliseconds. copyMsgLog and copyCallLog read the rows in that window, convert
 * them to CallMsgLog with a combined type code and bulk-insert them. They return that list, or
 * null when nothing was inserted. The list then feeds updateMsgHistory or updateCallHistory, which
 * merge it into existing day and month rows; the regenerate methods rebuild month tables from day
 * tables, and the remaining methods read TrafficStats byte counters.
 */
package kr.mirino.phoneusage.phoneadapter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.TrafficStats;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.CallLog.Calls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.DateUtil;
import kr.mirino.phoneusage.callusage.CallHistory;
import kr.mirino.phoneusage.callusage.CallUsageExceptionUtil;
import kr.mirino.phoneusage.callusage.CallUsageProvider;
import kr.mirino.phoneusage.datausage.DataHistory;
import kr.mirino.phoneusage.datausage.DataUsageProvider;
import kr.mirino.phoneusage.msgusage.MessageHistory;
import kr.mirino.phoneusage.msgusage.MessageUsageExceptionUtil;
import kr.mirino.phoneusage.msgusage.MessageUsageProvider;

public class GeneticPhoneAdapter extends PhoneAdapter {

	/**
	 * Subclasses can declare static fields with these same names, as KTTechTakeJellyBean does for
	 * CUSTOM_URI. Such fields hide these rather than override them.
	 */
	public final static Uri URI_DEFAULT_CALL = CallLog.Calls.CONTENT_URI;
	public final static Uri URI_DEFAULT_SMS = Uri.parse("content://sms");
	public final static Uri CUSTOM_URI = null;
	public final static String CUSTOM_DATE = null; 
	public final static Uri URI_MMS = Uri.parse("content://mms");
	public final static Uri URI_MMS_PART = Uri.parse("content://mms/part");

	public final static String[] CUSTOM_PROJECTION = null;

	public GeneticPhoneAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Order matters here. The EUC-KR length check runs before MMS rows are appended, so only SMS
	 * rows can be shifted. A body over 80 bytes moves an SMS from 20 + t to 30 + t; for example,
	 * 21 becomes 31, the same code an MMS from msg_box 1 gets. getBytes with a charset name
	 * declares UnsupportedEncodingException, which is why the method throws Exception.
	 */
	public ArrayList<CallMsgLog> copyMsgLog(long lastSyncTime, long currentTime) throws Exception {
		ArrayList<CallMsgLog> logs = new ArrayList<CallMsgLog>();
		ArrayList<ContentValues> cvArray = new ArrayList<ContentValues>();

		copyDefaultSMSLog(logs, lastSyncTime, currentTime);

		for (CallMsgLog log : logs) {
			if (log.message != null && log.message.getBytes("EUC-KR").length > 80)
				log.type += CallMsgLog.TYPE_CALL;
		}
		
		copyDefaultMMSLog(logs, lastSyncTime, currentTime);
		for (CallMsgLog log : logs) {
			cvArray.add(log.getContentValuesForSMS());
			Cons.log("msg_text " + log.toString());
		}

		// When the window holds nothing, this returns null without touching the provider. It also
		// returns null when bulkInsert reports zero rows, so callers cannot tell the two cases
		// apart.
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

	public ArrayList<CallMsgLog> copyCallLog(long lastSyncTime, long currentTime) {
		return copyDefaultCallLog(lastSyncTime, currentTime);
	}


	/**
	 * Appends into the caller's list and returns that same list. A null cursor leaves the list
	 * unchanged and returns null, and copyMsgLog ignores that return value.
	 */
	protected ArrayList<CallMsgLog> copyDefaultSMSLog(ArrayList<CallMsgLog> logs,long lastSyncTime, long currentTime) throws Exception {
		
		String[] selectionArgs = new String[] { String.valueOf(lastSyncTime), String.valueOf(currentTime), };

		// Both bounds are in milliseconds, with the lower one exclusive and the upper one
		// inclusive. Consecutive windows that share a boundary therefore never read the same row
		// twice.
		Cursor c = mContext.getContentResolver().query(URI_DEFAULT_SMS, null, "date > ? AND date <= ?", selectionArgs, "date ASC");
		if (c == null) {
			return null;
		}
		try {
		while (c.moveToNext()) {
			logs.add(getDefaultSmsDataFromCursor(c));
		}
		} finally {
		c.close();
		}
		return logs;
	}

	protected ArrayList<CallMsgLog> copyDefaultMMSLog(ArrayList<CallMsgLog> logs, long lastSyncTime, long currentTime) {

		// The MMS table stores seconds, so both bounds are divided by 1000. For example, 1,500,999
		// ms becomes 1500, since integer division drops the sub-second part.
		String[] selectionArgs = new String[] { String.valueOf(lastSyncTime / 1000), String.valueOf(currentTime / 1000), };

		Cursor c = mContext.getContentResolver().query(URI_MMS, null, "date > ? AND date <= ?", selectionArgs, "date ASC");
		if (c == null) {
			return null;
		}
		try {
		while (c.moveToNext()) {
			logs.add(getMMSFromCursor(c));
		}
		} finally {
		c.close();
		}
		return logs;
	}

	private CallMsgLog getMMSFromCursor(Cursor cur) {
		int id = cur.getInt(cur.getColumnIndex("_id"));
		// msg_box is added to TYPE_MMS, so msg_box 1 yields 31.
		int msgType = CallMsgLog.TYPE_MMS + cur.getInt(cur.getColumnIndex("msg_box"));
		// Address and text each cost one extra provider query per message, keyed by this row's
		// _id.
		String address = getMMSAddress(mContext, id);

		String message = getMMSText(mContext, id);

		// MMS dates are stored in seconds
		long timestamp = cur.getLong(cur.getColumnIndex("date")) * 1000;

		return new CallMsgLog(msgType, address, timestamp, message);
	}
		
	/**
	 * Concatenates the text of every part of the message whose content type is text/plain,
	 * skipping null text. Parts of other types are ignored, and a message with no text/plain part
	 * yields an empty string.
	 */
	public String getMMSText(Context context, int messageId) {
	    String body = "";
	    Cursor cursor = mContext.getContentResolver().query(URI_MMS_PART, null,
	            "mid = " + messageId, null, null);
	    try {
	    // Get body.
	    for (int i = 0; i < cursor.getCount(); i++) {
	        cursor.moveToPosition(i);
	        if (cursor.getString(cursor.getColumnIndex("ct")).equals("text/plain")) {
	            String text = cursor.getString(cursor.getColumnIndex("text"));
	            if (text != null) {
	                body += text;
	            }
	        }
	    }

	    } finally {
	    if (cursor != null && !cursor.isClosed()) {
	        cursor.close();
	    }
	    }

	    return body;
	}
	
	/**
	 * Queries the message's address rows of type 137 and returns the address column of the first
	 * one. Returns an empty string when there is no such row.
	 */
	public String getMMSAddress(Context context, int messageId) {
	    String addrSelection = "type=137";
	    String addrUriStr = "content://mms/{ID}/addr".replace("{ID}", messageId+"");
	    Uri addrUri = Uri.parse(addrUriStr);
	    String[] columns = { "address",
	            "contact_id",
	            "charset", "type"};
	    Cursor cursor = context.getContentResolver().query(addrUri, columns,
	                                                        addrSelection, null, null);
	    String address = "";
	    if (cursor.moveToFirst()) {
	        address = cursor.getString(0);
	        // When the address is the placeholder insert-address-token, a second query on rows of
	        // type 151 supplies the address instead. If that query finds nothing, the placeholder
	        // is kept.
	        if (address.contentEquals("insert-address-token")) {
	        	
	            final String selectionAdd = "type=151";

	            Cursor cAdd = context.getContentResolver().query(addrUri, null,
	                    selectionAdd, null, null);
	            if (cAdd.moveToNext()) {
	                address = cAdd.getString(cAdd.getColumnIndex("address"));
	            }
	            if (cAdd != null && !cAdd.isClosed()) { 
	            	cAdd.close();
	            }
	        }
	    }

	    if (cursor != null && !cursor.isClosed()) {
	    	cursor.close();
	    }

	    return address;
	}

	protected CallMsgLog getDefaultSmsDataFromCursor(Cursor c) {
		long date = c.getLong(c.getColumnIndex("date"));
		String number = c.getString(c.getColumnIndex("address"));
		// The provider's type is added to TYPE_SMS, so type 2 becomes 22.
		int type = CallMsgLog.TYPE_SMS + c.getInt(c.getColumnIndex("type"));
		String message = c.getString(c.getColumnIndex("body"));

		return new CallMsgLog(type, number, date, message);
	}

	protected CallMsgLog getDefaultCallDataFromCursor(Cursor c) {
		long date = c.getLong(c.getColumnIndex(Calls.DATE));
		long duration = c.getLong(c.getColumnIndex(Calls.DURATION));
		String number = c.getString(c.getColumnIndex(Calls.NUMBER));
		int type = c.getInt(c.getColumnIndex(Calls.TYPE));

		Cons.log(this, "getDefaultCallDataFromCursor " + type);
		
		// Calls.TYPE is shifted by TYPE_CALL, so an outgoing call (Calls.OUTGOING_TYPE, 2) is
		// stored as 12.
		return new CallMsgLog(type + CallMsgLog.TYPE_CALL, number, date,
				duration);
	}
	
	/**
	 * Orders by date descending and takes the first row, so it returns the newest date in the
	 * given provider. Returns 0 when the provider has no rows. The unit is whatever the provider
	 * stores in its date column.
	 */
	public long getLastUpdateTimeInMillis(Uri uri) {

		Cursor cur = mContext.getContentResolver().query(uri, null, null, null, "date DESC");

		if (cur.moveToFirst()) {

			long longValue = cur.getLong(cur.getColumnIndex("date"));
			Cons.log(this, uri + " count " + cur.getCount());
			
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
			return longValue;
		} else {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return 0;
	}

	/**
	 * Uses the same window rule as the SMS copy. Each row is converted once and kept both as a
	 * CallMsgLog for the caller and as ContentValues for the bulk insert.
	 */
	protected ArrayList<CallMsgLog> copyDefaultCallLog(long lastSyncTime, long currentTime) {

		ArrayList<CallMsgLog> logs = new ArrayList<CallMsgLog>();
		ArrayList<CallMsgLog> insertLog = new ArrayList<CallMsgLog>();

		// The projection limits the cursor to the four columns that getDefaultCallDataFromCursor
		// reads.
		String[] projection = new String[] { Calls.DATE, Calls.DURATION,
				Calls.NUMBER, Calls.TYPE, };

		String[] selectionArgs = new String[] { String.valueOf(lastSyncTime), String.valueOf(currentTime), };

		Cursor c = mContext.getContentResolver().query(URI_DEFAULT_CALL, projection, Calls.DATE + " > ? AND " + Calls.DATE + " <= ?", selectionArgs, Calls.DATE + " ASC");
		if (c == null) {
			return null;
		}
		ArrayList<ContentValues> values = new ArrayList<ContentValues>();
		try {
		while (c.moveToNext()) {
			CallMsgLog log = getDefaultCallDataFromCursor(c);
			logs.add(log);
			values.add(log.getContentValuesForCall());
		}
		} finally {
		c.close();
		}

		if (values.size() == 0) {
			return null;
		}
		int bulkNum = mContext.getContentResolver().bulkInsert(CallUsageProvider.URI_CALL_LOG, values.toArray(new ContentValues[values.size()]));
		// Null means either that the window held no calls or that the insert stored nothing.
		return bulkNum > 0 ? logs : null;
	}

	/**
	 * Month totals are updated before day totals, and the exception month history is then updated
	 * from the same raw logs. Element 0 is the month bucket and element 1 is the day bucket
	 * covering the current time. Either is null when no log fell into that bucket.
	 */
	public MessageHistory[] updateMsgHistory(ArrayList<CallMsgLog> logs) {
		// kind 2: month, 5: day
		MessageHistory item = updateMsgHistory(logs, 2);
		MessageHistory returnItem = updateMsgHistory(logs, 5);
		
		
		MessageUsageExceptionUtil.updateMessageExceptionMonthHistory(mContext,
				logs);
		
		return new MessageHistory[] { item, returnItem };
	}
	

	/**
	 * Groups logs by the key DateUtil.getTime returns for each log's date, then merges each group
	 * into the table for this kind. If a row with the same date key already exists, it is folded
	 * into the group and rewritten; otherwise the group is inserted as a new row. Returns the
	 * group whose key equals the key of the current time, or null.
	 */
	public MessageHistory updateMsgHistory(ArrayList<CallMsgLog> logs,
			int kind) {
		Map<Long, MessageHistory> map = new HashMap<Long, MessageHistory>();

		Calendar calendar;
		MessageHistory msgHistory;
		long returnTime;

		for (CallMsgLog log : logs) {
			calendar = Calendar.getInstance();
			calendar.setTimeInMillis(log.date);

			returnTime = DateUtil.getTime(mContext, calendar, kind);
			msgHistory = map.get(returnTime);
			if (msgHistory == null) {
				msgHistory = new MessageHistory(returnTime);
				map.put(returnTime, msgHistory);
			}
			msgHistory.add(log);
		}

		
		final ContentResolver contentResolver = mContext.getContentResolver();
		Uri targetUri = null;
		// Only kinds 5 and 2 map to a table; any other kind leaves the target null.
		if (kind == 5) {
			targetUri = MessageUsageProvider.URI_MSG_DAY;
		}
		if (kind == 2) {
			targetUri = MessageUsageProvider.URI_MSG_MONTH;
		}

		Uri targetMessageUri = targetUri;

		String where;
		Cursor query;
		MessageHistory returnItem = null;
		Set<Entry<Long, MessageHistory>> entrySet = map.entrySet();

		calendar = Calendar.getInstance();
		returnTime = DateUtil.getTime(mContext, calendar, kind);
		Cons.log("mmm "+kind);
		// HashMap order is unspecified, so groups are written in no particular order. Each group
		// touches only the row with its own date.
		for (Entry<Long, MessageHistory> entry : entrySet) {
			msgHistory = entry.getValue();

			where = "date = " + msgHistory.date;
			query = contentResolver.query(targetMessageUri, null, where, null, null);

			if (query.moveToFirst()) {
				Cons.log("mmm 1");
				// The stored totals are added into the in-memory group first. The update therefore
				// writes old plus new counts, not only the new ones.
				msgHistory.add(query);
				contentResolver.update(targetMessageUri, msgHistory.getContentValues(), where, null);
			} else {
				Cons.log("mmm 2");
				contentResolver.insert(targetMessageUri,
						msgHistory.getContentValues());
			}

			if (query != null && !query.isClosed()) {
				query.close();
			}
			Cons.log("mmm returnTime "+returnTime+" "+msgHistory.date);
			// For example, with kind 5, logs from yesterday and today form two groups. Only
			// today's group is returned, because only its key matches the key of now.
			if (returnTime == msgHistory.date) {
				returnItem = msgHistory;
			}
		}
		Cons.log("mmm returnItem "+returnItem);
		return returnItem;
	}

	/**
	 * Follows the same flow as updateMsgHistory, but for call totals and the call exception month
	 * history.
	 */
	public CallHistory[] updateCallHistory(ArrayList<CallMsgLog> logs) {
		// kind 2: month, 5: day
		CallHistory item = updateCallHistory(logs, 2);
		CallHistory returnItem = updateCallHistory(logs, 5);
		
		CallUsageExceptionUtil.updateCallExceptionMonthHistory(mContext, logs);
		
		return new CallHistory[] { item, returnItem };
	}
	

	/**
	 * Mirrors the message version: the existing row is merged into the group before the update,
	 * and the result is written to the call day or month table.
	 */
	private CallHistory updateCallHistory(ArrayList<CallMsgLog> logs,
			int kind) {
		Map<Long, CallHistory> map = new HashMap<Long, CallHistory>();
		Set<Entry<Long, CallHistory>> entrySet;

		Calendar calendar;
		CallHistory callHistory;
		long returnTime;

		for (CallMsgLog log : logs) {
			calendar = Calendar.getInstance();
			calendar.setTimeInMillis(log.date);

			returnTime = DateUtil.getTime(mContext, calendar, kind);
			callHistory = map.get(returnTime);
			if (callHistory == null) {
				callHistory = new CallHistory(returnTime);
				map.put(returnTime, callHistory);
			}
			callHistory.add(log);
		}

		ContentResolver contentResolver = mContext.getContentResolver();
		Uri targetUri = null;
		if (kind == 5) {
			targetUri = CallUsageProvider.URI_CALL_DAY;
		}
		if (kind == 2) {
			targetUri = CallUsageProvider.URI_CALL_MONTH;
		}

		Uri targetMessageUri = targetUri;

		String where;
		Cursor query;
		CallHistory returnItem = null;
		entrySet = map.entrySet();
		calendar = Calendar.getInstance();
		returnTime = DateUtil.getTime(mContext, calendar, kind);

		for (Entry<Long, CallHistory> entry : entrySet) {
			callHistory = entry.getValue();

			where = "date = " + callHistory.date;
			query = contentResolver.query(targetMessageUri, null, where, null,
					null);

			if (query.moveToFirst()) {
				callHistory.add(query);

				contentResolver.update(targetMessageUri,
						callHistory.getContentValues(), where, null);
			} else {
				contentResolver.insert(targetMessageUri,
						callHistory.getContentValues());

			}
			if (query != null && !query.isClosed()) {
				query.close();
			}
			if (returnTime == callHistory.date) {
				returnItem = callHistory;
			}
		}

		return returnItem;
	}

	/**
	 * Rebuilds month call totals from every day row. Each day row's date is turned into a month
	 * key. The first row seen for a month becomes that month's total, and later rows of the same
	 * month are added into it. All month totals are then bulk-inserted.
	 */
	public void regenerateCallMonthUsage(Context context) {
		Map<Long, CallHistory> map = new HashMap<Long, CallHistory>();
		
		Set<Entry<Long, CallHistory>> entrySet;

		CallHistory callHistory;
		long returnTime;

		ContentResolver contentResolver = mContext.getContentResolver();
		Cursor query = contentResolver.query(CallUsageProvider.URI_CALL_DAY, null, null,
				null, null);
		try {

		Calendar returnCalendar;

		for (int i = 0; i < query.getCount(); i++) {
			query.moveToPosition(i);
			callHistory = new CallHistory(query);

			returnCalendar = DateUtil.getCalendarFromFormatedTime(callHistory.date);
			returnTime = DateUtil.getTime(mContext, returnCalendar,	2);

			Cons.log("returnTime " + callHistory.date+" rtt "+returnTime);

			CallHistory curHistory = map.get(returnTime);

			if (curHistory == null) {
				map.put(returnTime, callHistory);
			}else {

				// add reads the cursor at its current position, which is the row just used to
				// build callHistory.
				curHistory.add(query);
			}
		}

		} finally {
		if (query != null && !query.isClosed()) {
			query.close();
		}
		}
		
		entrySet = map.entrySet();

		int m = 0;
		ContentValues []cvs=new ContentValues[map.size()];
		
		for (Entry<Long, CallHistory> entry : entrySet) {
			callHistory = entry.getValue();
			// The day row that seeded this month still carries its day date, so the date is
			// replaced by the month key before writing.
			callHistory.date = entry.getKey();
			cvs[m++]=callHistory.getContentValues();
		}
		
		// Rows are only inserted here, never updated. What happens to existing month rows with the
		// same date depends on the provider.
		int bulkNum = contentResolver.bulkInsert(CallUsageProvider.URI_CALL_MONTH, cvs);

		Cons.log("bulk call CallUsageProvider : "+bulkNum);
		

	}

	/**
	 * Performs the same rebuild for data usage, except that each day date is parsed here as a
	 * yyyyMMddkkmm number.
	 */
	public void regenerateDataMonthUsage(Context context) {
		Map<Long, DataHistory> map = new HashMap<Long, DataHistory>();
		
		Set<Entry<Long, DataHistory>> entrySet;

		DataHistory dataHistory;
		long returnTime;

		Cons.log("bulk call insert asfds 1");
		
		ContentResolver contentResolver = mContext.getContentResolver();
		Cursor query = contentResolver.query(DataUsageProvider.URI_DATA_DAY, null, null, null, null);
		try {

		Calendar returnCalendar;

		for (int i = 0; i < query.getCount(); i++) {
			query.moveToPosition(i);
			dataHistory = new DataHistory(query);

			// A date that fails to parse leaves the key at -1, so all such rows are summed
			// together under month key -1.
			returnTime=-1;
			
			try {
				// In this pattern, kk is the hour-of-day field counted 1 to 24.
				SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddkkmm");
				Date d = sdf.parse(String.valueOf(dataHistory.date));
				returnCalendar = Calendar.getInstance();
				returnCalendar.setTime(d);

				returnTime = DateUtil.getTime(mContext, returnCalendar,	2);
				Cons.log("returnTime " + dataHistory.date+" rtt "+returnTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			DataHistory curHistory = map.get(returnTime);

			if (curHistory == null) {
				map.put(returnTime, dataHistory);
			}else {

				curHistory.add(query);
			}
		}

		} finally {
		if (query != null && !query.isClosed()) {
			query.close();
		}
		}
		
		entrySet = map.entrySet();

		int m = 0;
		ContentValues []cvs=new ContentValues[map.size()];
		
		for (Entry<Long, DataHistory> entry : entrySet) {
			dataHistory = entry.getValue();
			dataHistory.date = entry.getKey();
			cvs[m++]=dataHistory.getContentValues();
		}
		
		int bulkNum = contentResolver.bulkInsert(DataUsageProvider.URI_DATA_MONTH, cvs);

		Cons.log("bulk call DataUsageProvider : "+bulkNum);
		

	}

	/**
	 * Performs the same rebuild as for data usage, but over the message day and month tables, with
	 * the same -1 key for unparsable dates.
	 */
	public void regenerateMessageMonthUsage(Context context) {
		Map<Long, MessageHistory> map = new HashMap<Long, MessageHistory>();
		Set<Entry<Long, MessageHistory>> entrySet;

		MessageHistory messageHistory;
		long returnTime;

		Cons.log("bulk call insert asfds 1");
		
		ContentResolver contentResolver = mContext.getContentResolver();
		Cursor query = contentResolver.query(MessageUsageProvider.URI_MSG_DAY, null, null, null, null);
		try {

		Calendar returnCalendar;

		for (int i = 0; i < query.getCount(); i++) {
			query.moveToPosition(i);
			messageHistory = new MessageHistory(query);

			returnTime=-1;
			
			try {
				SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddkkmm");
				Date d = sdf.parse(String.valueOf(messageHistory.date));
				returnCalendar = Calendar.getInstance();
				returnCalendar.setTime(d);

				returnTime = DateUtil.getTime(mContext, returnCalendar,	2);
				Cons.log("returnTime " + messageHistory.date+" rtt "+returnTime);
			
			} catch (ParseException e) {
				e.printStackTrace();
			}

			MessageHistory curHistory = map.get(returnTime);

			if (curHistory == null) {
				map.put(returnTime, messageHistory);
			}else {

				curHistory.add(query);
			}
		}

		} finally {
		if (query != null && !query.isClosed()) {
			query.close();
		}
		}
		
		entrySet = map.entrySet();

		int m = 0;
		ContentValues []cvs=new ContentValues[map.size()];
		
		for (Entry<Long, MessageHistory> entry : entrySet) {
			messageHistory = entry.getValue();
			messageHistory.date = entry.getKey();
			cvs[m++]=messageHistory.getContentValues();
			
			Cons.log("mesg "+cvs[m-1]);
		}
		
		int bulkNum = contentResolver.bulkInsert(MessageUsageProvider.URI_MSG_MONTH, cvs);

		Cons.log("bulk call MessageUsageProvider : "+bulkNum);
		

	}
	
	public long getMobileRx() {
		return TrafficStats.getMobileRxBytes();
	}

	public long getMobileTx() {
		return TrafficStats.getMobileTxBytes();
	}

	/**
	 * Wi-Fi traffic is taken as total minus mobile, so traffic on any other non-mobile interface
	 * is counted here too. TrafficStats counters run since boot.
	 */
	public long getWifiTx() {
		return TrafficStats.getTotalTxBytes()-TrafficStats.getMobileTxBytes();
	}
	
	public long getWifiRx() {
		return TrafficStats.getTotalRxBytes()-TrafficStats.getMobileRxBytes();
	}
	
	public long getTotalRx() {
		return TrafficStats.getTotalRxBytes();
	}
	
	public long getTotalTx() {
		return TrafficStats.getTotalTxBytes();
	}
	
	/**
	 * This adapter has no extra counter and always reports 0.
	 */
	public long getExtraRx() {
		return 0;
	}
	
	public long getExtraTx() {
		return 0;
	}

}
