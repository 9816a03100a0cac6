package kr.mirino.phoneusage.datastore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;

/** Exchanging points for goods, the coupon box and the point history. */
@RunWith(RobolectricTestRunner.class)
public class StoreExchangeTest extends StoreTestBase {

	/** Opens the item's description popup (103) from the exchange tab's category page that lists it. */
	private void openItem(DataStoreActivity store, String goodsName) throws Exception {
		ListView[] found = new ListView[1];
		waitFor(() -> {
			for (ListView list : lists(shown(store).getView())) {
				if (list.getAdapter() != null && row(list, goodsName) >= 0) {
					found[0] = list;
					return true;
				}
			}
			return false;
		});
		found[0].performItemClick(null, row(found[0], goodsName), 0);
		idle();
	}

	@Test
	public void phoneGiftIsExchangedForPoints() throws Exception {
		DataStoreActivity store = openStoreSignedIn(1001);
		int before = member(1001).getInt("point");
		openItem(store, "KT data gift 100MB");
		// the description comes from the fixed address the popup names
		waitFor(() -> text(store.getWindow().getDecorView(), R.id.txt_item_information).startsWith("100MB of data is sent"));
		// found on the first tab (all items): without a number it is asked for
		click(store, R.id.btn_exchange_item);
		assertEquals(context.getString(R.string.toast_str_input_phone_number), ShadowToast.getTextOfLatestToast());
		((EditText) store.findViewById(R.id.edt_pay_method_phone_number)).setText("010-1234-5678");
		click(store, R.id.btn_exchange_item);
		click(store, R.id.btn_exchange_item);

		waitFor(() -> String.valueOf(before - 1500).equals(Pref.load(context, "pref_str_user_point")));
		assertEquals(before - 1500, member(1001).getInt("point"));
	}

	@Test
	public void voucherCodeIsShownWithItsValidityAndTheKeptBalanceDrops() throws Exception {
		DataStoreActivity store = openStoreSignedIn(1004);
		openItem(store, "Cultureland gift voucher 5,000 won");
		click(store, R.id.btn_exchange_item);
		click(store, R.id.btn_exchange_item);

		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(store).getNextStartedActivity()) != null);
		assertEquals(CouponInformationActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals(2000, member(1004).getInt("point"));
		assertEquals("2000", Pref.load(context, "pref_str_user_point"));

		CouponInformationActivity coupon = Robolectric.buildActivity(CouponInformationActivity.class, started[0]).setup().get();
		assertTrue(text(coupon.getWindow().getDecorView(), R.id.txtItemCode).matches("\\d{4}-\\d{4}-\\d{4}"));
		assertTrue(text(coupon.getWindow().getDecorView(), R.id.txtItemValidity).matches("\\d{4}-\\d{2}-\\d{2}"));
		assertEquals("Cultureland gift voucher 5,000 won", text(coupon.getWindow().getDecorView(), R.id.txtItemName));

		// the 6,000 coupon is now too dear: the not-enough-points popup, no confirm
		openItem(store, "SK telecom data coupon 500MB");
		click(store, R.id.btn_exchange_item);
		assertNotNull(store.findViewById(R.id.btn_get_point));
	}

	@Test
	public void tooFewPointsOffersTheOfferWall() throws Exception {
		DataStoreActivity store = openStoreSignedIn(1002);
		openItem(store, "SK telecom data coupon 500MB");
		click(store, R.id.btn_exchange_item);
		click(store, R.id.btn_get_point);
		assertTrue(shown(store) instanceof AdListFragment);
		assertEquals(300, member(1002).getInt("point"));
	}

	@Test
	public void balanceNotFetchedYetSpendsNothing() throws Exception {
		// signed in before, the balance not fetched (the request after sign-in has not come back)
		Pref.save(context, "pref_str_user_id", "1001");
		DataStoreActivity store = openStore();
		openItem(store, "SK telecom data coupon 100MB");
		click(store, R.id.btn_exchange_item);
		assertNotNull(store.findViewById(R.id.btn_get_point));
	}

	@Test
	public void couponBoxListsTheMembersCoupons() throws Exception {
		DataStoreActivity store = openStoreSignedIn(1001);
		click(store, R.id.layout_mypage_tab);
		click(store, R.id.layout_coupon_change);
		CouponStoreFragment box = (CouponStoreFragment) store.getSupportFragmentManager().getFragments().get(1);
		ExpandableListView list = (ExpandableListView) box.getView().findViewById(R.id.list);
		waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() >= 2);

		ExpandableListAdapter coupons = list.getExpandableListAdapter();
		assertEquals("Cultureland gift voucher 5,000 won", text(coupons.getGroupView(0, false, null, list), R.id.txtCouponName));
		assertEquals("4821-0937-5516", text(coupons.getGroupView(0, true, null, list), R.id.txtCouponDetailPinNumber));
		// a gift sent by MMS has no PIN
		assertEquals("상품 발송 전", text(coupons.getGroupView(1, true, null, list), R.id.txtCouponDetailPinNumber));
	}

	@Test
	public void historyShowsThirteenMonthsOfEarnedAndSpentPoints() throws Exception {
		DataStoreActivity store = openStoreSignedIn(1003);
		click(store, R.id.layout_mypage_tab);
		click(store, R.id.layout_usage_history);
		DataStoreHistoryFragment history = (DataStoreHistoryFragment) store.getSupportFragmentManager().getFragments().get(1);
		ExpandableListView list = (ExpandableListView) history.getView().findViewById(R.id.history_elv);
		// member 1003 earned points in every one of the 13 months
		waitFor(() -> list.getExpandableListAdapter() != null);
		ExpandableListAdapter earned = list.getExpandableListAdapter();
		assertEquals(13, earned.getGroupCount());
		for (int month = 0; month < 13; month++) {
			assertEquals("Daily check-in", text(earned.getChildView(month, 0, true, null, list), R.id.txt_child_name));
		}

		waitFor(() -> history.getView().findViewById(R.id.add_btn).isEnabled());
		history.getView().findViewById(R.id.add_btn).performClick();
		waitFor(() -> list.getExpandableListAdapter() != earned);
		ExpandableListAdapter spent = list.getExpandableListAdapter();
		assertEquals(13, spent.getGroupCount());
		// nothing spent: each month has one empty row
		assertEquals(android.view.View.GONE, spent.getChildView(12, 0, true, null, list).findViewById(R.id.layout_history_cell).getVisibility());
	}
}
