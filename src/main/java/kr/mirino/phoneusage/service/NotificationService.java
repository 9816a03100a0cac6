/*
 * Builds and posts the app's ongoing usage notification and its one-off usage warnings.
 * getNotification fills a custom or themed RemoteViews from up to four NotificationItem slots.
 * getNotificationContent produces those slots from a pattern of unit characters and a string of
 * mode digits, and getIconFromState and updateGraph then read the same slots. The warning path
 * runs from showWarningNotification(Context), which turns stored settings into a band selector per
 * category. checkWarningData then posts a warning once per usage band, tracked by per-category
 * click flags in Pref. Setup and working notifications share id 1234 and one channel, while
 * warnings use 512 plus their category number.
 */
package kr.mirino.phoneusage.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.fennera.sdk.R;

import java.util.Calendar;
import java.util.Date;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.MirinoWidgetDrawer;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.UsageManager;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.activity.StartActivity;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.KT_AL_SMART;
import kr.mirino.phoneusage.planadapter.KT_ITEEN;
import kr.mirino.phoneusage.planadapter.KT_LTE_AL;
import kr.mirino.phoneusage.planadapter.PlanAdapter;

public class NotificationService {
    /**
     * Unit characters that appear in the pattern string read by getNotificationContent and mapped
     * to labels by getUnitString.
     */
    public static final char NOTIFICATION_CALL = 'c';
    public static final char NOTIFICATION_DATA = 'd';
    public static final char NOTIFICATION_WIBRO = 'w';
    public static final char NOTIFICATION_MATCHUM_WON = 'u';

    public static final char NOTIFICATION_RING = 'r';
    /**
     * NOTIFICATION_TOL and NOTIFICATION_TING both hold 't', and getNotificationContent has a case
     * only for NOTIFICATION_TING, so a 't' in a pattern is always read as ting usage.
     */
    public static final char NOTIFICATION_TOL = 't';
    public static final char NOTIFICATION_MSG = 'm';
    public static final char NOTIFICATION_AL = 'a';

    public static final char NOTIFICATION_TING = 't';
    public static final char NOTIFICATION_WING = 'i';
    public static final char NOTIFICATION_WON = 'n';

    /**
     * Display types mapped to prefix text by getTicker; the two percent types append " % " to the
     * used or left label.
     */
    public static final int NOTIFICATION_TYPE_USED = 0;
    public static final int NOTIFICATION_TYPE_LEFT = 1;
    public static final int NOTIFICATION_TYPE_USED_PERCENT = 2;
    public static final int NOTIFICATION_TYPE_LEFT_PERCENT = 3;
    /**
     * Theme numbers chosen by getNotificationTheme; NOTIFICATION_THEME_OLD also makes
     * getNotification fill a fixed set of text views instead of the graph slots.
     */
    public static final int NOTIFICATION_THEME_BLACK = 0;
    public static final int NOTIFICATION_THEME_BLACK_80 = 1;
    public static final int NOTIFICATION_THEME_BLACK_60 = 2;

    public static final int NOTIFICATION_THEME_WHITE = 3;
    public static final int NOTIFICATION_THEME_WHITE_80 = 4;
    public static final int NOTIFICATION_THEME_WHITE_60 = 5;
    public static final int NOTIFICATION_THEME_OLD = 6;

    /**
     * Matches the state -1 case in updateGraph, which hides a slot's percent layout;
     * getIconFromState leaves slots 1 to 3 out of the icon name when their state is HIDE.
     */
    public static final int HIDE = -1;

    /**
     * The methods below each declare a local channel_id with the same text, so changing the
     * channel means changing every one of those locals as well as this field.
     */
    public static final String channel_id = "mirino_phone_notifi";

    /**
     * Posts the notification under the fixed id 1234, so each call replaces whatever was shown
     * there before. On API 26 and above the channel is created first, with low importance and no
     * vibration; creating a channel that already exists does not raise its importance.
     */
    public static void showNotification(Context context, Notification notification) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // NotificationChannel exists only from API 26, so older devices post without a channel.
        if (Build.VERSION.SDK_INT >= 26) {// ANDROID_SDK_VER
            String channel_id = "mirino_phone_notifi";
            // The channel's user-visible name is the same text as its id.
            NotificationChannel notifyChannel = new NotificationChannel(channel_id, channel_id, NotificationManager.IMPORTANCE_LOW);

            notifyChannel.enableVibration(false);
            manager.createNotificationChannel(notifyChannel);
        }

