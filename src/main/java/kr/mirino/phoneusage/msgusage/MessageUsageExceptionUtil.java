/*
 * Works out message discounts for phone numbers that match exception rules, using exception rows
 * and per-month, per-number usage rows read through MessageUsageProvider URIs. The rules are
 * loaded once into a static list, and getMsgException matches a stripped number against each
 * rule's pattern. Monthly discounts come from stored month rows. Daily discounts combine the
 * stored month row with a scan of the message log from that day to the end of the month. The month
 * rows are either rebuilt from the log (regenerate) or merged with new logs (update), and
 * getMsgException resolves each log's number to a rule in both cases.
 */
package kr.mirino.phoneusage.msgusage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.DateUtil;
import kr.mirino.phoneusage.phoneadapter.CallMsgLog;
import kr.mirino.phoneusage.planadapter.PlanAdapter;

/**
 * All members are static, so the rule cache is shared by every caller in the process, and
 * getDayDiscountMsg keeps scratch totals on the cached rule objects themselves.
 */
public class MessageUsageExceptionUtil {

	/**
	 * Null means the rules are not loaded yet; clearCache sets it back to null so that the next
	 * lookup queries the provider again.
	 */
	private static ArrayList<MessageUsageException> mCache;

	/**
	 * Returns the same list instance on every call until clearCache runs. Rows are read newest
	 * date first, so when several patterns match a number, getMsgException picks the most recently
	 * dated rule. Rows whose number is empty are dropped.
	 */
	public static ArrayList<MessageUsageException> getMsgExceptionArray(Context c) {
		Cons.log("has cache " + mCache);
		if (mCache == null) {
			mCache = new ArrayList<MessageUsageException>();
			
			Cursor exceptionCursor = c.getContentResolver().query(MessageUsageProvider.URI_EXCEPTION, null, null, null, "date DESC");

			for (int i = 0; i < exceptionCursor.getCount(); i++) {
				exceptionCursor.moveToPosition(i);
				MessageUsageException cexception = new MessageUsageException(exceptionCursor);
				
				if(!TextUtils.isEmpty(cexception.number)) {
					mCache.add(cexception);
					Cons.log("mCache "+Cons.stripPhoneNumber(cexception.number));
				}
			}

			if (exceptionCursor != null && !exceptionCursor.isClosed())
				exceptionCursor.close();
		}
		return mCache;
	}

	public static void clearCache() {
		mCache = null;
	}

	/**
	 * The number is stripped with Cons.stripPhoneNumber and must match the whole pattern. A null
	 * number, or no matching rule, returns null.
	 */
	public static MessageUsageException getMsgException(Context c, String _number) {
		ArrayList<MessageUsageException> arr = MessageUsageExceptionUtil.getMsgExceptionArray(c);
		for (MessageUsageException cu : arr) {
			if (_number != null && cu.pattern.matcher(Cons.stripPhoneNumber(_number)).matches()) {
				return cu;
			}
		}
		return null;
	}

