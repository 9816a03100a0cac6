/*
 * Keeps the app's persisted settings and cached values in one private SharedPreferences file,
 * named by KEY_PREF, behind a set of string key constants. The generic save and load pair choose a
 * branch by key through parallel if-else chains. That gives each key one fixed stored type, and
 * load supplies a per-key default when nothing is stored. Free-time zones have dedicated methods
 * that append a numeric id to prefix keys. Reset helpers clear groups of keys, and the rate
 * helpers compare a stored percentage against a random draw to decide a yes/no flag. Every storage
 * access opens the file from the given Context, and writes go through commit.
 */
package kr.mirino.phoneusage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.telredex.packet.pts.DataFreeTime;
import com.telredex.packet.pts.Packet;

/**
 * Has only static members and no instance state, so every call goes straight to the preference
 * file and the last committed value wins.
 */
public class Pref {
    /**
     * Name of the single preference file used throughout; changing it makes every stored value
     * look missing, so each load falls back to its default.
     */
    public static final String KEY_PREF = "pref_mirino_provider";

    /**
     * These three ad strings are written together by addIadJoin and cleared together by
     * resetIadJoin.
     */
    public static final String KEY_STR_AD_KEY = "pref_str_ad_key";

    public static final String KEY_STR_AD_PKG = "pref_str_ad_pkg";

    public static final String KEY_STR_AD_TYPE = "pref_str_ad_type";

    /**
     * Matched with startsWith rather than equals in save and load, so any key beginning with this
     * text, such as one with a suffix appended, is stored and read as an int defaulting to 0.
     */
    public static final String KEY_INT_REFILL_DATA = "pref_int_refill_data";
    /**
     * Also matched by prefix; its text does not begin with KEY_INT_REFILL_DATA, so it reaches its
     * own int branch rather than the one above.
     */
    public static final String KEY_INT_REFILL_GET_GIFT_DATA = "pref_int_refill_get_gift_data";

    /**
     * Prefix keys: saveFreemTime and loadFreeTimeInfo append the zone id, so id 3 gives the start
     * key pref_int_free_time_zone_start_3, and each zone has its own start, end and type ints.
     */
    public static final String KEY_INT_FREE_TIME_ZONE_START = "pref_int_free_time_zone_start_";
    public static final String KEY_INT_FREE_TIME_ZONE_END = "pref_int_free_time_zone_end_";
    /**
     * Holds the saveMode given to saveFreemTime; it is a separate key from
     * KEY_INT_DATA_FREE_TIME_MODE, which is what getTimeZoneMode reads.
     */
    public static final String KEY_INT_FREE_TIME_ZONE_TYPE = "pref_int_free_time_zone_type_";
    /**
     * Written per zone id by saveFreemTimeZoneState in the same commit as the start flag below.
     */
    public static final String KEY_INT_DATA_FREE_TIME_MODE = "pref_int_data_free_time_mode_";

    /**
     * Per-zone boolean; isTimeZoneStarted reads it with a false default when it was never written.
     */
    public static final String KEY_BOOL_DATA_FREE_TIME_START = "pref_bool_data_free_time_start_";
    public static final String KEY_BOOL_DATA_TO_DATA_OFF = "pref_bool_data_to_data_off";
    public static final String KEY_BOOL_DATA_TO_WIFI = "pref_bool_data_to_wifi";
    public static final String KEY_BOOL_DATA_AP_OFF = "pref_bool_data_ap_off";
    public static final String KEY_BOOL_WIFI_TO_DATA = "pref_bool_wifi_to_data";
    public static final String KEY_BOOL_NOTY_AD_FIRST_LOAD = "pref_bool_noty_ad_first_load";
    public static final String KEY_STR_NOTY_AD_IMG = "pref_str_noty_ad_img";
    public static final String KEY_STR_NOTY_AD_PKG = "pref_str_noty_ad_pkg";
    public static final String KEY_STR_NOTY_AD_URL = "pref_str_noty_ad_url";
    public static final String KEY_STR_MAIN_BANNER = "pref_str_main_banner";
    public static final String KEY_STR_AD_IDX = "pref_key_ad_idx";
    /**
     * Although its text contains str, save and load treat this key as an int with default 0, so it
     * must be passed an Integer.
     */
    public static final String KEY_INT_NOTY_AD_COUNT = "pref_str_noty_ad_count";
    public static final String KEY_LONG_NOTY_AD_LAST_SHOW_TIME = "pref_long_noty_ad_last_show_time";
    public static final String KEY_WIFI_HIDE_MOBILE = "pref_bool_wifi_hide_mobile";
    public static final String KEY_WIFI_ROW_SIGNAL = "pref_bool_wifi_row_signal";

    public static final String KEY_BOOL_USE_WEATHER_INFO = "pref_key_bool_weather_info";
    public static final String KEY_STR_LAST_UPDATE_WEATHER_TIME =
            "pref_key_str_last_update_weather_time";
    public static final String KEY_STR_LAST_UPDATE_WEATHER_TEMP =
            "pref_key_str_last_update_weather_temp";
    public static final String KEY_STR_LAST_UPDATE_WEATHER_WF =
            "pref_key_str_last_update_weather_wf";
    public static final String KEY_STR_LAST_UPDATE_WEATHER_LOCATION =
            "pref_key_str_last_update_weather_location";

    public static final String KEY_STR_LAST_UPDATE_WEATHER_SHORT_LOCATION =
            "pref_key_str_last_update_weather_short_location";

    /**
     * The unlock timestamps are longs defaulting to 0 and are kept under separate keys, so writing
     * one leaves the others unchanged.
     */
    public static final String KEY_LONG_LAST_UNLOCK_TIME =
            "pref_key_long_last_unlock_time";
    public static final String KEY_LONG_LAST_UNLOCK_TIME_USAGE_SERVICE =
            "pref_key_long_last_unlock_time_service";
    public static final String KEY_LONG_LAST_UNLOCK_TIME_MAIN =
            "pref_key_long_last_unlock_time_main";
    public static final String KEY_LONG_LAST_POWER_CONNECTED_RECEIVER =
            "pref_key_long_last_power_connected_receiver";

    public static final String KEY_BOOL_ALREADY_RECEIVED_POWER_CONNECT =
            "pref_key_bool_already_received_power_connect";

    public static final String KEY_STR_LAST_UPDATE_DUST_STATE =
            "pref_key_str_last_update_dust_state";

