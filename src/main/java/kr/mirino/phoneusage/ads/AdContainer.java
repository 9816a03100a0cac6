/*
 * Shows one banner ad at a time by trying ad networks in a configurable sequence until one loads.
 * The constructor reads a refresh period from preferences, starts a background fetch of the
 * sequence from a server and sends the first handler message. The handler requests the first kind
 * in the sequence and re-posts itself every mAdDelayTime seconds. SDK listeners funnel into
 * handleAdRequestResult: a success keeps that view and removes the others, while a failure removes
 * the view and requests the next kind in the sequence.
 */
package kr.mirino.phoneusage.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;
import com.fsn.cauly.CaulyNativeAdInfoBuilder;
import com.fsn.cauly.CaulyNativeAdView;
import com.fsn.cauly.CaulyNativeAdViewListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telredex.app.pts.network.ServerList;
import com.fennera.sdk.R;

import kr.mirino.phoneusage.DisplayHelper;
import kr.mirino.phoneusage.Httpurls;
import kr.mirino.phoneusage.Pref;

public class AdContainer extends RelativeLayout implements CaulyAdViewListener, CaulyNativeAdViewListener {

    private final long INMOBI_KEY = Long.valueOf("0");
    private final String INMOBI_SDK_KEY = "YOUR_INMOBI_ACCOUNT_ID";

    private final String ADAM_KEY = "YOUR_ADAM_CLIENT_ID";
    private final String ADMOB_KEY = "YOUR_ADMOB_AD_UNIT_ID";
    private final String CAULY_KEY = "YOUR_CAULY_APP_CODE";
    public static final String CAULY_NA_KEY = "YOUR_CAULY_NATIVE_APP_CODE";

    /**
     * Kind codes are the same numbers the server sends, as mapped one to one by getAdKindByAdName.
     */
    private final int AD_KIND_ADMOB = 0;
    private final int AD_KIND_ADAM = 1;
    private final int AD_KIND_INMOBI = 5;
    private final int AD_KIND_CAULY = 6;
    private final int AD_KIND_UNICORN = 7;
    private final int AD_KIND_CAULY_NA = 8;
    private final int AD_KIND_MEBA = 9;

    private CaulyAdView mCaulyAdView;
    private CaulyNativeAdView mCaulyNativeAdView;
    private AdView mAdmob;


    private boolean mChargeMebaAd = false;

    /**
     * Position in mAdSequence of the network last shown or tried, -1 until the first result; the
     * handler skips its request while this is 0.
     */
    private int mCurrentAdOrd = -1;

    // order in which the ad networks are tried
    private int[] mAdSequence = new int[] {AD_KIND_CAULY_NA, AD_KIND_CAULY, AD_KIND_UNICORN, AD_KIND_ADAM, AD_KIND_MEBA, AD_KIND_ADMOB};
    /**
     * Refresh period in seconds, multiplied by 1000 wherever a delayed message is posted.
     */
    private int mAdDelayTime = 55;

    public AdContainer(Context context) {
        this(context, null);
    }

    public AdContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Default of 55 seconds, replaced only by a stored value above 10: "30" gives 30, "8"
        // keeps 55, and non-numeric text throws inside the try and also keeps 55.
        mAdDelayTime = 55;

        String tTimeStr = (String) Pref.load(getContext(), "pref_str_ad_delay_time");
        if (tTimeStr != null)
            try {
                int tTime = Integer.valueOf(tTimeStr);
                if (tTime > 10)
                    mAdDelayTime = tTime;
            } catch (Exception e) {

            }

        // The handler message below is sent at once, so the built-in sequence starts loading
        // before the server answers; useCustomAds sends another message when its fetch ends.
        useCustomAds();