	/*
	 * return { 발신 할인량, 수신 할인량 }
	 */
	public static int[] getMonthDiscountMsg(Context c, String date) {
		// Every MMS, sent or received, counts as sentMMSWeight messages when measured against the
		// cap.
		int sentMMSWeight = PlanAdapter.getAdapter(c).getSentMMSWeight();
		int[] returnDisCount = { 0, 0 };

		Uri uri = MessageUsageProvider.URI_EXCEPTION_MONTH;
		// The date argument is the month key stored in the date column, so this reads all month
		// rows for that month.
		String[] whereargs = { String.valueOf(date) };

		Cons.log("getMonthDiscountSec " + uri + " " + mCache + " date = ?  " + whereargs[0] + " context + " + c + " time " + date);

		Cursor dis = c.getContentResolver().query(uri, null, "date = ? ", whereargs, null);
		Cons.log("dis " + dis.getCount());
		if (dis.getCount() == 0) {
			dis.close();
			return returnDisCount;
		}

		for (int i = 0; i < dis.getCount(); i++) {
			dis.moveToPosition(i);
			MessageExceptionHistory earray = new MessageExceptionHistory(dis);
			MessageUsageException sexception = MessageUsageExceptionUtil.getMsgException(c, earray.number);
			Cons.log("sexception " + sexception);
			if (sexception != null) {
				// For example, 3 SMS plus 2 MMS with a weight of 3 gives a weighted count of 9.
				long sentCount = earray.sendCount + earray.sendMMSCount * sentMMSWeight;
				long receiveCount = earray.receiveCount + earray.receiveMMSCount * sentMMSWeight;

				if (sexception.type == MessageUsageException.TYPE_INCOMING_AND_OUTGOING) {
					Cons.log("diss 1");
					// A discountMax of zero or less means no cap. When the combined count reaches
					// the cap, the cap is split by the sent share. For example, sent 30, received
					// 10 and max 20 give a share of 0.75, so sentMax is 15 and revcMax is 5; at a
					// 50% rate this adds 7 and 2 after integer division.
					if (sexception.discountMax > 0 && sexception.discountMax <= (sentCount + receiveCount)) {
						// 한도 초과 시 발신/수신 비율로 한도를 나눔
						float sentProportion = 0;
						// With no sent messages the share stays 0, so the whole cap goes to the
						// received slot.
						if (sentCount > 0)
							sentProportion = (float) sentCount / (sentCount + receiveCount);
						int sentMax = (int) (sentProportion * (float) sexception.discountMax);
						int revcMax = (sexception.discountMax - sentMax);
						returnDisCount[0] += sentMax * sexception.discountRate / 100;
						returnDisCount[1] += revcMax * sexception.discountRate / 100;
					} else {
						// The compound assignment narrows the long product back to int.
						returnDisCount[0] += sentCount * sexception.discountRate / 100;
						returnDisCount[1] += receiveCount * sexception.discountRate / 100;
					}
				} else {
					// Rules of any other type discount only outgoing messages, so the received
					// slot is left at zero.
					if (sexception.discountMax > 0 && sexception.discountMax <= sentCount)
						returnDisCount[0] += sexception.discountMax * sexception.discountRate / 100;
					else
						returnDisCount[0] += sentCount * sexception.discountRate / 100;
					Cons.log("diss 221 " + returnDisCount[0]);
				}
			}
		}
		dis.close();
		return returnDisCount;
	}

