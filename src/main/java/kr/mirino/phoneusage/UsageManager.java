/*
 * Builds monthly and daily usage summaries for data, calls and messages, and turns that usage into
 * point or money totals for plans that charge that way. Each getter either takes a history the
 * caller passes in or queries the current month's or day's row through a content provider keyed by
 * DateUtil.getTime. It then compares the usage with the limits on the plan adapter loaded in the
 * constructor and wraps the result in a Usage with display strings. Most getters cache their
 * result in a field, so a summary is built once per manager. The point getters call the data, call
 * and message getters first, because those calls fill in the monthData whose date the point
 * summaries carry. getInstance keeps one shared manager and replaces it after three seconds, which
 * throws away every cached summary.
 */
package kr.mirino.phoneusage;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.Calendar;

import kr.mirino.phoneusage.callusage.CallHistory;
import kr.mirino.phoneusage.callusage.CallUsageExceptionUtil;
import kr.mirino.phoneusage.callusage.CallUsageProvider;
import kr.mirino.phoneusage.datausage.DataHistory;
import kr.mirino.phoneusage.datausage.DataUsageProvider;
import kr.mirino.phoneusage.msgusage.MessageHistory;
import kr.mirino.phoneusage.msgusage.MessageUsageExceptionUtil;
import kr.mirino.phoneusage.msgusage.MessageUsageProvider;
import kr.mirino.phoneusage.planadapter.CJ_HELLO_3G;
import kr.mirino.phoneusage.planadapter.CJ_HELLO_LTE;
import kr.mirino.phoneusage.planadapter.CJ_HELLO_USIM;
import kr.mirino.phoneusage.planadapter.EMART_LG_YOUTH;
import kr.mirino.phoneusage.planadapter.EMART_SK_YOUTH;
import kr.mirino.phoneusage.planadapter.FREET_TEEN;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.KOREA_LG_TEEN;
import kr.mirino.phoneusage.planadapter.KT_AL_SMART;
import kr.mirino.phoneusage.planadapter.KT_ITEEN;
import kr.mirino.phoneusage.planadapter.KT_LTE_AL;
import kr.mirino.phoneusage.planadapter.KT_MatChum;
import kr.mirino.phoneusage.planadapter.LGU_RING;
import kr.mirino.phoneusage.planadapter.M_LTE;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.planadapter.SKT_ALLINONE_TING;
import kr.mirino.phoneusage.planadapter.SKT_LTE_TING;
import kr.mirino.phoneusage.planadapter.SKT_TING_PLUS;
import kr.mirino.phoneusage.planadapter.SKT_TING_SMART;
import kr.mirino.phoneusage.planadapter.UCM_YOUTH;
import kr.mirino.phoneusage.planadapter.UMOBI_YOUTH;

public class UsageManager {
	/**
	 * Plan limits and rules, loaded once at construction. Data is compared with bytes after
	 * multiplying by 1024*1024, and calls with seconds after multiplying by 60. Every calculation
	 * below reads this field, except the MMS weight in getMessageMonthUsage, which is loaded again
	 * from the adapter.
	 */
	private GeneticPlanAdapter mPlan;
	private Context mContext;

	/**
	 * Cached results. When one of these fields is non-null, its getter returns it without looking
	 * at the history argument, so a later call that passes a different history still gets the
	 * first result until a new manager is built.
	 */
	private Usage dataUsage, callUsage, messageUsage;
	private Usage tolMonthUsage;
	private Usage alMonthUsage = null;
	private Usage wingMonthUsage = null;
	private Usage wonMonthUsage = null;
	private Usage matChumMonthUsage;
	private Usage ringMonthUsage;
	private Usage tingMonthUsage;
    
    /**
     * Cached daily summary, filled by the first call to getDataDayUsage.
     */
    private Usage dataDayUsage;
    /**
     * Written on every getExtraMonthData call but never read back, so extra data is always
     * recomputed.
     */
    private Usage extraDataMonthUsage;

	/**
	 * Current month's data history. getDataMonthUsage fills it and getExtraMonthData overwrites
	 * it. Every point-based Usage takes its date from this field, so it must be filled before
	 * those Usage objects are built.
	 */
	protected DataHistory monthData;
	protected CallHistory monthCall;
	protected MessageHistory messageMonth;
	private DataHistory dayData;
	/**
	 * Construction time in milliseconds. getInstance checks it against the clock to decide whether
	 * the shared manager has gone stale.
	 */
	public long lastUpdate;

	private static UsageManager usageManager;
	/**
	 * Newest rows come first, and only the first row of each query is read.
	 */
	private final String sortOrder = "date DESC";

	/**
	 * Drops the shared manager so that the next getInstance call builds a fresh one with empty
	 * caches.
	 */
	public static void clear() {
		usageManager = null;
	}

	/**
	 * Reuses the shared manager only if one exists and was built less than 3,000 ms ago; otherwise
	 * it builds a new one. For example, a manager built 5 s ago is replaced, along with all its
	 * cached summaries. When the manager is reused, the context passed in is ignored.
	 */
	public static UsageManager getInstance(Context mContext) {
		if (usageManager == null || System.currentTimeMillis() - usageManager.lastUpdate  > 3 * 1000) {
			usageManager = new UsageManager(mContext);
		}
		Cons.log("LEAK", "UsageManager RE-USE");
		return usageManager;
	}

	/**
	 * Loads the plan for this context and records the build time. Every cache field starts empty.
	 */
	public UsageManager(Context mContext) {
		Cons.log("LEAK", "UsageManager NEW");
		this.mContext = mContext;
		mPlan = PlanAdapter.getAdapter(mContext);
		lastUpdate  = System.currentTimeMillis();
	}

	/**
	 * Holds one summary. It is a non-static inner class, so each instance keeps a reference to the
	 * manager that made it. Each string array holds a display value at index 0 and a unit at index
	 * 1, and the getters below join them. Neither constructor sets send or receive.
	 */
	public class Usage {
		public long date;
		public long used;
		public long left;
		public long limit;
		public float percent;
		public String[] usedString;
		public String[] leftString;
		public String[] limitString;

		public long send;
		public long receive;

		public int smsUsed;
		public int mmsUsed;

