/*
 * Shows a ViewPager under two radio-button tabs and keeps tabs and pages in step. The owner must
 * hand over a SubFragmentPagerAdapter through setSubFragmentPager before the view is built;
 * onResume and setActionBar both use it without a null check. Clicking a tab moves the pager, and
 * a page change checks the matching tab and bolds its label with FAKE_BOLD_TEXT_FLAG while
 * clearing the flag on the other tab. An empty second tab name disables the second tab, in line
 * with the adapter then reporting one page.
 */
package kr.mirino.phoneusage.activity.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.fennera.sdk.R;
import kr.mirino.phoneusage.activity.ui.ActionBar;

public class SubFragment extends Fragment implements OnClickListener {
	
	private ViewPager subPager;
	private SubFragmentPagerAdapter adapter;
	private ActionBar mActionBar;
	/**
	 * Root view kept so the page listener and onClick can look up the tabs again later.
	 */
	private View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_sub, null);
		subPager = (ViewPager) view.findViewById(R.id.sub_pager);
		subPager.setOnPageChangeListener(subPageChangedListener);
		(view.findViewById(R.id.radioFirst)).setOnClickListener(this);
		(view.findViewById(R.id.radioSecond)).setOnClickListener(this);
		
		RadioButton tab1 = (RadioButton)(view.findViewById(R.id.radioFirst));
		RadioButton tab2 = (RadioButton)(view.findViewById(R.id.radioSecond));
		
		// Without an adapter the pager stays empty and the tabs keep the text from the layout.
		if (adapter != null) {
			subPager.setAdapter(adapter);
			// Page 0 is the starting page, so the first tab starts out bold and checked.
			tab1.setPaintFlags(tab1.getPaintFlags()|Paint.FAKE_BOLD_TEXT_FLAG);
			tab2.setPaintFlags(tab2.getPaintFlags()&~Paint.FAKE_BOLD_TEXT_FLAG);
			
			tab1.setChecked(true);
			tab1.setText(adapter.getTabName()[0]);
			tab2.setText(adapter.getTabName()[1]);
			
			// Matches SubFragmentPagerAdapter.getCount, which reports a single page when the
			// second name is empty.
			if(TextUtils.isEmpty(adapter.getTabName()[1])){
				((RadioButton)(view.findViewById(R.id.radioSecond))).setEnabled(false);
			}else{
				((RadioButton)(view.findViewById(R.id.radioSecond))).setEnabled(true);
			}
		}
		return view;
	}
	
	
	
	public void setSubFragmentPager(SubFragmentPagerAdapter adapter) {
		this.adapter = adapter;
	}
	
	public ViewPager getSubPager() {
		return subPager;
	}

	private OnPageChangeListener subPageChangedListener = new OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			RadioButton tab1 = (RadioButton)(view.findViewById(R.id.radioFirst));
			RadioButton tab2 = (RadioButton)(view.findViewById(R.id.radioSecond));
			switch (position) {
			case 0:
				((RadioButton)(view.findViewById(R.id.radioFirst))).setChecked(true);
				SubFragmentPagerAdapter adapter = (SubFragmentPagerAdapter) subPager.getAdapter();
				tab1.setPaintFlags(tab1.getPaintFlags()|Paint.FAKE_BOLD_TEXT_FLAG);
				tab2.setPaintFlags(tab2.getPaintFlags()&~Paint.FAKE_BOLD_TEXT_FLAG);
				break;
			case 1:
				((RadioButton)(view.findViewById(R.id.radioSecond))).setChecked(true);
				tab2.setPaintFlags(tab2.getPaintFlags()|Paint.FAKE_BOLD_TEXT_FLAG);
				tab1.setPaintFlags(tab1.getPaintFlags()&~Paint.FAKE_BOLD_TEXT_FLAG);
				break;
			default:
				break;
			}
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		// In the base adapter update does nothing; a subclass may override it to refresh on each
		// resume.
		adapter.update();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.radioFirst:
			subPager.setCurrentItem(0);
			break;
		case R.id.radioSecond:
			// Checks the tab's displayed text rather than the adapter, so a tab with no label
			// cannot select page 1.
			if(!TextUtils.isEmpty(((RadioButton)(view.findViewById(R.id.radioSecond))).getText().toString())){
				subPager.setCurrentItem(1);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Needs the adapter already set, because the title comes from adapter.toString(), which
	 * returns actionBarTitle.
	 */
	public void setActionBar(ActionBar mActionBar) {
		this.mActionBar = mActionBar;
		this.mActionBar.setTitle(adapter.toString());
	}	
}
