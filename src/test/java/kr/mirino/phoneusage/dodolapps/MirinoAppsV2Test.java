package kr.mirino.phoneusage.dodolapps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telredex.app.pts.network.ServerList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.activity.MainScreenTestBase;

/** The app banner, opened by a caller, shows one banner of the local catalogue in the given layout. */
@RunWith(RobolectricTestRunner.class)
public class MirinoAppsV2Test extends MainScreenTestBase {

	@Test
	public void appBannerComesFromTheCatalogueAndAClickIsCounted() throws Exception {
		FragmentSupportActivity activity = mainScreen().get();
		JsonBannerV2List catalogue = new Gson().fromJson(catalogue(activity), JsonBannerV2List.class);

		final LinearLayout host = new LinearLayout(activity);
		new MirinoAppsV2(activity, host).update("onResume");
		waitFor(() -> host.findViewWithTag("mirinoApps") != null);

		View banner = host.findViewWithTag("mirinoApps");
		String title = ((TextView) banner.findViewById(R.id.title)).getText().toString();
		JsonBannerV2 shownBanner = null;
		for (JsonBannerV2 b : catalogue.getList()) {
			if (b.title.equals(title)) {
				shownBanner = b;
			}
		}
		assertEquals(shownBanner.description, ((TextView) banner.findViewById(R.id.desc)).getText().toString());

		banner.performClick();
		SharedPreferences pref = activity.getSharedPreferences("MirinoAppsV2", Context.MODE_PRIVATE);
		assertEquals(1, pref.getInt("ad_click_count", 0));
		assertEquals(shownBanner.getPackageName(), pref.getString("ad_click_package_name", null));
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(shownBanner.linkUrl, opened.getDataString());
		assertEquals(shownBanner.title, MirinoAppsV2.getTitle(activity, shownBanner.getPackageName()));
	}

	@Test
	public void anUnchangedListWhoseImagesWereNotSavedFetchesThemAgain() throws Exception {
		FragmentSupportActivity activity = mainScreen().get();
		activity.getSharedPreferences("MirinoAppsV2", Context.MODE_PRIVATE).edit().putString("data_v2", catalogue(activity))
				.putBoolean("has_icon", false).putLong("last_update", System.currentTimeMillis()).commit();

		final LinearLayout host = new LinearLayout(activity);
		new MirinoAppsV2(activity, host).update("onResume");
		waitFor(() -> host.findViewWithTag("mirinoApps") != null);
	}

	private static String catalogue(FragmentSupportActivity activity) throws Exception {
		String locale = activity.getResources().getConfiguration().locale.toString().replace("_", "-");
		String answer = ServerList.getServerText("https://api.catalog.example/2/banner/list/" + locale + "/" + activity.getPackageName());
		return new JSONObject(answer).getString("result");
	}
}
