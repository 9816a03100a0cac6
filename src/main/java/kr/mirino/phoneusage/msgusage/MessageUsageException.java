/*
 * A per-number exception rule with discount settings, stored through
 * MessageUsageProvider.URI_EXCEPTION. When a rule is read from a row, its number is stripped and
 * compiled into a wildcard regex. getMsgExceptionMap loads every rule once into a static map keyed
 * by stripped number. insert does not refresh that map, so clearCache is needed before a reload
 * can see new rows.
 */
package kr.mirino.phoneusage.msgusage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.HashMap;
import java.util.regex.Pattern;

import kr.mirino.phoneusage.Cons;

public class MessageUsageException {
	public static final int UNLIMITED = -1;

	public static final int TYPE_OUTGOING_ONLY = 0;
	public static final int TYPE_INCOMING_AND_OUTGOING = 1;

	public long id;
	public long date;
	public String number;
	public int discountRate;
	public int discountMax;
	public int type;

	public Pattern pattern;

	public MessageUsageException() {

	}

	public MessageUsageException(Cursor c) {
		this.id = c.getLong(c.getColumnIndex("_id"));
		this.date = c.getLong(c.getColumnIndex("date"));
		this.number = c.getString(c.getColumnIndex("number"));
		// Stripping happens before the pattern is compiled, so both the map key and the regex use
		// the stripped form.
		this.number = Cons.stripPhoneNumber(this.number);
		this.discountRate = c.getInt(c.getColumnIndex("discount_rate"));
		this.discountMax = c.getInt(c.getColumnIndex("discount_max"));
		this.type = c.getInt(c.getColumnIndex("type"));

		// '*' becomes "[0-9]*", and '+' and '#' are escaped, so "010*" compiles to "010[0-9]*" and
		// matches any number with that prefix.
		this.pattern = Pattern.compile(this.number.replace("*", "[0-9]*").replace("+", "\\+").replace("#", "\\#"));
	}

	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("date", date);
		cv.put("number", number);
		cv.put("discount_max", discountMax);
		cv.put("discount_rate", discountRate);
		cv.put("type", type);
		return cv;
	}

	private static HashMap<String, MessageUsageException> mCache = null;

	public static HashMap<String, MessageUsageException> getMsgExceptionMap(Context context) {
		// The map is built only while the cache is null; later calls return the same map even if
		// the table has changed.
		if (mCache == null) {
			mCache = new HashMap<String, MessageUsageException>();
			ContentResolver resolver = context.getContentResolver();
			Cursor c = resolver.query(MessageUsageProvider.URI_EXCEPTION, null, null, null, "date DESC");
			for (int i = 0; i < c.getCount(); i++) {
				c.moveToPosition(i);
				MessageUsageException e = new MessageUsageException(c);
				// Rows arrive newest first, and put overwrites earlier entries, so if two rows
				// share a number, the oldest one is kept.
				mCache.put(e.number, e);
			}
			c.close();
		}
		Cons.log(mCache, "cached " + mCache.size());
		return mCache;
	}

	public static void clearCache() {
		mCache = null;
	}

	public void insert(Context context) {
		ContentResolver resolver = context.getContentResolver();
		// Deleting first keeps at most one row per stripped number.
		resolver.delete(MessageUsageProvider.URI_EXCEPTION, "number = ?",
				new String[] { Cons.stripPhoneNumber(this.number) });
		ContentValues cv = getContentValues();
		// Replaces the number put by getContentValues with its stripped form, to match the delete
		// key.
		cv.put("number", Cons.stripPhoneNumber(this.number));
		resolver.insert(MessageUsageProvider.URI_EXCEPTION, cv);
	}

	/**
	 * These temp fields and tempMonthDiscountLeft are not part of getContentValues, so they are
	 * never saved.
	 */
	public MessageExceptionHistory tempMonthHistory;
	public MessageExceptionHistory tempDaySumHistory;
	public MessageExceptionHistory tempDayHistory;
	
	public long tempMonthDiscountLeft;
}
