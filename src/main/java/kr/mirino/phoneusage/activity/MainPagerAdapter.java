/*
 * Supplies the two pages of the main ViewPager: a MainFragment at position 0 and a
 * SettingsFragment at position 1. FragmentPagerAdapter calls getItem only when it holds no
 * fragment for that position yet, and mainFragment keeps the most recent MainFragment created.
 */
package kr.mirino.phoneusage.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.activity.ui.fragment.MainFragment;
import kr.mirino.phoneusage.activity.ui.fragment.SettingsFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
	public static final int FRAGMENT_MAIN = 0;
	public static final int FRAGMENT_SETTINGS = 1;
	
	private MainFragment mainFragment;
	
	public MainPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		switch(position) {
		case FRAGMENT_MAIN: 
			Cons.log("Fragment return new Item");
			mainFragment = new MainFragment();
			return mainFragment;
		case FRAGMENT_SETTINGS:
			return new SettingsFragment();
		}
		// Only reached for a position outside 0–1, which getCount rules out.
		return null;
	}

	@Override
	public int getCount() {
		return 2;
	}

}
