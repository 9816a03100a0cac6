/*
 * Shows one lock-screen ad at a time inside this FrameLayout by walking a waterfall of ad-kind
 * codes. The constructor fills that waterfall on a background thread, from a cached preference
 * string or from the server, and sets mInitAdSequence when the thread ends. startAdLoad waits for
 * that flag and decides whether the ad on screen can stay. If not, it posts a delayed message that
 * restarts the walk through handleAdRequest(true). Each loader either advances the walk with
 * handleAdRequest(false) on failure, or on success removes the other ad views, attaches its own,
 * stores the time it was received and reports to the OnLockAdViewTouchListener.
 */
package kr.mirino.phoneusage.lock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyNativeAdInfoBuilder;
import com.fsn.cauly.CaulyNativeAdView;
import com.fsn.cauly.CaulyNativeAdViewListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.gson.Gson;
import com.telredex.app.pts.network.ServerList;
import com.telredex.packet.pts.ChargeLockItem;
import com.telredex.packet.pts.FenneraAdItem;
import com.fennera.sdk.FenneraSDK;
import com.fennera.sdk.callback.iFenneraAdCallback;

import java.util.Calendar;

import kr.mirino.phoneusage.BrowserUtil;
import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.DisplayHelper;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.datastore.util.ImageManager3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the Cauly listener itself, so both Cauly loaders (kinds 5 and 12, and every unmapped
 * kind that falls to the default branch) report back through onReceiveNativeAd and
 * onFailedToReceiveNativeAd.
 */
public class LockAdView extends FrameLayout implements CaulyNativeAdViewListener {

    /**
     * Host callback for prepare, received, failed and clicked events. Every call site checks it
     * for null, so events are dropped silently until it is set.
     */
    private OnLockAdViewTouchListener mTouchListener;
    private ChargeLockItem[] mPtsChargeLockItems = null;
    private View mPtsAdView;
    private FocusMAdList mFocusMAdList = null;
    private View mFocusMAdView;
    private int mFocusMAdSequence = 0;
    private int mPtsAdSequence = 0;
    /**
     * Both request counters are zeroed in the constructor and incremented once per refresh message
     * handled by caulyNativeAdRequestHandler.
     */
    private int mAdFocusMRequestCount = 0;
    private int mAdPtsRequestCount = 0;
    /**
     * Set only in onReceiveNativeAd. It is cleared by removeAdViews and by caulyRemoveHandler, but
     * in both cases only while the view is attached.
     */
    private MyCaulyAdview mCaulyNativeAd;
    /**
     * Applied to the topic text of each Cauly ad in onReceiveNativeAd, so a change affects only
     * ads received afterwards.
     */
    private int mAdTitleFontColor = Color.rgb(255, 255, 255);
    /**
     * While true, caulyNativeAdRequestHandler ignores refresh messages. stopAdLoad and noRefreshAd
     * set it, and startAdLoad clears it once the sequence is ready.
     */
    private boolean mStopedAdRefresh = false;
    /**
     * Set when an AdMob ad opens or a Cauly ad is clicked, in both cases only when a listener
     * exists. The next startAdLoad consumes it by clearing every ad view and requesting a fresh
     * ad.
     */
    private boolean mbAdClicked = false;

    /**
     * Default waterfall used until useCustomAds replaces it: kind 4, Cauly native, Fennera, kind 22.
     */
    private int[] mChargeAdSequence = new int[]{4, 5, AD_KIND_FENNERA, 22};
    /**
     * Index of the waterfall entry being tried. A value of -1 means no walk is in progress;
     * handleAdRequest resets it to -1 after the last entry fails.
     */
    private int mCurrentAdOrd = -1;

    /**
     * Reset to 0 by each successful AdMob or Cauly load and by the refresh-message handler of
     * mFacebookShowHandler.
     */
    private int mRemainCount = 0;

    private View mFacebookNativeFillView;
    private NativeAd mFbNativeAdFill;

    private View mFacebookNativeEcpmView;
    private NativeAd mFbNativeAdEcpm;


    private View mFacebookNativeBalanceView;
    private NativeAd mFbNativeAdBalance;

    private View mFacebookNativeMedia;
    private NativeAd mFbMediaAd;

    private NativeExpressAdView mAdmobView;

    private View mFenneraView;
    private FenneraSDK mFenneraSDK;

    private static final long INMOBI_KEY = 0L;
    /**
     * In test mode the constructor keeps the default waterfall and marks it ready at once, and
     * startAdLoad refreshes any live ad immediately instead of waiting for it to age.
     */
    public static boolean isTestMode = false;
    public static boolean isExcute = false;

    public static final int AD_KIND_ADMOB = 17;
    public static final int AD_KIND_FENNERA = 23;
    /**
     * Returned by getAdKindByAdName for unknown names. handleAdRequest skips such entries, and
     * removeAdViews(AD_KIND_NONE) keeps no view because no keep-check matches -1.
     */
    public static final int AD_KIND_NONE = -1;

    private View mAdlibView;

