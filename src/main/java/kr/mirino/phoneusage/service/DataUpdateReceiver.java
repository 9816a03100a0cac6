package kr.mirino.phoneusage.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Calendar;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.DateUtil;
import kr.mirino.phoneusage.UsageManager;
import kr.mirino.phoneusage.callusage.CallHistory;
import kr.mirino.phoneusage.callusage.CallUsageProvider;
import kr.mirino.phoneusage.datausage.DataHistory;
import kr.mirino.phoneusage.datausage.DataUsageProvider;
import kr.mirino.phoneusage.datausage.LastDataUsage;
import kr.mirino.phoneusage.msgusage.MessageHistory;
import kr.mirino.phoneusage.msgusage.MessageUsageProvider;
import kr.mirino.phoneusage.phoneadapter.CallMsgLog;
import kr.mirino.phoneusage.phoneadapter.GeneticPhoneAdapter;
import kr.mirino.phoneusage.phoneadapter.PhoneAdapter;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.PlanAdapter;

public class DataUpdateReceiver extends BroadcastReceiver {

	public static final String ACTION_REQUEST_UPDATE = "demo.galmoori.datausage.action.REQUEST_UPDATE";
	public static final String ACTION_UPDATED = "demo.galmoori.datausage.action.DATA_UPDATED";

	private static boolean setupNotificationVisibile = false;
	public static DataHistory[] lastDataUpdated;
	public static CallHistory[] lastCallUpdated;
	public static MessageHistory[] lastMsgUpdated;
	private static long lastUpdateTime = -1;
	private static int lastUpdateDate = -1;
	
	public static Long init;
	
	
	@Override
	public synchronized void onReceive(Context context, Intent intent) {

		long starttime = System.currentTimeMillis();
		try {


			SharedPreferences pref = Cons.getSharedPreferences(context);
			boolean bInit = intent.getBooleanExtra("init", false);

			GeneticPlanAdapter aAdapter = PlanAdapter.getAdapter(context);

			if(init == null) {
				init = pref.getLong("end", -1);
			}
			
			if(init < 0 && !bInit) {
				Cons.log(this, "not initialized 2");
				if(!setupNotificationVisibile) {
					NotificationService.showSetupNotification(context);
					setupNotificationVisibile = true;
				}

				return;
			}

			Calendar cal = Calendar.getInstance();
			int date = (cal.get(Calendar.DAY_OF_MONTH));
			if(lastUpdateDate != date) {
				intent.putExtra("clear_cache", true);
				lastUpdateDate = date;
			}

			if(intent.getBooleanExtra("clear_cache", false)) {
				Cons.log(this, "clear_cache");
				lastDataUpdated = null;
				lastMsgUpdated = null;
				lastCallUpdated = null;
			}

			mAdapter = PhoneAdapter.getAdapter(context);

			DataHistory[] pDataUpdated = updateDataUsage(context);
			if(bInit) {
				Intent i = new Intent(context.getPackageName() + ".dataupdate");
				i.putExtra("done", true);
				context.sendBroadcast(i);
			}
			CallHistory[] pCallUpdated = updateCallUsage();
			if(bInit) {
				Intent i = new Intent(context.getPackageName() + ".callupdate");
				i.putExtra("done", true);
				context.sendBroadcast(i);
			}
			MessageHistory[] pMsgUpdated = updateMsgUsage();
			if(bInit) {
				Intent i = new Intent(context.getPackageName() + ".msgupdate");
				i.putExtra("done", true);
				context.sendBroadcast(i);
			}

			if(pDataUpdated != null || pCallUpdated != null || pMsgUpdated != null) {
				context.sendBroadcast(new Intent(ACTION_UPDATED));
			}

			if(pDataUpdated == null) pDataUpdated = getLastDataHistory(context);
			if(pCallUpdated == null) pCallUpdated = getLastCallHistory(context);
			if(pMsgUpdated == null) pMsgUpdated = getLastMsgHistory(context);

			Cons.log(this, "dataddata2 " + pDataUpdated);
			Cons.log(this, "datadcall2 " + pCallUpdated);
			Cons.log(this, "datadmsg2 " + pMsgUpdated);

			lastDataUpdated = pDataUpdated;
			lastCallUpdated = pCallUpdated;
			lastMsgUpdated = pMsgUpdated;

			if(context != null) {
				NotificationService.showUpdateNotification(context);
				NotificationService.showWarningNotification(context);
			}


			UsageManager pManager = UsageManager.getInstance(context);
			Notification pNotification = aAdapter.getNotification(
					context,

					pManager.getDataMonthUsage(lastDataUpdated[0]),
					pManager.getCallMonthUsage(lastCallUpdated[0]),
					pManager.getMessageMonthUsage(lastMsgUpdated[0])
			);

			if(pref.getBoolean("notification", true) && !bInit) {
				NotificationService.showNotification(context, pNotification);
			}

			Intent i = new Intent("demo.galmoori.datausage.action.UPDATE_WIDGET");
			i.putExtra("noti", pNotification);
			context.sendBroadcast(i);

			Cons.log("start - end " + (System.currentTimeMillis() - starttime));

			if(bInit)
				init = null;

		} catch(Exception e) {
			e.printStackTrace();
		}
		isFirstAppInstall = true;
	}


