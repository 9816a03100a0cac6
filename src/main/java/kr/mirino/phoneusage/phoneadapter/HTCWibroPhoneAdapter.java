package kr.mirino.phoneusage.phoneadapter;

import android.content.Context;

import kr.mirino.phoneusage.NetworkStatistics;

/**
 * HTC phones with WiBro: the wimax0 interface's traffic is the extra traffic.
 */
public class HTCWibroPhoneAdapter extends GeneticPhoneAdapter {

	public HTCWibroPhoneAdapter(Context context) {
		super(context);
	}

	@Override
	public long getExtraRx() {
		return NetworkStatistics.getRxBytes("wimax0");
	}

	@Override
	public long getExtraTx() {
		return NetworkStatistics.getTxBytes("wimax0");
	}
}
