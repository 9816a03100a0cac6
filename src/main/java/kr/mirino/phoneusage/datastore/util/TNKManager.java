/*
 * Talks to a rewards ad server and drives the install and action dialogs for its offers. Every
 * request identifies the device by its device ID, AES-encrypted with the shared key and
 * hex-encoded, along with the advertising ID, and Gson maps each text reply into one of the nested
 * response classes. getAdList fetches offers, requestJoinQuery and requestJoin produce the
 * responses the two dialogs take as arguments, and the dialogs send the user to the market URL
 * while a receiver watches for the package. requestReward reports to the server on its own thread
 * and resets the join that showInstallCheckDialog records in Pref. Join calls accept only a ret_cd
 * of S or T as success.
 */
package kr.mirino.phoneusage.datastore.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.provider.Browser;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telredex.app.pts.network.ServerList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kr.mirino.phoneusage.AdvertisingHelper;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.datastore.DataStoreActivity;
import kr.mirino.phoneusage.popup.BottomPopup;
import kr.mirino.phoneusage.popup.utils.DialogPlus;
import kr.mirino.phoneusage.popup.utils.OnDismissListener;

public class TNKManager {

	/**
	 * Action codes as they appear in actn_id; getTypeNameResId maps these same three values to
	 * display strings.
	 */
	public static final String AD_ACTION_INSTALL="0";
	public static final String AD_ACTION_RUN="1";
	public static final String AD_ACTION_EVENT="2";
	
	/**
	 * Shared by encryptAES and decryptAES; its getBytes() length must be 16, 24 or 32 or
	 * cipher.init throws, which each caller's catch turns into a failed request.
	 */
	public static String key = "REPLACE_WITH_32_BYTE_AES_KEY_XXX";

	/**
	 * Synchronized on the class, so concurrent callers fetch one at a time. Any exception,
	 * including a failed encryption or a null response that leaves adList null, yields an empty
	 * array; a reply without a list field returns null instead, so callers see either.
	 */
	public static synchronized AdList.List[] getAdList(Context context){
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = encryptAES(tm.getDeviceId());
			String nickName = DataStoreActivity.getKakaoId(context);
			// A missing nickname is sent as none_login and a missing ad ID as an empty adid, so
			// every parameter is present in the query.
			String url = "http://rewards.example:202/tnkdodol?req=ad_list&user_id="+id+ ((nickName!=null)?"&md_user_nm="+nickName:"&md_user_nm=none_login")+ ((AdvertisingHelper.getAdId(context)!=null)?"&adid="+AdvertisingHelper.getAdId(context):"&adid=");
			final String response = ServerList.getServerText(url);
			AdList adList = new Gson().fromJson(response, AdList.class);
			return adList.list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new AdList.List[0];
	}
	
	/**
	 * Only builds the URL; no request is made here.
	 */
	public static String getImageUrl(String appId){
		return "http://rewards.example:202/tnkdodol?req=requestImage&app_id="+appId;
	}
	
	/**
	 * Gson fills fields by matching JSON keys to these names, so renaming a field stops that key
	 * from being read.
	 */
	public static class AdList{
		public List[] list;
		public String ret_cd;
		/**
		 * The nested name List hides java.util.List inside this class.
		 */
		public static class List{
			public String app_nm;  
			public String os_type; 
			public String app_pkg;
			public String app_rate;
			public String pnt_unit; 
			public Integer pnt_amt;
			public Integer bid_amt;
			public String corp_desc; 
			public String free_yn;
			public String app_id;
			public String actn_id;
			
			/**
			 * Returns the app name, so anything that prints an item shows that name.
			 */
			@Override
			public String toString() {
				return app_nm;
			}
			
		}
	}
	
	
	public static class JoinResponse{
		public String mkt_id;
		/**
		 * The market link that both dialogs open for the offer.
		 */
		public String mkt_url;
		public String ret_cd;
	}
	public static class RewardResponse{
		public String ret_cd;
	}
	
	public static class JoinQueryResponse{
		public String ret_cd;
		public String actn_id;  
		public String app_desc;
		public String actn_desc;
	}
	
	
	
	
	/**
	 * Example: "1" gives tnk_action_run. Null or any other code returns 0, which is not a valid
	 * resource ID, so callers must test for it before use.
	 */
	public static int getTypeNameResId(String actnId){
		if("0".equals(actnId)){
			return R.string.tnk_action_install;
		}else if("1".equals(actnId)){
			return R.string.tnk_action_run;
		}else if( "2".equals(actnId)){
			return R.string.tnk_action_event;
		}
		return 0;
	}
	
