/*
 * Opens a web page of provision terms: the URL is built from the intent's "type" int extra,
 * defaulting to 1, and this app's package name, and is loaded into the layout's WebView.
 */
package kr.mirino.phoneusage.agreement;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.fennera.sdk.R;

public class AgreementBrowserActivity extends Activity{
    private WebView mWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        int type = getIntent().getIntExtra("type", 1);
        String url = String.format("http://app.provision.example/app_etc/provision?p_type=%d&p_pack=%s", type, getPackageName());

        setContentView(R.layout.activity_almighty_agreement_browser);
        
        mWebView = (WebView)findViewById(R.id.almighty_agreement_web);
        mWebView.loadUrl(url);
    }
}
