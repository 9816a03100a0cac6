/*
 * Lets the user pick an app language from a fixed list of locale tags, saves the choice under the
 * preference key "locale", and restarts the app. onStart rebuilds everything each time it runs:
 * the OK and Cancel handlers, the tag list filled by buildList, and the SelectListView that shows
 * it. If a tag is already saved, its row is preselected. OK stays disabled until a row is tapped.
 * When OK is pressed, it stores the list's value, broadcasts the restart request and finishes the
 * hosting activity.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.ui.KeyValue;
import kr.mirino.phoneusage.activity.ui.SelectListView;

public class PreferedLanguageDialogFragment extends GeneticDialogFragment {

	/**
	 * Captured in onStart and reused later by the OK handler to reach preferences, show the toast,
	 * send the broadcast and finish.
	 */
	private FragmentActivity activity;
	@Override
	public void onStart() {
		super.onStart();
		activity = getActivity();
		
		setTitle("Prefered Language");
		setPositiveButton("OK", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Whatever the list reports as its value is written unchanged as the "locale"
				// preference, and the preselection loop below reads it back on the next visit.
				String id = list.getValue();
				SharedPreferences prefs = Cons.getSharedPreferences(activity);
				Editor edit = prefs.edit();
				edit.putString("locale", id);
				// commit() writes synchronously, so the new tag is already stored before the
				// restart broadcast goes out.
				edit.commit();
				
				Toast.makeText(activity, "Restarting...",Toast.LENGTH_LONG).show();
				// PackageReplacedReceiver receives this action and starts the main screen again.
				// Finishing this activity keeps it from staying on screen in the old language.
				activity.sendBroadcast(new Intent("demo.galmoori.datausage.action.REQUEST_START"));
				activity.finish();
			}
		});
		
		setNegativeButton("Cancel", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Preselecting a saved row does not enable OK; the user must tap a row first, even to keep
		// the current language.
		setEnablePositiveButton(false);

		
		
		LinearLayout base = new LinearLayout(activity);
		base.setOrientation(LinearLayout.VERTICAL);
	
		// A fresh list is made on every onStart, so running buildList again does not add the
		// entries twice.
		strings = new ArrayList<KeyValue>();
		
		buildList();
		list = new SelectListView(activity);
		list.setItems(strings);

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				setEnablePositiveButton(true);
				// Moves focus to the dialog's OK button right after a row is chosen, so a key
				// press can confirm at once.
				View view = getMainView().findViewById(R.id.dialog_ok);
				view.requestFocus();
			}
		});
		

		SharedPreferences prefs = Cons.getSharedPreferences(activity);
		String locale = prefs.getString("locale", "");
		// Compares the value of each entry with the saved tag; for example, "en_US" matches index
		// 24. An empty or missing preference skips the search, and an unmatched tag leaves -1, so
		// nothing is preselected. The tags are all different, so at most one row matches.
		int selectedItem = -1;
		if(!TextUtils.isEmpty(locale)){
			for (int i = 0; i < strings.size(); i++) {
				KeyValue keyValue = strings.get(i);
				if(keyValue.value.equals(locale)){
					selectedItem = i;
				}
			}
		}
		if(selectedItem >= 0){
			list.setSelection(selectedItem);
		}
		
		base.addView(list);
		
		setView(base);
	}

	private SelectListView list;
	private ArrayList<KeyValue> strings;
	
	/**
	 * Entries are appended in call order, so the order of calls in buildList sets the row order.
	 */
	private void addLang(String name, String tag){
		strings.add(new KeyValue(name, tag));
	}
	/**
	 * Tags use an underscore between language and country. Some are language only ("de") and some
	 * have a country ("de_DE"). A few languages appear only with a country, for example "ja_JP"
	 * and "pl_PL".
	 */
	private void buildList() {
		addLang("Arabic", "ar");
		
		addLang("Arabic, Egypt", "ar_EG");
		addLang("Arabic, Israel", "ar_IL");
		addLang("Bulgarian, Bulgaria", "bg_BG");
		addLang("Catalan, Spain", "ca_ES");
		addLang("Chinese", "zh");
		addLang("Chinese, PRC", "zh_CN");
		addLang("Chinese, Taiwan", "zh_TW");
		addLang("Czech, Czech Republic", "cs_CZ");
		addLang("Danish, Denmark", "da_DK");
		addLang("German", "de");
		addLang("German, Austria", "de_AT");
		addLang("German, Switzerland", "de_CH");
		addLang("German, Germany", "de_DE");
		addLang("German, Liechtenstein", "de_LI");
		addLang("Greek, Greece", "el_GR");
		addLang("English", "en");
		addLang("English, Australia", "en_AU");
		addLang("English, Canada", "en_CA");
		addLang("English, Britain", "en_GB");
		addLang("English, Ireland", "en_IE");
		addLang("English, India", "en_IN");
		addLang("English, New Zealand", "en_NZ");
		addLang("English, Singapore", "en_SG");
		addLang("English, US", "en_US");
		addLang("English, South Africa", "en_ZA");
		addLang("Spanish", "es");
		addLang("Spanish, Spain", "es_ES");
		addLang("Spanish, US", "es_US");
		addLang("Finnish, Finland", "fi_FI");
		addLang("French", "fr");
		addLang("French, Belgium", "fr_BE");
		addLang("French, Canada", "fr_CA");
		addLang("French, Switzerland", "fr_CH");
		addLang("French, France", "fr_FR");
		addLang("Hebrew, Israel", "he_IL");
		addLang("Hindi, India", "hi_IN");
		addLang("Croatian, Croatia", "hr_HR");
		addLang("Hungarian, Hungary", "hu_HU");
		addLang("Indonesian, Indonesia", "id_ID");
		addLang("Italian", "it");
		addLang("Italian, Switzerland", "it_CH");
		addLang("Italian, Italy", "it_IT");
		addLang("Japanese", "ja_JP");
		addLang("Korean", "ko");
		addLang("Lithuanian, Lithuania", "lt_LT");
		addLang("Latvian, Latvia", "lv_LV");
		addLang("Norwegian bokm\u00e5l, Norway", "nb_NO");
		addLang("Dutch", "nl");
		addLang("Dutch, Belgium", "nl_BE");
		addLang("Dutch, Netherlands", "nl_NL");

		addLang("Polish", "pl_PL");
		addLang("Portuguese", "pt");
		addLang("Portuguese, Brazil", "pt_BR");
		addLang("Portuguese, Portugal", "pt_PT");
		addLang("Romanian, Romania", "ro_RO");
		addLang("Russian", "ru_RU");
		addLang("Slovak, Slovakia", "sk_SK");
		addLang("Slovenian, Slovenia", "sl_SI");
		addLang("Serbian", "sr_RS");
		addLang("Swedish, Sweden", "sv_SE");
		addLang("Thai, Thailand", "th_TH");
		addLang("Tagalog, Philippines", "tl_PH");
		addLang("Turkish, Turkey", "tr_TR");
		addLang("Ukrainian, Ukraine", "uk_UA");
		addLang("Vietnamese, Vietnam", "vi_VN");
	}
	
}
