package kr.mirino.phoneusage.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;

/** The ongoing usage notification that each data update posts. */
@RunWith(RobolectricTestRunner.class)
public class UsageNotificationTest extends ServiceTestBase {

	@Test
	public void aRequestedUpdatePostsTheUsageNotification() {
		mobileCounters(0);
		requestUpdate();
		mobileCounters(768);
		UsageManager.clear(); // its figures are cached for three seconds
		shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();

		context.sendBroadcast(new Intent(DataUpdateReceiver.ACTION_REQUEST_UPDATE));
		shadowOf(Looper.getMainLooper()).idle();

		Notification n = notifications().getNotification(ONGOING_ID);
		assertNotNull(n);
		assertEquals("mirino_phone_notifi", n.getChannelId());
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(R.layout.notification_theme_black, n.contentView.getLayoutId());
		View v = inflate(context, n);
		assertEquals("Data - 768 MB", text(v, R.id.noti_id_unit_all_1));
		// half the plan's 1.5 GB: the orange bar, half full
		assertEquals(View.VISIBLE, v.findViewById(R.id.noti_id_percent_1_img_orange_layout).getVisibility());
		assertEquals(50, ((ProgressBar) v.findViewById(R.id.noti_id_percent_1_img_orange)).getProgress());
		// and the widgets are told
		assertEquals("demo.galmoori.datausage.action.UPDATE_WIDGET", lastBroadcast().getAction());
	}

	private Intent lastBroadcast() {
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		return sent.get(sent.size() - 1);
	}
}
