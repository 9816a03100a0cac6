/*
 * Shows an ending ad in a dialog with a dimmed background, either as a compact window or as a full
 * layout chosen with setType. Callers chain setType, build and loadAd. loadAd either confirms that
 * ad JSON is available or fetches it and caches it in preferences for an hour. show, or
 * loadAd(false), later turns that cached JSON, or an item from the stored bacon list, into views
 * through updateUI. Preference keys are the shared state: the cache string is cleared whenever it
 * is used, and the bacon flags decide which source is read. Outcomes go to the
 * iFenneraEndingPopupCallback when one is set; otherwise closing actions finish the host, so the
 * context must be an Activity.
 */
package com.fennera.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.d;
import com.a.p;
import com.fennera.sdk.callback.iFenneraCommonAdCallback;
import com.fennera.sdk.callback.iFenneraEndingPopupCallback;
import com.fennera.util.AdUtils;
import com.fennera.util.DateUtils;
import com.fennera.util.LogUtils;
import com.fennera.util.PrefUtils;

import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EndingDialog extends Dialog implements View.OnClickListener {

	private final Context        mContext ;
	private ImageView            mContentIv;

	private LinearLayout         mTagetLayout ;

	/**
	 * Set only by setType(FULL) and never reset, and it must be set before build, because init
	 * picks the layout and the window sizing from it.
	 */
	private boolean              isFull = false ;
	/**
	 * Becomes true once the first bitmap callback runs for the current product image, so the
	 * delayed retry in the other callback skips reloading.
	 */
	private boolean              isImageLoad ;
	/**
	 * Reset to false each time a bacon item is shown, so only one delayed log is scheduled per
	 * showing.
	 */
	private boolean              isbaconInstalled; // 바로가기 클릭시 5초후 한번만 체크

	//bacon
	private boolean              mIsBacon; // 바코 앤딩 사용 여부
	/**
	 * Found only when a bacon item is rendered and stays null otherwise; the click handler checks
	 * for that.
	 */
	private CheckBox             mCheckbox;

	private iFenneraEndingPopupCallback mIEndingAdCallback = null ;
	/**
	 * Never reset, so each loadAd retry waits 500 ms longer than the last: 500, 1000, 1500 ms and
	 * so on.
	 */
	private final          AtomicInteger RetryCount        = new AtomicInteger();

	public EndingDialog(Context context) {
		super(context, R.style.ThemeDim);
		mContext = context;
	}

	public EndingDialog(Context context, iFenneraEndingPopupCallback callback) {
		super(context, R.style.ThemeDim);
		mContext = context;
        mIEndingAdCallback = callback;
	}

	/**
	 * 네비게이션 바 높이
	 */
	private int getSoftMenuHeight() {
		Resources resources = mContext.getResources();
		// A platform dimen that cannot be found gives resource id 0, and the height is then
		// reported as 0.
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return resources.getDimensionPixelSize(resourceId);
		} else {
			return 0;
		}
	}

	/**
	 * 네비게이션 바가 있는 디바이스 인지 체크
	 *
	 * @return true = 있음, false = 없음
	 */
	private boolean hasSoftMenu() {
		// The device counts as having an on-screen bar only when it has neither a permanent menu
		// key nor a back key.
		return (!ViewConfiguration.get(mContext).hasPermanentMenuKey() && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Retries every 1000 ms until FenneraSDK.get returns non-null. requestWindowFeature must come
	 * before setContentView.
	 */
	private void init() {

		// Each retry is posted on a Handler tied to the calling thread's looper, and retries
		// continue without limit until the SDK is available.
		if (FenneraSDK.get(mContext) == null) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					init();
				}
			}, 1000);
			return;
		}

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (isFull) {
			setContentView(R.layout.fennera_fullending_popup);
			// Only btn_layout is wired in the full layout; okBtn and closeBtn are wired in the
			// compact one.
			findViewById(R.id.btn_layout).setOnClickListener(this);
		} else {
			setContentView(R.layout.fennera_ending_popup);
			findViewById(R.id.okBtn).setOnClickListener(this);
			findViewById(R.id.closeBtn).setOnClickListener(this);

			DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();

			if (getWindow() != null) {
				WindowManager.LayoutParams params = getWindow().getAttributes();

				params.width = metrics.widthPixels - AdUtils.dpToPx(mContext, 60);
				params.height = metrics.heightPixels - AdUtils.dpToPx(mContext, 120);

				if (hasSoftMenu()) {
					// On devices with a navigation bar, its height is added back onto the window
					// height.
					params.height += getSoftMenuHeight();
				}

				// Caps the height at 1.74 times the width: a 900 px wide window that is 1920 px
				// tall has a ratio of 2.13, so its height becomes (int)(1.74*900) = 1566.
				float ratio = (float)params.height  / (float)params.width;
				if(ratio > 1.74){
					params.height = (int)(1.74 * (float)params.width);
				}

				// fennera poupup 설정( dim )
				float dimAmount = PrefUtils.getDimAmount(mContext);
				// A negative stored dim amount falls back to 0.6.
				if (dimAmount < 0){
					dimAmount = 0.6f;
				}
				params.dimAmount = dimAmount;
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(params);
			}
		}
		// t_layout is the container that updateUI clears and fills with ad views, in both layouts.
		mTagetLayout = findViewById(R.id.t_layout);
		// 캐시 데이터 초기화
		PrefUtils.putString(mContext, "Key.ENDING_CACHE_DATA","");

		//bacon
		setBacon();
	}

	/*
	  바코 앤딩 초기 세팅
	 */
	private void setBacon() {
		// Bacon mode needs three things: the stored popup type is SHORTCUT (written by setType),
		// the stored checkable flag is true, and a bacon s value is stored. If any is missing,
		// mIsBacon stays false.
		mIsBacon = false;
		String popupType = PrefUtils.getString(mContext, "Key.ENDING_POPUP_TYPE");
		if (!TextUtils.isEmpty(popupType) && popupType.equals(Key.ENDING_TYPE.SHORTCUT.toString())) {
			mIsBacon = true;
			// 바코 앤딩 최종 사용자가 체크한 값 , 데이터 유무
			if (!PrefUtils.getBoolean(mContext, "Key.BACON_ENDING_CHECKABLE")) {
				mIsBacon = false;
			}
			// 등록되어 있는 s값이 없으면 바코앤딩 사용 불가
			if (TextUtils.isEmpty(PrefUtils.getString(getContext(), "Key.FENNERA_MEDIA_BACON_S_VALUE"))) {
				mIsBacon = false;
			}
		}
	}

	/**
	 * Shows the dialog and renders one ad. A bacon item is used as given; otherwise the first
	 * entry of client[0].data is used. Any exception dismisses the dialog and reports failure
	 * through onLoadedAdInfo.
	 */
	private void updateUI(final JSONObject originJson, boolean bIsBacon) {
		try {
			LogUtils.debug("ending data : " + originJson.toString());
			if (mTagetLayout != null) {
				mTagetLayout.removeAllViews();
			}

			if (mIsBacon) {
				// Stores the opposite of the source being shown, so the next load or show
				// alternates between the bacon list and the normal ad.
				PrefUtils.putBoolean(mContext, "Key.BACON_ENDING_VISIBLE",!bIsBacon);
			}

			if (mContext == null || ((Activity) mContext).isFinishing()) {
				LogUtils.debug("ending popup context error!!!");
				dismiss();
				if(mIEndingAdCallback != null) {
                    mIEndingAdCallback.onClickEvent(Key.ENDING_KEYCODE.CLOSE);
                }else{
					((Activity) mContext).finish();
                }
				return;
			}

			LogUtils.debug("ending popup updatUI show!!!");
			// Calls Dialog.show directly, because this class's show override would read the cache
			// again and call back into updateUI.
			super.show();

			final JSONObject data;
			JSONArray arr = null;
			String target = "";
			if (bIsBacon) {
				data = originJson;
			} else {
				JSONObject client = originJson.getJSONArray("client").getJSONObject(0);
				arr = client.getJSONArray("data");
				target = client.optString("target");
				data = arr.getJSONObject(0);
			}

			String pcode = data.optString("pcode");
			final String landingUrl = bIsBacon ? data.optString("drc_link")+"&au_id="+PrefUtils.getString(mContext, "Key.AUID") +"&bacon_drc=Y" : data.optString("purl");
			final String siteName = bIsBacon ? URLDecoder.decode(data.optString("site_title"),"UTF-8") : data.optString("site_name");
			final String siteUrl = data.optString("site_url");
			// Bacon fields arrive URL-encoded and are decoded as UTF-8; for normal ads the site
			// code is the sc query parameter of purl.
			final String siteCode = bIsBacon ? URLDecoder.decode(data.optString("site_code"),"UTF-8") : CommonUtils.getParameter(landingUrl, "sc");
			final String userId = data.optString("user_id");
			final String increaseViewKey = data.optString("increaseViewKey");

			// target stays empty for bacon items, so frequency is recorded only for normal ads
			// whose client target is AT.
			if(TextUtils.equals(target, "AT") && !TextUtils.isEmpty(siteCode)){
				CommonUtils.setApFrequency(mContext, siteCode);
			}

			if(!TextUtils.isEmpty(increaseViewKey)) {
				AdUtils.sendViewLog(mContext
						,"http://api.ads.example/servlet/API/ver2.0/JSON/sNo/"+PrefUtils.getString(mContext, "Key.FENNERA_MEDIA_ENDING_S_VALUE") + "/VIEW"
						, increaseViewKey, target);
			}

			// Building the views is posted to the main looper, so it runs after this method
			// returns, even when the caller is already on the main thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
				    mTagetLayout.setVisibility(View.VISIBLE);

					// An empty pcode selects the site layout, with title, description and bacon
					// checkbox. A non-empty pcode selects the product layout, with logo, name and
					// price.
					if (TextUtils.isEmpty(pcode)) {
						int resId = R.layout.ending_ad_layout;
						if (isFull) {
							resId = R.layout.full_ending_ad_layout;
						}

						View.inflate(mContext, resId, mTagetLayout);

						//ui 연결
						mContentIv = mTagetLayout.findViewById(R.id.t_img);
						TextView titleTv = mTagetLayout.findViewById(R.id.t_title);
						TextView descTv = mTagetLayout.findViewById(R.id.t_desc);
						//data 연결
						titleTv.setText(isFull ? data.optString("pnm") : siteName);
						String desc = data.optString("desc_web");
						if (TextUtils.isEmpty(desc)) {
							if (bIsBacon) {
								desc = URLDecoder.decode(data.optString("site_desc1"));
							} else {
								desc = data.optString("site_desc1");
							}
						}
						descTv.setText(desc);
						// image 연결 ( 우선순위 순서대로 첫 번째 jpg/png/gif 이미지 )
						String[] tmp;
						if (isFull) {
								tmp = new String[]{
										data.optString("mimg_850_800"),
										data.optString("mimg_640_350"),
										data.optString("mimg_300_250"),
										data.optString("img")
								};
							} else {
								tmp = new String[]{
										data.optString("mimg_850_800"),
										data.optString("mimg_300_250"),
										data.optString("mimg_250_250"),
										data.optString("mimg_640_350"),
										data.optString("img")
								};
							}

							// Takes the first candidate, in array order, whose text after the last
							// dot is jpg, png or gif. "x/b.png" matches, while an empty field
							// gives an empty suffix and is skipped. If nothing matches, no image
							// is set.
							for (int i = 0; i < tmp.length; i++) {
								String str = tmp[i].substring(tmp[i].lastIndexOf(".") + 1);

								if (str.equals("jpg") || str.equals("png") || str.equals("gif")) {
									p.a(mContext).a(tmp[i]).a().e().a(mContentIv);
									break;
								}
							}

						if (bIsBacon) {
							LogUtils.debug("bacon info : " + data.toString());
							// Deferred by one more message before the bacon panel is shown.
							// Ticking the box stores the choice and the date and switches mIsBacon
							// for later loads.
							new Handler().post(new Runnable() {
								@Override
								public void run() {
									RelativeLayout baconLayout = (RelativeLayout) findViewById(R.id.bacon_bg);
									baconLayout.setVisibility(View.VISIBLE);
									mCheckbox = (CheckBox) findViewById(R.id.bacon_check);
									if (mCheckbox != null) {
										mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
											@Override
											public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
												PrefUtils.putBoolean(mContext, "Key.BACON_ENDING_CHECKABLE", isChecked);
												mIsBacon = isChecked;
												PrefUtils.putString(mContext,"Key.BACON_CHECKABLE_DATE", DateUtils.getToday());
											}
										});
										// A five-character name gets the named text; a name of six
										// characters or more gets the generic text.
										if (siteName != null && siteName.length() < 6) { // 짧은 사이트명만 문구에 표시
											mCheckbox.setText(siteName + " 의 바로가기를 설치합니다.");
										} else {
											mCheckbox.setText("해당 사이트의 바로가기를 설치합니다.");
										}
									}
								}
							});
						} else {
							RelativeLayout baconLayout = (RelativeLayout) findViewById(R.id.bacon_bg);
							baconLayout.setVisibility(View.GONE);
						}

					} else {
						RelativeLayout baconLayout = (RelativeLayout) findViewById(R.id.bacon_bg);
						if(baconLayout != null) {
							baconLayout.setVisibility(View.GONE);
						}
						View.inflate(mContext, isFull ? R.layout.full_ending_sr_layout : R.layout.ending_sr_layout, mTagetLayout);

						ImageView logoIv = mTagetLayout.findViewById(R.id.t_logo);
						mContentIv = mTagetLayout.findViewById(R.id.t_img);
						TextView titleTv = mTagetLayout.findViewById(R.id.t_title);
						TextView priceTv = mTagetLayout.findViewById(R.id.t_price);

						String logo = data.optString("logo2");
						if (!TextUtils.isEmpty(logo)) {
							p.a(mContext).a(logo).a(logoIv);
						}

						String pnm = data.optString("pnm");
						String price = data.optString("price");
						// Falls back to site_desc1 when the product name is empty; the price view
						// is left untouched when the price is empty.
						titleTv.setText(TextUtils.isEmpty(pnm) ? data.optString("site_desc1") : pnm);
						if (!TextUtils.isEmpty(price)) {

							priceTv.setText(CommonUtils.getCommaNumeric(price) + mContext.getResources().getString(R.string.fennera_won));
						}

						final String imageUrl = data.optString("img");
						if (!TextUtils.isEmpty(imageUrl)) {
							// Cleared before each product image request, so the delayed retry can
							// tell whether the bitmap has arrived for this ad.
							isImageLoad = false;
							d imageTarget = new d() {
								@Override
								public void a(Bitmap bitmap, p.d arg1) {
									isImageLoad = true;
									LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContentIv.getLayoutParams();
									// Makes the image square and as wide as the window minus the
									// view's horizontal margins: a 900 px window with 20 px
									// margins gives an 860x860 image.
									layoutParams.width = getWindow().getAttributes().width - layoutParams.leftMargin - layoutParams.rightMargin;
									layoutParams.height = layoutParams.width;

									mContentIv.setLayoutParams(layoutParams);
									mContentIv.setImageBitmap(bitmap);
								}

								@Override
								public void a(Drawable drawable) {
									// After 500 ms without a bitmap, imageUrl is requested again
									// through the p chain straight into mContentIv.
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											if (!isImageLoad) {
												p.a(mContext)
														.a(imageUrl)
														.a()
														.d()
														.a(mContentIv);
											}
										}
									}, 500);
								}

								@Override
								public void a(Exception e, Drawable drawable) {
									// On failure the same URL is requested again at once, straight
									// into mContentIv.
									p.a(mContext)
											.a(imageUrl)
											.a()
											.d()
											.a(mContentIv);
								}
							};
							p.a(mContext)
									.a(imageUrl)
									.a(imageTarget);
						}
					}

					// mContentIv must have been set by one of the branches above. A click opens
					// the landing URL through AdUtils.openUrl and reports ADCLICK.
					mContentIv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent i = new Intent(Intent.ACTION_VIEW);
							LogUtils.debug("landing url : "+landingUrl);
							i.setData(Uri.parse(landingUrl));

							AdUtils.openUrl(mContext, landingUrl);
							if (mIEndingAdCallback != null) {
								mIEndingAdCallback.onClickEvent(Key.ENDING_KEYCODE.ADCLICK);
							}

							// 바코 체크 하면서 클릭시
							// 5초 후에 로그 전송을 통한 ,  이벤트 전달
							if (bIsBacon && mCheckbox != null && mCheckbox.isChecked() ) {
								// The flag is set before the delay, so repeated clicks within the
								// 5 s produce only one log; it is reset only when another bacon
								// item is shown.
								if (!isbaconInstalled) {
									isbaconInstalled = true;
									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										@Override
										public void run() {
											String sValue = PrefUtils.getString(mContext, "Key.FENNERA_MEDIA_BACON_S_VALUE");
											// If the bacon s value was cleared during the delay,
											// no log is sent.
											if (TextUtils.isEmpty(sValue)) return;

											AdUtils.sendBaconLog(mContext
													, "http://api.ads.example/servlet/API/ver2.0/JSON/sNo/"+ sValue + "/BACON"
													, "http://api.ads.example/api/bacon/sdkLog/"
													, siteUrl, userId, siteCode);
											isbaconInstalled = true;
										}
									}, 5000);
								}
							}
						}
					});
				}
			});

		} catch (Exception e) {
			e.toString();
			dismiss();
			if (mIEndingAdCallback != null) {
				mIEndingAdCallback.onLoadedAdInfo(false, e.toString());
			}
		}
	}

	/**
	 * Must be called before loadAd or show, because it sets the layout, the window size and bacon
	 * mode. If the SDK is not ready, that setup happens later, on a retry.
	 */
	public EndingDialog build() {
		init();
		return this;
	}

	public void close() {
		if (isShowing()) {
			dismiss();
		}
	}

	/**
	 * 앤딩팝업 데이터가 있는 상태 값 , 콜백을 통해 확인도 가능
	 */
	public boolean isLoaded() {
		// Reports loaded in bacon mode without checking the bacon list; otherwise it reports
		// loaded only when a cached normal ad exists.
		return mIsBacon || !TextUtils.isEmpty(PrefUtils.getString(mContext, "Key.ENDING_CACHE_DATA"));
	}

	public void loadAd() {
		// s값이 등록될 때까지 점점 긴 간격으로 재시도
		if (TextUtils.isEmpty(PrefUtils.getString(mContext, "Key.FENNERA_MEDIA_ENDING_S_VALUE"))) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadAd();
				}
			}, RetryCount.incrementAndGet() * 500);
			return;
		}
		loadAd(true);
	}

	/**
	 * With checkOnly true, only confirms or fetches and caches data; with false, shows an ad at
	 * once through updateUI. Bacon items are preferred when bacon mode and its visible flag are
	 * both on.
	 */
	protected void loadAd(final boolean checkOnly) {
		if (mIsBacon && PrefUtils.getBoolean(mContext, "Key.BACON_ENDING_VISIBLE")) {
			String bacondata = PrefUtils.getString(mContext, "Key.BACON_URL_LIST_DATA");
			if (checkOnly) {
				// An empty bacon list turns bacon mode off and falls through to the normal ad path
				// below.
				if (AdUtils.getListCount(bacondata) < 1) {
					mIsBacon = false;
					PrefUtils.putBoolean(mContext, "Key.BACON_ENDING_VISIBLE",false);
				} else {
					if (mIEndingAdCallback != null) {
						mIEndingAdCallback.onLoadedAdInfo(true,"");
					}
					return;
				}
			}else{
				// When no bacon item can be taken, the normal ad path below is used instead.
				if(!TextUtils.isEmpty(bacondata)) {
					String pid = AdUtils.getListItem(bacondata);
					if (!TextUtils.isEmpty(pid)) {
						isbaconInstalled = false;
						try {
							updateUI(new JSONObject(pid), true);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						return;
					}
				}
			}
		}

		// 캐시 데이터는 1시간 동안만 유효
		if(System.currentTimeMillis() > PrefUtils.getLong(mContext,"Key.ENDING_CACHE_DATA_TIME")+3600000L) {
			PrefUtils.putString(mContext, "Key.ENDING_CACHE_DATA","");
		}

		String data = PrefUtils.getString(mContext, "Key.ENDING_CACHE_DATA");
		if(!TextUtils.isEmpty(data)){
			// A valid cache already counts as loaded, so a check only dismisses and makes no
			// callback.
			if (checkOnly) {
				dismiss();
				return;
			}

			try{
				updateUI(new JSONObject(data), false);

				// The cache is used once and cleared after it is shown.
				PrefUtils.putString(mContext, "Key.ENDING_CACHE_DATA","");

			}catch(JSONException e){
				e.toString();
			}
			return;
		}

		// Without a network connection and with no callback set, a show request finishes the host;
		// a check only dismisses.
		if (!AdUtils.isNetworkAvailable(mContext)) {
			if(mIEndingAdCallback != null) {
				mIEndingAdCallback.onLoadedAdInfo(false, "noConnectNetwork");
				dismiss();
			} else {
				dismiss();
				if(!checkOnly)
					((Activity) mContext).finish();
			}
			return;
		}

		Map<String, String> map = CommonUtils.getDefaultParams(mContext);
		map.put("s", PrefUtils.getString(mContext, "Key.FENNERA_MEDIA_ENDING_S_VALUE"));

		CommonUtils.getFenneraAdData(
			mContext,
			PrefUtils.getString(mContext, "Key.FENNERA_MEDIA_ENDING_S_VALUE"),
			map,
			false,
			new iFenneraCommonAdCallback() {
				@Override
				public void onLoadedFenneraAdData(boolean isSuccess, JSONObject data, String message) {
					if (isSuccess) {
						if(mIEndingAdCallback != null) {
							mIEndingAdCallback.onLoadedAdInfo(true,"");
						}

						// A check caches the response with the time it arrived, for show to use
						// within the hour; a show request renders it at once without caching.
						if(checkOnly ) {
							dismiss();

							// 받은 데이터와 수신 시간 캐시
							PrefUtils.putString(mContext,"Key.ENDING_CACHE_DATA",data.toString());
							PrefUtils.putLong(mContext,"Key.ENDING_CACHE_DATA_TIME",System.currentTimeMillis());
						}else{
							updateUI(data,false);
						}
					} else {
						if(mIEndingAdCallback != null) {
							mIEndingAdCallback.onLoadedAdInfo(false, message);
							dismiss();
						} else {
							dismiss();
							if(!checkOnly)
								((Activity) mContext).finish();
						}
					}
				}
			});
	}

	@Override
	public void onBackPressed() {
		// Back reports CANCLE but never finishes the Activity, even when no callback is set.
		dismiss();
		if (mIEndingAdCallback != null) {
			mIEndingAdCallback.onClickEvent(Key.ENDING_KEYCODE.CANCLE);
		}
	}

	@Override
	public void onClick(View v) {
		// okBtn reports CLOSE, or finishes the host when no callback is set. closeBtn reports
		// CANCLE and clears the ad views only when a callback exists.
		if (v.getId() == R.id.okBtn) {
			dismiss();
			if (mIEndingAdCallback != null) {
				mIEndingAdCallback.onClickEvent(Key.ENDING_KEYCODE.CLOSE);

			} else {
				((Activity) mContext).finish();
			}
		} else if (v.getId() == R.id.closeBtn) {
			dismiss();
			if (mIEndingAdCallback != null) {
				mIEndingAdCallback.onClickEvent(Key.ENDING_KEYCODE.CANCLE);
				mTagetLayout.removeAllViews();
			}
		} else if(v.getId() == R.id.btn_layout) {

			// In the full layout, the dismiss waits 200 ms, while CLOSE is reported, or the
			// Activity finished, at once.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					dismiss();
				}
			}, 200);

			if (mIEndingAdCallback != null) {
				mIEndingAdCallback.onClickEvent(Key.ENDING_KEYCODE.CLOSE);
			} else {
				((Activity) mContext).finish();
			}
		}
	}

	public void setAdListener(iFenneraEndingPopupCallback listener) {
		mIEndingAdCallback = listener;
	}

	/**
	 * 앤딩 팝업 타입 설정
	 * @param dType
	 */
	public EndingDialog setType(Key.ENDING_TYPE dType) {

		// FULL switches the layout used by the next build. SHORTCUT is only stored, for setBacon
		// to read during build. Other types change nothing.
		if(dType == Key.ENDING_TYPE.FULL){
			isFull = true;
		} else if (dType == Key.ENDING_TYPE.SHORTCUT) {
			PrefUtils.putString(mContext, "Key.ENDING_POPUP_TYPE",dType.toString());
		}

		return this;
	}

	@Override
	public void show() {
		// Cancelability is read from preferences on each show.
		setCancelable(PrefUtils.getBoolean(mContext, "Key.ENDING_POPUP_CANCELABLE"));
		// Shows a bacon item when bacon mode and its visible flag are on, and otherwise the cached
		// normal ad. An empty source asks the caller, through onLoadedAdInfo(false), to load
		// first.
		if (mIsBacon && PrefUtils.getBoolean(mContext, "Key.BACON_ENDING_VISIBLE")) {
			String bacondata = PrefUtils.getString(mContext, "Key.BACON_URL_LIST_DATA");
			if(!TextUtils.isEmpty(bacondata)) {
				String pid = AdUtils.getListItem(bacondata);
				if (!TextUtils.isEmpty(pid)) {
					isbaconInstalled = false;
					try {
						updateUI(new JSONObject(pid), true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else{
				if (mIEndingAdCallback != null) {
					mIEndingAdCallback.onLoadedAdInfo(false,"Empty Ad data.. please load() first");
				}
			}
		} else {
			final String data = PrefUtils.getString(mContext, "Key.ENDING_CACHE_DATA");
			if (!TextUtils.isEmpty(data)) {
				// The cache is cleared before parsing, so a show uses it up even if parsing or
				// rendering then fails.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						try {
							PrefUtils.putString(mContext, "Key.ENDING_CACHE_DATA","");
							updateUI(new JSONObject(data), false);
						} catch (JSONException e) {
							e.toString();
						}
					}
				});
			} else {
				if (mIEndingAdCallback != null) {
					mIEndingAdCallback.onLoadedAdInfo(false,"Empty Ad data.. please load() first");
				}
			}
		}
	}





}
