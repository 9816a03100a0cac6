/*
 * Lists the stored themes from ThemeManager as rows, each with a preview image, a title, an apply
 * button and a delete button. mThemeItems is the shared state: the constructor and reloadData fill
 * it, getCount sizes the list from it, and getView reads rows from it by position. Applying a
 * theme saves its name in preferences, redraws the notification, broadcasts an update to each
 * widget provider class, then reloads the list so the button labels change. Deleting removes a
 * theme's files through ThemeManager and reloads, but only for a theme that is neither applied nor
 * the base theme.
 */
package com.telredex.app.pts.adapter;

import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telredex.packet.pts.ThemeStorageItem;
import com.fennera.sdk.R;

import kr.mirino.phoneusage.BitmapHelper;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.ThemeManager;
import kr.mirino.phoneusage.appwidget.ThemeUsageAppwidgetProvider11;
import kr.mirino.phoneusage.appwidget.ThemeUsageAppwidgetProvider31;
import kr.mirino.phoneusage.appwidget.UsageAppWidgetProvider;
import kr.mirino.phoneusage.appwidget.UsageAppWidgetProvider11;
import kr.mirino.phoneusage.appwidget.UsageAppWidgetProvider21;
import kr.mirino.phoneusage.appwidget.UsageAppWidgetProvider31;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.service.NotificationService;

public class ThemeStorageAdapter extends BaseAdapter {

	private Context mContext;
	private ThemeManager mThemeManager;
	private ThemeStorageItem[] mThemeItems;

	/**
	 * The theme list is read once here and read again only in reloadData.
	 */
	public ThemeStorageAdapter(Context context) {
		mContext = context;
		mThemeManager = new ThemeManager(mContext);
		mThemeItems = mThemeManager.getThemeList();
	}

	/**
	 * Replaces the array and asks the list to rebind its visible rows, so isApplyTheme and the
	 * deleted entries show up on screen.
	 */
	public void reloadData() {
		mThemeItems = mThemeManager.getThemeList();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked to index into it.
		return mThemeItems != null ? mThemeItems.length : 0;
	}

	/**
	 * getView reads rows straight from mThemeItems by position rather than through this method.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Inflates a row only when there is no recycled view, and caches its child views in a
		// ViewHolder stored as the tag; recycled rows fetch that holder again.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_theme_storage_item, null);
			holder = new ViewHolder();
			holder.thumb = (ImageView) convertView.findViewById(R.id.theme_thumbnail);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.btnApply = (Button) convertView.findViewById(R.id.theme_storage_apply);
			holder.btnDelete = (Button) convertView.findViewById(R.id.theme_storage_delete);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ThemeStorageItem item = mThemeItems[position];
		// The preview is read from a fixed file name inside the theme folder, so a themePath of
		// "/t/blue" loads "/t/blue/preview.png".
		final Bitmap bm = BitmapHelper.bitmapFromOriginalFile(mContext, item.themePath + "/preview.png");
		if (bm != null) {
			holder.thumb.setImageBitmap(bm);
		} else {
			// Clears the image when there is no preview, so a recycled row does not keep the
			// previous theme's picture.
			holder.thumb.setImageDrawable(null);
		}

		// Visibility is set in both branches because a recycled row may carry the state of another
		// theme; base themes cannot be deleted, so their button is hidden.
		if (item.isBaseTheme) {
			holder.btnDelete.setVisibility(View.GONE);
		} else {
			holder.btnDelete.setVisibility(View.VISIBLE);
		}
		holder.title.setText(item.themeTitle);
		if (item.isApplyTheme) {
			holder.btnApply.setText(mContext.getResources().getText(R.string.theme_storage_applied));
			holder.btnApply.setSelected(true);
		} else {
			holder.btnApply.setText(mContext.getResources().getText(R.string.theme_storage_apply));
			holder.btnApply.setSelected(false);
		}

		// Listeners are set again on every bind, replacing those of the row's earlier item, and
		// each one captures the item for this position.
		holder.btnApply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (item.isApplyTheme) {
					Toast.makeText(mContext, R.string.theme_storage_already_applied, Toast.LENGTH_SHORT).show();
				} else {
				    // The base theme is stored as a null preference value, and any other theme is
				    // stored by its themeName.
				    if (item.isBaseTheme) {
                        Pref.save(mContext, "pref_str_apply_theme_name", null);
                    } else {
                        Pref.save(mContext, "pref_str_apply_theme_name", item.themeName);
                    }
					// The preference is saved first so the notification and widgets redraw with
					// the new theme, and reloadData then moves the "applied" label to the new row.
					updateAllWidget();
					reloadData();
				}
			}
		});

		holder.btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Deleting the applied theme only shows a warning, and a click on a base theme's
				// delete button does nothing.
				if (item.isApplyTheme) {
					Toast.makeText(mContext, R.string.theme_storage_apply_warn, Toast.LENGTH_SHORT).show();
				} else if (!item.isBaseTheme) {
					mThemeManager.deleteTheme(item.themePath);
					reloadData();
				}
			}
		});

		return convertView;
	}

	/**
	 * Finds every placed widget instance of the given provider class and sends that class an
	 * explicit ACTION_APPWIDGET_UPDATE broadcast carrying their ids.
	 */
	public void updateWidget(Class<?> clazz) {
		Intent intent = new Intent(mContext, clazz);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		int[] ids = AppWidgetManager.getInstance(mContext).getAppWidgetIds(new ComponentName(mContext, clazz));
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
		mContext.sendBroadcast(intent);
	}

	private class ViewHolder {
		public ImageView thumb;
		public TextView title;
		public Button btnApply;
		public Button btnDelete;
	}

	/**
	 * Rebuilds the notification through PlanAdapter and shows it, then sends an update to each of
	 * the six widget provider classes.
	 */
	public void updateAllWidget() {
		Notification n = PlanAdapter.getAdapter(mContext).getNotification(mContext);
		NotificationService.showNotification(mContext, n);
		updateWidget(UsageAppWidgetProvider.class);
		updateWidget(UsageAppWidgetProvider11.class);
		updateWidget(UsageAppWidgetProvider21.class);
		updateWidget(UsageAppWidgetProvider31.class);
		updateWidget(ThemeUsageAppwidgetProvider11.class);
		updateWidget(ThemeUsageAppwidgetProvider31.class);
	}

}