    public static final String KEY_LONG_LAST_UPDATE_MEDIUM_WEATHER_TIME =
            "pref_key_long_last_update_medium_weather_time";

    /**
     * Kept on disk as a Gson JSON string, though save takes a Packet for it and load returns a
     * Packet.
     */
    public static final String KEY_STR_LAST_UPDATE_MEDIUM_WEATHER =
            "pref_key_str_last_update_medium_weather_info";

    public static final String KEY_STR_LAST_SHOW_WEATHER_POPUP_MORNING_TIME =
            "pref_key_str_last_show_weather_popup_moring_time";
    public static final String KEY_STR_LAST_SHOW_WEATHER_POPUP_AFTERNOON_TIME =
            "pref_key_str_last_show_weather_popup_afternoon_time";
    public static final String KEY_INT_LAST_SHOW_WEATHER_POPUP_MORNING_CNT =
            "pref_key_int_last_show_weather_popup_morning_cnt";
    public static final String KEY_INT_LAST_SHOW_WEATHER_POPUP_AFTERNOON_CNT =
            "pref_key_int_last_show_weather_popup_afternoon_cnt";

    public static final String KEY_STR_LAST_SHOW_CHARGE_LOCK_SCREEN_WEATHER_INFO_MORNING_TIME =
            "pref_key_str_last_show_charge_lock_screen_weather_info_morning_time";
    public static final String KEY_STR_LAST_SHOW_CHARGE_LOCK_SCREEN_WEATHER_INFO_AFTERNOON_TIME =
            "pref_key_str_last_show_charge_lock_screen_weather_info_afternoon_time";

    public static final String KEY_BOOL_REBOOT_DEVICE = "pref_boolean_reboot_device";
    public static final String KEY_BOOL_PASS_BY_WIFI_STATE = "pref_boolean_pass_by_wifi_state";
    public static final String KEY_BOOL_WIFI_STATE_CHANGED = "pref_bool_wifi_state_changed";
    public static final String KEY_BOOL_CHECK_WIFI_RESET_FIRST =
            "pref_bool_check_wifi_reset_first";
    /**
     * Stored as a String, not a number; load returns null when it is unset.
     */
    public static final String KEY_STR_AD_DELAY_TIME = "pref_str_ad_delay_time";
    public static final String KEY_STR_APPLY_THEME_NAME = "pref_str_apply_theme_name";
    /**
     * Prefix matched by startsWith; keys built by appending text to it are stored as Strings and
     * load as data when unset.
     */
    public static final String KEY_STR_WIDGET_THEME_TYPE_1_1 = "pref_str_widget_theme_type_1_";
    /**
     * Prefix for int keys; its text does not begin the 3_1 keys below, so those reach their own
     * branches in save and load.
     */
    public static final String KEY_INT_WIDGET_THEME_DATA_VALUE_1_1 = "pref_int_widget_theme_data_value_1_";
    public static final String KEY_INT_WIDGET_THEME_DATA_VALUE_3_1 = "pref_int_widget_theme_data_value_3_1_";
    public static final String KEY_INT_WIDGET_THEME_CALL_VALUE_3_1 = "pref_int_widget_theme_call_value_3_1_";
    public static final String KEY_INT_WIDGET_THEME_MSG_VALUE_3_1 = "pref_int_widget_theme_msg_value_3_1_";
    public static final String KEY_INT_WIDGET_THEME_RING_VALUE_3_1 = "pref_int_widget_theme_ring_value_3_1_";
    /**
     * Last of the widget prefixes checked in save and load; every key under it is an int
     * defaulting to 0.
     */
    public static final String KEY_INT_WIDGET_THEME_TYPE_3_1 = "pref_int_widget_theme_Type_3_1_";

    /**
     * The mobile traffic counters are longs defaulting to 0; save casts to Long, so a boxed
     * Integer passed for any of them throws ClassCastException instead of being widened.
     */
    public static final String KEY_LONG_LAST_MOBILE_RX =
            "pref_key_long_last_mobile_rx";

    public static final String KEY_LONG_LAST_MOBILE_TX =
            "pref_key_long_last_mobile_tx";

    public static final String KEY_LONG_LAST_MOBILE_DIFF_RX =
            "pref_key_long_last_mobile_diff_rx";

    public static final String KEY_LONG_LAST_MOBILE_DIFF_TX =
            "pref_key_long_last_mobile_diff_tx";

    public static final String KEY_LONG_LAST_MOBILE_TRAFFIC_RX =
            "pref_key_long_last_mobile_traffic_rx";

    public static final String KEY_LONG_LAST_MOBILE_TRAFFIC_TX =
            "pref_key_long_last_mobile_traffic_tx";

    public static final String KEY_LONG_LAST_MOBILE_DIFF_TRAFFIC_RX =
            "pref_key_long_last_mobile_diff_traffic_rx";

    public static final String KEY_LONG_LAST_MOBILE_DIFF_TRAFFIC_TX =
            "pref_key_long_last_mobile_diff_traffic_tx";

    public static final String KEY_BOOL_IS_GET_PACKAGE_USAGE =
            "pref_key_bool_is_Get_package_usage";

    /**
     * resetChargeLockADState fills this flag from a random draw against the touch move rate below.
     */
    public static final String KEY_BOOL_CHARGE_LOCK_USE_TOUCH_MOVE_PROTECT = "pref_key_bool_charge_lock_use_touch_lock_protect";
    public static final String KEY_INT_CHARGE_LOCK_TOUCH_MOVE_RATE = "pref_key_int_charge_lock_touch_move_rate";

    /**
     * Rate read by isMopubTest; load supplies 20 when nothing is stored.
     */
    public static final String KEY_INT_MOPUB_RATE = "pref_key_int_m_rate";

    public static final String KEY_BOOL_USE_CHARGE_LOCKER = "pref_key_bool_use_charge_locker";

    /**
     * Defaults to true, so it reads as on until something saves false.
     */
    public static final String KEY_BOOL_NOTY_AD_SHOW = "pref_boolean_noty_ad_show";
    public static final String KEY_BOOL_SHOW_THEMESHOP_NEW = "pref_bool_show_themeshop_new";
    public static final String KEY_BOOL_SHOW_DATASTORE_NEW = "pref_bool_show_datastore_new";

