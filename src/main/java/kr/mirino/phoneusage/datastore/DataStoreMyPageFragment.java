/*
 * Builds the data-store "my page" screen. It inflates the layout, marks the my-page tab as
 * selected and wires the tab, logout, history, coupon and event rows, then switches the view
 * between a logged-in and a logged-out layout. Login state always comes from the hosting
 * DataStoreActivity through isLogined, so the fragment must be attached to that activity or the
 * casts fail. checkAndRefreshUI runs at view creation, after a confirmed logout and from
 * loginFinished. Each action that needs a login instead simulates a click on button_cash_register
 * when the user is logged out.
 */
package kr.mirino.phoneusage.datastore;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.mirino.phoneusage.Httpurls;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.ui.fragment.BaseFragment;
import kr.mirino.phoneusage.datastore.request.RequestKaKaoRecommand;
import kr.mirino.phoneusage.datastore.util.StringUtils;

public class DataStoreMyPageFragment extends BaseFragment {

	private View mThisView;

	public DataStoreMyPageFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null root means the layout_* attributes of the XML root are not
		// resolved against any parent.
		mThisView = inflater.inflate(R.layout.fragment_mypage, null);
		mThisView.findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Back is handed to the activity's own back handling rather than popping a
				// fragment here.
				getActivity().onBackPressed();
			}
		});

		((TextView) mThisView.findViewById(R.id.text_title)).setText(R.string.text_mypage);
		((TextView) mThisView.findViewById(R.id.text_tab01)).setTextColor(Color.parseColor("#ffffff"));
		((RelativeLayout) mThisView.findViewById(R.id.layout_mypage_tab)).setBackgroundColor(Color.parseColor("#2b6db0"));
		((ImageView) mThisView.findViewById(R.id.image_tab01)).setBackgroundResource(R.drawable.icon_item_mypage);

		mThisView.findViewById(R.id.layout_charge).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				moveFragment(AdListFragment.class, null, false);
			}
		});
		mThisView.findViewById(R.id.layout_point_change).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				moveFragment(PointChangeFragment.class, null, false);
			}
		});

		// Marks this tab as selected so that selector drawables on the tab bar show my page as
		// current.
		mThisView.findViewById(R.id.layout_mypage_tab).setSelected(true);

		// Setting a listener also makes the view clickable, so taps on it are consumed here.
		mThisView.findViewById(R.id.btn_event_charge_result).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Intentionally does nothing
			}
		});

		mThisView.findViewById(R.id.layout_logout).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same guard appears in the history, coupon and event handlers: when logged
				// out, the tap is turned into a click on the register button and the requested
				// action does not run.
				if (!checkLogin()) {
					mThisView.findViewById(R.id.button_cash_register).performClick();
					return;
				}
				AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
				ab.setTitle(R.string.text_logout_title);
				ab.setMessage(R.string.text_mypage_logout_msg);
				// The dialog cannot be dismissed by back or an outside tap, so only the logout or
				// cancel button closes it.
				ab.setCancelable(false);
				ab.setPositiveButton(R.string.text_logout, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						((DataStoreActivity) getActivity()).logOut();
						// Redraws right after logOut so the screen switches to the logged-out
						// layout without recreating the fragment.
						checkAndRefreshUI();
					}
				});
				ab.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				ab.create().show();
			}
		});

		mThisView.findViewById(R.id.layout_usage_history).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!checkLogin()) {
					mThisView.findViewById(R.id.button_cash_register).performClick();
					return;
				}
				startFragment(DataStoreHistoryFragment.class, null);
			}
		});
		mThisView.findViewById(R.id.layout_coupon_change).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!checkLogin()) {
					mThisView.findViewById(R.id.button_cash_register).performClick();
					return;
				}
				startFragment(CouponStoreFragment.class, null);
			}
		});
		mThisView.findViewById(R.id.layout_event_area).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!checkLogin()) {
					mThisView.findViewById(R.id.button_cash_register).performClick();
					return;
				}
				// The inner browser fragment receives its target under the "url" key and its
				// header text under the "title" key.
				Bundle extras = new Bundle();
				extras.putString("url", "http://blog.example/event/000000000000");
				extras.putString("title", getString(R.string.datastore_event_title));
				startFragment(DataStoreInnerBrowserFragment.class, extras);
			}
		});

		checkAndRefreshUI();

		return mThisView;
	}

	@Override
	public void loginFinished() {
		// Refreshes this screen's login-dependent views before the base class handles the finished
		// login.
		checkAndRefreshUI();
		super.loginFinished();
	}

	/**
	 * Rebuilds every login-dependent view from the activity's current login state, so it can
	 * safely run again after any login or logout.
	 */
	public void checkAndRefreshUI() {
		// In the logged-in branch, the register button and profile block are hidden, the stored
		// referral text is shown, and the point balance is fetched over the network.
		if (((DataStoreActivity) getActivity()).isLogined()) {

			mThisView.findViewById(R.id.button_cash_register).setVisibility(View.GONE);
			mThisView.findViewById(R.id.layout_mypage_profile).setVisibility(View.GONE);

			((TextView) mThisView.findViewById(R.id.text_point_charge)).setText(R.string.text_point_expand);

			// The load returns null when nothing was saved, and then the existing text is left as
			// it is.
			String recoomand = (String) Pref.load(getActivity(), "pref_str_user_recoomand");
			if (recoomand != null)
				((TextView) mThisView.findViewById(R.id.txt_recoomand)).setText(recoomand);
			((TextView) mThisView.findViewById(R.id.btn_logout)).setText(R.string.text_logout);
			((ImageView) mThisView.findViewById(R.id.btn_rlogin)).setImageResource(R.drawable.mypage_login_ok);

			// The request result holds the point value at index 1. It is shown comma-formatted
			// with the unit and cached under pref_str_user_point for other screens.
			new RequestKaKaoRecommand(getActivity(), new RequestKaKaoRecommand.lRecommandId() {

				@Override
				public void onSuccess(String[] obj) {
					((TextView) mThisView.findViewById(R.id.txt_user_point)).setText(StringUtils.pointComma(obj[1]) + "도돌");
					Pref.save(getActivity(), "pref_str_user_point", obj[1].toString());
				}
			}).execute();
		} else {
			// In the logged-out branch, the terms and privacy listeners are set again on every
			// refresh, each replacing the previous one, and the point and referral texts are
			// cleared.
			mThisView.findViewById(R.id.button_cash_register).setVisibility(View.VISIBLE);
			mThisView.findViewById(R.id.layout_mypage_profile).setVisibility(View.VISIBLE);
			mThisView.findViewById(R.id.txt_terms_use).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					String url = Httpurls.base_url + "img/text/TermsUse.txt";
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					// Browser.EXTRA_APPLICATION_ID lets the browser reuse one window for links
					// opened by this app instead of opening a new one each time.
					intent.putExtra(Browser.EXTRA_APPLICATION_ID, getActivity().getPackageName());
					try {
						getActivity().startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// No applications can handle it.
						// Ignore
					}
				}
			});
			mThisView.findViewById(R.id.txt_user_info).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					String url = Httpurls.base_url + "img/text/PrivacyStatement.txt";
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.putExtra(Browser.EXTRA_APPLICATION_ID, getActivity().getPackageName());
					try {
						getActivity().startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// No applications can handle it.
						// Ignore
					}
				}
			});
			((ImageView) mThisView.findViewById(R.id.btn_rlogin)).setImageResource(R.drawable.mypage_login_no);
			((TextView) mThisView.findViewById(R.id.text_point_charge)).setText(R.string.text_point_charge);
			((TextView) mThisView.findViewById(R.id.txt_recoomand)).setText("");
			Pref.load(getActivity(), "pref_str_user_code");
			Pref.load(getActivity(), "pref_str_user_id");
			((TextView) mThisView.findViewById(R.id.txt_user_point)).setText("로그인이 필요합니다.");
			((TextView) mThisView.findViewById(R.id.btn_logout)).setText(R.string.text_login);
		}
	}

	/**
	 * Simply mirrors the activity's isLogined result.
	 */
	public boolean checkLogin() {
		if (((DataStoreActivity) getActivity()).isLogined()) {
			return true;
		} else {
			return false;
		}
	}
}