	/**
	 * date is a formatted time parsed with Long.valueOf. The method rebuilds, for each rule, the
	 * allowance left before that day: cap minus month total plus usage from the day to month end.
	 * It then discounts only that day's counts, up to that allowance.
	 */
	public static int[] getDayDiscountMsg(Context c, String date) {
		int sentMMSWeight = PlanAdapter.getAdapter(c).getSentMMSWeight();

		long t_time = DateUtil.getTime(c, DateUtil.getCalendarFromFormatedTime(Long.valueOf(date)), Calendar.MONTH);
		/* 한달 사용량의 발신 건 수와 문자할인량 */
		ArrayList<MessageUsageException> arr = MessageUsageExceptionUtil.getMsgExceptionArray(c);
		for (MessageUsageException cu : arr) {
			String[] selectionArg = { String.valueOf(t_time), cu.number };
			Cursor c1 = c.getContentResolver().query(MessageUsageProvider.URI_EXCEPTION_MONTH, null, "date = ?  AND number =  ?", selectionArg,
					null);
			if (c1.getCount() == 0) {
				// With no stored month row, an empty history stands in, so the month usage counts
				// as zero.
				cu.tempMonthHistory = new MessageExceptionHistory(t_time, cu.number);
			} else {
				c1.moveToFirst();
				cu.tempMonthHistory = new MessageExceptionHistory(c1);
			}

			long sentCount = cu.tempMonthHistory.sendCount + cu.tempMonthHistory.sendMMSCount * sentMMSWeight;
			long receiveCount = cu.tempMonthHistory.receiveCount + cu.tempMonthHistory.receiveMMSCount * sentMMSWeight;
			// This allowance is based on the month total and is corrected further down by adding
			// back usage from this day onward. For example, a cap of 100, a month total of 80 and
			// 30 from this day onward leave 50 before this day.
			cu.tempMonthDiscountLeft = cu.discountMax - sentCount;
			if (cu.type == MessageUsageException.TYPE_INCOMING_AND_OUTGOING)
				cu.tempMonthDiscountLeft -= receiveCount;
			if (cu.number.equals("114"))
				Cons.log("MessageUsageExceptionUtil","left1 M:"+t_time+" D:"+date+" "+cu.number+" "+cu.tempMonthDiscountLeft + " "+sentCount);
			// Both scratch histories are recreated on each call, so the counts from an earlier
			// call never carry over.
			cu.tempDaySumHistory = new MessageExceptionHistory(t_time, cu.number);
			cu.tempDayHistory = new MessageExceptionHistory(t_time, cu.number);
			c1.close();
		}

		/* 해당 일부터 월말까지의 메시지 로그를 스캔해서 예외 번호별 건수 집계 */
		Calendar lastSecond = DateUtil.getCalendarFromFormatedTime(Long.valueOf(date));
		// Rolls forward to 00:00:00.000 on the first of the next month, which is the exclusive
		// upper bound of the scan.
		lastSecond.add(Calendar.MONTH, 1);
		lastSecond.set(Calendar.DAY_OF_MONTH, 1);

		lastSecond.set(Calendar.HOUR_OF_DAY, 0);
		lastSecond.set(Calendar.MINUTE, 0);
		lastSecond.set(Calendar.SECOND, 0);
		lastSecond.set(Calendar.MILLISECOND, 0);

		long lastMonth = lastSecond.getTimeInMillis();

		Calendar now_c = DateUtil.getCalendarFromFormatedTime(Long.valueOf(date));
		long a_time = now_c.getTimeInMillis();
		// Logs before this instant, 24 hours after the parsed time, count as the day itself.
		long next_a_time = a_time + 1000 * 60 * 60 * 24;

		String[] args3 = { String.valueOf(a_time), String.valueOf(lastMonth) };
		Cons.log("add_exception_lastmonth ss " + date + " mon " + DateUtil.getReadableTime(lastMonth));
		// Both bounds are strict, so a log stamped exactly at a_time or at lastMonth is skipped.
		Cursor tmp_msg_cur = c.getContentResolver().query(MessageUsageProvider.URI_MSG_LOG, null, "date > ? AND date < ?", args3,
				"date ASC");
		for (int i = 0; i < tmp_msg_cur.getCount(); i++) {
			tmp_msg_cur.moveToPosition(i);
			CallMsgLog cl = CallMsgLog.getSMSData(tmp_msg_cur);
			MessageUsageException cu = MessageUsageExceptionUtil.getMsgException(c, cl.number);
			if (cu != null) {
				// 당일 로그만 따로 집계
				if (cl.date < next_a_time) {
					// Types 23 and 33 are left out here but counted in the sum below, so they use
					// up the allowance without being discounted as day traffic.
					switch (cl.type) {
					case 21:
						cu.tempDayHistory.receiveCount++;
						break;
					case 22:
						cu.tempDayHistory.sendCount++;
						break;
					case 31:
						cu.tempDayHistory.receiveMMSCount++;
						break;
					case 32:
						cu.tempDayHistory.sendMMSCount++;
						break;
					}
				}
				switch (cl.type) {
				case 21:
					cu.tempDaySumHistory.receiveCount++;
					break;
				case 22:
				case 23:
					cu.tempDaySumHistory.sendCount++;
					break;
				case 31:
					cu.tempDaySumHistory.receiveMMSCount++;
					break;
				case 32:
				case 33:
					cu.tempDaySumHistory.sendMMSCount++;
					break;
				}
				Cons.log("add_exception_lastmonth " + DateUtil.getReadableTime(cl.date));

				Cons.log("MessageUsageExceptionUtil","ssss "+cu.number+" "+cu.tempDayHistory.sendCount);
			}
		}
		tmp_msg_cur.close();

		int[] returnMsg = { 0, 0 };
		for (MessageUsageException cu : arr) {
			long sentCount = cu.tempDaySumHistory.sendCount + cu.tempDaySumHistory.sendMMSCount * sentMMSWeight;
			long receiveCount = cu.tempDaySumHistory.receiveCount + cu.tempDaySumHistory.receiveMMSCount * sentMMSWeight;
			long tempSentCount = cu.tempDayHistory.sendCount + cu.tempDayHistory.sendMMSCount * sentMMSWeight;
			long tempReceiveCount = cu.tempDayHistory.receiveCount + cu.tempDayHistory.receiveMMSCount * sentMMSWeight;

			if (cu.type == MessageUsageException.TYPE_INCOMING_AND_OUTGOING) {
				// Adding back usage from this day to month end turns the allowance into what was
				// left before this day.
				cu.tempMonthDiscountLeft += sentCount + receiveCount;
				if (cu.tempMonthDiscountLeft > 0 || cu.discountMax <= 0) {
					Cons.log("MessageUsageExceptionUtil","b1 "+cu.tempMonthDiscountLeft);
					
					long tSum = tempSentCount + tempReceiveCount;
					long[] b = {0, 0};
					// This branch runs only when the cap is positive, which means the allowance is
					// positive and tSum exceeds it, so the division never hits zero. For example,
					// an allowance of 10 with 15 sent and 5 received gives 7 and 2.
					if(cu.tempMonthDiscountLeft < tSum && cu.discountMax > 0)
					{
						b[0] = (cu.tempMonthDiscountLeft * tempSentCount) / tSum;
						b[1] = (cu.tempMonthDiscountLeft * tempReceiveCount) / tSum;
						Cons.log("MessageUsageExceptionUtil","b2 "+b[0]);
					}
					else
					{
						Cons.log("MessageUsageExceptionUtil","b3 "+tempSentCount);
						b[0] = tempSentCount;
						b[1] = tempReceiveCount;
					}
					returnMsg[0] += b[0] * cu.discountRate / 100;
					returnMsg[1] += b[1] * cu.discountRate / 100;
					Cons.log("MessageUsageExceptionUtil","a45 "+b[0]);
				}
			} else {
				if (cu.number.equals("114"))
					Cons.log("MessageUsageExceptionUtil","ass1  M:"+t_time+" D:"+date+" "+cu.number+" Left: "+cu.tempMonthDiscountLeft);
				// Outgoing-only rules add back just the sent usage, matching how the allowance was
				// reduced above.
				cu.tempMonthDiscountLeft += sentCount;
				if (cu.number.equals("114"))
					Cons.log("MessageUsageExceptionUtil","ass2  M:"+t_time+" D:"+date+" "+cu.number+" Left: "+cu.tempMonthDiscountLeft+" DaySUM: "+sentCount);
				if (cu.tempMonthDiscountLeft > 0 || cu.discountMax <= 0) {
					Cons.log("MessageUsageExceptionUtil","b2 "+cu.tempMonthDiscountLeft);
					long[] b = {0, 0};
					// When the allowance is smaller than the day's sent count, only the allowance
					// is discounted. The received entry stays 0.
					if(cu.tempMonthDiscountLeft < tempSentCount && cu.discountMax > 0)
					{
						b[0] = cu.tempMonthDiscountLeft;
					}
					else
					{
						b[0] = tempSentCount;
					}
					returnMsg[0] += b[0] * cu.discountRate / 100;
					returnMsg[1] += b[1] * cu.discountRate / 100;
					Cons.log("MessageUsageExceptionUtil","a41 "+b[0]);
				}
			}
		}
		Cons.log("MessageUsageExceptionUtil","return discount "+date+": "+returnMsg[0]+" "+returnMsg[1]);
		
		return returnMsg;
	}
	
	
	
