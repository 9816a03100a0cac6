/*
 * Describes one drawer row by an int id: ids below 10 are menu entries and ids of 10 or more are
 * category headers, as isCategory tests. The id selects the title string and, for the three usage
 * entries, an icon; the adapter reads both when it draws a row.
 */
package kr.mirino.phoneusage.activity;

import android.content.Context;

import kr.mirino.phoneusage.R;

public class NavigationDrawerItem {
	public static final int CATEGORY_USAGE = 10;
	public static final int MENU_DATA_USAGE = 1;
	public static final int MENU_CALL_USAGE = 2;
	public static final int MENU_MSG_USAGE = 3;
	public static final int MENU_APPS_USAGE = 4;
	public static final int MENU_SETTING = 5;
	public static final int MENU_RERPORT = 6;
	
	public static final int CATEGORY_APPS = 20;
	public static final int CATEGORY_SETTING = 30; 
	public static final int CATEGORY_RERPORT = 40;
	
	public static final int TYPE_CATEGORY = 1; 
	public static final int TYPE_ITEM = 2; 

	private int menuId;
	
	public NavigationDrawerItem(int menuId) {
		this.menuId = menuId;
	}
	
	public int getMenuId() {
		return menuId;
	}
	
	public boolean isCategory() {
		return menuId >= CATEGORY_USAGE ? true : false;
	}
	
	public CharSequence getTitle(Context context) {
		return context.getString(getTitleResId());
	}
	
	public int getIconResId() {
		switch(menuId){
		case MENU_DATA_USAGE:
			return R.drawable.left_menu_01; 
		case MENU_CALL_USAGE:
			return R.drawable.left_menu_02; 
		case MENU_MSG_USAGE: 
			return R.drawable.left_menu_03; 
		}
		
		// -1 means "no icon"; the adapter shows an icon only for values above 0.
		return -1;
	}
	
	private int getTitleResId() {
		switch(menuId){
		case CATEGORY_USAGE:
			return R.string.ds_application_title_usage_details;
		case MENU_DATA_USAGE:
			return R.string.ds_application_title_data_usage;
		case MENU_CALL_USAGE:
			return R.string.ds_application_title_call_usage;
		case MENU_MSG_USAGE:
			return R.string.ds_application_title_msg_usage;
		// The settings header and the settings entry share one title string.
		case CATEGORY_SETTING:
			return R.string.ds_application_title_menu_setting;
		case MENU_SETTING:
			return R.string.ds_application_title_menu_setting;
		case CATEGORY_RERPORT:
			return R.string.ds_application_title_report;		
		case MENU_RERPORT:
			return R.string.ds_application_title_use;		
		// Ids without a case, e.g. MENU_APPS_USAGE (4) or CATEGORY_APPS (20), fall back to the
		// data usage title.
		default:
			return R.string.ds_application_title_data_usage;
		}
	}
}