    public static final String KEY_BOOL_POPUP_AD_USE = "pref_key_bool_popup_ad_use";
    public static final String KEY_INT_POPUP_AD_COUNT = "pref_key_int_popup_ad_count";
    public static final String KEY_STR_POPUP_AD_IMAGE = "pref_key_str_popup_ad_img";
    public static final String KEY_STR_POPUP_AD_URL = "pref_key_str_popup_ad_url";
    public static final String KEY_STR_POPUP_AD_PACKAGE = "pref_key_str_popup_ad_package";

    public static final String KEY_STR_EXIT_AD_IMAGE = "pref_str_exit_ad_image";
    public static final String KEY_STR_EXIT_AD_URL = "pref_str_exit_ad_url";

    public static final String KEY_STR_CHARGE_LOCK_AD_SEQUENCE = "pref_key_str_charge_lock_ad_sequence";
    public static final String KEY_LONG_LAST_CHARGE_LOCK_AD_UPDATE_TIME = "pref_key_long_last_charge_lock_update_time";
    /**
     * Like the touch protect flag, resetChargeLockADState sets this from a random draw against the
     * rate on the next key.
     */
    public static final String KEY_BOOL_CHARGE_LOCK_USE_NEW_AD_TYPE = "pref_key_bool_charge_lock_use_new_ad_type";
    public static final String KEY_INT_CHARGE_LOCK_AD_NEW_TYPE_RATE = "pref_key_int_charge_lock_ad_new_type_rate";
    public static final String KEY_LONG_LAST_CHARGE_AD_RECEIVED = "pref_key_long_last_charge_ad_received";

    public static final String KEY_BOOL_LOCATION_SERVICE_PERMISSON = "pref_key_boolean_location_service_permission";

    public static final String KEY_BOOL_ANDROID_6_0_PROGRESS_PERMISSION = "pref_key_boolean_android_6_0_permission_progress";

    /**
     * Battery ints default to 0, so a reader cannot tell an unset value from a stored 0.
     */
    public static final String KEY_INT_LAST_UPDATE_BATTERY_TEMP = "pref_key_int_last_update_battery_temp";
    public static final String KEY_INT_LAST_UPDATE_BATTERY_CAPACITY = "pref_key_int_last_update_battery_capacity";
    public static final String KEY_INT_LAST_UPDATE_BATTERY_LEVEL = "pref_key_int_last_update_battery_level";

    /**
     * Usage strings default to null when unset.
     */
    public static final String KEY_STR_CHARGE_LOCK_USAGE_DATA = "pref_key_str_charge_lock_usage_data";
    public static final String KEY_STR_CHARGE_LOCK_USAGE_CALL = "pref_key_str_charge_lock_usage_call";
    public static final String KEY_STR_CHARGE_LOCK_USAGE_MSG = "pref_key_str_charge_lock_usage_msg";

    public static final String KEY_STR_CHARGE_LOCK_PRIORITY= "pref_str_charge_lock_priority";

    /**
     * The user strings, the point value included, are Strings; KEY_POINT_TOTAL_VALUE further down
     * is an int.
     */
    public static final String KEY_STR_USER_ID = "pref_str_user_id";
    public static final String KEY_STR_USER_CODE = "pref_str_user_code";
    public static final String KEY_STR_USER_RECOMMAND = "pref_str_user_recoomand";
    public static final String KEY_STR_USER_POINT = "pref_str_user_point";

    public static final String KEY_BOOL_DATA_CHECK_FROM_WIFI_TOTAL_RX =
            "pref_bool_data_check_from_wifi_total_rx";

    public static final String KEY_BOOL_WIFI_AP_NOW_ON =
            "pref_bool_wifi_ap_now_on";

    /**
     * Stored and read as an int with default 0.
     */
    public static final String KEY_POINT_TOTAL_VALUE = "pref_point_total_value";
    public static final String KEY_STR_TODAY = "pref_today_yyyyMMdd";
    public static final String KEY_DATA_STORE_FIRST = "pref_bool_data_store_first";
    // 와이파이를 연결했는지 확인
    public static final String KEY_WIFI_USED = "pref_wifi_used";
    public static final String KEY_WIFI_CONNECTED_USED_TIME = "pref_str_wifi_used_time";
    public static final String KEY_UPDATE_DATE = "pref_update_date";
    /**
     * These Wi-Fi strings load as empty rather than null when unset.
     */
    public static final String KEY_WIFI_CONNECTED_POPUP = "pref_str_connected";
    public static final String KEY_WIFI_CONNECTED_PASSWORD = "pref_str_password";

    /**
     * Defaults to true until a value is saved.
     */
    public static final String KEY_WIFI_CONNECT_PASSWORD_STATE = "pref_bool_wifi_see_state";

    public static final String KEY_WARNING_UNIT = "pref_warning_unit";
    public static final String KEY_WARNING_UNIT_CLICK = "pref_warning_unit_click";

    public static final String KEY_WARNING_DATA = "pref_warning_data";
    public static final String KEY_WARNING_DATA_CLICK = "pref_warning_data_click";

    public static final String KEY_WARNING_CALL = "pref_warning_call";
    public static final String KEY_WARNING_CALL_CLICK = "pref_warning_call_click";

    public static final String KEY_WARNING_MESSAGE = "pref_warning_message";
    public static final String KEY_WARNING_MESSAGE_CLICK = "pref_warning_message_click";

    /**
     * The three seekbar ints are zeroed together by resetCalSeekBarData.
     */
    public static final String KEY_SEEKBAR_DATA = "pref_seekbar_data";
    public static final String KEY_SEEKBAR_CALL = "pref_seekbar_call";
    public static final String KEY_SEEKBAR_MSG = "pref_seekbar_msg";

    /**
     * These index keys are stored and read as Strings, null when unset.
     */
    public static final String CATEGORY_IDX = "category_idx";
    public static final String PROVIDER_IDX = "provider_idx";
    public static final String COUNTRIES_IDX = "countries_idx";

    /**
     * Both server info strings default to empty when unset.
     */
    public static final String KEY_MIRINO_INFO_SERVER_DATE = "pref_str_mirino_server_info_date";
    public static final String KEY_MIRINO_INFO_SERVER_DATA = "pref_str_mirino_server_info_data";

