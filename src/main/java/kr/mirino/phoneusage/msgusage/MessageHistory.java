/*
 * Per-date tally of sent and received SMS and MMS messages. A tally is loaded from a row, grown
 * one log entry at a time with add(CallMsgLog), or merged with stored rows through add(Cursor).
 * getContentValues writes the same column names the Cursor constructor reads, so a saved row can
 * be read back as it was.
 */
package kr.mirino.phoneusage.msgusage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.phoneadapter.CallMsgLog;
import kr.mirino.phoneusage.planadapter.PlanAdapter;

public class MessageHistory {

	public long date;
	public long sendCount;
	public long sendMMSCount;
	public long receiveCount;
	public long receiveMMSCount;

	public MessageHistory() {
		super();
	}

	public MessageHistory(long date) {
		this.date = date;
	}

	public MessageHistory(Cursor c) {
		this.date = c.getLong(c.getColumnIndex("date"));
		this.sendCount = c.getLong(c.getColumnIndex("send_count"));
		this.sendMMSCount = c.getLong(c.getColumnIndex("send_mms_count"));
		this.receiveCount = c.getLong(c.getColumnIndex("receive_count"));
		this.receiveMMSCount = c.getLong(c.getColumnIndex("receive_mms_count"));
	}

	public String toString(Context context) {
		String str = "";
		// The date is printed as its raw long value, without formatting.
		str += date;
		str += "\n S: " + sendCount + " SM: " + sendMMSCount;
		str += " R: " + receiveCount + " RM: " + receiveMMSCount;
		return str;
	}

	/**
	 * Returns a two-part label, the number and a unit suffix with a leading space, so callers can
	 * style them apart.
	 */
	public static String[] getString(Context context, long value) {

		// sentinel value meaning "unlimited"
		if (value == PlanAdapter.NA) return new String[] { "∞", "" };

		return new String[] { String.valueOf(value), " " + context.getString(R.string.count) };
	}

	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("date", date);
		cv.put("send_count", sendCount);
		cv.put("send_mms_count", sendMMSCount);
		cv.put("receive_count", receiveCount);
		cv.put("receive_mms_count", receiveMMSCount);
		return cv;
	}

	public void add(CallMsgLog log) {

		boolean pass = true;
		boolean receive = false;
		boolean mms = false;

		// The ones digit selects the direction; any digit other than incoming or outgoing leaves
		// pass true, so the entry is not counted.
		switch (log.type % 10) {
		case CallLog.Calls.INCOMING_TYPE:
			pass = false;
			receive = true;
			break;
		case CallLog.Calls.OUTGOING_TYPE:
			pass = false;
			receive = false;
			break;
		}

		// tens digit of the type: 20 = SMS, 30 = MMS
		int type = (log.type / 10) * 10;
		// A tens digit other than 20 or 30 leaves mms false, so the entry counts as SMS. Example:
		// type 21 gives incoming and SMS, so receiveCount goes up; type 32 gives outgoing and MMS,
		// so sendMMSCount goes up.
		if (type == 20) {
			mms = false;
		} else if (type == 30) {
			mms = true;
		}

		if (!pass) {
			if (receive) {
				if (!mms) {
					this.receiveCount++;
				} else {
					this.receiveMMSCount++;
				}
			} else {
				if (!mms) {
					this.sendCount++;
				} else {
					this.sendMMSCount++;
				}
			}
		}
	}

	public void add(Cursor c) {
		// The date is overwritten while the counts are summed, so after merging several rows the
		// date is that of the last row.
		this.date = c.getLong(c.getColumnIndex("date"));
		this.sendCount += c.getLong(c.getColumnIndex("send_count"));
		this.sendMMSCount += c.getLong(c.getColumnIndex("send_mms_count"));
		this.receiveCount += c.getLong(c.getColumnIndex("receive_count"));
		this.receiveMMSCount += c.getLong(c.getColumnIndex("receive_mms_count"));
	}

}
