/*
 * Shows an ad dialog, either full-screen or inset, from JSON that is fetched ahead and kept in
 * preferences or fetched when it is needed. It renders the ad as one of several image layouts or
 * as a video plus an HTML banner. The usual order of calls is build(), then loadAd(), then show().
 * build() waits for the SDK, sizes the window and decides shortcut mode. loadAd() prefetches and
 * reports through the callback. show() takes the cached JSON or a shortcut-list item and passes it
 * to updateUI, which picks the layout, wires the clicks and reports failures. Much of the state
 * lives in PrefUtils keys, such as the cached data, its time and the flag that alternates shortcut
 * ads, so one dialog instance affects the next.
 */
package com.fennera.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.a.f;
import com.a.p;
import com.httpmodule.ak;
import com.httpmodule.k;
import com.httpmodule.l;
import com.fennera.util.AdUtils;
import com.fennera.util.BlurTransformation;
import com.fennera.util.DateUtils;
import com.fennera.util.HttpHelper;
import com.fennera.util.LogUtils;
import com.fennera.util.PrefUtils;
import com.fennera.sdk.callback.iFenneraCommonAdCallback;
import com.fennera.sdk.callback.iFenneraInterstitialAdCallback;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dialog is also its own click listener, but only for the close button (btn_layout); every
 * other view gets its own anonymous listener.
 */
public class InterstitialDialog extends Dialog implements View.OnClickListener {
    private final Context mContext;
    private WebView mTopWebView;
    private VideoView mVideoview;
    private TextView mSkipView;

    private ProgressBar mProgressBar;
    /**
     * Charge-report URL taken from the video ad JSON ("cUrl"); while it is empty, sendSetChargeUrl
     * sends nothing.
     */
    private String mCurl;
    private String play_url;
    private RelativeLayout root_layout;
    private LinearLayout mTagetLayout;

    private iFenneraInterstitialAdCallback mInterstitialAdCallback = null;
    /**
     * Seconds counted by skipCount since playback started; onPrepared resets it to 0.
     */
    private int mCount;
    private Handler mHandler;
    /**
     * Length of the countdown before the skip label becomes tappable.
     */
    private final int SKIP_TIME_SECOND = 5;
    private boolean isFull;
    /**
     * Height divided by width of the window, worked out in setDialogSize.
     */
    private float mDisplayRatio;
    private String mAdType;
    /**
     * Seconds watched, as a decimal string, sent as "chargeSec"; it is set just before each charge
     * report.
     */
    private String mPlayTime;
    /**
     * True when shortcut ads are enabled for this instance (see setBacon); the checkbox listener
     * can change it later.
     */
    private boolean mIsBacon;
    /**
     * Guards the delayed shortcut log so that one shown shortcut ad sends it at most once; it is
     * reset before each shortcut updateUI.
     */
    private boolean isbaconInstalled;
    private CheckBox mCheckbox;

    /**
     * When true, updateUI shrinks the dialog to the inset size and takes the image path, then
     * clears the flag so it applies once.
     */
    private boolean isEmptyVideoInterstitialAd = false;


    /**
     * Looks up the platform's navigation bar height resource by name and returns 0 when the
     * identifier is not found (0 or less).
     */
    private int getSoftMenuHeight() {
        Resources resources = mContext.getResources();
        // The variable holds a resource id, not a height; getDimensionPixelSize turns it into
        // pixels.
        int screenHeight = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int softMenuHeight = 0;
        if(screenHeight > 0) softMenuHeight = resources.getDimensionPixelSize(screenHeight);
        return softMenuHeight;
    }

    /**
     * Treats the device as having an on-screen navigation bar only when it reports neither a
     * permanent menu key nor a hardware back key.
     */
    private boolean hasSoftMenu() {
        boolean hasPermanentMenuKey = ViewConfiguration.get(mContext).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK); //4번키
        if (!hasPermanentMenuKey && !hasBackKey) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Posts the charge type and the seconds watched (mPlayTime) to mCurl, adding them to the
     * default SDK parameters. Callers must set mPlayTime first.
     */
    private void sendSetChargeUrl(String chargeType) {
        // The top web view is stretched to fill the layout even when no charge URL exists, so that
        // the banner takes the space the video leaves.
        setFullSize();

        if (TextUtils.isEmpty(mCurl)) return;
        Map<String, String> buffers = CommonUtils.getDefaultParams(mContext);
        buffers.put("ctype", chargeType);
        buffers.put("chargeSec", mPlayTime);
        // The reply is only logged: the first callback logs the exception, and the second logs
        // response.e() when its check fails. No state changes either way.
        HttpHelper.request(mContext, mCurl, buffers).a(new l() {
            @Override
            public void a(k k, IOException e) {
                LogUtils.log("ERROR", "error => " + e.toString());
            }

            @Override
            public void a(k k, ak response) {
                if (response != null && response.d() && response.h() != null) {
                } else {
                    LogUtils.log("ERROR", "error => " + (response == null ? null : response.e()));
                }
            }
        });
    }

    /**
     * Sizes the window straight away from the stored popup type: FULL uses the whole display and
     * any other value uses the inset size. build() can resize it later.
     */
    public InterstitialDialog(Context context) {
        super(context, R.style.ThemeDim);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The popup type is read once here and kept in mAdType, which updateUI later uses to
        // choose between the image and video paths.
        mAdType = PrefUtils.getString(mContext, "Key.INTERSTITIAL_POPUP_TYPE");
        if (mAdType.equals(Key.INTERSTITIAL_TYPE.FULL.toString())) {
            setDialogSize(true);
        } else {
            setDialogSize(false);
        }
    }

