package kr.mirino.phoneusage.lock;

import android.content.Context;
import android.content.pm.PackageManager;

import kr.mirino.phoneusage.Pref;

/**
 * Which app shows the charging lock screen when more than one installed app offers one. The
 * package that holds it is kept under Pref.KEY_STR_CHARGE_LOCK_PRIORITY.
 */
public class PriorityCheck {

	/**
	 * True when no app holds the lock screen, when this app holds it, or when the app that held
	 * it is no longer installed.
	 */
	public static boolean isPossibleMyPriorityFirst(Context context) {
		String holder = (String) Pref.load(context, Pref.KEY_STR_CHARGE_LOCK_PRIORITY);
		if (holder == null || holder.length() == 0 || holder.equals(context.getPackageName())) {
			return true;
		}
		try {
			context.getPackageManager().getPackageInfo(holder, 0);
			return false;
		} catch (PackageManager.NameNotFoundException e) {
			return true;
		}
	}
}
