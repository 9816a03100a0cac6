/*
 * Watches Wi-Fi state and network broadcasts and, once the device has stayed on a usable network
 * for about five minutes, asks a server whether a shared password is stored for that network's
 * BSSID. The receiver registered in setInitBroadCast starts a one-second tick loop; after 300
 * ticks the loop calls showWifiPopup, which runs a connection check, waits five seconds and then
 * sends the request. A date saved under "pref_str_connected" limits this to one check per day. The
 * count field blocks a second check while one is running, and stopTimeHandler resets the tick
 * state after each reply or failure.
 */
package kr.mirino.phoneusage.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import kr.mirino.phoneusage.DateUtil;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.datastore.request.BaseRequest;
import kr.mirino.phoneusage.datastore.util.StringUtils;
import kr.mirino.phoneusage.wifi.WifiNotiActivity;
import kr.mirino.phoneusage.wifi.common.WifiConnectedCheckHandler;
import kr.mirino.phoneusage.wifi.common.WifiMonitor;
import kr.mirino.phoneusage.wifi.request.WifiInfoRequest;

public class WifiSharedService extends Service
{
	private BroadcastReceiver wifiStateReceiver;
	private boolean bSend = false;
	private String prevString = "";
	private boolean isWifiPopup = false;
	private boolean isStart = false;
	private int time = 0;
	/**
	 * Each message first re-queues itself one second later, so the loop keeps running until
	 * stopTimeHandler calls removeMessages; because the next tick is already queued when time
	 * passes 300, stopTimeHandler cancels it.
	 */
	private Handler timeHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			sendEmptyMessageDelayed(0, 1000);
			time++;
			if (time > 300)
			{
				WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifiManager.getConnectionInfo();

				// Skips the placeholder SSID Android reports when the network is not known, so no
				// request goes out for it.
				if (!TextUtils.isEmpty(info.getSSID()) && !info.getSSID().toString().contains("unknown"))
				{
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
					String date = formatter.format(new Date());
					showWifiPopup(info, date);
				}
				stopTimeHandler();
			}
		}
	};
	/**
	 * A value of 1 means idle; showWifiPopup raises it to 2 while a check is running, and every
	 * completion path sets it back to 1.
	 */
	private int count = 1;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		setInitBroadCast();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		unregisterReceiver(wifiStateReceiver);
		stopTimeHandler();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return super.onStartCommand(intent, flags, startId);
	}

	private void startTimeHandler()
	{
		// Repeated network broadcasts must not start a second chain of ticks, which would make
		// time grow twice as fast.
		if (!isStart)
		{
			isStart = true;
			timeHandler.sendEmptyMessage(0);
		}
	}

	private void stopTimeHandler()
	{
		if (timeHandler != null)
		{
			// Resetting time to zero makes the next start wait the full 300 ticks again.
			time = 0;
			isStart = false;
			isWifiPopup = false;
			prevString = "";
			timeHandler.removeMessages(0);
		}
	}

	/**
	 * 오늘날 첫접속인지 아닌지를 검사해서 첫번째 접속이면 true 아니라면 false를 주는 함수
	 */
	private boolean checkUsedDay()
	{
		boolean bFirst = true;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String today = formatter.format(new Date());

		String datestring = (String) Pref.load(getApplicationContext(), "pref_str_connected");

		if (datestring != null && !TextUtils.isEmpty(datestring))
		{
			// The stored value must have at least three '-'-separated parts, or the indexing below
			// throws.
			String[] temp = datestring.toString().split("-");
			String connecteddate = temp[0] + "-" + temp[1] + "-" + temp[2];
			double count = Math.abs(DateUtil.doDiffOfDate(today, connecteddate));

			// A difference below 1 from today means a check already finished today; a missing or
			// empty value leaves bFirst true.
			if (count < 1)
			{
				bFirst = false;
			}
		}
		return bFirst;
	}

	private void showWifiPopup(WifiInfo info, String date)
	{
		// While count is 2 a check is still running, so this call is dropped.
		if (count >= 2)
		{
			return;
		}
		count++;
		// The SSID is passed with quotation marks stripped; only a successful check leads to the
		// server request.
		WifiConnectedCheckHandler handler = new WifiConnectedCheckHandler(getApplicationContext(), StringUtils.removeQuotationMark(info.getSSID()), false, new WifiConnectedCheckHandler.WifiConnectedSuccss()
		{
			@Override
			public void onSuccess(boolean isOK)
			{
				if (isOK)
				{
					Handler h = new Handler();
					h.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								WifiInfoRequest request = new WifiInfoRequest();
								// The BSSID goes into a query string, so it is URL-encoded as
								// UTF-8.
								request.setParam("req=req_wifi_password&wifi_bssid=" + URLEncoder.encode(info.getBSSID(), "UTF-8"));


								request.execute(new BaseRequest.HttpCallBack()
								{
									@Override
									public void onParsiongData(Object obj)
									{
										bSend = false;

										if (obj != null)
										{
											// Element 1 of the reply holds the result: "error",
											// empty when no password is shared, or anything else
											// when one is.
											String[] output = (String[]) obj;

											// An error reply ends this check; a later connection
											// may check again.
											if (output[1].equalsIgnoreCase("error"))
											{
												count = 1;
												return;
											}

											if (TextUtils.isEmpty(output[1]))
											{
												// Saving today's date makes checkUsedDay return
												// false for the rest of the day.
												Pref.save(getApplicationContext(), "pref_str_connected", date);

												// 두번째 체크 후에는 시간 플로우 stop
												stopTimeHandler();
											}
											else
											{
												// The server knows this network's shared password:
												// the Wi-Fi screen offers it (popup 110), once a day.
												startActivity(new Intent(getApplicationContext(), WifiNotiActivity.class)
														.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
														.putExtra(WifiNotiActivity.EXTRA_SHARED_SSID, StringUtils.removeQuotationMark(info.getSSID()))
														.putExtra(WifiNotiActivity.EXTRA_SHARED_PASSWORD, output));
												Pref.save(getApplicationContext(), "pref_str_connected", date);
												stopTimeHandler();
											}
										}
										count = 1;
									}

									@Override
									public void onParsiongData(Object obj, Object obj2)
									{
										// This path saves no date, so a later connection today can
										// check again.
										count = 1;
										// 두번째 체크 후에는 시간 플로우 stop
										stopTimeHandler();
									}
								});
							}
							catch (UnsupportedEncodingException e)
							{
								e.printStackTrace();
								count = 1;
								// 두번째 체크 후에는 시간 플로우 stop
								stopTimeHandler();
							}
						}
					}, 5000);
				}
				else
				{
					count = 1;
					// 두번째 체크 후에는 시간 플로우 stop
					stopTimeHandler();
				}
			}
		});

		handler.sendEmptyMessage(0);
		prevString = StringUtils.removeQuotationMark(info.getSSID());
	}

	/**
	 * 브로드케스트 등록
	 */
	private void setInitBroadCast()
	{
		// 네트워크  디바이스 변경을 받으면 조치 취하기 위한 broadcastReceiver 등록

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

		wifiStateReceiver = new WifiMonitor(getApplicationContext(), new WifiMonitor.OnChangeNetworkStatusListener()
		{
			@Override
			public void OnChanged(int type)
			{
				// Nothing happens unless the "pref_wifi_used" setting is on.
				boolean isWifiUsed = (Boolean) Pref.load(getApplicationContext(), "pref_wifi_used");
				if (!isWifiUsed)
				{
					return;
				}
				//wifi 사용이 꺼져 있을 경우
				if ((type == 0) || (type == 6))
				{
					stopTimeHandler();
				}
				//사용이 켜 있을 경우
				else
				{
					WifiManager manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

					if (manager == null)
					{
						stopTimeHandler();
					}
					else
					{
						WifiInfo info = manager.getConnectionInfo();
						if (info != null && info.getSSID() != null && info.getBSSID() != null)
						{
							if ((info.getSSID().toString().contains("unknown"))
									|| (TextUtils.isEmpty(info.getSSID()))
									|| (info.getSSID().toString().contains("0x"))
									)
							{
								stopTimeHandler();
							}
							else
							{
								if (!bSend)
								{
									// A network already checked today stops the loop instead of
									// starting it.
									if (!checkUsedDay())
									{
										stopTimeHandler();
										return;
									}

									startTimeHandler();
								}
							}
						}
						else
						{
							stopTimeHandler();
						}
					}
				}
			}
		});

		// Registered once in onCreate and unregistered in onDestroy, so this method must run only
		// once for each service instance.
		registerReceiver(wifiStateReceiver, intentFilter);
	}
}