	private boolean isFirstAppInstall = false;


	private GeneticPhoneAdapter mAdapter;
	 private CallHistory[] getLastCallHistory(Context context) {
		 if(lastCallUpdated != null) {
			 Cons.log(this, "calcu call restored from static");
			 return lastCallUpdated;
		 }
		 CallHistory[] pCallUpdated = lastCallUpdated = new CallHistory[3];
		 Uri uri = CallUsageProvider.URI_CALL_MONTH;
			Calendar cal = Calendar.getInstance();
			long monthTime = DateUtil.getTime(context, cal, Calendar.MONTH);
			String selection =  "date = "
					+ monthTime;
			ContentResolver resolver = context.getContentResolver();
			Cursor c = resolver.query(uri, null, selection, null, null);
			if (c.moveToPosition(0)) {
				pCallUpdated[0] = new CallHistory(c);
				Cons.log(this, "calcu call restored from db");
			} else {
				pCallUpdated[0] = new CallHistory();
				Cons.log(this, "calcu call no data");
			}
			c.close();
			return pCallUpdated;
	 }

	 private MessageHistory[] getLastMsgHistory(Context context) {
		 if(lastMsgUpdated != null) {
			 Cons.log(this, "message restored from static");
			 return lastMsgUpdated;
		 }
		 MessageHistory[] pMsgUpdated = lastMsgUpdated = new MessageHistory[3];
		 Uri uri = MessageUsageProvider.URI_MSG_MONTH;
			Calendar cal = Calendar.getInstance();
			long monthTime = DateUtil.getTime(context, cal, Calendar.MONTH);
			String selection =  "date = "
					+ monthTime;
			ContentResolver resolver = context.getContentResolver();
			Cursor c = resolver.query(uri, null, selection, null, null);
			if (c.moveToPosition(0)) {
				pMsgUpdated[0] = new MessageHistory(c);
				Cons.log(this, "message restored from db");
			} else {
				pMsgUpdated[0] = new MessageHistory();
				Cons.log(this, "message no data");
			}
			c.close();
			return pMsgUpdated;
	 }

	 private DataHistory[] getLastDataHistory(Context context) {
		 if(lastDataUpdated != null) {
			 Cons.log(this, "data restored from static");
			 return lastDataUpdated;
		 }
		DataHistory[] pDataUpdated = lastDataUpdated = new DataHistory[3];
		Uri uri = DataUsageProvider.URI_DATA_MONTH;
		Calendar cal = Calendar.getInstance();
		long monthTime = DateUtil.getTime(context, cal, Calendar.MONTH);
		String selection =  "date = "
				+ monthTime;
		ContentResolver resolver = context.getContentResolver();
		Cursor c = resolver.query(uri, null, selection, null, null);
		if (c.moveToPosition(0)) {
			pDataUpdated[0] = new DataHistory(c);
			Cons.log(this, "data restored from db");
		} else {
			pDataUpdated[0] = new DataHistory();
			Cons.log(this, "data no data");
		}
		c.close();
		return pDataUpdated;
	}


	private CallHistory[] updateCallUsage() {
		long last = mAdapter.getLastUpdateTimeInMillis(CallUsageProvider.URI_CALL_LOG);
		ArrayList<CallMsgLog> pLog = mAdapter.copyCallLog(last, System.currentTimeMillis());
		if(pLog != null) {
			return mAdapter.updateCallHistory(pLog);
		}
		return null;
	}

	private MessageHistory[] updateMsgUsage() throws Exception {
		long last = mAdapter.getLastUpdateTimeInMillis(MessageUsageProvider.URI_MSG_LOG);
		ArrayList<CallMsgLog> pLog = mAdapter.copyMsgLog(last, System.currentTimeMillis());
		Cons.log("msg last update " + last + " resuntl count  " + (pLog != null?pLog.size():""));
		if(pLog != null) {
			return mAdapter.updateMsgHistory(pLog);
		}
		return null;
	}

	// 데이터 사용량 업데이트
	private DataHistory[] updateDataUsage(Context context) {
		LastDataUsage pLast = new LastDataUsage(context);
		if (pLast.update()) {
			DataHistory[] pUpdated = new DataHistory[3];

			// 데이터 사용 기록 월별
			DataHistory pMonth = new DataHistory(context, pLast, Calendar.MONTH);
			pMonth.update();

			// 데이터 사용 기록 일별
			DataHistory pDay = new DataHistory(context, pLast, Calendar.DATE);
			pDay.update();

			// 데이터 사용 기록 시간별
			DataHistory pHour = new DataHistory(context, pLast,
					Calendar.HOUR_OF_DAY);
			pHour.update();

			pUpdated[0] = pMonth;
			pUpdated[1] = pDay;
			pUpdated[2] = pHour;
			return pUpdated;
		}
		return null;
	}

	
}
