/*
 * Fetches campaign lists from the ad server and keeps only four known campaign types. It also maps
 * those type codes to display strings and reports rewards back to the server. For a campaign the
 * user taps, it either launches the installed app or opens the campaign page in a browser. The
 * install flow records the join in Pref, shows a bottom popup and registers a receiver that waits
 * for the matching package broadcast. requestReward later reports completion and clears the
 * recorded joins. All server calls share one endpoint and pick the operation with the req
 * parameter. User identity comes from Pref and AdvertisingHelper.
 */
package kr.mirino.phoneusage.datastore;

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

import java.net.URLEncoder;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kr.mirino.phoneusage.AdvertisingHelper;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.popup.BottomPopup;
import kr.mirino.phoneusage.popup.utils.DialogPlus;
import kr.mirino.phoneusage.popup.utils.OnDismissListener;

public class AdpopcornManager {

    /**
     * Base endpoint for every request here; the req parameter chooses what the server does.
     */
    public static final String AD_REQUEST = "http://campaign.example:202/newadpopcorn";

    /**
     * Campaign type codes as they arrive in CampaignType. getAdList keeps only these four, and
     * getTypeNameResId names only these four.
     */
    private static final String AD_ACTION_INSTALL = "0";
    private static final String AD_ACTION_RUN = "1";
    private static final String AD_ACTION_JOIN = "2";
    private static final String AD_ACTION_CLICK = "3";

