/*
 * Renders the widget for one id from the notification's own layout. updateWidget reads that id's
 * theme, content and content type from widget preferences, builds the views through getRemoteView,
 * attaches the shared click intent to bodyFrame, and pushes the result to the AppWidgetManager.
 */
package kr.mirino.phoneusage.appwidget;

import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.service.NotificationService;

public class UsageAppWidgetProvider extends MirinoAppWidgetProvider {
	public static void updateWidget(Context context, AppWidgetManager m, int appWidgetId) {
		SharedPreferences cSharedPreferences = Cons.getWidgetSharedPreferences(context);

		// Settings are keyed by widget id; id 42 reads "42_theme", "42_content" and
		// "42_content_type", with defaults of 0, "dcm" and "000".
		int themeNo = cSharedPreferences.getInt(appWidgetId + "_theme", 0);
		String content = cSharedPreferences.getString(appWidgetId + "_content", "dcm");
		String contentType = cSharedPreferences.getString(appWidgetId + "_content_type", "000");

		RemoteViews views = getRemoteView(context, themeNo, content, contentType);

		views.setOnClickPendingIntent(R.id.bodyFrame, getPendingIntent(context));

		m.updateAppWidget(appWidgetId, views);
	}

	public static RemoteViews getRemoteView(Context context, int widgetTheme, String content, String contentType) {
		// Reuses the notification's contentView as the widget layout, so the widget matches the
		// notification's rendering for the same theme and content.
		Notification notification = NotificationService.getNotification(context, widgetTheme, content, contentType, false, true);
		return notification.contentView;
	}

}
