package kr.mirino.phoneusage.datastore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;

import com.telredex.app.pts.network.ServerList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import kr.mirino.phoneusage.Httpurls;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;

/** Opening the store, Kakao sign-in, the event page, terms and inviting friends. */
@RunWith(RobolectricTestRunner.class)
public class DataStoreTest extends StoreTestBase {

	@Test
	public void firstVisitShowsTheTutorialOnce() {
		Pref.save(context, "pref_bool_data_store_first", true);
		DataStoreActivity store = openStore();
		ShadowActivity.IntentForResult tutorial = shadowOf(store).getNextStartedActivityForResult();
		assertEquals(DataStoreTutorialActivity.class.getName(), tutorial.intent.getComponent().getClassName());
		assertEquals(102, tutorial.requestCode);

		DataStoreTutorialActivity shown = Robolectric.buildActivity(DataStoreTutorialActivity.class, tutorial.intent).setup().get();
		shown.findViewById(R.id.btn_finish).performClick();
		assertTrue(shown.isFinishing());

		assertNull(shadowOf(openStore()).getNextStartedActivityForResult());
	}

	@Test
	public void tabsSwitchAndBackWalksTheFragmentStack() throws Exception {
		DataStoreActivity store = openStoreSignedIn(1001);
		assertTrue(shown(store) instanceof PointChangeFragment);
		click(store, R.id.layout_charge);
		assertTrue(shown(store) instanceof AdListFragment);
		// the offer wall's exchange tab (the id its code names by number)
		click(store, R.id.layout_point_change);
		assertTrue(shown(store) instanceof PointChangeFragment);
		click(store, R.id.layout_mypage_tab);
		assertTrue(shown(store) instanceof DataStoreMyPageFragment);

		// the history opens over my page; back returns to my page, which the next tab then replaces
		click(store, R.id.layout_usage_history);
		assertTrue(store.getSupportFragmentManager().getFragments().get(1) instanceof DataStoreHistoryFragment);
		store.onBackPressed();
		assertTrue(shown(store) instanceof DataStoreMyPageFragment);
		click(store, R.id.layout_charge);
		assertTrue(shown(store) instanceof AdListFragment);
		click(store, R.id.ad_list_layout);
		assertTrue(shown(store) instanceof DataStoreMyPageFragment);

		store.onBackPressed();
		assertTrue(store.isFinishing());
	}

	@Test
	public void kakaoSignInShowsCodeAndPointsAndLogOutClearsThem() throws Exception {
		kakaoAccount(1002, false);
		DataStoreActivity store = openStore();
		click(store, R.id.layout_mypage_tab);
		assertEquals("로그인이 필요합니다.", text(store.getWindow().getDecorView(), R.id.txt_user_point));

		click(store, R.id.button_cash_register);
		waitFor(() -> "20160002".equals(text(shown(store).getView(), R.id.txt_recoomand))
				&& "300도돌".equals(text(shown(store).getView(), R.id.txt_user_point)));
		assertEquals("1002", Pref.load(context, "pref_str_user_id"));
		assertEquals("300", Pref.load(context, "pref_str_user_point"));

		click(store, R.id.layout_logout);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(store.isLogined());
		assertEquals("", text(shown(store).getView(), R.id.txt_recoomand));
		assertEquals("로그인이 필요합니다.", text(shown(store).getView(), R.id.txt_user_point));
	}

	@Test
	public void loggedOutStoreActionsAskForKakaoSignIn() throws Exception {
		DataStoreActivity store = openStore();
		click(store, R.id.layout_charge);
		AdListFragment offers = (AdListFragment) shown(store);
		android.widget.ListView list = (android.widget.ListView) offers.getView().findViewById(R.id.adpopcorn_list);
		waitFor(() -> list.getAdapter().getCount() > 0);
		list.performItemClick(null, 0, 0);
		idle();
		assertNotNull(store.findViewById(R.id.btn_login_kakao));

		// the popup's terms link opens the terms text the server keeps
		click(store, R.id.login_terms);
		Intent terms = shadowOf(store).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, terms.getAction());
		assertEquals(Httpurls.base_url + "img/text/TermsUse.txt", terms.getDataString());
		assertTrue(ServerList.getServerText(terms.getDataString()).length() > 0);
	}

	@Test
	public void eventPageOpensAndBackStepsThroughItsPages() throws Exception {
		DataStoreActivity store = openStoreSignedIn(1001);
		click(store, R.id.layout_mypage_tab);
		click(store, R.id.layout_event_area);
		DataStoreInnerBrowserFragment event = (DataStoreInnerBrowserFragment) store.getSupportFragmentManager().getFragments().get(1);
		assertEquals(store.getString(R.string.datastore_event_title), text(event.getView(), R.id.Topbar_center_tv));
		WebView web = (WebView) event.getView().findViewById(R.id.webView);
		assertEquals("http://blog.example/event/000000000000", shadowOf(web).getLastLoadedUrl());

		// a link followed on the page (the web view's history: the event page, then the link's): Back returns to the
		// event page, then closes it
		shadowOf(web).pushEntryToHistory("http://blog.example/event/000000000000");
		shadowOf(web).pushEntryToHistory("http://blog.example/event/000000000001");
		store.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertTrue(event.isAdded());
		store.onBackPressed();
		idle();
		assertFalse(event.isAdded());
	}

	@Test
	public void inviteFriendsSharesTheInvitationThroughKakaoTalk() throws Exception {
		// a messenger on the phone that takes shared text
		ComponentName talk = new ComponentName("com.kakao.talk", "com.kakao.talk.ShareActivity");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(talk);
		IntentFilter sendText = new IntentFilter(Intent.ACTION_SEND);
		sendText.addDataType("text/plain");
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(talk, sendText);

		DataStoreActivity store = openStore();
		store.changeFragment(RecommandInputFragment.class, null, true);
		idle();
		click(store, R.id.btn_close);
		click(store, R.id.share_kakao_talk);

		Intent share = shadowOf(store).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("com.kakao.talk", share.getPackage());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://market.android.com/details?id=" + context.getPackageName()));

		// the message button fills in a text message
		click(store, R.id.share_facebook_message);
		assertEquals("smsto:", shadowOf(store).getNextStartedActivity().getDataString());
	}
}
