/*
 * Lists FAQ entries read from a bundled JSON asset and shows one entry's question and HTML answer
 * in a detail pane on the same screen. setContentVisible swaps the list and the detail pane. Back
 * goes from the detail pane to the list, and from the list it leaves. When started with a data URI
 * that carries a numeric "view" query parameter, the screen opens that entry directly; for -1 it
 * opens the system battery usage screen and finishes. A non-null viewId marks this link entry, and
 * back then leaves at once.
 */
package kr.mirino.phoneusage.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.ui.ActionBar;
import kr.mirino.phoneusage.activity.ui.JsonFaq;
import kr.mirino.phoneusage.activity.ui.JsonFaqContent;

public class FaqActivity extends Activity implements android.view.View.OnClickListener,AdapterView.OnItemClickListener {

	private JsonFaq faq;

	private ActionBar actionBar;

	/**
	 * Null unless the screen was opened through a link; when it is non-null, back leaves instead
	 * of returning to the list.
	 */
	private Integer viewId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);
		
		actionBar = (ActionBar)findViewById(R.id.actionbar);
		
		actionBar.setTitle("FAQ");  
		
		actionBar.setVisivilityCatalog(false);
		actionBar.setVisivilitySetting(false);
		
		ListView listView = (ListView)findViewById(R.id.list_faq);

        try {
        	String fileName = "faq_kr.json";
            InputStream is = getAssets().open(fileName);
            InputStreamReader reader = new InputStreamReader(is);
            // Gson maps the asset onto JsonFaq; if reading fails, faq stays null.
            faq = new Gson().fromJson(reader, JsonFaq.class);
            reader.close();
            Cons.log("faqq " + faq.total);
        } catch (IOException ex) {
		     ex.printStackTrace();
		}
        listView.setAdapter(new FaqAadapter());
		listView.setOnItemClickListener(this);
		
		if(getIntent().getAction()!=null && getIntent().getData()!=null){
			// 외부에서 들어오는 링크는 여기서 처리한다.
 			// Uri.getQueryParameter는 URL말고 직접적인 파라메터 리턴.
			try {
				// Integer.valueOf throws NumberFormatException for a missing (null) or non-numeric
				// parameter; onCreate then returns with only the list shown.
				viewId = Integer.valueOf( getIntent().getData().getQueryParameter("view"));
			} catch (NumberFormatException e) {
				return;
			}
			if(viewId==-1){
				// view가 -1이면 배터리 사용량 화면을 연다.
				 Intent serviceIntent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);

					PackageManager packageManager = getPackageManager();
					// resolveActivity confirms that some app handles the intent, so startActivity
					// is skipped on devices without that screen; the FAQ screen finishes either
					// way.
					ResolveInfo info = packageManager.resolveActivity(serviceIntent,0);
					if(info != null) {
						Intent intent = serviceIntent;
						startActivity(intent);
					}
				finish();
				return;
			}
			
			// Compares each entry's id with viewId and opens a match at its list position; with no
			// match the list stays visible.
			for (JsonFaqContent content : faq.getContent()) {
				if(content.getId()==viewId){
					view(faq.getContent().indexOf(content));
				}
			}
							
		}
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_back_layout:
			onBackPressed();
			break;
		}

	}
	@Override
	public void onBackPressed() {
		// From the list, or after a link entry, back leaves the activity; from the detail pane it
		// returns to the list and restores the title.
		if(findViewById(R.id.list_faq).getVisibility() == View.VISIBLE || viewId!=null){
			super.onBackPressed();
		}else{
			setContentVisible(false);
			actionBar.setTitle("FAQ");
		}
	}
	/**
	 * Each row is inflated fresh, without reusing convertView, and shows only the entry's title.
	 */
	class FaqAadapter extends BaseAdapter{

		@Override
		public int getCount() {
			return faq.getContent().size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout ll = (LinearLayout) LayoutInflater.from(FaqActivity.this).inflate(R.layout.layout_faq_item, null);
			TextView title = (TextView)ll.findViewById(R.id.title);
			JsonFaqContent content = faq.getContent().get(position);
			title.setText("Q. " +content.getTitle());
			return ll;
			
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		view(position);
		
	}

	private void view(int position) {
		JsonFaqContent content = faq.getContent().get(position);
		
		View detail = findViewById(R.id.scroll_detail_article);
		TextView title = (TextView)detail.findViewById(R.id.title);
		title.setText("Q. " +content.getTitle());
		TextView article = (TextView)detail.findViewById(R.id.content);
		// Html.fromHtml renders the answer's markup, and LinkMovementMethod makes its links
		// tappable.
		article.setText(Html.fromHtml("A. "+content.getContent()));
		article.setMovementMethod(LinkMovementMethod.getInstance());
		
		setContentVisible(true);
		
	}

	private void setContentVisible(boolean contenVisible) {
		if(contenVisible) {
			findViewById(R.id.list_faq).setVisibility(View.GONE);
			findViewById(R.id.scroll_detail_article).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.list_faq).setVisibility(View.VISIBLE);
			findViewById(R.id.scroll_detail_article).setVisibility(View.GONE);
		}
	}
}
