/*
 * Applies the exception rules to call history to work out discounted seconds, and maintains a
 * table of call totals per month and per rule. Rules are loaded once into a static cache, newest
 * first, and clearCache must run after the rule table changes before lookups can see the change.
 * The monthly table is rebuilt from the call log by regenerateCallExceptionMonthUsage or extended
 * by updateCallExceptionMonthHistory. getMonthDiscountSec reads it for a whole month, and
 * getDayDiscountSec reads it for one day. The day method also writes scratch totals into the
 * cached rule objects, so those fields are shared between calls.
 */
package kr.mirino.phoneusage.callusage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog.Calls;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.DateUtil;
import kr.mirino.phoneusage.phoneadapter.CallMsgLog;

public class CallUsageExceptionUtil {
	/**
	 * Null until first use or after clearCache; it holds only rules with a non-empty number.
	 */
	private static ArrayList<CallUsageException> mCache;

	public static ArrayList<CallUsageException> getCallExceptionArray(Context context) {

		Cons.log("has cache " + mCache);
		if (mCache == null) {
			mCache = new ArrayList<CallUsageException>();
			Cursor c = context.getContentResolver().query(CallUsageProvider.URI_EXCEPTION, null, null, null, "date DESC");
			for (int i = 0; i < c.getCount(); i++) {
				c.moveToPosition(i);
				CallUsageException e = new CallUsageException(c);
				if (!TextUtils.isEmpty(e.number)) {
					mCache.add(e);
				Cons.log("mCache " + Cons.stripPhoneNumber(e.number));
					
				}
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}

		return mCache;
	}
	
	public static void clearCache() {
		mCache = null;
	}

	/**
	 * Returns the first rule whose pattern matches the whole stripped number. Because the cache is
	 * sorted by date descending, the newest rule wins when patterns overlap. Null means no rule
	 * applies.
	 */
	public static CallUsageException getCallException(Context context, String number) {
		ArrayList<CallUsageException> callUsagaExceptions = getCallExceptionArray(context);

		for (CallUsageException e : callUsagaExceptions) {

			if (e.pattern.matcher(Cons.stripPhoneNumber(number)).matches()){ 
				return e;
			}
		}
		return null;
	}

	/**
	 * Returns discounted seconds for the month keyed by time, with outgoing at index 0 and
	 * incoming at index 1. Each stored monthly row is matched back to a rule through its number,
	 * and a row whose number matches no rule adds nothing.
	 */
	public static int[] getMonthDiscountSec(Context c, String time) {
		int[] dis = new int[2];

		Uri uri = CallUsageProvider.URI_EXCEPTION_MONTH;
		String[] pro = null;
		String[] args = null;
		String sort = null;

		pro = null;
		args = new String[] { String.valueOf(time) };

		String where = "date = ? ";

		Cons.log("getMonthDiscountSec " + uri + " " + mCache + " " + where + " " + args[0] + " context + " + c + " time " + time);
		Cursor cursor = c.getContentResolver().query(uri, pro, where, args, sort);

		Cons.log("dis " + cursor.getCount());
		// With no rows for that month, both entries stay zero.
		if (cursor.getCount() == 0) {
			cursor.close();
			return dis;
		}

		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			CallExceptionHistory h = new CallExceptionHistory(cursor);

			CallUsageException sexception = CallUsageExceptionUtil.getCallException(c, h.number);
			Cons.log("sexception " + sexception);
			if (sexception != null) {
				if (sexception.type == CallUsageException.TYPE_INCOMING_AND_OUTGOING) {
					Cons.log("diss 1");

					// A cap applies only when discountMax is positive and the month's combined
					// duration has reached it. The capped minutes are then split between the two
					// directions by the outgoing share of the total.
					if (sexception.discountMax > 0 && sexception.discountMax * 60 <= h.sendDuration + h.receiveDuration) {

						float ratio = 0;
						if (h.sendDuration > 0) {
							ratio = ((float) h.sendDuration / (h.sendDuration + h.receiveDuration));
						}

						// The outgoing share is cut to whole minutes before it is turned into
						// seconds, and incoming gets the rest. Example: a 100-minute cap, 4000 s
						// sent, 4000 s received and a rate of 50 give a ratio of 0.5, so 3000 s go
						// each way and 1500 s are added to each entry.
						int tsendSec = (int) (sexception.discountMax * ratio) * 60;
						int treceiveSec = sexception.discountMax * 60 - tsendSec;

						dis[0] += (tsendSec * sexception.discountRate / 100);
						dis[1] += (treceiveSec * sexception.discountRate / 100);

					} else {
						// Under the cap, or with no cap, the rate applies to the actual durations.
						dis[0] += h.sendDuration * sexception.discountRate / 100;
						dis[1] += h.receiveDuration * sexception.discountRate / 100;
					}
					
				} else {
					
					Cons.log("diss 2 maxx " + (sexception.discountMax*60) + " send " + h.sendDuration);
					
					// Outgoing-only rules compare the cap with sent time alone and never touch the
					// incoming entry.
					if (sexception.discountMax > 0 && sexception.discountMax * 60 <= h.sendDuration) {
						
						Cons.log("diss 22 " + sexception.discountRate);

						int tsendSec = (sexception.discountMax * 60);
						dis[0] += (tsendSec * sexception.discountRate / 100);
						
					} else {
						
						dis[0] += h.sendDuration* sexception.discountRate / 100;
						
						Cons.log("diss 21 " + sexception.discountRate + " sendd"  + h.sendDuration);
					}
					
					Cons.log("diss 221 "  + dis[0]);
				}
			}
		}
		cursor.close();

		return dis;
	}