    /**
     * Writes the start, end and mode of one free-time zone as three ints under keys formed by
     * appending tid, all through one editor, so a single commit stores all three together.
     * loadFreeTimeInfo reads them back, and storing equal start and end makes that load return
     * null.
     */
    public static void saveFreemTime(Context context, int tid, int startTime, int endTime, int saveMode) {
        SharedPreferences pref = context.getSharedPreferences(KEY_PREF, 0);
        SharedPreferences.Editor editor = pref.edit();

        String keyStart = KEY_INT_FREE_TIME_ZONE_START + tid;
        String keyEnd = KEY_INT_FREE_TIME_ZONE_END + tid;
        String keyMode = KEY_INT_FREE_TIME_ZONE_TYPE + tid;

        editor.putInt(keyStart, startTime);
        editor.putInt(keyEnd, endTime);
        editor.putInt(keyMode, saveMode);
        // commit writes synchronously; its success result is not checked.
        editor.commit();
    }

    /**
     * Records whether the zone with this tid has started and its current mode. These keys differ
     * from those of saveFreemTime, so this call does not change what loadFreeTimeInfo returns.
     */
    public static void saveFreemTimeZoneState(Context context, int tid, int mode, boolean isStart) {
        SharedPreferences pref = context.getSharedPreferences(KEY_PREF, 0);
        SharedPreferences.Editor editor = pref.edit();

        String keyStart = KEY_BOOL_DATA_FREE_TIME_START + tid;
        String keyMode = KEY_INT_DATA_FREE_TIME_MODE + tid;

        editor.putBoolean(keyStart, isStart);
        editor.putInt(keyMode, mode);
        editor.commit();
    }

    /**
     * Returns false for any tid that saveFreemTimeZoneState has not stored.
     */
    public static boolean isTimeZoneStarted(Context context, int tid) {

        SharedPreferences pref = context.getSharedPreferences(KEY_PREF, 0);

        String keyStart = KEY_BOOL_DATA_FREE_TIME_START + tid;

        return pref.getBoolean(keyStart, false);
    }

    /**
     * Returns -1 when no mode has been stored for this tid.
     */
    public static int getTimeZoneMode(Context context, int tid) {

        SharedPreferences pref = context.getSharedPreferences(KEY_PREF, 0);
        String keyMode = KEY_INT_DATA_FREE_TIME_MODE + tid;

        return pref.getInt(keyMode, -1);
    }

    /**
     * Rebuilds a DataFreeTime from the three per-zone ints. Missing values read as -1, so a zone
     * that was never saved has start and end both -1 and yields null.
     */
    public static DataFreeTime loadFreeTimeInfo(Context context, int tid) {

        DataFreeTime info = new DataFreeTime();
        SharedPreferences pref = context.getSharedPreferences(KEY_PREF, 0);

        String keyStart = KEY_INT_FREE_TIME_ZONE_START + tid;
        String keyEnd = KEY_INT_FREE_TIME_ZONE_END + tid;
        String keyMode = KEY_INT_FREE_TIME_ZONE_TYPE + tid;

        int start = pref.getInt(keyStart, -1);
        int end = pref.getInt(keyEnd, -1);
        int mode = pref.getInt(keyMode, -1);

        // Equal start and end count as no zone. For example, start 600 with end 600, or both -1
        // when unset, return null, so callers must handle null.
        if (start == end) {
            return null;
        }

        // number carries the tid, so the returned object identifies its own zone.
        info.number = tid;
        info.startTime = start;
        info.endTime = end;
        info.saveMode = mode;

        return info;
    }

    /**
     * Stores the three ad strings through save; each call opens its own editor and commits, so
     * they are written one after another rather than as one unit.
     */
    public static void addIadJoin(Context context, final String key, final String pkg, final String typeKey) {
        save(context, KEY_STR_AD_KEY, key);
        save(context, KEY_STR_AD_PKG, pkg);
        save(context, KEY_STR_AD_TYPE, typeKey);
    }

    /**
     * In SharedPreferences, putString with null removes the entry, so later loads of these three
     * keys return their null defaults.
     */
    public static void resetIadJoin(Context context) {
        save(context, KEY_STR_AD_KEY, null);
        save(context, KEY_STR_AD_PKG, null);
        save(context, KEY_STR_AD_TYPE, null);
    }

    /**
     * Sets both refill counters back to 0 through the int branches of save.
     */
    public static void resetRefillData(Context context) {
        save(context, KEY_INT_REFILL_GET_GIFT_DATA, 0);
        save(context, KEY_INT_REFILL_DATA, 0);
    }

    /**
     * Zeroes the three seekbar ints; load also returns 0 when they are unset, so a reset value and
     * a never-set value read the same.
     */
    public static void resetCalSeekBarData(Context mContext) {
        save(mContext, KEY_SEEKBAR_DATA, 0);
        save(mContext, KEY_SEEKBAR_CALL, 0);
        save(mContext, KEY_SEEKBAR_MSG, 0);
    }
    
    /**
     * Makes a fresh random draw for each of two features and stores the outcome as a boolean, so
     * each result stays fixed until the next call. Both rate keys always hit an int branch of load
     * with default 0, so the Integer cast and unboxing always get a value. For example, rate 30
     * gives true for draws 0 to 30, 31 of 100 outcomes, and the default 0 gives true only for draw
     * 0.
     */
    public static void resetChargeLockADState(Context context) {
        boolean useMoveLockProtect = isRateOver((Integer)load(context, KEY_INT_CHARGE_LOCK_TOUCH_MOVE_RATE));
        if (useMoveLockProtect) {
            save(context, KEY_BOOL_CHARGE_LOCK_USE_TOUCH_MOVE_PROTECT, true);
        } else {
            save(context, KEY_BOOL_CHARGE_LOCK_USE_TOUCH_MOVE_PROTECT, false);
        }

        // A second, independent draw, so the two flags can differ even when both rates are equal.
        boolean useNewAdType = isRateOver((Integer)load(context, KEY_INT_CHARGE_LOCK_AD_NEW_TYPE_RATE));
        if (useNewAdType) {
            save(context, KEY_BOOL_CHARGE_LOCK_USE_NEW_AD_TYPE, true);
        } else {
            save(context, KEY_BOOL_CHARGE_LOCK_USE_NEW_AD_TYPE, false);
        }
        
    }


    /**
     * Unlike resetChargeLockADState, this stores nothing and draws again on every call, so
     * repeated calls can disagree. With the default rate 20, the result is true for draws 0 to 20,
     * which is 21 of 100 outcomes.
     */
    public static boolean isMopubTest(Context context) {
        boolean b = isRateOver((Integer)load(context, KEY_INT_MOPUB_RATE));
        return b;
    }
    
    /**
     * Math.random returns a value in [0, 1), so the truncated product runs from 0 to max - 1; with
     * max 100 that is 0 to 99.
     */
    private static int getRandData(int max) {
        return (int)(Math.random() * max);
    }
    
