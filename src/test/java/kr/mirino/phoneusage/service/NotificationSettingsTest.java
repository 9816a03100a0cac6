package kr.mirino.phoneusage.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Notification;
import android.appwidget.AppWidgetHostView;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.planadapter.PlanAdapter;

/** The notification rows of the Settings screen: on/off, content and theme. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest extends ServiceTestBase {

	private static final int ROW_NOTIFICATION = R.string.settings_show_notification;
	private static final int ROW_CONTENT = R.string.notification_settings_title;
	private static final int ROW_THEME = R.string.notification_theme_title;

	private SharedPreferences planPrefs() {
		return PlanAdapter.getAdapter(context).getPlanSharedPreferences(context);
	}

	/** The notification previews in screen order (they are their own name spaces, so a tag search skips them). */
	private static List<AppWidgetHostView> previews(View v, List<AppWidgetHostView> found) {
		if (v instanceof AppWidgetHostView) {
			found.add((AppWidgetHostView) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				previews(((ViewGroup) v).getChildAt(i), found);
			}
		}
		return found;
	}

	@Test
	public void turningTheNotificationOffInSettingsCancelsIt() {
		useMobileData(100);
		assertNotNull(notifications().getNotification(ONGOING_ID));

		tapSettingsRow(ROW_NOTIFICATION);
		assertNull(notifications().getNotification(ONGOING_ID));

		requestUpdate(); // and later updates leave it off
		assertNull(notifications().getNotification(ONGOING_ID));
	}

	@Test
	public void tappingAThemePreviewChangesTheNotificationLayout() {
		useMobileData(768);
		View dialog = tapSettingsRow(ROW_THEME);

		List<AppWidgetHostView> previews = previews(dialog, new ArrayList<AppWidgetHostView>());
		assertEquals(7, previews.size());
		assertEquals("Data - 768 MB", text(previews.get(0), R.id.noti_id_unit_all_1));
		previews.get(6).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(6, planPrefs().getInt("notification_theme", 0));
		Notification n = notifications().getNotification(ONGOING_ID);
		assertEquals(R.layout.notification_theme_old, n.contentView.getLayoutId());
		assertEquals("768MB", text(inflate(context, n), R.id.used_data));
	}

	@Test
	public void choosingHowAnItemIsShownChangesTheNotification() {
		useMobileData(768);
		View dialog = tapSettingsRow(ROW_CONTENT);

		((Spinner) dialog.findViewWithTag("spinner_d")).setSelection(2); // percent used
		ShadowLooper.idleMainLooper();
		AppWidgetHostView preview = previews(dialog, new ArrayList<AppWidgetHostView>()).get(0);
		assertEquals("Data - 50 %", text(preview, R.id.noti_id_unit_all_1));
		dialog.findViewById(R.id.ok).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals("dcm", planPrefs().getString("notification_ticker_content", null));
		assertEquals("200", planPrefs().getString("notification_ticker_content_type", null));
		Notification n = notifications().getNotification(ONGOING_ID);
		assertEquals("Data - 50 %", text(inflate(context, n), R.id.noti_id_unit_all_1));
	}
}
