/*
 * Extends the per-date message counters with the phone number the counts belong to, stored under a
 * "number" column.
 */
package kr.mirino.phoneusage.msgusage;

import android.content.ContentValues;
import android.database.Cursor;

public class MessageExceptionHistory extends MessageHistory {

	public String number;

	public MessageExceptionHistory(Cursor c) {
		super(c);
		// Reads "number" after the parent has read the date and count columns from the same row.
		this.number = c.getString(c.getColumnIndex("number"));
	}

	public MessageExceptionHistory(long date, String number) {
		super();
		this.date = date;
		this.number = number;
	}

	@Override
	public void add(Cursor c) {
		// Merges counts only; the number stays the one this object was built with.
		super.add(c);
	}

	@Override
	public ContentValues getContentValues() {
		ContentValues cv = super.getContentValues();
		// Added on top of the parent's columns, so one ContentValues holds the whole row.
		cv.put("number", number);
		return cv;
	}
}
