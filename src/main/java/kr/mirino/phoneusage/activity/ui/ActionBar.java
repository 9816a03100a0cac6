package kr.mirino.phoneusage.activity.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.R;

/**
 * The app's own title bar (layout dm_actionbar), placed in a screen's layout. Its buttons report
 * their clicks to the activity when the activity is a View.OnClickListener: back
 * (left_back_layout), real-time and the title (back to the main page), settings (catalog), data
 * store, Wi-Fi share, theme shop and the debug refresh button. The menu button opens and closes
 * the drawer of the DrawerLayout around the bar.
 * At first the bar shows the back button; a screen that calls setVisivilityMenu gets the menu
 * button (true) or the real-time button (false) in its place.
 */
public class ActionBar extends LinearLayout {

	private TextView mTitle;
	private View mBack;
	private View mMenu;
	private View mRealtime;
	private View mCatalog;
	private View mSettingLayout;

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.dm_actionbar, this, true);

		mTitle = (TextView) findViewById(R.id.actionbar_title);
		mBack = findViewById(R.id.left_back_layout);
		mMenu = findViewById(R.id.actionbar_menu);
		mRealtime = findViewById(R.id.actionbar_realtime);
		mCatalog = findViewById(R.id.catalog);
		mSettingLayout = findViewById(R.id.actionbar_setting_layout);

		// The log-file button is for debug builds only.
		findViewById(R.id.actionbar_refresh).setVisibility(Cons.DEBUG_MODE ? View.VISIBLE : View.GONE);

		mMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleDrawer(v);
			}
		});

		OnClickListener host = findHostListener(context);
		if (host != null) {
			int[] ids = { R.id.left_back_layout, R.id.actionbar_realtime, R.id.actionbar_home,
					R.id.actionbar_title, R.id.catalog, R.id.actionbar_datastore, R.id.actionbar_wifishare,
					R.id.actionbar_themeshop, R.id.actionbar_refresh };
			for (int id : ids) {
				findViewById(id).setOnClickListener(host);
			}
		}
	}

	/**
	 * null puts back the app name.
	 */
	public void setTitle(String title) {
		if (title == null) {
			mTitle.setText(R.string.app_name);
		} else {
			mTitle.setText(title);
		}
	}

	/**
	 * true shows the drawer menu button, false the real-time button that leads back to the main
	 * page. Either one replaces the back button.
	 */
	public void setVisivilityMenu(boolean visible) {
		mBack.setVisibility(View.GONE);
		mMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
		mRealtime.setVisibility(visible ? View.GONE : View.VISIBLE);
	}

	/**
	 * The settings button.
	 */
	public void setVisivilityCatalog(boolean visible) {
		mCatalog.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * The data store, Wi-Fi share and theme shop buttons.
	 */
	public void setVisivilitySetting(boolean visible) {
		mSettingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void toggleDrawer(View v) {
		ViewParent parent = getParent();
		while (parent != null && !(parent instanceof DrawerLayout)) {
			parent = parent.getParent();
		}
		if (parent == null) {
			OnClickListener host = findHostListener(getContext());
			if (host != null) {
				host.onClick(v);
			}
			return;
		}
		DrawerLayout drawer = (DrawerLayout) parent;
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			drawer.openDrawer(GravityCompat.START);
		}
	}

	/**
	 * The activity (under any context wrappers) when it listens for clicks.
	 */
	private static OnClickListener findHostListener(Context context) {
		while (context != null) {
			if (context instanceof OnClickListener) {
				return (OnClickListener) context;
			}
			if (!(context instanceof ContextWrapper)) {
				break;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}
}
