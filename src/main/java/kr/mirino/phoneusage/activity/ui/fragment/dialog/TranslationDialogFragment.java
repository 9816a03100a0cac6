/*
 * A three-step volunteer-translation dialog, where step picks the content. Step 0 shows an
 * introduction, step 1 asks for an email address, and step 2 sends a request and shows the
 * outcome. Each Next opens a new instance with the following step number, and step 1 passes the
 * typed email on to step 2 through the constructor. The step methods set the buttons as a side
 * effect and return the view that onStart installs. In step 2, an InternetAsyncTask callback
 * changes the text and enables Done when the request completes.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.InternetAsyncTask;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;

public class TranslationDialogFragment extends GeneticDialogFragment {

	public static void checkUpdate(Activity activity) {
	}

	/**
	 * Picks the content: 0, 1 and 2 are the three steps, and any other value gives a null view.
	 */
	private int step;

	/**
	 * Updated on every edit in step 1, and passed to the step-2 instance, where it is put in the
	 * request and the messages.
	 */
	private String email;



	public TranslationDialogFragment(int step){
		this.step = step;
	}

	public TranslationDialogFragment(int step,String email) {
		this.step = step;
		this.email = email;
	}

	/**
	 * Parses translation_version_code with Integer.valueOf, so it must be a decimal string or a
	 * NumberFormatException is thrown. A value of 0 picks the plain description. Any other value
	 * is formatted with the version string and the current display language, for example "3" and
	 * "English".
	 */
	public static String getDescription(Context context) {
		String language = context.getResources().getConfiguration().locale.getDisplayLanguage();
		String appVersionCode = context.getResources().getString(R.string.translation_version_code);
		int versionCode = Integer.valueOf(appVersionCode);
		if(versionCode==0)return context.getString(R.string.translation_description);
		else return context.getString(R.string.translation_description_version,appVersionCode,language);
	}
	
	
	public static String getTitle(Context context) {
		return "Volunteer Translation";
	}
	
	/**
	 * step stays 0 here, so an instance made this way shows the introduction.
	 */
	public TranslationDialogFragment() {
		activity = getActivity();
	}

	@Override
	public void onStart() {
		Cons.log("step " + step);
		super.onStart();
		activity = getActivity();
		setTitle(R.string.translation_title);
		// Each step method sets its buttons before returning, so the buttons are in place by the
		// time the view is set.
		setView(getLayout(step));

	}

	private View getLayout(int layoutStep) {
		switch (step) {
		case 0:
			return step0Introduction();
		case 1:
			return step1Email();
		case 2:
			return step2Send();
		default:
			return null;
		}
	}

	private View step2Send() {
		
		setNegativeButton(activity.getString(R.string.dialog_back),null);
		setPositiveButton(getString(R.string.dialog_done),new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Done stays disabled until the request callback runs, so Done cannot be pressed before
		// the outcome is shown.
		setEnablePositiveButton(false);
		
		ScrollView scrollView = new ScrollView(getContext());
		LinearLayout base = new LinearLayout(getContext());
		base.setOrientation(LinearLayout.VERTICAL);
		
		final TextView tv = new TextView(activity);
		tv.setLineSpacing(2, 1.23f);
		tv.setPadding(0, 10, 0, 0);
		tv.setTextColor(Color.WHITE);
		tv.setText(getString(R.string.translation_sending,email));
		base.addView(tv);
		
		scrollView.addView(base);
		
		Locale locale = getActivity().getResources().getConfiguration().locale;
		String localeDesc = locale.toString();
		String url  = "http://volunteer-lang.example/send?type=volunteer&package="+getActivity().getPackageName()+"&lang="+localeDesc+"&from="+Uri.encode(email);
		Cons.log("lang "+localeDesc);
		Cons.log("url "+url);
		InternetAsyncTask mgr = new InternetAsyncTask(url);
		Handler.Callback callback = new Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				String result =(String) msg.obj;
				// Any reply containing "ok" anywhere counts as sent. A null or other reply shows
				// the failure text.
				if(result!=null && result.contains("ok")){
					tv.setText(activity.getString(R.string.translation_sent,email));
				}else{
					tv.setText(activity.getString(R.string.translation_failed,email));
				}
				// Done is enabled whether the send worked or failed, so the dialog can always be
				// closed.
				setEnablePositiveButton(true);
				return false;
			}
		}; 
		
		mgr.execute(callback);
				
				
		return scrollView;
	}

	private View step0Introduction() {
		setNegativeButton(getString(R.string.dialog_close), new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Calls dismiss only while the fragment is still attached.
				if (!isDetached())
					dismiss();
			}
		});
		setPositiveButton(getString(R.string.dialog_next), new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The step-1 instance is made without an email. Its field fills in as the user
				// types.
				FragmentSupportActivity.showDialog(TranslationDialogFragment.this,new TranslationDialogFragment(1));
			}
		});

		
		String language = getResources().getConfiguration().locale.getDisplayLanguage();
		
		String text = getString(R.string.translation_intro,language);

		ScrollView scrollView = new ScrollView(getContext());
		LinearLayout base = new LinearLayout(getContext());
		base.setOrientation(LinearLayout.VERTICAL);
		
		TextView contentview = new TextView(activity);
		contentview.setLineSpacing(2, 1.23f);
		contentview.setPadding(0, 10, 0, 0);
		contentview.setTextColor(Color.WHITE);
		contentview.setText(text);
		base.addView(contentview);
		scrollView.addView(base);

		return scrollView;

	}


	private View step1Email() {
		setNegativeButton(activity.getString(R.string.dialog_back), null);
		setPositiveButton(getString(R.string.dialog_next), new OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentSupportActivity.showDialog(TranslationDialogFragment.this,new TranslationDialogFragment(2,email));
			}
		});
		// Next stays disabled until the email field holds something the pattern accepts.
		setEnablePositiveButton(false);

		ScrollView scrollView = new ScrollView(getContext());
		LinearLayout base = new LinearLayout(getContext());
		base.setOrientation(LinearLayout.VERTICAL);
		
		TextView contentview = new TextView(activity);
		contentview.setLineSpacing(2, 1.23f);
		contentview.setPadding(0, 10, 0, 0);
		contentview.setTextColor(Color.WHITE);
		contentview.setText(R.string.translation_email_text);
		base.addView(contentview);

		final Pattern email_pattern = Pattern.compile("\\b[\\w\\.-]+@[\\w\\.-]+\\.\\w{2,4}\\b");

		EditText et = new EditText(activity);
		et.setHint(R.string.translation_email_hint);
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Matcher m = email_pattern.matcher(s);
				setEnablePositiveButton(m.find());
				// Stored on every change, valid or not. Only the enabled state of Next depends on
				// the pattern.
				email = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		base.addView(et);
		
		scrollView.addView(base);

		return scrollView;
	}

}
