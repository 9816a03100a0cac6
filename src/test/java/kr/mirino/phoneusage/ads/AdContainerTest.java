package kr.mirino.phoneusage.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyNativeAdView;
import com.google.android.gms.ads.AdView;
import com.telredex.app.pts.network.ServerList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import kr.mirino.phoneusage.Httpurls;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.activity.MainScreenTestBase;
import kr.mirino.phoneusage.activity.ThemeActivity;
import kr.mirino.phoneusage.datastore.CouponInformationActivity;

/** The bottom ad strip tries the networks in the server's order (mirino/mirino_ad) and refreshes on its delay. */
@RunWith(RobolectricTestRunner.class)
public class AdContainerTest extends MainScreenTestBase {

	private static AdContainer strip(Activity activity) {
		return (AdContainer) ((FrameLayout) activity.findViewById(R.id.ad_container)).getChildAt(0);
	}

	private static View shown(AdContainer strip) {
		return strip.getChildCount() == 1 ? strip.getChildAt(0) : null;
	}

	/** Lets every network that shows an ad report "no fill", as the SDKs do, until AdMob shows; returns the networks seen. */
	private static List<Class<?>> failUntilAdMob(final AdContainer strip) throws Exception {
		final List<Class<?>> seen = new ArrayList<>();
		waitFor(() -> {
			View ad = shown(strip);
			if (ad == null) {
				return false;
			}
			if (seen.isEmpty() || seen.get(seen.size() - 1) != ad.getClass()) {
				seen.add(ad.getClass());
			}
			if (ad instanceof CaulyNativeAdView) {
				strip.onFailedToReceiveNativeAd((CaulyNativeAdView) ad, 200, "no fill");
			} else if (ad instanceof CaulyAdView) {
				strip.onFailedToReceiveAd((CaulyAdView) ad, 200, "no fill");
			}
			return ad instanceof AdView;
		});
		return seen;
	}

	@Test
	public void mainScreenStripFollowsTheServerOrderAndRefreshesOnItsDelay() throws Exception {
		List<Class<?>> order = new ArrayList<>();
		for (String kind : ServerList.getServerText(Httpurls.base_url + "mirino/mirino_ad").trim().split(",")) {
			order.add(kind.equals("8") ? CaulyNativeAdView.class : kind.equals("6") ? CaulyAdView.class : kind.equals("0") ? AdView.class : null);
		}
		FragmentSupportActivity activity = mainScreen().get();
		AdContainer strip = strip(activity);

		List<Class<?>> seen = failUntilAdMob(strip);
		// the default order (8,6,7,1,9,0) would stop at Unicorn, which has no loader
		assertEquals(order, seen.subList(seen.size() - order.size(), seen.size()));
		assertEquals(View.VISIBLE, strip.getVisibility());

		// no delay over 10 s stored when the strip was made: the first network is asked again after 55 s
		ShadowLooper.idleMainLooper(54, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(shown(strip) instanceof AdView);
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(shown(strip) instanceof CaulyNativeAdView);
		assertEquals("Ad", ((TextView) shown(strip).findViewById(R.id.description)).getText().toString());
	}

	@Test
	public void storedDelayAboveTenSecondsSetsTheRefresh() throws Exception {
		Pref.save(context, "pref_str_ad_delay_time", "20");
		AdContainer strip = strip(Robolectric.buildActivity(ThemeActivity.class).setup().get());
		failUntilAdMob(strip);
		ShadowLooper.idleMainLooper(19, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(shown(strip) instanceof AdView);
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(shown(strip) instanceof CaulyNativeAdView);
	}

	@Test
	public void couponScreenShowsTheStrip() throws Exception {
		// (a screen with no loads of its own: the store's would go on into the next test)
		Intent coupon = new Intent().putExtra("goods_nm", "Coffee").putExtra("goods_validity", "2026-12-31")
				.putExtra("goods_code_num", "1234-5678-9012").putExtra("goods_des", "One coffee");
		final AdContainer strip = strip(Robolectric.buildActivity(CouponInformationActivity.class, coupon).setup().get());
		waitFor(() -> shown(strip) instanceof CaulyNativeAdView);
		assertEquals("Ad", ((TextView) shown(strip).findViewById(R.id.title)).getText().toString());
	}
}
