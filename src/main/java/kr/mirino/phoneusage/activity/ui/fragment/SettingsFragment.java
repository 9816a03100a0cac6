/*
 * Builds the settings screen in code: onCreateView wraps a vertical LinearLayout in a ScrollView,
 * and setupMenu fills it with category headers and rows. Every row carries the resource ID of its
 * title as its tag, and the single onClick switches on that ID to open a dialog, start an
 * activity, or flip a stored preference. Each toggle calls setupMenu again, which clears and
 * rebuilds the whole list so the check icons show the stored values. Each rebuild also starts or
 * stops ScreenLockService to match the charge-locker preference. mInflater and mainLayout are set
 * in onCreateView, so setupMenu and the row helpers need that to have run first.
 */
package kr.mirino.phoneusage.activity.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennera.sdk.R;

import java.util.Hashtable;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.LogHelper;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.Unit;
import kr.mirino.phoneusage.activity.FaqActivity;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.AdjustPhonePlanDialogFragment;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.AdjustUsageDialogFragment;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.MirinoWarningDialogFragment;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.ExceptionDialogFragment;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.ExceptiondataUsageDialogFragment;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.LocaleDialogFragment;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.NotificationContentFragment;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.NotificationThemeFragment;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.PreferedLanguageDialogFragment;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.TranslationDialogFragment;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.UpdateInfoDialogFragment;
import kr.mirino.phoneusage.agreement.AgreementBrowserActivity;
import kr.mirino.phoneusage.agreement.AgreementPref;
import kr.mirino.phoneusage.lock.PriorityCheck;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.service.NotificationService;
import kr.mirino.phoneusage.service.ScreenLockService;

public class SettingsFragment extends Fragment implements View.OnClickListener{
	/**
	 * Kept from onCreateView so the row helpers can still inflate rows when onClick rebuilds the
	 * menu later.
	 */
	private LayoutInflater mInflater;
	private LinearLayout mainLayout;
	private SharedPreferences mPref;

	/**
	 * Negative tag for the preferred-language row, so onClick can tell it apart from the string
	 * resource IDs used as tags; addDialogButton also checks it to set a literal label instead of
	 * loading a resource.
	 */
	public static final int RESID_PREFERED_LANGUAGE = -23;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mInflater = inflater;

		mainLayout = new LinearLayout(getActivity());
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		// Holds the "notification" and "gb_unit" flags; the charge-locker flag is read and written
		// through Pref instead.
		mPref = Cons.getSharedPreferences(getActivity());
		setupMenu();

		ScrollView sv = new ScrollView(getActivity());
		sv.addView(mainLayout);

