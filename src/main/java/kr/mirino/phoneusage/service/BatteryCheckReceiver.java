package kr.mirino.phoneusage.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.lock.AppCheck;

/**
 * 충전 했을때 잠금화면 노출 처리를 위한 클래스
 */

public class BatteryCheckReceiver extends BroadcastReceiver {

    @Override
    public synchronized void onReceive(final Context context, Intent intent) {
        if (!AppCheck.isShowMyLockScreen(context)) {
            return;
        }
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(new Intent(context, NotificationCheckService.class));
            } else {
                context.startService(new Intent(context, NotificationCheckService.class));
            }
            return;
        }

        boolean bUsed = ((Boolean) Pref.load(context, "pref_key_bool_use_charge_locker")).booleanValue();
        if (bUsed) {
            boolean bServiceStartedOnce = ((Boolean) Pref.load
                    (context, "pref_key_boolean_android_6_0_permission_progress")).booleanValue();
            if (bServiceStartedOnce == false) {
                return;  // 사용자가 한번도 ScreenLockService 실행을 하지 않았다면 return 해버리자.
            }
            // 충전 했을 때 잠금 화면이 2번 나올 수 있는 문제 처리
            boolean bFlag = ((Boolean) Pref.load(context, "pref_key_bool_already_received_power_connect")).booleanValue();
            if (bFlag == true) {
                Pref.save(context, "pref_key_bool_already_received_power_connect", false);
                return;
            }

            Calendar cal = Calendar.getInstance();
            long currentTime =cal.getTimeInMillis(); // ms 단위
            long lastConnectedTime = ((Long) Pref.load(context, "pref_key_long_last_power_connected_receiver")).longValue();
            long distanceTime = currentTime - lastConnectedTime;


            if(distanceTime <= 60000){ // 1분 이면 잠금화면 2번 이상 나오지 않도록
                Pref.save(context, "pref_key_long_last_power_connected_receiver", currentTime);
                return;
            }
            Pref.save(context, "pref_key_long_last_power_connected_receiver", currentTime);
            Intent ScreenIntent = new Intent(context.getApplicationContext(), ScreenLockService.class);
            ScreenIntent.setAction("com.telredex.app.START_FROM_BATTERY_CHARGE");
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(ScreenIntent);
            } else {
                context.startService(ScreenIntent);
            }
        }
    }
}