		/**
		 * Leaves smsUsed and mmsUsed at 0. Only the message summary fills them.
		 */
		public Usage(long date, long used, long left, long limit, float percent, String[] usedString, String[] leftString, String[] limitString) {
			super();
			this.date = date;
			this.used = used;
			this.left = left;
			this.limit = limit;
			this.percent = percent;
			this.usedString = usedString;
			this.leftString = leftString;
			this.limitString = limitString;
		}

		/**
		 * Also stores the raw outgoing SMS and MMS counts, which getUsedWing and getUsedWon read
		 * in place of used.
		 */
		public Usage(long date, long used, long left, long limit, float percent, String[] usedString, String[] leftString, String[] limitString, int smsUsed, int mmsUsed) {
			super();
			this.date = date;
			this.used = used;
			this.left = left;
			this.limit = limit;
			this.percent = percent;
			this.usedString = usedString;
			this.leftString = leftString;
			this.limitString = limitString;
			this.smsUsed = smsUsed;
			this.mmsUsed = mmsUsed;
		}

		/**
		 * Needs at least two elements in usedString. The same holds for the left and limit getters
		 * below.
		 */
		public String getUsedString() {
			return usedString[0] + usedString[1];
		}

		/**
		 * Returns only the value part, without the unit.
		 */
		public String getUsedStringData() {
			return usedString[0];
		}

		public String getLeftString() {
			return leftString[0] + leftString[1];
		}

		public String getLimitString() {
			return limitString[0] + limitString[1];
		}
	}

