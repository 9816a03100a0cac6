/*
 * Holds one month's call totals for a single exception-rule number, adding that number to the
 * inherited totals so rows of the per-number monthly table can be read, merged and written back.
 */
package kr.mirino.phoneusage.callusage;

import android.content.ContentValues;
import android.database.Cursor;

public class CallExceptionHistory extends CallHistory{
	public String number;
	
	
	public CallExceptionHistory(Cursor c) {
		date = c.getLong(c.getColumnIndex("date"));
		sendCount = c.getLong(c.getColumnIndex("send_count"));
		
		sendDuration = c.getLong(c.getColumnIndex("send_duration"));

		receiveCount  = c.getLong(c.getColumnIndex("receive_count"));
		receiveDuration =  c.getLong(c.getColumnIndex("receive_duration"));
		
		missedCount = c.getLong(c.getColumnIndex("missed_count"));
		
		number = c.getString(c.getColumnIndex("number"));
	}
	
	/**
	 * Starts all counts and durations at zero; callers fill them through the inherited add
	 * methods.
	 */
	public CallExceptionHistory(long date, String number) {
		this.date = date;
		this.number = number;
	}
	/**
	 * Works the same as the parent merge: stored counts and durations are summed into these, while
	 * date is replaced by the row's value.
	 */
	@Override
	public void add(Cursor c) {
		date = c.getLong(c.getColumnIndex("date"));
		
		sendCount += c.getLong(c.getColumnIndex("send_count"));
		sendDuration += c.getLong(c.getColumnIndex("send_duration"));

		receiveCount  += c.getLong(c.getColumnIndex("receive_count"));
		receiveDuration +=  c.getLong(c.getColumnIndex("receive_duration"));
		
		missedCount += c.getLong(c.getColumnIndex("missed_count"));
	}
	
	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("date",date);
		cv.put("number", number);
		cv.put("send_count", sendCount);
		cv.put("send_duration", sendDuration);
		cv.put("receive_count", receiveCount);
		cv.put("receive_duration", receiveDuration);
		cv.put("missed_count", missedCount);
		return cv;
	}


}
