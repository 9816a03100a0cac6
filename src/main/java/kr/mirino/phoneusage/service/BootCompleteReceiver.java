package kr.mirino.phoneusage.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.datausage.DataHistory;
import kr.mirino.phoneusage.datausage.LastDataUsage;

public class BootCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		Cons.log("restarts receiver " + intent.getAction());
		if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) { // 디바이스가 부팅된 경우
			Pref.save(context, "pref_boolean_reboot_device", true);
			update(context);
		}

		if (Build.VERSION.SDK_INT >= 26) {
			Intent serviceIntent = new Intent(context, PhoneUsageService.class);
			context.startForegroundService(serviceIntent);
		} else {
			context.startService(new Intent(context, PhoneUsageService.class));
		}

	}

	private synchronized void update(Context context) {
		try {
			DataHistory[] pUpdated = updateDataUsage(context);
			if(pUpdated != null) {
				context.sendBroadcast(new Intent(DataUpdateReceiver.ACTION_UPDATED));
			}
		} catch(Exception e) {
			Log.e("BootCompleteReceiver", "data usage update failed", e);
		}
	}


	// 데이터 사용량 업데이트
	private DataHistory[] updateDataUsage(Context context) {
		LastDataUsage pLast = new LastDataUsage(context);
		if(pLast.update()) {
			DataHistory[] pUpdated = new DataHistory[3];

			// 데이터 사용 기록 월별
			Cons.log("update - " + (pLast.mobileRxDiff + pLast.mobileTxDiff) + " " + pLast.totalRxDiff);
			DataHistory pMonth = new DataHistory(context, pLast, Calendar.MONTH);
			Cons.log("update - month " + pMonth.update());

			// 데이터 사용 기록 일별
			DataHistory pDay   = new DataHistory(context, pLast, Calendar.DATE);
			Cons.log("update - DAY " + pDay.update());

			// 데이터 사용 기록 시간별
			DataHistory pHour  = new DataHistory(context, pLast, Calendar.HOUR_OF_DAY);
			Cons.log("update - HOUR " + pHour.update());

			pUpdated[0] = pMonth;
			pUpdated[1] = pDay;
			pUpdated[2] = pHour;
			return pUpdated;
		}
		return null;
	}


}