    /**
     * Pauses the video while the screen is off and resumes it when the screen comes back on. It is
     * registered and unregistered in onAttachedToWindow and onDetachedFromWindow.
     */
    BroadcastReceiver scrOnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {
            if (i.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                if (mVideoview != null && mVideoview.isPlaying() == true) {
                    mVideoview.pause();
                    mHandler.removeCallbacksAndMessages(null);
                    // Stopping the countdown and setting the label to " Skip " makes the skip
                    // click handler accept a tap as soon as the screen is back.
                    mSkipView.setText(" Skip ");
                }
            } else if (i.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                // The video resumes only if it had progressed past position 0, so a video that
                // never started is not started here.
                if (mVideoview != null && mVideoview.getCurrentPosition() > 0)
                    mVideoview.start();
            }
        }
    };

    /**
     * Same as the one-argument constructor, but sets the callback before the window is sized.
     */
    public InterstitialDialog(Context context, iFenneraInterstitialAdCallback interlistner) {
        super(context, R.style.ThemeDim);
        this.mInterstitialAdCallback = interlistner;

        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mAdType = PrefUtils.getString(mContext, "Key.INTERSTITIAL_POPUP_TYPE");
        if (mAdType.equals(Key.INTERSTITIAL_TYPE.FULL.toString())) {
            setDialogSize(true);
        } else {
            setDialogSize(false);
        }
    }

    /**
     * Gives the top web view MATCH_PARENT in both directions, so the HTML banner takes the space
     * of the hidden video.
     */
    private void setFullSize() {
        if (mTopWebView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mTopWebView.setLayoutParams(params);
        }
    }

    /**
     * Installs the video listeners. Finishing the video reports a full charge, preparing it starts
     * the skip countdown, and an error just hides the video and the skip label.
     */
    private void setVideoEvent() {
        mVideoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Seconds come from whole-number division, so a 30,500 ms video reports "30".
                mPlayTime = String.format("%d", mVideoview.getDuration() / 1000);
                sendSetChargeUrl("all");
                mVideoview.setVisibility(View.GONE);
                mSkipView.setVisibility(View.GONE);
            }
        });
        mVideoview.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        // Starts playback once the media is ready and starts the skip countdown from zero.
        mVideoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // INVISIBLE keeps the label's space in the layout until the first tick makes it
                // visible.
                mSkipView.setVisibility(View.INVISIBLE);
                // 미디어가 다 준비되면, 미디어를 시작한다.
                if (mVideoview.isPlaying() == false) {
                    mVideoview.start();
                    // Color.alpha(0) is 0, which clears any placeholder background to fully
                    // transparent once playback starts.
                    mVideoview.setBackgroundColor(Color.alpha(0));
                    mCount = 0;
                    skipCount();
                }
            }
        });
        // Returning true marks the error as handled, so VideoView does not go on to the completion
        // listener and no charge is sent.
        mVideoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                mSkipView.setVisibility(View.GONE);
                mVideoview.setVisibility(View.GONE);
                return true;
            }
        });
    }

    /**
     * Ticks once a second while the video plays and shows the seconds left. It must run on a
     * thread with a Looper, because the Handler is created with no arguments.
     */
    private void skipCount() {
        if (mHandler == null) mHandler = new Handler();
        // Clearing any pending tick first keeps a single countdown running even if skipCount is
        // called again.
        mHandler.removeCallbacksAndMessages(null);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the video is paused (for example by the screen-off receiver), the tick ends
                // and is not posted again.
                if (mVideoview.isPlaying() == true) {
                    mCount++;
                    // Trace: mCount=1 shows 4, and mCount=5 shows 0. At mCount=6 the label becomes
                    // " Skip " and no further tick is posted.
                    if (mCount < SKIP_TIME_SECOND + 1) {
                        if (mSkipView.getVisibility() != View.VISIBLE)
                            mSkipView.setVisibility(View.VISIBLE);
                        if (mSkipView.hasOnClickListeners())
                            mSkipView.setOnClickListener(null);

                        // The text reads "N seconds until Skip". The click handler below ignores
                        // taps until the text is exactly " Skip ".
                        mSkipView.setText((SKIP_TIME_SECOND - mCount) + "초 후 Skip ");
                        skipCount();
                    } else {
                        mSkipView.setText(" Skip ");
                    }
                }
            }
        }, 1000);

        // The listener is attached again on every tick through the recursive call, so the text
        // check, not whether a listener is present, decides when skipping works.
        mSkipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSkipView.getText().equals(" Skip ")) {
                    // A skip reports the seconds actually watched, for example 5 when skipped at
                    // 5,800 ms, but still with charge type "all".
                    mPlayTime = String.format("%d", mVideoview.getCurrentPosition() / 1000);
                    sendSetChargeUrl("all");
                    mVideoview.stopPlayback();
                    mVideoview.setVisibility(View.GONE);
                    mSkipView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds and shows the ad view from one ad JSON. bacon=true means jobj is a single
     * shortcut-list item; otherwise the ad sits at client[0].data[0]. Any exception dismisses the
     * dialog and reports onLoadedAdInfo(false, message).
     */
    @SuppressLint ("ClickableViewAccessibility")
    private void updateUI(JSONObject jobj, boolean bacon) {
        try {
            LogUtils.debug("Intersitial AdData : " + jobj.toString());
            // Storing the opposite of this ad's kind makes shortcut ads and normal ads alternate
            // on later loadAd and show calls.
            if (mIsBacon) PrefUtils.putBoolean(mContext, "Key.BACON_INTERSTITIAL_VISIBLE", !bacon);

            // super.show() calls Dialog.show directly, which avoids this class's own show() and
            // its cache logic. The cast requires the context to be an Activity.
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                super.show();
            }

            // An empty, NORMAL, FULL or SHORTCUT popup type takes the image-ad path; any other
            // type takes the video and HTML path.
            if (TextUtils.isEmpty(mAdType) || mAdType.equals(Key.INTERSTITIAL_TYPE.NORMAL.toString())
                    || mAdType.equals(Key.INTERSTITIAL_TYPE.FULL.toString())
                    || mAdType.equals(Key.INTERSTITIAL_TYPE.SHORTCUT.toString()) || isEmptyVideoInterstitialAd) {
                String target = "";
                JSONArray get_jObject = null;
                // For a normal ad, target comes from client[0] and the ad from its data[0]; extra
                // array entries are ignored.
                if (!bacon) {
                    JSONObject get_JO_1 = jobj.getJSONArray("client").getJSONObject(0);
                    get_jObject = get_JO_1.getJSONArray("data");
                    target = get_JO_1.optString("target");
                }


                JSONObject getObject = null;

                if (isEmptyVideoInterstitialAd) setDialogSize(false);
                isEmptyVideoInterstitialAd = false;

                if (bacon) getObject = jobj;
                else getObject = get_jObject.getJSONObject(0);

                // Index 0 is the standard layout; indices 1 and 2 are the alternative designs
                // chosen at random below.
                int[] imgList = {R.layout.fennera_interstitial_bg, R.layout.fennera_interstitial_bg2, R.layout.fennera_interstitial_bg3};

                String pcode = getObject.optString("pcode");
                String site_url = getObject.optString("site_url");
                String user_id = getObject.optString("user_id");
                String site_title;
                String purl = "";
                String site_code = "";

                if (bacon) {
                    site_title = URLDecoder.decode(getObject.optString("site_title"), "UTF-8");
                    // The shortcut click URL gets the au_id and a bacon_drc=Y marker. Its title
                    // and code are URL-decoded here, but normal ads are used as they stand.
                    purl = getObject.optString("drc_link") + "&au_id=" + PrefUtils.getString(mContext, "Key.AUID") + "&bacon_drc=Y";
                    site_code = URLDecoder.decode(getObject.optString("site_code"), "UTF-8");
                } else {
                    site_title = getObject.optString("site_name");
                    // A normal ad uses drcUrl when present; otherwise it prefixes the fixed
                    // ad-server host to the relative "purl". Either way the au_id is appended, and
                    // site_code is taken from the result's "sc" parameter.
                    if (TextUtils.isEmpty(getObject.optString("drcUrl"))) {
                        purl = "http://www.adserver.example" + getObject.optString("purl") + "&au_id=" + PrefUtils.getString(mContext, "Key.AUID");
                    } else {
                        String drcUrl = getObject.optString("drcUrl");
                        purl = drcUrl + "&au_id=" + PrefUtils.getString(mContext, "Key.AUID");
                    }
                    site_code = CommonUtils.getParameter(purl, "sc");
                }

                String increaseViewKey = getObject.optString("increaseViewKey");

                int num = 0;
                // An alternative design is chosen only for a normal ad with no pcode whose two
                // full-screen image URLs have their last dot before index 30. An empty URL gives
                // lastIndexOf -1 and passes.
                if (!bacon && TextUtils.isEmpty(pcode) &&
                        getObject.optString("mimg_720_1230").lastIndexOf(".") < 30 &&
                        getObject.optString("mimg_800_1500").lastIndexOf(".") < 30) {
                    Random random = new Random();
                    // nextInt(2) gives 0 or 1, so after adding 1, num is 1 or 2 and index 0 is
                    // never chosen here.
                    num = random.nextInt(imgList.length - 1) + 1;
                } else {
                    num = 0;
                }

                // setContentView must come before the findViewById calls below; the root and
                // target layouts belong to the chosen layout.
                setContentView(imgList[num]);

                root_layout = (RelativeLayout) this.findViewById(R.id.fullimg_layout);
                mTagetLayout = (LinearLayout) this.findViewById(R.id.t_layout);
                findViewById(R.id.btn_layout).setOnClickListener(this);

                // Frequency is recorded only for target "AT" and a known site code. The view log
                // is sent only when the ad carries an increaseViewKey.
                if (TextUtils.equals(target, "AT") && !TextUtils.isEmpty(site_code))
                    CommonUtils.setApFrequency(mContext, site_code);
                if (!TextUtils.isEmpty(increaseViewKey))
                    AdUtils.sendViewLog(mContext, "http://www.adserver.example/servlet/API/ver2.0/JSON/sNo/" +
                            PrefUtils.getString(mContext, "Key.FENNERA_MEDIA_INTRO_S_VALUE") +
                            "/VIEW", increaseViewKey, target);

                // No pcode means a site or app ad, drawn in one of the three designs; a pcode
                // selects the product layout with name and price in the else branch.
                if (TextUtils.isEmpty(pcode)) {
                    if (num == 0) {
                        this.findViewById(R.id.fennera_light).setVisibility(View.INVISIBLE);
                        View.inflate(mContext, R.layout.interstitial_fennera_ad_layout, mTagetLayout);
                        ImageView blurImg = (ImageView) mTagetLayout.findViewById(R.id.blur_img);
                        ImageView imgView = (ImageView) mTagetLayout.findViewById(R.id.t_img);

                        TextView title = (TextView) mTagetLayout.findViewById(R.id.t_title);

                        LinearLayout desc_fennera_layout = (LinearLayout) mTagetLayout.findViewById(R.id.desc_fennera_layout);
                        TextView desc = (TextView) mTagetLayout.findViewById(R.id.t_desc);

                        if (root_layout != null) {
                            root_layout.setBackgroundColor(Color.parseColor("#ffffff"));
                        }

                        title.setText(site_title);

                        // desc_web wins over site_desc1; site_desc1 is URL-decoded only for
                        // shortcut items.
                        String descValue = "";
                        String descWeb = getObject.optString("desc_web");
                        if (TextUtils.isEmpty(descWeb)) {
                            if (bacon) descValue = URLDecoder.decode(getObject.optString("site_desc1"));
                            else descValue = getObject.optString("site_desc1");
                        } else {
                            descValue = descWeb;
                        }

                        desc.setText(descValue);

                        // Candidates in priority order: the two full-screen sizes first, then a
                        // wide image, a square-ish image, a small square and the generic "img".
                        final String urlList[] = {getObject.optString("mimg_720_1230"),
                                getObject.optString("mimg_800_1500"),
                                getObject.optString("mimg_640_350"),
                                getObject.optString("mimg_850_800"),
                                getObject.optString("mimg_250_250"),
                                getObject.optString("img")};

                        // Only the first URL ending in jpg, png or gif is used (see the break). If
                        // none match, no image is loaded and only the text shows.
                        int maxIndex = -1;
                        for (int i = 0; i < urlList.length; i++) {
                            // With no dot, lastIndexOf is -1 and the whole string is compared, so
                            // an empty or dotless URL never matches.
                            String ext = urlList[i].substring(urlList[i].lastIndexOf(".") + 1);
                            if (ext.equals("jpg") || ext.equals("png") || ext.equals("gif")) {
                                maxIndex = i;
                                // The first two URLs are full-screen images. The text layout is
                                // hidden and an ImageView filling root_layout is added for the
                                // image.
                                if (maxIndex < 2) {
                                    mTagetLayout.setVisibility(View.GONE);

                                    ImageView fullimageView = new ImageView(mContext);
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                    fullimageView.setLayoutParams(params);

                                    root_layout.addView(fullimageView);
                                    p.a(mContext).a(urlList[maxIndex]).a().a(fullimageView);

                                } else {
                                    // For the wide image (index 2) the description block is made
                                    // visible; indices 3 to 5 leave it as the layout sets it.
                                    if (maxIndex == 2)
                                        desc_fennera_layout.setVisibility(View.VISIBLE);

                                    if (blurImg != null) {
                                        final int imgPosition = maxIndex;
                                        p.a(mContext).a(urlList[maxIndex]).a().a(imgView);
                                        // Loads the same image blurred (radius 20) into the
                                        // backdrop. When it succeeds, the image is fetched again
                                        // as a bitmap to size the foreground view against the
                                        // backdrop.
                                        p.a(mContext).a(urlList[maxIndex])
                                                .a(new BlurTransformation(mContext, 20)).f().a().a(blurImg,
                                                new f() {
                                                    @Override
                                                    public void a() {
                                                        p.a(mContext).a(urlList[imgPosition])
                                                                .a(new com.a.d() {
                                                                    @Override
                                                                    public void a(Bitmap bitmap, p.d e) {
                                                                        // Landscape fills the width and scales the height.
                                                                        // For example, an 850x800 bitmap over a 900 px wide
                                                                        // backdrop gives a height of 800 * 900 / 850, which
                                                                        // is 847. Square or portrait bitmaps fill the height
                                                                        // instead.
                                                                        float width = (float) bitmap.getWidth();
                                                                        float height = (float) bitmap.getHeight();
                                                                        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) imgView.getLayoutParams();

                                                                        if (width > height) {
                                                                            imgParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                                                                            imgParams.height = (int) (height * ((float) blurImg.getWidth() / width));
                                                                        } else {
                                                                            imgParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                                                                            imgParams.width = (int) (width * ((float) blurImg.getHeight() / height));
                                                                        }
                                                                        imgView.setLayoutParams(imgParams);
                                                                        imgView.setImageBitmap(bitmap);
                                                                    }

                                                                    @Override
                                                                    public void a(Exception e, Drawable errorDrawable) {
                                                                    }

                                                                    @Override
                                                                    public void a(Drawable placeHolderDrawable) {
                                                                    }
                                                                });
                                                    }

                                                    @Override
                                                    public void a(Throwable e) {
                                                        // If the blur load fails, the foreground is simply
                                                        // widened to MATCH_PARENT and the image is loaded
                                                        // into it directly.
                                                        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
                                                        imgParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                                                        imgView.setLayoutParams(imgParams);

                                                        p.a(mContext).a(urlList[imgPosition]).a().d().a(imgView);
                                                    }
                                                });
                                    }
                                }
                                // The loop stops at the first usable extension, so at most one
                                // image URL is loaded per ad.
                                break;
                            }
                        }

                        // Shortcut items show an opt-in checkbox. Normal ads hide the shortcut
                        // backdrop.
                        if (bacon) {
                            // Posted so that the checkbox setup runs after the current layout pass
                            // rather than inside it.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    ((RelativeLayout) findViewById(R.id.bacon_bg)).setVisibility(View.VISIBLE);

                                    mCheckbox = (CheckBox) findViewById(R.id.bacon_check);
                                    if (mCheckbox != null) {
                                        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                PrefUtils.putBoolean(mContext, "Key.BACON_INTERSTITIAL_CHECKABLE", b);
                                                mIsBacon = b;
                                                PrefUtils.putString(mContext, "Key.BACON_CHECKABLE_DATE", DateUtils.getToday());
                                            }
                                        });

                                        String desc = "";
                                        // The label names the site only when its title is shorter
                                        // than 6 characters; longer titles get a generic "installs
                                        // a shortcut for this site" text.
                                        if (site_title != null && site_title.length() < 6) {
                                            desc = site_title + " 의 바로가기를 설치합니다.";
                                        } else {
                                            desc = "해당 사이트의 바로가기를 설치합니다.";
                                        }
                                        mCheckbox.setText(desc);
                                    }
                                }
                            });
                        } else {
                            ((RelativeLayout) findViewById(R.id.bacon_bg)).setVisibility(View.GONE);
                        }
                    } else {
                        // num 1 or 2 selects the matching alternative content layout and, below,
                        // the matching click-button drawable.
                        View.inflate(mContext, (num == 1) ? R.layout.interstitial_fennera_ad_layout2 : R.layout.interstitial_fennera_ad_layout3, mTagetLayout);

                        ImageView logo1Img = (ImageView) mTagetLayout.findViewById(R.id.logo1_img);
                        ImageView logo2Img = (ImageView) mTagetLayout.findViewById(R.id.logo2_img);
                        ImageView imgView = (ImageView) mTagetLayout.findViewById(R.id.t_img);
                        ImageView btnView = (ImageView) mTagetLayout.findViewById(R.id.t_btn);

                        TextView title = (TextView) mTagetLayout.findViewById(R.id.t_title);
                        TextView desc = (TextView) mTagetLayout.findViewById(R.id.t_desc);

                        String logo2 = getObject.optString("logo2");
                        String schon_logo = getObject.optString("schon_logo");
                        // Only three candidates here, in priority order; the first with a jpg, png
                        // or gif extension is loaded into the main image.
                        String urlList[] = {getObject.optString("mimg_850_800"), getObject.optString("mimg_250_250"), getObject.optString("img")};
                        for (int i = 0; i < urlList.length; i++) {
                            String ext = urlList[i].substring(urlList[i].lastIndexOf(".") + 1);
                            if (ext.equals("jpg") || ext.equals("png") || ext.equals("gif")) {
                                p.a(mContext).a(urlList[i]).a().d().a(imgView);
                                break;
                            }
                        }

                        if (!TextUtils.isEmpty(logo2)) p.a(mContext).a(logo2).a(logo1Img);
                        if (!TextUtils.isEmpty(schon_logo)) p.a(mContext).a(schon_logo).a(logo2Img);

                        int btnImg = (num == 1) ? R.drawable.interstitial_click_2 : R.drawable.interstitial_click_3;
                        p.a(mContext).a(btnImg).a(btnView);

                        // The title falls back from "desc" to "pnm", and the description falls
                        // back from site_desc1 to site_desc2.
                        String getDesc = getObject.optString("desc");
                        if (TextUtils.isEmpty(getDesc)) getDesc = getObject.optString("pnm");
                        String getDesc1 = getObject.optString("site_desc1");
                        if (TextUtils.isEmpty(getDesc1)) getDesc1 = getObject.optString("site_desc2");
                        title.setText(getDesc);
                        desc.setText(getDesc1);
                    }
                } else {
                    // Product ads never show the shortcut backdrop, whatever kind of ad this is.
                    RelativeLayout bacon_layout = (RelativeLayout) this.findViewById(R.id.bacon_bg);
                    if (bacon_layout != null) bacon_layout.setVisibility(View.GONE);

                    this.findViewById(R.id.fennera_light).setVisibility(View.VISIBLE);
                    View.inflate(mContext, R.layout.interstitial_sr_layout, mTagetLayout);
                    root_layout.setBackgroundColor(Color.parseColor("#eaeaea"));

                    ImageView logoView = (ImageView) mTagetLayout.findViewById(R.id.t_logo);
                    ImageView imgView = (ImageView) mTagetLayout.findViewById(R.id.t_img);

                    TextView title = (TextView) mTagetLayout.findViewById(R.id.t_title);
                    TextView price = (TextView) mTagetLayout.findViewById(R.id.t_price);

                    TextView title1 = (TextView) mTagetLayout.findViewById(R.id.t_title1);
                    TextView title2 = (TextView) mTagetLayout.findViewById(R.id.t_title2);

                    ImageView blurImg = (ImageView) mTagetLayout.findViewById(R.id.blur_img);

                    RelativeLayout imageLayout = (RelativeLayout) mTagetLayout.findViewById(R.id.image_layout);

                    String logo2 = getObject.optString("logo2");
                    if (!TextUtils.isEmpty(logo2)) p.a(mContext).a(logo2).a(logoView);

                    String pnm = getObject.optString("pnm");
                    String titleStr = getObject.optString("price");
                    String priceStr = "";
                    // The product name falls back to site_desc1 when "pnm" is empty.
                    if (TextUtils.isEmpty(pnm)) pnm = getObject.optString("site_desc1");
                    title1.setText(getObject.optString("site_name"));
                    title2.setText(getObject.optString("site_desc"));

                    if (mAdType.equals(Key.INTERSTITIAL_TYPE.FULL.toString()))
                        title.setMaxLines(2);
                    title.setText(pnm);

                    // A price such as "12900" gets thousands separators from CommonUtils, then the
                    // currency string resource is appended.
                    if (!TextUtils.isEmpty(titleStr)) {
                        titleStr = CommonUtils.getCommaNumeric(titleStr) + mContext.getResources().getString(R.string.fennera_won);
                        priceStr = titleStr;
                        price.setText(priceStr);
                    }

                    String imgUrl = getObject.optString("img");
                    if (!TextUtils.isEmpty(imgUrl)) {
                        // Makes the image area square: a 900 px window with 30 px margins on each
                        // side gives an 840x840 area. It relies on setDialogSize having set an
                        // explicit pixel width.
                        RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) imageLayout.getLayoutParams();
                        imgLayoutParams.width = getWindow().getAttributes().width - imgLayoutParams.leftMargin - imgLayoutParams.rightMargin;
                        imgLayoutParams.height = imgLayoutParams.width;
                        imageLayout.setLayoutParams(imgLayoutParams);

                        if (blurImg != null) {
                            // When a backdrop view exists, the blurred copy is loaded first and
                            // the sharp bitmap is requested after it succeeds. If the blur fails,
                            // the image goes straight into imgView.
                            p.a(mContext).a(imgUrl).a(new BlurTransformation(mContext, 20)).f().a().a(blurImg,
                                    new f() {
                                        @Override
                                        public void a() {
                                            // isImageLoad is shared by both bitmap listeners. Each
                                            // placeholder callback schedules a direct reload after
                                            // 500 ms unless a bitmap has arrived by then.
                                            isImageLoad = false;

                                            com.a.d listener = new com.a.d() {
                                                @Override
                                                public void a(Bitmap bitmap, p.d e) {
                                                    isImageLoad = true;
                                                    imgView.setImageBitmap(bitmap);
                                                }

                                                @Override
                                                public void a(Exception e, Drawable errorDrawable) {
                                                    p.a(mContext).a(imgUrl).a().d().a(imgView);
                                                }

                                                @Override
                                                public void a(Drawable placeHolderDrawable) {
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (isImageLoad == true) return;
                                                            p.a(mContext).a(imgUrl).a().d().a(imgView);
                                                        }
                                                    }, 500);
                                                }
                                            };
                                            p.a(mContext).a(imgUrl).a(listener);
                                        }

                                        @Override
                                        public void a(Throwable e) {
                                            p.a(mContext).a(imgUrl).a().d().a(imgView);
                                        }
                                    });
                        } else {
                            isImageLoad = false;
                        }

                        // This direct bitmap request runs in every case, as well as any request
                        // started by the blur callback above.
                        com.a.d listener = new com.a.d() {
                            @Override
                            public void a(Bitmap bitmap, p.d e) {
                                isImageLoad = true;
                                imgView.setImageBitmap(bitmap);
                            }

                            @Override
                            public void a(Exception e, Drawable errorDrawable) {
                                p.a(mContext).a(imgUrl).a().d().a(imgView);
                            }

                            @Override
                            public void a(Drawable placeHolderDrawable) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isImageLoad == true) return;
                                        p.a(mContext).a(imgUrl).a().d().a(imgView);
                                    }
                                }, 500);
                            }
                        };

                        p.a(mContext).a(imgUrl).a(listener);
                    }
                }

                // Copies are captured by the click listener and the delayed shortcut log below.
                String clickUrl = purl;
                String clickSiteUrl = site_url;
                String clickUserId = user_id;
                String clickSiteCode = site_code;
                // A click anywhere on the ad reports ADCLICK, then opens the click URL built
                // above.
                root_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mInterstitialAdCallback != null)
                            mInterstitialAdCallback.onClickEvent(Key.INTERSTITIAL_KEYCODE.ADCLICK);

                        AdUtils.openUrl(mContext, clickUrl);

                        if (bacon) {
                            // The shortcut log is sent only when the box is checked, and at most
                            // once per shown ad because of isbaconInstalled.
                            if (mCheckbox != null && mCheckbox.isChecked() && !isbaconInstalled) {
                                isbaconInstalled = true;
                                final Handler handler = new Handler(Looper.getMainLooper());
                                // After 5 s on the main looper, sends the shortcut log with the
                                // site URL, user id and site code, but only if a shortcut S value
                                // is stored.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String baconSValue = PrefUtils.getString(mContext, "Key.FENNERA_MEDIA_BACON_S_VALUE");
                                        if (TextUtils.isEmpty(baconSValue)) return;

                                        String callUrl = "http://www.adserver.example/servlet/API/ver2.0/JSON/sNo/" + baconSValue + "/BACON";
                                        AdUtils.sendBaconLog(mContext, callUrl, "http://www.adserver.example/api/bacon/sdkLog/", clickSiteUrl, clickUserId, clickSiteCode);
                                        isbaconInstalled = true;
                                    }
                                }, 5000);
                            }
                        }
                    }
                });
            } else {
                // Video path. An ad_type containing "600" selects the alternative video layout.
                // Only the other layout has the progress bar, so mProgressBar may stay null.
                String adType = URLDecoder.decode(jobj.optString("ad_type"), "UTF-8");
                if (!TextUtils.isEmpty(adType) && adType.contains("600")) {
                    setContentView(R.layout.interstitial_video_600_layout);
                } else {
                    setContentView(R.layout.interstitial_video_layout);
                    mProgressBar = (ProgressBar) findViewById(R.id.pb);
                }
                findViewById(R.id.btn_layout).setOnClickListener(this);

                WebView mWebView = (WebView) findViewById(R.id.web_view);
                mTopWebView = (WebView) findViewById(R.id.top_web_view);
                mVideoview = (VideoView) findViewById(R.id.t_video);
                mSkipView = (TextView) findViewById(R.id.skip_tv);

                setVideoEvent();

                // All the video ad fields arrive URL-encoded and are decoded before use.
                String drcUrl = URLDecoder.decode(jobj.optString("drcUrl"), "UTF-8");
                mCurl = URLDecoder.decode(jobj.optString("cUrl"), "UTF-8");

                play_url = URLDecoder.decode(jobj.optString("play_url"), "UTF-8");
                boolean server_animation = jobj.optBoolean("animation");

                // The video plays only when a play URL exists and "animation" is false; otherwise
                // the video is hidden and the banner fills the dialog.
                if (!TextUtils.isEmpty(play_url) && server_animation == false) {
                    // Rewrites one fixed player-page prefix to a direct API prefix before the URI
                    // is handed to the VideoView.
                    play_url = play_url.replace("http://play.wecandeo.com/video/v/?key", "http://api.wecandeo.com/video?k");

                    final Handler videohandler = new Handler();
                    videohandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mVideoview.setVideoURI(Uri.parse(play_url));
                        }
                    });
                } else {
                    setFullSize();
                    mVideoview.setVisibility(View.GONE);
                }


                WebSettings settings = mTopWebView.getSettings();
                settings.setBuiltInZoomControls(false);
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);
                settings.setSaveFormData(true);
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);

                DialogWebChromeClient client = new DialogWebChromeClient();
                mTopWebView.setWebChromeClient(client);

                // The top web view shows the HTML banner and sends every link it follows outside
                // the dialog.
                mTopWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);

                        // The lower web view starts loading drcUrl only after the banner page has
                        // finished, so the two loads happen in order.
                        if (mWebView != null) {
                            mWebView.loadUrl(drcUrl);
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Appends au_id with "?" or "&", depending on whether the URL already has
                        // a query. A URL ending in "?c=1" gains "&au_id=…". Returning true stops
                        // the web view from navigating.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        Uri u = Uri.parse(url);
                        if (!url.contains("au_id=")) {
                            u = Uri.parse((url.contains("?")) ?
                                    url + "&au_id=" + PrefUtils.getString(mContext, "Key.AUID") : url + "?au_id=" + PrefUtils.getString(mContext, "Key.AUID"));
                        }
                        i.setData(u);
                        AdUtils.openUrl(mContext, u.toString());
                        return true;
                    }
                });

                mTopWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

                String srcCode = "";
                // With "animation" set, a fixed player iframe is shown in place of the HTML sent
                // with the ad.
                if (server_animation) srcCode = "<iframe name=\"elpPlayer\" id=\"elpPlayer\" style=\"position: relative; margin: 0px auto; display: block;\" src=\"http://www.adserver.example/servlet/adPlayLinkBanner?s=17646&elpAdView=true\" marginheight=\"0\" marginwidth=\"0\" scrolling=\"no\" width=\"100%\" height=\"100%\" frameborder=\"0\"></iframe>\n";
                else srcCode = URLDecoder.decode(jobj.optString("html"), "UTF-8");

                // The load is posted so that it runs after the current setup returns; exceptions
                // from loading are ignored.
                final String htmlCode = srcCode;
                Handler htmlHandler = new Handler();
                htmlHandler.post(new Runnable() {
                    public void run() {
                        try {
                            // With a null base URL the HTML has no origin of its own, and
                            // "about:blank" is recorded as the history URL.
                            mTopWebView.loadDataWithBaseURL(null, htmlCode, "text/html", "utf-8", "about:blank");
                        } catch (Exception e) {
                        }
                    }
                });

                // Consuming every touch keeps taps on the video from reaching the views behind it.
                mVideoview.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });

                if (mWebView != null) {
                    // The progress bar appears when a page starts, follows the load percentage,
                    // and hides at 100.
                    mWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            if (mProgressBar != null) mProgressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {

                        }
                    });
                    mWebView.getSettings().setJavaScriptEnabled(true);

                    mWebView.setWebChromeClient(new WebChromeClient() {
                        public void onProgressChanged(WebView view, int progress) {
                            if (mProgressBar != null) mProgressBar.setProgress(progress);
                            if (progress == 100 && mProgressBar != null)
                                mProgressBar.setVisibility(View.GONE);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any parse or layout failure closes the dialog and reports the exception text as a
            // load failure.
            e.printStackTrace();
            dismiss();
            if (mInterstitialAdCallback != null)
                mInterstitialAdCallback.onLoadedAdInfo(false, e.toString());
        }
    }

    /**
     * Set by the bitmap listeners in updateUI and read by their 500 ms fallback reloads.
     */
    private boolean isImageLoad;

    /**
     * Works out the window size in pixels. The inset type takes 60 dp from the width and 120 dp
     * from the height, adds back the navigation bar height when there is one, and limits height to
     * 1.74 times the width.
     */
    private void setDialogSize(boolean fullType) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        if (getWindow() == null) {
            return;
        }

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The full type uses the raw display size, so no navigation-bar adjustment applies.
        if (fullType) {
            layoutParams.width = dm.widthPixels;
            layoutParams.height = dm.heightPixels;
        } else {
            layoutParams.width = dm.widthPixels - AdUtils.dpToPx(mContext, 60);
            layoutParams.height = dm.heightPixels - AdUtils.dpToPx(mContext, 120);
            // For example, if the offsets come to 180 px and 360 px on a 1080x1920 display, the
            // window is 900x1560 (ratio 1.733). Adding a 144 px bar gives 1704, ratio 1.893, which
            // is then limited to 1566.
            if (hasSoftMenu()) layoutParams.height += getSoftMenuHeight();

            float getRatio = layoutParams.height / (float) layoutParams.width;
            if (getRatio > 1.74) layoutParams.height = (int) (layoutParams.width * 1.74);
        }

        mDisplayRatio = layoutParams.height / (float) layoutParams.width;
        float dimAmount = PrefUtils.getDimAmount(mContext);
        // A negative stored dim amount falls back to 0.6.
        if (dimAmount < 0.0f) dimAmount = 0.6f;
        layoutParams.dimAmount = dimAmount;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Chrome client for the top banner web view. It forwards progress and title to the host
     * Activity, denies geolocation, and opens new-window requests outside the dialog.
     */
    private class DialogWebChromeClient extends WebChromeClient {
        private View loadingProgressView;

        @Override
        public View getVideoLoadingProgressView() {
            // The loading view is inflated on first request and reused afterwards.
            if (loadingProgressView == null) {
                loadingProgressView = LayoutInflater.from(mContext).inflate(R.layout.video_loading_progress, null);
            }
            return loadingProgressView;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
        }

        /**
         * Window progress runs from 0 to 10000, so the web view's 0 to 100 is scaled by 100. The
         * cast requires an Activity context.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            ((Activity) mContext).getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            ((Activity) mContext).setTitle(title);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Denies geolocation for the origin and does not retain the decision.
            callback.invoke(origin, false, false);
        }

        /**
         * Takes the href of the focused link, appends au_id in the same way as the web view
         * client, and opens it outside the dialog. It returns true even when reading the URL
         * fails.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // requestFocusNodeHref fills the message's data bundle with the link's "url".
                Message href = view.getHandler().obtainMessage();
                view.requestFocusNodeHref(href);
                String url = href.getData().getString("url");
                Uri u = Uri.parse(url);
                if (!url.contains("au_id=")) {
                    u = Uri.parse((url.contains("?")) ?
                            url + "&au_id=" + PrefUtils.getString(mContext, "Key.AUID") : url + "?au_id=" + PrefUtils.getString(mContext, "Key.AUID"));
                }
                i.setData(u);
                AdUtils.openUrl(mContext, u.toString());
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
            }
            return true;
        }
    }

    /**
     * Entry point for callers: runs init() and returns this dialog so calls can be chained.
     */
    public InterstitialDialog build() {
        init();
        return this;
    }

    /**
     * Resizes with an explicit type and re-evaluates shortcut mode without waiting for the SDK.
     */
    protected void init(boolean isFull) {
        setDialogSize(isFull);
        setBacon();
    }

    /**
     * Polls once a second until FenneraSDK.get returns an instance. It then clears any cached ad,
     * sizes the window from isFull (set by setType) and evaluates shortcut mode.
     */
    protected void init() {
        if (FenneraSDK.get(mContext) == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    init();
                }
            }, 1000);
        } else {
            // Clearing the cache here means a fresh build() always needs a new loadAd before
            // show() has normal data.
            PrefUtils.putString(mContext, "Key.INTERSTITIAL_CACHE_DATA", "");
            setDialogSize(isFull);
            setBacon();
        }
    }

    public void setAdListener(iFenneraInterstitialAdCallback adlistner) {
        this.mInterstitialAdCallback = adlistner;
    }

    /**
     * Must be called before build() for FULL to take effect, since only init() reads isFull.
     * SHORTCUT is stored in preferences, and other types change nothing.
     */
    public InterstitialDialog setType(Key.INTERSTITIAL_TYPE type) {
        if (type == Key.INTERSTITIAL_TYPE.FULL) {
            isFull = true;
        } else if (type == Key.INTERSTITIAL_TYPE.SHORTCUT) {
            // The stored type persists, so later dialogs built in this context also read SHORTCUT
            // in their constructor and in setBacon.
            PrefUtils.putString(mContext, "Key.INTERSTITIAL_POPUP_TYPE", type.toString());
        }
        return this;
    }

    /**
     * Shortcut mode is on only when the stored popup type is SHORTCUT, the user has opted in
     * through the checkbox, and a shortcut S value is stored.
     */
    private void setBacon() {
        mIsBacon = false;
        String mAdType = PrefUtils.getString(mContext, "Key.INTERSTITIAL_POPUP_TYPE");
        if (!TextUtils.isEmpty(mAdType) && mAdType.equals(Key.INTERSTITIAL_TYPE.SHORTCUT.toString())) {
            mIsBacon = true;
            // Reads the preference via getContext(), the Dialog's context, instead of mContext;
            // for the other checks it uses mContext.
            if (!PrefUtils.getBoolean(mContext, "Key.BACON_INTERSTITIAL_CHECKABLE")) mIsBacon = false;
            if (TextUtils.isEmpty(PrefUtils.getString(getContext(), "Key.FENNERA_MEDIA_BACON_S_VALUE"))) mIsBacon = false;
        }
    }

    /**
     * Reports ready when shortcut mode is on, without checking the list, or when cached ad JSON is
     * present.
     */
    public boolean isLoaded() {
        if (mIsBacon == true) return true;
        else
            return !TextUtils.isEmpty(PrefUtils.getString(mContext, "Key.INTERSTITIAL_CACHE_DATA"));
    }

    /**
     * Waits for the media S value, retrying after 1 s, then 2 s, then 3 s and so on. Once the
     * value exists, it prefetches with loadAd(true).
     */
    public void loadAd() {
        if (!TextUtils.isEmpty(PrefUtils.getString(mContext, "Key.FENNERA_MEDIA_INTRO_S_VALUE"))) {
            loadAd(true);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            }, RetryCount.incrementAndGet() * 1000);
        }
    }

    /**
     * Only ever incremented, so the retry delay keeps growing for the life of this dialog.
     */
    private final AtomicInteger RetryCount = new AtomicInteger(0);

    /**
     * setCache=true prefetches and only reports through the callback; false renders the ad at once
     * through updateUI.
     */
    protected void loadAd(boolean setCache) {
        // Shortcut ads are used only on turns where the alternation flag (set in updateUI) says
        // so.
        if (mIsBacon && PrefUtils.getBoolean(mContext, "Key.BACON_INTERSTITIAL_VISIBLE")) {
            final String baconValue = PrefUtils.getString(mContext, "Key.BACON_URL_LIST_DATA");
            if (setCache) {
                int count = AdUtils.getListCount(baconValue);
                // On prefetch, a non-empty shortcut list counts as loaded. An empty list turns
                // shortcut mode off and falls through to the normal ad.
                if (count >= 1) {
                    if (mInterstitialAdCallback != null)
                        mInterstitialAdCallback.onLoadedAdInfo(true, "");
                    return;
                } else {
                    mIsBacon = false;
                    PrefUtils.putBoolean(mContext, "Key.BACON_INTERSTITIAL_VISIBLE", false);
                }
            } else {
                // When rendering, an empty item falls through to the normal-ad flow instead of
                // returning.
                if (!TextUtils.isEmpty(baconValue)) {
                    String adData = AdUtils.getListItem(baconValue);
                    if (TextUtils.isEmpty(adData)) {
                    } else {
                        try {
                            isbaconInstalled = false;
                            updateUI(new JSONObject(adData), true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        return;
                    }
                }
            }
        }

        // Cached JSON expires 3,600,000 ms (one hour) after it was stored and is cleared before
        // the check below.
        long getTime = PrefUtils.getLong(mContext, "Key.INTERSTITIAL_CACHE_DATA_TIME") + 3600000L;
        if(System.currentTimeMillis() > getTime)
            PrefUtils.putString(mContext, "Key.INTERSTITIAL_CACHE_DATA", "");

        final String cachedData = PrefUtils.getString(mContext, "Key.INTERSTITIAL_CACHE_DATA");
        if (!TextUtils.isEmpty(cachedData)) {
            // A prefetch that finds valid cached data reports success without fetching again.
            if (setCache) {
                if (mInterstitialAdCallback != null)
                    mInterstitialAdCallback.onLoadedAdInfo(true, "");
                dismiss();
            } else {
                // Rendering is posted to the main looper; the cache is cleared only after updateUI
                // returns without a JSON error.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            updateUI(new JSONObject(cachedData), false);
                            PrefUtils.putString(mContext, "Key.INTERSTITIAL_CACHE_DATA", "");
                        } catch (JSONException e) {
                            e.toString();
                        }
                    }
                });
            }
            return;
        } else {
            // Offline with no callback, the dialog closes and, when rendering, also finishes the
            // host Activity.
            if (!AdUtils.isNetworkAvailable(mContext)) {
                if (mInterstitialAdCallback != null) {
                    mInterstitialAdCallback.onLoadedAdInfo(false, "noConnectNetwork");
                    dismiss();
                } else {
                    dismiss();
                    if (!setCache) ((Activity) mContext).finish();
                }
                return;
            }
        }

        Map<String, String> buffers = CommonUtils.getDefaultParams(mContext);
        buffers.put("s", PrefUtils.getString(mContext, "Key.FENNERA_MEDIA_INTRO_S_VALUE"));

        // Fetches a fresh ad for the stored S value. The result is handled on the main looper
        // because it updates views and preferences.
        CommonUtils.getFenneraAdData(mContext, PrefUtils.getString(mContext, "Key.FENNERA_MEDIA_INTRO_S_VALUE"), buffers, false, new iFenneraCommonAdCallback() {
            @Override
            public void onLoadedFenneraAdData(boolean isLoadFennera, final JSONObject jobj, String errorMsg) {
                if (isLoadFennera) {
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A prefetch stores the JSON and the current time for the one-hour
                            // expiry; a render call shows it and then clears the cache.
                            if (setCache) {
                                PrefUtils.putString(mContext, "Key.INTERSTITIAL_CACHE_DATA", jobj.toString());
                                PrefUtils.putLong(mContext, "Key.INTERSTITIAL_CACHE_DATA_TIME", System.currentTimeMillis());
                                if (mInterstitialAdCallback != null)
                                    mInterstitialAdCallback.onLoadedAdInfo(true, "");
                            } else {
                                updateUI(jobj, false);
                                PrefUtils.putString(mContext, "Key.INTERSTITIAL_CACHE_DATA", "");
                            }
                        }
                    });
                } else {
                    // A fetch failure passes the error message on, then closes the dialog.
                    if (mInterstitialAdCallback != null)
                        mInterstitialAdCallback.onLoadedAdInfo(false, errorMsg);
                    dismiss();
                }
            }
        });
    }

    /**
     * Shows the next ad: a shortcut-list item on shortcut turns, otherwise the prefetched JSON. It
     * reports a failure when nothing was loaded.
     */
    @Override
    public void show() {
        // Whether the dialog can be cancelled (touch outside or back) comes from a stored
        // preference.
        setCancelable(PrefUtils.getBoolean(mContext, "Key.INTERSTITIAL_CANCELABLE")); // 외부 영역 터치입력 가능 여부
        // An empty shortcut list or item shows nothing and does not call the callback.
        if (mIsBacon && PrefUtils.getBoolean(mContext, "Key.BACON_INTERSTITIAL_VISIBLE")) {
            String baconValue = PrefUtils.getString(mContext, "Key.BACON_URL_LIST_DATA");
            if (!TextUtils.isEmpty(baconValue)) {
                String adData = AdUtils.getListItem(baconValue);
                if (TextUtils.isEmpty(adData)) {

                } else {
                    try {
                        isbaconInstalled = false;
                        updateUI(new JSONObject(adData), true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            final String cachedData = PrefUtils.getString(mContext, "Key.INTERSTITIAL_CACHE_DATA");
            if (!TextUtils.isEmpty(cachedData)) {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The cache is cleared before parsing, so bad JSON is still used up
                            // and a second show() reports empty data.
                            PrefUtils.putString(mContext, "Key.INTERSTITIAL_CACHE_DATA", "");
                            updateUI(new JSONObject(cachedData), false);
                        } catch (JSONException e) {
                            e.toString();
                        }
                    }
                });
            } else {
                // Reached when loadAd has not stored data, or when the data was already used or
                // expired.
                if (mInterstitialAdCallback != null)
                    mInterstitialAdCallback.onLoadedAdInfo(false, "Empty Ad data.. please load() first");
            }
        }
    }

    /**
     * Dismisses only when showing, so calling it on a hidden dialog does nothing.
     */
    public void close() {
        if (isShowing()) dismiss();
    }

    /**
     * Handles the close button: reports CLOSE, removes the ad views, then dismisses.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_layout) {
            if (mInterstitialAdCallback != null)
                mInterstitialAdCallback.onClickEvent(Key.INTERSTITIAL_KEYCODE.CLOSE);

            // Clearing both containers removes the ad views before the dialog goes away.
            if (mTagetLayout != null) mTagetLayout.removeAllViews();
            if (root_layout != null) root_layout.removeAllViews();
            if (mVideoview != null && mVideoview.getVisibility() == View.VISIBLE) setVideoEvent();
            dismiss();
        }
    }

    /**
     * Registers the screen on/off receiver each time the window attaches; onDetachedFromWindow
     * unregisters it, so the two must stay paired.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mContext.registerReceiver(scrOnReceiver, filter);
    }

    /**
     * Unregistering a receiver that was never registered throws, which is why this relies on the
     * matching registration in onAttachedToWindow.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mContext.unregisterReceiver(scrOnReceiver);
    }

    /**
     * Back dismisses first and then reports CLOSE, unlike the close button, which reports before
     * dismissing.
     */
    @Override
    public void onBackPressed() {
        dismiss();
        if (mInterstitialAdCallback != null)
            mInterstitialAdCallback.onClickEvent(Key.INTERSTITIAL_KEYCODE.CLOSE);
    }
}