	/**
	 * Returns discounted seconds {outgoing, incoming} for the day that starts at logTime, taking
	 * into account the cap already used in that month. It first works out how much of each rule's
	 * cap was left when the day began, then spends that remainder on the day's calls.
	 */
	public static int[] getDayDiscountSec(final Context context, final String logTime) {

		// logTime is parsed as a long and converted by DateUtil. time is the month key it falls in
		// and is used to find each rule's monthly row.
		long time = DateUtil.getTime(context, DateUtil.getCalendarFromFormatedTime(Long.valueOf(logTime)), Calendar.MONTH);

		
		ArrayList<CallUsageException> callUsagaExceptions = getCallExceptionArray(context);

		for (CallUsageException e : callUsagaExceptions) {
			
			Cursor historyCursor = context.getContentResolver().query(CallUsageProvider.URI_EXCEPTION_MONTH, null, "date = ?  AND number =  ?", new String[]{String.valueOf(time), e.number}, null);
			
			// A rule with no row for the month starts from empty totals.
			if(historyCursor.getCount() == 0) {
				e.tempMonthHistory = new CallExceptionHistory(Long.valueOf(time), e.number);
			} else {
				historyCursor.moveToFirst();
				e.tempMonthHistory = new CallExceptionHistory(historyCursor);
			}
			
			// Gives the cap in seconds left after the whole month's stored usage, which can be
			// negative. Incoming time is subtracted only for incoming-and-outgoing rules.
			e.tempMonthDiscountLeft = e.discountMax * 60 - e.tempMonthHistory.sendDuration;
			if(e.type == CallUsageException.TYPE_INCOMING_AND_OUTGOING) {
				e.tempMonthDiscountLeft -= e.tempMonthHistory.receiveDuration;
			}
			if(e.number.equals("114")) {
				Cons.log("CallUsageExceptionUtil"  ,"left1 M:" + time +" D:" +logTime  + " " + e.number + " " + e.tempMonthDiscountLeft + " " + e.tempMonthHistory.sendDuration );
			}
			// Fresh accumulators for this run: tempDayHistory covers the 24 hours from logTime,
			// and tempDaySumHistory covers logTime through the end of the month.
			e.tempDaySumHistory = new CallExceptionHistory(Long.valueOf(time), e.number);
			e.tempDayHistory = new CallExceptionHistory(Long.valueOf(time), e.number);

			historyCursor.close();
		}

		// start of the following month
		Calendar dayDate = DateUtil.getCalendarFromFormatedTime(Long.valueOf(logTime));
		dayDate.add(Calendar.MONTH, 1);
		dayDate.set(Calendar.DATE, 1);
		
		dayDate.set(Calendar.HOUR_OF_DAY, 0);
		dayDate.set(Calendar.MINUTE, 0);
		dayDate.set(Calendar.SECOND, 0);
		dayDate.set(Calendar.MILLISECOND, 0);

		long limitTimeEnd = dayDate.getTimeInMillis();

		// calls within the first 24 hours count for the day, the rest of the month for the sum
		long limitTimeStart = DateUtil.getCalendarFromFormatedTime(Long.valueOf(logTime)).getTimeInMillis();
		long limitTimeIncomingEnd = 60 * 60 * 24 * 1000 + limitTimeStart;

		String[] proj = null;
		// Both bounds are exclusive, so only calls strictly after logTime and strictly before the
		// first midnight of the next month are read.
		String where = "date > ? AND date < ?";
		String[] args = new String[2];
		args[0] = String.valueOf(limitTimeStart);
		args[1] = String.valueOf(limitTimeEnd);
		String sort = "date ASC";

		Cons.log("add_exception_lastmonth ss " + logTime + " mon " + DateUtil.getReadableTime(limitTimeEnd));
		Cursor cursor = context.getContentResolver().query(CallUsageProvider.URI_CALL_LOG, proj, where, args, sort);
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			CallMsgLog log = CallMsgLog.getCallData(cursor);

			CallUsageException e = CallUsageExceptionUtil.getCallException(context, log.number);

			// 이미 얻어 놓은 예외 콜
			if (e != null) {

				// Calls within 24 hours of the start count toward the day, and every matching call
				// in the range also goes into the sum. Missed and other types are left out of
				// both.
				if (log.date < limitTimeIncomingEnd) {
					if ((log.type % 10) == Calls.INCOMING_TYPE) {
						e.tempDayHistory.receiveDuration += log.duration;
					} else if ((log.type % 10) == Calls.OUTGOING_TYPE) {
						e.tempDayHistory.sendDuration += log.duration;	
					}
				}
				if ((log.type % 10) == Calls.INCOMING_TYPE) {
					e.tempDaySumHistory.receiveDuration += log.duration;
				} else if ((log.type % 10) == Calls.OUTGOING_TYPE) {
					e.tempDaySumHistory.sendDuration += log.duration;
				}
				Cons.log("CallUsageExceptionUtil","ssss " + e.number + " " + e.tempDayHistory.sendDuration);

			}
		}

