/*
 * Describes one discount rule for calls whose number matches a pattern: a percentage rate, a cap
 * in minutes, and whether only outgoing calls or both directions count. Its temp fields are
 * scratch space that CallUsageExceptionUtil.getDayDiscountSec overwrites on each run.
 */
package kr.mirino.phoneusage.callusage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.regex.Pattern;

import kr.mirino.phoneusage.Cons;

public class CallUsageException {

	public static final int TYPE_OUTGOING_ONLY = 0;
	public static final int TYPE_INCOMING_AND_OUTGOING = 1;

	public CallExceptionHistory tempDayHistory;
	public CallExceptionHistory tempDaySumHistory;
	public long tempMonthDiscountLeft;
	public CallExceptionHistory tempMonthHistory;

	public long id;
	public long date;
	public String number;
	public int discountRate;
	public int discountMax;
	public int type;

	public Pattern pattern;

	public CallUsageException() {

	}

	public CallUsageException(Cursor c) {
		id = c.getLong(c.getColumnIndex("_id"));
		date = c.getLong(c.getColumnIndex("date"));
		number = c.getString(c.getColumnIndex("number"));
		number = Cons.stripPhoneNumber(number);
		
		discountRate = c.getInt(c.getColumnIndex("discount_rate"));
		discountMax = c.getInt(c.getColumnIndex("discount_max"));
		type = c.getInt(c.getColumnIndex("type"));
		// A star in the stored number matches any run of digits, and plus and hash are escaped so
		// they match literally. For example, "02*" matches "021234".
		pattern = Pattern.compile(number.replace("*", "[0-9]*").replace("+", "\\+").replace("#", "\\#"));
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
	
	public void insert(Context context) {
		// Rows with the same stripped number are deleted before the insert, so this path keeps a
		// single row per number.
		context.getContentResolver().delete(CallUsageProvider.URI_EXCEPTION, "number = ?", new String[] { Cons.stripPhoneNumber(number) });
		
		ContentValues cv = getContentValues();
		cv.put("number", Cons.stripPhoneNumber(number));
		context.getContentResolver().insert(CallUsageProvider.URI_EXCEPTION, cv);
	}
	
	
}