    /**
     * Message codes: MESSAGE_AD_REFRESH is handled by mFacebookShowHandler, and
     * MESSAGE_CAULY_REFRESH by caulyNativeAdRequestHandler.
     */
    private final int MESSAGE_AD_REFRESH = 1;
    private final int MESSAGE_CAULY_REFRESH = 2;

    /**
     * Volatile because the loader thread in useCustomAds writes it while startAdLoad reads it on
     * the thread that owns the view.
     */
    private volatile boolean mInitAdSequence = false;
    /**
     * Starts true, so the first startAdLoad only clears views and returns without requesting an
     * ad. refreshAdNextTime re-arms it.
     */
    private boolean mbRefrshAdFromUnlock = true;

    /**
     * Forwards MoPub native clicks to the host. Impressions are ignored.
     */
    private com.mopub.nativeads.NativeAd.MoPubNativeEventListener mMopubNativeEventListener = new com.mopub.nativeads.NativeAd.MoPubNativeEventListener() {
        @Override
        public void onImpression(View view) {
        }

        @Override
        public void onClick(View view) {
            if (mTouchListener != null) {
                mTouchListener.onAdClicked();
            }
        }
    };
    private View mMopubView;

    public LockAdView(Context context) {
        this(context, null);
    }

    public LockAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Outside test mode the waterfall arrives asynchronously, so startAdLoad calls made before the
     * loader thread finishes return early. The layout is then inflated directly into this view.
     */
    public LockAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAdFocusMRequestCount = 0;
        mAdPtsRequestCount = 0;
        if (isTestMode) {
            mInitAdSequence = true;

        } else {
            useCustomAds();

        }
        LayoutInflater.from(getContext()).inflate(R.layout.lock_ad_view, this);

    }

    /**
     * Fetches two server values and stores each as an integer preference. A null response or text
     * that Integer.valueOf cannot parse leaves the stored value unchanged. It runs on the loader
     * thread started by useCustomAds.
     */
    private void checkChargeLockAdState() {

        String rate = ServerList.getServerText("http://files.adserver.example/img/charge_lock_sv_rate");
        String adRate = ServerList.getServerText("http://files.adserver.example/img/charge_lock_ad_rate");
        if (rate != null) {
            try {
                int rateVal = Integer.valueOf(rate);
                Pref.save(getContext(), "pref_key_int_charge_lock_touch_move_rate", rateVal);
            } catch (Exception e) {

            }
        }

        if (adRate != null) {
            try {
                int rateVal = Integer.valueOf(adRate);
                Pref.save(getContext(), "pref_key_int_charge_lock_ad_new_type_rate", rateVal);
            } catch (Exception e) {

            }
        }

    }


    /**
     * Loads the waterfall on a new thread because it may fetch from the network. The cached string
     * is reused while it is at most 600000 ms old. For example, a sequence saved 660000 ms ago is
     * fetched again. The finally block marks the sequence ready even after an exception, so
     * startAdLoad is never blocked for good; in that case the previous array, by default {4, 5,
     * 23, 22}, stays in use.
     */
    public void useCustomAds() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long lastTime = (Long) Pref.load(getContext(), "pref_key_long_last_charge_lock_update_time");
                    String adSequence = (String) Pref.load(getContext(), "pref_key_str_charge_lock_ad_sequence");


                    // the cached sequence is used for up to 10 minutes
                    if (adSequence == null || Calendar.getInstance().getTimeInMillis() - lastTime > 10 * 60 * 1000) {


                        checkChargeLockAdState();
                        String adSeqString = ServerList.getServerText("http://files.adserver.example/img/phone/charge_lock_ad_rate");
                        if (adSeqString != null) {
                            // Comma-separated names map to kind codes in order. For example,
                            // "cauly_nv,admob,fennera" becomes {5, 17, 23}. The joined string is
                            // rebuilt from the same parts and cached together with the current
                            // time. When the server returns null, no time is saved, so the next
                            // call fetches again.
                            String[] seqSplit = adSeqString.split(",");
                            int length = seqSplit.length;
                            if (length != 0) {
                                mChargeAdSequence = new int[length];
                                String saveSeqstring = seqSplit[0];
                                for (int i = 0; i < length; i++) {
                                    mChargeAdSequence[i] = getAdKindByAdName(seqSplit[i]);
                                    if (i != 0) {
                                        saveSeqstring += "," + seqSplit[i];
                                    }
                                }
                                Pref.save(getContext(), "pref_key_long_last_charge_lock_update_time", Calendar.getInstance().getTimeInMillis());
                                Pref.save(getContext(), "pref_key_str_charge_lock_ad_sequence", saveSeqstring);
                            }
                        }

                        // A separate server value is stored as an integer preference on the same
                        // ten-minute schedule. A value that cannot be parsed is skipped.
                        String rate = ServerList.getServerPost("http://files.adserver.example/img/dcl");
                        if (rate != null) {
                            try {
                                Pref.save(getContext(), "pref_key_int_m_rate", Integer.valueOf(rate));

                            } catch (Exception e) {

                            }
                        }
                    } else {
                        // Cache hit: the same name-to-code parsing, without touching the server or
                        // the saved time.
                        String[] seqSplit = adSequence.split(",");
                        int length = seqSplit.length;
                        if (length != 0) {
                            mChargeAdSequence = new int[length];
                            for (int i = 0; i < length; i++) {
                                mChargeAdSequence[i] = getAdKindByAdName(seqSplit[i]);
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mInitAdSequence = true;
                }
            }
        }).start();
    }

    /**
     * The match is exact and case-sensitive, and any other name gives AD_KIND_NONE. Several codes
     * (4, 6, 7, 8, 9, 10, 11, 13, 14, 18) have no case of their own in handleAdRequest and fall to
     * its default branch, which loads a Cauly native ad.
     */
    public int getAdKindByAdName(String adName) {
        if (adName.equals("pts")) {
            return 6;

        } else if (adName.equals("focusm")) {
            return 8;
        } else if (adName.equals("facebook")) {
            return 9;
        } else if (adName.equals("inmobi")) {
            return 7;
        } else if (adName.equals("cauly_nv")) {
            return 5;

        } else if (adName.equals("tnk")) {
            return 4;
        } else if (adName.equals("fb_ecpm")) {
            return 10;
        } else if (adName.equals("fb_balance")) {
            return 11;
        } else if (adName.equals("cauly_cpc")) {
            return 12;
        } else if (adName.equals("fb_media")) {
            return 13;
        } else if (adName.equals("shall_we")) {
            return 14;

        } else if (adName.equals("admob")) {
            return AD_KIND_ADMOB;

        } else if (adName.equals("adlib")) {
            return 18;
        } else if (adName.equals("admob_ecpm")) {
            return 19;
        } else if (adName.equals("mopub")) {
            return 22;
        } else if (adName.equals("fennera")) {
            return AD_KIND_FENNERA;
        }

        return AD_KIND_NONE;
    }


    /**
     * Advances the waterfall by one step and starts the loader for that entry. With the default
     * {4, 5, 23, 22}: start gives index 0, kind 4, default branch, Cauly native. Its failure gives
     * index 1, Cauly again, then index 2 Fennera, then index 3 kind 22. The next failure gives
     * index 4 ≥ length 4, so the index becomes -1 and the walk stops without notifying the host.
     * Synchronized because failure callbacks can re-enter it.
     */
    private synchronized void handleAdRequest(boolean isSequenceStart) {


        try {
            // With the screen off the call returns before the index moves, so a later start
            // resumes cleanly. An exception from the power service is ignored and the request goes
            // ahead.
            PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            if (!pm.isScreenOn()) {
                return;
            }

        } catch (Exception e) {


        }
        // A fresh start begins at entry 0, a failure moves on to the next entry; past the last
        // entry the walk ends and the index goes back to -1 ("before the first entry").
        mCurrentAdOrd = isSequenceStart ? 0 : mCurrentAdOrd + 1;

        if (mChargeAdSequence.length <= mCurrentAdOrd) {

            mCurrentAdOrd = -1;

            try {
                Thread.sleep(50);
            } catch (Exception e) {

            }

            return;
        }

        int adType = mChargeAdSequence[mCurrentAdOrd];

        Log.d("jyk", "현재 광고 호출 " + mChargeAdSequence[mCurrentAdOrd]);
        // Sent before every attempt, including entries about to be skipped as AD_KIND_NONE.
        if (mTouchListener != null) {
            mTouchListener.onPrepareAD(adType);
        }

        switch (adType) {
            // Unknown entries recurse straight to the next index. The depth is at most the array
            // length, because the index check above ends the walk.
            case AD_KIND_NONE:
                handleAdRequest(false);
                break;
            case 22:
                loadMopub();
                break;
            case AD_KIND_FENNERA:
                loadFennera();
                break;

            case 5:
                loadCaulyNativiewAd();
                break;
            case AD_KIND_ADMOB:
                loadAdmob(AD_KIND_ADMOB);
                break;
            case 19:
                loadAdmob(19);
                break;
            case 12:
                loadCaulyNativiewAdCPC();
                break;

            default:

                loadCaulyNativiewAd();
                break;
        }


    }


    /**
     * Passing AD_KIND_NONE matches none of the keep-checks in removeAdViews, so every ad view is
     * detached and its field cleared.
     */
    public void removeAllAdViews() {
        removeAdViews(AD_KIND_NONE);
    }

    /**
     * adType names the one kind whose view is kept. The PTS, FocusM and Cauly views are removed
     * whatever the type, and Cauly only when attached. Each block has its own try, so a failure in
     * one removal does not stop the rest.
     */
    private void removeAdViews(int adType) {

        try {
            if (mPtsAdView != null) {
                removeView(mPtsAdView);

                mPtsAdView = null;
            }
        } catch (Exception e) {
        }

        try {
            if (mFocusMAdView != null) {
                removeView(mFocusMAdView);
                mFocusMAdView = null;
            }
        } catch (Exception e) {
        }

        try {
            if (mCaulyNativeAd != null && mCaulyNativeAd.getParent() != null) {
                removeView(mCaulyNativeAd);

                mCaulyNativeAd = null;
            }
        } catch (Exception e) {
        }

        try {
            // Each Facebook ad is unregistered from its view before the view is detached, and both
            // fields are cleared together.
            if ((9 != adType) && (mFacebookNativeFillView != null)) {
                if (mFbNativeAdFill != null) {
                    mFbNativeAdFill.unregisterView();
                }

                removeView(mFacebookNativeFillView);

                mFacebookNativeFillView = null;
                mFbNativeAdFill = null;
            }
        } catch (Exception e) {
        }

        try {
            if ((10 != adType) && (mFacebookNativeEcpmView != null)) {
                if (mFbNativeAdEcpm != null) {
                    mFbNativeAdEcpm.unregisterView();
                }

                removeView(mFacebookNativeEcpmView);
                mFacebookNativeEcpmView = null;
                mFbNativeAdEcpm = null;
            }
        } catch (Exception e) {
        }

        try {
            if ((11 != adType) && (mFacebookNativeBalanceView != null)) {
                if (mFbNativeAdBalance != null) {
                    mFbNativeAdBalance.unregisterView();
                }
                removeView(mFacebookNativeBalanceView);
                mFacebookNativeBalanceView = null;
                mFbNativeAdBalance = null;
            }
        } catch (Exception e) {
        }

        // This block has no null check on the view, so it runs on every call that does not keep
        // kind 13. Any exception is swallowed.
        if ((13 != adType)) {
            try {
                if (mFbMediaAd != null) {
                    mFbMediaAd.unregisterView();
                }

                removeView(mFacebookNativeMedia);
                mFacebookNativeMedia = null;
                mFbMediaAd = null;
            } catch (Exception e) {
            }


        }

        try {
            // both admob kinds share the same view
            if (AD_KIND_ADMOB != adType && 19 != adType && mAdmobView != null) {
                mAdmobView.destroy();
                removeView(mAdmobView);
                mAdmobView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (18 != adType && mAdlibView != null) {
                removeView(mAdlibView);
                mAdlibView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (22 != adType && mMopubView != null) {
                removeView(mMopubView);
                mMopubView = null;
            }
        } catch (Exception e) {
        }

        try {
            if (AD_KIND_FENNERA != adType && mFenneraView != null) {
                removeView(mFenneraView);
                mFenneraView = null;
            }
        } catch (Exception e) {
        }
    }

    public void setOnLockAdViewTouchListener(OnLockAdViewTouchListener touchListener) {
        this.mTouchListener = touchListener;
    }


    /**
     * Returns the kind at the current index for onReceivedAd. An index of -1 is normalised to 0 as
     * a side effect, and an index past the end resets to 0 and reports 5. For example, {23, 17}
     * with index -1 reports 23 and leaves the index at 0.
     */
    private int getCurrentAdType() {
        if (mCurrentAdOrd < mChargeAdSequence.length) {
            if (mCurrentAdOrd == -1) {
                mCurrentAdOrd = 0;
            }
            return mChargeAdSequence[mCurrentAdOrd];
        } else {
            mCurrentAdOrd = 0;
            return 5;
        }
    }


    /**
     * Requests one Fennera ad. Every failure (SDK error, JSON error, zero length, unusable image
     * URL, exception while building the view) posts handleAdRequest(false) so the waterfall
     * continues on the UI thread.
     */
    private void loadFennera() {

        Log.d("tag", "모본 호출하기....");
        // A new SDK instance is created per request and kept in mFenneraSDK, so the impression
        // report in the success path goes to the instance that produced the ad.
        mFenneraSDK = new FenneraSDK(getContext());
        mFenneraSDK.setLog(false);
        mFenneraSDK.setIFenneraAdCallback(new iFenneraAdCallback() {
            @Override
            public void onLoadedFenneraAdData(boolean isSuccess, JSONObject jsonObject, String errorMessage) {
                if (isSuccess) {
                    try {


                        Log.d("tag", "모본 성공");
                        // The response is expected as client[0] holding a "data" array and a
                        // "length" count. A missing key throws JSONException, handled below.
                        JSONObject data = jsonObject.getJSONArray("client").getJSONObject(0);
                        JSONArray jsonArray = data.getJSONArray("data");
                        int length = data.getInt("length");


                        if (length > 0) {
                            Gson gson = new Gson();
                            final FenneraAdItem[] adItem = gson.fromJson(jsonArray.toString(), FenneraAdItem[].class);
                            if (adItem != null && adItem.length > 0) {


                                // Any earlier Fennera view is dropped and a fresh layout is inflated
                                // for every result.
                                if (mFenneraView != null) {
                                    removeView(mFenneraView);
                                    mFenneraView = null;
                                }
                                if (mFenneraView == null) {
                                    mFenneraView = LayoutInflater.from(getContext()).inflate(R.layout.native_ad_layout_landscape_new, null);
                                }

                                try {
                                    mFenneraView.findViewById(R.id.ad_tag).setVisibility(View.VISIBLE);
                                } catch (Exception e) {

                                }

                                String tempImageUrl;
                                // Ads with a non-empty pcode use img; the others use the 300x250
                                // image field.
                                if (!TextUtils.isEmpty(adItem[0].pcode)) {
                                    tempImageUrl = adItem[0].img;
                                } else {
                                    tempImageUrl = adItem[0].mimg_300_250;
                                }

                                // The check is a substring test, not a suffix test. For example,
                                // "x.jpg?s=1" passes, while a URL without any of the three
                                // extensions moves the waterfall on.
                                if (tempImageUrl == null
                                        || !(tempImageUrl.contains(".png") || tempImageUrl.contains(".jpg") || tempImageUrl.contains(".gif"))) {

                                    post(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleAdRequest(false);
                                        }
                                    });

                                    return;
                                }

                                final String imageUrl = tempImageUrl;

                                // Bitmaps are fetched on a new thread, and the view work is posted
                                // back to the UI thread with those results.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // A logo value that already contains the fixed image base
                                        // path is used as is. Otherwise the path is prepended, so
                                        // "abc.png" becomes that base path followed by "abc.png".
                                        // A null logo skips the icon entirely.
                                        String logoUrl;
                                        if (adItem[0].logo == null) {
                                            logoUrl = null;
                                        } else if (adItem[0].logo.contains("http://img.fennera.net/ad/imgfile/")) {
                                            logoUrl = adItem[0].logo;
                                        } else {
                                            logoUrl = "http://img.fennera.net/ad/imgfile/" + adItem[0].logo;
                                        }

                                        final Bitmap b = logoUrl == null ? null : ImageManager3.getInstance(getContext()).getBitmap(logoUrl);
                                        final Bitmap b2 = ImageManager3.getInstance(getContext()).getBitmap(imageUrl);
                                        post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Clears every other ad view but keeps the Fennera one
                                                // being filled in.
                                                removeAdViews(AD_KIND_FENNERA);
                                                try {
                                                    if (b != null) {
                                                        ((ImageView) mFenneraView.findViewById(R.id.icon)).setImageBitmap(b);
                                                    }
                                                    if (b2 != null) {
                                                        ((ImageView) mFenneraView.findViewById(R.id.image)).setImageBitmap(b2);

                                                    }
                                                    TextView tagetText = (TextView) mFenneraView.findViewById(R.id.topic);
                                                    // desc wins over site_desc4. If both are null, the
                                                    // topic keeps whatever the freshly inflated layout
                                                    // holds.
                                                    if (adItem[0].desc != null) {
                                                        tagetText.setText(adItem[0].desc);
                                                    } else if (adItem[0].site_desc4 != null) {
                                                        tagetText.setText(adItem[0].site_desc4);
                                                    }

                                                    setVisibility(View.VISIBLE);
                                                    if (mTouchListener != null) {

                                                        // Fennera is the only loader that reports a real size,
                                                        // taken from the main image bitmap.
                                                        mTouchListener.onReceivedAd(true, b2.getWidth(), b2.getHeight(), getCurrentAdType());
                                                    }
                                                    addView(mFenneraView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                                    // A click opens purl in the browser and then tells
                                                    // the host. It does not set mbAdClicked, unlike
                                                    // AdMob and Cauly clicks.
                                                    mFenneraView.setOnClickListener(new OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            BrowserUtil.openBrowser(getContext(), adItem[0].purl);
                                                            if (mTouchListener != null) {
                                                                mTouchListener.onAdClicked();
                                                            }
                                                        }
                                                    });
                                                    // The impression is reported only after the view is
                                                    // attached and the listener notified. A null main
                                                    // bitmap throws at getWidth above, so that case goes
                                                    // to the catch and the waterfall continues.
                                                    mFenneraSDK.onImpression();
                                                } catch (Exception e) {

                                                    post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            handleAdRequest(false);
                                                        }
                                                    });
                                                }
                                            }
                                        });

                                        // The received time is saved right after posting,
                                        // independent of whether the posted UI step succeeds.
                                        Log.d("tag", "모본 시간 저장");
                                        Pref.save(getContext(), "pref_key_long_last_charge_ad_received", Calendar.getInstance().getTimeInMillis());
                                    }
                                }).start();
                            }
                        } else {

                            post(new Runnable() {
                                @Override
                                public void run() {
                                    handleAdRequest(false);
                                }
                            });
                        }
                    } catch (JSONException e) {

                        post(new Runnable() {
                            @Override
                            public void run() {
                                handleAdRequest(false);
                            }
                        });

                        e.printStackTrace();
                    }
                } else {


                    post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("tag", "모본 실패~~!~~");
                            handleAdRequest(false);

                        }
                    });

                }

            }
        });
        // Starts the asynchronous request. The result arrives in the callback registered above,
        // which hands each failure back through post.
        mFenneraSDK.onConnectFenneraAdData(getContext(), 1, "Key.FENNERA_INTRO_DATA");

    }

    /**
     * Any previous AdMob view is destroyed and replaced on each call. Its size is this view's
     * pixel size divided by density. For example, 720x480 px at density 2.0 gives 360x240 dp.
     * Before layout, getWidth and getHeight are 0, so the size is 0x0.
     */
    private void loadAdmob(final int adKind) {

        if (mAdmobView != null) {
            mAdmobView.destroy();
            removeView(mAdmobView);
        }
        mAdmobView = new NativeExpressAdView(getContext());
        DisplayHelper.getDeviceWidth(getContext());
        float density = DisplayHelper.getDeviceDensity(getContext());

        // ad size in dp, taken from this view's current size
        int adWidthSize = (int) (getWidth() / density);
        int adHieghtSize = (int) (getHeight() / density);

        AdSize adSize = new AdSize(adWidthSize, adHieghtSize);


        mAdmobView.setAdSize(adSize);
        // Kind 19 uses its own unit id; kind 17 and any other value use the standard one.
        if (adKind == AD_KIND_ADMOB) {
            mAdmobView.setAdUnitId("ADMOB_AD_UNIT_ID");
        } else if (adKind == 19) {
            mAdmobView.setAdUnitId("ADMOB_ECPM_AD_UNIT_ID");
        } else {
            mAdmobView.setAdUnitId("ADMOB_AD_UNIT_ID");
        }
        mAdmobView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.d("LYK", "애드몹 에러 " + i);
                super.onAdFailedToLoad(i);
                if (mAdmobView != null && mAdmobView.getParent() == null) {
                    mAdmobView.destroy();
                    mAdmobView = null;
                }
                handleAdRequest(false);

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (mTouchListener != null) {
                    mTouchListener.onAdClicked();
                    mbAdClicked = true;
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdmobView != null) {
                            removeAdViews(adKind);
                        }
                        if (mAdmobView != null) {
                            removeView(mAdmobView);
                        }

                        if (mAdmobView == null) {

                            handleAdRequest(false);
                            return;
                        }
                        if (mTouchListener != null) {
                            mTouchListener.onReceivedAd(true, 0, 0, getCurrentAdType());
                            setVisibility(View.VISIBLE);
                            mAdmobView.setVisibility(View.VISIBLE);
                        }
                        Pref.save(getContext(), "pref_key_long_last_charge_ad_received", Calendar.getInstance().getTimeInMillis());
                        mAdmobView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (mTouchListener != null) {
                                    mTouchListener.onAdClicked();
                                }
                            }
                        });
                        mRemainCount = 0;
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        addView(mAdmobView, layoutParams);
                        postInvalidate();
                    }
                });
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();


        mAdmobView.loadAd(adRequest);
    }


    /**
     * Each request builds a new Cauly view and does not attach it. onReceiveNativeAd attaches it
     * on success, and onFailedToReceiveNativeAd advances the waterfall.
     */
    public void loadCaulyNativiewAd() {

        CaulyAdInfo adInfo = new CaulyNativeAdInfoBuilder("CAULY_APP_CODE").
                layoutID(R.layout.native_ad_layout_landscape_new). // 배너 레이아웃(네이티브 광고 레이아웃)
                        mainImageID(R.id.image). // 메인 이미지
                        iconImageID(R.id.icon). // 아이콘 이미지
                        textID(R.id.topic). // 광고 문구
                        adRatio("720x480"). // 대표이미지 비율
                        build();

        MyCaulyAdview adView = new MyCaulyAdview(getContext());
        adView.setAdInfo(adInfo); // 광고 정보 설정
        adView.setAdViewListener(this);
        adView.request();
    }

    /**
     * On click it notifies the host, marks the click and schedules caulyRemoveHandler to drop the
     * view after 500 ms. All three happen only when a listener is set.
     */
    public class MyCaulyAdview extends CaulyNativeAdView {

        public MyCaulyAdview(Context context) {
            super(context);
        }

        @Override
        public void onClickAd() {
            super.onClickAd();
            if (mTouchListener != null) {
                mTouchListener.onAdClicked();
                mbAdClicked = true;

                caulyRemoveHandler.sendEmptyMessageDelayed(0, 500);
                Cons.log("카울리 광고 클릭 됨");

            }
        }
    }

    ;


    /**
     * Uses the same app code, layout and view ids as loadCaulyNativiewAd, so kinds 5 and 12 load
     * identically here.
     */
    public void loadCaulyNativiewAdCPC() {

        CaulyAdInfo adInfo = new CaulyNativeAdInfoBuilder("CAULY_APP_CODE").
                layoutID(R.layout.native_ad_layout_landscape_new). // 배너 레이아웃(네이티브 광고 레이아웃)
                        mainImageID(R.id.image). // 메인 이미지
                        iconImageID(R.id.icon). // 아이콘 이미지
                        textID(R.id.topic). // 광고 문구
                        adRatio("720x480"). // 대표이미지 비율
                        build();

        MyCaulyAdview adView = new MyCaulyAdview(getContext());
        adView.setAdInfo(adInfo); // 광고 정보 설정
        adView.setAdViewListener(this);
        adView.request();
    }


    /**
     * Plain data holder: a result status and message plus an array of campaign entries. Each entry
     * carries type, id, icon, package, show and download URLs, description and image strings.
     */
    public class FocusMAdList {

        public String Result;
        public String ResultCode;
        public String ResultMsg;
        public List[] Campaigns;

        public class List {

            public String AdType;
            public String AdId;
            public String AppIcon;
            public String AppShowUrl;
            public String AppPackage;
            public String AppDownloadUrl;
            public String ViewDesc;

            public String addImage;
        }
    }


    /**
     * isImmediate is true when an ad has just been received and false when startAdLoad reports an
     * ad already on screen, in which case adType is -1. Width and height are 0 except for Fennera.
     */
    public interface OnLockAdViewTouchListener {
        //준비
        public void onPrepareAD(int adType);


        //성공
        public void onReceivedAd(boolean isImmediate, int width, int height, int adType);

        //실패
        public void onFailedAd();

        /**
         * Sent for AdMob opens, Cauly clicks, Fennera clicks and MoPub clicks.
         */
        public void onAdClicked();
    }


    ;

    public void setAdTitleFontColor(int adTitleFontColor) {
        this.mAdTitleFontColor = adTitleFontColor;
    }

    /**
     * removeAdViews(5) also detaches any earlier attached Cauly view, since the Cauly block
     * ignores the kind. The new view is added only if it has no parent yet. The success flag is
     * not consulted.
     */
    @Override
    public void onReceiveNativeAd(CaulyNativeAdView caulyNativeAdView, boolean success) {
        removeAdViews(5);
        if (caulyNativeAdView.getParent() == null) {

            ((TextView) caulyNativeAdView.findViewById(R.id.topic)).setTextColor(mAdTitleFontColor);

            addView(caulyNativeAdView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));


        }
        if (mTouchListener != null) {
            mTouchListener.onReceivedAd(true, 0, 0, getCurrentAdType());
        }
        // Stored after attaching so checkLockScreenAd, isAdNoExist and the click removal can find
        // it.
        mCaulyNativeAd = (MyCaulyAdview) caulyNativeAdView;

        mRemainCount = 0;
        Pref.save(getContext(), "pref_key_long_last_charge_ad_received", Calendar.getInstance().getTimeInMillis());

    }


    /**
     * The host hears onFailedAd only when nothing else is on screen. The waterfall advances either
     * way.
     */
    @Override
    public void onFailedToReceiveNativeAd(CaulyNativeAdView caulyNativeAdView, int i, String s) {
        if (isAdNoExist()) {
            if (mTouchListener != null) {
                mTouchListener.onFailedAd();
            }
        }
        handleAdRequest(false);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only for an attached Cauly view. Ads from the other networks are not counted here.
     */
    public boolean checkLockScreenAd() {

        if (mCaulyNativeAd == null || mCaulyNativeAd.getParent() == null) {
            return false;
        }
        return true;
    }


    /**
     * Sets the stop flag and drops pending refresh messages. Views already shown stay in place.
     */
    public void stopAdLoad() {

        mStopedAdRefresh = true;

        removeAdRefreshHandlerMessage();
        removeRefreshCaulyNativeAdHandlerMessage();

    }


    /**
     * The charge-lock state reset runs before the readiness check, so it happens even when the
     * call returns early. The checks then run in order: a pending click clears all views and
     * refreshes in 10 ms; an armed unlock flag clears all views and returns without a request; a
     * live ad at least 1800000 ms old refreshes. For example, 1860000 ms qualifies, while 1700000
     * ms falls through and only reports the live ad.
     */
    public void startAdLoad() {

        Log.d("jyk", "다시 광고 호출 시작");

        Pref.resetChargeLockADState(getContext());

        if (!mInitAdSequence) {
            return;
        }


        try {
            removeRefreshCaulyNativeAdHandlerMessage();
        } catch (Exception e) {
        }

        mStopedAdRefresh = false;

        if (mbAdClicked) {
            removeAdViews(AD_KIND_NONE);
            mbAdClicked = false;
            Log.d("jyk", "클릭해서 광고를 갱신 시킴..");
            sendRefreshCaulyNativeAdMessage(10);
            return;
        }

        try {
            if (mbRefrshAdFromUnlock) {
                removeAdViews(AD_KIND_NONE);
                Log.d("jyk", "광고 클릭 또는 언락으로 광고 다시 갱신");
                mbRefrshAdFromUnlock = false;
                return;
            }

            if (!isAdNoExist()) {
                if (isTestMode) {
                    sendRefreshCaulyNativeAdMessage(10);
                    return;
                }
                // refresh an ad that has been shown for 30 minutes or more
                Long lasttime = (Long) Pref.load(getContext(), "pref_key_long_last_charge_ad_received");
                if (Calendar.getInstance().getTimeInMillis() - lasttime >= 1800000L) {
                    sendRefreshCaulyNativeAdMessage(10);
                    return;
                }
            }


            // The same test as isAdNoExist, repeated so the host can be told the ad is still live
            // with isImmediate false and type -1.
            if (mFocusMAdView != null
                    || mPtsAdView != null
                    || mFacebookNativeFillView != null
                    || mFacebookNativeEcpmView != null
                    || mFacebookNativeBalanceView != null
                    || mAdmobView != null
                    || mMopubView != null
                    || (mFenneraView != null && mFenneraView.getParent() != null)

                    ) {
                Log.d("jyk", "광고가 살아 있음");
                if (mTouchListener != null) {
                    mTouchListener.onReceivedAd(false, 0, 0, -1);
                }


            } else if (mCaulyNativeAd != null && mCaulyNativeAd.getParent() != null) {
                Log.d("jyk", "광고가 살아 있음 2 ");
                if (mTouchListener != null) {
                    mTouchListener.onReceivedAd(false, 0, 0, -1);
                }

            } else {

                Log.d("jyk", "광고를 다시 호출함.. ");
                if (mTouchListener != null) {
                    mTouchListener.onFailedAd();
                }
                // No ad is attached: the host is told first, then a new walk starts 10 ms later.
                sendRefreshCaulyNativeAdMessage(10);

            }

        } catch (Exception e) {
            // Any exception during the checks falls back to a fresh request.
            sendRefreshCaulyNativeAdMessage(10);
        }


    }

    /**
     * Fennera and Cauly views count only while attached; the other views count as soon as their
     * field is set.
     */
    public boolean isAdNoExist() {
        try {
            if (mFocusMAdView != null
                    || mPtsAdView != null
                    || mFacebookNativeFillView != null
                    || mFacebookNativeEcpmView != null
                    || mFacebookNativeBalanceView != null
                    || mAdmobView != null
                    || mMopubView != null
                    || (mFenneraView != null && mFenneraView.getParent() != null)
                    ) {
                return false;
            } else if (mCaulyNativeAd != null && mCaulyNativeAd.getParent() != null) {
                return false;

            }
        } catch (Exception e) {

        }
        return true;
    }


    /**
     * Consumed by the next startAdLoad, which then clears all ad views without requesting a new
     * one.
     */
    public void refreshAdNextTime() {
        mbRefrshAdFromUnlock = true;

    }

    /**
     * Unlike stopAdLoad, pending refresh messages stay queued. They are ignored while the flag
     * holds, but fire normally if startAdLoad clears the flag first.
     */
    public void noRefreshAd() {
        mStopedAdRefresh = true;
    }

    /**
     * On MESSAGE_AD_REFRESH it reports a received ad for the current entry and resets
     * mRemainCount. Other messages are ignored.
     */
    private Handler mFacebookShowHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MESSAGE_AD_REFRESH) {

                if (mTouchListener != null) {
                    mTouchListener.onReceivedAd(true, 0, 0, getCurrentAdType());
                }


                mRemainCount = 0;
                postInvalidate();
            }
            return false;
        }
    });

    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that constructed
     * the view. Unless stopped, each message bumps both request counters and restarts the
     * waterfall from entry 0.
     */
    private Handler caulyNativeAdRequestHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (mStopedAdRefresh) {
                return false;
            }
            mAdFocusMRequestCount++;
            mAdPtsRequestCount++;


            Log.d("tag", "광고 갱신 핸들러 동작");
            handleAdRequest(true);


            return false;
        }
    });

    /**
     * The delay is in milliseconds; every caller here passes 10.
     */
    private void sendRefreshCaulyNativeAdMessage(int delay) {
        Message msg = caulyNativeAdRequestHandler.obtainMessage(MESSAGE_CAULY_REFRESH);
        caulyNativeAdRequestHandler.sendMessageDelayed(msg, delay);
    }

    private void removeRefreshCaulyNativeAdHandlerMessage() {
        caulyNativeAdRequestHandler.removeMessages(MESSAGE_CAULY_REFRESH);
    }


    /**
     * Runs 500 ms after a Cauly click. It detaches the Cauly view and sends onFailedAd so the host
     * can react to the empty slot. Afterwards isAdNoExist and checkLockScreenAd no longer count
     * it.
     */
    private Handler caulyRemoveHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (mCaulyNativeAd != null && mCaulyNativeAd.getParent() != null) {
                try {
                    removeView(mCaulyNativeAd);
                    if (mTouchListener != null) {
                        mTouchListener.onFailedAd();
                    }
                } catch (Exception e) {
                }
                mCaulyNativeAd = null;
            }

            return false;
        }
    });

    private Handler mAdRemainTimeHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MESSAGE_AD_REFRESH:


                    break;
            }
            return false;
        }
    });

    private void removeAdRefreshHandlerMessage() {
        mAdRemainTimeHandler.removeMessages(MESSAGE_AD_REFRESH);
    }

    private void loadMopub() {

    }

}
