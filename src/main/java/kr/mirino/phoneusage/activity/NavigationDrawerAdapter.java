/*
 * Feeds the navigation drawer with a fixed list of NavigationDrawerItem entries, where category
 * headers are followed by their menu entries. getView draws headers and entries from one row
 * layout by switching which child views are visible.
 */
package kr.mirino.phoneusage.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.mirino.phoneusage.R;

public class NavigationDrawerAdapter extends BaseAdapter {
	private NavigationDrawerItem[] list;
	private FragmentSupportActivity mainActivity;
	
	public NavigationDrawerAdapter(FragmentSupportActivity mainActivity) {
		this.mainActivity = mainActivity;
		
		// The array order is the display order; getItemId always returns 0, so position is the
		// only key.
		list = new NavigationDrawerItem[] {
			new NavigationDrawerItem(NavigationDrawerItem.CATEGORY_USAGE),
			new NavigationDrawerItem(NavigationDrawerItem.MENU_DATA_USAGE),
			new NavigationDrawerItem(NavigationDrawerItem.MENU_CALL_USAGE),
			new NavigationDrawerItem(NavigationDrawerItem.MENU_MSG_USAGE), 
			new NavigationDrawerItem(NavigationDrawerItem.CATEGORY_RERPORT), 
			new NavigationDrawerItem(NavigationDrawerItem.MENU_RERPORT),
			new NavigationDrawerItem(NavigationDrawerItem.CATEGORY_SETTING),
			new NavigationDrawerItem(NavigationDrawerItem.MENU_SETTING), 
		};
	}
	
	@Override
	public int getCount() {
		return list.length;
	}

	@Override
	public NavigationDrawerItem getItem(int position) {
		return list[position];
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row may last have been a header or an entry, so each branch below sets the
		// visibility of every child it uses.
		LinearLayout ll = (LinearLayout)convertView;
		if(ll == null) {
			ll = (LinearLayout)LayoutInflater.from(mainActivity).inflate(R.layout.layout_navigation_item, null);
		}
		
		NavigationDrawerItem item = getItem(position);
		
		int icon = item.getIconResId(); 
		
		if(!item.isCategory()) {
			ll.findViewById(R.id.divider).setVisibility(View.VISIBLE);
			ll.findViewById(android.R.id.text2).setVisibility(View.GONE);
			ll.findViewById(android.R.id.text1).setVisibility(View.VISIBLE);
			((TextView) ll.findViewById(android.R.id.text1)).setText(item.getTitle(mainActivity));
			// getIconResId returns -1 for entries without an icon, such as MENU_SETTING and
			// MENU_RERPORT, so the icon is hidden for them.
			if(icon > 0) {
				((ImageView)ll.findViewById(R.id.icon)).setVisibility(View.VISIBLE);
				((ImageView)ll.findViewById(R.id.icon)).setImageResource(icon);
			} else {
				((ImageView)ll.findViewById(R.id.icon)).setVisibility(View.GONE);
			}
		}else{
			ll.findViewById(R.id.divider).setVisibility(View.GONE);
			ll.findViewById(android.R.id.text2).setVisibility(View.VISIBLE);
			ll.findViewById(android.R.id.text1).setVisibility(View.GONE);
			ll.findViewById(R.id.icon).setVisibility(View.GONE);
			
			((TextView)ll.findViewById(android.R.id.text2)).setText(item.getTitle(mainActivity));
		}
		
		return ll;
	}
	
	
}
