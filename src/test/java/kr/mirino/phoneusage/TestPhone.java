package kr.mirino.phoneusage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Calendar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import kr.mirino.phoneusage.callusage.CallUsageExceptionUtil;
import kr.mirino.phoneusage.msgusage.MessageUsageException;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.service.DataUpdateReceiver;
import stubs.device.ContactsProvider;
import stubs.device.DeviceProvider;

/**
 * A new app process on a phone whose first-run import is over: the app's static caches cleared,
 * the phone's providers (stand-ins) registered, its IMEI set and, when one is given, the plan made current.
 */
public final class TestPhone {

	public static Context setUp(GeneticPlanAdapter plan) {
		Context context = RuntimeEnvironment.getApplication();
		PlanAdapter.mPlanAdapter = null;
		UsageManager.clear();
		Unit.clearGbSetting();
		CallUsageExceptionUtil.clearCache();
		MessageUsageException.clearCache();
		DataUpdateReceiver.init = null;
		DataUpdateReceiver.lastDataUpdated = null;
		DataUpdateReceiver.lastCallUpdated = null;
		DataUpdateReceiver.lastMsgUpdated = null;
		for (String authority : new String[] {"call_log", "sms", "mms"}) {
			Robolectric.buildContentProvider(DeviceProvider.class).create(authority);
		}
		Robolectric.buildContentProvider(ContactsProvider.class).create("com.android.contacts");
		shadowOf(context.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		if (plan != null) {
			plan.saveSetting(context);
			PlanAdapter.setNewAdapter(context, plan);
		}
		Cons.getSharedPreferences(context).edit().putLong("start", 1000).putLong("end", System.currentTimeMillis()).commit();
		return context;
	}

	/** A log time millisAgo before now, kept within today: just after midnight it would fall on the day before. */
	public static long earlierToday(long millisAgo) {
		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		return Math.max(System.currentTimeMillis() - millisAgo, midnight.getTimeInMillis());
	}
}
