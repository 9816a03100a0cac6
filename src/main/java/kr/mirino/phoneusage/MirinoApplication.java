/*
 * Application subclass that keeps the application context in a static field for code without its
 * own context, and owns the lazily created default analytics tracker. getDefaultTracker relies on
 * onCreate having set sAnalytics first.
 */
package kr.mirino.phoneusage;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * 이 어플리케이션을 위한 Context 클래스
 */
public class MirinoApplication extends MultiDexApplication {
    // 어플리케이션 내부 어디서든 접근할 수 있는 Context
    protected static Context mContext;

    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;

    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {
            // Built once from the tracker XML and then shared; synchronized so concurrent first
            // calls build a single tracker.
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }
        return sTracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = getApplicationContext();

        // Analytics 초기화
        sAnalytics = GoogleAnalytics.getInstance(this);
    }

    public static Context getContext() {
        if (mContext == null) throw new RuntimeException("PhoneThemeShopApplication Context null");
        return mContext;
    }

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can load once application code
        // starts.
        MultiDex.install(MirinoApplication.this);

    }
}
