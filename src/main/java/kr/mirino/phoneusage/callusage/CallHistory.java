/*
 * Accumulates call counts and durations for one date key, either from single call-log entries or
 * by summing stored rows, and writes them back as ContentValues using the same column names it
 * reads. getString turns a number of seconds into a rounded figure plus a localized unit for
 * display.
 */
package kr.mirino.phoneusage.callusage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog.Calls;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.phoneadapter.CallMsgLog;
import kr.mirino.phoneusage.planadapter.PlanAdapter;

public class CallHistory {
	public long date;
	public long sendCount;
	public long sendDuration;
	public long receiveCount;
	public long receiveDuration;
	public long missedCount;

	public CallHistory(){
		
	}
	
	public CallHistory(Cursor c) {
		date = c.getLong(c.getColumnIndex("date"));
		sendCount = c.getLong(c.getColumnIndex("send_count"));
		
		sendDuration = c.getLong(c.getColumnIndex("send_duration"));

		receiveCount  = c.getLong(c.getColumnIndex("receive_count"));
		receiveDuration =  c.getLong(c.getColumnIndex("receive_duration"));
		
		missedCount = c.getLong(c.getColumnIndex("missed_count"));
		
	}
	
	public CallHistory(long date) {
		this.date = date;
	}
	
	/**
	 * Produces a summary with the date and missed count on the first line, then the count and
	 * formatted duration for sent and received calls.
	 */
	public String toString(Context context) {
		String msg =  "";
		msg = date + "";
		msg += "   M: " + missedCount;
		msg += "\n S: " + sendCount + " D: " + getString(context, sendDuration)[0] + " " + getString(context, sendDuration)[1];
		msg += " R: " + receiveCount + " D: " + getString(context, receiveDuration)[0] + " " + getString(context, receiveDuration)[1];
		return msg;		
	}
	
	
	
	
	/**
	 * Despite its name, min is a number of seconds. The result is whole minutes, rounded up when
	 * more than 30 seconds are left over, or plain seconds when that gives zero minutes. Examples:
	 * 95 gives "2" minutes, 90 gives "1", 30 gives "30" seconds, and -95 gives "-2".
	 */
	public static String[] getString(Context context, long min) {
		
		String weigh = "";
		String unit = "";
		
		// marker value for an unlimited amount
		if(min == PlanAdapter.NA) {
			
			return new String[] {"∞" , ""};
		} else {
			if(min < 0) {
				min = Math.abs(min);
				weigh = "-";
			}
			Cons.log("getMin " + min);
			long sec = min % 60;
			min = min / 60;

			if(sec > 30) {
				min ++;
			}
			
			if(min > 0) {
				
				
				weigh = weigh + String.valueOf(min);
				unit  = " " + context.getString(R.string.minute);
				
				
			} else {
				min = sec;
				weigh = weigh + String.valueOf(min);
				unit  = " " + context.getString(R.string.second);
			}
			
		}
		
		return new String[] {weigh, unit};
	}	

	public void add(CallMsgLog data) {
		// Only the type modulo 10 is compared, so a type is matched by its last digit. Any other
		// type changes nothing, and missed calls add no duration.
		switch (data.type % 10) {
		case Calls.INCOMING_TYPE:
			receiveCount++;
			receiveDuration += data.duration;
			break;
		case Calls.OUTGOING_TYPE:
			sendCount++;
			sendDuration += data.duration;
			break;

		case Calls.MISSED_TYPE:
			missedCount++;
			break;
		}
		
	}
	
	/**
	 * Merges a stored row into these totals: counts and durations are summed, but date is replaced
	 * rather than summed.
	 */
	public void add(Cursor c) {
		date = c.getLong(c.getColumnIndex("date"));
		
		sendCount += c.getLong(c.getColumnIndex("send_count"));
		sendDuration += c.getLong(c.getColumnIndex("send_duration"));

		receiveCount  += c.getLong(c.getColumnIndex("receive_count"));
		receiveDuration +=  c.getLong(c.getColumnIndex("receive_duration"));
		
		missedCount += c.getLong(c.getColumnIndex("missed_count"));
	}
	
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("date",date);
		cv.put("send_count", sendCount);
		cv.put("send_duration", sendDuration);
		cv.put("receive_count", receiveCount);
		cv.put("receive_duration", receiveDuration);
		cv.put("missed_count", missedCount);
		return cv;
	}
	
}