		cursor.close();

		int[] dd = { 0, 0 };

		ArrayList<CallUsageException> callUsagaException = getCallExceptionArray(context);
		for (CallUsageException e : callUsagaException) {

			if (e.type == CallUsageException.TYPE_INCOMING_AND_OUTGOING) {				
			
				// Adding back the usage from logTime onward turns the remainder into what was left
				// just before logTime. Example: a 3600 s cap and 4000 s of month usage, 1000 s of
				// it on or after logTime, give -400 + 1000 = 600 s.
				e.tempMonthDiscountLeft += e.tempDaySumHistory.receiveDuration
						+ e.tempDaySumHistory.sendDuration;

				// Rules without a positive cap are discounted in full, and capped rules with
				// nothing left add nothing.
				if (e.tempMonthDiscountLeft > 0 || e.discountMax <= 0) {
					Cons.log("CallUsageExceptionUtil","b1 " + e.tempMonthDiscountLeft);

					long sec = e.tempDayHistory.sendDuration + e.tempDayHistory.receiveDuration;

					long[] temp = new long[] { 0, 0 };
					//actictiType 에 의해 계산된 이제 정말로 할인될 초수
					if (e.tempMonthDiscountLeft < sec && e.discountMax > 0) {
						// The remainder is smaller than the day's usage, so it is split by each
						// direction's share of the day using integer division. Example: 600 s
						// left, 900 s sent and 300 s received give 450 s and 150 s. The divisor is
						// positive here because the day's total exceeds a positive remainder.
						long actictiType = e.tempMonthDiscountLeft;

						long send = actictiType * e.tempDayHistory.sendDuration / (e.tempDayHistory.sendDuration + e.tempDayHistory.receiveDuration);
						long receive = actictiType * e.tempDayHistory.receiveDuration / (e.tempDayHistory.sendDuration + e.tempDayHistory.receiveDuration);

						temp[0] = send;
						temp[1] = receive;
						Cons.log("CallUsageExceptionUtil","b2 " + temp[0]);

					} else {
						Cons.log("CallUsageExceptionUtil","b3 " + e.tempDayHistory.sendDuration);
						temp[0] = e.tempDayHistory.sendDuration;
						temp[1] = e.tempDayHistory.receiveDuration;
					}

					// The rate is a percentage applied with integer division; for example, 450 s
					// at 30 gives 135 s.
					dd[0] += temp[0] * e.discountRate / 100;
					dd[1] += temp[1] * e.discountRate / 100;
					
					Cons.log("CallUsageExceptionUtil","a45 " + temp[0]);
				}

			} else {
				
				if(e.number.equals("114")) {
					Cons.log("CallUsageExceptionUtil","ass1  M:" + time +" D:" +logTime  + " " + e.number + " Left: " + e.tempMonthDiscountLeft);	
				}
				
				// Outgoing-only rules recover the remainder from before the day using sent time
				// alone. Their incoming entry stays zero because temp[1] is never set.
				e.tempMonthDiscountLeft += e.tempDaySumHistory.sendDuration;

				if(e.number.equals("114")) {
					Cons.log("CallUsageExceptionUtil","ass2  M:" + time +" D:" + logTime + " " + e.number + " Left: " + e.tempMonthDiscountLeft + " DaySUM: " + e.tempDaySumHistory.sendDuration);	
				}
				
				
				if (e.tempMonthDiscountLeft > 0 || e.discountMax <= 0) {
					Cons.log("CallUsageExceptionUtil","b2 " + e.tempMonthDiscountLeft);

					long sec = e.tempDayHistory.sendDuration;

					long[] temp = new long[] { 0, 0 };
					// A capped rule with less left than the day's sent time is discounted only up
					// to the remainder.
					if (e.tempMonthDiscountLeft < sec && e.discountMax > 0) {
						temp[0] = e.tempMonthDiscountLeft;

					} else {
						temp[0] = e.tempDayHistory.sendDuration;
					}

					dd[0] += temp[0] * e.discountRate / 100;
					dd[1] += temp[1] * e.discountRate / 100;
					
					Cons.log("CallUsageExceptionUtil","a41 " + temp[0]);
				
				}

			}

		}

