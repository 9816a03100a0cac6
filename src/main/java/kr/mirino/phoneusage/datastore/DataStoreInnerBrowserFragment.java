/*
 * Shows a web page inside the store, taking its title and url from the fragment arguments. Back,
 * from the top bar or through DataStoreActivity.onBackPressed via handleOnBackPressed, first steps
 * through the WebView history. When the history is used up, it loads a blank page and leaves.
 * Links whose scheme is neither http nor https are handed to other apps through ACTION_VIEW.
 */
package kr.mirino.phoneusage.datastore;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.ui.fragment.BaseFragment;

public class DataStoreInnerBrowserFragment extends BaseFragment {
	
	private View mThisView;
	private ProgressBar mProgressBar;
	private WebView mWebView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mThisView = inflater.inflate(R.layout.data_store_inner_browser_layout, null);
		
		mThisView.findViewById(R.id.Topbar_left_image_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps back through page history first. Only with no history left does it blank
				// the page and pass back to the activity.
				if(mWebView.canGoBack()){
					mWebView.goBack();
				}else {
					mWebView.loadUrl("about:blank");
					getActivity().onBackPressed();
				}
			}
		});
		
		// Arguments must be set with a "url" entry; "title" is optional.
		Bundle data = getArguments();
		String title = data.getString("title");
		
		if(title != null)
			((TextView)mThisView.findViewById(R.id.Topbar_center_tv)).setText(title);
		
		String url = data.getString("url");
		if(url == null)
			getActivity().onBackPressed();
		
		mProgressBar = (ProgressBar) mThisView.findViewById(R.id.progressBar);
		mWebView = (WebView)mThisView.findViewById(R.id.webView);
		initWebView(mWebView);
		mWebView.loadUrl(url);
		mWebView.requestFocus();
		
		return mThisView;
	}
	
	private void initWebView(WebView webView){
		// Clearing the cache makes each opening fetch pages fresh.
		webView.clearCache(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings set = webView.getSettings();
		set.setJavaScriptEnabled(true);
		set.setJavaScriptCanOpenWindowsAutomatically(true);
		set.setAllowFileAccess(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links with any other scheme go to an ACTION_VIEW intent marked BROWSABLE.
				// Returning true keeps the WebView from loading them, even when no app could take
				// the intent.
				if (!Uri.parse(url).getScheme().equals("http") && !Uri.parse(url).getScheme().equals("https")) {

					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setData(Uri.parse(url));
						 startActivity(intent);
						return true;
					} catch (Exception e) {
						e.printStackTrace();
						return true;
					}
				}
				// False lets the WebView load http and https pages itself.
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Hidden after the first finished page and never shown again.
				mProgressBar.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});
	}
	
	@Override
	public boolean handleOnBackPressed() {
		if(mWebView.canGoBack()){
			mWebView.goBack();
			return true;
		}
		mWebView.loadUrl("about:blank");
		return super.handleOnBackPressed();
	}
}
