package kr.mirino.phoneusage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

/**
 * Reports sent by e-mail from the user's mail app: the "send log" report with the device and
 * setup state, and the report of a shared Wi-Fi password that did not work.
 */
public class LogHelper {

	/**
	 * The report carries the app version, the device, and what the first-run import left in the
	 * preferences (its start and end times and the error StartActivity stores when it stalls).
	 */
	public static void send(Activity activity) {
		SharedPreferences p = Cons.getSharedPreferences(activity);
		StringBuilder b = new StringBuilder();
		b.append(getDeviceText(activity));
		b.append("start: ").append(p.getLong("start", -1)).append('\n');
		b.append("end: ").append(p.getLong("end", -1)).append('\n');
		b.append("err: ").append(p.getInt("err", 0)).append('\n');
		String problem = p.getString("err_start_problem", null);
		if (problem != null) {
			b.append("err_start_problem: ").append(problem).append('\n');
		}
		sendMail(activity, activity.getString(R.string.log_send_subject), b.toString());
	}

	/**
	 * state is how the password was known (for example connected, open, or needing a connection).
	 */
	public static void sendWifiPwdError(Activity activity, String state, String ssid, String password) {
		StringBuilder b = new StringBuilder();
		b.append("SSID: ").append(ssid).append('\n');
		b.append("password: ").append(password).append('\n');
		b.append("state: ").append(state).append('\n');
		b.append(getDeviceText(activity));
		sendMail(activity, activity.getString(R.string.log_send_wifi_subject), b.toString());
	}

	private static String getDeviceText(Activity activity) {
		StringBuilder b = new StringBuilder();
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			b.append("app: ").append(info.versionName).append(" (").append(info.versionCode).append(")\n");
		} catch (PackageManager.NameNotFoundException e) {
			b.append("app: ").append(activity.getPackageName()).append('\n');
		}
		b.append("device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
		b.append("android: ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(")\n");
		return b.toString();
	}

	/**
	 * The mail app opens over this screen, so the leave hint is not raised (the main screen
	 * would close on it).
	 */
	private static void sendMail(Activity activity, String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { activity.getString(R.string.log_send_address) });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		Intent chooser = Intent.createChooser(intent, subject);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		try {
			activity.startActivity(chooser);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, R.string.log_send_no_app, Toast.LENGTH_SHORT).show();
		}
	}
}
