/*
 * Renders the widget variant whose theme numbers run from 101 to 105. updateWidget loads the
 * per-id settings and calls getRemoteView, which asks NotificationService for the content items,
 * picks a layout by theme, and fills three text fields. It then sets the click intent on the frame
 * view and updates the widget.
 */
package kr.mirino.phoneusage.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.service.NotificationItem;
import kr.mirino.phoneusage.service.NotificationService;

public class UsageAppWidgetProvider11 extends MirinoAppWidgetProvider {
	public static void updateWidget(Context context, AppWidgetManager m, int appWidgetId) {
		SharedPreferences cSharedPreferences = Cons.getWidgetSharedPreferences(context);

		int themeNo = cSharedPreferences.getInt(appWidgetId + "_theme", 0);
		String content = cSharedPreferences.getString(appWidgetId + "_content", "dcm");
		String contentType = cSharedPreferences.getString(appWidgetId + "_content_type", "000");

		RemoteViews views = getRemoteView(context, themeNo, content, contentType);

		views.setOnClickPendingIntent(R.id.frame, getPendingIntent(context));

		m.updateAppWidget(appWidgetId, views);
	}

	public static RemoteViews getRemoteView(Context context, int widgetTheme, String content, String contentType) {
		// Four slots are passed in for getNotificationContent to fill, but only the first three
		// are displayed.
		NotificationItem[] notificationItems = new NotificationItem[4];

		NotificationService.getNotificationContent(context, content, contentType, notificationItems);

		final int layoutRes;

		// Theme 102, theme 0 (the stored default) and any unlisted number all fall to
		// appwidget_component1_2.
		switch (widgetTheme) {
			case 101:
				layoutRes = R.layout.appwidget_component1_1;
				break;
			case 103:
				layoutRes = R.layout.appwidget_component1_3;
				break;
			case 104:
				layoutRes = R.layout.appwidget_component1_4;
				break;
			case 105:
				layoutRes = R.layout.appwidget_component1_5;
				break;
			default:
				layoutRes = R.layout.appwidget_component1_2;
				break;
		}

		RemoteViews views = new RemoteViews(context.getPackageName(), layoutRes);

		// 문자열
		String tx1 = notificationItems.length > 0 ? notificationItems[0] == null ? "" : notificationItems[0].value : "";
		String tx2 = notificationItems.length > 1 ? notificationItems[1] == null ? "" : notificationItems[1].value : "";
		String tx3 = notificationItems.length > 2 ? notificationItems[2] == null ? "" : notificationItems[2].value : "";

		// An empty slot shows as "", so a missing item blanks its field instead of failing. The
		// length checks above always pass because the array has four slots.
		views.setTextViewText(R.id.tx1, tx1);
		views.setTextViewText(R.id.tx2, tx2);
		views.setTextViewText(R.id.tx3, tx3);

		return views;
	}
}