	/**
	 * Rebuilds the month rows for the current month and the month before, keyed by DateUtil's
	 * month time.
	 */
	public static void regenerateMsgExceptionMonthUsage(Context c) {
		Calendar.getInstance();
		long monthTime = DateUtil.getTime(c, Calendar.getInstance(), Calendar.MONTH);
		Cons.log("regenerateM "+monthTime);
		regenerateMsgExceptionMonthUsage(c, monthTime);
		
		Calendar cal2 = Calendar.getInstance();
		cal2.add(Calendar.MONTH, -1);
		Cons.log("regenerateM2 "+DateUtil.getTime(c, cal2, Calendar.MONTH));
		regenerateMsgExceptionMonthUsage(c, DateUtil.getTime(c, cal2, Calendar.MONTH));
	}
	
	
	
	/**
	 * 특정 month의 exception의 사용내역을 재조합한다.
	 */
	private static void regenerateMsgExceptionMonthUsage(Context c, long monthTime) {
		Cons.log("regenerateCallExceptionMonthUsage "+monthTime);
		HashMap<String, MessageExceptionHistory> dayMap = new HashMap<String, MessageExceptionHistory>();
		// Every stored row for the month is deleted first, so the rows inserted afterwards replace
		// it rather than add to it.
		String exceptionmonth_where = "date = "+monthTime;				
		c.getContentResolver().delete(MessageUsageProvider.URI_EXCEPTION_MONTH, exceptionmonth_where, null);
		
		long tt = DateUtil.getCalendarFromFormatedTime(monthTime).getTimeInMillis();
		
		Calendar a = Calendar.getInstance();
		a.setTimeInMillis(tt);
		a.add(Calendar.MONTH, 1);
		long b = a.getTimeInMillis();
		// The scan covers one calendar month after tt, with both bounds exclusive.
		String cq_where = "date > " + tt+ " AND date < "+ b;
		
		Cursor phone_cursor = c.getContentResolver().query(MessageUsageProvider.URI_MSG_LOG, null, cq_where, null, null);		
		Cons.log("regenerateCallExceptionMonthUsage", "regenerateCallExceptionMonthUsage  from "+tt);
		Cons.log("regenerateCallExceptionMonthUsage", "cursor cuont "+phone_cursor.getCount());
		
		// Forces the rules to reload, so the logs are matched against the current exception rows.
		clearCache();
		
		for (int i = 0; i < phone_cursor.getCount(); i++) {
			phone_cursor.moveToPosition(i);
			CallMsgLog cc = CallMsgLog.getSMSData(phone_cursor);
			MessageUsageException cu = getMsgException(c,cc.number);
			if(cu != null){
				Calendar csc = Calendar.getInstance();
				csc.setTimeInMillis(cc.date);
				long day =  DateUtil.getTime(c, csc, Calendar.MONTH);
				// The key joins the month key with the rule's own number rather than the log's
				// number, so every number matching one rule is summed into one history.
				MessageExceptionHistory callHistory = dayMap.get(String.valueOf(day + cu.number));
				if (callHistory == null) {
					callHistory = new MessageExceptionHistory(day, cu.number);
					dayMap.put(String.valueOf(day + cu.number), callHistory);
					Cons.log("MessageUsageExceptionUtil",day + cu.number);
				}
				Cons.log("MessageUsageExceptionUtil","sendcount "+callHistory.sendCount);
				callHistory.add(cc);
			}
		}
		if (phone_cursor != null && !phone_cursor.isClosed())
			phone_cursor.close();
				
		Cons.log("MessageUsageExceptionUtil","dayMap "+dayMap.size());		
		for (Map.Entry<String, MessageExceptionHistory> entry : dayMap.entrySet()) {			
			MessageExceptionHistory eh = entry.getValue();			
			Uri v = c.getContentResolver().insert(MessageUsageProvider.URI_EXCEPTION_MONTH, eh.getContentValues());
			Cons.log("MessageUsageExceptionUtil","except iro "+v + " asdasd a "+eh.getContentValues().getAsString("send_duration"));
		}
	}
	
