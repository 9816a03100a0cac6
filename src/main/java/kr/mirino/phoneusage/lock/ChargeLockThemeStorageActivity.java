/*
 * Shows the charge-lock theme picker: a header row of three built-in themes and a grid of
 * installed themes laid out three per row, with a toggle between apply mode and a delete mode in
 * which taps select themes for removal. In apply mode, a tap stores the theme through
 * LockScreenThemeManager, refreshes the "applying" badges, broadcasts an update action and offers
 * a preview through ScreenLockService. The second and third built-in themes are first downloaded
 * as zip archives and unzipped on a worker thread if they are absent. mbDeleteThemeMode and
 * mSelectThemeMap are state shared by every click handler and refresh method, and
 * mDownloadThemeHashMap lets refreshChildThemeItemUi update badges without rebuilding views.
 * Deletion and download run on worker threads and post their UI updates back with runOnUiThread.
 */
package kr.mirino.phoneusage.lock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import kr.mirino.phoneusage.AdvertisingHelper;
import kr.mirino.phoneusage.BrowserUtil;
import kr.mirino.phoneusage.DisplayHelper;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.ThemePath;
import kr.mirino.phoneusage.service.ScreenLockService;

public class ChargeLockThemeStorageActivity extends Activity {

	/**
	 * True while in delete mode; click handlers read it to choose between selecting and applying,
	 * and the button animations read it to pick their direction.
	 */
	private boolean mbDeleteThemeMode = false;

	/**
	 * Theme names chosen for deletion, stored with the name as both key and value; a second tap on
	 * the same cell removes the name. Cleared on every mode toggle and after a deletion finishes.
	 */
	private HashMap<String, String> mSelectThemeMap = new HashMap<String, String>();
	/**
	 * Maps each laid-out installed theme name to the views of its cell; rebuilt by
	 * initChildThemeUI, so it only holds themes currently shown, and a repeated name replaces the
	 * earlier holder.
	 */
	private HashMap<String, ViewHolder> mDownloadThemeHashMap = new HashMap<String, ChargeLockThemeStorageActivity.ViewHolder>();

	/**
	 * Cells of the built-in themes, assigned in getChargeHeaderView; refreshBaseThemeUI reads the
	 * second and third directly, so it must only run after the header has been built.
	 */
	private View mViewBaseTheme1;
	private View mViewBaseTheme2;
	private View mViewBaseTheme3;

	private ImageView mIvDeleteThemeBtn;

	/**
	 * Weak references to installed-theme thumbnails, so the list does not keep views alive after
	 * the grid is rebuilt.
	 */
	private List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();

	private LockScreenThemeManager mLockThemeManager;