        manager.notify(1234, notification);
    }

    /**
     * Removes the ongoing notification. On API 26 and above the channel is deleted first, and the
     * next showNotification call creates it again.
     */
    public static void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= 26) {// ANDROID_SDK_VER
            String channel_id = "mirino_phone_notifi";
            manager.deleteNotificationChannel(channel_id);
        }

        // Uses the same id as showNotification, so this removes only the ongoing notification and
        // leaves warnings with ids 512 and up.
        manager.cancel(1234);
    }

    /**
     * Builds the tap action for usage notifications: it opens FragmentSupportActivity in a new
     * task with the action "notification". Request code 0 and flags 0 mean repeated calls with
     * this same intent return the existing PendingIntent rather than a new one.
     */
    public static PendingIntent getPendingIntent(Context context) {
        Intent i = new Intent(context, FragmentSupportActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction("notification");
        PendingIntent mPendingNormal = PendingIntent.getActivity(context, 0, i, 0);

        return mPendingNormal;
    }

    /**
     * Shows an ongoing notification whose tap opens StartActivity. Both branches build the same
     * content and differ only in passing the channel id on API 26 and above.
     */
    public static void showSetupNotification(Context context) {
        String title = context.getString(R.string.notification_setup_title);
        String body = context.getString(R.string.notification_setup_body);

        Intent i = new Intent(context, StartActivity.class);
        PendingIntent pend = PendingIntent.getActivity(context, 0, i, 0);

        Notification noti;
        if (Build.VERSION.SDK_INT >= 26) {// ANDROID_SDK_VER
            String channel_id = "mirino_phone_notifi";

            noti = new Notification.Builder(context, channel_id)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setSmallIcon(R.drawable.notification_small_icon)
                    .setContentIntent(pend)
                    .build();
        } else {
            noti = new Notification.Builder(context).setContentTitle(title).setContentText(body).setSmallIcon(R.drawable.notification_small_icon).setContentIntent(pend)
                    .build();
        }

        // Assigning flags replaces every flag the builder set instead of adding to them; here that
        // leaves ongoing and high priority.
        noti.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_HIGH_PRIORITY;
        NotificationService.showNotification(context, noti);
    }

    /**
     * Shows an ongoing notification that opens StartActivity, like showSetupNotification but with
     * other strings and a vibration pattern of a single zero. Both branches are the same apart
     * from the channel id.
     */
    public static void showWorkingNotification(Context context) {
        String title = context.getString(R.string.notification_working_title);
        String body = context.getString(R.string.notification_working_body);

        Intent i = new Intent(context, StartActivity.class);
        PendingIntent pend = PendingIntent.getActivity(context, 0, i, 0);

        if (Build.VERSION.SDK_INT >= 26) {// ANDROID_SDK_VER
            String channel_id = "mirino_phone_notifi";
            
            Notification noti = new Notification.Builder(context, channel_id)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setVibrate(new long[]{0})
                    .setSmallIcon(R.drawable.notification_small_icon)
                    .setContentIntent(pend)
                    .build();
            noti.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_HIGH_PRIORITY;

            NotificationService.showNotification(context, noti);
        } else {
            Notification noti = new Notification.Builder(context)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setVibrate(new long[]{0})
                    .setSmallIcon(R.drawable.notification_small_icon)
                    .setContentIntent(pend)
                    .build();
            noti.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_HIGH_PRIORITY;

            NotificationService.showNotification(context, noti);
        }
    }

    /**
     * Takes an int, so callers pass a pattern char, which widens to its code. The data, wibro,
     * message and call units come from string resources, and the plan units are fixed Korean
     * strings. Any other character gives "", which callers then use as a slot title.
     */
    public static String getUnitString(Context context, int unit) {
        switch (unit) {
            case NOTIFICATION_DATA:
                return context.getString(R.string.usage_data);
            case NOTIFICATION_WIBRO:
                return context.getString(R.string.usage_wibro);
            case NOTIFICATION_MATCHUM_WON:
                return "원";
            case NOTIFICATION_MSG:
                return context.getString(R.string.usage_message);
            case NOTIFICATION_CALL:
                return context.getString(R.string.usage_call);
            // These literal characters equal NOTIFICATION_TING, NOTIFICATION_WON,
            // NOTIFICATION_RING, NOTIFICATION_WING and NOTIFICATION_AL, so 'u' and 'n' both return
            // the same currency text.
            case 't':
                return "팅";
            case 'n':
                return "원";
            case 'r':
                return "링";
            case 'i':
                return "윙";
            case 'a':
                return "알";
        }

        return "";
    }

    /**
     * Returns the label for a display type, with " % " added for the two percent types, and "" for
     * any other number.
     */
    public static String getTicker(Context context, int type) {
        switch (type) {
            case NOTIFICATION_TYPE_USED:
                return context.getString(R.string.usage_used);
            case NOTIFICATION_TYPE_USED_PERCENT:
                return context.getString(R.string.usage_used) + " % ";
            case NOTIFICATION_TYPE_LEFT:
                return context.getString(R.string.usage_left);
            case NOTIFICATION_TYPE_LEFT_PERCENT:
                return context.getString(R.string.usage_left) + " % ";
        }

        return "";
    }

    /**
     * Finds a drawable named "state_" followed by one digit per slot, each digit being that slot's
     * state plus one. Example: slots with states 2, 0 and 1 and a null fourth slot give
     * "state_312". The array must have at least one element, because items[0] is read before any
     * length check.
     */
    public static int getIconFromState(Context context, NotificationItem[] items) {
        String res = "";

        // Slot 0 adds its digit even when its state is HIDE, giving "0". A null slot 0 adds
        // nothing, so the next slot's digit comes first in the name.
        if (items[0] == null) {
            res = res + "";
        } else {
            res = res + String.valueOf(items[0].state + 1);
        }


        // Slots 1 to 3 count only when they exist, are non-null and are not HIDE. A skipped slot
        // does not stop later slots from being added.
        if (items.length > 1 && items[1] != null && items[1].state > HIDE) {
            res = res + String.valueOf(items[1].state + 1);
        }

        if (items.length > 2 && items[2] != null && items[2].state > HIDE) {
            res = res + String.valueOf(items[2].state + 1);
        }

        if (items.length > 3 && items[3] != null && items[3].state > HIDE) {
            res = res + String.valueOf(items[3].state + 1);
        }

        // getIdentifier returns 0 when no drawable of that name exists, and that 0 becomes the
        // notification icon.
        return context.getResources().getIdentifier("state_" + res, "drawable", context.getPackageName());
    }

    /**
     * Shows each of up to four slots in the notification's content view. A present slot gets its
     * unit line and percent text, and state 0, 1 or 2 shows the red, orange or green bar filled to
     * percent100 out of 100. State -1 hides the percent layout, and any other state sets no bar at
     * all. A null or missing slot hides its own layouts and those of every later slot.
     */
    public static void updateGraph(Context context, Notification notification, NotificationItem[] items) {
        if (items.length > 0 && items[0] != null) {
            notification.contentView.setViewVisibility(R.id.noti_id_percent_1_layout, View.VISIBLE);
            notification.contentView.setViewVisibility(R.id.noti_id_unit_1_layout, View.VISIBLE);
            // Only the first slot's unit line shows the title together with the value, for example
            // "data - 1.2GB"; slots 2 to 4 show the title alone.
            notification.contentView.setTextViewText(R.id.noti_id_unit_all_1, items[0].title + " - " + items[0].value);
            notification.contentView.setTextViewText(R.id.noti_id_percent_1_text, items[0].value);

            // Each case shows one colored bar and hides the other two, so a state change between
            // updates cannot leave two bars visible.
            switch (items[0].state) {
                case -1:
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_1_layout, View.GONE);
                    break;
                case 0:
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_1_img_red_layout, View.VISIBLE);
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_1_img_orange_layout, View.GONE);
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_1_img_green_layout, View.GONE);
                    notification.contentView.setProgressBar(R.id.noti_id_percent_1_img_red, 100, items[0].percent100, false);
                    break;
                case 1:
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_1_img_red_layout, View.GONE);
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_1_img_orange_layout, View.VISIBLE);
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_1_img_green_layout, View.GONE);
                    notification.contentView.setProgressBar(R.id.noti_id_percent_1_img_orange, 100, items[0].percent100, false);
                    break;
                case 2:
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_1_img_red_layout, View.GONE);
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_1_img_orange_layout, View.GONE);
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_1_img_green_layout, View.VISIBLE);
                    notification.contentView.setProgressBar(R.id.noti_id_percent_1_img_green, 100, items[0].percent100, false);
                    break;
            }
        } else {
            // With no first slot, all four slot layouts are hidden.
            notification.contentView.setViewVisibility(R.id.noti_id_percent_1_layout, View.GONE);

            notification.contentView.setViewVisibility(R.id.noti_id_percent_2_layout, View.GONE);
            notification.contentView.setViewVisibility(R.id.noti_id_percent_3_layout, View.GONE);
            notification.contentView.setViewVisibility(R.id.noti_id_percent_4_layout, View.GONE);

            notification.contentView.setViewVisibility(R.id.noti_id_unit_1_layout, View.GONE);
            notification.contentView.setViewVisibility(R.id.noti_id_unit_2_layout, View.GONE);
            notification.contentView.setViewVisibility(R.id.noti_id_unit_3_layout, View.GONE);
            notification.contentView.setViewVisibility(R.id.noti_id_unit_4_layout, View.GONE);
        }

        if (items.length > 1 && items[1] != null) {
            notification.contentView.setViewVisibility(R.id.noti_id_percent_2_layout, View.VISIBLE);
            notification.contentView.setViewVisibility(R.id.noti_id_unit_2_layout, View.VISIBLE);
            notification.contentView.setTextViewText(R.id.noti_id_unit_all_2, items[1].title);
            notification.contentView.setTextViewText(R.id.noti_id_percent_2_text, items[1].value);

            switch (items[1].state) {
                case -1:
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_2_layout, View.GONE);
                    break;
                case 0:
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_2_img_red_layout, View.VISIBLE);
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_2_img_orange_layout, View.GONE);
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_2_img_green_layout, View.GONE);
                    notification.contentView.setProgressBar(R.id.noti_id_percent_2_img_red, 100, items[1].percent100, false);
                    break;
                case 1:
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_2_img_red_layout, View.GONE);
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_2_img_orange_layout, View.VISIBLE);
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_2_img_green_layout, View.GONE);
                    notification.contentView.setProgressBar(R.id.noti_id_percent_2_img_orange, 100, items[1].percent100, false);
                    break;
                case 2:
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_2_img_red_layout, View.GONE);
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_2_img_orange_layout, View.GONE);
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_2_img_green_layout, View.VISIBLE);
                    notification.contentView.setProgressBar(R.id.noti_id_percent_2_img_green, 100, items[1].percent100, false);
                    break;
            }
        } else {
            notification.contentView.setViewVisibility(R.id.noti_id_percent_2_layout, View.GONE);
            notification.contentView.setViewVisibility(R.id.noti_id_percent_3_layout, View.GONE);
            notification.contentView.setViewVisibility(R.id.noti_id_percent_4_layout, View.GONE);
            notification.contentView.setViewVisibility(R.id.noti_id_unit_2_layout, View.GONE);
            notification.contentView.setViewVisibility(R.id.noti_id_unit_3_layout, View.GONE);
            notification.contentView.setViewVisibility(R.id.noti_id_unit_4_layout, View.GONE);
        }

        if (items.length > 2 && items[2] != null) {
            notification.contentView.setViewVisibility(R.id.noti_id_percent_3_layout, View.VISIBLE);
            notification.contentView.setViewVisibility(R.id.noti_id_unit_3_layout, View.VISIBLE);
            notification.contentView.setTextViewText(R.id.noti_id_unit_all_3, items[2].title);
            notification.contentView.setTextViewText(R.id.noti_id_percent_3_text, items[2].value);

            switch (items[2].state) {
                case -1:
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_3_layout, View.GONE);
                    break;
                case 0:
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_3_img_red_layout, View.VISIBLE);
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_3_img_orange_layout, View.GONE);
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_3_img_green_layout, View.GONE);
                    notification.contentView.setProgressBar(R.id.noti_id_percent_3_img_red, 100, items[2].percent100, false);
                    break;
                case 1:
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_3_img_red_layout, View.GONE);
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_3_img_orange_layout, View.VISIBLE);
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_3_img_green_layout, View.GONE);
                    notification.contentView.setProgressBar(R.id.noti_id_percent_3_img_orange, 100, items[2].percent100, false);
                    break;
                case 2:
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_3_img_red_layout, View.GONE);
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_3_img_orange_layout, View.GONE);
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_3_img_green_layout, View.VISIBLE);
                    notification.contentView.setProgressBar(R.id.noti_id_percent_3_img_green, 100, items[2].percent100, false);
                    break;
            }
        } else {
            notification.contentView.setViewVisibility(R.id.noti_id_percent_3_layout, View.GONE);
            notification.contentView.setViewVisibility(R.id.noti_id_percent_4_layout, View.GONE);
            notification.contentView.setViewVisibility(R.id.noti_id_unit_3_layout, View.GONE);
            notification.contentView.setViewVisibility(R.id.noti_id_unit_4_layout, View.GONE);
        }

        if (items.length > 3 && items[3] != null) {
            notification.contentView.setViewVisibility(R.id.noti_id_percent_4_layout, View.VISIBLE);
            notification.contentView.setViewVisibility(R.id.noti_id_unit_4_layout, View.VISIBLE);
            notification.contentView.setTextViewText(R.id.noti_id_unit_all_4, items[3].title);
            notification.contentView.setTextViewText(R.id.noti_id_percent_4_text, items[3].value);

            switch (items[3].state) {
                case -1:
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_4_layout, View.GONE);
                    break;
                case 0:
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_4_img_red_layout, View.VISIBLE);
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_4_img_orange_layout, View.GONE);
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_4_img_green_layout, View.GONE);
                    notification.contentView.setProgressBar(R.id.noti_id_percent_4_img_red, 100, items[3].percent100, false);
                    break;
                case 1:
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_4_img_red_layout, View.GONE);
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_4_img_orange_layout, View.VISIBLE);
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_4_img_green_layout, View.GONE);
                    notification.contentView.setProgressBar(R.id.noti_id_percent_4_img_orange, 100, items[3].percent100, false);
                    break;
                case 2:
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_4_img_red_layout, View.GONE);
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_4_img_orange_layout, View.GONE);
                    notification.contentView.setViewVisibility(R.id.noti_id_percent_4_img_green_layout, View.VISIBLE);
                    notification.contentView.setProgressBar(R.id.noti_id_percent_4_img_green, 100, items[3].percent100, false);
                    break;
            }
        } else {
            notification.contentView.setViewVisibility(R.id.noti_id_percent_4_layout, View.GONE);
            notification.contentView.setViewVisibility(R.id.noti_id_unit_4_layout, View.GONE);
        }

        // These run after the per-slot code for every input, so the result always has slots 2 to 4
        // hidden and only slot 1's unit line and bar left, whatever the array held.
        notification.contentView.setViewVisibility(R.id.noti_id_percent_2_layout, View.GONE);
        notification.contentView.setViewVisibility(R.id.noti_id_unit_2_layout, View.GONE);
        notification.contentView.setViewVisibility(R.id.noti_id_percent_3_layout, View.GONE);
        notification.contentView.setViewVisibility(R.id.noti_id_percent_4_layout, View.GONE);
        notification.contentView.setViewVisibility(R.id.noti_id_unit_3_layout, View.GONE);
        notification.contentView.setViewVisibility(R.id.noti_id_unit_4_layout, View.GONE);

        // Hides the first slot's percent text that was set above; its value still shows in the
        // unit line.
        notification.contentView.setViewVisibility(R.id.noti_id_percent_1_text, View.GONE);
    }

    /**
     * Reads this month's data, call and message usage from UsageManager and hands them to the full
     * overload. Each read passes the first element of the matching DataUpdateReceiver array, or
     * null when that array has not been set.
     */
    public static Notification getNotification(Context context, int theme, String notiText, String devider, boolean mIsWhiteIcon, boolean useThemeView) {
        Cons.log("LEAK", "getNotification");

        UsageManager manager = UsageManager.getInstance(context);
        return getNotification(context, manager.getDataMonthUsage(DataUpdateReceiver.lastDataUpdated == null ? null : DataUpdateReceiver.lastDataUpdated[0]),
                manager.getCallMonthUsage(DataUpdateReceiver.lastCallUpdated == null ? null : DataUpdateReceiver.lastCallUpdated[0]),
                manager.getMessageMonthUsage(DataUpdateReceiver.lastMsgUpdated == null ? null : DataUpdateReceiver.lastMsgUpdated[0]),
                theme, notiText, devider, mIsWhiteIcon, useThemeView);
    }

    /**
     * Builds the usage notification and returns it without posting it. With useThemeView it uses
     * the theme layout. Otherwise it tries MirinoWidgetDrawer's view built from the pattern and
     * returns early when that view exists, and falls back to the theme layout when it does not. On
     * the theme layout, the non-old themes fill the graph, while NOTIFICATION_THEME_OLD fills the
     * fixed data, call and message text views.
     */
    public static Notification getNotification(Context context, UsageManager.Usage pData, UsageManager.Usage pCall,
                                               UsageManager.Usage pMsg, int pTheme, String pNotiText, String pDevider, Boolean mIsWhiteIcon, boolean useThemeView) {

        Notification noti;
        if (Build.VERSION.SDK_INT >= 26) {// ANDROID_SDK_VER
            String channel_id = "mirino_phone_notifi";

            noti = new Notification.Builder(context, channel_id)
                    .setContentTitle(context.getString(R.string.notification_usage_title))
                    .setSmallIcon(R.drawable.notification_small_icon)
                    .build();
        } else {
            noti = new Notification.Builder(context).setContentTitle(context.getString(R.string.notification_usage_title))
                    .setSmallIcon(R.drawable.notification_small_icon).build();
        }

        // This replaces the builder's flags: the notification stays ongoing, alerts only on its
        // first post and has high priority.
        noti.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_HIGH_PRIORITY;

        if (useThemeView) {
            noti.contentView = new RemoteViews(context.getPackageName(), NotificationService.getNotificationTheme(pTheme));
            noti.contentIntent = NotificationService.getPendingIntent(context);
        } else {
            RemoteViews remote = MirinoWidgetDrawer.getNotificationRemoteView(context, pNotiText, pDevider);
            if (remote != null) {
                noti.contentView = remote;
                noti.contentIntent = NotificationService.getPendingIntent(context);

                // On the custom-view path the slots only choose the icon; updateGraph is not run,
                // because the view from MirinoWidgetDrawer already holds its own content.
                NotificationItem[] items = new NotificationItem[4];
                getNotificationContent(context, pData, pCall, pMsg, pNotiText, pDevider, items);

                // The white icon ignores slot states, so getIconFromState is called only when
                // mIsWhiteIcon is false.
                if (mIsWhiteIcon) {
                    noti.icon = R.drawable.notification_icon_white;
                } else {
                    noti.icon = getIconFromState(context, items);
                }
                return noti;
            }
            // No custom pattern view available: fall back to the theme layout
            noti.contentView = new RemoteViews(context.getPackageName(), NotificationService.getNotificationTheme(pTheme));
        }
        noti.contentIntent = NotificationService.getPendingIntent(context);

        // For every theme except the old one, the caller's pattern and modes fill the four slots,
        // which then pick the icon and are drawn by updateGraph.
        if (pTheme != NOTIFICATION_THEME_OLD) {
            NotificationItem[] items = new NotificationItem[4];
            getNotificationContent(context, pData, pCall, pMsg, pNotiText, pDevider, items);

            if (mIsWhiteIcon) {
                noti.icon = R.drawable.notification_icon_white;
            } else {
                noti.icon = NotificationService.getIconFromState(context, items);
            }

            NotificationService.updateGraph(context, noti, items);
        } else {
            NotificationItem[] items = new NotificationItem[4];
            // The old theme ignores the caller's pattern and uses "dcm" with modes "000", so slots
            // 0, 1 and 2 are always data, call and message. Those slots feed used_data, used_call
            // and used_sms below, and slot 3 stays null.
            getNotificationContent(context, pData, pCall, pMsg, "dcm", "000", items);


            UsageManager manager = UsageManager.getInstance(context);
            if (mIsWhiteIcon) {
                noti.icon = R.drawable.notification_icon_white;
            } else {
                noti.icon = getIconFromState(context, items);
            }
            // A separate item built from today's data usage with mode 0; only its value text is
            // read, for the second data line.
            NotificationItem total = new NotificationItem(context, getUnitString(context, NOTIFICATION_DATA), 0, manager.getDataDayUsage(null));
            // Spaces are removed from both data values, while the call and message values keep
            // theirs and get a leading space.
            noti.contentView.setTextViewText(R.id.used_data, items[0].value.replace(" ", ""));
            noti.contentView.setTextViewText(R.id.used_data_2, " " + total.value.replace(" ", ""));
            noti.contentView.setTextViewText(R.id.used_call, " " + items[1].value);
            noti.contentView.setTextViewText(R.id.used_sms, " " + items[2].value);

            // The current time is formatted in the device's 12 or 24 hour setting and shown in the
            // time view, so it records when the notification was built.
            Date date = Calendar.getInstance().getTime();
            String time2 = String.valueOf(DateFormat.getTimeFormat(context).format(date));

            noti.contentView.setTextViewText(R.id.time, time2);
        }
        return noti;
    }

    /**
     * Same usage lookup as the three-argument getNotification, and then it fills items through the
     * full overload without building a notification.
     */
    public static void getNotificationContent(Context context, String pNotiText, String pDevider, NotificationItem[] items) {
        Cons.log("LEAK", "getNotificationContent");

        UsageManager manager = UsageManager.getInstance(context);
        getNotificationContent(context, manager.getDataMonthUsage(DataUpdateReceiver.lastDataUpdated == null ? null : DataUpdateReceiver.lastDataUpdated[0]),
                manager.getCallMonthUsage(DataUpdateReceiver.lastCallUpdated == null ? null : DataUpdateReceiver.lastCallUpdated[0]),
                manager.getMessageMonthUsage(DataUpdateReceiver.lastMsgUpdated == null ? null : DataUpdateReceiver.lastMsgUpdated[0]),
                pNotiText, pDevider, items);
    }

    /**
     * Fills items[i] from the i-th character of pNotiText. Its mode is the i-th digit of
     * pDevider, or 0 when pDevider is shorter. Slots past the length of pNotiText, or with an
     * unknown character, are left untouched, which means null in a fresh array. Each mode is a
     * single digit, so it is 0 to 9 and never HIDE. A non-digit character throws
     * NumberFormatException.
     */
    public static void getNotificationContent(Context context, UsageManager.Usage pData, UsageManager.Usage pCall, UsageManager.Usage pMsg,
                                               String pNotiText, String pDevider, NotificationItem[] items) {
        // Example: pattern "dc" with modes "2" on a four-slot array gives slot 0 data in mode 2
        // and slot 1 call in mode 0, and leaves slots 2 and 3 unchanged. Pattern characters past
        // the array length are never read.
        for (int i = 0; i < items.length; i++) {
            if (i >= pNotiText.length()) {
                continue;
            }

            int mode = 0;

            if (pDevider.length() <= i) {
                mode = 0;
            } else {
                mode = Integer.valueOf(String.valueOf(pDevider.charAt(i)));
            }

            UsageManager manager = UsageManager.getInstance(context);
            // The unit label comes from the same pattern character as the switch below, so it
            // always matches the usage placed in the slot.
            String unitString = getUnitString(context, pNotiText.charAt(i));

            switch (pNotiText.charAt(i)) {
                // The data, call and message cases read pData, pCall and pMsg and call
                // getUsedString on them, so these must be non-null whenever their character is in
                // the pattern.
                case NOTIFICATION_DATA:
                    items[i] = new NotificationItem(context, unitString, mode, pData);
                    // Only these three units store their used text in Pref, under keys for the
                    // charge-lock screen; the plan units store nothing.
                    Pref.save(context, "pref_key_str_charge_lock_usage_data", pData.getUsedString());
                    break;
                case NOTIFICATION_CALL:
                    items[i] = new NotificationItem(context, unitString, mode, pCall);
                    Pref.save(context, "pref_key_str_charge_lock_usage_call", pCall.getUsedString());
                    break;
                case NOTIFICATION_MSG:
                    items[i] = new NotificationItem(context, unitString, mode, pMsg);
                    Pref.save(context, "pref_key_str_charge_lock_usage_msg", pMsg.getUsedString());
                    break;
                case NOTIFICATION_WIBRO:
                    // Wibro usage comes from the current plan adapter's extra value.
                    UsageManager.Usage wibro = manager.getExtraMonthData(PlanAdapter.getAdapter(context).extra);
                    items[i] = new NotificationItem(context, unitString, mode, wibro);
                    break;
                case NOTIFICATION_MATCHUM_WON:
                    UsageManager.Usage matChum = manager.getMatChumMonthUsage();
                    items[i] = new NotificationItem(context, unitString, mode, matChum);
                    break;
                case NOTIFICATION_TING:
                    UsageManager.Usage ting = manager.getTingMonthUsage();
                    items[i] = new NotificationItem(context, unitString, mode, ting);
                    break;
                case NOTIFICATION_WING:
                    UsageManager.Usage wing = manager.getWingMonthUsage();
                    items[i] = new NotificationItem(context, unitString, mode, wing);
                    break;
                case NOTIFICATION_WON:
                    UsageManager.Usage won = manager.getWonMonthUsage();
                    items[i] = new NotificationItem(context, unitString, mode, won);
                    break;
                // The al unit is read only from the three plan classes checked below. The checks
                // compare exact classes with ==, so a subclass of one of them gets no usage, and
                // the slot then stays untouched.
                case NOTIFICATION_AL:
                    UsageManager.Usage alUsage = null;
                    Class cls = PlanAdapter.getAdapter(context).getClass();
                    if (cls == KT_LTE_AL.class) {
                        alUsage = manager.getAlMonthUsage(((KT_LTE_AL) PlanAdapter.getAdapter(context)).dataAlPerMB, ((KT_LTE_AL) PlanAdapter.getAdapter(context)).totalMessageAl);
                    }
                    if (cls == KT_ITEEN.class) {
                        alUsage = manager.getAlMonthUsage(((KT_ITEEN) PlanAdapter.getAdapter(context)).dataAlPerMB, ((KT_ITEEN) PlanAdapter.getAdapter(context)).totalMessageAl);
                    }
                    if (cls == KT_AL_SMART.class) {
                        alUsage = manager.getAlMonthUsage(((KT_AL_SMART) PlanAdapter.getAdapter(context)).dataAlPerMB, ((KT_AL_SMART) PlanAdapter.getAdapter(context)).totalMessageAl);
                    }
                    if (cls == KT_LTE_AL.class) {
                        alUsage = manager.getAlMonthUsage(((KT_LTE_AL) PlanAdapter.getAdapter(context)).dataAlPerMB, ((KT_LTE_AL) PlanAdapter.getAdapter(context)).totalMessageAl);
                    }
                    // When the plan is none of the three, the slot is left as it was, which is
                    // null in a fresh array.
                    if (alUsage != null) {
                        items[i] = new NotificationItem(context, getUnitString(context, pNotiText.charAt(i)), mode, alUsage);
                    }
                    break;
                case NOTIFICATION_RING:
                    UsageManager.Usage ring = manager.getRingMonthUsage();
                    items[i] = new NotificationItem(context, unitString, mode, ring);
                    break;
            }
        }
    }

    /**
     * Returns true only when the package manager finds the package; a null name or
     * NameNotFoundException gives false.
     */
    public static boolean isAppExist(Context context, String packageName) {
        if (packageName != null) {
            try {
                context.getPackageManager().getApplicationInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public static void showUpdateNotification(Context context) {
    }

    /**
     * Reads four warning settings for the plan unit, data, call and message. An empty setting is
     * treated as three blank fields, and a non-empty one must split on ':' into at least three
     * fields. It returns early when all four are empty. Otherwise it works out a band selector for
     * each category and calls checkWarningData for every category whose selector is not 0.
     */
    public static void showWarningNotification(Context context) {

        String warningUnit = (String) Pref.load(context, "pref_warning_unit");
        String warningData = (String) Pref.load(context, "pref_warning_data");
        String warningCall = (String) Pref.load(context, "pref_warning_call");
        String warningMessage = (String) Pref.load(context, "pref_warning_message");

        if (TextUtils.isEmpty(warningUnit) && TextUtils.isEmpty(warningData) && TextUtils.isEmpty(warningCall) && TextUtils.isEmpty(warningMessage))
            return;

        // Pref.load results are cast to String, so each key must hold a string or be empty.
        String[] arrayUnit = TextUtils.isEmpty(warningUnit) ? new String[]{"", "", ""} : warningUnit.split(":");
        String[] arrayData = TextUtils.isEmpty(warningData) ? new String[]{"", "", ""} : warningData.split(":");
        String[] arrayCall = TextUtils.isEmpty(warningCall) ? new String[]{"", "", ""} : warningCall.split(":");
        String[] arrayMessage = TextUtils.isEmpty(warningMessage) ? new String[]{"", "", ""} : warningMessage.split(":");

        // Each warning setting is three colon-separated booleans weighted 1, 2 and 3. The sum
        // picks the threshold set in checkWarningData: 1 is 30%, 2 is 60%, 3 is 90%, 4 is 30% and
        // 90%, 5 is 60% and 90%, and 6 is all three. First and second together also sum to 3, so
        // that case is changed to 7, which is 30% and 60%.
        int typePosition = 0;

        int warningUnitCount = 0;
        int wanrningDataCount = 0;
        int warningCallCount = 0;
        int warningMessageCount = 0;

        // The unit category is parsed only when its first field is non-empty, while data, call and
        // message are always parsed; blank fields never equal "true", so they count as 0.
        if (!TextUtils.isEmpty(arrayUnit[0])) {

            if (arrayUnit[0].equalsIgnoreCase("true"))
                typePosition += 1;
            if (arrayUnit[1].equalsIgnoreCase("true"))
                typePosition += 2;
            if (arrayUnit[2].equalsIgnoreCase("true"))
                typePosition += 3;

            // Example: "true:true:false" sums to 1 + 2 = 3 with the third field false, so the
            // selector becomes 7, while "false:false:true" also sums to 3 and stays 3.
            if (typePosition == 3 && !arrayUnit[2].equalsIgnoreCase("true"))
                typePosition = 7;
            warningUnitCount = typePosition;

        } else {
            warningUnitCount = 0;
        }

        typePosition = 0;

        if (arrayData[0].equalsIgnoreCase("true"))
            typePosition += 1;
        if (arrayData[1].equalsIgnoreCase("true"))
            typePosition += 2;
        if (arrayData[2].equalsIgnoreCase("true"))
            typePosition += 3;

        if (typePosition == 3 && !arrayData[2].equalsIgnoreCase("true"))
            typePosition = 7;
        wanrningDataCount = typePosition;

        typePosition = 0;

        if (arrayCall[0].equalsIgnoreCase("true"))
            typePosition += 1;
        if (arrayCall[1].equalsIgnoreCase("true"))
            typePosition += 2;
        if (arrayCall[2].equalsIgnoreCase("true"))
            typePosition += 3;

        if (typePosition == 3 && !arrayCall[2].equalsIgnoreCase("true"))
            typePosition = 7;
        warningCallCount = typePosition;

        typePosition = 0;

        if (arrayMessage[0].equalsIgnoreCase("true"))
            typePosition += 1;
        if (arrayMessage[1].equalsIgnoreCase("true"))
            typePosition += 2;
        if (arrayMessage[2].equalsIgnoreCase("true"))
            typePosition += 3;

        if (typePosition == 3 && !arrayMessage[2].equalsIgnoreCase("true"))
            typePosition = 7;
        warningMessageCount = typePosition;

        Log.d("LYK", "warningCount : " + wanrningDataCount);

        // Returns when no category has any threshold selected, for example when every setting is
        // "false:false:false".
        if (warningUnitCount == 0 && warningCallCount == 0 && wanrningDataCount == 0 && warningMessageCount == 0)
            return;

        // Category numbers are 0 for the plan unit, 1 for data, 2 for call and 3 for message; the
        // same numbers pick the click flag and the warning's notification id.
        if (warningUnitCount >= 1) {
            checkWarningData(context, 0, warningUnitCount);
        }

        if (wanrningDataCount >= 1) {
            checkWarningData(context, 1, wanrningDataCount);
        }

        if (warningCallCount >= 1) {
            checkWarningData(context, 2, warningCallCount);
        }

        if (warningMessageCount >= 1) {
            checkWarningData(context, 3, warningMessageCount);
        }
    }

    /**
     * Each threshold is a band from p percent up to but not including p + 5 percent of the limit.
     * When usage is inside a selected band and the category's click flag is false, a warning is
     * posted, which sets the flag; when the flag is already true nothing happens. When usage is
     * outside every selected band the flag is cleared, so entering a band again warns again. For
     * selectors with several bands the lower bands are tried first, and the first band that
     * contains usage wins.
     */
    private static void checkWarningData(Context context, int type, int count) {
        Log.d("LYK", "type : " + type + " count : " + count);

        float percentValue1 = 30;
        float percentValue2 = 60;
        float percentValue3 = 90;
        float percentValuePlus = 5;

        UsageManager usageManager = UsageManager.getInstance(context);

        //type (0 = 단위,  1 =데이터, 2 = 통화, 3 = 문자
        UsageManager.Usage usage = null;

        if (type == 0) {
            // For the plan unit, the first character of the plan's ticker setting, or of its
            // default, decides which usage is checked; that text must be non-empty or substring
            // throws.
            String notiText = PlanAdapter.getAdapter(context).mTickerContentDefault;
            String Text = PlanAdapter.getAdapter(context).getPlanSharedPreferences(context).getString("notification_ticker_content", notiText);

            String textType = Text.substring(0, 1);

            // Plan unit 'a' comes from the three al plans, as in getNotificationContent.
            if (textType.equalsIgnoreCase("a")) {
                GeneticPlanAdapter plan = PlanAdapter.getAdapter(context);
                // Unlike getNotificationContent, this uses instanceof, so subclasses of these
                // plans also match, and the first matching class wins.
                if (plan instanceof KT_LTE_AL) {
                    usage = usageManager.getAlMonthUsage(((KT_LTE_AL) plan).dataAlPerMB, ((KT_LTE_AL) plan).totalMessageAl);
                } else if (plan instanceof KT_ITEEN) {
                    usage = usageManager.getAlMonthUsage(((KT_ITEEN) plan).dataAlPerMB, ((KT_ITEEN) plan).totalMessageAl);
                } else if (plan instanceof KT_AL_SMART) {
                    usage = usageManager.getAlMonthUsage(((KT_AL_SMART) plan).dataAlPerMB, ((KT_AL_SMART) plan).totalMessageAl);
                }
            } else if (textType.equalsIgnoreCase("r")) {
                usage = usageManager.getRingMonthUsage();
            } else if (textType.equalsIgnoreCase("t")) {
                usage = usageManager.getTingMonthUsage();
            } else if (textType.equalsIgnoreCase("n")) {
                usage = usageManager.getWonMonthUsage();
            } else if (textType.equalsIgnoreCase("i")) {
                usage = usageManager.getWingMonthUsage();
            }

        } else if (type == 1) {
            // Same usage reads as getNotification, with the first DataUpdateReceiver timestamp or
            // null.
            usage = usageManager.getDataMonthUsage(DataUpdateReceiver.lastDataUpdated == null ? null : DataUpdateReceiver.lastDataUpdated[0]);
        } else if (type == 2) {
            usage = usageManager.getCallMonthUsage(DataUpdateReceiver.lastCallUpdated == null ? null : DataUpdateReceiver.lastCallUpdated[0]);
        } else if (type == 3) {
            usage = usageManager.getMessageMonthUsage(DataUpdateReceiver.lastMsgUpdated == null ? null : DataUpdateReceiver.lastMsgUpdated[0]);
        }

        // A ticker without a plan unit (d, c, m, w, u first) gives no unit usage to check.
        if (usage == null) {
            return;
        }

        // A limit shown as "∞" means there is no cap, so there is no percentage to warn about.
        if ("∞".equalsIgnoreCase(usage.getLimitString())) {
            Log.d("LYK", "∞");
            return;
        } else {

            float percentValue, percentPlusValue;

            // The used amount and the limit in the Usage's own unit (bytes, seconds or counts),
            // so limits and amounts shown in different units still compare.
            float limit = usage.limit;
            float used = usage.used;

            // A limit of zero or below has no percentage to reach.
            if (limit <= 0) {
                return;
            } else {
                if (count == 1) {
                    // Example: a limit of 1000 with selector 1 gives percentValue 300 and
                    // percentPlusValue 350, so a used value of 320 warns and 360 clears the flag.
                    percentValue = (percentValue1 / 100) * limit;
                    percentPlusValue = ((percentValue1 + percentValuePlus) / 100) * limit;

                    Log.d("LYK", "percentValue1 : " + percentValue + " percentValuePlus : " + percentPlusValue);

                    // The upper bound is exclusive, so usage that jumps past a band between
                    // checks, for example from 290 straight to 360, gets no warning for that band.
                    if (used >= percentValue && used < percentPlusValue) {
                        Log.d("LYK", "IsCLick : " + loadNotificationClick(context, type));
                        if (loadNotificationClick(context, type)) {
                            return;
                        } else {
                            showWarningNotification(context, type, percentValue1);
                        }
                    } else {
                        // Clearing here re-arms the category, so the flag only suppresses repeats
                        // while usage stays inside the band it was set in.
                        saveNotificationClick(context, type, false);
                    }
                } else if (count == 2) {
                    percentValue = (percentValue2 / 100) * limit;
                    percentPlusValue = ((percentValue2 + percentValuePlus) / 100) * limit;

                    Log.d("LYK", "percentValue2 : " + percentValue + " percentValuePlus : " + percentPlusValue);

                    if (used >= percentValue && used < percentPlusValue) {
                        if (loadNotificationClick(context, type)) {
                            return;
                        } else {
                            showWarningNotification(context, type, percentValue2);
                        }
                    } else {
                        saveNotificationClick(context, type, false);
                    }

                } else if (count == 3) {
                    // Example: a limit of 1000 gives a band of 900 to 950, so a used value of 960
                    // is outside it and only clears the flag.
                    percentValue = (percentValue3 / 100) * limit;
                    percentPlusValue = ((percentValue3 + percentValuePlus) / 100) * limit;

                    Log.d("LYK", "percentValue3 : " + percentValue + " percentValuePlus : " + percentPlusValue);

                    if (used >= percentValue && used < percentPlusValue) {
                        if (loadNotificationClick(context, type)) {
                            return;
                        } else {
                            showWarningNotification(context, type, percentValue3);
                        }
                    } else {
                        saveNotificationClick(context, type, false);
                    }

                } else if (count == 4) {
                    // Selector 4 tries the 30% band and then the 90% band; the flag is cleared
                    // only when usage is in neither.
                    percentValue = (percentValue1 / 100) * limit;
                    percentPlusValue = ((percentValue1 + percentValuePlus) / 100) * limit;

                    Log.d("LYK", "percentValue : " + percentValue + " percentValuePlus : " + percentPlusValue);

                    if (used >= percentValue && used < percentPlusValue) {
                        if (loadNotificationClick(context, type)) {
                            return;
                        } else {
                            showWarningNotification(context, type, percentValue1);
                        }
                    } else {
                        percentValue = (percentValue3 / 100) * limit;
                        percentPlusValue = ((percentValue3 + percentValuePlus) / 100) * limit;

                        if (used >= percentValue && used < percentPlusValue) {
                            if (loadNotificationClick(context, type)) {
                                return;
                            } else {
                                showWarningNotification(context, type, percentValue3);
                            }
                        } else {
                            saveNotificationClick(context, type, false);
                        }
                    }

                } else if (count == 5) {
                    // Selector 5 tries the 60% band and then the 90% band.
                    percentValue = (percentValue2 / 100) * limit;
                    percentPlusValue = ((percentValue2 + percentValuePlus) / 100) * limit;

                    Log.d("LYK", "percentValue : " + percentValue + " percentValuePlus : " + percentPlusValue);

                    if (used >= percentValue && used < percentPlusValue) {
                        if (loadNotificationClick(context, type)) {
                            return;
                        } else {
                            showWarningNotification(context, type, percentValue2);
                        }
                    } else {
                        percentValue = (percentValue3 / 100) * limit;
                        percentPlusValue = ((percentValue3 + percentValuePlus) / 100) * limit;

                        if (used >= percentValue && used < percentPlusValue) {
                            if (loadNotificationClick(context, type)) {
                                return;
                            } else {
                                showWarningNotification(context, type, percentValue3);
                            }
                        } else {
                            saveNotificationClick(context, type, false);
                        }
                    }

                } else if (count == 7) {
                    // Count 7 checks the 30% band first, then the 60% band. The flag is cleared
                    // only when usage is outside both.
                    percentValue = (percentValue1 / 100) * limit;
                    percentPlusValue = ((percentValue1 + percentValuePlus) / 100) * limit;

                    if (used >= percentValue && used < percentPlusValue) {
                        if (loadNotificationClick(context, type)) {
                            return;
                        } else {
                            showWarningNotification(context, type, percentValue1);
                        }
                    } else {
                        percentValue = (percentValue2 / 100) * limit;
                        percentPlusValue = ((percentValue2 + percentValuePlus) / 100) * limit;

                        if (used >= percentValue && used < percentPlusValue) {
                            if (loadNotificationClick(context, type)) {
                                return;
                            } else {
                                showWarningNotification(context, type, percentValue2);
                            }
                        } else {
                            saveNotificationClick(context, type, false);
                        }
                    }
                } else if (count == 6) {
                    // Selector 6 tries the 30%, 60% and 90% bands in that order. Example: a limit
                    // of 1000 and a used value of 620 misses 300 to 350, falls in 600 to 650, and
                    // warns with 60.
                    percentValue = (percentValue1 / 100) * limit;
                    percentPlusValue = ((percentValue1 + percentValuePlus) / 100) * limit;

                    Log.d("LYK", "percentValue : " + percentValue + " percentValuePlus : " + percentPlusValue);

                    if (used >= percentValue && used < percentPlusValue) {
                        if (loadNotificationClick(context, type)) {
                            return;
                        } else {
                            showWarningNotification(context, type, percentValue1);
                        }
                    } else {
                        percentValue = (percentValue2 / 100) * limit;
                        percentPlusValue = ((percentValue2 + percentValuePlus) / 100) * limit;

                        if (used >= percentValue && used < percentPlusValue) {
                            if (loadNotificationClick(context, type)) {
                                return;
                            } else {
                                showWarningNotification(context, type, percentValue2);
                            }
                        } else {
                            percentValue = (percentValue3 / 100) * limit;
                            percentPlusValue = ((percentValue3 + percentValuePlus) / 100) * limit;

                            if (used >= percentValue && used < percentPlusValue) {
                                if (loadNotificationClick(context, type)) {
                                    return;
                                } else {
                                    showWarningNotification(context, type, percentValue3);
                                }
                            } else {
                                saveNotificationClick(context, type, false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts one warning for a category. The title joins the category label with the whole-number
     * percent, for example 30.0 becomes "30", and the body points the user to the details. It sets
     * that category's click flag to true, so checkWarningData does not post again while usage
     * stays in the same band.
     */
    private static void showWarningNotification(Context context, int type, float percent) {

        String notiText = PlanAdapter.getAdapter(context).mTickerContentDefault;
        String Text = PlanAdapter.getAdapter(context).getPlanSharedPreferences(context).getString("notification_ticker_content", notiText);

        // Only the first character of the ticker setting is used for the plan-unit label; a
        // character outside the five below leaves the label empty.
        String textType = Text.substring(0, 1);
        String startText = "";

        if (type == 0) {
            if (textType.equalsIgnoreCase("a")) {
                startText = "알";
            } else if (textType.equalsIgnoreCase("r")) {
                startText = "링";
            } else if (textType.equalsIgnoreCase("t")) {
                startText = "팅";
            } else if (textType.equalsIgnoreCase("n")) {
                startText = "원";
            } else if (textType.equalsIgnoreCase("i")) {
                startText = "윙";
            }

            Pref.save(context, "pref_warning_unit_click", true);
        } else if (type == 1) {
            startText = "데이터";

            Pref.save(context, "pref_warning_data_click", true);
        } else if (type == 2) {
            startText = "통화";

            Pref.save(context, "pref_warning_call_click", true);
        } else if (type == 3) {
            startText = "문자";

            Pref.save(context, "pref_warning_message_click", true);
        }

        String infoText = "자세한 " + startText + " 사용량 확인은 여기를 눌러주세요.";
        String tickerText = startText + " " + (int) percent + "% 사용했습니다.";

        // The category number travels as the "intent_type" extra to FragmentSupportActivity.
        Intent i = new Intent(context, FragmentSupportActivity.class);
        i.putExtra("intent_type", type);
        // Extras do not make PendingIntents distinct, so each warning type uses its own request
        // code. FLAG_CANCEL_CURRENT replaces only that type's earlier intent, whose notification
        // is replaced too.
        PendingIntent intent = PendingIntent.getActivity(context, type, i, PendingIntent.FLAG_CANCEL_CURRENT);

        Notification n;
        if (Build.VERSION.SDK_INT >= 26) {// ANDROID_SDK_VER
            String channel_id = "mirino_phone_notifi";

            n = new Notification.Builder(context, channel_id)
                    .setContentTitle(tickerText)
                    .setContentText(infoText)
                    .setSmallIcon(R.drawable.notification_small_icon)
                    .setContentIntent(intent)
                    .build();
        } else {
            n = new Notification.Builder(context).setContentTitle(tickerText).setContentText(infoText)
                    .setSmallIcon(R.drawable.notification_small_icon).setContentIntent(intent).build();
        }
        // Replaces the builder's flags, so the warning is not ongoing and is removed when tapped.
        n.flags = Notification.FLAG_AUTO_CANCEL;

        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // The same channel setup as showNotification, so a warning can be posted before any
        // ongoing notification has created the channel.
        if (Build.VERSION.SDK_INT >= 26) {// ANDROID_SDK_VER
            String channel_id = "mirino_phone_notifi";
            NotificationChannel notifyChannel = new NotificationChannel(channel_id, channel_id, NotificationManager.IMPORTANCE_LOW);

            notifyChannel.enableVibration(false);
            manager.createNotificationChannel(notifyChannel);
        }

        // Ids 512 to 515 give each category its own warning, so a new warning replaces only the
        // earlier one of the same category and never the ongoing notification at 1234.
        manager.notify(512 + type, n);

    }

    /**
     * Writes the click flag for category 0 to 3, using the same keys that showWarningNotification
     * sets; any other number is ignored.
     */
    public static void saveNotificationClick(Context context, int type, boolean isClick) {
        if (type == 0) {
            Pref.save(context, "pref_warning_unit_click", isClick);
        } else if (type == 1) {
            Pref.save(context, "pref_warning_data_click", isClick);
        } else if (type == 2) {
            Pref.save(context, "pref_warning_call_click", isClick);
        } else if (type == 3) {
            Pref.save(context, "pref_warning_message_click", isClick);
        }
    }

    /**
     * Reads the flag written by saveNotificationClick and showWarningNotification, casting the
     * stored value to boolean; a category number outside 0 to 3 gives false.
     */
    public static boolean loadNotificationClick(Context context, int type) {

        if (type == 0) {
            return (boolean) Pref.load(context, "pref_warning_unit_click");
        } else if (type == 1) {
            return (boolean) Pref.load(context, "pref_warning_data_click");
        } else if (type == 2) {
            return (boolean) Pref.load(context, "pref_warning_call_click");
        } else if (type == 3) {
            return (boolean) Pref.load(context, "pref_warning_message_click");
        }

        return false;
    }

    /**
     * Clears all four click flags, so every category can warn again the next time its usage is
     * inside a selected band.
     */
    public static void notiAllReset(Context context) {
        Pref.save(context, "pref_warning_unit_click", false);
        Pref.save(context, "pref_warning_data_click", false);
        Pref.save(context, "pref_warning_call_click", false);
        Pref.save(context, "pref_warning_message_click", false);
    }

    /**
     * Maps a theme number to its layout resource; any unknown number falls back to the black
     * layout.
     */
    public static int getNotificationTheme(int pTheme) {
        switch (pTheme) {
            case NOTIFICATION_THEME_BLACK:
                return R.layout.notification_theme_black;
            case NOTIFICATION_THEME_BLACK_80:
                return R.layout.notification_theme_black_80;
            case NOTIFICATION_THEME_BLACK_60:
                return R.layout.notification_theme_black_60;
            case NOTIFICATION_THEME_WHITE:
                return R.layout.notification_theme_white;
            case NOTIFICATION_THEME_WHITE_80:
                return R.layout.notification_theme_white_80;
            case NOTIFICATION_THEME_WHITE_60:
                return R.layout.notification_theme_white_60;
            case NOTIFICATION_THEME_OLD:
                return R.layout.notification_theme_old;
        }
        // The fallback calls this method again with NOTIFICATION_THEME_BLACK, which returns from
        // the switch at once.
        return NotificationService.getNotificationTheme(NotificationService.NOTIFICATION_THEME_BLACK);
    }

    /**
     * Maps a usage ratio to a graph state: 2 above 0.8, 1 above 0.4, otherwise 0.
     */
    public static int getStateFromPercent(float percent) {
        // The bounds are strict, so exactly 0.8 gives 1 and exactly 0.4 gives 0.
        if (percent > 0.8F) {
            return 2;
        }
        if (percent > 0.4F) {
            return 1;
        }

        return 0;
    }
}
