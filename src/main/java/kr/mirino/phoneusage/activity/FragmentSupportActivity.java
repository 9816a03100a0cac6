/*
 * Main screen of a usage-tracking app. It holds the main, settings and per-usage pager fragments
 * in one container and switches between them from the action bar, the drawer or notification
 * extras. It also starts the background services and refreshes the home-screen widgets. On create
 * it sends the user back to setup until an end time is stored; otherwise it loads a cached or
 * freshly fetched comma-separated config on a worker thread, whose fields drive update prompts,
 * banners and the stored popup, notification and exit ad settings. A back press on the main
 * fragment starts a chain of ad fallbacks (Cauly close ad, Cauly native popup or interstitial,
 * Facebook interstitial), and several of its exits finish the activity. Leaving the task finishes
 * the activity unless a one-shot flag was set just before one of its own screens opened.
 */
package kr.mirino.phoneusage.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Browser;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyCloseAd;
import com.fsn.cauly.CaulyCloseAdListener;
import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyInterstitialAdListener;
import com.fsn.cauly.CaulyNativeAdInfoBuilder;
import com.fsn.cauly.CaulyNativeAdView;
import com.fsn.cauly.CaulyNativeAdViewListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telredex.app.pts.network.ServerList;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import kr.mirino.phoneusage.AdvertisingHelper;
import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.DateUtil;
import kr.mirino.phoneusage.DisplayHelper;
import kr.mirino.phoneusage.ExitBanner;
import kr.mirino.phoneusage.Httpurls;
import kr.mirino.phoneusage.LogManager;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;
import kr.mirino.phoneusage.UsageUtil;
import kr.mirino.phoneusage.VersionChecker;
import kr.mirino.phoneusage.activity.ui.ActionBar;
import kr.mirino.phoneusage.activity.ui.fragment.MainFragment;
import kr.mirino.phoneusage.activity.ui.fragment.SettingsFragment;
import kr.mirino.phoneusage.activity.ui.fragment.SubFragment;
import kr.mirino.phoneusage.activity.ui.fragment.UsagePagerAdapter;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.CaulyNaviveDialog;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.CaulyNaviveEndingDialog;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.GeneticDialogFragment;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.LocaleDialogFragment;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.MebaEndingDialog;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.UpdateInfoDialogFragment;
import kr.mirino.phoneusage.ads.AdContainer;
import kr.mirino.phoneusage.appwidget.ThemeUsageAppwidgetProvider11;
import kr.mirino.phoneusage.appwidget.ThemeUsageAppwidgetProvider31;
import kr.mirino.phoneusage.appwidget.UsageAppWidgetProvider;
import kr.mirino.phoneusage.appwidget.UsageAppWidgetProvider11;
import kr.mirino.phoneusage.appwidget.UsageAppWidgetProvider21;
import kr.mirino.phoneusage.appwidget.UsageAppWidgetProvider31;
import kr.mirino.phoneusage.callusage.CallUsageProvider;
import kr.mirino.phoneusage.datastore.DataStoreActivity;
import kr.mirino.phoneusage.datastore.util.ImageManager3;
import kr.mirino.phoneusage.datausage.DataUsageProvider;
import kr.mirino.phoneusage.lock.LockScreenThemeManager;
import kr.mirino.phoneusage.msgusage.MessageUsageProvider;
import kr.mirino.phoneusage.planadapter.DefaultPlanAdapter;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.service.DataUpdateReceiver;
import kr.mirino.phoneusage.service.NotificationCheckService;
import kr.mirino.phoneusage.service.NotificationService;
import kr.mirino.phoneusage.service.PhoneUsageService;
import kr.mirino.phoneusage.service.ScreenLockService;
import kr.mirino.phoneusage.service.TimeZoneCheckReceiver;
import kr.mirino.phoneusage.service.WifiSharedService;
import kr.mirino.phoneusage.wifi.WifiNotiActivity;

/**
 * Besides being the activity, it handles clicks on the action bar buttons and item clicks on the
 * drawer list, and it receives callbacks for the Cauly close ad that is requested on back press.
 */
public class FragmentSupportActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CaulyCloseAdListener {
    /**
     * Message codes for the handler field. HANDLE_AD_START swaps in the ending-ad layout;
     * HANDLE_UPDATE refreshes every widget and rebroadcasts the data update action.
     */
    public static final int HANDLE_AD_START = 0, HANDLE_UPDATE = 1;
    IntentFilter DataUpdte_filter;
    private FrameLayout mBannerLayout;// 배너레이아웃
    private BannerView mBannerView = null;// 배너
    /**
     * Banner target and image taken from server config fields 18 and 17. They are kept here so
     * setFragment, setMainPage and onResume can reapply the banner whenever the main fragment is
     * shown again. Null means no banner should be loaded.
     */
    private String mBannerClickUrl = null, mBannerImageUrl = null;// 배너
    /**
     * The fragment most recently put into fragment_master by setFragment, setMainPage or
     * setSubFragmentPager. onBackPressed checks it to decide whether repeated presses may finish
     * the activity.
     */
    private Fragment currencyFragment;
    private SettingsFragment settingFragment = null;
    private MainFragment mainFragment = null;
    private View header;
    private ActionBar mActionBar;
    private InterstitialAd interstitialAd;
    protected boolean disableUserLeaveHint; // 다른 액티비티 이동시 화면 닫힘 방지
    public void setActionBarTitle(String name) {
        mActionBar.setTitle(name);
    }//end setActionBarTitle

