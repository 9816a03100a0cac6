package kr.mirino.phoneusage.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import kr.mirino.phoneusage.R;

public class Fake_notification {

    public static final String channel_id = "mirino_info";
    public static NotificationManager notifManager;

    public static void show_notification(Service service){
        if(Build.VERSION.SDK_INT >= 26) {
            notifManager = (NotificationManager) service.getSystemService(service.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channel_id, channel_id, NotificationManager.IMPORTANCE_LOW);
            channel.setVibrationPattern(new long[]{0, 0, 0, 0, 0, 0, 0, 0, 0});
            notifManager.createNotificationChannel(channel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(service.getApplicationContext(), channel_id);
            long currentTime = System.currentTimeMillis();
            builder.setContentTitle("도돌폰")
                    .setContentText("지금 도돌폰에서 자세한 데이터 사용량을 조회해보세요!")
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setSmallIcon(R.drawable.notification_small_icon);

            service.startForeground(1, builder.build());
            notifManager.deleteNotificationChannel(channel_id); // 주석하면, 채널이 추가된 것을 확인 가능!
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifManager.deleteNotificationChannel(channel_id);

                }
            }, 100);
        }
    }

}
