/*
 * Detects app upgrades by comparing the installed version code with the one saved in shared
 * preferences, and runs one-off preference and data migrations keyed on the saved value.
 * isUpdatedNewVersion applies the migrations before storing the new code, so they see the previous
 * version. getVersion supplies the code, and the other two methods report the OS and app version
 * names.
 */
package kr.mirino.phoneusage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.text.TextUtils;

import kr.mirino.phoneusage.msgusage.MessageUsageException;
import kr.mirino.phoneusage.planadapter.CustomPlanAdapter;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.planadapter.SKT_ALLINONE_COUPLE;

public class VersionChecker {

    /**
     * Returns true only for an upgrade from a recorded version; a first run (saved -1) stores the
     * code and returns false. The migrations key on the saved value, so they run again on each
     * call until a higher version code replaces it.
     */
    public static boolean isUpdatedNewVersion(Context context) {
        int currentVersion = getVersion(context, context.getPackageName());
        SharedPreferences prefs = Cons.getSharedPreferences(context);
        int lastVersion = prefs.getInt("version", -1);
        Cons.log("lastvs " + lastVersion + " currentVersion " + currentVersion);

        // 특정 버전 보다 이전일 경우 종료 시간은 업데이트 시간이다.
        if(lastVersion > 0 && lastVersion < 17) {
            // Sets "end" only when none is stored yet, so an existing end time is kept.
            if(prefs.getLong("end", -1) < 0) {
                Editor editor = prefs.edit();
                editor.putLong("end", System.currentTimeMillis());
                editor.commit();
            }
        }
        
        int SETTING_ONLY_OUTGOING_VERSION_TOKUDC = 61;
        if(lastVersion == SETTING_ONLY_OUTGOING_VERSION_TOKUDC) {
            if(PlanAdapter.getAdapter(context).getClass() == CustomPlanAdapter.class
                    && !PlanAdapter.getAdapter(context).callOutgoingOnly
                    && !PlanAdapter.getAdapter(context).messageOutgoingOnly) {
                // The flags are written both to the CustomPlanAdapter preferences file and to the
                // running adapter, so the saved settings and the adapter in use agree.
                Editor editor = context.getSharedPreferences(CustomPlanAdapter.class.getSimpleName(), Context.MODE_PRIVATE).edit();
                editor.putBoolean("call_outgoing_only", true);
                editor.putBoolean("message_outgoing_only", true);
                editor.commit();
                PlanAdapter.getAdapter(context).callOutgoingOnly = true;
                PlanAdapter.getAdapter(context).messageOutgoingOnly = true;
            }
        }

        // SKT 커플 요금제: 커플 번호를 메세지 예외로 등록
        int SKT_COUPLE = 67;
        // For the couple plan, a non-empty saved couple number is registered as an outgoing-only
        // message exception dated now, with discount rate 100.
        if(lastVersion > 0 && lastVersion <= SKT_COUPLE) {
            if(PlanAdapter.getAdapter(context).getClass() == SKT_ALLINONE_COUPLE.class) {
                String number = PlanAdapter.getAdapter(context).getPlanSharedPreferences(context).getString("couple_number", "");
                if(!TextUtils.isEmpty(number)) {
                    MessageUsageException exp = new MessageUsageException();
                    exp.date = System.currentTimeMillis();
                    exp.number = number;
                    exp.discountRate = 100;
                    exp.discountMax = -1;
                    exp.type = MessageUsageException.TYPE_OUTGOING_ONLY;
                    exp.insert(context);
                }
            }
        }

        Cons.log("verererion " + lastVersion + " " + currentVersion);

        // The saved code only moves forward: a same or lower version leaves it untouched and
        // returns false.
        if (lastVersion < currentVersion) {
            Editor editor = prefs.edit();
            editor.putInt("version", currentVersion);
            editor.commit();

            if (lastVersion != -1) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns -1 when the package is not installed.
     */
    public static int getVersion(Context context, String pkgName) {
        try {
            return context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_META_DATA).versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String  getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    public static String getAppVersion(Context context)
    {
        String versionName = "";
        try
        {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        }
        catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }
}
