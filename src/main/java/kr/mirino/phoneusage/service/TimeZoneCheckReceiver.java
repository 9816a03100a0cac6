package kr.mirino.phoneusage.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telredex.packet.pts.DataFreeTime;
import com.fennera.sdk.R;

import java.util.Calendar;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.datausage.DataHistory;
import kr.mirino.phoneusage.datausage.LastDataUsage;

/**
 * Re-arms its own hourly alarm on every broadcast, including that alarm's own firing, then turns
 * free-time modes on or off by the current hour.
 */
public class TimeZoneCheckReceiver extends BroadcastReceiver
{
	private boolean isFirstAppInstall = false;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Runs first on every action. The same request code and intent with FLAG_UPDATE_CURRENT
		// replace the previous alarm instead of adding another.
		update(context);

		String action = intent.getAction();
		if (Intent.ACTION_BOOT_COMPLETED.equals(action))
		{
			// 부팅되면 TimeZone 시작여부 false 로 초기화
			for (int t = 1; t < 4; t++)
			{
				Pref.saveFreemTimeZoneState(context, t, Pref.getTimeZoneMode(context, t), false);
			}
		}

		if (Intent.ACTION_TIME_CHANGED.equals(action))
		{
			// 시간이 변경되면 TimeZone 시작여부 false로 초기화
			for (int t = 1; t < 4; t++)
			{
				Pref.saveFreemTimeZoneState(context, t, Pref.getTimeZoneMode(context, t), false);
			}

		}
		if (Intent.ACTION_TIMEZONE_CHANGED.equals(action))
		{
			// TimeZone이 변경되면 TimeZone 시작여부 false로 초기화
			for (int t = 1; t < 4; t++)
			{
				Pref.saveFreemTimeZoneState(context, t, Pref.getTimeZoneMode(context, t), false);
			}

		}
		Calendar cal = Calendar.getInstance();
		int testHour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);

		// Free-time modes are numbered 1 to 3 inclusive.
		for (int i = 1; i < 4; i++)
		{
			// TimeZone 모드 i 에 대한 정보 로딩
			DataFreeTime freetime = Pref.loadFreeTimeInfo(context, i);

			// TimeZone 모드 i 에 대한 정보를 로드했다면
			if (freetime != null)
			{
				// 24시 전송시 0시로 변환
				if (freetime.startTime == 24)
				{
					// HOUR_OF_DAY runs 0 to 23, so a value of 24 would never match without this
					// mapping.
					freetime.startTime = 0;
				}
				if (freetime.endTime == 24)
				{
					freetime.endTime = 0;
				}

				// TimeZone 모드 i 가 시작된 상태인지 확인(중복 실행 방지)
				boolean isStarted = Pref.isTimeZoneStarted(context, i);

				// TimeZone 모드 i 에 대한 시작시간과 현재시간이 같은 경우
				if (freetime.startTime == testHour)
				{
					// 만약 이미 TimeZone 모드 i 가 시작된 상태인 경우
					if (isStarted)
					{
						// 기기를 재부팅하기 전에 타임존이 시작되었고
						// 재부팅후에도 타임존이 시작된 상황이라면 업데이트되지 않기 때문에 업데이트를 해줍니다.
						updateData(context);
					}
					else
					{
						// TimeZone 모드 i에 대한 시작상태가 아니라면
						updateData(context);
						Pref.saveFreemTimeZoneState(context, i, freetime.saveMode, true);
					}
				}
				// TimeZone 시작시간과 현재시간이 같지 않은 경우
				else
				{
					// 현재 시작시간과 종료시간 사이에 있는 현재시간이고
					// 해당모드가 시작되지 않은 상태라면 TimeZone 의 시작 상태로 변경
					// A window whose end is below its start runs past midnight.
					if (freetime.startTime <= freetime.endTime
							? (freetime.startTime < testHour && freetime.endTime > testHour)
							: (freetime.startTime < testHour || freetime.endTime > testHour))
					{
						if (!isStarted)
						{
							updateData(context);
							Pref.saveFreemTimeZoneState(context, i, freetime.saveMode, true);
						}
					}
				}

				// 만일 종료시간과 현재시간이 같을 경우
				if (freetime.endTime == testHour)
				{
					// 종료시간과 현재시간이 같은데 분이 0이면 업데이트 해줍니다.
					if (minute == 0)
					{
						// The alarm fires just after each hour boundary, so minute 0 means this is
						// the end-of-window run.
						updateData(context);
					}

					// 딱 종료시간과 현재시간일 경우
					// TimeZone 모드 그냥 끕니다.!!!
					Pref.saveFreemTimeZoneState(context, i, freetime.saveMode, false);

				}
				else
				{
					// 현재 시작시간과 종료시 사이에 현재 시간이 아니고 해당 모드가 시작된 상태라면
					// 종료 상태이므로 종료상태로 변경합니다.
					if (freetime.startTime <= freetime.endTime
							? (freetime.startTime > testHour || freetime.endTime <= testHour)
							: (freetime.startTime > testHour && freetime.endTime <= testHour))
					{
						if (isStarted)
						{
							Pref.saveFreemTimeZoneState(context, i, freetime.saveMode, false);
						}
					}
				}
			}
		}
		isFirstAppInstall = true;
	}

	/**
	 * Synchronized so overlapping runs do not update the usage history concurrently. Failures are
	 * printed and swallowed.
	 */
	private synchronized void updateData(Context context)
	{
		try
		{
			DataHistory[] result = updateDataUsage(context);

			if (result != null)
			{
				Intent intent = new Intent("demo.galmoori.datausage.action.DATA_UPDATED");
				context.sendBroadcast(intent);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Returns null when LastDataUsage.update() reports no update. Otherwise it returns the month,
	 * day and hour histories, all built from the same snapshot.
	 */
	private DataHistory[] updateDataUsage(Context context)
	{
		LastDataUsage now = new LastDataUsage(context);
		if (now.update() == false)
		{
			return null;
		}
		else
		{
			Cons.log("update - " + (now.mobileRxDiff + now.mobileTxDiff) + " " + now.totalRxDiff);
		}

		DataHistory month = new DataHistory(context, now, Calendar.MONTH);
		Cons.log("update - month " + month.update());
		DataHistory day = new DataHistory(context, now, Calendar.DAY_OF_MONTH);
		Cons.log("update - DAY " + day.update());
		DataHistory hour = new DataHistory(context, now, Calendar.HOUR_OF_DAY);
		Cons.log("update - HOUR " + hour.update());
		return new DataHistory[]{month, day, hour};
	}

	/**
	 * 특정 시간이 되면 울리게 해주기 위한 알람 등록
	 */
	private void update(Context context)
	{

		// 알람셋
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent_alram = new Intent(context, TimeZoneCheckReceiver.class);
		// The type is part of intent matching, so changing it would register a separate alarm
		// instead of replacing this one.
		intent_alram.setType(String.valueOf(R.bool.abc_action_bar_embed_tabs));
		intent_alram.setAction("kr.mirino.phoneusage.ALARM_SET");
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent_alram, PendingIntent.FLAG_UPDATE_CURRENT);


		// The first fire is one second after the next full hour, so onReceive reads the new hour.
		// It then repeats hourly.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + getTimeMillis() + 1000, AlarmManager.INTERVAL_HOUR, sender);
	}

	/**
	 * 현재 시간으로 부터 각 시간, 분, 초를 계산하여 다음 시간 단위까지 얼마나 남았나를 밀리세컨으로 반환하는 메서드
	 */
	private long getTimeMillis()
	{

		Calendar todayCal = Calendar.getInstance();
		todayCal.getTimeInMillis();

		int min = todayCal.get(Calendar.MINUTE);
		int sec = todayCal.get(Calendar.SECOND);

		// Example at 10:15:20: min becomes 45 and sec becomes 40.
		min = 60 - min;
		sec = 60 - sec;

		// sec is always 1 to 60 here, so this always applies. At 10:15:20 min drops to 44.
		if (sec > 0)
		{
			min -= 1;
		}
		// 44*60000 + 40000 = 2,680,000 ms, which lands exactly on 11:00:00. The maximum is
		// 3,600,000, which fits in an int.
		return (min * 60 * 1000) + (sec * 1000);
	}

}
