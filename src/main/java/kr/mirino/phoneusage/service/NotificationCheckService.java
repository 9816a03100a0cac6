package kr.mirino.phoneusage.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.lock.AppCheck;

public class NotificationCheckService extends Service {

    private final IBinder binder = new MyBinder();
    private BroadcastReceiver mBroadCastReceiver;
    private IntentFilter mBatteryCheckIntentFilter;

    public class MyBinder extends Binder {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        startKeepAlives(true);
    }

    private void startKeepAlives(boolean trigger) {
        Intent i = new Intent();
        i.setClass(this, NotificationCheckService.class);
        PendingIntent pIntent = PendingIntent.getService(this, 0, i, 0);
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if(trigger) {
            alarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + (30*2000),
                    (30*2000),
                    pIntent);
        } else {
            alarm.cancel(pIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(mBroadCastReceiver != null) {
            try{
                unregisterReceiver(mBroadCastReceiver);
            }catch(Exception e){}
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Fake_notification.show_notification(this);

        ((Boolean)Pref.load(this, "pref_key_bool_use_charge_locker")).booleanValue();
        AppCheck.isShowMyLockScreen(this);

        if(mBroadCastReceiver != null){
            try{
                unregisterReceiver(mBroadCastReceiver);
            }catch(Exception e){}
        }
        mBatteryCheckIntentFilter = new IntentFilter();
        mBatteryCheckIntentFilter.addAction(Intent.ACTION_POWER_CONNECTED);

        mBroadCastReceiver = new BroadcastReceiver() {
            @Override
            public synchronized void onReceive(final Context context, Intent intent) {

                if(Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
                    if(AppCheck.isShowMyLockScreen(context) == false){
                        return;
                    }
                    ((Boolean)Pref.load(context, "pref_key_bool_use_charge_locker")).booleanValue();
                }
            }
        };
        registerReceiver(mBroadCastReceiver, mBatteryCheckIntentFilter);
		
        return START_STICKY;
    }
}