	/**
	 * Places both bottom buttons for the current mode using zero-duration animations, so they jump
	 * into position without visible motion; posted 20 ms after onCreate and after a deletion.
	 */
	private Handler mBtnInitHandler = new Handler(new Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			setDeleteThemeButton(0);
			setMoreThemeButton(0);
			return false;
		}

	});

	/**
	 * Margins in dp; the image width math subtracts twice their sum (19 dp times 2, so 38 dp) from
	 * the screen width before splitting it into three columns.
	 */
	private float DEFAULT_MARGIN_TOP = 12.33f;
	private float DEFAULT_MARGIN_IMAGE_GAB = 6.67f;

	/**
	 * Rebuilds the installed-theme grid and its badges; posted 50 ms after any activity result.
	 */
	private Handler mRefreshHandler = new Handler(new Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			initChildThemeUI();
			refreshChildThemeItemUi();
			return false;
		}

	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charge_lock_theme_storage);

		// Created before initThemeList because every build and refresh method queries the manager.
		mLockThemeManager = new LockScreenThemeManager(getBaseContext());

		((TextView) findViewById(R.id.tv_title)).setText(R.string.charge_lock_theme);
		findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mIvDeleteThemeBtn = (ImageView) findViewById(R.id.btn_storage);
		mIvDeleteThemeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Flipping the mode, refreshing both sections, then animating over 500 ms; the
				// selection is cleared last, so each entry into delete mode starts with nothing
				// selected.
				mbDeleteThemeMode = !mbDeleteThemeMode;
				refreshBaseThemeUI();
				refreshChildThemeItemUi();
				setDeleteThemeButton(500);
				setMoreThemeButton(500);
				mSelectThemeMap.clear();
			}
		});

		findViewById(R.id.btn_more).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// If the external theme app is installed, open its deep link to the charge-lock
				// tab and close this screen; otherwise ask whether to open its market page.
				if (AdvertisingHelper.isAppExist(getBaseContext(), "com.telredex.app.pts.a")) {
					BrowserUtil.openBrowser(ChargeLockThemeStorageActivity.this, "pts://theme?serverType=charge_lock&tabPosition=1");
					finish();
				} else {
					showMoveToMarketPopup();
				}
			}
		});

		findViewById(R.id.btn_delete).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The selection is copied on the UI thread before the worker starts, so later taps
				// cannot change the set being deleted; an empty copy deletes nothing but still
				// resets the UI.
				final String[] strDeleteThemeList = getDeleteThemeList();
				new Thread(new Runnable() {

					@Override
					public void run() {
						for (String strDeleteThemeName : strDeleteThemeList) {
							mLockThemeManager.deleteTheme(strDeleteThemeName);
						}
						try {
							// Short pause before the UI refresh; an interruption is ignored and
							// the refresh still runs.
							Thread.sleep(300l);
						} catch (Exception e) {
						}
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// After deletion: leave delete mode, rebuild the grid from the
								// installed list so removed cells disappear, broadcast the update,
								// and 20 ms later snap the buttons back to normal-mode positions.
								mSelectThemeMap.clear();
								mbDeleteThemeMode = false;
								refreshBaseThemeUI();
								initChildThemeUI();
								refreshChildThemeItemUi();
								reloadChargeLock();
								mBtnInitHandler.sendEmptyMessageDelayed(0, 20);
							}
						});
					}
				}).start();
			}
		});

		initThemeList();

		// The delayed message lets the layout exist before the buttons are moved to their starting
		// positions.
		mBtnInitHandler.sendEmptyMessageDelayed(0, 20);
	}

	/**
	 * Slides the delete button vertically by the pixel value PxFromDp gives for 50 dp: entering
	 * delete mode it rises from that offset to its place, leaving it sinks by that offset.
	 * setFillAfter keeps the end position drawn, and onAnimationEnd turns the hidden end state
	 * into a negative bottom margin so the layout matches what is drawn.
	 */
	private void setDeleteThemeButton(int duration) {

		int nStartYValue = 0;
		int nEndYValue = 0;

		if (mbDeleteThemeMode) {
			nStartYValue = DisplayHelper.PxFromDp(getBaseContext(), 50);
			nEndYValue = 0;
		} else {
			nStartYValue = 0;
			nEndYValue = DisplayHelper.PxFromDp(getBaseContext(), 50);
		}
		TranslateAnimation animation = new TranslateAnimation(0, 0, nStartYValue, nEndYValue);
		animation.setDuration(duration);
		animation.setFillAfter(true);

		final float yValue = nEndYValue;
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

				// The margin is reset to 0 at the start so the translation runs from the laid-out
				// position; the toggle icon is swapped at the same time.
				MarginLayoutParams params = (MarginLayoutParams) findViewById(R.id.btn_delete).getLayoutParams();
				params.bottomMargin = 0;
				findViewById(R.id.btn_delete).setLayoutParams(params);

				if (mbDeleteThemeMode) {
					mIvDeleteThemeBtn.setImageResource(R.drawable.ico_complete_02);
				} else {
					mIvDeleteThemeBtn.setImageResource(R.drawable.ico_delete_02);
				}

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				MarginLayoutParams params = (MarginLayoutParams) findViewById(R.id.btn_delete).getLayoutParams();

				if (mbDeleteThemeMode) {
					params.bottomMargin = 0;
					findViewById(R.id.btn_delete).setLayoutParams(params);
				} else {
					// Hidden state: a negative bottom margin equal to the slide distance keeps the
					// button below the screen edge after the animation ends.
					params.bottomMargin = -(int) yValue;
					findViewById(R.id.btn_delete).setLayoutParams(params);
				}
			}
		});
		findViewById(R.id.btn_delete).startAnimation(animation);
	}

	/**
	 * Mirror of setDeleteThemeButton: the more button sinks by the 50 dp offset in delete mode and
	 * rises back in normal mode, ending with a negative margin while hidden.
	 */
	private void setMoreThemeButton(int duration) {

		int nStartYValue = 0;
		int nEndYValue = 0;

		if (mbDeleteThemeMode) {
			nStartYValue = 0;
			nEndYValue = DisplayHelper.PxFromDp(getBaseContext(), 50);
		} else {
			nStartYValue = DisplayHelper.PxFromDp(getBaseContext(), 50);
			nEndYValue = 0;
		}
		TranslateAnimation animation = new TranslateAnimation(0, 0, nStartYValue, nEndYValue);
		animation.setDuration(duration);
		animation.setFillAfter(true);

		final float yValue = nEndYValue;
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

				MarginLayoutParams params = (MarginLayoutParams) findViewById(R.id.btn_more).getLayoutParams();
				params.bottomMargin = 0;
				findViewById(R.id.btn_more).setLayoutParams(params);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				MarginLayoutParams params = (MarginLayoutParams) findViewById(R.id.btn_more).getLayoutParams();

				if (mbDeleteThemeMode) {
					params.bottomMargin = -(int) yValue;
					findViewById(R.id.btn_more).setLayoutParams(params);
				} else {
					params.bottomMargin = 0;
					findViewById(R.id.btn_more).setLayoutParams(params);
				}
			}
		});
		findViewById(R.id.btn_more).startAnimation(animation);
	}

	/**
	 * The header is added once; the installed grid is built by initChildThemeUI, which can be
	 * re-run on its own.
	 */
	private void initThemeList() {

		View baseHeaderView = getChargeHeaderView();
		((LinearLayout) findViewById(R.id.lay_base_theme)).addView(baseHeaderView);

		initChildThemeUI();
		refreshChildThemeItemUi();
	}

	private void initChildThemeUI() {
		// The holder map and old rows are cleared first, so stale cells do not stay registered. A
		// null or empty list hides the section and returns with the map empty.
		mDownloadThemeHashMap.clear();

		LinearLayout layChildTheme = (LinearLayout) findViewById(R.id.lay_theme_list);
		layChildTheme.removeAllViews();

		String[] strLocalThemeList = mLockThemeManager.getInstalledThemeName();

		if (strLocalThemeList == null || strLocalThemeList.length == 0) {
			findViewById(R.id.lay_download_theme).setVisibility(View.INVISIBLE);
			return;
		} else {
			findViewById(R.id.lay_download_theme).setVisibility(View.VISIBLE);
		}

		// Rows are the ceiling of count over three, for example 7 themes give 7 / 3 = 2 plus 1 for
		// the remainder, so 3 rows; the last row gets index 6 with the second and third slots
		// null.
		int nListItemCnt = strLocalThemeList.length / 3;
		if (strLocalThemeList.length % 3 != 0) {
			nListItemCnt = nListItemCnt + 1;
		}

		View localView;
		String str1, str2, str3;
		for (int i = 0; i < nListItemCnt; i++) {
			str1 = null;
			str2 = null;
			str3 = null;

			// The first slot is always filled, because i * 3 is below the length for every counted
			// row.
			str1 = strLocalThemeList[(i * 3)];
			if (i * 3 + 1 < strLocalThemeList.length) {
				str2 = strLocalThemeList[(i * 3) + 1];
			}

			if (i * 3 + 2 < strLocalThemeList.length) {
				str3 = strLocalThemeList[(i * 3) + 2];
			}
			localView = getChildThemeView(str1, str2, str3);
			layChildTheme.addView(localView);
		}
	}

	/**
	 * Downloads a built-in theme archive to the shared temporary path, unzips it into unzipPath,
	 * deletes the archive, then applies the theme on the UI thread. The class-level lock
	 * serialises downloads, because every download writes to the same temporary path. A failed
	 * unzip deletes the archive and shows a toast, and a failed download only shows a toast.
	 */
	private void startBaseThemeDownload(final String strUrl, final String unzipPath, final String strApplyThemeName) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (ChargeLockThemeStorageActivity.class) {

				if (LockScreenThemeManager.downloadFileFromUrl(strUrl, LockScreenThemeManager.DOWNLOAD_BASE_THEME_TEMP_PATH)) {
					try {
						Log.d("tag", "unzip path " + unzipPath);
						ThemePath.unzip(new File(LockScreenThemeManager.DOWNLOAD_BASE_THEME_TEMP_PATH), new File(unzipPath));
						ThemePath.deleteRecursive(new File(LockScreenThemeManager.DOWNLOAD_BASE_THEME_TEMP_PATH));

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								mLockThemeManager.setApplyTheme(strApplyThemeName);
								refreshBaseThemeUI();
								reloadChargeLock();
								refreshChildThemeItemUi();
								showThemeApplyCheckPopup();
							}
						});
					} catch (Exception e) {
						new File(LockScreenThemeManager.DOWNLOAD_BASE_THEME_TEMP_PATH).delete();
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(getBaseContext(), R.string.download_fail, Toast.LENGTH_SHORT).show();
							}
						});
					}
				} else {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(getBaseContext(), R.string.download_fail, Toast.LENGTH_SHORT).show();
						}
					});
				}
				}
			}
		}).start();
	}

	/**
	 * Builds the built-in row. Each image gets a third of the width left after the side margins
	 * and a 3:5 width-to-height ratio; for example, a 1080 px screen with a 76 px margin gives
	 * 1004 / 3 = 334 px wide and 334 / 3 * 5 = 556.67, truncated to 556 px high.
	 */
	private View getChargeHeaderView() {
		View baseHeaderView = LayoutInflater.from(getBaseContext()).inflate(R.layout.theme_storage_item, null);
		LinearLayout layItemImg = (LinearLayout) baseHeaderView.findViewById(R.id.lay_item_img);

		int nImageMargin = DisplayHelper.PxFromDp(getBaseContext(), 3);
		int nImageTopMargin = DisplayHelper.PxFromDp(getBaseContext(), 2);

		int nRelMargin = DisplayHelper.PxFromDp(getBaseContext(), (DEFAULT_MARGIN_IMAGE_GAB + DEFAULT_MARGIN_TOP) * 2);

		int widthWithMargin = DisplayHelper.getDeviceWidth(getBaseContext()) - nRelMargin;
		int widthPerImage = widthWithMargin / 3;
		final float imageHeight = (((float) widthPerImage / (float) 3)) * 5;

		OnClickListener ImageOnClick = new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Built-in themes ignore taps in delete mode, so they can never be selected for
				// removal.
				if (mbDeleteThemeMode) {
					return;
				}

				// The tag is the slot index set below. When slot 1 or 2 is not downloaded yet, the
				// download starts and the method returns; the refresh and preview prompt then come
				// from the download callback.
				int tag = (Integer) v.getTag();
				if (tag == 1) {
					if (!mLockThemeManager.isSub1ChargeThemeExist()) {
						startBaseThemeDownload("http://files.example/img/public/chargelock/charge_lock_theme_2.zip", LockScreenThemeManager.DEFAULT_BASE_THEME_2_FULL_PATH, ".temp2");
						return;
					} else {
						mLockThemeManager.setApplyTheme(".temp2");

					}
				} else if (tag == 2) {
					if (!mLockThemeManager.isSub2ChargeThemeExist()) {
						startBaseThemeDownload("http://files.example/img/public/chargelock/charge_lock_theme_3.zip", LockScreenThemeManager.DEFAULT_BASE_THEME_3_FULL_PATH, ".temp3");
						return;
					} else {
						mLockThemeManager.setApplyTheme(".temp3");

					}
				} else {
					// 기본 테마
					mLockThemeManager.setApplyTheme(".temp");

				}

				refreshBaseThemeUI();
				reloadChargeLock();
				refreshChildThemeItemUi();
				showThemeApplyCheckPopup();
			}
		};

		// Three cells share the width equally by weight; the dummy overlay is shown on slots 1 and
		// 2 while their theme is missing and is always hidden on slot 0.
		for (int i = 0; i < 3; i++) {
			View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.theme_image_item, null);
			layItemImg.addView(view);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
			params.width = 0;
			params.weight = 1;
			view.setLayoutParams(params);
			TextView txtTitle = null;
			ImageView ivThumb = (ImageView) view.findViewById(R.id.iv_image_item);
			txtTitle = (TextView) view.findViewById(R.id.tv_image_title);
			ImageView ivItemDummy = (ImageView) view.findViewById(R.id.iv_item_dummy);

			ivThumb.setPadding(1, 1, 1, 1);
			RelativeLayout.LayoutParams ivLayoutNormalParams = (RelativeLayout.LayoutParams) ivThumb.getLayoutParams();
			ivLayoutNormalParams.width = widthPerImage;
			ivLayoutNormalParams.height = (int) imageHeight;

			// An Integer index, which the click handler unboxes to pick the theme.
			ivThumb.setTag(i);

			if (i == 0) {
				ivThumb.setImageResource(R.drawable.theme_default_normal_02);
				mViewBaseTheme1 = view;

				ivThumb.setOnClickListener(ImageOnClick);

				txtTitle.setText("" + getResources().getText(R.string.default_theme_2));
				ivLayoutNormalParams.leftMargin = nImageMargin;
				ivLayoutNormalParams.topMargin = nImageTopMargin;
				ivLayoutNormalParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
				ivItemDummy.setVisibility(View.GONE);
			} else if (i == 1) {

				mViewBaseTheme2 = view;

				ivThumb.setImageResource(R.drawable.theme_default_normal_03);
				if (mLockThemeManager.isSub1ChargeThemeExist()) {
					ivItemDummy.setVisibility(View.GONE);
				} else {
					ivItemDummy.setVisibility(View.VISIBLE);
				}

				ivLayoutNormalParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
				ivThumb.setOnClickListener(ImageOnClick);

				txtTitle.setText("" + getResources().getText(R.string.default_theme_2));

				ivLayoutNormalParams.leftMargin = 0;
				ivLayoutNormalParams.rightMargin = 0;
				ivLayoutNormalParams.topMargin = nImageTopMargin;
			} else if (i == 2) {

				mViewBaseTheme3 = view;

				ivThumb.setImageResource(R.drawable.theme_default_normal_04);
				if (mLockThemeManager.isSub2ChargeThemeExist()) {
					ivItemDummy.setVisibility(View.GONE);
				} else {
					ivItemDummy.setVisibility(View.VISIBLE);
				}

				ivLayoutNormalParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				txtTitle.setText("" + getResources().getText(R.string.default_theme_2));

				ivThumb.setOnClickListener(ImageOnClick);

				ivLayoutNormalParams.rightMargin = nImageMargin;
				ivLayoutNormalParams.topMargin = nImageTopMargin;
			}

			txtTitle.setVisibility(View.VISIBLE);
		}

		// Runs once the three cell fields are assigned, because refreshBaseThemeUI reads them.
		refreshBaseThemeUI();

		return baseHeaderView;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Builds one row of up to three installed-theme cells; a null name leaves an invisible cell
	 * that keeps the spacing. Each shown thumbnail is tagged with its theme name, and its holder
	 * is registered in mDownloadThemeHashMap.
	 */
	private View getChildThemeView(String str1, String str2, String str3) {
		View baseHeaderView = LayoutInflater.from(getBaseContext()).inflate(R.layout.theme_storage_item, null);
		LinearLayout layItemImg = (LinearLayout) baseHeaderView.findViewById(R.id.lay_item_img);

		int nImageMargin = DisplayHelper.PxFromDp(getBaseContext(), 3);
		int nImageTopMargin = DisplayHelper.PxFromDp(getBaseContext(), 2);

		int nRelMargin = DisplayHelper.PxFromDp(getBaseContext(), (DEFAULT_MARGIN_IMAGE_GAB + DEFAULT_MARGIN_TOP) * 2);

		int widthWithMargin = DisplayHelper.getDeviceWidth(getBaseContext()) - nRelMargin;
		int widthPerImage = widthWithMargin / 3;
		final float imageHeight = (((float) widthPerImage / (float) 3)) * 5;

		OnClickListener ImageOnClick = new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The tag is the theme name. In delete mode a tap toggles its selection; otherwise
				// it applies the theme and offers a preview.
				String selectThemeDir = (String) v.getTag();
				if (mbDeleteThemeMode) {
					if (mSelectThemeMap.get(selectThemeDir) == null) {
						mSelectThemeMap.put(selectThemeDir, selectThemeDir);
					} else {
						mSelectThemeMap.remove(selectThemeDir);
					}
					refreshBaseThemeUI();
					refreshChildThemeItemUi();
				} else {
					mLockThemeManager.setApplyTheme(selectThemeDir);
					reloadChargeLock();
					refreshBaseThemeUI();
					refreshChildThemeItemUi();

					showThemeApplyCheckPopup();
				}
			}
		};
		for (int i = 0; i < 3; i++) {
			View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.theme_image_item, null);
			layItemImg.addView(view);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
			params.width = 0;
			params.weight = 1;
			view.setLayoutParams(params);

			// A holder is created for every cell but only registered when the cell has a theme, so
			// invisible cells are never refreshed.
			ViewHolder holder = new ViewHolder();
			TextView txtTitle = null;
			ImageView ivThumb = (ImageView) view.findViewById(R.id.iv_image_item);
			holder.thumb = ivThumb;

			ImageView imgLoading = (ImageView) view.findViewById(R.id.iv_down_loading);
			holder.img_loading = imgLoading;

			TextView txtApplying = (TextView) view.findViewById(R.id.txt_applying);
			holder.txt_applied = txtApplying;

			ImageView imgSelected = (ImageView) view.findViewById(R.id.iv_selected);
			holder.img_check = imgSelected;

			txtTitle = (TextView) view.findViewById(R.id.tv_image_title);

			ivThumb.setPadding(1, 1, 1, 1);
			ivThumb.setOnClickListener(ImageOnClick);

			RelativeLayout.LayoutParams ivLayoutNormalParams = (RelativeLayout.LayoutParams) ivThumb.getLayoutParams();
			ivLayoutNormalParams.width = widthPerImage;
			ivLayoutNormalParams.height = (int) imageHeight;

			Bitmap bitmap = null;
			if (i == 0) {
				bitmap = mLockThemeManager.getThemeThumbNail(str1);
				ivThumb.setImageBitmap(bitmap);

				ivLayoutNormalParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
				ivThumb.setImageBitmap(bitmap);
				ivThumb.setTag(str1);

				ivLayoutNormalParams.topMargin = nImageTopMargin;
				mDownloadThemeHashMap.put(str1, holder);

				txtTitle.setText(mLockThemeManager.getThemeTitle(str1));
			} else if (i == 1) {
				if (str2 == null) {
					view.setVisibility(View.INVISIBLE);
				} else {
					bitmap = mLockThemeManager.getThemeThumbNail(str2);
					ivThumb.setImageBitmap(bitmap);
					ivLayoutNormalParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
					ivThumb.setTag(str2);
					ivThumb.setOnClickListener(ImageOnClick);

					ivLayoutNormalParams.leftMargin = 0;
					ivLayoutNormalParams.rightMargin = 0;
					ivLayoutNormalParams.topMargin = nImageTopMargin;

					txtTitle.setText(mLockThemeManager.getThemeTitle(str2));
					mDownloadThemeHashMap.put(str2, holder);
				}
			} else if (i == 2) {
				if (str3 == null) {
					view.setVisibility(View.INVISIBLE);
				} else {
					bitmap = mLockThemeManager.getThemeThumbNail(str3);
					ivThumb.setImageBitmap(bitmap);
					ivLayoutNormalParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

					ivThumb.setOnClickListener(ImageOnClick);
					ivThumb.setTag(str3);

					ivLayoutNormalParams.topMargin = nImageTopMargin;

					txtTitle.setText(mLockThemeManager.getThemeTitle(str3));
					mDownloadThemeHashMap.put(str3, holder);
				}
			}
			// The layout params are set back after the rules and margins change, so the new size
			// and placement are applied.
			ivThumb.setLayoutParams(ivLayoutNormalParams);

			// Every thumbnail is recorded, including those in invisible cells.
			addRecycleView(ivThumb);
		}
		return baseHeaderView;
	}

	/**
	 * Clears the badge on all three built-in cells, then sets it on the one whose fixed name
	 * matches the applied theme; an installed theme leaves all three cleared. The dummy overlays
	 * are updated from the download state. The applied name must not be null, since equals is
	 * called on it.
	 */
	private void refreshBaseThemeUI() {
		refreshBaseThemeItemUi(mViewBaseTheme1, false);
		refreshBaseThemeItemUi(mViewBaseTheme2, false);
		refreshBaseThemeItemUi(mViewBaseTheme3, false);
		if (mLockThemeManager.getCurrentApplyThemeName().equals(".temp")) {
			refreshBaseThemeItemUi(mViewBaseTheme1, true);
		} else if (mLockThemeManager.getCurrentApplyThemeName().equals(".temp2")) {
			refreshBaseThemeItemUi(mViewBaseTheme2, true);
		} else if (mLockThemeManager.getCurrentApplyThemeName().equals(".temp3")) {
			refreshBaseThemeItemUi(mViewBaseTheme3, true);
		}

		if (mLockThemeManager.isSub1ChargeThemeExist()) {
			mViewBaseTheme2.findViewById(R.id.iv_item_dummy).setVisibility(View.GONE);
		} else {
			mViewBaseTheme2.findViewById(R.id.iv_item_dummy).setVisibility(View.VISIBLE);
		}

		if (mLockThemeManager.isSub2ChargeThemeExist()) {
			mViewBaseTheme3.findViewById(R.id.iv_item_dummy).setVisibility(View.GONE);
		} else {
			mViewBaseTheme3.findViewById(R.id.iv_item_dummy).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The selection check is always hidden on built-in cells, and the applying badge is hidden in
	 * delete mode whatever isApplied says.
	 */
	private void refreshBaseThemeItemUi(View v, boolean isApplied) {
		if (v != null) {
			ImageView imgSelected = (ImageView) v.findViewById(R.id.iv_selected);
			TextView txtApplyLock = (TextView) v.findViewById(R.id.txt_applying);

			imgSelected.setVisibility(View.INVISIBLE);

			if (mbDeleteThemeMode) {
				txtApplyLock.setVisibility(View.INVISIBLE);
			} else {

				if (isApplied) {
					txtApplyLock.setVisibility(View.VISIBLE);
				} else {
					txtApplyLock.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Copies the selected names into an array; the order follows HashMap iteration, not the order
	 * of the taps.
	 */
	public String[] getDeleteThemeList() {
		List<String> list = new ArrayList<String>();

		Iterator<Entry<String, String>> it = mSelectThemeMap.entrySet().iterator();
		while (it.hasNext()) {
			list.add(it.next().getKey());
		}

		return list.toArray(new String[list.size()]);
	}

	/**
	 * Linear scan over a fresh array built on each call, so the cost per cell grows with the
	 * number of selected themes.
	 */
	private boolean isSelectDeleteTheme(String strThemeName) {
		for (String selectName : getDeleteThemeList()) {
			if (selectName.equals(strThemeName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Views of one installed-theme cell; the thumbnail's tag carries the theme name used for
	 * lookups.
	 */
	private class ViewHolder {
		public ImageView thumb;
		public ImageView img_loading;
		public ImageView img_check;
		public TextView txt_applied;
	}

	/**
	 * In delete mode shows check marks on selected cells and hides every applying badge; otherwise
	 * shows the badge only on the cell whose tagged name equals the applied theme.
	 */
	private void refreshChildThemeItemUi() {
		Iterator<Entry<String, ViewHolder>> it = mDownloadThemeHashMap.entrySet().iterator();
		Entry<String, ViewHolder> pair;
		ViewHolder viewHolder;
		String strThumbAutoImgName;
		while (it.hasNext()) {
			pair = it.next();
			viewHolder = pair.getValue();

			strThumbAutoImgName = (String) viewHolder.thumb.getTag();

			if (mbDeleteThemeMode) {

				if (isSelectDeleteTheme(strThumbAutoImgName)) {
					viewHolder.img_check.setVisibility(View.VISIBLE);
				} else {
					viewHolder.img_check.setVisibility(View.INVISIBLE);
				}
				viewHolder.txt_applied.setVisibility(View.INVISIBLE);
			} else {
				if (mLockThemeManager.getCurrentApplyThemeName().equals(strThumbAutoImgName)) {
					viewHolder.txt_applied.setVisibility(View.VISIBLE);
				} else {
					viewHolder.txt_applied.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Any failure while recording is ignored.
	 */
	public void addRecycleView(View v) {
		try {
			mRecycleList.add(new WeakReference<View>(v));
		} catch (Exception e) {
		}
	}

	/**
	 * Drops every collected reference; exceptions are ignored.
	 */
	public void recycle() {
		try {
			for (WeakReference<View> v : mRecycleList) {
			}
			mRecycleList.clear();
		} catch (Exception e) {
		}
	}

	/**
	 * Broadcast after every change to the applied theme or a deletion, so a receiver outside this
	 * screen can reload the charge lock.
	 */
	private void reloadChargeLock() {
		Intent intent = new Intent("com.telredex.app.UPDATE_CHARGE_THEME");
		sendBroadcast(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result, whatever its request or result code, schedules a grid rebuild so themes
		// installed elsewhere appear.
		mRefreshHandler.sendEmptyMessageDelayed(0, 50);
	}

	/**
	 * Confirmation dialog: yes dismisses it and opens the market page of the external theme app,
	 * and no only dismisses it.
	 */
	private void showMoveToMarketPopup() {
		final Dialog etcDialog = new Dialog(this, R.style.MyDialog);
		etcDialog.setContentView(R.layout.confirm_dialog_layout);

		TextView txtBodyPanel = (TextView) etcDialog.findViewById(R.id.txt_confirm_body);
		txtBodyPanel.setText(R.string.is_want_move_market);

		TextView txt_okPanel = (TextView) etcDialog.findViewById(R.id.txt_ok_btn);
		txt_okPanel.setText(R.string.yes);
		txt_okPanel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				etcDialog.dismiss();
				BrowserUtil.openBrowser(ChargeLockThemeStorageActivity.this, "market://details?id=com.telredex.app.pts.a&referrer=utm_source%3Dddp%26utm_medium%3Dcharge");
			}
		});

		TextView txt_cancelPanel = (TextView) etcDialog.findViewById(R.id.txt_cancel_btn);
		txt_cancelPanel.setText(R.string.no);
		txt_cancelPanel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				etcDialog.dismiss();
			}
		});
		etcDialog.show();
	}

	/**
	 * Preview prompt with a transparent window background; yes starts ScreenLockService with the
	 * preview action, so the newly applied theme is shown at once.
	 */
	private void showThemeApplyCheckPopup() {

		final Dialog etcDialog = new Dialog(this, R.style.MyDialog);
		etcDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		etcDialog.setContentView(R.layout.confirm_dialog_layout);

		TextView txtBodyPanel = (TextView) etcDialog.findViewById(R.id.txt_confirm_body);
		txtBodyPanel.setText(R.string.if_want_preview);

		TextView txt_okPanel = (TextView) etcDialog.findViewById(R.id.txt_ok_btn);
		txt_okPanel.setText(R.string.yes);
		txt_okPanel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				etcDialog.dismiss();

				Intent intent = new Intent(getBaseContext(), ScreenLockService.class);
				intent.setAction("com.telredex.app.CHARGE_LOCK_PREVIEW");
				startService(intent);
			}
		});

		TextView txt_cancelPanel = (TextView) etcDialog.findViewById(R.id.txt_cancel_btn);
		txt_cancelPanel.setText(R.string.no);
		txt_cancelPanel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				etcDialog.dismiss();
			}
		});
		etcDialog.show();
	}

}
