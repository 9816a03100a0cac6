package kr.mirino.phoneusage.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.datastore.AdpopcornManager;
import kr.mirino.phoneusage.datastore.util.TNKManager;

public class AdNetworkReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(final Context context, Intent intent) {
		if(intent.getAction().equals("android.intent.action.PACKAGE_ADDED") || intent.getAction().equals("android.intent.action.PACKAGE_ADDED2") || intent.getAction().equals("android.intent.action.PACKAGE_ADDED3")) {
			final String iadPkg = (String)Pref.load(context, "pref_str_ad_pkg");
			String pkg = intent.getDataString();
			if(pkg != null)
				pkg = pkg.replace("package:", "");
			if(pkg != null && pkg.equals(iadPkg) && isInstalled(context, pkg)) {
				final String iAdType = (String)Pref.load(context, "pref_str_ad_type");
                final String iAdKey = (String)Pref.load(context, "pref_str_ad_key");
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						if ("TNK".equalsIgnoreCase(iAdType)) {
							TNKManager.requestReward(context, iAdKey);
						} else {
							AdpopcornManager.requestReward(context, iAdKey);
						}
						
						Intent intent = new Intent("android.intent.action.PACKAGE_ADDED3");
						intent.setData(Uri.parse("package:" + iadPkg));
						context.sendBroadcast(intent);
					}
				}).start();
				
				
			}
		}
	}

	private static boolean isInstalled(Context context, String pkg) {
		try {
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