    /**
     * The lock is on the class, so concurrent callers run one at a time. The result is never null:
     * a missing ad id or any exception gives an empty array. Example: incoming types "0", "5", "3"
     * give back the "0" and "3" campaigns, in server order.
     */
    public synchronized static AdList.List[] getAdList(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephony.getDeviceId();
            String userId = (String)Pref.load(context, "pref_str_user_id");
            // With no stored user id the request still goes out, under the fixed id "none_login".
            if(userId == null)
            {
                userId = "none_login";
            }

            // With no advertising id, no request is made at all.
            if(AdvertisingHelper.getAdId(context) == null)
            {
                return new AdList.List[0];
            }

            String jsonResult = ServerList.getServerText(AD_REQUEST+"?req=ad_list_mirino&user_id="+userId+"&adid="+AdvertisingHelper.getAdId(context));

            Gson gson = new Gson();
            // Gson fills AdList by matching JSON keys to field names. A null response, or one
            // without CampaignInfo, throws in the loop below, and the catch turns that into an
            // empty array.
            AdList rAdList = gson.fromJson(jsonResult, AdList.class);

            ArrayList<AdList.List> list = new ArrayList<AdList.List>();
            for(AdList.List ad : rAdList.CampaignInfo)
            {
                if(AD_ACTION_INSTALL.equals(ad.CampaignType) ||
                        AD_ACTION_RUN.equals(ad.CampaignType) ||
                        AD_ACTION_JOIN.equals(ad.CampaignType) ||
                        AD_ACTION_CLICK.equals(ad.CampaignType))
                {
                    list.add(ad);
                }
            }
            return list.toArray(new AdList.List[list.size()]);
        } catch (Exception e) {
            return new AdList.List[0];
        }
    }

    /**
     * Fire and forget: the response is ignored and any failure is swallowed. Only the title is
     * URL-encoded, as UTF-8, because it is free text.
     */
    public static void sendRewardData(String campaignKey, String rewardQuantity, String title)
    {
        try {
            String url = AD_REQUEST+"?req=ad_info&campaignKey="+campaignKey+"&rewardQuantity="+rewardQuantity+"&title="+ URLEncoder.encode(title, "utf-8");
            ServerList.getServerText(url);
        }catch(Exception e){}
    }

    /**
     * Returns 0 for any unknown code; 0 is never a valid Android resource id, so callers must
     * check for it before using the result.
     */
    public static int getTypeNameResId(String actionType)
    {
        if(AD_ACTION_INSTALL.equals(actionType)) return R.string.ad_action_type_install; //설치
        else if(AD_ACTION_RUN.equals(actionType)) return R.string.ad_action_type_run; //실행
        else if(AD_ACTION_JOIN.equals(actionType)) return R.string.ad_action_type_join; //회원가입
        else if(AD_ACTION_CLICK.equals(actionType)) return R.string.ad_action_type_click; //참여
        else return 0;
    }

    /**
     * No dialog is shown here. An installed app is launched directly; otherwise the campaign's
     * RedirectURL opens in a browser.
     */
    public static void showActionCheckDialog(final Context context, final AdList.List item) {
        boolean isAppInstalled = checkAppInstalled(context, item.PackageName);
        if(isAppInstalled)
        {
            // This can be null for a package with no launcher activity. startActivity then throws,
            // and the catch shows the launch-failed toast.
            Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage(item.PackageName);

            try
            {
                context.startActivity(LaunchIntent);
            }
            catch(Exception e)
            {
                Toast.makeText(context, R.string.ads_app_run_failed, Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            openBrowser(context, item.RedirectURL);
        }
    }

    /**
     * Starts the install flow. An already installed app only gets a toast and no join is recorded.
     * Otherwise the join is recorded, and a popup with a loading animation appears at fromY. A
     * package receiver is registered and the campaign page opens in a browser.
     */
    public static void showInstallcheckDialog(final Context context, final AdList.List item, int fromY) {
        boolean isAppInstalled = checkAppInstalled(context, item.PackageName);
        if(isAppInstalled)
        {
            Toast.makeText(context, R.string.ads_app_already_installed, Toast.LENGTH_SHORT).show();
            return;
        }

        // The join is stored before the user installs anything; requestReward clears these joins
        // afterwards.
        Pref.addIadJoin(context, item.CampaignKey, item.PackageName, "ADPOPCORN");

        LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(R.layout.bottom_popup_content3, null);

        // The loading icon's background must be an AnimationDrawable, or this cast throws.
        final AnimationDrawable loading_Icon = (AnimationDrawable) ((ImageView)v.findViewById(R.id.iv_loading_icon)).getBackground();
        loading_Icon.start();

        final Button ok = (Button) v.findViewById(R.id.bpc_ok_btn);
        ok.setText(R.string.ads_btn_open);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Installed state is checked again at tap time, since the install may finish while
                // the popup is open.
                if(checkAppInstalled(context, item.PackageName))
                {
                    Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage(item.PackageName);

                    try
                    {
                        context.startActivity(LaunchIntent);
                    }
                    catch(Exception e)
                    {
                        Toast.makeText(context, R.string.ads_app_run_failed, Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    openBrowser(context, item.RedirectURL);
                }
            }
        });
        final Button cancel = (Button) v.findViewById(R.id.bpc_cancel_btn);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading_Icon.stop();
                BottomPopup.hidePopup();
            }
        });

        final BroadcastReceiver receiver;
        // The filter has a data scheme, so only intents whose data is a "package:" URI with this
        // action match.
        IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED3");
        filter.addDataScheme("package");

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                Log.d("LYK","adpopcorn onReceive");
                String action = intent.getAction();
                // The data string looks like "package:com.example.app"; dropping the prefix leaves
                // "com.example.app" for the comparison with item.PackageName.
                String packageName = intent.getDataString();
                if(packageName != null)
                {
                    packageName = packageName.replace("package:", "");
                }
                else
                {
                    packageName = "";
                }

                // On a match the popup switches to its completed state: green text, the animation
                // stops, and OK now just closes the popup. The popup is then hidden right away.
                if ("android.intent.action.PACKAGE_ADDED3".equals(action) && packageName.equals(item.PackageName))
                {
                    TextView textView = (TextView) v.findViewById(R.id.bpc_tv);
                    textView.setText(R.string.ads_app_install_completed);
                    textView.setTextColor(Color.GREEN);
                    Toast.makeText(context, "포인트 적립이 되었습니다.", Toast.LENGTH_SHORT).show();
                    loading_Icon.stop();
                    ok.setText(R.string.ads_btn_ok);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loading_Icon.stop();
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

        // Dismissing the popup stops the animation and unregisters the receiver. Unregistering a
        // receiver that is not registered throws IllegalArgumentException, which is swallowed
        // here.
        BottomPopup.showPopup(v, fromY, null, new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                try
                {
                    loading_Icon.stop();
                    context.unregisterReceiver(receiver);
                }
                catch(Exception e){};
            }
        });
        try
        {
            context.unregisterReceiver(receiver);
        }
        catch(Exception e){}
        // The receiver is registered before the browser opens, so a broadcast sent while the user
        // is away still reaches it. It stays registered until the popup is dismissed.
        context.registerReceiver(receiver, filter);
        openBrowser(context, item.RedirectURL);
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed; that
     * exception is the "not installed" signal.
     */
    public static boolean checkAppInstalled(Context context, String packageName)
    {
        try
        {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        }
        catch(PackageManager.NameNotFoundException ex)
        {
            return false;
        }
    }

    /**
     * EXTRA_APPLICATION_ID tags the request with this app's package, so the browser can reuse one
     * window for every link this app opens. If no app can handle the URL, nothing happens.
     */
    public static void openBrowser(final Context context, String url)
    {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        try {
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Posts install completion for one campaign, using the same user-id fallback and ad id as
     * getAdList. It clears every recorded join whatever the server replies.
     */
    public static void requestReward(Context context, String campaignKey) {
        Pref.load(context, "pref_str_user_code");
        String user_id = (String)Pref.load(context, "pref_str_user_id");
        if(user_id == null)
        {
            user_id = "none_login";
        }
        String params = "req=req_ad_install_complete&campaignkey="+campaignKey+"&user_id="+user_id+"&adid="+ AdvertisingHelper.getAdId(context);
        String ret = ServerList.postServerText(AD_REQUEST, params);

        Log.d("LYK", "request AdId : "+params);
        Log.d("LYK","request Reward : "+ret);

        Pref.resetIadJoin(context);
    }

    /**
     * Encrypts the telephony device id with AES/CBC/PKCS5 padding, using the key string's bytes
     * and an IV taken from its first 16 characters. It returns the ciphertext as lowercase hex, or
     * "" on any failure. Padding rounds up to 16-byte blocks, so a 15-byte id gives 16 bytes (32
     * hex chars) and a 16-byte id gives 32 bytes (64 hex chars).
     */
    public static String getDeviceId(Context context){
        String rtn = "";
        try {
            TelephonyManager tm  = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();

            String key = "YOUR_AES_KEY_PLACEHOLDER_32BYTES";
            SecretKeySpec spec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(key.substring(0, 16).getBytes());

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, spec, ivspec);

            byte[] encrypted = cipher.doFinal(deviceId.getBytes());

            int len = encrypted.length;
            StringBuffer hexString = new StringBuffer(len * 2);

            // 암호문을 두 자리 16진수 문자열로 변환
            for(int i = 0; i < encrypted.length; i++){
                // Masking with 0xff turns a signed byte into 0..255. A leading "0" and then the
                // last two characters keep exactly two digits: 10 becomes "a", then "0a"; -1
                // becomes 255, "ff", then "0ff", and "ff" is kept.
                String _v = Integer.toHexString((int)encrypted[i] & 0xff);
                _v = "0"+_v;
                hexString.append(_v.substring(_v.length()-2));
            }
            rtn = hexString.toString();
        }catch(Exception e){
            e.printStackTrace();
        }
        return rtn;
    }

    /**
     * Gson target for the list response; field names must match the JSON keys exactly, and boxed
     * fields stay null when a key is missing.
     */
    public static class AdList
    {
        public Boolean IsTest;
        public Integer ResultCode;
        public String ResultMsg;
        public List[] CampaignInfo;
        public Boolean Result;

        /**
         * One campaign. CampaignType holds the type codes above, and every field is a String,
         * including RewardQuantity.
         */
        public static class List
        {
            public String CampaignKey;
            public String CampaignType;
            public String PackageName;
            public String ListIcon; //icon
            public String RedirectURL;
            public String CampaignDescription;
            public String Title; //name
            public String ActionDescription; //information
            public String RewardQuantity; //amount
            public String RewardUnit; //unit
            public String Purchase;
        }

    }
}