    /**
     * True when the rate is at least the draw. That gives a chance of (rate + 1) out of 100 for
     * rates 0 to 99, any rate of 99 or more is always true, and a negative rate is never true.
     */
    private static boolean isRateOver( int fadeCurrentRate) {
        
        int rand = getRandData(100);
        return fadeCurrentRate >= rand;
    }
    
    /**
     * Writes one value with the type fixed for its key. value must be the matching boxed type
     * (String, Boolean, Integer or Long), or a Packet for the medium weather key. A mismatch
     * throws ClassCastException, and a null Boolean, Integer or Long throws when unboxed. A null
     * context returns without writing, while key must be non-null. A key with no branch reaches
     * commit with nothing staged, so nothing changes.
     */
    public static void save(Context context, String key, Object value) {

        if (context == null) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(KEY_PREF, Context.MODE_PRIVATE);
        if (pref == null) {
            return;
        }

        SharedPreferences.Editor edit = pref.edit();

        // load has a branch for each key here with the same type, so a value saved through this
        // chain reads back with the type it was written with.
        if (key.equals(KEY_STR_TODAY)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_STR_MAIN_BANNER)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_BOOL_REBOOT_DEVICE)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_BOOL_PASS_BY_WIFI_STATE)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_BOOL_WIFI_STATE_CHANGED)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_BOOL_CHECK_WIFI_RESET_FIRST)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_STR_AD_DELAY_TIME)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_STR_APPLY_THEME_NAME)) {
            edit.putString(key, (String) value);
        } else if (key.startsWith(KEY_STR_WIDGET_THEME_TYPE_1_1)) {
            edit.putString(key, (String) value);
        } else if (key.startsWith(KEY_INT_WIDGET_THEME_DATA_VALUE_1_1)) {
            edit.putInt(key, (Integer) value);
        } else if (key.startsWith(KEY_INT_WIDGET_THEME_DATA_VALUE_3_1)) {
            edit.putInt(key, (Integer) value);
        } else if (key.startsWith(KEY_INT_WIDGET_THEME_CALL_VALUE_3_1)) {
            edit.putInt(key, (Integer) value);
        } else if (key.startsWith(KEY_INT_WIDGET_THEME_MSG_VALUE_3_1)) {
            edit.putInt(key, (Integer) value);
        } else if (key.startsWith(KEY_INT_WIDGET_THEME_RING_VALUE_3_1)) {
            edit.putInt(key, (Integer) value);
        } else if (key.startsWith(KEY_INT_WIDGET_THEME_TYPE_3_1)) { 
            edit.putInt(key, (Integer) value);
        } else if (key.equals(KEY_LONG_NOTY_AD_LAST_SHOW_TIME)) {
            edit.putLong(key, (Long) value);
        } else if (key.equals(KEY_BOOL_NOTY_AD_SHOW)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_STR_NOTY_AD_IMG)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_STR_NOTY_AD_URL)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_BOOL_SHOW_THEMESHOP_NEW)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_INT_NOTY_AD_COUNT)) {
            edit.putInt(key, (Integer) value);
        } else if (key.equals(KEY_STR_NOTY_AD_PKG)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_BOOL_NOTY_AD_FIRST_LOAD)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_BOOL_POPUP_AD_USE)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_STR_POPUP_AD_IMAGE)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_STR_POPUP_AD_URL)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_STR_POPUP_AD_PACKAGE)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_STR_EXIT_AD_IMAGE)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_STR_EXIT_AD_URL)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_INT_POPUP_AD_COUNT)) {
            edit.putInt(key, (Integer) value);
        } else if (key.equals(KEY_BOOL_SHOW_DATASTORE_NEW)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_STR_USER_ID)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_STR_USER_CODE)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_STR_USER_RECOMMAND)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_STR_USER_POINT)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_STR_AD_IDX)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_STR_AD_TYPE)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_STR_AD_KEY)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_STR_AD_PKG)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_BOOL_DATA_CHECK_FROM_WIFI_TOTAL_RX)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_BOOL_WIFI_AP_NOW_ON)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.startsWith(KEY_INT_REFILL_DATA)) {
            edit.putInt(key, (Integer) value);
        } else if (key.startsWith(KEY_INT_REFILL_GET_GIFT_DATA)) {
            edit.putInt(key, (Integer) value);
        } else if (key.equals(KEY_BOOL_DATA_AP_OFF)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_BOOL_DATA_TO_WIFI)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_BOOL_WIFI_TO_DATA)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_BOOL_DATA_TO_DATA_OFF)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_WARNING_UNIT)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_WARNING_DATA)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_WARNING_CALL)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_WARNING_MESSAGE)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_WIFI_ROW_SIGNAL)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_WIFI_HIDE_MOBILE)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_DATA_STORE_FIRST)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_WIFI_CONNECT_PASSWORD_STATE)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_UPDATE_DATE)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_WIFI_USED)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_WARNING_UNIT_CLICK)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_WARNING_DATA_CLICK)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_WARNING_CALL_CLICK)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_WARNING_MESSAGE_CLICK)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_WIFI_CONNECTED_PASSWORD)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_WIFI_CONNECTED_POPUP)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_WIFI_CONNECTED_USED_TIME)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_MIRINO_INFO_SERVER_DATE)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_MIRINO_INFO_SERVER_DATA)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_POINT_TOTAL_VALUE)) {
            edit.putInt(key, (Integer) value);
        } else if (key.equals(KEY_SEEKBAR_DATA)) {
            edit.putInt(key, (Integer) value);
        } else if (key.equals(KEY_SEEKBAR_CALL)) {
            edit.putInt(key, (Integer) value);
        } else if (key.equals(KEY_SEEKBAR_MSG)) {
            edit.putInt(key, (Integer) value);
        } else if (key.equals(KEY_BOOL_USE_CHARGE_LOCKER)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_BOOL_ANDROID_6_0_PROGRESS_PERMISSION)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_BOOL_ALREADY_RECEIVED_POWER_CONNECT)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_LONG_LAST_POWER_CONNECTED_RECEIVER)) {
            edit.putLong(key, (Long) value);
        } else if (key.equals(KEY_STR_LAST_UPDATE_WEATHER_LOCATION)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_STR_LAST_UPDATE_WEATHER_TEMP)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_STR_LAST_UPDATE_WEATHER_WF)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_STR_LAST_UPDATE_WEATHER_TIME)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_STR_LAST_UPDATE_WEATHER_SHORT_LOCATION)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_LONG_LAST_UNLOCK_TIME)) {
            edit.putLong(key, (Long) value);
        } else if (key.equals(KEY_LONG_LAST_UNLOCK_TIME_MAIN)) {
            edit.putLong(key, (Long) value);
        } else if (key.equals(KEY_LONG_LAST_UNLOCK_TIME_USAGE_SERVICE)) {
            edit.putLong(key, (Long) value);
        } else if (key.equals(KEY_LONG_LAST_CHARGE_AD_RECEIVED)) {
            edit.putLong(key, (Long) value);
        } else if (key.equals(KEY_STR_CHARGE_LOCK_AD_SEQUENCE)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_LONG_LAST_CHARGE_LOCK_AD_UPDATE_TIME)) {
            edit.putLong(key, (Long) value);
        } else if (key.equals(KEY_STR_LAST_UPDATE_DUST_STATE)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_BOOL_LOCATION_SERVICE_PERMISSON)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_STR_LAST_UPDATE_MEDIUM_WEATHER)) {
            // The Packet is turned into Gson JSON text before storing, and load parses it back
            // with parserToClass, so callers pass and receive a Packet while the file holds a
            // String.
            String str = parserFromClass((Packet) value);
            edit.putString(key, str);
        } else if (key.equals(KEY_LONG_LAST_UPDATE_MEDIUM_WEATHER_TIME)) {
            edit.putLong(key, (Long) value);
        } else if (key.equals(KEY_INT_LAST_UPDATE_BATTERY_TEMP)) {
            edit.putInt(key, (Integer) value);
        } else if (key.equals(KEY_INT_LAST_UPDATE_BATTERY_CAPACITY)) {
            edit.putInt(key, (Integer) value);
        } else if (key.equals(KEY_INT_LAST_UPDATE_BATTERY_LEVEL)) {
            edit.putInt(key, (Integer) value);
        } else if (key.equals(KEY_INT_CHARGE_LOCK_TOUCH_MOVE_RATE)) {
            edit.putInt(key, (Integer) value);
        } else if (key.equals(KEY_INT_CHARGE_LOCK_AD_NEW_TYPE_RATE)) {
            edit.putInt(key, (Integer) value);
        } else if (key.equals(KEY_BOOL_CHARGE_LOCK_USE_TOUCH_MOVE_PROTECT)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_BOOL_CHARGE_LOCK_USE_NEW_AD_TYPE)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_STR_CHARGE_LOCK_USAGE_DATA)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_STR_CHARGE_LOCK_USAGE_CALL)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_STR_CHARGE_LOCK_USAGE_MSG)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_LONG_LAST_MOBILE_RX)) {
            edit.putLong(key, (Long) value);
        } else if (key.equals(KEY_LONG_LAST_MOBILE_TX)) {
            edit.putLong(key, (Long) value);
        } else if (key.equals(KEY_LONG_LAST_MOBILE_DIFF_RX)) {
            edit.putLong(key, (Long) value);
        } else if (key.equals(KEY_LONG_LAST_MOBILE_DIFF_TX)) {
            edit.putLong(key, (Long) value);
        } else if (key.equals(KEY_LONG_LAST_MOBILE_TRAFFIC_RX)) {
            edit.putLong(key, (Long) value);
        } else if (key.equals(KEY_LONG_LAST_MOBILE_TRAFFIC_TX)) {
            edit.putLong(key, (Long) value);
        } else if (key.equals(KEY_LONG_LAST_MOBILE_DIFF_TRAFFIC_RX)) {
            edit.putLong(key, (Long) value);
        } else if (key.equals(KEY_LONG_LAST_MOBILE_DIFF_TRAFFIC_TX)) {
            edit.putLong(key, (Long) value);
        } else if (key.equals(KEY_BOOL_IS_GET_PACKAGE_USAGE)) {
            edit.putBoolean(key, (Boolean) value);
        } else if (key.equals(KEY_INT_MOPUB_RATE)) {
            edit.putInt(key, (Integer)value);
        } else if (key.equals(COUNTRIES_IDX)) {
            edit.putString(key, (String) value);
        } else if (key.equals(PROVIDER_IDX)) {
            edit.putString(key, (String) value);
        } else if (key.equals(CATEGORY_IDX)) {
            edit.putString(key, (String) value);
        } else if (key.equals(KEY_STR_CHARGE_LOCK_PRIORITY)) {
            edit.putString(key, (String) value);
        } 
        // Runs even when no branch matched; the boolean that commit returns is dropped.
        edit.commit();
    }

    /**
     * Serialises the packet to JSON with a new Gson instance on each call.
     */
    public static String parserFromClass(Packet<?> packet) {
        return new Gson().toJson(packet);
    }

    /**
     * Delegates to Packet.toPacket and passes on any exception it throws; load catches that and
     * returns null.
     */
    public static Object parserToClass(String json) throws Exception {
        Packet packet = Packet.toPacket(json);
        return packet;
    }

    /**
     * Reads one value with the type and default fixed for its key and returns it boxed, so callers
     * cast to Boolean, Integer, Long, String or Packet to match what save wrote. Unlike save, this
     * does not check context, so it must be non-null. A key with no branch returns null, and so
     * does a missing or unparsable medium weather entry.
     */
    public static Object load(Context context, String key) {

        SharedPreferences pref = context.getSharedPreferences(KEY_PREF, 0);

        if (key.equals(KEY_STR_TODAY)) {
            // A fixed default string, so this key never reads as null.
            return pref.getString(key, "19000101");
        } else if (key.equals(KEY_STR_MAIN_BANNER)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_BOOL_REBOOT_DEVICE)) {
            return pref.getBoolean(key, false);
        } else if (key.equals(KEY_BOOL_PASS_BY_WIFI_STATE)) {
            return pref.getBoolean(key, false);
        } else if (key.equals(KEY_BOOL_WIFI_STATE_CHANGED)) {
            return pref.getBoolean(key, false);
        } else if (key.equals(KEY_BOOL_CHECK_WIFI_RESET_FIRST)) {
            return pref.getBoolean(key, false);
        } else if (key.equals(KEY_STR_AD_DELAY_TIME)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_STR_APPLY_THEME_NAME)) {
            // An unset theme name reads as base rather than null.
            return pref.getString(key, "base");
        } else if (key.startsWith(KEY_STR_WIDGET_THEME_TYPE_1_1)) {
            // Any key with this prefix reads as the string data when unset.
            return pref.getString(key, "data");
        } else if (key.startsWith(KEY_INT_WIDGET_THEME_DATA_VALUE_1_1)) {
            return pref.getInt(key, 0);
        } else if (key.startsWith(KEY_INT_WIDGET_THEME_DATA_VALUE_3_1)) {
            return pref.getInt(key, 0);
        } else if (key.startsWith(KEY_INT_WIDGET_THEME_CALL_VALUE_3_1)) {
            return pref.getInt(key, 0);
        } else if (key.startsWith(KEY_INT_WIDGET_THEME_MSG_VALUE_3_1)) {
            return pref.getInt(key, 0);
        } else if (key.startsWith(KEY_INT_WIDGET_THEME_RING_VALUE_3_1)) {
            return pref.getInt(key, 0);
        } else if (key.startsWith(KEY_INT_WIDGET_THEME_TYPE_3_1)) {
            return pref.getInt(key, 0);
        } else if (key.equals(KEY_LONG_NOTY_AD_LAST_SHOW_TIME)) {
            return pref.getLong(key, 0);
        } else if (key.equals(KEY_BOOL_NOTY_AD_SHOW)) {
            // Defaults to true, so this reads as on until false is saved.
            return pref.getBoolean(key, true);
        } else if (key.equals(KEY_STR_NOTY_AD_IMG)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_STR_NOTY_AD_URL)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_BOOL_SHOW_THEMESHOP_NEW)) {
            // Also defaults to true when nothing is stored.
            return pref.getBoolean(key, true);
        } else if (key.equals(KEY_INT_NOTY_AD_COUNT)) {
            return pref.getInt(key, 0);
        } else if (key.equals(KEY_STR_NOTY_AD_PKG)) {
            // When unset, falls back to a fixed package name string instead of null.
            return pref.getString(key, "gogolook.callgogolook2");
        } else if (key.equals(KEY_BOOL_NOTY_AD_FIRST_LOAD)) {
            return pref.getBoolean(key, true);
        } else if (key.equals(KEY_BOOL_POPUP_AD_USE)) {
            return pref.getBoolean(key, false);
        } else if (key.equals(KEY_STR_POPUP_AD_IMAGE)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_STR_POPUP_AD_URL)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_STR_POPUP_AD_PACKAGE)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_STR_EXIT_AD_IMAGE)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_STR_EXIT_AD_URL)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_INT_POPUP_AD_COUNT)) {
            return pref.getInt(key, 0);
        } else if (key.equals(KEY_BOOL_SHOW_DATASTORE_NEW)) {
            return pref.getBoolean(key, false);
        } else if (key.equals(KEY_STR_USER_ID)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_STR_USER_CODE)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_STR_USER_RECOMMAND)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_STR_USER_POINT)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_STR_AD_IDX)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_STR_AD_TYPE)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_STR_AD_KEY)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_STR_AD_PKG)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_BOOL_DATA_CHECK_FROM_WIFI_TOTAL_RX)) {
            return pref.getBoolean(key, false);
        } else if (key.equals(KEY_BOOL_WIFI_AP_NOW_ON)) {
            return pref.getBoolean(key, false);
        } else if (key.startsWith(KEY_INT_REFILL_DATA)) {
            return pref.getInt(key, 0);
        } else if (key.startsWith(KEY_INT_REFILL_GET_GIFT_DATA)) {
            return pref.getInt(key, 0);
        } else if (key.equals(KEY_BOOL_DATA_AP_OFF)) {
            return pref.getBoolean(key, false);
        } else if (key.equals(KEY_BOOL_DATA_TO_WIFI)) {
            return pref.getBoolean(key, false);
        } else if (key.equals(KEY_BOOL_WIFI_TO_DATA)) {
            return pref.getBoolean(key, false);
        } else if (key.equals(KEY_BOOL_DATA_TO_DATA_OFF)) {
            return pref.getBoolean(key, false);
        } else if (key.equals(KEY_WARNING_UNIT)) {
            // The warning strings default to empty rather than null, so callers can compare them
            // without a null check.
            return pref.getString(key, "");
        } else if (key.equals(KEY_WARNING_DATA)) {
            return pref.getString(key, "");
        } else if (key.equals(KEY_WARNING_CALL)) {
            return pref.getString(key, "");
        } else if (key.equals(KEY_WARNING_MESSAGE)) {
            return pref.getString(key, "");
        } else if (key.equals(KEY_WIFI_ROW_SIGNAL)) {
            return pref.getBoolean(key, false);
        } else if (key.equals(KEY_WIFI_HIDE_MOBILE)) {
            return pref.getBoolean(key, false);
        } else if (key.equals(KEY_DATA_STORE_FIRST)) {
            // Defaults to true until a value is first saved.
            return pref.getBoolean(key, true);
        } else if (key.equals(KEY_WIFI_CONNECT_PASSWORD_STATE)) {
            return pref.getBoolean(key, true);
        } else if (key.equals(KEY_UPDATE_DATE)) {
            return pref.getString(key, "");
        } else if (key.equals(KEY_WIFI_USED)) {
            // Defaults to true, unlike most booleans here.
            return pref.getBoolean(key, true);
        } else if (key.equals(KEY_WARNING_UNIT_CLICK)) {
            return pref.getBoolean(key, false);
        } else if (key.equals(KEY_WARNING_DATA_CLICK)) {
            return pref.getBoolean(key, false);
        } else if (key.equals(KEY_WARNING_CALL_CLICK)) {
            return pref.getBoolean(key, false);
        } else if (key.equals(KEY_WARNING_MESSAGE_CLICK)) {
            return pref.getBoolean(key, false);
        } else if (key.equals(KEY_WIFI_CONNECTED_PASSWORD)) {
            return pref.getString(key, "");
        } else if (key.equals(KEY_WIFI_CONNECTED_POPUP)) {
            return pref.getString(key, "");
        } else if (key.equals(KEY_WIFI_CONNECTED_USED_TIME)) {
            return pref.getString(key, "");
        } else if (key.equals(KEY_MIRINO_INFO_SERVER_DATE)) {
            return pref.getString(key, "");
        } else if (key.equals(KEY_MIRINO_INFO_SERVER_DATA)) {
            return pref.getString(key, "");
        } else if (key.equals(KEY_POINT_TOTAL_VALUE)) {
            return pref.getInt(key, 0);
        } else if (key.equals(KEY_SEEKBAR_DATA)) {
            return pref.getInt(key, 0);
        } else if (key.equals(KEY_SEEKBAR_CALL)) {
            return pref.getInt(key, 0);
        } else if (key.equals(KEY_SEEKBAR_MSG)) {
            return pref.getInt(key, 0);
        } else if (key.equals(KEY_BOOL_USE_CHARGE_LOCKER)) {
            // Defaults to true, so this reads as enabled until false is saved.
            return pref.getBoolean(key, true);
        } else if (key.equals(KEY_BOOL_ANDROID_6_0_PROGRESS_PERMISSION)) {
            return pref.getBoolean(key, false);
        } else if (key.equals(KEY_BOOL_ALREADY_RECEIVED_POWER_CONNECT)) {
            return pref.getBoolean(key, false);
        } else if (key.equals(KEY_LONG_LAST_POWER_CONNECTED_RECEIVER)) {
            return pref.getLong(key, 0l);
        } else if (key.equals(KEY_STR_LAST_UPDATE_WEATHER_LOCATION)) {
            // An unset location falls back to a fixed Korean place name; the short location below
            // has its own fixed default.
            return pref.getString(key, "서울특별시 강남구");
        } else if (key.equals(KEY_STR_LAST_UPDATE_WEATHER_TEMP)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_STR_LAST_UPDATE_WEATHER_WF)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_STR_LAST_UPDATE_WEATHER_TIME)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_STR_LAST_UPDATE_WEATHER_SHORT_LOCATION)) {
            return pref.getString(key, "강남구");
        } else if (key.equals(KEY_LONG_LAST_UNLOCK_TIME)) {
            return pref.getLong(key, 0l);
        } else if (key.equals(KEY_LONG_LAST_UNLOCK_TIME_USAGE_SERVICE)) {
            return pref.getLong(key, 0l);
        } else if (key.equals(KEY_LONG_LAST_UNLOCK_TIME_MAIN)) {
            return pref.getLong(key, 0l);
        } else if (key.equals(KEY_LONG_LAST_CHARGE_AD_RECEIVED)) {
            return pref.getLong(key, 0l);
        } else if (key.equals(KEY_STR_CHARGE_LOCK_AD_SEQUENCE)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_LONG_LAST_CHARGE_LOCK_AD_UPDATE_TIME)) {
            return pref.getLong(key, 0l);
        } else if (key.equals(KEY_STR_LAST_UPDATE_DUST_STATE)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_BOOL_LOCATION_SERVICE_PERMISSON)) {
            return pref.getBoolean(key, false);
        } else if (key.equals(KEY_STR_LAST_UPDATE_MEDIUM_WEATHER)) {
            // A missing entry returns null before any parsing is tried.
            String packetStr = pref.getString(key, null);
            if (packetStr == null) {
                return null;
            }
            // Any exception from parsing stored text is caught and turned into null, so bad JSON
            // never reaches callers as an exception.
            try {
                return parserToClass(packetStr);
            } catch (Exception ex) {
                return null;
            }
        } else if (key.equals(KEY_LONG_LAST_UPDATE_MEDIUM_WEATHER_TIME)) {
            return pref.getLong(key, 0l);
        } else if (key.equals(KEY_INT_LAST_UPDATE_BATTERY_TEMP)) {
            return pref.getInt(key, 0);
        } else if (key.equals(KEY_INT_LAST_UPDATE_BATTERY_CAPACITY)) {
            return pref.getInt(key, 0);
        } else if (key.equals(KEY_INT_LAST_UPDATE_BATTERY_LEVEL)) {
            return pref.getInt(key, 0);
        } else if (key.equals(KEY_INT_CHARGE_LOCK_TOUCH_MOVE_RATE)) {
            return pref.getInt(key, 0);
        } else if (key.equals(KEY_INT_CHARGE_LOCK_AD_NEW_TYPE_RATE)) {
            return pref.getInt(key, 0);
        } else if (key.equals(KEY_BOOL_CHARGE_LOCK_USE_TOUCH_MOVE_PROTECT)) {
            return pref.getBoolean(key, false);
        } else if (key.equals(KEY_BOOL_CHARGE_LOCK_USE_NEW_AD_TYPE)) {
            return pref.getBoolean(key, false);
        }  else if (key.equals(KEY_STR_CHARGE_LOCK_USAGE_DATA)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_STR_CHARGE_LOCK_USAGE_CALL)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_STR_CHARGE_LOCK_USAGE_MSG)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_LONG_LAST_MOBILE_RX)) {
            return pref.getLong(key, 0l);
        } else if (key.equals(KEY_LONG_LAST_MOBILE_TX)) {
            return pref.getLong(key, 0l);
        } else if (key.equals(KEY_LONG_LAST_MOBILE_DIFF_RX)) {
            return pref.getLong(key, 0l);
        } else if (key.equals(KEY_LONG_LAST_MOBILE_DIFF_TX)) {
            return pref.getLong(key, 0l);
        } else if (key.equals(KEY_LONG_LAST_MOBILE_TRAFFIC_RX)) {
            return pref.getLong(key, 0l);
        } else if (key.equals(KEY_LONG_LAST_MOBILE_TRAFFIC_TX)) {
            return pref.getLong(key, 0l);
        } else if (key.equals(KEY_LONG_LAST_MOBILE_DIFF_TRAFFIC_RX)) {
            return pref.getLong(key, 0l);
        } else if (key.equals(KEY_LONG_LAST_MOBILE_DIFF_TRAFFIC_TX)) {
            return pref.getLong(key, 0l);
        } else if (key.equals(KEY_BOOL_IS_GET_PACKAGE_USAGE)) {
            return pref.getBoolean(key, false);
        } else if (key.equals(KEY_INT_MOPUB_RATE)) {
            // An unset rate reads as 20, which isMopubTest turns into true for 21 of 100 draws.
            return pref.getInt(key, 20);
        } else if (key.equals(COUNTRIES_IDX)) {
            return pref.getString(key, null);
        } else if (key.equals(PROVIDER_IDX)) {
            return pref.getString(key, null);
        } else if (key.equals(CATEGORY_IDX)) {
            return pref.getString(key, null);
        } else if (key.equals(KEY_STR_CHARGE_LOCK_PRIORITY)) {
            return pref.getString(key, null);
        }

        // Reached for any key without a branch, such as the per-zone free-time keys, which only
        // the dedicated methods above read.
        return null;
    }

}