	/**
	 * 특정 일자에 해당하는 월별 데이터를 갱신
	 * 
	 * @param c
	 * @param phoneLogs
	 * @return 이번 달 기록, 없으면 null
	 */
	public static MessageExceptionHistory updateMessageExceptionMonthHistory(Context c, ArrayList<CallMsgLog> phoneLogs) {		
		// Groups logs by month and matching rule, then adds each group onto the stored row, or
		// inserts a new row. The same logs passed twice are therefore counted twice.
		HashMap<String, MessageExceptionHistory> dayMap = new HashMap<String, MessageExceptionHistory>();
		
		for (CallMsgLog cc : phoneLogs) {
			MessageUsageException cu = getMsgException(c,cc.number);			
			if(MessageUsageExceptionUtil.getMsgException(c,cc.number) != null){
				Calendar csc = Calendar.getInstance();
				csc.setTimeInMillis(cc.date);
				long day =  DateUtil.getTime(c, csc, Calendar.MONTH);
				MessageExceptionHistory callHistory = dayMap.get(String.valueOf(day + cu.number));
				
				if (callHistory == null) {
					callHistory = new MessageExceptionHistory(day, cu.number);
					dayMap.put(String.valueOf(day + cu.number), callHistory);
				}
				callHistory.add(cc);
			}
		}
		
		ContentResolver cr = c.getContentResolver();
		Uri uri = MessageUsageProvider.URI_EXCEPTION_MONTH;
		
		long time_today = DateUtil.getTime(c, Calendar.getInstance(), Calendar.MONTH);
		MessageExceptionHistory todayRecord = null;
		
		for (Map.Entry<String, MessageExceptionHistory> entry : dayMap.entrySet()) {			
			MessageExceptionHistory eh = entry.getValue();
			String where = "date = ? AND number = ?";
			String[] whereArgs = { String.valueOf(eh.date), eh.number };
			Cursor cursorFetch = cr.query(uri, null, where, whereArgs, null);			
			
			// add folds the stored counts into the new group, so the update writes the combined
			// total.
			if (cursorFetch.moveToFirst()) {
				eh.add(cursorFetch);
				cr.update(uri, eh.getContentValues(), where, whereArgs);
			} else {
				cr.insert(uri, eh.getContentValues());
			}
			cursorFetch.close();			
			
			// If several rules have rows for the current month, the one returned is whichever
			// comes last in HashMap iteration order.
			if(time_today == eh.date)
			{
				todayRecord = eh;
			}
		}
		
		return todayRecord;
	}
}