	/**
	 * Runs the request on the calling thread and returns the parsed reply only when ret_cd is S or
	 * T, otherwise null.
	 */
	public static JoinQueryResponse requestJoinQuery(final Context context, String appId){
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = encryptAES(tm.getDeviceId());
			String url = "http://rewards.example:202/tnkdodol"+
			"?req=queryJoin&user_id="+id+
			"&app_id="+appId+
			((AdvertisingHelper.getAdId(context)!=null)?"&adid="+AdvertisingHelper.getAdId(context):"&adid=");
			
			final String response = ServerList.getServerText(url);
			final JoinQueryResponse resp = new Gson().fromJson(response, JoinQueryResponse.class);
			
			// The toast needs the UI thread; if context is not an Activity the cast throws and the
			// toast is skipped, while the result is still returned below.
			try{
				final Activity a = (Activity)context;
				a.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(resp == null || !("S".equals(resp.ret_cd)||"T".equals(resp.ret_cd)) ){
							Toast.makeText(a, R.string.tnk_error, Toast.LENGTH_SHORT).show();
						}
					}
				});
			}catch(Exception e){
				
			}
			
			// A null resp throws here and falls into the outer catch, giving null.
			if("S".equals(resp.ret_cd)||"T".equals(resp.ret_cd)){
				return resp;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Same flow as requestJoinQuery, but it also sends the stored user ID and appends the ad ID
	 * directly, so a null ad ID is sent as the text null.
	 */
	public static JoinResponse requestJoin(final Context context, String appId){
		
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = encryptAES(tm.getDeviceId());
			
			String url = "http://rewards.example:202/tnkdodol"+
			"?req=requestJoin&user_id="+id+
			"&app_id="+appId+
			"&md_user_nm="+(String)Pref.load(context, "pref_str_user_id")+
			"&adid="+AdvertisingHelper.getAdId(context);
			
			final String response = ServerList.getServerText(url);
			final JoinResponse resp = new Gson().fromJson(response, JoinResponse.class);
			
			try{
				final Activity a = (Activity)context;
				a.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The success branch is empty; only a failure shows a toast.
						if(resp != null && ("S".equals(resp.ret_cd)||"T".equals(resp.ret_cd))){
						}else{
							Toast.makeText(a, R.string.tnk_error, Toast.LENGTH_SHORT).show();
						}
					}
				});
			}catch(Exception e){
				
			}
			if("S".equals(resp.ret_cd)||"T".equals(resp.ret_cd)){
				return resp;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns at once; the request and the Pref update run on a new thread, so the caller gets no
	 * result.
	 */
	public static void requestReward(final Context context,final String appId){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					String id = encryptAES(tm.getDeviceId());
					
					StringBuilder b = new StringBuilder();
					b.append("http://rewards.example:202/tnkdodol");
					b.append("?req=requestReward&user_id="+id);
					b.append("&app_id="+appId);
					b.append("&adid="+AdvertisingHelper.getAdId(context));
							
					final String response = ServerList.getServerText(b.toString());
					Log.d("TNKManager", "request AdId : "+ b.toString());
					Log.d("TNKManager", "requestRewarod : "+ response);
					RewardResponse resp = new Gson().fromJson(response, RewardResponse.class);
					// If the reply parses to null, reading ret_cd throws and the catch runs, so
					// resetIadJoin is not called in that case.
					if("S".equals(resp.ret_cd)||"T".equals(resp.ret_cd)){
						Pref.resetIadJoin(context);
					}else{
						Pref.resetIadJoin(context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * EXTRA_APPLICATION_ID lets the browser reuse one window for links from this app. Context must
	 * be an Activity because the cast is not guarded by a ClassCastException catch; only a missing
	 * handler is ignored.
	 */
	public static void openBrowser(Context context, String linkUrl) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
		intent.addCategory( Intent.CATEGORY_BROWSABLE);
		intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
		try {
			((Activity)context).startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}    
	}
	
	/**
	 * getApplicationInfo throws NameNotFoundException for an absent package, which becomes false.
	 */
	public static boolean checkAppInstalled(Context context,String pkg){
		Log.d("tag", "패키지 " + pkg);
		try {
			context.getPackageManager().getApplicationInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}

	/**
	 * Records the join in Pref, registers a receiver for the package, then opens the market URL.
	 * The receiver is registered before the browser opens so an install broadcast arriving while
	 * the user is in the market is still seen.
	 */
	public static void showInstallCheckDialog(final Context context, final AdList.List item, final JoinResponse joinResp, int btnResId ){
		
		final View v = LayoutInflater.from(context).inflate(R.layout.tnk_install_dialog_layout, null);
		ImageView imageLoading = 	(ImageView) v.findViewById(R.id.imageLoadingProgressBar);
		final AnimationDrawable animationDrawable = (AnimationDrawable) imageLoading.getBackground();
		animationDrawable.start();
		
		// Stores app_id and package under TNK; requestReward later resets this entry.
		Pref.addIadJoin(context, item.app_id, item.app_pkg, "TNK");
		
		final Button ok = (Button) v.findViewById(R.id.bottomPositiveBtn);
		
		ok.setText(R.string.tnk_btn_open);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An installed app is launched; otherwise the market page is opened again.
				if(TNKManager.checkAppInstalled( context, item.app_pkg)){
					Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(item.app_pkg);
					try{
						context.startActivity(launchIntent);
					}catch(Exception e){
						Toast.makeText(context, R.string.tnk_error_failed_launch, Toast.LENGTH_SHORT).show();
					}
				}else{
					openBrowser(context, joinResp.mkt_url);
				}
			}
		});
		Button btn = (Button) v.findViewById(R.id.bottomNegativeBtn); 
		btn.setText(android.R.string.cancel);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				animationDrawable.stop();
				BottomPopup.hidePopup();
			}
		});
		
		// Matches only intents with this action and a package: data URI.
		IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED3");
		filter.addDataScheme("package");
		
		final BroadcastReceiver br = new BroadcastReceiver (){
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction(); 
				String datastr = intent.getDataString(); 
				if(datastr!=null){
					// Turns package:com.example.app into com.example.app for comparison with
					// app_pkg.
					datastr  = datastr.replace("package:", "");
				}else{
					datastr = "";
				}
				
				
				// On a match the dialog shows success in green, the OK button becomes a close
				// button, and the popup is hidden.
				if("android.intent.action.PACKAGE_ADDED3".equals(action) && datastr.equals(item.app_pkg)){
					TextView desc = (TextView) v.findViewById(R.id.price_info);
					desc.setText(R.string.tnk_success_download);
					desc.setTextColor(Color.GREEN);
					
					ok.setText(R.string.tnk_btn_ok);
					ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							animationDrawable.stop();
							BottomPopup.hidePopup();
						}
					});
					new Thread(new Runnable() {
						@Override
						public void run() {
						}
					}).start();
					
					BottomPopup.hidePopup();
				}
			}
		};
		// Dismissing the popup stops the animation and unregisters the receiver; unregister errors
		// are swallowed because the receiver may not be registered.
		BottomPopup.showPopup(v, btnResId, null, new OnDismissListener() {
			@Override
			public void onDismiss(DialogPlus arg0) {
				try{
					animationDrawable.stop();
					context.unregisterReceiver(br);
				}catch(Exception e){}
			}
		});
		// Unregistering an instance that is not registered throws, which is ignored here.
		try{
			context.unregisterReceiver(br);
		}catch(Exception e){}
		context.registerReceiver(br, filter); 
		TNKManager.openBrowser(context, joinResp.mkt_url);
	}

	/**
	 * Unlike showInstallCheckDialog, it shows the queried descriptions, records nothing in Pref,
	 * does not open the browser and does not hide the popup on install. queryResp and joinResp
	 * must be non-null.
	 */
	public static void showActionCheckDialog(final Context context, final AdList.List item, final JoinResponse joinResp, final JoinQueryResponse queryResp ,int btnResId){
		
		View popupView = LayoutInflater.from(context).inflate(R.layout.tnk_action_dialog_layout, null);
		final Button ok = (Button) popupView.findViewById(R.id.bottomPositiveBtn);
		
		ok.setText(R.string.tnk_btn_open);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(TNKManager.checkAppInstalled( context, item.app_pkg)){
					PackageManager pm = context.getPackageManager();
					Intent launchIntent = pm.getLaunchIntentForPackage(item.app_pkg);
					
					try{
						context.startActivity(launchIntent);
					}catch(Exception e){
						Toast.makeText(context, R.string.tnk_error_failed_launch, Toast.LENGTH_SHORT).show();
					}
				}else{
					openBrowser(context, joinResp.mkt_url);
				}
			}
		});
		
		Button btn = (Button) popupView.findViewById(R.id.bottomNegativeBtn); 
		btn.setText(android.R.string.cancel);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BottomPopup.hidePopup();
			}
		});
		
		TextView actnDescTv =(TextView) popupView.findViewById(R.id.actn_desc);
		TextView appDescTv =(TextView) popupView.findViewById(R.id.app_desc);
		actnDescTv.setText(queryResp.actn_desc);
		appDescTv.setText(queryResp.app_desc);
		
		IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED3");
		filter.addDataScheme("package");
		
		final BroadcastReceiver br = new BroadcastReceiver (){
			@Override
			public void onReceive(Context context, Intent intent) {
				Log.d("TNKManager", "onReceive");
				String action = intent.getAction(); 
				String datastr = intent.getDataString(); 
				if(datastr!=null){
					datastr  = datastr.replace("package:", "");
				}else{
					datastr = "";
				}
				
				
				// Only the OK button changes; the popup stays open until the user closes it.
				if("android.intent.action.PACKAGE_ADDED3".equals(action) && datastr.equals(item.app_pkg)){
					
					ok.setText(R.string.tnk_btn_ok);
					ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							BottomPopup.hidePopup();
						}
					});
					new Thread(new Runnable() {
						@Override
						public void run() {
						}
					}).start();
				}
			}
		};
		BottomPopup.showPopup(popupView, btnResId, null, new OnDismissListener() {
			@Override
			public void onDismiss(DialogPlus arg0) {
				try{
					context.unregisterReceiver(br);
				}catch(Exception e){}
			}
		});
		
		try{
			context.unregisterReceiver(br);
		}catch(Exception e){}
		context.registerReceiver(br, filter); 
	}
	
	/**
	 * ECB with PKCS5 padding, so output is a multiple of 16 bytes: a 15-byte ID gives 16 bytes and
	 * 32 hex characters, and a 16-byte ID gives 32 bytes and 64 hex characters. Both getBytes
	 * calls use the platform charset; a null message throws.
	 */
	public static String encryptAES(String message) throws Exception { 
		SecretKeySpec sks = new SecretKeySpec(key.getBytes(), "AES"); 
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING"); 
		cipher.init(Cipher.ENCRYPT_MODE, sks); 
		byte [] encrypted = cipher.doFinal(message.getBytes()); 
		return byteArrayToHex(encrypted);
	} 
	/**
	 * Reverses encryptAES: hex to bytes, decrypt, then bytes to String in the platform charset. A
	 * null or empty message gives null bytes, and doFinal throws.
	 */
	public static String decryptAES(String message) throws Exception{ 
		SecretKeySpec sks = new SecretKeySpec(key.getBytes(), "AES"); 
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING"); 
		cipher.init(Cipher.DECRYPT_MODE, sks); 
		byte[] decrypted = cipher.doFinal(hexToByteArray(message)); 
		return new String(decrypted); 
	}

	/**
	 * Each pair of characters becomes one byte, the first giving the high nibble: '1','2' gives
	 * (1<<4)|2 = 0x12. length/2 rounds down, so a trailing odd character is ignored, and a
	 * character below '0' or beyond the table throws ArrayIndexOutOfBoundsException.
	 */
	public static byte[] hexToByteArray( String hex) {
		if (hex == null || hex.length() == 0) {
			return null;
		}
		byte[] ba = new byte[hex.length() / 2];
		for (int i = 0, j = 0; i < ba.length; i++, j=j+2) {
			ba[i] = (byte) ((byte)0xff & 
					(ASC_CODE[(int) hex.charAt(j) - 0x30] << 4 & 0xf0 | 
							ASC_CODE[(int) hex.charAt(j+1) - 0x30] & 0x0f ));
		}
		
		return ba;
	}

	/**
	 * Masking after the shift drops sign extension, so byte -85 (0xab) yields 'a' then 'b'. Output
	 * is lowercase, and null or empty input gives null rather than an empty string.
	 */
	public static String byteArrayToHex( byte [] ba ) {
		if (ba == null || ba.length == 0) {
			return null;
		}
		StringBuffer sb = new StringBuffer(ba.length * 2);
		for (int i = 0; i < ba.length; i++) {
			sb.append(HEX_CODE[(ba[i]>>4) & 0x0f]);
			sb.append(HEX_CODE[ba[i] & 0x0f]);
		}
		return sb.toString();
	}

	private static final char[] HEX_CODE = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	// Nibble values of hex digits, indexed by (char - '0'); covers '0'-'9', 'A'-'F' and 'a'-'f'
	private static final long[] ASC_CODE = { 0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x0a,
		0x0b, 0x0c, 0x0d, 0x0e, 0x0f, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
		0x00, 0x00, 0x00, 0x00, 0x00, 0x0a, 0x0b, 0x0c, 0x0d, 0x0e, 0x0f
	};

}
