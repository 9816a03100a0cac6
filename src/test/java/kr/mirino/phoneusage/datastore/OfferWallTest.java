package kr.mirino.phoneusage.datastore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.service.AdNetworkReceiver;

/** Earning points on the offer wall: AdPopcorn and TNK offers from their proxies (the local server). */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest extends StoreTestBase {

	private ListView openOfferWall(DataStoreActivity store) throws Exception {
		click(store, R.id.layout_charge);
		ListView list = (ListView) shown(store).getView().findViewById(R.id.adpopcorn_list);
		// three AdPopcorn and two TNK offers
		waitFor(() -> list.getAdapter().getCount() == 5);
		return list;
	}

	/** The offered app arrives on the phone. */
	private void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(context.getPackageManager()).installPackage(info);
		// the system hands PACKAGE_ADDED to the receivers the manifest declares for it (the host's own
		// broadcast drops the package: data these filters name, so they are called as the system calls them)
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
		List<BroadcastReceiver> receivers = shadowOf((Application) context).getReceiversForIntent(added);
		assertTrue(receivers.stream().anyMatch(r -> r instanceof AdNetworkReceiver));
		for (BroadcastReceiver receiver : receivers) {
			receiver.onReceive(context, added);
		}
	}

	@Test
	public void listsAdPopcornThenTnkOffersOnThePhone() throws Exception {
		DataStoreActivity store = openStore();
		click(store, R.id.layout_charge);
		ListView list = (ListView) shown(store).getView().findViewById(R.id.adpopcorn_list);
		// the TNK half is asked with the phone's IMEI (the phone set-up gives it one)
		waitFor(() -> row(list, "Easy Bank") >= 0);
		assertTrue(row(list, "Sunny Weather") < row(list, "Easy Bank"));
	}

	@Test
	public void installOfferIsRewardedWhenTheAppIsAdded() throws Exception {
		long member = 5001;
		DataStoreActivity store = openStoreSignedIn(member);
		ListView list = openOfferWall(store);
		int offer = row(list, "Sunny Weather");
		list.performItemClick(null, offer, 0);
		idle();
		click(store, R.id.cancel);

		// joining records the pending offer and opens its market page
		waitFor(() -> "com.example.weather".equals(Pref.load(context, "pref_str_ad_pkg")));
		assertEquals("AP1001", Pref.load(context, "pref_str_ad_key"));
		assertEquals("market://details?id=com.example.weather", shadowOf(store).getNextStartedActivity().getDataString());
		TextView state = (TextView) store.findViewById(R.id.bpc_tv);

		install("com.example.weather");
		waitFor(() -> store.getString(R.string.ads_app_install_completed).equals(state.getText().toString()));
		assertEquals(300, member(member).getInt("point"));
		assertEquals(null, Pref.load(context, "pref_str_ad_pkg"));
	}

	@Test
	public void tnkOfferJoinedIsRewardedWhenTheAppIsAdded() throws Exception {
		long member = 5002;
		DataStoreActivity store = openStoreSignedIn(member);
		ListView list = openOfferWall(store);
		list.performItemClick(null, row(list, "Quick Memo"), 0);
		idle();
		click(store, R.id.cancel);

		waitFor(() -> "com.example.memo".equals(Pref.load(context, "pref_str_ad_pkg")));
		assertEquals("TNK", Pref.load(context, "pref_str_ad_type"));
		assertEquals("market://details?id=com.example.memo", shadowOf(store).getNextStartedActivity().getDataString());

		TextView state = (TextView) store.findViewById(R.id.price_info);

		install("com.example.memo");
		waitFor(() -> member(member).getInt("point") == 250);
		waitFor(() -> store.getString(R.string.tnk_success_download).equals(state.getText().toString()));
	}
}
