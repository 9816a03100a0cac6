package kr.mirino.phoneusage.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrafficStats;

import kr.mirino.phoneusage.TestPhone;
import kr.mirino.phoneusage.DateUtil;
import kr.mirino.phoneusage.UsageManager;
import kr.mirino.phoneusage.callusage.CallUsageException;
import kr.mirino.phoneusage.callusage.CallUsageProvider;
import kr.mirino.phoneusage.datausage.DataUsageProvider;
import kr.mirino.phoneusage.msgusage.MessageUsageProvider;
import kr.mirino.phoneusage.planadapter.KT_LTE;

/** REQUEST_UPDATE reads the data counters and the phone's call, SMS and MMS logs into the app's providers. */
@RunWith(RobolectricTestRunner.class)
public class UsageCollectionTest {

	private static final long MB = 1024 * 1024;

	private Context context;

	@Before
	public void setUp() {
		context = TestPhone.setUp(new KT_LTE(KT_LTE.LTE620));
	}

	private void update() {
		new DataUpdateReceiver().onReceive(context, new Intent("demo.galmoori.datausage.action.REQUEST_UPDATE").putExtra("clear_cache", true));
	}

	private long sum(Uri uri, String column) {
		long month = DateUtil.getTime(context, Calendar.getInstance(), uri == DataUsageProvider.URI_DATA_MONTH || uri == CallUsageProvider.URI_CALL_MONTH || uri == MessageUsageProvider.URI_MSG_MONTH ? DateUtil.MONTH : DateUtil.DAY);
		Cursor c = context.getContentResolver().query(uri, null, "date = " + month, null, null);
		long total = 0;
		while (c.moveToNext()) {
			total += c.getLong(c.getColumnIndex(column));
		}
		c.close();
		return total;
	}

	@Test
	public void mobileDataCountersGoIntoMonthDayAndHourRows() {
		ShadowTrafficStats.setMobileRxBytes((int) (10 * MB));
		ShadowTrafficStats.setMobileTxBytes(0);
		ShadowTrafficStats.setTotalRxBytes((int) (10 * MB));
		ShadowTrafficStats.setTotalTxBytes(0);
		update();

		ShadowTrafficStats.setMobileRxBytes((int) (15 * MB));
		ShadowTrafficStats.setMobileTxBytes((int) (1 * MB));
		ShadowTrafficStats.setTotalRxBytes((int) (15 * MB));
		ShadowTrafficStats.setTotalTxBytes((int) (1 * MB));
		update();

		assertEquals(6 * MB, sum(DataUsageProvider.URI_DATA_MONTH, "mobile_rx") + sum(DataUsageProvider.URI_DATA_MONTH, "mobile_tx"));
		assertEquals(6 * MB, sum(DataUsageProvider.URI_DATA_DAY, "mobile_rx") + sum(DataUsageProvider.URI_DATA_DAY, "mobile_tx"));
		Cursor hours = context.getContentResolver().query(DataUsageProvider.URI_DATA_HOUR, null, null, null, null);
		assertTrue(hours.getCount() > 0);
		hours.close();
		UsageManager.clear(); // the receiver's own figures are cached for three seconds
		assertEquals(6 * MB, UsageManager.getInstance(context).getDataMonthUsage(null).used);
	}

	private void call(String number, int type, long secondsAgo, long duration) {
		ContentValues v = new ContentValues();
		v.put(CallLog.Calls.NUMBER, number);
		v.put(CallLog.Calls.TYPE, type);
		v.put(CallLog.Calls.DATE, TestPhone.earlierToday(secondsAgo * 1000));
		v.put(CallLog.Calls.DURATION, duration);
		context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
	}

	@Test
	public void callsAreCountedWithTheDiscountRulesApplied() {
		CallUsageException free = new CallUsageException();
		free.number = "114";
		free.discountRate = 100;
		free.type = CallUsageException.TYPE_OUTGOING_ONLY;
		free.insert(context);

		call("01011112222", CallLog.Calls.OUTGOING_TYPE, 300, 120);
		call("114", CallLog.Calls.OUTGOING_TYPE, 200, 60);
		call("01033334444", CallLog.Calls.INCOMING_TYPE, 100, 30);
		update();

		assertEquals(2, sum(CallUsageProvider.URI_CALL_MONTH, "send_count"));
		assertEquals(180, sum(CallUsageProvider.URI_CALL_MONTH, "send_duration"));
		assertEquals(30, sum(CallUsageProvider.URI_CALL_DAY, "receive_duration"));
		// outgoing only, and the free number is left out
		assertEquals(120, UsageManager.getInstance(context).getCallMonthUsage(null).used);

		update(); // the same logs are not counted twice
		assertEquals(180, sum(CallUsageProvider.URI_CALL_MONTH, "send_duration"));
	}

	@Test
	public void smsAndMmsAreCounted() {
		ContentValues sms = new ContentValues();
		sms.put("address", "01011112222");
		sms.put("type", 2);
		sms.put("body", "hello");
		sms.put("date", TestPhone.earlierToday(60000));
		context.getContentResolver().insert(Uri.parse("content://sms"), sms);
		sms.put("type", 1);
		sms.put("date", TestPhone.earlierToday(50000));
		context.getContentResolver().insert(Uri.parse("content://sms"), sms);

		ContentValues mms = new ContentValues();
		mms.put("msg_box", 2);
		mms.put("date", TestPhone.earlierToday(30000) / 1000);
		Uri row = context.getContentResolver().insert(Uri.parse("content://mms"), mms);
		String id = row.getLastPathSegment();
		ContentValues part = new ContentValues();
		part.put("mid", Long.valueOf(id));
		part.put("ct", "text/plain");
		part.put("text", "photo");
		context.getContentResolver().insert(Uri.parse("content://mms/part"), part);
		for (String[] a : new String[][] {{"insert-address-token", "137"}, {"01055556666", "151"}}) {
			ContentValues addr = new ContentValues();
			addr.put("address", a[0]);
			addr.put("type", Integer.valueOf(a[1]));
			addr.put("contact_id", 0);
			addr.put("charset", 106);
			context.getContentResolver().insert(Uri.parse("content://mms/" + id + "/addr"), addr);
		}

		update();

		assertEquals(1, sum(MessageUsageProvider.URI_MSG_MONTH, "send_count"));
		assertEquals(1, sum(MessageUsageProvider.URI_MSG_MONTH, "receive_count"));
		assertEquals(1, sum(MessageUsageProvider.URI_MSG_MONTH, "send_mms_count"));
		// outgoing only: one SMS and one MMS
		assertEquals(2, UsageManager.getInstance(context).getMessageMonthUsage(null).used);
	}
}
