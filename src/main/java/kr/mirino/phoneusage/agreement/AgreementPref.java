/*
 * Persists three boolean consent flags (privacy agreement, permission, GPS) in one private
 * SharedPreferences file; each typed getter and setter pair goes through the generic save and
 * load.
 */
package kr.mirino.phoneusage.agreement;

import android.content.Context;
import android.content.SharedPreferences;

public class AgreementPref {
    public static final String KEY_PREF = "pref_agreement";
    public static final String KEY_BOOL_AGREEMENT = "pref_bool_agreement";
    public static final String KEY_BOOL_PERMISSION = "pref_bool_permission";
    public static final String KEY_BOOL_GPS_AGREE = "pref_bool_gps";

    /**
     * Returns the stored GPS flag, which is false until setAgreementGPS has written one.
     */
    public static boolean isNeedToAgreeGPS(Context context){
        return (Boolean) load(context, KEY_BOOL_GPS_AGREE);
    }
    public static void setAgreementGPS(Context context, boolean flag){
        save(context, KEY_BOOL_GPS_AGREE, flag);
    }

    public static boolean isNeedToPermission(Context context){
        return (Boolean) load(context, KEY_BOOL_PERMISSION);
    }
    public static void setPermissionAgree(Context context, boolean flag){
        save(context, KEY_BOOL_PERMISSION, flag);
    }

    public static boolean isNeedToAgreementPrivacy(Context context){
        return (Boolean) load(context, KEY_BOOL_AGREEMENT);
    }
    public static void setAgreementPrivacy(Context context, boolean flag){
        save(context, KEY_BOOL_AGREEMENT, flag);
    }

    /**
     * Writes value only when key is one of the three known flag keys, casting it to Boolean; any
     * other key writes nothing, yet the editor is still committed. commit() writes synchronously
     * on the calling thread.
     */
    public static void save(Context context, String key, Object value){
        SharedPreferences shPref = context.getSharedPreferences(KEY_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shPref.edit();

        if(key.equals(KEY_BOOL_AGREEMENT)){
            editor.putBoolean(key, (Boolean)value);
        }
        else if(key.equals(KEY_BOOL_PERMISSION)){
            editor.putBoolean(key, (Boolean)value);
        }
        else if(key.equals(KEY_BOOL_GPS_AGREE)){
            editor.putBoolean(key, (Boolean)value);
        }
        editor.commit();
    }

    /**
     * Reads a known flag with default false, so a never-saved flag reads as false; an unknown key
     * returns null rather than a Boolean.
     */
    public static Object load(Context context, String key){
        SharedPreferences shPref = context.getSharedPreferences(KEY_PREF, Context.MODE_PRIVATE);

        if(key.equals(KEY_BOOL_AGREEMENT)){
            return shPref.getBoolean(key, false);
        }
        else if(key.equals(KEY_BOOL_PERMISSION)){
            return shPref.getBoolean(key, false);
        }
        else if(key.equals(KEY_BOOL_GPS_AGREE)){
            return shPref.getBoolean(key, false);
        }
        return null;
    }
}