        mAdCheckHandler.sendEmptyMessage(0);
    }

    /**
     * Replaces mAdSequence with the server's comma-separated list, e.g. "8,6,0" becomes {CAULY_NA,
     * CAULY, ADMOB}, while a null result keeps the current sequence. A non-numeric entry throws
     * after the new array is assigned, so later slots stay 0, which is ADMOB. The finally block
     * posts a handler message whether or not the fetch worked.
     */
    public void useCustomAds() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    String result = ServerList.getServerText(Httpurls.base_url + "mirino/mirino_ad");

                    if (result != null) {
                        String[] adNameList = result.split(",");
                        int length = adNameList.length;

                        if (length != 0) {
                            mAdSequence = new int[length];

                            for (int i = 0; i < length; i++) {
                                mAdSequence[i] = getAdKindByAdName(adNameList[i]);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mAdCheckHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     * Drops any pending scheduled message and runs one now, which restarts the periodic cycle from
     * this moment.
     */
    public void refreshAd() {
        mAdCheckHandler.removeMessages(0);
        mAdCheckHandler.sendEmptyMessage(0);
    }

    /**
     * Codes 0, 1 and 5 to 9 map to the constant of the same value, and any other number falls back
     * to ADMOB; a non-numeric name throws NumberFormatException to the caller.
     */
    public int getAdKindByAdName(String adName) {

        int tAdNameInteger = Integer.valueOf(adName);

        if (tAdNameInteger == 0)
            return AD_KIND_ADMOB;
        else if (tAdNameInteger == 1)
            return AD_KIND_ADAM;
        else if (tAdNameInteger == 5)
            return AD_KIND_INMOBI;
        else if (tAdNameInteger == 6)
            return AD_KIND_CAULY;
        else if (tAdNameInteger == 7)
            return AD_KIND_UNICORN;
        else if (tAdNameInteger == 8)
            return AD_KIND_CAULY_NA;
        else if (tAdNameInteger == 9)
            return AD_KIND_MEBA;

        return AD_KIND_ADMOB;
    }

    // periodically restarts from the first ad network and reschedules itself
    private Handler mAdCheckHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The request runs through the Activity's UI thread, so the view's context must be an
            // Activity or the cast throws.
            synchronized (mAdCheckHandler) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Restarts from position 0 unless the first entry is already current;
                        // requestAd also returns early when that network's view still exists.
                        if (mCurrentAdOrd != 0)
                            try {
                                requestAd(mAdSequence[0]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                });
                // Re-posts itself, so the cycle keeps running until destroy removes the pending
                // message; the default 55 gives 55000 ms.
                mAdCheckHandler.sendEmptyMessageDelayed(0, mAdDelayTime * 1000);
            }
            return false;
        }
    });

    /**
     * Creates, attaches and loads a view for one network, with listeners that route results to
     * handleAdRequestResult. Kinds without a case here create no view and produce no callback.
     */
    private synchronized void requestAd(int kind) throws Exception {
        switch (kind) {
            case AD_KIND_CAULY:
                // A live banner view means a request is already under way, so no second one is
                // made.
                if (mCaulyAdView != null) {
                    return;
                }

                CaulyAdInfo tempCaulyAdInfo = new CaulyAdInfoBuilder(CAULY_KEY)
                        .effect("RightSlide")
                        .bannerHeight("Fixed")
                        .build();

                mCaulyAdView = new CaulyAdView(getContext());
                mCaulyAdView.setAdViewListener(this);
                mCaulyAdView.setAdInfo(tempCaulyAdInfo);
                addView(mCaulyAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                break;
            case AD_KIND_ADMOB:
                if (mAdmob != null) {
                    return;
                }
                mAdmob = new AdView(getContext());
                mAdmob.setAdUnitId(ADMOB_KEY);
                mAdmob.setAdSize(AdSize.BANNER);
                mAdmob.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // Failure reports the last sequence position of ADMOB, so the next request
                        // goes to the entry after it.
                        handleAdRequestResult(AD_KIND_ADMOB, getOrdByAdKind(AD_KIND_ADMOB), false, mAdmob);
                    }

                    @Override
                    public void onAdLoaded() {
                        handleAdRequestResult(AD_KIND_ADMOB, getOrdByAdKind(AD_KIND_ADMOB), true, mAdmob);
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });
                mAdmob.loadAd(new AdRequest.Builder().build());
                addView(mAdmob);
                break;
            case AD_KIND_CAULY_NA:
                CaulyAdInfo info = new CaulyNativeAdInfoBuilder(CAULY_NA_KEY)
                        .layoutID(R.layout.meba_caully_item)
                        .subtitleID(R.id.title)
                        .textID(R.id.description)
                        .sponsorPosition(R.id.sponsored, CaulyAdInfo.Direction.CENTER)
                        .sponsorVisible(false)
                        .mainImageID(R.id.icon)
                        .mainImageOrientation(CaulyAdInfo.Orientation.LANDSCAPE)
                        .adRatio("640x200")
                        .build();

                if (mCaulyNativeAdView != null) {
                    return;
                }
                mCaulyNativeAdView = new CaulyNativeAdView(getContext());
                mCaulyNativeAdView.setAdInfo(info);
                mCaulyNativeAdView.setAdViewListener(this);
                mCaulyNativeAdView.request();
                addView(mCaulyNativeAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                break;
        }
    }

    // position of the last entry of a run of this kind in the sequence, or -1
    private int getOrdByAdKind(int kind) {
        // Example: for {8,8,6,0} and kind 8, index 0 is skipped because index 1 is also 8, so 1 is
        // returned; kind 6 gives 2. With separate runs such as {6,0,6}, the first run's end, 0,
        // wins. An absent kind gives -1, which makes the failure path request entry 0.
        int count = mAdSequence.length;
        for (int i = 0; i < count; i++) {
            if (mAdSequence[i] == kind) {
                if (i + 1 >= count) {
                    return i;
                } else if (mAdSequence[i + 1] == kind) {
                    continue;
                } else
                    return i;
            }
        }
        return -1;
    }

    /**
     * Work is posted to the UI thread because it changes the view tree. adview is the field value
     * read when the callback fired, so null means the view was already removed and the result is
     * dropped.
     */
    private synchronized void handleAdRequestResult(final int adKind, final int ord, final boolean received, View adview) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adview == null)
                    return;

                if (received) {
                    synchronized (mAdCheckHandler) {
                        // A success pushes the next periodic restart a full period ahead, so a
                        // loaded ad stays for mAdDelayTime seconds.
                        mAdCheckHandler.removeMessages(0);
                        mAdCheckHandler.sendEmptyMessageDelayed(0, mAdDelayTime * 1000);

                    }

                    setVisibility(VISIBLE);
                    // Iterates backwards so removing children does not shift indexes still to be
                    // visited; each known ad view other than the loaded one is torn down.
                    for (int i = getChildCount() - 1; i >= 0; i--) {
                        View v = getChildAt(i);
                        if (!v.equals(adview)) {
                            removeFromAdContainer(v);
                        }
                    }

                    if (mCurrentAdOrd == ord) {
                        adview.setVisibility(View.VISIBLE);
                    } else {
                        adview.setVisibility(View.VISIBLE);
                    }
                    // Recorded so the handler can tell whether the first network is the one
                    // showing.
                    mCurrentAdOrd = ord;

                } else {
                    // fall through to the next ad network in the sequence
                    removeFromAdContainer(adview);
                    // Past the last position, e.g. ord 5 in a six-entry sequence, all ad views are
                    // destroyed and the container is hidden; a later success makes it visible
                    // again.
                    if (ord + 1 >= mAdSequence.length) {
                        destroyAds();
                        setVisibility(View.GONE);
                    } else {
                        try {
                            requestAd(mAdSequence[ord + 1]);
                        } catch (Exception e) {
                        }
                        // The current position moves to the entry just requested, even if that
                        // kind created no view.
                        mCurrentAdOrd = ord + 1;
                    }
                }
            }
        });
    }

    /**
     * Stops the periodic cycle by removing the pending message, then releases the ad views.
     */
    public void destroy() {
        try {
            synchronized (mAdCheckHandler) {
                mAdCheckHandler.removeMessages(0);
            }
        } catch (Exception e) {
        }

        try {
            destroyAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each network view is destroyed through its SDK and its field cleared so requestAd can build
     * a new one; removal of child views is posted to the UI thread.
     */
    private void destroyAds() {
        if (mAdmob != null) {
            try {
                mAdmob.destroy();
            } catch (Exception e) {
            }
            mAdmob = null;
        }
        if (mCaulyAdView != null) {
            try {
                mCaulyAdView.destroy();
                mCaulyAdView = null;
            } catch (Exception e) {
            }
        }

        if (mCaulyNativeAdView != null) {
            try {
                mCaulyNativeAdView.destroy();
                mCaulyNativeAdView = null;
            } catch (Exception e) {
            }
        }

        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
            }
        });
    }

    /**
     * Detaches the view by its type and nulls the matching field so requestAd can build a fresh
     * one next time; only the AdMob view is also destroyed here.
     */
    private void removeFromAdContainer(View adview) {
        if (adview instanceof AdView) {
            mAdmob.destroy();
            removeView(mAdmob);
            mAdmob = null;
        } else if (adview instanceof CaulyAdView) {
            removeView(mCaulyAdView);
            mCaulyAdView = null;
        } else if (adview instanceof CaulyNativeAdView) {
            removeView(mCaulyNativeAdView);
            mCaulyNativeAdView = null;
        }
    }

    @Override
    public void onFailedToReceiveAd(CaulyAdView adView, int errorCode, String errorMessage) {
        // Both banner callbacks report with the last sequence position of the banner kind and pass
        // the stored field, not the adView argument.
        handleAdRequestResult(AD_KIND_CAULY, getOrdByAdKind(AD_KIND_CAULY), false, mCaulyAdView);
    }

    @Override
    public void onReceiveAd(CaulyAdView adView, boolean isChargeableAd) {
        handleAdRequestResult(AD_KIND_CAULY, getOrdByAdKind(AD_KIND_CAULY), true, mCaulyAdView);
    }

    /**
     * Landing screen events need no handling here.
     */
    @Override
    public void onShowLandingScreen(CaulyAdView caulyAdView) {
    }

    @Override
    public void onCloseLandingScreen(CaulyAdView caulyAdView) {
    }

    @Override
    public void onReceiveNativeAd(CaulyNativeAdView adView, boolean isChargeableAd) {
        final int ordByAdKind = getOrdByAdKind(AD_KIND_CAULY_NA);
        handleAdRequestResult(AD_KIND_CAULY_NA, ordByAdKind, true, mCaulyNativeAdView);
    }

    @Override
    public void onFailedToReceiveNativeAd(CaulyNativeAdView adView, int errorCode, String errorMessage) {
        handleAdRequestResult(AD_KIND_CAULY_NA, getOrdByAdKind(AD_KIND_CAULY_NA), false, mCaulyNativeAdView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the parent's width constraint but caps height at 50 dp converted to pixels, so any
        // ad is measured within a banner-sized strip.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DisplayHelper.PxFromDp(getContext(), 50), MeasureSpec.AT_MOST));
    }
}