		Cons.log("CallUsageExceptionUtil","return discount " + logTime + ": " + dd[0] + " " + dd[1]);

		return dd;
	}




	/**
	 * Rebuilds the monthly table for the month containing now and then for the month before it.
	 */
	public static void regenerateCallExceptionMonthUsage(Context context) {
		long nowMonth = DateUtil.getTime(context, Calendar.getInstance(), Calendar.MONTH);

		Cons.log("regenerateM " + nowMonth);
		regenerateCallExceptionMonthUsage(context, nowMonth);


		Calendar calLastMonth = Calendar.getInstance();
		calLastMonth.add(Calendar.MONTH, -1);
		Cons.log("regenerateM2 " + DateUtil.getTime(context, calLastMonth, Calendar.MONTH));
		regenerateCallExceptionMonthUsage(context, DateUtil.getTime(context, calLastMonth, Calendar.MONTH));
	}

	/**
	 * Deletes every stored row for monthTime, then recounts each call from the month's start to
	 * the next month's start that matches a rule, inserting one row per month key and rule number.
	 * Calls to different numbers that match the same wildcard rule are merged into one row under
	 * the rule's number.
	 */
	private static void regenerateCallExceptionMonthUsage(final Context context, final long monthTime) {
		
		Cons.log("regenerateCallExceptionMonthUsage " + monthTime);

		HashMap<String, CallExceptionHistory> dayMap = new HashMap<String, CallExceptionHistory>();

		String where = "date = " + monthTime;
		context.getContentResolver().delete(CallUsageProvider.URI_EXCEPTION_MONTH, where, null);
		
		
		String[] proj = null;

		long limitTime = DateUtil.getCalendarFromFormatedTime(monthTime).getTimeInMillis();

		Calendar afterMonthCalnedar =Calendar.getInstance();
		afterMonthCalnedar.setTimeInMillis(limitTime);
		afterMonthCalnedar.add(Calendar.MONTH, 1);		

		where = "date > " + limitTime + " AND date < " + afterMonthCalnedar.getTimeInMillis();
		String[] args = null;
		String sort = null;

		Cursor cursor = context.getContentResolver().query(CallUsageProvider.URI_CALL_LOG, proj, where, args, sort);
		Cons.log("regenerateCallExceptionMonthUsage","regenerateCallExceptionMonthUsage  from " + limitTime);
		Cons.log("regenerateCallExceptionMonthUsage","cursor cuont " + cursor.getCount());
		
		// Reloading the rules here makes the rebuild use the current rule table rather than an
		// older cache.
		CallUsageExceptionUtil.clearCache();
		
		Cons.log("regenerateCallExceptionMonthUsage","call exception ma " + CallUsageExceptionUtil.getCallExceptionArray(context).size());

		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			CallMsgLog logData = CallMsgLog.getCallData(cursor);

			CallUsageException e = CallUsageExceptionUtil.getCallException(context, logData.number);

			
			if (e != null) {

				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(logData.date);

				long time = DateUtil.getTime(context, cal, Calendar.MONTH);

				// The map key is the month key and the rule's number joined as a string.
				CallExceptionHistory h = dayMap.get(time + e.number);
				if (h == null) {
					h = new CallExceptionHistory(time, e.number);
					dayMap.put(time + e.number, h);
					Cons.log("regenerateCallExceptionMonthUsage dd " + time + e.number);
					Cons.log("CallUsageExceptionUtil",time + e.number);

				}

				Cons.log("CallUsageExceptionUtil","sendcount " + h.sendCount);
				h.add(logData);

			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		Cons.log("CallUsageExceptionUtil","dayMap " + dayMap.size());
		Iterator<Entry<String, CallExceptionHistory>> it = dayMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, CallExceptionHistory> pairs = it.next();

			CallExceptionHistory h = pairs.getValue();
			context.getContentResolver().insert(CallUsageProvider.URI_EXCEPTION_MONTH, h.getContentValues());
			Cons.log("CallUsageExceptionUtil","except iro " + h.getContentValues().getAsString("date") + " asdasd a " + h.getContentValues().getAsString("send_duration") + h.getContentValues());
		}

	}


	/**
	 * Adds the given logs to the stored monthly rows. It groups totals by month and rule number,
	 * then sums each group with its existing row and updates it, or inserts the group if no row
	 * exists, so a log already counted in the table is counted again. Returns the group for the
	 * current month, or null if no log in that month matches a rule.
	 */
	public static CallExceptionHistory updateCallExceptionMonthHistory(Context c, ArrayList<CallMsgLog> callMsgLogs) {

		HashMap<String, CallExceptionHistory> hashMap = new HashMap<String, CallExceptionHistory>();

		CallExceptionHistory todayException = null;

		for (CallMsgLog log : callMsgLogs) {
			CallUsageException e = CallUsageExceptionUtil.getCallException(c, log.number);

			if (e != null) {
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(log.date);
				long time = DateUtil.getTime(c, cal, Calendar.MONTH);
				Cons.log("exceptioncal " + e.number + "    log " + log.number);

				CallExceptionHistory value = hashMap.get(time + e.number);
				if (value == null) {
					value = new CallExceptionHistory(time, e.number);
					hashMap.put(time + e.number, value);
				}

				value.add(log);

			}

		}

		ContentResolver cr = c.getContentResolver();
		Uri uri = CallUsageProvider.URI_EXCEPTION_MONTH;
		
		long today = DateUtil.getTime(c, Calendar.getInstance(), Calendar.MONTH);
		
		Iterator<Entry<String, CallExceptionHistory>> it = hashMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, CallExceptionHistory> pairs = it.next();
			CallExceptionHistory value = pairs.getValue();

			String where = "date = " + value.date + " AND number = ?";
			String[] whereArgs = new String[] { value.number };
			Cursor cursor = cr.query(uri, null, where ,
					whereArgs, null);

			if (cursor.moveToFirst()) {
				// Merging the stored counts into the new group makes the update write the combined
				// totals. The date comes from the row, which the query makes equal to the group's
				// month key.
				value.add(cursor);

				cr.update(uri, value.getContentValues(), where, whereArgs);
			} else {
				cr.insert(uri, value.getContentValues());
			}

			cursor.close();
			
			if(today == value.date ) {
				todayException = value;
			}
			
		}

		return todayException;
	}
}
