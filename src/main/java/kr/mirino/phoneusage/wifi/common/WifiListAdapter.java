/*
 * Backs a ListView of WifiData rows. For each row it picks the name, lock icon and signal icon
 * from the item's login, lock and level fields.
 */
package kr.mirino.phoneusage.wifi.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.wifi.data.WifiData;

public class WifiListAdapter extends BaseAdapter {
	private List<WifiData> mWifiData;
	private Context mContext;
	private LayoutInflater inflater;

	public WifiListAdapter(Context context, List<WifiData> data) {

		// A null context leaves the data and inflater unset, so getCount reports 0 and no row is
		// ever built.
		if (context == null) {
			return;
		}

		mContext = context;
		// The caller's list is held by reference, so its changes appear after
		// notifyDataSetChanged.
		mWifiData = data;

		inflater = LayoutInflater.from(mContext);
	}

	public int getCount() {

		if (mWifiData == null) {
			return 0;
		}

		return mWifiData.size();
	}

	public Object getItem(int position) {
		return mWifiData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Clears every login flag in place and redraws, so each row falls back to its lock and signal
	 * icons.
	 */
	public void resetData() {
		for (int i = 0; i < mWifiData.size(); i++) {
			mWifiData.get(i).setIsLogin(false);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;

		// Inflates only when no recycled view is offered and caches the child views in the tag for
		// reuse.
		if (v == null) {
			holder = new ViewHolder();

			v = inflater.inflate(R.layout.listitem_wifi_phone_lock_setting, null);
			holder.imgSignal = (ImageView) v.findViewById(R.id.wifi_signal);
			holder.txtWifiName = (TextView) v.findViewById(R.id.wifi_list_name);
			holder.imgLock = (ImageView) v.findViewById(R.id.wifi_list_lock);
			holder.layoutWifiInfo = (LinearLayout) v.findViewById(R.id.wifi_list_networkinfo_layout);
			holder.txtWifiSpeed = (TextView) v.findViewById(R.id.wifi_list_networkspeed);
			holder.txtWifiSignal = (TextView) v.findViewById(R.id.wifi_list_networksignal);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		holder.txtWifiName.setText(mWifiData.get(position).getWifiSSID());

		// A logged-in row always shows the connected and technology icons, whatever its level.
		if (mWifiData.get(position).isLogin()) { // Login
			holder.imgLock.setVisibility(View.VISIBLE);
			holder.imgLock.setBackgroundResource(R.drawable.technology);
			holder.imgSignal.setBackgroundResource(R.drawable.connected);
		} else {
			holder.imgSignal.setBackgroundResource(R.drawable.wifi_very_weak);
			holder.imgLock.setVisibility(View.GONE);

			if (mWifiData.get(position).isLock()) { // Lock
				holder.imgLock.setVisibility(View.VISIBLE);
				holder.imgLock.setBackgroundResource(R.drawable.security);
			} else { // Unlock
				holder.imgLock.setVisibility(View.GONE);
			}

			// Levels map to icons: -65 gives best, -75 gives medium weak, and -80 or lower gives
			// very weak.
			if (mWifiData.get(position).getWifiLevel() > -70) { // Best Signal
				holder.imgSignal.setBackgroundResource(R.drawable.wifi_medium_best);
			} else if (mWifiData.get(position).getWifiLevel() > -80 && mWifiData.get(position).getWifiLevel() <= -70) { // Weak Signal
				holder.imgSignal.setBackgroundResource(R.drawable.wifi_medium_weak);
			} else { // Weakest Signal
				holder.imgSignal.setBackgroundResource(R.drawable.wifi_very_weak);
			}
		}

		return v;
	}

	/**
	 * Holds a row's child views so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		ImageView imgSignal;
		TextView txtWifiName;
		TextView txtWifiSpeed;
		TextView txtWifiSignal;
		ImageView imgLock;
		LinearLayout layoutWifiInfo;
	}
}
