import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTrafficStats;

import stubs.device.ContactsProvider;
import stubs.device.DeviceProvider;
import stubs.server.LocalServer;

/**
 * The start (README): boots the app as Android would. The local server and the phone's call log, SMS
 * and MMS (the device stand-in, with a few rows) are up; the manifest's LAUNCHER activity starts with
 * the main looper running, and each activity the running one starts is started in turn. Then the
 * screen is drawn to a PNG (-Dstart.png, default target/start.png) and its texts are printed.
 * -Dstart.setup=true walks the first-run pages (next, then finish once the import is done);
 * -Dstart.press=name,name,... then taps views of the screen (a dialog first) named by id or text, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	private static final long MB = 1024 * 1024;
	private Application app;
	private static Activity screen;
	// the activities started so far, the running one on top
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

	@Test
	public void start() throws Exception {
		LocalServer.start();
		app = RuntimeEnvironment.getApplication();
		for (String authority : new String[] {"call_log", "sms", "mms"}) {
			Robolectric.buildContentProvider(DeviceProvider.class).create(authority);
		}
		Robolectric.buildContentProvider(ContactsProvider.class).create("com.android.contacts");
		deviceRows();

		Activity activity = follow(launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
		if (Boolean.getBoolean("start.setup")) {
			View next = find(activity.getWindow().getDecorView(), "button_next");
			String finish = app.getString(app.getResources().getIdentifier("start_finish", "string", app.getPackageName()));
			for (int i = 0; i < 60 && !finish.contentEquals(((TextView) next).getText()); i++) {
				if (next.isShown()) {
					next.performClick();
				}
				run(500);
			}
			next.performClick();
			// the phone goes on using mobile data while the app runs
			ShadowTrafficStats.setMobileRxBytes((int) (230 * MB));
			ShadowTrafficStats.setMobileTxBytes((int) (25 * MB));
			activity = follow(activity);
		}
		for (String name : System.getProperty("start.press", "").split(",")) {
			if (!name.isEmpty()) {
				Dialog dialog = ShadowDialog.getLatestDialog();
				View v = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), name) : null;
				tap(v != null ? v : find(activity.getWindow().getDecorView(), name));
				activity = follow(activity);
			}
		}
		run(2000);

		System.out.println("== " + activity.getClass().getName());
		texts(activity.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			texts(dialog.getWindow().getDecorView());
		}
		png(activity, dialog);
	}

	// what the phone holds: calls, messages, its data counters and its IMEI
	private void deviceRows() {
		long now = System.currentTimeMillis();
		Object[][] calls = { {"01012345678", CallLog.Calls.OUTGOING_TYPE, 2, 185}, {"0212345678", CallLog.Calls.INCOMING_TYPE, 5, 62},
				{"01098765432", CallLog.Calls.OUTGOING_TYPE, 26, 640}, {"114", CallLog.Calls.OUTGOING_TYPE, 50, 95} };
		for (Object[] c : calls) {
			ContentValues v = new ContentValues();
			v.put(CallLog.Calls.NUMBER, (String) c[0]);
			v.put(CallLog.Calls.TYPE, (Integer) c[1]);
			v.put(CallLog.Calls.DATE, now - (Integer) c[2] * 3600000L);
			v.put(CallLog.Calls.DURATION, (Integer) c[3]);
			app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
		}
		for (int i = 0; i < 6; i++) {
			ContentValues sms = new ContentValues();
			sms.put("address", "0101111222" + i);
			sms.put("type", i % 3 == 0 ? 1 : 2);
			sms.put("body", "message " + i);
			sms.put("date", now - i * 7 * 3600000L);
			app.getContentResolver().insert(Uri.parse("content://sms"), sms);
		}
		ContentValues mms = new ContentValues();
		mms.put("msg_box", 2);
		mms.put("date", now / 1000 - 3600);
		app.getContentResolver().insert(Uri.parse("content://mms"), mms);
		ShadowTrafficStats.setMobileRxBytes((int) (120 * MB));
		ShadowTrafficStats.setMobileTxBytes((int) (10 * MB));
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
	}

	private Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		if (!stack.isEmpty()) {
			stack.peek().pause();
		}
		stack.push(Robolectric.buildActivity(cls, intent).setup());
		screen = stack.peek().get();
		run(1500);
		return screen;
	}

	// the activity the running one started (one of the app's own), and so on, while the looper runs; back to the one
	// under it when it finishes
	private Activity follow(Activity activity) throws Exception {
		run(300);
		Intent next;
		while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
			if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
				activity = launch(next);
			}
		}
		// a finished activity gives the screen back to the one under it
		while (activity.isFinishing() && stack.size() > 1) {
			stack.pop();
			activity = stack.peek().get();
			if (!activity.isFinishing()) {
				screen = stack.peek().resume().get();
				run(1500);
			}
		}
		return activity;
	}

	// the main looper runs, with its clock, while worker threads do their part; the screen draws a frame each tick
	// (animations such as the drawer's move on in draw)
	private static void run(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (screen != null && screen.getWindow().getDecorView().getWidth() > 0) {
				View root = screen.getWindow().getDecorView();
				root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
			}
			Thread.sleep(100);
		}
	}

	// a shown view named by its id or by its text
	private View find(View v, String name) {
		if (!v.isShown()) {
			return null;
		}
		if (v.getId() > 0 && (v.getId() >>> 24) == 0x7f && name.equals(v.getResources().getResourceEntryName(v.getId()))
				|| v instanceof TextView && name.contentEquals(((TextView) v).getText())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	// a finger on the view: the nearest part that takes the tap (a view with a click listener, or a list row)
	private static void tap(View v) {
		for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
			if (v.hasOnClickListeners()) {
				v.performClick();
				return;
			}
		}
	}

	private static void texts(View v) {
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText().toString().replace('\n', ' '));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i));
			}
		}
	}

	private static void png(Activity activity, Dialog dialog) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		if (dialog != null && dialog.isShowing()) {
			View d = dialog.getWindow().getDecorView();
			canvas.drawColor(0x99000000);
			canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
			d.draw(canvas);
		}
		File file = new File(System.getProperty("start.png", "target/start.png"));
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screen: " + file.getAbsolutePath());
	}
}
