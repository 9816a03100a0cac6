package kr.mirino.phoneusage.wifi;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.popup.CustomPopup;
import kr.mirino.phoneusage.wifi.fragment.WifiSearchFragment;
import kr.mirino.phoneusage.wifi.fragment.WifiZoneFragment;

/**
 * The Wi-Fi screen: a search tab (WifiSearchFragment, scan list and connect) and a zone tab
 * (WifiZoneFragment, shared hotspots on the map). Each fragment is added once and then shown or
 * hidden, so its scan receiver or map stays alive; mCurrentFragment is the one on screen, which
 * WifiController checks before touching the search UI.
 */
public class WifiNotiActivity extends FragmentActivity {

	private static final String TAG_SEARCH = "wifi_search";
	private static final String TAG_ZONE = "wifi_zone";

	/**
	 * Sent by WifiSharedService when the server knows the password of the network the phone is
	 * on: the SSID, and {idx, wifi_pwd} as the server gave them. The screen then offers popup 110.
	 */
	public static final String EXTRA_SHARED_SSID = "shared_wifi_ssid";
	public static final String EXTRA_SHARED_PASSWORD = "shared_wifi_password";

	public Fragment mCurrentFragment;

	private TextView mTabSearch;
	private TextView mTabZone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi_noti);

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mTabSearch = (TextView) findViewById(R.id.tab_wifi_search);
		mTabZone = (TextView) findViewById(R.id.tab_wifi_zone);

		mTabSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// a second tap on the open search tab scans again
				if (mCurrentFragment instanceof WifiSearchFragment) {
					((WifiSearchFragment) mCurrentFragment).refresh();
					return;
				}
				showFragment(TAG_SEARCH);
			}
		});
		mTabZone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment(TAG_ZONE);
			}
		});

		if (savedInstanceState == null) {
			showFragment(TAG_SEARCH);
		} else {
			// after re-creation the fragment manager has restored both; find the visible one
			FragmentManager fm = getSupportFragmentManager();
			Fragment zone = fm.findFragmentByTag(TAG_ZONE);
			showFragment(zone != null && !zone.isHidden() ? TAG_ZONE : TAG_SEARCH);
		}

		String sharedSsid = getIntent().getStringExtra(EXTRA_SHARED_SSID);
		if (savedInstanceState == null && sharedSsid != null) {
			CustomPopup customPopup = new CustomPopup();
			customPopup.setWifiConnectTitle(sharedSsid);
			customPopup.setWifiConnectPassword(getIntent().getStringArrayExtra(EXTRA_SHARED_PASSWORD));
			customPopup.showBottomPopup(this, CustomPopup.REQ_WIFI_CONNECT_CONFIRM_POPUP, 0);
		}
	}

	private void showFragment(String tag) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		Fragment target = fm.findFragmentByTag(tag);
		if (target == null) {
			target = TAG_ZONE.equals(tag) ? new WifiZoneFragment() : new WifiSearchFragment();
			transaction.add(R.id.wifi_fragment_container, target, tag);
		} else {
			transaction.show(target);
		}

		Fragment other = fm.findFragmentByTag(TAG_ZONE.equals(tag) ? TAG_SEARCH : TAG_ZONE);
		if (other != null) {
			transaction.hide(other);
		}
		transaction.commitAllowingStateLoss();

		mCurrentFragment = target;
		setTabSelected(mTabSearch, TAG_SEARCH.equals(tag));
		setTabSelected(mTabZone, TAG_ZONE.equals(tag));
	}

	private void setTabSelected(TextView tab, boolean selected) {
		tab.setSelected(selected);
		tab.setTextColor(selected ? Color.rgb(37, 101, 173) : Color.GRAY);
	}
}