    /**
     * Home, title and realtime all go back to page 0 with a null title; catalog opens the settings
     * page. Before opening the data store, the wifi screen or the theme shop, disableuserLeaveHint
     * is called so onUserLeaveHint does not finish this activity while the new screen comes
     * forward.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home:
            case R.id.actionbar_title:
            case R.id.actionbar_realtime: // 실시간 버튼
                setMainPage(0);
                setActionBarTitle(null);
                break;
            case R.id.catalog: // 카탈로그 버튼.
                setMainPage(1);
                setActionBarTitle(getString(R.string.dm_set_plan));
                break;
            case R.id.actionbar_datastore:
                disableuserLeaveHint();
                mActionBar.findViewById(R.id.actionbar_datastore_new).setVisibility(View.GONE);
                // Storing true here is what setMainPage reads to keep the data store badge hidden
                // on later rebuilds of the action bar.
                Pref.save(getBaseContext(), "pref_bool_show_datastore_new", true);
                startActivity(new Intent(FragmentSupportActivity.this, DataStoreActivity.class).putExtra("move_mypage", false));
                break;
            case R.id.actionbar_wifishare:
                disableuserLeaveHint();
                mActionBar.findViewById(R.id.actionbar_wifi_new).setVisibility(View.GONE);
                startActivity(new Intent(FragmentSupportActivity.this, WifiNotiActivity.class));
                break;
            case R.id.actionbar_themeshop:
                disableuserLeaveHint();
                mActionBar.findViewById(R.id.actionbar_themeshop_new).setVisibility(View.GONE);
                // For the theme shop the sense is reversed: false hides its badge in later
                // setMainPage calls.
                Pref.save(getBaseContext(), "pref_bool_show_themeshop_new", false);
                startActivity(new Intent(FragmentSupportActivity.this, ThemeActivity.class));
                break;
            // Refresh deletes the log file through LogManager and confirms it with a toast; it
            // does not reload any usage data.
            case R.id.actionbar_refresh:
                Toast.makeText(FragmentSupportActivity.this, "파일 삭제함", Toast.LENGTH_SHORT).show();
                LogManager.removeFile();
                break;
        }
    }//end onClick

    /**
     * Sends an explicit APPWIDGET_UPDATE broadcast to provider cls, carrying the ids of every
     * widget currently placed for that provider, so each instance redraws. When none are placed
     * the id array is empty.
     */
    public void updateWidget(Class<?> cls) {
        Intent updateIntent = new Intent(this, cls);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] appWidgetIds = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), cls));
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        sendBroadcast(updateIntent);
    }//end updateWidget

    /**
     * Covers all six widget provider classes. The handler calls it one second after each resume.
     */
    public void updateAllWidget() {
        updateWidget(UsageAppWidgetProvider.class);
        updateWidget(UsageAppWidgetProvider11.class);
        updateWidget(UsageAppWidgetProvider21.class);
        updateWidget(UsageAppWidgetProvider31.class);
        updateWidget(ThemeUsageAppwidgetProvider11.class);
        updateWidget(ThemeUsageAppwidgetProvider31.class);
    }

    /**
     * Returns at once when the usage-stats app op is allowed for this uid and package. Otherwise
     * it opens the system usage-access settings and, 1.5 seconds later, starts
     * PackageUsagePermissionActivity so it appears over that settings screen. Both intents use
     * NEW_TASK together with MULTIPLE_TASK.
     */
    private void checkGetPackageUsagePermission() { //패키지 사용 권한이 없으면 설정 화면으로 이동
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());
        if (mode == AppOpsManager.MODE_ALLOWED) return;
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override public void run() {
                Intent intent = new Intent(FragmentSupportActivity.this, PackageUsagePermissionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }, 1500);
    }//end checkGetPackageUsagePermission

    @SuppressWarnings("unchecked") @Override protected void onCreate(Bundle savedInstanceState) {

        System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dm_fragment_main);
        // One analytics event with a fixed market parameter is logged on every create, before the
        // setup check below.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle firbabae_edit = new Bundle();
        firbabae_edit.putString("마켓","구글");
        mFirebaseAnalytics.logEvent("마켓위치",firbabae_edit);
        // The skip button starts invisible and opens Onestore_Dialog when tapped.
        onestore_btn = (Button) findViewById(R.id.onestore_skip);
        onestore_btn.setVisibility(View.INVISIBLE);
        onestore_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Onestore_Dialog();
            }
        });

        // Until setup has stored an "end" time, the start screen is opened in place of this one
        // and the rest of onCreate is skipped. The action bar, receiver and ad container then stay
        // null, which is why onDestroy checks for null.
        if(Cons.getSharedPreferences(this).getLong("end",-1)<0){
            startActivity(new Intent(this,StartActivity.class));
            finish();
            return;
        }

        mActionBar = (ActionBar) findViewById(R.id.actionbar);
        mActionBar.setVisivilityMenu(true);

        // The drawer list: the plan header at position 0, then the menu items that onItemClick
        // reads by position. The header is refreshed each time the drawer opens.
        ListView drawerList = (ListView) findViewById(R.id.left_drawer);
        // updateHeader inflates the header view the first time it is called, so it has to run
        // before addHeaderView.
        updateHeader();
        drawerList.addHeaderView(header);
        drawerList.setAdapter(new NavigationDrawerAdapter(this));
        drawerList.setOnItemClickListener(this);
        ((DrawerLayout) findViewById(R.id.drawer_layout)).addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override public void onDrawerOpened(View drawerView) {
                updateHeader();
            }
        });

        // This runs before checkBannerAndApp starts its fetch, so the popup uses whatever settings
        // the previous run's config stored.
        showMirinoPopupAd();
        checkBannerAndApp();
        // DataUpdateReceiver listens for the same action string that the HANDLE_UPDATE message
        // broadcasts. onDestroy unregisters it.
        receiver = new DataUpdateReceiver();
        DataUpdte_filter = new IntentFilter();
        DataUpdte_filter.addAction("demo.galmoori.datausage.action.REQUEST_UPDATE");
        registerReceiver(receiver, DataUpdte_filter);
        // The three charge-lock usage texts are given zero values only when nothing is stored yet,
        // so existing figures survive restarts.
        if ((String) Pref.load(getApplicationContext(), "pref_key_str_charge_lock_usage_data") == null) {
            Pref.save(getApplicationContext(), "pref_key_str_charge_lock_usage_data", "0 b");
        }
        if ((String) Pref.load(getApplicationContext(), "pref_key_str_charge_lock_usage_call") == null) {
            Pref.save(getApplicationContext(), "pref_key_str_charge_lock_usage_call", "0 초");
        }
        if ((String) Pref.load(getApplicationContext(), "pref_key_str_charge_lock_usage_msg") == null) {
            Pref.save(getApplicationContext(), "pref_key_str_charge_lock_usage_msg", "0 건");
        }
        // The main fragment is committed here, before theme and locale are applied further down.
        setFragment();

        FacebookSdk.sdkInitialize(getApplicationContext());
        startService(new Intent(this, PhoneUsageService.class));
        startService(new Intent(this, WifiSharedService.class));
        startService(new Intent(getApplicationContext(), NotificationCheckService.class));
        if((Boolean) Pref.load(getApplicationContext(), "pref_key_bool_use_charge_locker")){ // 충전중 잠금화면 사용 설정
            Intent intentChargeOn = new Intent(this, ScreenLockService.class);
            intentChargeOn.putExtra("run_main", true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //오레오 이상은 포그라운드 서비스로 실행
                startForegroundService(new Intent(intentChargeOn));
            } else {
                startService(intentChargeOn);
            }
        }//end if 충전중잠금화면 설정 체크


        ////////////////////////////////////////////////////////////////////////////
        LockScreenThemeManager mLockScreenThemeManager=new LockScreenThemeManager(getApplicationContext());
        if(!mLockScreenThemeManager.isThemeExist()){ //잠금화면 테마들이 저장되있는지 검사
            mLockScreenThemeManager.copyDefaultTheme(); //없으면 기본 테마 복사
        }//end if
        Pref.save(getBaseContext(), "pref_key_boolean_android_6_0_permission_progress", true);

        ////////////////////////////////////////////////////////////////////////////
        new Thread(new Runnable() {
            @Override public void run() {
                AdvertisingHelper.initAdId(getApplicationContext());
            }
        }).start();

        Theme.setTheme(this);
        // An empty stored locale leaves the system configuration unchanged; any other value goes
        // through setLocale.
        final String locale = Cons.getSharedPreferences(this).getString("locale", "");
        if (!TextUtils.isEmpty(locale)) {
            setLocale(locale);
        }

        // The ad container is created only after the setup check has passed, which is why
        // onDestroy guards it against null.
        mAdContainer = new AdContainer(this);

        mAdLayout = (FrameLayout) findViewById(R.id.ad_container);
        mAdLayout.addView(mAdContainer);
        mBannerLayout = (FrameLayout) findViewById(R.id.intro_ad);// 상단 배너

        // The lasting effect of sendBasicStat is storing the current time as last_visit, committed
        // synchronously.
        sendBasicStat();

        SharedPreferences sp = Cons.getSharedPreferences(this);
        // First-run plan setup: when the chosen plan adapter is still DefaultPlanAdapter and setup
        // was never attempted, the flag is committed before the dialog opens. That way the locale
        // dialog appears at most once, even if the user dismisses it. Otherwise an update-info
        // dialog opens when VersionChecker reports a newly installed version.
        if (PlanAdapter.getAdapter(this).getClass() == DefaultPlanAdapter.class && !sp.getBoolean("tried_to_setup_plan", false)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("tried_to_setup_plan", true);
            editor.commit();

            Hashtable<String, String> h = new Hashtable<String, String>();
            showDialog(new LocaleDialogFragment(h, null));
        } else {
            if (VersionChecker.isUpdatedNewVersion(this)) {
                showDialog(new UpdateInfoDialogFragment());
            }
        }

        // The close ad is only configured here. onBackPressed requests it once its module has
        // loaded, and onResume calls resume on it.
        CaulyAdInfo caulyAdInfo = new CaulyAdInfoBuilder("CAULY_CLOSE_AD_APP_CODE").build();
        mCloseAd = new CaulyCloseAd();
        mCloseAd.setAdInfo(caulyAdInfo);
        mCloseAd.setCloseAdListener(this);

        // Explicit broadcast to TimeZoneCheckReceiver, with an alarm-set marker in the DATA extra.
        Intent intent = new Intent(this, TimeZoneCheckReceiver.class);
        intent.putExtra("DATA", "kr.mirino.phoneusage.ALARM_SET");
        sendBroadcast(intent);

        // A move_wifi extra replays the wifi share button click. That path also sets the
        // leave-hint flag and hides the wifi badge before opening the wifi screen.
        if (getIntent().getBooleanExtra("move_wifi", false)) {
            findViewById(R.id.actionbar_wifishare).performClick();
        }//end if

    }
    /**
     * Non-cancelable prompt. On confirm, a fixed store package is looked up; NameNotFoundException
     * means it is not installed. If the package is present, its product page opens through a
     * custom scheme; if not, a web page for installing the store opens.
     */
    private void Onestore_Dialog() {

        AlertDialog.Builder adb = new AlertDialog.Builder(FragmentSupportActivity.this);
        adb.setTitle("업데이트");
        adb.setMessage("문자,통화 사용량을 사용하려면\n원스토어 버전 업데이트가 필요합니다.");
        adb.setCancelable(false);
        adb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Boolean isInstall=true;
                PackageManager packageManager = getPackageManager();
                try {
                    packageManager.getPackageInfo("com.skt.skaf.A000Z00040", PackageManager.GET_ACTIVITIES);
                } catch (PackageManager.NameNotFoundException e) {
                    isInstall=false;
                }
                if(isInstall){
                    Toast.makeText(getApplicationContext(), "업데이트시 모든 기능이 포함된 도돌폰을 만나볼수 있습니다.", Toast.LENGTH_LONG).show();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("onestore://common/product/0000704280"));
                    startActivity(i);
                }else{
                    Toast.makeText(getApplicationContext(), "원스토어에서 모든 기능이 포함된 도돌폰을 만나볼수 있습니다. 원스토어 설치후 업데이트 해주세요", Toast.LENGTH_LONG).show();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.onestore.co.kr/userpoc/main"));
                    startActivity(i);
                }
                dialog.dismiss();
            }
        });
        AlertDialog ad=adb.create();
        ad.show();
    }
    /**
     * A single header view is reused; it is inflated on the first call. The SKT test must come
     * before KT because any class name containing SKT also contains KT. Names that match none of
     * the three keep the previous icon. The plan name shown is the adapter's toString.
     */
    private void updateHeader() {
        if (header == null) header = LayoutInflater.from(this).inflate(R.layout.dm_drawer_list_header, null);

        GeneticPlanAdapter adapter = PlanAdapter.getAdapter(this);
        if (adapter.getClass().getSimpleName().contains("SKT")) {
            ((ImageView) header.findViewById(R.id.plan_icon)).setImageResource(R.drawable.dm_setting_plan_skt);
        } else if (adapter.getClass().getSimpleName().contains("KT")) {
            ((ImageView) header.findViewById(R.id.plan_icon)).setImageResource(R.drawable.dm_setting_plan_kt);
        } else if (adapter.getClass().getSimpleName().contains("LG")) {
            ((ImageView) header.findViewById(R.id.plan_icon)).setImageResource(R.drawable.dm_setting_plan_lg);
        }
        ((TextView) header.findViewById(R.id.plan_name)).setText(adapter.toString());
    }//end updateHeader

    /**
     * Posted to the handler so it runs after onCreate returns and the main fragment transaction is
     * queued. intent_type 1, 2 and 3 open the usage pager on pages 0, 1 and 2. Missing extras and
     * the values -1, 0 or any other number leave the main fragment in place.
     */
    private void checkMoveToNotification() {
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            @Override public void run() {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    int type = bundle.getInt("intent_type", -1);
                    if (type == -1 || type == 0) {
                    } else if (type == 1) {
                        setSubFragmentPager(new UsagePagerAdapter(getSupportFragmentManager(), FragmentSupportActivity.this, 0));
                    } else if (type == 2) {
                        setSubFragmentPager(new UsagePagerAdapter(getSupportFragmentManager(), FragmentSupportActivity.this, 1));
                    } else if (type == 3) {
                        setSubFragmentPager(new UsagePagerAdapter(getSupportFragmentManager(), FragmentSupportActivity.this, 2));
                    }
                }
            }
        };
        handler.post(r);
    }//end void

    /**
     * The local variable shadows the field; after the commit both the field and currencyFragment
     * point at the new fragment. Banner info is applied only if both banner URLs are already known
     * when this runs.
     */
    private void setFragment() {
        MainFragment mainFragment = new MainFragment();
        if (mBannerClickUrl != null && mBannerImageUrl != null) {
            mainFragment.setBannerInfo(mBannerClickUrl, mBannerImageUrl);
            mainFragment.loadBanner();
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_master, mainFragment).commit();
        this.mainFragment = mainFragment;
        this.currencyFragment = mainFragment;
    }

    /**
     * The day counts are whole days from integer division, so 47 hours counts as 1. Only
     * last_visit is written back.
     */
    private void sendBasicStat() {
        long n0 = System.currentTimeMillis();
        long diff = (n0 - Cons.getSharedPreferences(this).getLong("end", -1)) / 1000 / 60 / 60 / 24;
        long lastVisit = Cons.getSharedPreferences(this).getLong("last_visit", -1);
        long visitDiff = (n0 - lastVisit) / 1000 / 60 / 60 / 24;
        Cons.getSharedPreferences(this).edit().putLong("last_visit", n0).commit();

        String[] planAdapters = PlanAdapter.getAdapter(this).toString().split("_");
        if (planAdapters.length > 0) {
            String planAdapter = planAdapters[0];
        }
    }//end sendBasicStat

    /**
     * "reset" only removes the stored locale and leaves the current configuration unchanged. Any
     * other value, a language ("de") or language and region ("de_AT"), becomes the Locale that
     * applies to this activity's resources.
     */
    public void setLocale(String lang) {// 언어 변경
        Cons.log("setLocasle " + lang);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Configuration conf = getResources().getConfiguration();
        if (!TextUtils.isEmpty(lang) && lang.equals("reset")) {
            SharedPreferences sp = Cons.getSharedPreferences(this);
            SharedPreferences.Editor edit = sp.edit();
            edit.remove("locale");
            edit.commit();
        } else {
            String[] tag = lang.split("_");
            // The tag is split on underscore. For "de_AT" the language is lowercased and the
            // region kept as given, giving Locale("de","AT"). A single tag lowercases the whole
            // string, so "DE" becomes Locale("de").
            conf.locale = tag.length > 1 ? new Locale(tag[0].toLowerCase(), tag[1]) : new Locale(lang.toLowerCase());
        }//end if
        // This runs in both branches; for reset it reapplies the configuration unchanged.
        getResources().updateConfiguration(conf, dm);
    }//end setLocale

    /**
     * For i from 0 to 4, writes random usage for the month i months back and the day i days back
     * into the data, call and message providers. Month values stay below 540 for data, 500 and 600
     * for the two call figures and 100 and 100 for messages. Day values stay below 50, 66 and 80,
     * and 33 and 33.
     */
    private void demo(Activity a) {
        for (int i = 0; i < 5; i++) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, -i);
            long time = DateUtil.getTime(a, c, Calendar.MONTH);
            UsageUtil.updateDataUsage(this, DataUsageProvider.URI_DATA_MONTH, time, (int) (540 * Math.random()));
            UsageUtil.updateCallUsage(this, CallUsageProvider.URI_CALL_MONTH, time, (int) (500 * Math.random()), (int) (600 * Math.random()));
            UsageUtil.updateMessageUsage(this, MessageUsageProvider.URI_MSG_MONTH, time, (int) (100 * Math.random()), (int) (100 * Math.random()));

            c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -i);
            time = DateUtil.getTime(a, c, Calendar.DAY_OF_MONTH);
            UsageUtil.updateDataUsage(this, DataUsageProvider.URI_DATA_DAY, time, (int) (50 * Math.random()));
            UsageUtil.updateCallUsage(this, CallUsageProvider.URI_CALL_DAY, time, (int) (66 * Math.random()), (int) (80 * Math.random()));
            UsageUtil.updateMessageUsage(this, MessageUsageProvider.URI_MSG_DAY, time, (int) (33 * Math.random()), (int) (33 * Math.random()));
        }
    }

    /**
     * Writes fixed call figures (50 and 80) for today and reads the month's call usage. It then
     * overwrites the month call usage with 99, records a notification click of type 2 and sets the
     * charge-lock call text to 99.
     */
    private void test() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 0);
        long time = DateUtil.getTime(this, c, Calendar.DAY_OF_MONTH);

        UsageUtil.updateCallUsage(this, CallUsageProvider.URI_CALL_DAY, time, (50), (80));
        UsageManager usageManager = UsageManager.getInstance(getApplicationContext());
        UsageManager.Usage usage = usageManager.getCallMonthUsage(null);

        DateUtil.getMonthString(usage);

        String[] sendUsage = usage.usedString;

        UsageUtil.updateCallMonthUsage(getApplicationContext(), usage.date, 99);

        NotificationService.saveNotificationClick(getApplicationContext(), 2, false);

        Pref.save(getApplicationContext(), "pref_key_str_charge_lock_usage_call", 99 + " 분");

    }//end test

    /**
     * new Handler() binds to the calling thread's looper, so the caller needs a looper thread,
     * normally the main thread. If no main fragment is held, a fresh one is created and updated
     * with "onResume" instead of "refresh".
     */
    public void mainUpdateUI() {
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            @Override public void run() {
                if (FragmentSupportActivity.this.mainFragment != null) {
                    FragmentSupportActivity.this.mainFragment.updateContent("refresh");
                } else {
                    FragmentSupportActivity.this.mainFragment = new MainFragment();
                    FragmentSupportActivity.this.mainFragment.updateContent("onResume");
                }
            }
        };
        handler.post(r);
    }//end mainUpdateUI

    /**
     * Both fragments are created lazily and reused. Index 0 selects main, 1 selects settings, and
     * any other index re-commits whatever fragment is current. The catalog, setting and menu icons
     * are visible only on page 0.
     */
    private void setMainPage(int pageINdex) {
        if (mainFragment == null) {
            mainFragment = new MainFragment();
        }
        if (settingFragment == null) {
            settingFragment = new SettingsFragment();
        }//end if
        switch (pageINdex) {
            case 0:
                currencyFragment = mainFragment;
                if (mBannerClickUrl != null && mBannerImageUrl != null) {
                    mainFragment.setBannerInfo(mBannerClickUrl, mBannerImageUrl);
                }
                break;
            case 1:
                currencyFragment = settingFragment;
                break;

        }//end switch

        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();

        beginTransaction.replace(R.id.fragment_master, currencyFragment).commit();

        if (pageINdex == 0) {
            mActionBar.setVisivilityCatalog(true);
            mActionBar.setVisivilitySetting(true);
            mActionBar.setVisivilityMenu(true);
        } else {
            mActionBar.setVisivilityCatalog(false);
            mActionBar.setVisivilitySetting(false);
            mActionBar.setVisivilityMenu(false);
        }//end if

        // The refresh listener and both badges are set again on every page switch, from the stored
        // prefs.
        mActionBar.findViewById(R.id.actionbar_refresh).setOnClickListener(this);
        // The theme shop's "new" badge shows while its pref is true (until the shop is opened); the
        // data store's is hidden while its pref is true (set when the store is opened).
        boolean showNew = (Boolean) Pref.load(getBaseContext(), "pref_bool_show_themeshop_new");
        if (!showNew) {
            mActionBar.findViewById(R.id.actionbar_themeshop_new).setVisibility(View.GONE);
        } else {
            mActionBar.findViewById(R.id.actionbar_themeshop_new).setVisibility(View.VISIBLE);
        }//end if
        boolean showNewDatastore = (Boolean) Pref.load(getBaseContext(), "pref_bool_show_datastore_new");
        if (showNewDatastore) {
            mActionBar.findViewById(R.id.actionbar_datastore_new).setVisibility(View.GONE);
        } else {
            mActionBar.findViewById(R.id.actionbar_datastore_new).setVisibility(View.VISIBLE);
        }//end if

    }//end void

    /**
     * Sets a one-shot flag that the next onUserLeaveHint uses up instead of finishing the
     * activity.
     */
    public void disableuserLeaveHint() {
        disableUserLeaveHint = true;
    }
    /**
     * The first leave after disableuserLeaveHint only clears the flag; any later leave finishes
     * the activity, so it does not stay in the background.
     */
    @Override protected void onUserLeaveHint() {
        if (disableUserLeaveHint) {
            disableUserLeaveHint = !disableUserLeaveHint;
        } else {
            finish();
        }
    }


    /**
     * After a handled back press, isDoublePressed stays true for one second. backPressedCount
     * counts the presses in that window, and the close ad callbacks reset it.
     */
    private boolean isDoublePressed;
    private int backPressedCount = 0;
    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    public void onBackPressed() {
        backPressedCount++;
        if(isDoublePressed){
            if(backPressedCount>3){
                if(currencyFragment instanceof MainFragment){
                    finish();
                }
            }
            return;
        }
        if (!isInternetOnline()) {
            if (getSupportFragmentManager().findFragmentById(R.id.fragment_master) instanceof MainFragment) {
                finish();
                return;
            }//end if
        }
        try {
            if (getSupportFragmentManager().findFragmentById(R.id.fragment_master) instanceof MainFragment) {
                if (mCloseAd != null && mCloseAd.isModuleLoaded()) {
                    mCloseAd.request(this);

                    isDoublePressed = true;
                } else {
                    mMirinoEndingCallHandler.sendEmptyMessageDelayed(0, 50);
                    isDoublePressed = true;
                }
            } else {
                setMainPage(0);
                setActionBarTitle(null);
            }
        } catch (Exception e) {
            finish();
        }
        isDoublePressed = true;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isDoublePressed = false;
                backPressedCount=0;
            }
        }, 1000);
    }

    /**
     * Returns true when wifi, and otherwise mobile, is connected or connecting. getNetworkInfo
     * gives null for a network type the device lacks, and the resulting NullPointerException makes
     * the method return false.
     */
    private boolean isInternetOnline() {
        // CHECK WIFI
        try {
            ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo.State wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
                return true;
            }
            // CHECK GPRS
            NetworkInfo.State mobile = ((ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
                return true;
            }
        } catch (NullPointerException e) {
            return false;
        }//end try
        return false;
    }//end isIntenetOnline

    private void closeApp() {
        finish();
    }

    // 카울리 네이티브 전면광고(카울리네이티브 AD)
    private void showCaulyNativeInterstial() {
        // Requests a native Cauly ad with the ending layout at a 480x720 ratio. On receipt it
        // shows the ending dialog once, guarded by the field, and hides the two views marked for
        // hiding during the ending ad. Cancelling that dialog, or failing to receive the ad,
        // closes the activity.
        CaulyAdInfo caulyNativeAdInfo = new CaulyNativeAdInfoBuilder("CAULY_APP_CODE").layoutID(R.layout.dm_cauly_native_ending_ad).mainImageID(R.id.image).adRatio("480x720").build();
        if (caulyNativeAdInfo != null) {
            CaulyNativeAdView naViewTest = new CaulyNativeAdView(this);
            naViewTest.setAdInfo(caulyNativeAdInfo);
            naViewTest.setAdViewListener(new CaulyNativeAdViewListener() {
                @Override public void onReceiveNativeAd(CaulyNativeAdView view, boolean isChargeableAd) {
                    if (mCaulyNaviveEndingDialog == null) {
                        mCaulyNaviveEndingDialog = new CaulyNaviveEndingDialog(FragmentSupportActivity.this, R.style.scale_dialog, view, new CaulyNaviveEndingDialog.onNativeDialogClickListener() {
                            @Override public void cancel() {
                                closeApp();
                            }
                        });
                        mCaulyNaviveEndingDialog.show();
                        findViewById(R.id.hide_on_ending_ad_1).setVisibility(View.GONE);
                        findViewById(R.id.hide_on_ending_ad_2).setVisibility(View.GONE);
                    }//end if
                }//end onReceiveNativeAd

                @Override public void onFailedToReceiveNativeAd(CaulyNativeAdView view, int errorCode, String errorMsg) {
                    closeApp();
                }
            });//end setAdViewListener
            naViewTest.request();
        }//end if
    }//end showCaulyNativeInterstial

    // 카울리 일반 전면광고
    public void showCaulyInterstital() {

        // Shows the interstitial as soon as it arrives. Leaving or closing it finishes the
        // activity, and a failed load falls through to the Facebook interstitial.
        CaulyAdInfo caulyInsertAdsInfo = new CaulyAdInfoBuilder("CAULY_APP_CODE").build();
        CaulyInterstitialAd caulyInsertAds = new CaulyInterstitialAd();
        caulyInsertAds.setAdInfo(caulyInsertAdsInfo);
        caulyInsertAds.setInterstialAdListener(new CaulyInterstitialAdListener() {
            @Override public void onReceiveInterstitialAd(CaulyInterstitialAd arg0, boolean arg1) {
                arg0.show();
            }

            @Override public void onLeaveInterstitialAd(CaulyInterstitialAd arg0) {
                closeApp();

            }

            @Override public void onFailedToReceiveInterstitialAd(CaulyInterstitialAd arg0, int arg1, String arg2) {
                showFacebookInterstital();
            }

            @Override public void onClosedInterstitialAd(CaulyInterstitialAd arg0) {
                closeApp();
            }
        });
        caulyInsertAds.requestInterstitialAd(this);
    }

    public void showAdPopCornInterstital() {

    }

    // 페이스북 전면광고.
    private void showFacebookInterstital(){
        // Last link in the interstitial chain. The ad is shown as soon as it loads and dismissing
        // it finishes the activity. A load error does nothing, so the activity stays open.
        interstitialAd = new InterstitialAd(this, "FACEBOOK_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                closeApp();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        interstitialAd.loadAd();
    }

    /**
     * Any fragment already tagged "dialog" is removed in the same transaction, so only one tagged
     * dialog is shown at a time. If show throws IllegalStateException, for example after state has
     * been saved, the trace is printed and the dialog is dropped.
     */
    public void showDialog(DialogFragment d) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }//end if
        try {
            d.show(ft, "dialog");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }//end catch
    }//end showDialog

    /**
     * Chains dialogs: when the current one is a GeneticDialogFragment, it becomes the back stack
     * of the next one, which is then shown through the owning activity. A detached fragment has no
     * activity, so nothing is shown.
     */
    public static void showDialog(Fragment currentDialogFragment, GeneticDialogFragment nextDialogFragment) {
        FragmentSupportActivity activity = (FragmentSupportActivity) currentDialogFragment.getActivity();
        if (currentDialogFragment instanceof GeneticDialogFragment) {
            nextDialogFragment.setBackStack((GeneticDialogFragment) currentDialogFragment);
        }//end if
        if (activity == null || nextDialogFragment == null) return;
        activity.showDialog(nextDialogFragment);
    }//end showDialog

    /**
     * Registered in onCreate only when setup is complete; otherwise it stays null.
     */
    BroadcastReceiver receiver;
    /**
     * Every resume schedules HANDLE_UPDATE one second later, which refreshes all widgets and
     * rebroadcasts the update action. Banner info is reapplied only when the fragment actually
     * shown is the main fragment.
     */
    @Override protected void onResume() {
        handler.sendEmptyMessageDelayed(HANDLE_UPDATE, 1000);
        if (mCloseAd != null) {
            mCloseAd.resume(this);
        }//end if

        Fragment findFragmentById = getSupportFragmentManager().findFragmentById(R.id.fragment_master);


        if (mBannerClickUrl != null && mBannerImageUrl != null && findFragmentById instanceof MainFragment) {
            ((MainFragment) findFragmentById).setBannerInfo(mBannerClickUrl, mBannerImageUrl);
            ((MainFragment) findFragmentById).loadBanner();
        }//end if
        
        super.onResume();
    }//end onResume

    @Override protected void onPause() {
        Cons.log("Query onPause");

        super.onPause();
    }//end onPause

    /**
     * Each release is null-checked because onCreate can return early, before the ad container and
     * receiver exist.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (mAdContainer != null) mAdContainer.destroy();
        if (mBannerView != null) { // 배너뷰도 파괴시킴.
            mBannerView.destoryView();
            mBannerView = null;
        }//end if
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

    }//end onDestroy

    /**
     * The drawer closes first. Position 0 is the header view, so menu positions are shifted by
     * one. Positions 2, 3 and 4 open the usage pager on pages 0, 1 and 2, position 8 opens
     * settings, and other positions only close the drawer.
     */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawers();
        switch (position) {
            case 2:
                setSubFragmentPager(new UsagePagerAdapter(getSupportFragmentManager(), this, 0));
                break;

            case 3:
                setSubFragmentPager(new UsagePagerAdapter(getSupportFragmentManager(), this, 1));
                break;

            case 4:
                setSubFragmentPager(new UsagePagerAdapter(getSupportFragmentManager(), this, 2));
                break;


            case 8:
                setMainPage(1);
                break;//end case
        }//end switch
    }//end onItemClick

    /**
     * Each call builds a new SubFragment around the given pager adapter and hands it the action
     * bar. It also hides the same icons that setMainPage hides for non-main pages.
     */
    public void setSubFragmentPager(UsagePagerAdapter pagerAdapter) {
        SubFragment newFragmet = new SubFragment();
        newFragmet.setSubFragmentPager(pagerAdapter);
        newFragmet.setActionBar(mActionBar);

        currencyFragment = newFragmet;
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_master, newFragmet).commit();
        mActionBar.setVisivilityCatalog(false);
        mActionBar.setVisivilitySetting(false);
        mActionBar.setVisivilityMenu(false);
    }//end setSubFragmentPager

    /**
     * The container is created in onCreate and destroyed in onDestroy.
     */
    private AdContainer mAdContainer;
    private FrameLayout mAdLayout;
    private CaulyCloseAd mCloseAd;
    Button onestore_btn;
    /**
     * Guards against creating a second ending dialog when more than one native ad callback
     * arrives.
     */
    private CaulyNaviveEndingDialog mCaulyNaviveEndingDialog;
    private Handler mCloseCheckHandler = new Handler(new Handler.Callback() {

        @Override public boolean handleMessage(Message msg) {
            return false;
        }
    });

    /**
     * The worker thread loads the stored config and its save time. With no stored time, it
     * fetches, applies and stores the result. Otherwise the stored data is reused if it was saved
     * within 2 of the current time either way. If not, it fetches again, keeping the old data only
     * when the fetch returns null. checkMoveToNotification is posted right after the thread starts
     * and does not wait for it.
     */
    private void checkBannerAndApp() {
        new Thread(new Runnable() {
            @Override public void run() {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
                String nowDate = sdf.format(new Date());
                String beforDate = (String) Pref.load(getApplicationContext(), "pref_str_mirino_server_info_date");
                String beforData = (String) Pref.load(getApplicationContext(), "pref_str_mirino_server_info_data");

                if (beforDate == null || TextUtils.isEmpty(beforDate)) {
                    String result = ServerList.getServerText(Httpurls.base_url + "mirino/mirino_info");
                    setServerData(result);
                    if (result != null) {
                        Pref.save(getApplicationContext(), "pref_str_mirino_server_info_data", result);
                        Pref.save(getApplicationContext(), "pref_str_mirino_server_info_date", nowDate);
                    }//end if
                } else {
                    // Keeps only the first five dash-separated fields, matching the
                    // yyyy-MM-dd-HH-mm pattern used when saving.
                    String[] splitSavedDate = beforDate.toString().split("-");
                    beforDate = splitSavedDate[0] + "-" + splitSavedDate[1] + "-" + splitSavedDate[2] + "-" + splitSavedDate[3] + "-" + splitSavedDate[4];

                    long savedTime = DateUtil.doDiffOfMin(nowDate, beforDate);
                    if (Math.abs(savedTime) < 2) { // 2분 이내면 저장된 데이터 사용
                        if (beforData != null) {
                            setServerData(beforData);
                        } else {
                            String result = ServerList.getServerText(Httpurls.base_url + "mirino/mirino_info");
                            setServerData(result);
                        }//end if
                    } else {
                        String result = ServerList.getServerText(Httpurls.base_url + "mirino/mirino_info");
                        if (result != null) {
                            Pref.save(getApplicationContext(), "pref_str_mirino_server_info_data", result);
                            Pref.save(getApplicationContext(), "pref_str_mirino_server_info_date", nowDate);
                        } else if (beforData != null) {// 기존것으로 사용.
                            result = beforData;
                        }//end if
                        setServerData(result);
                    }//end if time
                }//end if

            }//end run
        }).start();
        checkMoveToNotification();
    }//end check

    /**
     * Runs on the worker thread started by checkBannerAndApp. Dialogs and the intro banner are
     * posted to the UI thread with runOnUiThread. Each block below reads only the fields it needs.
     * A 10-field reply, for example, runs the version and intro block, the ad delay block and the
     * notification block, but not the notification package block (11 fields), the popup and exit
     * block (17) or the banner block (19). A non-numeric version field throws into the outer catch
     * and skips every later block.
     */
    private void setServerData(String result) {
        if(result!=null) {
            try{
                final String[] splitResult = result.split(",");
                if (splitResult.length > 2) { //0:최신버전, 1:인트로 배너 사용 여부, 2:인트로 배너
                    // When a newer version code is available, the update dialog replaces the intro
                    // banner check; the banner is shown only when no update exists and field 1 is
                    // "1".
                    if (isNewVersionExist(Integer.valueOf(splitResult[0]))) {//최신 버전 나왔을때 처리
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showUpdateDialog();
                            }
                        });
                    } else {
                        if ("1".equals(splitResult[1])) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showIntroBanner(splitResult[2]);
                                }
                            });
                        }
                    }
                }//end if len
                if (splitResult.length > 18) { //배너
                    // Field 3 "1" enables the banner: field 18 is the click target and field 17
                    // the image. Any other value clears the cached pair, so later fragment
                    // switches load no banner.
                    if ("1".equals(splitResult[3])) {
                        Fragment findFragmentById = getSupportFragmentManager().findFragmentById(R.id.fragment_master);
                        if (findFragmentById instanceof MainFragment) {
                            mBannerClickUrl = splitResult[18];
                            mBannerImageUrl = splitResult[17];
                            ((MainFragment) findFragmentById).setBannerInfo(splitResult[18], splitResult[17]);
                            ((MainFragment) findFragmentById).loadBanner();
                        } else {
                            mBannerClickUrl = splitResult[18];
                            mBannerImageUrl = splitResult[17];
                            if (mainFragment != null) {
                                mainFragment.setBannerInfo(splitResult[18], splitResult[17]);
                                mainFragment.loadBanner();
                            }
                        }//end if
                    } else {
                        mBannerClickUrl = null;
                        mBannerImageUrl = null;
                    }//end if
                }//end len
                if (splitResult.length > 6) { //광고 지연시간
                    Pref.save(this, "pref_str_ad_delay_time", splitResult[6]);
                }
                if (splitResult.length > 9) { // 알림 광고
                    if ("1".equals(splitResult[7])) {
                        Pref.save(this, "pref_boolean_noty_ad_show", true);
                    } else {
                        Pref.save(this, "pref_boolean_noty_ad_show", false);
                    }//end if
                    Pref.save(this, "pref_str_noty_ad_img", splitResult[8]);
                    Pref.save(this, "pref_str_noty_ad_url", splitResult[9]);
                }//end if
                if (splitResult.length > 10) {
                    String serverNotyAppPkg = splitResult[10];
                    String nowNotyAppPkg = (String) Pref.load(getBaseContext(), "pref_str_noty_ad_pkg");
                    // A new notification ad package resets the show count and the last-show time
                    // to zero, so the new ad starts its schedule from scratch.
                    if (serverNotyAppPkg != null && !serverNotyAppPkg.equals(nowNotyAppPkg)) { //앱패키지가 다를때
                        Pref.save(getBaseContext(), "pref_str_noty_ad_pkg", serverNotyAppPkg); //앱 패지키 변경
                        Pref.save(getBaseContext(), "pref_str_noty_ad_count", 0); //알림 광고 카운트 초기화.
                        Pref.save(getBaseContext(), "pref_long_noty_ad_last_show_time", 0L); //마지막 알림광고 보여진 시간 초기화.
                    }
                }//end if

                if (splitResult.length > 16) { // 팝업 광고, 종료 광고 이미지
                    // Field 11 "1" downloads the popup image at field 12 and re-encodes it as
                    // popup.jpeg in the cache directory. Only after compression succeeds are the
                    // use flag, image, URL and package saved; if the download yields no usable
                    // bitmap, the previous settings remain. Any other value turns the popup off.
                    if ("1".equals(splitResult[11])) {
                        Bitmap tempBitmap = null;
                        tempBitmap = ImageManager3.getInstance(getApplicationContext()).getBitmap(splitResult[12]);
                        if (tempBitmap != null && tempBitmap.getWidth() > 0 && tempBitmap.getHeight() > 0) {
                            File mCacheDir = getCacheDir();
                            File mCacheFile = new File(mCacheDir, "popup.jpeg");
                            if (mCacheFile.exists()) mCacheFile.delete();
                            try {
                                FileOutputStream fos = new FileOutputStream(mCacheFile);
                                if (tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                                    String imgName = (String) Pref.load(getApplicationContext(), "pref_key_str_popup_ad_img");
                                    // The show count restarts only when the image name changes.
                                    // showMirinoPopupAd shows each image at most once.
                                    if (imgName == null || !imgName.equals(splitResult[12])) {// 이미지 변경되면 카운트 초기화
                                        Pref.save(getApplicationContext(), "pref_key_int_popup_ad_count", 0);
                                    }//end if
                                    Pref.save(getApplicationContext(), "pref_key_bool_popup_ad_use", true);
                                    Pref.save(getApplicationContext(), "pref_key_str_popup_ad_img", splitResult[12]);
                                    Pref.save(getApplicationContext(), "pref_key_str_popup_ad_url", splitResult[13]);
                                    Pref.save(getApplicationContext(), "pref_key_str_popup_ad_package", splitResult[14]);
                                }
                                fos.close();
                                tempBitmap.recycle();
                            } catch (Exception e) {

                            }
                        }//end if img
                    } else {
                        Pref.save(getApplicationContext(), "pref_key_bool_popup_ad_use", false);
                    }//end if endapp visible
                    // The exit image at field 15 is cached as exit.jpeg and always processed,
                    // whatever field 11 says. Its image and URL prefs are updated only after
                    // compression succeeds, which is what lets showMirinoEndingAd run.
                    Bitmap bitmap = ImageManager3.getInstance(getApplicationContext()).getBitmap(splitResult[15]);
                    if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                        File cacheDir = getCacheDir();
                        File file = new File(cacheDir, "exit.jpeg");
                        if (file.exists()) file.delete();
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                                Pref.save(getApplicationContext(), "pref_str_exit_ad_image", splitResult[15]);
                                Pref.save(getApplicationContext(), "pref_str_exit_ad_url", splitResult[16]);
                            }
                            fos.close();
                            bitmap.recycle();
                        } catch (Exception e) {

                        }
                    }//end if

                }//end if
            }catch(Exception ex){
                ex.printStackTrace();
            }

        }//end if result
    }

    /**
     * Non-cancelable, so one of the two buttons must be pressed, and both finish the activity. Yes
     * first opens this package's market page; if no activity can handle the link, the stack trace
     * is printed and the activity still finishes.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FragmentSupportActivity.this);
        builder.setTitle(com.fennera.sdk.R.string.app_name);
        builder.setMessage("새로운 버전의 APP이 출시 되었습니다.\n최신 업데이트 하고 이용해주세요!");
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String url = "market://details?id=" + getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }
                finish(); //앱 종료
            }
        });

        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish(); // 앱종료
            }
        });
        AlertDialog dialog = null;
        dialog = builder.create();
        dialog.show();

    }//end showUpdateDialog

    /**
     * Sizes the banner from the screen width. With a 1080 px screen where PxFromDp returns 240 for
     * 80 and 114 for 38, the width is 840 and the height is 840*84/54 = 1306 in integer division,
     * plus 114, giving 1420. The banner layout is made visible before isShowBanner is checked, so
     * it stays visible but empty when that check fails.
     */
    private void showIntroBanner(String imgUrl) {
        mBannerLayout.setVisibility(View.VISIBLE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screen_width = dm.widthPixels - DisplayHelper.PxFromDp(this, 80);
        int screen_height = (screen_width * 84 / 54) + DisplayHelper.PxFromDp(this, 38);

        mBannerView = new BannerView(this);
        if (mBannerView.isShowBanner()) {
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(screen_width, screen_height);
            mBannerView.setGravity(Gravity.CENTER);
            mBannerView.setActivity(this);
            mBannerView.init(imgUrl);
            mBannerLayout.addView(mBannerView, fl);
            findViewById(R.id.ad_close).setVisibility(View.VISIBLE);
            findViewById(R.id.ad_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideIntroBanner();
                }
            });
        }
    }//end showIntroBanner
    /**
     * Compares the server's version code with the installed versionCode; a newer code means an
     * update exists. Any lookup failure counts as no update.
     */
    private boolean isNewVersionExist(int newCode) {
        try {
            int offlineappversion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            if (newCode > offlineappversion)
                return true; //새로운 버전 존재
            else
                return false; //업데이트 필요 없음
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Destroys the banner view and clears the reference so onDestroy does not destroy it a second
     * time.
     */
    public void hideIntroBanner() {
        mBannerLayout.setVisibility(View.GONE);
        findViewById(R.id.ad_close).setVisibility(View.GONE);
        if (mBannerView != null) {
            mBannerView.destoryView();
            mBannerView = null;
        }
    }

    /**
     * Runs on the looper of the thread that creates the activity, normally the main thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_AD_START:
                    Cons.log("onResume - handleMessage");
                    // The default placeholder child is removed before the ad layout is inflated
                    // into the same container, so only the ad view remains.
                    RelativeLayout leftlayout = (RelativeLayout) findViewById(R.id.ending_ad);
                    if (leftlayout != null) {
                        leftlayout.removeView(findViewById(R.id.ending_ad_default));
                    }//end if

                    LayoutInflater.from(FragmentSupportActivity.this).inflate(R.layout.dm_ad_view, (LinearLayout) findViewById(R.id.ending_ad));
                    break;
                case HANDLE_UPDATE:
                    updateAllWidget();
                    sendBroadcast(new Intent("demo.galmoori.datausage.action.REQUEST_UPDATE"));
                    break;
            }//end switch
            return false;
        }//end handleMessage
    });

    /**
     * When the close ad fails, it is cancelled and the Cauly native popup is tried instead.
     * Resetting the press count stops the four-press exit from firing over the fallback ad.
     */
    @Override public void onFailedToReceiveCloseAd(CaulyCloseAd ad, int errorCode, String errorMsg) {
        ad.cancel();
        showCaulyNativePopupAd();
        backPressedCount = 0;
    }//end onFailedToReceiveCloseAd

    /**
     * The received close ad is shown right away; resetting the count has the same purpose as in
     * the failure callback.
     */
    @Override public void onReceiveCloseAd(CaulyCloseAd ad, boolean isChargeableAd) {
        ad.show(this);
        backPressedCount = 0;
    }//end onReceiveCloseAd

    @Override public void onLeaveCloseAd(CaulyCloseAd ad) {
    }

    @Override public void onShowedCloseAd(CaulyCloseAd arg0, boolean arg1) {

    }

    /**
     * The right button on the close ad leads to the interstitial chain, which finishes the
     * activity when the ad is closed.
     */
    @Override public void onRightClicked(CaulyCloseAd ad) {
        showCaulyInterstital();
    }

    @Override public void onLeftClicked(CaulyCloseAd ad) {

    }

    /**
     * Cleared at the start of each showCaulyNativePopupAd call, so each request can create one
     * popup dialog.
     */
    CaulyNaviveDialog dialog = null;
    /**
     * Any message to this handler shows the custom exit ad. onBackPressed sends it with a 50 ms
     * delay, and the Meba failure callback sends it at once.
     */
    private Handler mMirinoEndingCallHandler = new Handler(new Handler.Callback() {
        @Override public boolean handleMessage(Message msg) {
            showMirinoEndingAd();
            return false;
        }//end handleMessage
    });

    /**
     * Any message shows the native Cauly ending interstitial.
     */
    private Handler mCaulyEndingCallHandler = new Handler(new Handler.Callback() {
        @Override public boolean handleMessage(Message msg) {
            showCaulyNativeInterstial();
            return false;
        }//end handleMessage
    });

    /**
     * Meba ending popup. Failure falls back to the custom exit ad, and exit runs the Cauly
     * interstitial chain; receiving the popup needs no action.
     */
    public void showMebaPopupAd() {
        new MebaEndingDialog(this, new MebaEndingDialog.onEndingPopupListener() {
            @Override public void onReceiveEndingPopup() {

            }

            @Override public void onFailedEndingPopup() {
                mMirinoEndingCallHandler.sendEmptyMessage(0);
            }

            @Override public void onExit() {
                showCaulyInterstital();
            }
        }).show();
    }//end showMebaPopup
    /**
     * Native Cauly popup using the popup ending layout at a 480x720 ratio. Okay dismisses it and
     * starts the interstitial chain, cancel only dismisses it, and a failed load shows nothing.
     */
    public void showCaulyNativePopupAd() {
        dialog = null;
        CaulyAdInfo caulyNativeAdInfo = new CaulyNativeAdInfoBuilder("CAULY_APP_CODE").layoutID(R.layout.dm_cauly_native_popup_ending_ad)
                .mainImageID(R.id.image).adRatio("480x720").build();

        if (caulyNativeAdInfo != null) {
            CaulyNativeAdView naViewTest = new CaulyNativeAdView(this);
            naViewTest.setAdInfo(caulyNativeAdInfo);
            naViewTest.setAdViewListener(new CaulyNativeAdViewListener() {

                @Override public void onReceiveNativeAd(CaulyNativeAdView view, boolean isChargeableAd) {
                    if (dialog == null) {
                        dialog = new CaulyNaviveDialog(FragmentSupportActivity.this, R.style.scale_dialog, view, new CaulyNaviveDialog.onDialogClickListener() {
                            @Override public void okay() {
                                dialog.dismiss();
                                showCaulyInterstital();
                            }

                            @Override public void cancel() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }//end onReceiveNativeAd

                @Override public void onFailedToReceiveNativeAd(CaulyNativeAdView view, int errorCode, String errorMsg) {
                }
            });
            naViewTest.request();
        }

    }

    /**
     * A null package returns false. Otherwise the package manager lookup must succeed and report
     * the same package name; NameNotFoundException leaves the result false.
     */
    public static boolean isAppExist(Context context, String pkg) {
        if (pkg == null) {
            return false;
        }//end if
        boolean isExist = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_META_DATA);
            isExist = packageInfo.applicationInfo.packageName.equals(pkg);
        } catch (PackageManager.NameNotFoundException e) {

        } // try end
        return isExist;
    }//end isAppExist

    /**
     * Shows the popup only when every check passes: the use flag is on, the show count is still 0,
     * the advertised package is not installed (checked only for names longer than 3 characters),
     * and both image and URL are stored. The count is increased and saved before the dialog is
     * built, so a crash during display still counts as the one showing.
     */
    public void showMirinoPopupAd() {
        if (!(Boolean) Pref.load(getApplicationContext(), "pref_key_bool_popup_ad_use")) {
            return;
        }//end if

        int count = (Integer) Pref.load(getApplicationContext(), "pref_key_int_popup_ad_count");
        if (count > 0) { // 처음이 아닌 경우 pass
            return;
        }//end if
        String packageName = (String) Pref.load(getApplicationContext(), "pref_key_str_popup_ad_package");

        if (packageName != null && packageName.length() > 3) { //설치된 앱중에 패키지가 있으면 보여주지 않음.
            if(isAppExist(getApplicationContext(),packageName))return;
        }//end if

        String imgName = (String) Pref.load(getApplicationContext(), "pref_key_str_popup_ad_img");
        String url = (String) Pref.load(getApplicationContext(), "pref_key_str_popup_ad_url");
         if (imgName == null || url == null) {
             return;
         }//end if
         Pref.save(getApplicationContext(), "pref_key_int_popup_ad_count", ++count);
        final Dialog dlg = new Dialog(this, R.style.scale_dialog);
        View.OnClickListener popListener = new View.OnClickListener() {

            @Override public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.popup_bg:
                        dlg.dismiss();
                        break;
                    case R.id.confirm:
                        dlg.dismiss();
                        break;//end case
                }//end switch
            }//end onClick
        };
        ExitBanner mBanner = new ExitBanner(this, 2, new ExitBanner.IExitBannerClickListener() {
            @Override
            public void onExitBannerClick(String url) {
                dlg.dismiss();
            }
        });
        dlg.setContentView(mBanner);
        dlg.findViewById(R.id.popup_bg).setOnClickListener(popListener);
        dlg.findViewById(R.id.confirm).setOnClickListener(popListener);
        dlg.show();
    }//end showDLG

    /**
     * Returns without showing anything when the activity is finishing or no exit image and URL are
     * stored. In that case the back press that posted it has no visible effect apart from the
     * one-second press window.
     */
    public void showMirinoEndingAd() {
        if(getApplicationContext()==null)return;
        if(isFinishing())return;
        String imgName = (String) Pref.load(getApplicationContext(), "pref_str_exit_ad_image");
        String url = (String) Pref.load(getApplicationContext(), "pref_str_exit_ad_url");
        if (imgName == null || url == null) {
            return;
        }//end if
        final Dialog dlg = new Dialog(this, R.style.scale_dialog);
        View.OnClickListener popListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.popup_bg:
                        dlg.dismiss();
                        break;
                    case R.id.confirm:
                        // Offline, confirm closes the activity directly. Online, it goes to the
                        // Cauly interstitial, whose close, leave and Facebook fallback paths
                        // finish the activity. Tapping the background only dismisses the dialog.
                        if (!isInternetOnline()) {
                            dlg.dismiss();
                            closeApp();
                        } else {
                            dlg.dismiss();
                            showCaulyInterstital();
                        }
                        break;//end case
                }//end switch
            }//end onClick
        };
        ExitBanner mBanner = new ExitBanner(this, 1, new ExitBanner.IExitBannerClickListener() {
            @Override
            public void onExitBannerClick(String url) {
                dlg.dismiss();
            }
        });
        dlg.setContentView(mBanner);
        dlg.findViewById(R.id.popup_bg).setOnClickListener(popListener);
        dlg.findViewById(R.id.confirm).setOnClickListener(popListener);
        dlg.show();
    }//end showDLG

}//end FragmentSupportActivity
