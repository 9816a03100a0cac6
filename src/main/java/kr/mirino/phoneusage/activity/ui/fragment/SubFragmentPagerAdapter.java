/*
 * Supplies the pages for SubFragment's pager from a preset fragment array and tab-name array. It
 * replaces the base instantiate, destroy and finish steps: pages are attached or detached by tag
 * in one pending FragmentTransaction, which finishUpdate commits and runs at once. setTabNames (at
 * least two entries) and setFragments must both be called before the pager queries it. Saving and
 * restoring state are overridden to do nothing, and toString returns actionBarTitle, which is also
 * built into fragment tags.
 */
package kr.mirino.phoneusage.activity.ui.fragment;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import kr.mirino.phoneusage.Cons;

public class SubFragmentPagerAdapter extends FragmentStatePagerAdapter{
	
	protected Context mContext;
	protected String[] mTabNameArray;
	protected Fragment[] fragments;
	
	/**
	 * Returned by toString, so it feeds both the action bar title and the fragment tags.
	 */
	public String actionBarTitle;
	
	
	/**
	 * Created lazily by instantiateItem or destroyItem, then committed and reset to null in
	 * finishUpdate.
	 */
	private FragmentTransaction mCurTransaction = null;
	private final FragmentManager mFragmentManager;
	
	public SubFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
		mFragmentManager = fm;
	}
	
	public SubFragmentPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		mFragmentManager = fm;
		mContext = context;
	}
	
	public String toString() {
		return actionBarTitle;
	};
	
	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public int getCount() {
		// Reads index 1, so the array needs at least two entries: {"A", ""} gives 1 page and {"A",
		// "B"} gives 2.
		if(TextUtils.isEmpty(mTabNameArray[1])){
			return 1;
		}else{
			return mTabNameArray.length;
		}
	}

	public String[] getTabName() {
		return mTabNameArray;
	}

	public void updateSecondTab(String tabName){
		// notifyDataSetChanged makes the pager call getCount again, e.g. going from 1 page to 2
		// when "" becomes "B".
		mTabNameArray[1] = tabName;
		notifyDataSetChanged();
	}

	public void update() {
	}
	
	@Override
	public void startUpdate(View container) {
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// The container tag is overwritten on each call; with title "T" and tab "A" the fragment
		// name is "android:switcher:T_A:0".
		container.setTag(toString() + "_" + mTabNameArray[position]);
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}

		final String name = makeFragmentName(container.getTag(), position);
		// A fragment detached earlier is found by the same name and attached again instead of
		// being added a second time.
		Fragment fragment = mFragmentManager.findFragmentByTag(name);
		if (fragment != null) {
			mCurTransaction.attach(fragment);
		}else {
			fragment = getItem(position);
			mCurTransaction.add(container.getId(),
					fragment, makeFragmentName(container.getTag(), position));
		}
		return fragment;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		// Detach keeps the fragment in the manager, so instantiateItem can find it by tag later.
		mCurTransaction.detach((Fragment)object);
	}

	@Override
	public void finishUpdate(View container) {
		if (mCurTransaction != null) {
			mCurTransaction.commit();
			mCurTransaction = null;
			// Runs the committed transaction now so the fragment views exist before the pager
			// checks isViewFromObject.
			mFragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment)object).getView() == view;
	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved, so restoreState has nothing to read back.
		return null;
	}

	@Override
	public void restoreState(Parcelable p, ClassLoader c) {
	}
	
	private static String makeFragmentName(Object viewTag, int index) {
		Cons.log("makeFramgae android:switcher:" + viewTag + ":" + index);
		return "android:switcher:" + viewTag + ":" + index;
	}

	public void setTabNames(String[] tabNames) {
		mTabNameArray = tabNames;
	}

	public void setFragments(Fragment[] fragments) {
		this.fragments = fragments;
	}
}
