package kr.mirino.phoneusage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a link in whatever handles it: a web page in the browser, a market:// link in the store,
 * a pts:// link in the points app. Callers pass application and service contexts too, so the
 * intent always starts a new task.
 */
public class BrowserUtil {

	/**
	 * An empty link, or one that no installed app handles, opens nothing.
	 */
	public static void openBrowser(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			Cons.log("openBrowser no url");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Cons.log("openBrowser no app for " + url);
		}
	}
}
