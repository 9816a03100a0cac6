/*
 * Measures cumulative mobile, total and extra byte counters and keeps the last measured point in a
 * content-provider row so each later reading can be turned into a usage delta. The public
 * constructor takes a snapshot from the phone adapter, or on API 23+ from a NetworkStatsManager
 * device summary. update() loads the stored row through the private constructor, lets
 * caculateDifferenceForLolliPop choose a delta rule from network state and saved preference flags,
 * and then calls updateOrInsert to write the row. The last* fields are shared state: the
 * calculation can overwrite them before getContentValues stores them, and mContext must already be
 * set by the public constructor.
 */
package kr.mirino.phoneusage.datausage;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.text.DecimalFormat;
import java.util.Calendar;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.phoneadapter.GeneticPhoneAdapter;
import kr.mirino.phoneusage.phoneadapter.PhoneAdapter;
import kr.mirino.phoneusage.service.NetworStateReceiver;

/**
 * 마지막으로 측정한 3 지점의 데이터 사용량을 측정합니다.
 * 
 * 세가지 지점은 다음을 의미 합니다.
 * 1. mobile 사용량 
 * 2. unified 사용량 ( 여기에 wifi 공유를 포한합니다. )
 * 3. extra 사용량 ( wifi 공유 사용량 )
 * 
 */
public class LastDataUsage {
	/**
	 * Assigned only in the public constructor; update, updateOrInsert, checkDataFree and the
	 * calculation all read it.
	 */
	private Context mContext;
	/**
	 * Set only on API 23+; it becomes true when the NetworkStatsManager lookup finishes without
	 * throwing, and it selects the first-permission and reboot branches of the calculation.
	 */
	private boolean mbGetPackageUsagePermission;

	public static final int TYPE_SALE = 0;
	public static final int TYPE_FREE = 1;

	/**
	 * The queries read the last row of this URI as the previously measured point.
	 */
	public Uri uri = DataUsageProvider.URI_DATA_LAST;
	public long id;
	public long date;
	/**
	 * The public constructor overwrites these -1 starting values with adapter readings.
	 */
	public long lastMobileRx = -1;
	public long lastMobileTx = -1;
	public long lastTotalRx = 0;
	public long lastTotalTx = 0;
	public long lastExtraRx = 0;
	public long lastExtraTx = 0;
	
	/**
	 * Deltas for one update, filled in by caculateDifferenceForLolliPop and checkDataFree;
	 * getContentValues does not store them.
	 */
	public long mobileRxDiff;
	public long mobileTxDiff;
	
	public long totalRxDiff;
	public long totalTxDiff;
	public long extraRxDiff;
	public long extraTxDiff;
	
	/**
	 * Copied from the stored row; getContentValues writes it plus one, so each stored write counts
	 * up.
	 */
	public long updateCounter;