		return sv;
	}

	/**
	 * Safe to call repeatedly: it removes every child first, then re-adds rows in the order they
	 * appear on screen.
	 */
	public void setupMenu() {
		mainLayout.removeAllViews();
		int index = 0;

		addCategory(R.string.settings_category_lock);

		// Only the row depends on this check; the service start and stop below run on every
		// rebuild regardless.
		if (PriorityCheck.isPossibleMyPriorityFirst(getActivity())) {
			addCheckButton(R.string.settings_charge_lock, (Boolean) Pref.load(getActivity(), "pref_key_bool_use_charge_locker"));
		}

		// Ties the service to the stored flag on each rebuild, so the charge-lock toggle in
		// onClick takes effect through its call to setupMenu.
		if ((Boolean) Pref.load(getActivity(), "pref_key_bool_use_charge_locker") == false) {
			getActivity().stopService(new Intent(getActivity(), ScreenLockService.class));
		} else {
			getActivity().startService(new Intent(getActivity(), ScreenLockService.class));
		}


		addCategory(R.string.settings_category_info);

		// 로그보내기
		addDialogButton(R.string.send_log);
		// 버전 업데이트 내용
 		addDialogButton(R.string.settings_whats_new);

 		// The description is read once per rebuild, so it updates only when setupMenu runs again.
 		addDialogButtonWithDescription(R.string.translation_title, TranslationDialogFragment.getDescription(getActivity()));

		// FAQ
		if (Cons.isKorean(getActivity())) {
			addDialogButton(R.string.settings_faq);
			addDialogButton(R.string.settings_homepage);
		}

		addDialogButton(R.string.settings_terms);
		addDialogButton(R.string.settings_privacy_policy);

		// The location-terms row appears only while AgreementPref reports that GPS agreement is
		// needed.
		if (AgreementPref.isNeedToAgreeGPS(getContext())) {
			addDialogButton(R.string.settings_location_terms);
		}


		// The first row here uses RESID_PREFERED_LANGUAGE instead of a string resource.
		addCategory(R.string.settings_category_notification);

		// Preferred language 설정
		addDialogButton(RESID_PREFERED_LANGUAGE);

		// 알림 표시 여부
		addCheckButton(R.string.settings_show_notification, mPref.getBoolean("notification", true));

		// 알림 데이터 선택
		addDialogButton(R.string.notification_settings_title);
		// 알림 테마 선택
		addDialogButton(R.string.notification_theme_title);
		// usage warnings
		addDialogButton(R.string.settings_usage_warnings);

		// gb 단위 변경
		addCheckButton(R.string.settings_gb_unit, mPref.getBoolean("gb_unit", false));

		addCategory(R.string.settings_category_exceptions);

		// 예외처리 설정
		addDialogButton(R.string.settings_data_exceptions);
		// call and message exceptions
		addDialogButton(R.string.settings_call_exceptions);
		addDialogButton(R.string.settings_message_exceptions);

		addCategory(R.string.settings_category_plan);

		addDialogButton(R.string.settings_select_plan);
		addDialogButton(R.string.settings_adjust_plan);

		String defaultNotiText = PlanAdapter.getAdapter(getActivity()).mTickerContentDefault;
		String noti = PlanAdapter.getAdapter(getActivity()).getPlanSharedPreferences(getActivity()).getString("notification_ticker_content", defaultNotiText);
		noti.substring(0, 1);

		addDialogButton(R.string.adjust_data_usage);
		// call and message usage adjustment
		addDialogButton(R.string.adjust_call_usage);
		addDialogButton(R.string.adjust_message_usage);

		// The Wibro adjustment row, which onClick maps to AdjustUsageDialogFragment(3), is shown
		// only when "wibro" is true.
		boolean isWibro = Cons.getSharedPreferences(getActivity()).getBoolean("wibro", false);
		if (isWibro) {
			addDialogButton(R.string.settings_adjust_wibro);
		}
		
        // Button is a subclass of TextView, so this test skips the category headers and the plain
        // button rows alike; only the FrameLayout rows from addDialogButtonWithDescription are
        // marked focusable here.
        while (index < mainLayout.getChildCount()) {
            if (mainLayout.getChildAt(index) instanceof TextView == false) {
                mainLayout.getChildAt(index).setFocusable(true);
            }
            index++;
        }
	}

	/**
	 * Inflates a row with a clickable title and a description line below it; the click tag and
	 * listener go on the title Button, not on the FrameLayout.
	 */
	private void addDialogButtonWithDescription(int resTitle, String description) {
		FrameLayout fl = (FrameLayout) mInflater.inflate(R.layout.settings_row_description, null);
		Button title = (Button) fl.findViewById(R.id.title);
		title.setTextColor(getResources().getColorStateList(R.color.settings_row_text));

		Drawable dr = getActivity().getResources().getDrawable(R.drawable.settings_row_arrow);
		// Multiplying before dividing keeps integer precision: a 48x48 arrow is drawn at 32x32
		// (48*2/3).
		dr.setBounds(0, 0, dr.getIntrinsicWidth()*2/3, dr.getIntrinsicHeight()*2/3);
		title.setCompoundDrawables(null, null, dr, null);

		title.setTag(resTitle);
		title.setOnClickListener(this);
		title.setText(resTitle);

		TextView description_textview = (TextView) fl.findViewById(R.id.description);
		description_textview.setText(description);

		mainLayout.addView(fl);
	}


	// 각 항목의 태그에는 제목 문자열 리소스 ID가 들어 있다
	@Override
	public void onClick(View arg0) {
		// Every view that uses this listener gets an Integer tag from the add helpers; header tags
		// match no case and fall to default.
		int resid = (Integer) arg0.getTag();
		switch (resid) {
			case R.string.settings_message_exceptions:
				// The boolean picks the list: false for message exceptions, true for call
				// exceptions.
				FragmentSupportActivity.showDialog(SettingsFragment.this, new ExceptionDialogFragment(false));
				break;
			case R.string.settings_call_exceptions:
				FragmentSupportActivity.showDialog(SettingsFragment.this, new ExceptionDialogFragment(true));
				break;
			case R.string.settings_data_exceptions:
				FragmentSupportActivity.showDialog(SettingsFragment.this, new ExceptiondataUsageDialogFragment(0));
				break;
			case R.string.adjust_data_usage:
				// The int picks the usage kind, matching the rows: 0 data, 1 call, 2 message, 3
				// Wibro.
				FragmentSupportActivity.showDialog(SettingsFragment.this, new AdjustUsageDialogFragment(0));
				break;
			case R.string.adjust_call_usage:
				FragmentSupportActivity.showDialog(SettingsFragment.this, new AdjustUsageDialogFragment(1));
				break;
			case R.string.adjust_message_usage:
				FragmentSupportActivity.showDialog(SettingsFragment.this, new AdjustUsageDialogFragment(2));
				break;
			case R.string.settings_adjust_wibro:
				FragmentSupportActivity.showDialog(SettingsFragment.this, new AdjustUsageDialogFragment(3));
				break;
			case R.string.settings_adjust_plan:
				FragmentSupportActivity.showDialog(SettingsFragment.this, new AdjustPhonePlanDialogFragment());
				break;
			case R.string.settings_usage_warnings:
				FragmentSupportActivity.showDialog(SettingsFragment.this, new MirinoWarningDialogFragment());
				break;
			case R.string.settings_select_plan:
				// Opens plan selection with an empty Hashtable and a null second argument.
				FragmentSupportActivity.showDialog(SettingsFragment.this, new LocaleDialogFragment(new Hashtable<String, String>(), null));
				break;
			case R.string.settings_gb_unit:
				// commit writes synchronously, so the flipped value is stored before
				// Unit.clearGbSetting, the rebuild and the update broadcast run.
				boolean b = mPref.getBoolean("gb_unit", false);
				SharedPreferences.Editor e = mPref.edit();
				e.putBoolean("gb_unit", !b);
				e.commit();
				Unit.clearGbSetting();
					setupMenu();
				getActivity().sendBroadcast(new Intent("demo.galmoori.datausage.action.REQUEST_UPDATE"));
				break;
			case R.string.settings_charge_lock:
				// The flipped flag both redraws the check icon and, through setupMenu, starts or
				// stops ScreenLockService.
				boolean b4 = (Boolean) Pref.load(getActivity(), "pref_key_bool_use_charge_locker");
				Pref.save(getActivity(), "pref_key_bool_use_charge_locker", !b4);
				setupMenu();
				break;
			case R.string.send_log:
				LogHelper.send(getActivity());
				break;
			case R.string.settings_wifi_share:
				boolean is = (Boolean) Pref.load(getActivity(), "pref_wifi_used");
				Pref.save(getActivity(), "pref_wifi_used", !is);
				setupMenu();
				break;
			// Each case that leaves for another activity first calls disableuserLeaveHint, which
			// needs the host to be a FragmentSupportActivity, or the cast throws
			// ClassCastException.
			case R.string.settings_homepage:
				((FragmentSupportActivity)getActivity()).disableuserLeaveHint();
				Uri browserUri = Uri.parse("http://me2.do/5I2BIliR");
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, browserUri);
				getActivity().startActivity(browserIntent);
				break;
			case R.string.settings_faq:
				((FragmentSupportActivity)getActivity()).disableuserLeaveHint();
				Intent intent = new Intent(getActivity(), FaqActivity.class);
				// setFlags replaces any flags already on the intent rather than adding to them.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				getActivity().startActivity(intent);
				break;
			case R.string.settings_whats_new:
				FragmentSupportActivity.showDialog(SettingsFragment.this, new UpdateInfoDialogFragment());
				break;
			case R.string.translation_title:
				FragmentSupportActivity.showDialog(SettingsFragment.this, new TranslationDialogFragment(0));
				break;
			case R.string.settings_terms:
				// Reuses the intent variable declared in the FAQ case, since every case shares one
				// switch scope; the "type" extra is 1 for terms, 2 for privacy policy and 3 for
				// location terms.
				intent = new Intent(getContext(), AgreementBrowserActivity.class);
				intent.putExtra("type", 1);
				((FragmentSupportActivity)getActivity()).disableuserLeaveHint();
				startActivity(intent);
				break;
			case R.string.settings_privacy_policy:
				intent = new Intent(getContext(), AgreementBrowserActivity.class);
				intent.putExtra("type", 2);
				((FragmentSupportActivity)getActivity()).disableuserLeaveHint();
				startActivity(intent);
				break;
			case R.string.settings_location_terms:
				intent = new Intent(getContext(), AgreementBrowserActivity.class);
				intent.putExtra("type", 3);
				((FragmentSupportActivity)getActivity()).disableuserLeaveHint();
				startActivity(intent);
				break;
			// Matches the sentinel tag from the preferred-language row.
			case RESID_PREFERED_LANGUAGE:
				FragmentSupportActivity.showDialog(SettingsFragment.this, new PreferedLanguageDialogFragment());
				break;
			case R.string.settings_refresh:
				setupMenu();
				break;

			case R.string.settings_show_notification:
				// isOn holds the value before the flip: turning it off cancels the shown
				// notification, and turning it on sends the update broadcast so the notification
				// is drawn again.
				boolean isOn = mPref.getBoolean("notification", true);
				SharedPreferences.Editor editor = mPref.edit();
				editor.putBoolean("notification", !isOn);
				editor.commit();
				setupMenu();
				if (isOn){
					NotificationService.cancelNotification(getActivity());
				}else{
					getActivity().sendBroadcast(new Intent("demo.galmoori.datausage.action.REQUEST_UPDATE"));
				}
				break;

			case R.string.settings_call_overlay:
				SharedPreferences.Editor overlayEditor = mPref.edit();
				boolean overlay = mPref.getBoolean("call_overlay", true);
				overlayEditor.putBoolean("call_overlay", !overlay);
				overlayEditor.commit();
				setupMenu();
				break;

			case R.string.notification_settings_title:
				FragmentSupportActivity.showDialog(SettingsFragment.this, new NotificationContentFragment());
				break;

			case R.string.notification_theme_title:
				// The theme dialog opens only when no theme name is stored or it is "base"; any
				// other name shows a short toast instead.
				String notification_past = (String) Pref.load(getActivity(), "pref_str_apply_theme_name");
				if(notification_past != null && !"base".equals(notification_past)){
					Toast toas = Toast.makeText(getActivity(), "알림테마 설정은 기본 테마에서만 설정이 가능합니다",
							Toast.LENGTH_SHORT);
					toas.show();
				}else {
					FragmentSupportActivity.showDialog(SettingsFragment.this, new NotificationThemeFragment());
				}

				break;
			default:
				break;
		}
	}


	/**
	 * Headers get the listener and a tag too, but no case in onClick matches their IDs, so
	 * clicking one does nothing.
	 */
	private void addCategory(int resTitle) {
		TextView category = (TextView) mInflater.inflate(R.layout.settings_category, null);
		category.setOnClickListener(this);
		category.setTag(resTitle);
		category.setText(resTitle);
		mainLayout.addView(category);
	}

	/**
	 * Same layout as the description row, but with a check icon whose state comes from isChecked.
	 */
	private void addCheckButtonWithDescription(int resTitle, String description, boolean isChecked) {
		FrameLayout fl = (FrameLayout) mInflater.inflate(R.layout.settings_row_description, null);
		Button title = (Button) fl.findViewById(R.id.title);
		title.setTextColor(getResources().getColorStateList(R.color.settings_row_text));
		title.setTag(resTitle);
		title.setOnClickListener(this);
		if (isChecked) {
			Drawable dr = getActivity().getResources().getDrawable(R.drawable.settings_check_on);
			// Check icons are shrunk to 4/5: a 50x50 icon becomes 40x40.
			dr.setBounds(0, 0, dr.getIntrinsicWidth()*4/5, dr.getIntrinsicHeight()*4/5);
			title.setCompoundDrawables(null, null, dr, null);
		}else {
			Drawable dr = getActivity().getResources().getDrawable(R.drawable.settings_check_off);
			dr.setBounds(0, 0, dr.getIntrinsicWidth()*4/5, dr.getIntrinsicHeight()*4/5);
			title.setCompoundDrawables(null, null, dr, null);
		}
		title.setText(resTitle);

		TextView description_textview = (TextView) fl.findViewById(R.id.description);
		description_textview.setText(description);

		mainLayout.addView(fl);
	}

	/**
	 * A single-Button row whose on or off icon reflects isChecked at build time; it changes only
	 * when setupMenu rebuilds it.
	 */
	private void addCheckButton(int resTitle, boolean isChecked) {
		Button title = (Button) mInflater.inflate(R.layout.settings_check_row, null);
		title.setTag(resTitle);
		title.setOnClickListener(this);
		title.setTextColor(getResources().getColorStateList(R.color.settings_row_text));
		if (isChecked) {
			Drawable dr = getActivity().getResources().getDrawable(R.drawable.settings_check_on);
			dr.setBounds(0, 0, dr.getIntrinsicWidth()*4/5, dr.getIntrinsicHeight()*4/5);
			title.setCompoundDrawables(null, null, dr, null);
		}else {
			Drawable dr = getActivity().getResources().getDrawable(R.drawable.settings_check_off);
			dr.setBounds(0, 0, dr.getIntrinsicWidth()*4/5, dr.getIntrinsicHeight()*4/5);
			title.setCompoundDrawables(null, null, dr, null);
		}
		title.setText(resTitle);

		mainLayout.addView(title);
	}

	/**
	 * Arrow row for items that open a dialog or another screen; the tag is what onClick switches
	 * on.
	 */
	private void addDialogButton(int resTitle) {
		Button title = (Button) mInflater.inflate(R.layout.settings_dialog_row, null);
		title.setTextColor(getResources().getColorStateList(R.color.settings_row_text));
		Drawable dr = getActivity().getResources().getDrawable(R.drawable.settings_row_arrow);
		dr.setBounds(0, 0, dr.getIntrinsicWidth() * 2 / 3, dr.getIntrinsicHeight() * 2 / 3);
		title.setCompoundDrawables(null, null, dr, null);

		title.setTag(resTitle);
		title.setOnClickListener(this);
		// The sentinel is not a resource, so passing it to setText(int) would fail; a literal
		// English label is used instead.
		if (resTitle != RESID_PREFERED_LANGUAGE) {
			title.setText(resTitle);
		}else {
			title.setText("Prefered Language");
		}

		mainLayout.addView(title);
	}

}
