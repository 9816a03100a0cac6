/*
 * Applies the app's compact-menu AppCompat style to an activity; like Activity.setTheme in
 * general, it affects only views created after the call, so it belongs before setContentView.
 */
package kr.mirino.phoneusage.activity;

import android.app.Activity;

import kr.mirino.phoneusage.R;

public class Theme {

	public static void setTheme(Activity activity) {
		activity.setTheme(R.style.Theme_AppCompat_CompactMenu);
	}
}
