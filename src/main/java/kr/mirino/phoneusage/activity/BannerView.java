/*
 * Shows an intro banner inside FragmentSupportActivity: a web page in a WebView with a progress
 * bar, two close buttons and a JavaScript bridge. setActivity must be called before init, because
 * init, the button handlers, the link handler and the bridge all use the activity. The "do not
 * open" button stores today's date, and isShowBanner reads that date back to skip the banner for
 * the rest of the day. Every close path ends in activity.hideIntroBanner, and destoryView releases
 * the WebView when the host is done with it.
 */
package kr.mirino.phoneusage.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;

public class BannerView extends RelativeLayout{
	
	private WebView mWebView;
	private ProgressBar mProgBar;
	/**
	 * Host activity set through setActivity; it stays null until then, so init must not run before
	 * it.
	 */
	private FragmentSupportActivity activity;

	/**
	 * Exposed to page scripts under the name registered in initWebView.
	 */
	private MyJavaScriptInterface mJSI = new MyJavaScriptInterface();
	
	public BannerView(Context context) {
		super(context);
	}
	
	public void setActivity(FragmentSupportActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Returns false only when the stored yyyyMMdd string equals today's, e.g. a value saved
	 * earlier the same day; a value from a previous day differs, so the banner shows again. Any
	 * exception while reading or formatting also counts as "show".
	 */
	public boolean isShowBanner() {
		
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.KOREA );
			Date currentTime = Calendar.getInstance().getTime();
			String todayStr = formatter.format(currentTime);
			String oldToday = (String) Pref.load(getContext(), "pref_today_yyyyMMdd");
			if(oldToday != null && oldToday.equals(todayStr))
				return false;
		} catch (Exception e) {
			return true;
		}
		
		return true;
	}

	public void init(String loadUrl) {
		// Inflates into this view, so the findViewById calls below find the banner's own children.
		LayoutInflater.from(getContext()).inflate(R.layout.activity_main_banner, this);
		((Button) findViewById(R.id.btn_login)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				activity.hideIntroBanner();
			}
		});
		
		((Button) findViewById(R.id.btn_donot_open)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				try {
					SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.KOREA );
					Date currentTime = Calendar.getInstance().getTime();
					String todayStr = formatter.format(currentTime);
					// Saves today's date under the key that isShowBanner compares; if saving
					// fails, the error is logged and the banner still closes.
					Pref.save(getContext(), "pref_today_yyyyMMdd", todayStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			
				activity.hideIntroBanner();
			}
		});
		
		mProgBar = (ProgressBar)findViewById(R.id.progbar);
		mWebView = (WebView)findViewById(R.id.mywebview);
		initWebView(mWebView);
		
		Intent intent = activity.getIntent();
		// The WebView was configured in initWebView first, so the clients and the bridge are in
		// place for this load.
		mWebView.loadUrl(loadUrl);

		// loadUrl() 호출 후에 웹뷰를 앞으로 가져오고 포커스를 부여한다.
		mWebView.bringToFront();
		mWebView.requestFocus();

		// 웹뷰의 자바스크립트를 활성화한다.
		mWebView.getSettings().setJavaScriptEnabled(true);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(WebView view){

		// Passing true also drops the disk cache, so the banner page is fetched fresh.
		view.clearCache(true);

		WebSettings webSetting = view.getSettings();

		// Registered before any page loads, so scripts can call window.jsi_pts from the first
		// page.
		view.addJavascriptInterface(mJSI, "jsi_pts");
		view.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webSetting.setJavaScriptEnabled(true);

		// * WebViewClient 지정하기
		view.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Every link the page follows is handed to an outside app as ACTION_VIEW.
				// Returning true keeps the WebView on the banner page. The application_id extra
				// lets a browser reuse one tab for this app. If no app can open the link, the
				// exception is logged and nothing opens.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.putExtra("com.android.browser.application_id", activity.getPackageName());
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					ex.printStackTrace();
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Also hides the bar here, in case a load ends without progress reaching 100.
				mProgBar.setVisibility(View.GONE);
			}
		});

		// * WebChromeClient 지정하기
		view.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if(newProgress < 100){ // 로딩이 되는 동안
					// The bar is shown only when a load starts at 0; values from 1 to 99 leave its
					// visibility as it is.
					if(newProgress == 0){
						mProgBar.setVisibility(View.VISIBLE);
					}
				} else {
					// 로딩이 끝난 경우
					mProgBar.setVisibility(View.GONE);

					// 로딩이 끝나면 웹뷰를 앞으로 가져오고 포커스를 부여한다.
					view.bringToFront();
					view.requestFocus();
				}

			}
		});
	}
	
	/**
	 * Does nothing before init has created the WebView; after destroy the WebView must not be used
	 * again.
	 */
	public void destoryView() {
		if(mWebView != null) {
			mWebView.removeAllViews();
			mWebView.destroy();
		}
	}
	
		/**
		 * WebView calls these methods on its own background thread, so each one that touches views
		 * posts a Runnable to the UI thread.
		 */
		public class MyJavaScriptInterface {

			// 타겟 API 17 이상에서는 자바스크립트에 노출할 메서드에 다음 어노테이션이 필요하다.
			@JavascriptInterface
			public void toastMsg(final String msg) {
				post(new Runnable() {
					
					@Override
					public void run() {
						Toast t = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
						t.setGravity(Gravity.CENTER, 0, 0);
						t.show();
					}
				});
			}

			// 웹 페이지에서 인트로 배너를 닫을 때 호출한다.
			// 예)  window.jsi_pts.finishIntroBanner();
			@JavascriptInterface
			public void finishIntroBanner() {
				post(new Runnable() {
					
					@Override
					public void run() {
						activity.hideIntroBanner();
					}
				});
			}
			
			// 웹 페이지에서 앱 버전을 조회할 때 호출한다.
			// 예)  window.jsi_pts.getVersion();
			@JavascriptInterface
			public String getVersion() {
				// Stays null when the package info can't be read, so the page receives null
				// instead of a version name.
				String versionName = null;
				try {
					PackageManager pkgMgr = getContext().getPackageManager();
					PackageInfo info = pkgMgr.getPackageInfo(getContext().getPackageName(), 0);
					versionName = info.versionName;
				} catch (Exception e) {
					versionName = null;
				}
				return versionName; // 반환되는 값은 자바스크립트 변수에 담겨진다. 
			}	
		}
}
