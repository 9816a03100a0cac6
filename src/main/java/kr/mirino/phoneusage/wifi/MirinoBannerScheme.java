package kr.mirino.phoneusage.wifi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import kr.mirino.phoneusage.BrowserUtil;
import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.activity.FaqActivity;
import kr.mirino.phoneusage.activity.ThemeActivity;
import kr.mirino.phoneusage.datastore.DataStoreActivity;

/**
 * Where a click on the main banner leads. A link of the app's own scheme opens one of its
 * screens:
 * mirino://datastore[?tabPosition=n], mirino://themeshop[?tabPosition=n], mirino://wifi,
 * mirino://faq?view=id. Any other link (web page, market://) opens outside the app.
 */
public class MirinoBannerScheme {

	private static final String SCHEME = "mirino";

	public void moveBannerPage(Activity activity, String clickUrl) {
		if (TextUtils.isEmpty(clickUrl)) {
			return;
		}
		Uri uri = Uri.parse(clickUrl.trim());
		if (!SCHEME.equalsIgnoreCase(uri.getScheme())) {
			BrowserUtil.openBrowser(activity, clickUrl);
			return;
		}

		String page = uri.getHost();
		Intent intent;
		if ("datastore".equals(page)) {
			intent = new Intent(activity, DataStoreActivity.class);
			intent.putExtra("tabPosition", getInt(uri, "tabPosition"));
		} else if ("themeshop".equals(page)) {
			intent = new Intent(activity, ThemeActivity.class);
			intent.putExtra("tabPosition", getInt(uri, "tabPosition"));
		} else if ("wifi".equals(page)) {
			intent = new Intent(activity, WifiNotiActivity.class);
		} else if ("faq".equals(page)) {
			// FaqActivity reads the entry id from the "view" parameter of a VIEW intent's data.
			intent = new Intent(Intent.ACTION_VIEW, uri, activity, FaqActivity.class);
		} else {
			Cons.log("banner page unknown " + clickUrl);
			return;
		}
		// Another screen of this app: the main screen must not take it as the user leaving.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		activity.startActivity(intent);
	}

	private static int getInt(Uri uri, String name) {
		try {
			return Integer.parseInt(uri.getQueryParameter(name));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
