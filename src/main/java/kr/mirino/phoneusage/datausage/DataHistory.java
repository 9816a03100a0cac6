/*
 * Stores one period's traffic counters: total, mobile and extra, each split into received and sent
 * bytes, keyed by a normalized period timestamp. Instances are built three ways: empty, from a
 * provider cursor row for display, or from a LastDataUsage sample for writing. For the last kind,
 * update() looks up the stored row for the key, adds the sample's differences to it and writes it
 * back, or inserts the differences as a new row. getContentValues() turns the fields into the row
 * written by both paths.
 */
package kr.mirino.phoneusage.datausage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Calendar;

import kr.mirino.phoneusage.DateUtil;
import kr.mirino.phoneusage.Unit;

public class DataHistory {
	public long id;

	public long date;
	public Uri uri;

	/**
	 * Set only by the LastDataUsage constructor; update() and restoreRecentData() need it, so they
	 * fail on instances built any other way.
	 */
	private Context mContext;
	/**
	 * Supplies the per-counter differences that update() adds to the stored row.
	 */
	private LastDataUsage mUpdateData;

	public long totalRx;
	public long totalTx;
	public long mobileRx;
	public long mobileTx;
	public long extraRx;

	public long extraTx;

	/**
	 * Value read from the stored row; getContentValues() writes it plus one, so each update or
	 * insert raises the stored counter by one over what was last read.
	 */
	private long updateCounter;

	public DataHistory() {
	}

	public DataHistory(long date) {
		this.date = date;
	}

	/**
	 * The period key comes from the sample's timestamp passed through DateUtil.getTime for the
	 * given type, so all samples inside one period share a row; the same type selects the provider
	 * table.
	 */
	public DataHistory(Context context, LastDataUsage updateData, int type) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(updateData.date);
		date = DateUtil.getTime(context, calendar, type);

		uri = DateUtil.getDataUri(type);

		mUpdateData = updateData;
		mContext = context;
	}

	/**
	 * Reads the row at the cursor's current position; the caller must have moved the cursor onto a
	 * row first.
	 */
	public DataHistory(Cursor cursor) {
		date = cursor.getLong(cursor.getColumnIndex("date"));
		totalRx = cursor.getLong(cursor.getColumnIndex("total_rx"));
		totalTx = cursor.getLong(cursor.getColumnIndex("total_tx"));
		mobileRx = cursor.getLong(cursor.getColumnIndex("mobile_rx"));
		mobileTx = cursor.getLong(cursor.getColumnIndex("mobile_tx"));
		extraRx = cursor.getLong(cursor.getColumnIndex("extra_rx"));
		extraTx = cursor.getLong(cursor.getColumnIndex("extra_tx"));
		updateCounter = Long
				.valueOf(cursor.getLong(cursor.getColumnIndex("update_counter")));
	}

	public String getTotalMobileUsageString() {
		long mobile = mobileRx + mobileTx;
		return Unit.getReadableDataSize(mobile);
	}

	/**
	 * Shows only the mobile counters, as received, sent and their sum.
	 */
	public String toString() {
		return date + "\n" + "R: " + Unit.getReadableDataSize(mobileRx) + " S: "
				+ Unit.getReadableDataSize(mobileTx) + " T: "
				+ Unit.getReadableDataSize(mobileRx + mobileTx);
	}

	/**
	 * Returns true only when the provider reports exactly one updated row, or a non-null insert
	 * URI. Example: stored mobileRx 500 and mobileRxDiff 20 write back 520.
	 */
	public boolean update() {
		// 1. restore data
		boolean result = false;

		// Overwrites every counter with the stored values first, so the diffs below are added to
		// what the database holds rather than to stale fields.
		if (restoreRecentData(mContext)) {
			totalRx += mUpdateData.totalRxDiff;
			totalTx += mUpdateData.totalTxDiff;
			mobileRx += mUpdateData.mobileRxDiff;
			mobileTx += mUpdateData.mobileTxDiff;
			extraRx += mUpdateData.extraRxDiff;
			extraTx += mUpdateData.extraTxDiff;

			String where = "date" + " = " + date;
			if (1 == mContext.getContentResolver().update(uri, getContentValues(),
					where, null)) {
				result = true;
			}
		} else { // 2. insert new row
			// No row exists for this period yet, so the sample's differences become the first
			// totals.
			totalRx = mUpdateData.totalRxDiff;
			totalTx = mUpdateData.totalTxDiff;
			mobileRx = mUpdateData.mobileRxDiff;
			mobileTx = mUpdateData.mobileTxDiff;
			extraRx = mUpdateData.extraRxDiff;
			extraTx = mUpdateData.extraTxDiff;
			if (mContext.getContentResolver().insert(uri, getContentValues()) != null) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Returns false when no row matches the key; the fields then keep their previous values.
	 */
	private boolean restoreRecentData(Context context) {
		boolean isThereData = false;

		String select = "date" + " = " + date;
		Cursor c = context.getContentResolver()
				.query(uri, null, select, null, null);

		if (c.moveToFirst()) {
			isThereData = true;
			// Also copies the stored key and update counter, so the following write keeps the key
			// and advances the counter.
			date = c.getLong(c.getColumnIndex("date"));
			totalRx = c.getLong(c.getColumnIndex("total_rx"));
			totalTx = c.getLong(c.getColumnIndex("total_tx"));
			mobileRx = c.getLong(c.getColumnIndex("mobile_rx"));
			mobileTx = c.getLong(c.getColumnIndex("mobile_tx"));
			extraRx = c.getLong(c.getColumnIndex("extra_rx"));
			extraTx = c.getLong(c.getColumnIndex("extra_tx"));
			updateCounter = Long.valueOf(c.getLong(c
					.getColumnIndex("update_counter")));
		} else {
			isThereData = false;
		}

		// The cursor is closed whether or not a row was found.
		if (c != null && !c.isClosed()) {
			c.close();
		}

		return isThereData;
	}

	/**
	 * Sums one cursor row into the running counters; date is replaced, not summed, so after
	 * several calls it holds the last row's key.
	 */
	public void add(Cursor c) {
		date = c.getLong(c.getColumnIndex("date"));
		totalRx += c.getLong(c.getColumnIndex("total_rx"));
		totalTx += c.getLong(c.getColumnIndex("total_tx"));
		mobileRx += c.getLong(c.getColumnIndex("mobile_rx"));
		mobileTx += c.getLong(c.getColumnIndex("mobile_tx"));
		extraRx += c.getLong(c.getColumnIndex("extra_rx"));
		extraTx += c.getLong(c.getColumnIndex("extra_tx"));
	}

	public ContentValues getContentValues() {
		ContentValues values = new ContentValues();

		values.put("date", String.valueOf(date));
		values.put("total_rx", String.valueOf(totalRx));
		values.put("total_tx", String.valueOf(totalTx));
		values.put("mobile_rx", String.valueOf(mobileRx));
		values.put("mobile_tx", String.valueOf(mobileTx));
		values.put("extra_rx", String.valueOf(extraRx));
		values.put("extra_tx", String.valueOf(extraTx));

		// The counter field itself is not incremented, so calling this twice writes the same
		// counter value.
		values.put("update_counter", String.valueOf(updateCounter + 1));

		return values;
	}
}