	/**
	 * Counts this month's messages, weighting sent MMS, optionally adding received messages and
	 * subtracting the month's discounted counts, then measures the total against the plan's
	 * message limit. Only the first call does this work; later calls return the cached result.
	 */
	public Usage getMessageMonthUsage(MessageHistory mHistory) {
		if (messageUsage != null) {
			return messageUsage;
		}

		messageMonth = mHistory;

		// With no history supplied, it reads the current month's row. If no row exists, it builds
		// a history for the month key instead, so messageMonth is non-null from here on.
		if (mHistory == null) {
			String query = "date = " + DateUtil.getTime(mContext, Calendar.getInstance(), Calendar.MONTH);
			final Cursor c = mContext.getContentResolver().query(MessageUsageProvider.URI_MSG_MONTH, null, query, null,
					sortOrder);

			if (c.moveToFirst()) {
				messageMonth = new MessageHistory(c);
			} else {
				messageMonth = new MessageHistory(DateUtil.getTime(mContext, Calendar.getInstance(),
						Calendar.MONTH));
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		
		
		// The discount lookup is keyed by the month value turned into a string. It returns a
		// two-element array.
		String dateStr = String.valueOf(DateUtil.getTime(mContext, Calendar.getInstance(),
                Calendar.MONTH));
		int coutToDiscount[] = MessageUsageExceptionUtil.getMonthDiscountMsg(mContext, dateStr);
	       // Each sent MMS counts as sentMMSWeight messages. For example, 10 SMS sent, 2 MMS sent
	       // and a weight of 3 give a starting count of 16.
	       int sentMMSWeight =  PlanAdapter.getAdapter(mContext).getSentMMSWeight();
	        long msgs = messageMonth.sendCount + (messageMonth.sendMMSCount * sentMMSWeight);
	        

	        // For plans that count both directions, received SMS and MMS are added, and each
	        // received MMS counts as one.
	        if (!mPlan.messageOutgoingOnly) {
	            msgs += messageMonth.receiveCount + messageMonth.receiveMMSCount;
	        }
	        
	        Cons.log("msg_discount " + coutToDiscount[0] + " " +  coutToDiscount[1]);

	        // When only outgoing messages count, only the first discount count is subtracted.
	        if (!mPlan.messageOutgoingOnly) {
	            msgs -= coutToDiscount[0];
	            msgs -= coutToDiscount[1];
	            Cons.log("calcud 3 " + msgs);
	        } else {
	            msgs -= coutToDiscount[0];
	            Cons.log("calcud 4 " + msgs);
	        }

		// The discounted total is both the used value and the basis for left and percent.
		long usedBasis = msgs;
		long limitBasis = mPlan.message;

		// A negative limit gives 0 percent. Otherwise, for example, 16 used out of 100 gives 0.16.
		float percent = (limitBasis < 0) ? 0 : (float) usedBasis / (float) limitBasis;
		long left = limitBasis - usedBasis;
		long limit = limitBasis;

		// -1329812301 marks an unlimited quota
		if(mPlan.message == PlanAdapter.NA){
			left = PlanAdapter.NA;
			limit = PlanAdapter.NA;
		}
		
		String[] usedFormattedString = MessageHistory.getString(mContext, usedBasis);
		String[] leftFormattedString = MessageHistory.getString(mContext, left);
		String[] limitFormattedString = MessageHistory.getString(mContext, limit);
		
		// smsUsed and mmsUsed get the raw outgoing counts, not the weighted and discounted total
		// in used.
		messageUsage = new Usage(messageMonth.date, usedBasis, left, limit, percent, usedFormattedString, leftFormattedString,
				limitFormattedString, (int)messageMonth.sendCount, (int)messageMonth.sendMMSCount);
		
		return messageUsage;
	}

	/**
	 * Totals this month's call seconds, optionally adding incoming time, subtracts the month's
	 * discounted seconds, and measures the result against the plan's call minutes turned into
	 * seconds. The result is cached.
	 */
	public Usage getCallMonthUsage(CallHistory mHistory) {

		Cons.log("LEAK", "getCallMonthUsage CALL");

		if (callUsage != null) {
			Cons.log("LEAK", "getCallMonthUsage CALL" + " + RETURN CACHE");
			return callUsage;
		}
		

		monthCall = mHistory;

		// With no history supplied, it reads the current month's call row. If there is no row or
		// no cursor, it starts a history for the month key.
		if (mHistory == null) {
			Cons.log("calcu no history");
			String query = "date = " + DateUtil.getTime(mContext, Calendar.getInstance(), Calendar.MONTH);
			final Cursor c = mContext.getContentResolver().query(CallUsageProvider.URI_CALL_MONTH, null, query, null,
					sortOrder);

			if (c != null && c.moveToFirst()) {
				monthCall = new CallHistory(c);
			} else {
				monthCall = new CallHistory(DateUtil.getTime(mContext, Calendar.getInstance(), Calendar.MONTH));
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
			
			
			Cons.log("UsageManager", "getCallMonthUsage1 " + monthCall.sendDuration);
		} else {
			Cons.log("UsageManager", "getCallMonthUsage2 "+ monthCall.sendDuration);
		}
		
		
		String dateStr = String.valueOf(DateUtil.getTime(mContext, Calendar.getInstance(),
                Calendar.MONTH));
		// Discounted seconds for this month. Element 0 is subtracted in both modes; element 1 only
		// when incoming calls count.
		int coutToDiscount[] = CallUsageExceptionUtil.getMonthDiscountSec(mContext, dateStr);
		Cons.log("UsageManager", "getCallMonthUsage discount " + coutToDiscount[0]);
		// Example: 3,000 s sent and 1,800 s received, with discounts of 300 and 100, gives 4,400 s
		// when both directions count and 2,700 s when only outgoing calls count.
		long sec = monthCall.sendDuration;
		Cons.log("calcu 2 " + sec);
        if (!mPlan.callOutgoingOnly) {
            sec += monthCall.receiveDuration;
            sec -= coutToDiscount[0];
            sec -= coutToDiscount[1];
            Cons.log("calcu 3 " + sec);
        } else {
            sec -= coutToDiscount[0];
            Cons.log("calcu 4 " + sec);
        }

		long usedBasis = sec;

		// Turns plan minutes into seconds, for example 100 minutes to 6,000 s. With 4,500 s used,
		// left is 1,500 and percent is 0.75.
		long limitBasis = mPlan.call * 60L;

		float percent = (limitBasis < 0) ? 0 : (float) usedBasis / (float) limitBasis;

		long left = limitBasis - usedBasis;
		long limit = limitBasis;
		
		// An unlimited call plan reports NA for both left and limit, not the difference worked out
		// above.
		if(mPlan.call == PlanAdapter.NA) {
			left = PlanAdapter.NA;
			limit = PlanAdapter.NA;
		}

		// Seconds are turned into display strings by the call history formatter.
		String[] usedFormattedString = CallHistory.getString(mContext, usedBasis);
		String[] leftFormattedString = CallHistory.getString(mContext, left);
		String[] limitFormattedString = CallHistory.getString(mContext, limit);

		callUsage = new Usage(monthCall.date, usedBasis, left, limit, percent, usedFormattedString, leftFormattedString,
				limitFormattedString);

		return callUsage;
	}

	/**
	 * Adds up this month's mobile bytes in both directions and measures them against the plan's
	 * data limit, turned from MB into bytes. The result is cached. Calling it also fills
	 * monthData, which the point getters depend on.
	 */
	public Usage getDataMonthUsage(DataHistory mHistory) {
		if (dataUsage != null) {
			return dataUsage;
		}

		monthData = mHistory;

		if (mHistory == null) {
			String query = "date = " + DateUtil.getTime(mContext, Calendar.getInstance(), Calendar.MONTH);
			final Cursor c = mContext.getContentResolver().query(DataUsageProvider.URI_DATA_MONTH, null, query, null,
					sortOrder);

			// Falls back to an empty history for the month key when the query returns no cursor or
			// no row.
			if (c != null && c.moveToFirst()) {
				monthData = new DataHistory(c);
			} else {
				monthData = new DataHistory(DateUtil.getTime(mContext, Calendar.getInstance(), Calendar.MONTH));
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
		}

		long tx = monthData.mobileTx + monthData.mobileRx;
		long usedBasis = tx;
		// The 1024L factors keep the product in long arithmetic; for example, 500 MB becomes
		// 524,288,000 bytes.
		long limitBasis = mPlan.data * 1024L * 1024L;

		// A negative limit gives 0 percent; otherwise the result is used bytes divided by limit
		// bytes.
		float percent = (limitBasis < 0) ? 0 : (float) usedBasis / (float) limitBasis;
		long left = limitBasis - usedBasis;
		long limit = limitBasis;
		
		if(mPlan.data == PlanAdapter.NA) {
			left = PlanAdapter.NA;
			limit = PlanAdapter.NA;
		}

		// Unit.useGB picks the display scale for all three strings, so they always share the same
		// scale.
		String[] usedFormattedString = Unit.getSimpleButDetailDataSizeArray(usedBasis, Unit.useGB(mContext));
		String[] leftFormattedString = Unit.getSimpleButDetailDataSizeArray(left, Unit.useGB(mContext));
		String[] limitFormattedString = Unit.getSimpleButDetailDataSizeArray(limit, Unit.useGB(mContext));

		dataUsage = new Usage(monthData.date, usedBasis, left, limit, percent, usedFormattedString, leftFormattedString,
				limitFormattedString);
		return dataUsage;
	}

	/**
	 * Builds today's data summary. Used is today's mobile bytes. Left is a daily allowance: the
	 * month's remaining bytes spread over the days left before the plan resets. The result is
	 * cached.
	 */
	public Usage getDataDayUsage(DataHistory mHistory) {
		if(dataDayUsage != null){
			return dataDayUsage;
		}
		
		dayData = mHistory;

		if (mHistory == null) {
			// The day key differs from the month key, so this query matches only today's row.
			String query = "date = " + DateUtil.getTime(mContext, Calendar.getInstance(), Calendar.DATE);
			final Cursor c = mContext.getContentResolver().query(DataUsageProvider.URI_DATA_DAY, null, query, null,
					sortOrder);

			if (c.moveToFirst()) {
				dayData = new DataHistory(c);
			} else {
				dayData = new DataHistory(DateUtil.getTime(mContext, Calendar.getInstance(), Calendar.DATE));
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
		}

		long tx = dayData.mobileTx + dayData.mobileRx;
		long usedBasis = tx;
		long limitBasis;
		// An unlimited plan keeps NA as the allowance. Otherwise, for example, 300 MB left in the
		// month with 10 days to go gives 30 MB a day. If the month is already over its limit, the
		// allowance comes out negative. Calling getDataMonthUsage here also fills monthData.
		if (mPlan.data == PlanAdapter.NA)
			limitBasis = PlanAdapter.NA;
		else {
			int remainDays = mPlan.getResetRemainDays(mContext);
			long monthLimit = getDataMonthUsage(null).left;
			limitBasis = monthLimit / (long) remainDays;
		}

		// left holds the whole daily allowance, not the allowance minus today's use, and limit is
		// always NA.
		long left = limitBasis;
		long limit = PlanAdapter.NA;

		String[] usedFormattedString = Unit.getSimpleButDetailDataSizeArray(usedBasis, Unit.useGB(mContext));
		String[] leftFormattedString = Unit.getSimpleButDetailDataSizeArray(left, Unit.useGB(mContext));
		String[] limitFormattedString = Unit.getSimpleButDetailDataSizeArray(limit, Unit.useGB(mContext));

		dataDayUsage = new Usage(dayData.date, usedBasis, left, limit, 0f, usedFormattedString, leftFormattedString,
				limitFormattedString); // percent always 0

		return dataDayUsage;
	}

    /**
     * Summarizes this month's extra data (extraTx plus extraRx) against a limit in MB given by the
     * caller. It ignores every cache, queries again on each call and replaces monthData with the
     * row it reads.
     */
    public Usage getExtraMonthData(int exLimitMB) {
        
        String query = "date = " + DateUtil.getTime(mContext, Calendar.getInstance(), Calendar.MONTH);
        final Cursor c = mContext.getContentResolver().query(DataUsageProvider.URI_DATA_MONTH, null, query, null,
                sortOrder);

        if (c.moveToFirst()) {
            monthData = new DataHistory(c);
        } else {
            monthData = new DataHistory(DateUtil.getTime(mContext, Calendar.getInstance(), Calendar.MONTH));
        }

        if (c != null && !c.isClosed()) {
            c.close();
        }
        
        long tx = monthData.extraTx + monthData.extraRx;
        long usedBasis = tx;
        // The limit is in MB; for example, 200 MB gives 209,715,200 bytes.
        long limitBasis = exLimitMB * 1024L * 1024L;

        float percent = (limitBasis < 0) ? 0 : (float) usedBasis / (float) limitBasis;
        long left = limitBasis - usedBasis;
        long limit = limitBasis;
        
        // When the caller passes NA, left and limit become NA and percent is forced to 0.
        if(exLimitMB == PlanAdapter.NA) {
            left = PlanAdapter.NA;
            limit = PlanAdapter.NA;
            percent = 0;
        }

        Cons.log("getExtraMonthData " + exLimitMB);
        
        String[] usedFormattedString = Unit.getSimpleButDetailDataSizeArray(usedBasis, Unit.useGB(mContext));
        String[] leftFormattedString = Unit.getSimpleButDetailDataSizeArray(left, Unit.useGB(mContext));
        String[] limitFormattedString = Unit.getSimpleButDetailDataSizeArray(limit, Unit.useGB(mContext));

        // Debug logging of each formatted part. These loops do not change the result.
        for(int i = 0; i < usedFormattedString.length; i++)
            Log.d("LYK", "Data Used String : " + usedFormattedString[i]);

        for(int i = 0; i < leftFormattedString.length; i++)
            Log.d("LYK", "Data Left String : " + leftFormattedString[i]);

        for(int i = 0; i < limitFormattedString.length; i++)
            Log.d("LYK", "Data Limit String : " + limitFormattedString[i]);

        extraDataMonthUsage = new Usage(monthData.date, usedBasis, left, limit, percent, usedFormattedString, leftFormattedString,
                limitFormattedString);
        return extraDataMonthUsage;
    }
	
	/**
	 * Works out point usage for the plans that check for it. The total is the plan's free quota
	 * plus points the user saved in preferences, and used is the data, call and message excess
	 * converted by getTingUsed. The result is cached.
	 */
	public Usage getTingMonthUsage() {

		if (tingMonthUsage != null) {
			return tingMonthUsage;
		}
		
		// Starts as NA. Only the four plan classes checked below replace it. The saved preference
		// is cast to Integer, so it must be stored as an integer.
		int totalTing = PlanAdapter.NA;
		
		if(mPlan.getClass() == SKT_TING_SMART.class){
  
  	      	int inputPoint = (Integer) Pref.load(mContext, "pref_point_total_value");
  	        
  	      	totalTing = ((SKT_TING_SMART) mPlan).freeQuota + inputPoint;
		} 
		
		if(mPlan.getClass() == SKT_LTE_TING.class){
  
		    int inputPoint = (Integer) Pref.load(mContext, "pref_point_total_value");
		      
		    totalTing = ((SKT_LTE_TING) mPlan).freeQuota + inputPoint;
		} 
		
		if(mPlan.getClass() == SKT_TING_PLUS.class){

            int inputPoint = (Integer) Pref.load(mContext, "pref_point_total_value");

            totalTing = ((SKT_TING_PLUS) mPlan).freeQuota + inputPoint;
        }
		
		if(mPlan.getClass() == SKT_ALLINONE_TING.class){

            int inputPoint = (Integer) Pref.load(mContext, "pref_point_total_value");

            totalTing = ((SKT_ALLINONE_TING) mPlan).freeQuota + inputPoint;
        }	
		
		// Arguments are evaluated left to right. The data getter therefore runs first and fills
		// monthData, which the Usage constructor below reads for its date.
		long usedTing = getTingUsed(getDataMonthUsage(null), getCallMonthUsage(null),
				getMessageMonthUsage(null));

		long usedBasis = usedTing;
		long limitBasis = totalTing;

		long left = limitBasis - usedBasis;
		long limit = limitBasis;

		// With no total, left is forced to 0, while limit stays NA.
		if(totalTing == PlanAdapter.NA){
			left=0;
		}
		
	
		// A negative total gives 0 percent. Otherwise the result is used points over the total,
		// for example 992 out of 2,000 gives 0.496.
		float percent = (totalTing < 0) ? 0 : (float) usedBasis / (float) totalTing;

		// Point summaries use a fixed unit label in place of a formatter.
		String[] usedFormattedString = {String.valueOf(usedBasis),  "팅"};
		String[] leftFormattedString = {String.valueOf(left), "팅"};
		String[] limitFormattedString = {String.valueOf(totalTing), "팅"};
		
		tingMonthUsage = new Usage(monthData.date, usedBasis, left, limit, percent, usedFormattedString,
				leftFormattedString, limitFormattedString);
		
		return tingMonthUsage;
	}
	
	/**
	 * Converts each category's use beyond the plan's base allowance into points. Data costs 512
	 * per MB, divided by 10; each call minute costs 150; each message costs 15. Bytes are rounded
	 * down to whole MB and seconds to whole minutes, so 119 s counts as one minute. An NA base
	 * allowance subtracts nothing. Example: 10 MB, 3 minutes and 2 messages over allowance give
	 * 512 + 450 + 30 = 992.
	 */
	private int getTingUsed(Usage dataUsage, Usage callUsage, Usage messageUsage) {

		int usedMonthData = (int)(dataUsage.used/1024/1024);
		usedMonthData = usedMonthData - (mPlan.originalData == PlanAdapter.NA ? 0 : mPlan.originalData);
		
		int usedMonthCall = (int)(callUsage.used/60);
		usedMonthCall = usedMonthCall - (mPlan.originalCall == PlanAdapter.NA ? 0 : mPlan.originalCall);
		
		int usedMonthMessage = (int) messageUsage.used;
		usedMonthMessage = usedMonthMessage - (mPlan.originalMessage == PlanAdapter.NA ? 0 : mPlan.originalMessage);
		
		int usedTing = 0;
		// A category still under its allowance gives a negative excess. That excess is skipped
		// rather than allowed to cancel out another category.
		if(usedMonthData > 0){
			usedTing += ((usedMonthData * 512) / 10);
		}
		
		
		if(usedMonthCall > 0){
			usedTing += (usedMonthCall * 150);
		}
		
		if(usedMonthMessage > 0){
			usedTing += (usedMonthMessage * 15);
		}
		
	
		return usedTing;
	}
	
	
	/**
	 * Same point summary built for two other plan classes, with a per-MB data rate taken from the
	 * plan. Other plans keep the default rate of 21 and a total of NA. This getter does not check
	 * ringMonthUsage first, so it recomputes on every call.
	 */
	public Usage getRingMonthUsage() {
		int totalRing = PlanAdapter.NA;
		int dataPerRing = 21;
	
		if(mPlan.getClass() == LGU_RING.class){
			
  	      	int inputPoint = (Integer) Pref.load(mContext, "pref_point_total_value");
  	        
  	      	totalRing = ((LGU_RING) mPlan).totalRing + inputPoint;
  	        dataPerRing = ((LGU_RING)mPlan).dataPerRing;
		} 

		if(mPlan.getClass() == KOREA_LG_TEEN.class){
            
            int inputPoint = (Integer) Pref.load(mContext, "pref_point_total_value");
              
            totalRing = ((KOREA_LG_TEEN) mPlan).totalRing + inputPoint;
            dataPerRing = ((KOREA_LG_TEEN)mPlan).dataPerRing;
        }
		
		long usedring = getRingUsed(dataPerRing, getDataMonthUsage(null), getCallMonthUsage(null),
				getMessageMonthUsage(null));

		// Used and left follow the same rules as the other point getters: with no total, left
		// becomes 0 and percent becomes 0.
		long usedBasis = usedring;
		long limitBasis = totalRing;

		long left = limitBasis - usedBasis;
		long limit = limitBasis;

		if(totalRing == PlanAdapter.NA){
			left=0;
		}
		
	
		float percent = (totalRing < 0) ? 0 : (float) usedBasis / (float) totalRing;

		String[] usedFormattedString = {String.valueOf(usedBasis),  "링"};
		String[] leftFormattedString = {String.valueOf(left), "링"};
		String[] limitFormattedString = {String.valueOf(totalRing), "링"};
		
		ringMonthUsage = new Usage(monthData.date, usedBasis, left, limit, percent, usedFormattedString,
				leftFormattedString, limitFormattedString);
		return ringMonthUsage;
	}
	
	/**
	 * Like getTingUsed, but data costs dataPerRing per MB with no division by 10. Example: a rate
	 * of 21 and 4 MB over allowance give 84, plus 150 per minute and 15 per message.
	 */
	private int getRingUsed(int dataPerRing, Usage dataUsage, Usage callUsage, Usage messageUsage) {
		int usedMonthData = (int)(dataUsage.used/1024/1024);
		usedMonthData = usedMonthData - (mPlan.originalData == PlanAdapter.NA ? 0 : mPlan.originalData);
		
		int usedMonthCall = (int)(callUsage.used/60);
		usedMonthCall = usedMonthCall - (mPlan.originalCall == PlanAdapter.NA ? 0 : mPlan.originalCall);
		
		int usedMonthMessage = (int) messageUsage.used;
		usedMonthMessage = usedMonthMessage - (mPlan.originalMessage == PlanAdapter.NA ? 0 : mPlan.originalMessage);
		
		int usedRing = 0;
		// The data product is worked out before the sign check. A negative excess gives a negative
		// product, which is skipped further down.
		int rateRing = usedMonthData * dataPerRing;

		if (usedMonthCall > 0) {
			usedRing += (usedMonthCall * 150);
		}

		if (usedMonthMessage > 0) {
			usedRing += (usedMonthMessage * 15);
		}

		if (rateRing > 0) {
			usedRing += rateRing;
		}

		return usedRing;
	}

	/**
	 * Reuses the ring arithmetic for one plan class, using its total money plus saved points and
	 * its per-MB rate. For any other plan the rate stays 0, so data adds nothing, and the total
	 * stays NA. The result is cached.
	 */
	public Usage getTolMonthUseage() {

		if (tolMonthUsage != null) {
			return tolMonthUsage;
		}

		int totalRing = PlanAdapter.NA;
		int dataPerRing = 0;

		if (mPlan.getClass() == FREET_TEEN.class) {

			int inputPoint = (Integer) Pref.load(mContext,
					"pref_point_total_value");

			totalRing = ((FREET_TEEN) mPlan).totalMoney + inputPoint;
			dataPerRing = ((FREET_TEEN) mPlan).dataWingPerMB;
			
		}

		long usedring = getRingUsed(dataPerRing,
				getDataMonthUsage(null), getCallMonthUsage(null),
				getMessageMonthUsage(null));
		
		long usedBasis = usedring;
		long limitBasis = totalRing;

		long left = limitBasis - usedBasis;
		long limit = limitBasis;

		if (totalRing == PlanAdapter.NA) {
			left = 0;
		}
		
		float percent = (totalRing < 0) ? 0 : (float) usedBasis
				/ (float) totalRing;
		
		String[] usedFormattedString = { String.valueOf(usedBasis), "톨" };
		String[] leftFormattedString = { String.valueOf(left), "톨" };
		String[] limitFormattedString = { String.valueOf(totalRing), "톨" };

		tolMonthUsage = new Usage(monthData.date, usedBasis, left, limit,
				percent, usedFormattedString, leftFormattedString,
				limitFormattedString);

		return tolMonthUsage;
	}
	

	/**
	 * Builds a money summary for one plan class: the plan's total plus saved points, against usage
	 * priced by getMatChumUsedWon. Other plans get a total of NA, so left is 0. The result is
	 * cached.
	 */
	public Usage getMatChumMonthUsage() {

		if (matChumMonthUsage != null) {
			return matChumMonthUsage;
		}

		int totalWon = PlanAdapter.NA;

		if (mPlan.getClass() == KT_MatChum.class) {

			int inputPoint = (Integer) Pref.load(mContext,
					"pref_point_total_value");

			totalWon = ((KT_MatChum) mPlan).totalWon + inputPoint;
		}

		long usedAL = getMatChumUsedWon(getDataMonthUsage(null),
				getCallMonthUsage(null), getMessageMonthUsage(null));

		long usedBasis = usedAL;
		long limitBasis = totalWon;

		long left = limitBasis - usedBasis;
		long limit = limitBasis;

		if (totalWon == PlanAdapter.NA) {
			left = 0;
		}

		float percent = (totalWon < 0) ? 0 : (float) usedBasis
				/ (float) totalWon;

		String[] usedFormattedString = { String.valueOf(usedBasis), "원" };
		String[] leftFormattedString = { String.valueOf(left), "원" };
		String[] limitFormattedString = { String.valueOf(totalWon), "원" };

		matChumMonthUsage = new Usage(monthData.date, usedBasis, left, limit,
				percent, usedFormattedString, leftFormattedString,
				limitFormattedString);

		return matChumMonthUsage;
	}

	/**
	 * Prices the excess over the base allowances at 512 per MB, 108 per call minute and 20 per
	 * message. Example: 3 MB, 5 minutes and 4 messages over allowance give 1,536 + 540 + 80 =
	 * 2,156.
	 */
	private int getMatChumUsedWon(Usage dataUsage, Usage callUsage,
			Usage messageUsage) {

		int usedMonthData = (int) (dataUsage.used / 1024 / 1024);
		usedMonthData = usedMonthData
				- (mPlan.originalData == PlanAdapter.NA ? 0
						: mPlan.originalData);

		int usedMonthCall = (int) (callUsage.used / 60);
		usedMonthCall = usedMonthCall
				- (mPlan.originalCall == PlanAdapter.NA ? 0
						: mPlan.originalCall);

		int usedMonthMessage = (int) messageUsage.used;
		usedMonthMessage = usedMonthMessage
				- (mPlan.originalMessage == PlanAdapter.NA ? 0
						: mPlan.originalMessage);

		int usedWon = 0;
		int rateWon = 0;

		if (usedMonthData > 0) {
			rateWon = usedMonthData * 512;
		}

		if (usedMonthCall > 0) {
			usedWon += (usedMonthCall * 108);
		}

		if (usedMonthMessage > 0) {
			usedWon += (usedMonthMessage * 20);
		}

		if (rateWon > 0) {
			usedWon += rateWon;
		}

		return usedWon;
	}

	/**
	 * Point summary for three plan classes, checked as an else-if chain. The data rate comes from
	 * the caller. The result is cached, so a later call with a different rate still returns the
	 * first result.
	 */
	public Usage getAlMonthUsage(int dataPerAl, int messagePerAl) {
		if (alMonthUsage != null) {
			return alMonthUsage;
		}

		int totalAl = PlanAdapter.NA;

		if (this.mPlan.getClass() == KT_ITEEN.class) {

			int inputPoint = (Integer) Pref.load(mContext,
					"pref_point_total_value");

			totalAl = ((KT_ITEEN) mPlan).totalAl + inputPoint;
		} else if (this.mPlan.getClass() == KT_AL_SMART.class) {

			int inputPoint = (Integer) Pref.load(mContext,
					"pref_point_total_value");

			totalAl = ((KT_AL_SMART) mPlan).totalAl + inputPoint;
		} else if (this.mPlan.getClass() == KT_LTE_AL.class) {

			int inputPoint = (Integer) Pref.load(mContext,
					"pref_point_total_value");

			totalAl = ((KT_LTE_AL) mPlan).totalAl + inputPoint;
		}

		long usedAL = getUsedAL(dataPerAl, getDataMonthUsage(null),
				getCallMonthUsage(null), getMessageMonthUsage(null));

		long usedBasis = usedAL;
		long limitBasis = totalAl;

		long left = limitBasis - usedBasis;
		long limit = limitBasis;

		if (totalAl == PlanAdapter.NA) {
			left = 0;
		}

		float percent = (totalAl < 0) ? 0 : (float) usedBasis
				/ (float) totalAl;

		String[] usedFormattedString = { String.valueOf(usedBasis), "알" };
		String[] leftFormattedString = { String.valueOf(left), "알" };
		String[] limitFormattedString = { String.valueOf(totalAl), "알" };

		alMonthUsage = new Usage(monthData.date, usedBasis, left, limit,
				percent, usedFormattedString, leftFormattedString,
				limitFormattedString);
		return alMonthUsage;
	}

	/**
	 * Prices the excess at dataPerAl per MB, 150 per call minute and 15 per message. Example: a
	 * rate of 5 with 10 MB, 2 minutes and 4 messages over allowance gives 50 + 300 + 60 = 410. Any
	 * category below its allowance adds nothing.
	 */
	public int getUsedAL(int dataPerAl, Usage dataUsage, Usage callUsage,
			Usage messageUsage) {

		int usedMonthData = (int) (dataUsage.used / 1024 / 1024);
		usedMonthData = usedMonthData
				- (mPlan.originalData == PlanAdapter.NA ? 0
						: mPlan.originalData);

		int usedMonthCall = (int) (callUsage.used / 60);
		usedMonthCall = usedMonthCall
				- (mPlan.originalCall == PlanAdapter.NA ? 0
						: mPlan.originalCall);

		int usedMonthMessage = (int) messageUsage.used;
		usedMonthMessage = usedMonthMessage
				- (mPlan.originalMessage == PlanAdapter.NA ? 0
						: mPlan.originalMessage);

		int usedAl = 0;
		int rateAl = usedMonthData * dataPerAl;
		if (rateAl > 0) {
			usedAl += rateAl;
		}

		if (usedMonthCall > 0) {
			usedAl += (usedMonthCall * 150);
		}

		if (usedMonthMessage > 0) {
			usedAl += (usedMonthMessage * 15);
		}

		return usedAl;
	}

	/**
	 * Point summary whose data and message rates come from the plan. Only one of the three classes
	 * checked sets a total, so the others keep NA and get 0 percent. Here left is not reset for
	 * NA, unlike in the other point getters.
	 */
	public Usage getWingMonthUsage() {
		if (wingMonthUsage != null) {
			return wingMonthUsage;
		}
		int wingTotal = PlanAdapter.NA;
		int dataPerWin = 0;
		int messagePerWin = 0;
		if (mPlan.getClass() == CJ_HELLO_LTE.class) {
			wingTotal = ((CJ_HELLO_LTE) mPlan).totalWing;
			dataPerWin = ((CJ_HELLO_LTE) mPlan).dataWingPerMB;
			messagePerWin = ((CJ_HELLO_LTE) mPlan).messageWing;
		} else if (mPlan.getClass() == CJ_HELLO_3G.class) {
			dataPerWin = ((CJ_HELLO_3G) mPlan).dataWingPerMB;
			messagePerWin = ((CJ_HELLO_3G) mPlan).messageWing;
		} else if (mPlan.getClass() == CJ_HELLO_USIM.class) {
	         dataPerWin = ((CJ_HELLO_USIM) mPlan).dataWingPerMB;
	          messagePerWin = ((CJ_HELLO_USIM) mPlan).messageWing;
		}
		// Like the other point getters, this runs the data getter first so that monthData is
		// filled.
		long usedWin = getUsedWing(dataPerWin, messagePerWin,
				getDataMonthUsage(null), getCallMonthUsage(null),
				getMessageMonthUsage(null));
		long usedBasis = usedWin;
		long limitBasis = wingTotal;
		long left = limitBasis - usedBasis;
		long limit = limitBasis;
		float percent = (wingTotal < 0) ? 0 : (float) usedBasis
				/ (float) wingTotal;
		String[] usedFormattedString = { String.valueOf(usedBasis), "윙" };
		String[] leftFormattedString = { String.valueOf(left), "윙" };
		String[] limitFormattedString = { String.valueOf(wingTotal), "윙" };
		wingMonthUsage = new Usage(monthData.date, usedBasis, left, limit,
				percent, usedFormattedString, leftFormattedString,
				limitFormattedString);
		return wingMonthUsage;
	}

	/**
	 * Overload with rates from the caller and a total from the one plan class that has one. It
	 * shares wingMonthUsage with the overload that takes no arguments, so whichever runs first
	 * decides the result for both.
	 */
	public Usage getWingMonthUsage(int dataPerWin, int messagePerWin) {
		if (wingMonthUsage != null) {
			return wingMonthUsage;
		}
		int wingTotal = PlanAdapter.NA;
		if (mPlan.getClass() == CJ_HELLO_LTE.class) {
			wingTotal = ((CJ_HELLO_LTE) mPlan).totalWing;
		}
		long usedWin = getUsedWing(dataPerWin, messagePerWin,
				getDataMonthUsage(null), getCallMonthUsage(null),
				getMessageMonthUsage(null));
		long usedBasis = usedWin;
		long limitBasis = wingTotal;
		long left = limitBasis - usedBasis;
		long limit = limitBasis;
		float percent = (wingTotal < 0) ? 0 : (float) usedBasis
				/ (float) wingTotal;
		String[] usedFormattedString = { String.valueOf(usedBasis), "윙" };
		String[] leftFormattedString = { String.valueOf(left), "윙" };
		String[] limitFormattedString = { String.valueOf(wingTotal), "윙" };
		wingMonthUsage = new Usage(monthData.date, usedBasis, left, limit,
				percent, usedFormattedString, leftFormattedString,
				limitFormattedString);
		return wingMonthUsage;
	}

	/**
	 * Prices data excess at dataPerWin per MB and call excess at 150 per minute. Messages are
	 * priced from the raw outgoing SMS and MMS counts, not from the discounted used total, and no
	 * base message allowance is subtracted.
	 */
	public int getUsedWing(int dataPerWin, int messagePerWin, Usage dataUsage,
			Usage callUsage, Usage messageUsage) {
		int usedMonthData = (int) (dataUsage.used / 1024 / 1024);
		usedMonthData = usedMonthData
				- (mPlan.originalData == PlanAdapter.NA ? 0
						: mPlan.originalData);
		int usedMonthCall = (int) (callUsage.used / 60);
		usedMonthCall = usedMonthCall
				- (mPlan.originalCall == PlanAdapter.NA ? 0
						: mPlan.originalCall);
		// These come from the message summary built with the ten-argument Usage constructor; any
		// other Usage would give zeros here.
		int usedMonthMessage = messageUsage.smsUsed;
		int usedMonthMMSMessage = messageUsage.mmsUsed;
		int usedWin = 0;
		int cRate = 150;
		int rateWin = usedMonthData * dataPerWin;
		if (rateWin > 0) {
			usedWin += rateWin;
		}
		if (usedMonthCall > 0) {
			usedWin += (usedMonthCall * cRate);
		}
		// free message allowance is subtracted from the combined SMS/MMS charge
		int messageWin = usedMonthMessage * 15 + usedMonthMMSMessage * 200 - messagePerWin;
		if (messageWin > 0) {
			usedWin += messageWin;
		}
		return usedWin;
	}

	/**
	 * Money summary for five plan classes. Each uses its total plus saved points and its own
	 * per-MB rate. For other plans the total stays 0, not NA, and the rate stays 0. The result is
	 * cached.
	 */
	public Usage getWonMonthUsage() {
		if (wonMonthUsage != null) {
			return wonMonthUsage;
		}
		int wonTotal = 0;
		int dataPerWon = 0;
		if (mPlan.getClass() == UCM_YOUTH.class) {
			
			int inputPoint = (Integer) Pref.load(mContext, "pref_point_total_value");
			wonTotal = ((UCM_YOUTH) mPlan).totalMoney + inputPoint;
			dataPerWon = ((UCM_YOUTH)mPlan).dataWonPerMB;
		} else if(mPlan.getClass() == M_LTE.class) {
			
			int inputPoint = (Integer) Pref.load(mContext, "pref_point_total_value");
			wonTotal = ((M_LTE) mPlan).totalMoney + inputPoint;
			dataPerWon = ((M_LTE)mPlan).dataWonPerMB;
		} else if(mPlan.getClass() == UMOBI_YOUTH.class) {
			
			int inputPoint = (Integer) Pref.load(mContext, "pref_point_total_value");
			wonTotal = ((UMOBI_YOUTH) mPlan).totalMoney + inputPoint;
			dataPerWon = ((UMOBI_YOUTH)mPlan).dataWonPerMB;
		} else if(mPlan.getClass() == EMART_SK_YOUTH.class) {
			
			int inputPoint = (Integer) Pref.load(mContext, "pref_point_total_value");
			wonTotal = ((EMART_SK_YOUTH) mPlan).totalMoney + inputPoint;
			dataPerWon = ((EMART_SK_YOUTH)mPlan).dataWonPerMB;
		} else if(mPlan.getClass() == EMART_LG_YOUTH.class) {
			
			int inputPoint = (Integer) Pref.load(mContext, "pref_point_total_value");
			wonTotal = ((EMART_LG_YOUTH)mPlan).totalMoney + inputPoint;
			dataPerWon = ((EMART_LG_YOUTH)mPlan).dataWonPerMB;
		}
		
		// The data getter runs first and fills monthData, which this summary reads for its date.
		long usedWon = getUsedWon(dataPerWon, getDataMonthUsage(null),
				getCallMonthUsage(null), getMessageMonthUsage(null));
		long usedBasis = usedWon;
		long limitBasis = wonTotal;
		long left = limitBasis - usedBasis;
		long limit = limitBasis;
		float percent = (wonTotal < 0) ? 0 : (float) usedBasis
				/ (float) wonTotal;

		String[] usedFormattedString = { String.valueOf(usedBasis), "원" };
		String[] leftFormattedString = { String.valueOf(left), "원" };
		String[] limitFormattedString = { String.valueOf(wonTotal), "원" };

		wonMonthUsage = new Usage(monthData.date, usedBasis, left, limit,
				percent, usedFormattedString, leftFormattedString,
				limitFormattedString);
		return wonMonthUsage;
	}

	/**
	 * Overload with the data rate from the caller and no saved points added. Only one plan class
	 * gets a nonzero total. It shares the wonMonthUsage cache with the overload that takes no
	 * arguments.
	 */
	public Usage getWonMonthUsage(int dataPerWon) {
		if (wonMonthUsage != null) {
			return wonMonthUsage;
		}
		int wonTotal = 0;
		if (mPlan.getClass() == UCM_YOUTH.class) {
			wonTotal = ((UCM_YOUTH)mPlan).totalMoney;
		}
		
		long usedWon = getUsedWon(dataPerWon, getDataMonthUsage(null),
				getCallMonthUsage(null), getMessageMonthUsage(null));
		long usedBasis = usedWon;
		long limitBasis = wonTotal;
		long left = limitBasis - usedBasis;
		long limit = limitBasis;
		float percent = (wonTotal < 0) ? 0 : (float) usedBasis
				/ (float) wonTotal;

		String[] usedFormattedString = { String.valueOf(usedBasis), "원" };
		String[] leftFormattedString = { String.valueOf(left), "원" };
		String[] limitFormattedString = { String.valueOf(wonTotal), "원" };

		wonMonthUsage = new Usage(monthData.date, usedBasis, left, limit,
				percent, usedFormattedString, leftFormattedString,
				limitFormattedString);
		return wonMonthUsage;
	}

	/**
	 * Prices data excess at dataPerWon per MB, call excess at 150 per minute, and outgoing
	 * messages at 15 per SMS and 100 per MMS, with no message allowance. Example: a rate of 2 with
	 * 100 MB, 10 minutes, 5 SMS and 1 MMS gives 200 + 1,500 + 175 = 1,875.
	 */
	public int getUsedWon(int dataPerWon, Usage dataUsage, Usage callUsage,
			Usage messageUsage) {
		int usedMonthData = (int) (dataUsage.used / 1024 / 1024);
		usedMonthData = usedMonthData
				- (mPlan.originalData == PlanAdapter.NA ? 0
						: mPlan.originalData);

		int usedMonthCall = (int) (callUsage.used / 60);
		usedMonthCall = usedMonthCall
				- (mPlan.originalCall == PlanAdapter.NA ? 0
						: mPlan.originalCall);

		int usedMonthMessage = messageUsage.smsUsed;
		int usedMonthMMSMessage = messageUsage.mmsUsed;

		int usedWon = 0;

		int dPerWon = dataPerWon;
		
		int cRate = 150;
		int sRate = 15;
		int mRate = 100;

		int rateWon = usedMonthData * dPerWon;
		int carateWon = usedMonthCall * cRate;
		int narateWon = usedMonthMessage * sRate + usedMonthMMSMessage * mRate;
		
		// Each part is added only when it is positive, so a category under its allowance adds
		// nothing rather than reducing the total.
		if (rateWon > 0) {
			usedWon += rateWon;
		}
		
		if (carateWon > 0) {
			usedWon += carateWon;
		}
		
		if (narateWon > 0) {
			usedWon += narateWon;
		}

		return usedWon;
	}

}