	public LastDataUsage(Context context) {
		mContext = context;
		date = System.currentTimeMillis();
		GeneticPhoneAdapter adapter = PhoneAdapter.getAdapter(context);

		lastMobileRx = adapter.getMobileRx();
		lastMobileTx = adapter.getMobileTx();
		lastTotalRx = adapter.getTotalRx();
		lastTotalTx = adapter.getTotalTx();
		lastExtraRx = adapter.getExtraRx();
		lastExtraTx = adapter.getExtraTx();
		
		// On API 23+ the adapter readings are replaced: total and mobile both take the same bucket
		// values, and extra is zeroed.
		if (Build.VERSION.SDK_INT >= 23) {
			try {

				TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
				String subscriberId = telephonyManager.getSubscriberId();

				NetworkStatsManager manager = (NetworkStatsManager) mContext.getSystemService(Context.NETWORK_STATS_SERVICE);
				// A start time of 0L makes the summary cover everything recorded up to now.
				NetworkStats.Bucket bucket = manager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, subscriberId, 0L, Calendar.getInstance().getTimeInMillis());

				if (bucket == null) {
					Log.d("mirino", "데이터 정보 가지고 오기 실패!~!!@#@!!@#!@ ");
				} else {
					lastExtraRx = 0;
					lastExtraTx = 0;
					lastTotalRx = bucket.getRxBytes();
					lastTotalTx = bucket.getTxBytes();

					lastMobileRx = bucket.getRxBytes();
					lastMobileTx = bucket.getTxBytes();
				}

				// Any exception from the service lookups or the query skips this line, so the flag
				// stays false.
				mbGetPackageUsagePermission = true;

			} catch (Exception e) {
				Log.d("mirino", "에로 에로 " + e.toString());
				mbGetPackageUsagePermission = false;
			}
		}
	}

	/**
	 * Builds the stored point; when the table is empty it copies the fresh snapshot in previous
	 * instead and inserts it as the first row, but only while mobile data is connected.
	 */
	private LastDataUsage(Context context, LastDataUsage previous) {
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

		// 마지막 정보 가져오기
		if (cursor.moveToLast()) {
			id = cursor.getLong(cursor.getColumnIndex("_id"));
			date = cursor.getLong(cursor.getColumnIndex("date"));
			lastMobileRx = cursor.getLong(cursor.getColumnIndex("last_mobile_rx"));
			lastMobileTx = cursor.getLong(cursor.getColumnIndex("last_mobile_tx"));
			lastTotalRx = cursor.getLong(cursor.getColumnIndex("last_total_rx"));
			lastTotalTx = cursor.getLong(cursor.getColumnIndex("last_total_tx"));
			lastExtraRx = cursor.getLong(cursor.getColumnIndex("last_extra_rx"));
			lastExtraTx = cursor.getLong(cursor.getColumnIndex("last_extra_tx"));
			// Read so the next write can continue the count from the stored value.
			updateCounter = Long.valueOf(cursor.getLong(cursor.getColumnIndex("update_counter")));
		} else {
			date = previous.date;
			lastMobileRx = previous.lastMobileRx;
			lastMobileTx = previous.lastMobileTx;
			lastTotalRx = previous.lastTotalRx;
			lastTotalTx = previous.lastTotalTx;
			lastExtraRx = previous.lastExtraRx;
			lastExtraTx = previous.lastExtraTx;
			// Exceptions here, for example from a null mobile NetworkInfo, are swallowed, so the
			// copy is still returned without an inserted row.
			try {
				final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				final NetworkInfo mobInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (mobInfo.isConnected()) {
					context.getContentResolver().insert(DataUsageProvider.URI_DATA_LAST, getContentValues());
				}
			} catch (Exception e) { }
		}

		// Runs after both branches, so the cursor is closed whether or not a row existed.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		Cons.log(this, "last " + date + " " + (lastTotalRx + lastTotalTx));

	}

	/**
	 * Picks the unit from the base-1024 logarithm. Example: 1536 gives 1.06, so digit group 1 and
	 * 1536/1024 = "1.5 KB"; zero or negative sizes return "0".
	 */
	public static String getFileSize(long size) {
		if (size <= 0)
			return "0";
		final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
		int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
		return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	}
	

	/**
	 * 데이터 사용량을 업데이트 합니다.
	 * 이미 현재 것은 인스턴스이기 때문에 현재 모든 내용을 덮어쓰게 됩니다.
	 * 최종적으로 넣을 값을 수정할 수 있습니다.
	 */
	public boolean update() {
		// previous is the point stored last time, while this instance holds the counters just
		// measured.
		LastDataUsage previous = new LastDataUsage(mContext, this);
		updateCounter = previous.updateCounter;
		// The row is written only on a true result; on false the stored point stays unchanged, so
		// the next update still compares against it.
		if( caculateDifferenceForLolliPop(previous) == true ) {
			return updateOrInsert(mContext, this);
		} else {
			Log.d("mirino", "먼가 잘못되서 데이터 업데이트 안함");
			return false;
		}
	}

	/**
	 * When a row exists, success means exactly one row was updated; the insert path always reports
	 * true.
	 */
	private boolean updateOrInsert(Context context, LastDataUsage lastData) {
		boolean mbSuccess = true;
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
		if (cursor.moveToLast()) {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			// With a null selection the update touches every row, so a count of 1 holds only while
			// the table keeps a single row.
			int count = mContext.getContentResolver().update(uri, getContentValues(), null, null);
			if (count != 1) {
				mbSuccess = false;
			} else {
				mbSuccess = true;
			}
		} else {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			context.getContentResolver().insert(DataUsageProvider.URI_DATA_LAST, getContentValues());
			mbSuccess = true;
		}
		
		return mbSuccess;
	}

	/**
	 * Checks time zones 1 to 3 in order and applies only the first one that has started. Mode 1
	 * zeroes the mobile deltas, and any other mode halves them with integer division, for example
	 * 1001 becomes 500.
	 */
	private void checkDataFree() {
		for (int i = 1; i < 4; i++) {
			boolean isOn = Pref.isTimeZoneStarted(mContext, i);
			int type = Pref.getTimeZoneMode(mContext, i);
			if (isOn) {
				if (type == 1) {
					mobileRxDiff = 0;
					mobileTxDiff = 0;
				} else {
					mobileRxDiff = mobileRxDiff / 2;
					mobileTxDiff = mobileTxDiff / 2;
				}
				break;
			}
		}
	}

	/**
	 * Returns whether the current counters should replace the stored row. The first matching case
	 * wins: the first reading after permission is obtained, a reboot, counters that fell below the
	 * stored ones, no mobile connection, a switch from wifi to data, an active hotspot, or plain
	 * mobile use.
	 */
	private synchronized boolean caculateDifferenceForLolliPop(LastDataUsage previous) {

		boolean isSuccess = true;

		// 공용 3계향에 대한 데이터를 세팅
		lastExtraRx = previous.lastExtraRx;
		lastExtraTx = previous.lastExtraTx;

		// 공유 데이터 클리어
		extraRxDiff = 0;
		extraTxDiff = 0;

		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiConnection = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileConnection = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

		boolean isReboot = (Boolean) Pref.load(mContext, "pref_boolean_reboot_device");

		// 사용량 권한을 처음 얻은 경우에는 사용량을 잡지 않음
		if ( mbGetPackageUsagePermission == true && (Boolean) Pref.load(mContext, "pref_key_bool_is_Get_package_usage") == false) {
			Pref.save(mContext, "pref_key_bool_is_Get_package_usage", true);
			mobileRxDiff = 0;
			mobileTxDiff = 0;
		} else if (isReboot) {
			// A reboot clears every transition flag and the reboot flag itself. With permission,
			// the deltas are left as they are and the result is true.
			Pref.save(mContext, "pref_bool_data_to_wifi", false);
			Pref.save(mContext, "pref_bool_wifi_to_data", false);
			Pref.save(mContext, "pref_bool_data_to_data_off", false);
			Pref.save(mContext, "pref_boolean_reboot_device", false);
			
			// 사용량 권한이 있는 경우에는 reboot 지난번 값 사용하는걸 무시함.
			if( mbGetPackageUsagePermission == true ) {
				
			
			} else {
				// 와이파이가 꺼져 있고 데이터가 연결된 경우에만 부팅 이후 사용량을 그대로 반영한다.
				if (!wifiConnection.isConnected() && mobileConnection != null && mobileConnection.isConnected()) {
					mobileRxDiff = lastMobileRx;
					mobileTxDiff = lastMobileTx;
					checkDataFree();
				} else {
					isSuccess = false;
				}
			}
		} else {
			// 네트워크 상태를 체크해서 업데이트 하는 방법에 따라 알고리즘을 변경

			if (wifiConnection.isConnected()) {
			}

			if (mobileConnection != null && mobileConnection.isConnected()) {
			}

			// Counters that fell below the stored ones count as zero usage, and the result stays
			// true so the smaller values become the baseline. Example: stored total rx 5000 with
			// current 1200.
			if (previous.lastTotalRx > lastTotalRx || previous.lastTotalTx > lastTotalTx) {
				// 데이터 클리어로 인해 현재 사용량이 작은 경우에는 사용량 계산이 되지 않도록 방어
				mobileRxDiff = 0;
				mobileTxDiff = 0;
				checkDataFree();
			} else {
				boolean isDataToWifi = (Boolean) Pref.load(mContext, "pref_bool_data_to_wifi");
				boolean isWifiToData = (Boolean) Pref.load(mContext, "pref_bool_wifi_to_data");
				boolean isDataToDataOff = (Boolean) Pref.load(mContext, "pref_bool_data_to_data_off");
				boolean isWifiApOnNow = (Boolean) Pref.load(mContext, "pref_bool_wifi_ap_now_on");
				// Every case without mobile data returns false, so the row is not rewritten. The
				// data-off case still computes a total delta, and keeps the stored mobile
				// counters.
				if (mobileConnection == null || !mobileConnection.isConnected()) {
					// 데이터 사용하지 않는 경우
					if (isDataToWifi) {
						// 데이터에서 와이파이로 전환된 경우
						// 전 포인트와 비교할 필요는 없다.
						mobileRxDiff = 0;
						mobileTxDiff = 0;
						Pref.save(mContext, "pref_bool_data_to_data_off", false);
						Pref.save(mContext, "pref_bool_data_to_wifi", false);
						isSuccess = false;
					} else if (isDataToDataOff) {
						// 데이터가 꺼진 경우
						// 이전꺼만 가지고 비교하면 된다.
						mobileRxDiff = (lastTotalRx - previous.lastTotalRx);
						mobileTxDiff = (lastTotalTx - previous.lastTotalTx);
						lastMobileRx = previous.lastMobileRx;
						lastMobileTx = previous.lastMobileTx;
						Pref.save(mContext, "pref_bool_data_to_data_off", false);
						Pref.save(mContext, "pref_bool_data_to_wifi", false);
						checkDataFree();
						isSuccess = false;
					} else {
						mobileRxDiff = 0;
						mobileTxDiff = 0;
						isSuccess = false;
					}
				} else {
					// 데이터 사용 한 경우
					if (isWifiToData) {
						// 와이파이에서 데이터로 전환된 경우
						mobileRxDiff = 0;
						mobileTxDiff = 0;
						Pref.save(mContext, "pref_bool_wifi_to_data", false);
						checkDataFree();
						isSuccess = false;
					} else {
						// While the hotspot flag is set, the extra counters follow the current
						// mobile counters.
						if (isWifiApOnNow) {
							// 일단 이전 포인트만큼 데이터 사용했다고 해놓는다.
							lastExtraRx = lastMobileRx;
							lastExtraTx = lastMobileTx;

							if (previous.lastExtraRx == 0) {
								// 이전 공유 값이 없으면 계산하지 않음
								mobileRxDiff = 0;
								mobileTxDiff = 0;
							} else {

								long unifiedRxLast = lastTotalRx;
								long unifiedRxBefore = previous.lastTotalRx;
								long unifiedTxLast = lastTotalTx;
								long unifiedTxBefore = previous.lastTotalTx;

								long wifiRxLast = lastExtraRx;
								long wifiRxBefore = previous.lastExtraRx;
								long wifiTxLast = lastExtraTx;
								long wifiTxBefore = previous.lastExtraTx;

								// 각각의 증가분 계산
								long deltaWifiRx = wifiRxLast - wifiRxBefore;
								long deltaWifiTx = wifiTxLast - wifiTxBefore;

								// The wifi delta is subtracted here and added back below, so the
								// mobile delta equals the total delta. Example: total 10000 to
								// 13000 and extra 4000 to 5000 give 1000 + 2000 = 3000.
								long deltaUnifiedRx = unifiedRxLast - unifiedRxBefore - deltaWifiRx;
								long deltaUnifiedTx = unifiedTxLast - unifiedTxBefore - deltaWifiTx;

								long deltaMobileRx = deltaUnifiedRx + deltaWifiRx;
								long deltaMobileTx = deltaUnifiedTx + deltaWifiTx;

								mobileRxDiff = deltaMobileRx;
								mobileTxDiff = deltaMobileTx;

							}

							// 와이파이 테더링 상태로 체크한다.
							if (NetworStateReceiver.isSharingWiFi(wifiManager)) {

								// While tethering is still active, the stored mobile counters are
								// kept.
								lastMobileRx = previous.lastMobileRx;
								lastMobileTx = previous.lastMobileTx;

								checkDataFree();
								isSuccess = true;
							} else {
								// 와이파이 테더링 끔
								Pref.save(mContext, "pref_bool_wifi_ap_now_on", false);
								checkDataFree();
								isSuccess = true;
							}
						} else {

							// Plain mobile use: the delta is current mobile counters minus stored
							// ones. Example: 1000/500 to 1800/700 gives 800 rx and 200 tx; a
							// negative sum returns false and nothing is stored.
							long unifiedRxLast = lastMobileRx;
							long unifiedRxBefore = previous.lastMobileRx;
							long unifiedTxLast = lastMobileTx;
							long unifiedTxBefore = previous.lastMobileTx;

							// 변화량에 대해서 계산
							long deltaUnifiedRx = unifiedRxLast - unifiedRxBefore;
							long deltaUnifiedTx = unifiedTxLast - unifiedTxBefore;

							mobileRxDiff = deltaUnifiedRx;
							mobileTxDiff = deltaUnifiedTx;

							boolean bIsValidNumber = mobileRxDiff + mobileTxDiff >= 0 ? true : false;
							checkDataFree();
							isSuccess = bIsValidNumber;
						}
					}
				}
			}
		}

		return isSuccess;
	}

	/**
	 * Every counter is stored as a string with the counter plus one. date is never changed by
	 * update, so a row written from the public constructor carries the time that instance was
	 * created.
	 */
	public ContentValues getContentValues() {
		ContentValues v = new ContentValues();
		v.put("date", String.valueOf(date));
		v.put("last_total_rx", String.valueOf(lastTotalRx));
		v.put("last_total_tx", String.valueOf(lastTotalTx));
		v.put("last_mobile_rx", String.valueOf(lastMobileRx));
		v.put("last_mobile_tx", String.valueOf(lastMobileTx));
		v.put("last_extra_rx", String.valueOf(lastExtraRx));
		v.put("last_extra_tx", String.valueOf(lastExtraTx));
		v.put("update_counter", String.valueOf(updateCounter+1));
		Cons.log(this, "updatecounter " + (updateCounter + 1) );
		return v;
	}

}
