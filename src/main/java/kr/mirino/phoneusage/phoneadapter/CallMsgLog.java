/*
 * Holds one call, SMS or MMS record as a set of public fields and converts it to and from rows of
 * this app's own log tables. Message rows use the columns date, number, type and text, and call
 * rows use date, number, type and duration. As a result, getSMSData reads back what
 * getContentValuesForSMS writes, and getCallData does the same for getContentValuesForCall.
 */
package kr.mirino.phoneusage.phoneadapter;

import android.content.ContentValues;
import android.database.Cursor;

import kr.mirino.phoneusage.DateUtil;

public class CallMsgLog {
	/**
	 * The adapters build this as a combined code: a base of TYPE_CALL, TYPE_SMS or TYPE_MMS plus a
	 * small sub-type such as TYPE_INCOMING. For example, 10 + 1 gives 11.
	 */
	public int type;
	public int arg1;
	public long date;
	public long duration;
	public String number;
	public String message;
	public String name;

	public final static int TYPE_INCOMING = 1;
	public final static int TYPE_OUTGOING = 2;
	public final static int TYPE_MISSED = 3;
	public final static int TYPE_BLOCKED = 4;

	public final static int TYPE_CALL = 10;
	public final static int TYPE_SMS = 20;
	public final static int TYPE_MMS = 30;
	
	public CallMsgLog(int type, String number, long date, String message) {
		this.type = type;
		this.number = number;
		this.date = date;
		this.message = message;
	}

	public CallMsgLog(int type, String number, long date, long duration) {
		this.type = type;
		this.number = number;
		this.date = date;
		this.duration = duration;
	}

	public CallMsgLog() {
	}

	/**
	 * Builds a new instance field by field instead of calling Object.clone, so the class needs no
	 * Cloneable. The strings are shared references, which is fine because strings are immutable.
	 */
	public CallMsgLog clone() {
		CallMsgLog log = new CallMsgLog();
		log.number = this.number;
		log.type = this.type;
		log.date = this.date;
		log.duration = this.duration;
		log.message = this.message;
		log.name = this.name;
		log.arg1 = this.arg1;
		return log;
	}
	
	/**
	 * Expects a cursor already positioned on a row of the app's message log. The duration stays 0
	 * and the name stays null.
	 */
	public static CallMsgLog getSMSData(Cursor c) {
		long date = c.getLong(c.getColumnIndex("date"));
		String number = c.getString(c.getColumnIndex("number"));
		int type = c.getInt(c.getColumnIndex("type"));
		String message = c.getString(c.getColumnIndex("text"));

		return new CallMsgLog(type, number, date, message);
	}

	/**
	 * Counterpart for rows of the app's call log. The message stays null.
	 */
	public static CallMsgLog getCallData(Cursor c) {
		long date = c.getLong(c.getColumnIndex("date"));
		String number = c.getString(c.getColumnIndex("number"));
		int type = c.getInt(c.getColumnIndex("type"));
		long duration = c.getLong(c.getColumnIndex("duration"));
		
		return new CallMsgLog(type, number, date, duration);
	}


	@Override
	public String toString() {
		String string = "";
		string = DateUtil.getReadableTime(date) + " T: "+type;
		string += " "+number + " " + message + " " + duration;
		return string;
	}

	public ContentValues getContentValuesForSMS() {
		ContentValues cv = new ContentValues();
		cv.put("date", date);
		cv.put("number", number);
		cv.put("type", type);
		cv.put("text", message);

		return cv;
	}

	public ContentValues getContentValuesForCall() {
		ContentValues cv = new ContentValues();
		cv.put("date", date);
		cv.put("number", number);
		cv.put("type", type);
		cv.put("duration", duration);

		return cv;
	}

}
