/*
 * Converts between epoch milliseconds, Calendar objects and a formatted-time long whose decimal
 * digits read as year, month, day, hour and minute (pattern yyyyMMddkkmm). getTime truncates a
 * calendar to the start of its year, billing month, day or hour and returns that long, with the
 * billing month starting on the plan's reset day from PlanAdapter. getDataUri and getAppDataUri
 * map the same unit constants to provider URIs. Other helpers build ordinal day text and whole-day
 * differences between date strings.
 */
package kr.mirino.phoneusage;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kr.mirino.phoneusage.datausage.DataUsageProvider;
import kr.mirino.phoneusage.planadapter.PlanAdapter;

/**
 * time 에 관한 클래스
 */
public class DateUtil {
    public static final int YEAR = 1;
    public static final int MONTH = 2;
    public static final int DAY = 5;
    public static final int HOUR = 11;

    public static String getReadableTime(long time) {
        return (String) DateFormat.format("yyyy/MM/dd aa h:mm:ss", time);
    }

    public static String getSimpleReadableTime(long time) {
        return (String) DateFormat.format("MM/dd h:mmaa", time);
    }


    public static String getMonthString(UsageManager.Usage usage) {

        // A zero date is replaced in place with the first day of the current month at 00:00, so
        // the caller's Usage object changes.
        if (usage.date == 0) {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM010000");
            usage.date = Long.parseLong(sdf.format(date));
        }


        Calendar cal = getCalendarFromFormatedTime(usage.date);
        String monthOfName = (String) DateFormat.format("MMMMM", cal.getTime());

        if (TextUtils.isEmpty(monthOfName)) {
            // Date.getMonth is zero-based, so this fallback yields 0 for the first month.
            monthOfName = String.valueOf(cal.getTime().getMonth());
        }

        return monthOfName;
    }

    public static Calendar getCalendarFromFormatedTime(long formatedTime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddkkmm");
            Date d = sdf.parse(String.valueOf(formatedTime));
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            return cal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any parse error returns null.
        return null;
    }

    public static long getFormatedTime(long time) {
        return Long.valueOf(DateFormat.format("yyyyMMddkkmm", time).toString());
    }

    public static long getTime(Context ctx, Calendar cal, int unit) {
        // cases fall through intentionally to truncate the smaller fields
        switch (unit) {
            case DateUtil.YEAR:
                cal.set(Calendar.MONTH, 0);
            case DateUtil.MONTH:
                // a reset day past the month's length falls on its last day
                if (cal.get(Calendar.DAY_OF_MONTH) < Math.min(PlanAdapter.getAdapter(ctx).getResetDate(), cal.getActualMaximum(Calendar.DAY_OF_MONTH))) {
                    // Before the reset day, the current billing month began in the previous month:
                    // with reset day 25 and today the 10th, the calendar moves back a month and is
                    // then set to the 25th.
                    cal.add(Calendar.MONTH, -1);
                }
                // The clamp is recomputed after the month change: reset day 31 on the 10th of a
                // 31-day month moves back into a 30-day month and lands on the 30th.
                cal.set(Calendar.DAY_OF_MONTH, Math.min(PlanAdapter.getAdapter(ctx).getResetDate(), cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
            case DateUtil.DAY:
                cal.set(Calendar.HOUR_OF_DAY, 0);
            case DateUtil.HOUR:
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                return getFormatedTime(cal.getTimeInMillis());
            default:
                // Unknown units return the calendar's time formatted without truncation.
                return getFormatedTime(cal.getTimeInMillis());
        }
    }

    public static Uri getDataUri(int unit) {
        Uri unitUri = null;
        switch (unit) {
            case DateUtil.YEAR:
                // YEAR has no table, so it returns null like any unknown unit.
                break;
            case DateUtil.MONTH:
                unitUri = DataUsageProvider.URI_DATA_MONTH;
                break;
            case DateUtil.DAY:
                unitUri = DataUsageProvider.URI_DATA_DAY;
                break;
            case DateUtil.HOUR:
                unitUri = DataUsageProvider.URI_DATA_HOUR;
                break;
        }
        return unitUri;
    }

    public static Uri getAppDataUri(int unit) {
        Uri unitUri = null;
        switch (unit) {
            case DateUtil.YEAR:
                break;
            case DateUtil.MONTH:
                unitUri = DataUsageProvider.URI_APP_MONTH;
                break;
            case DateUtil.DAY:
                unitUri = DataUsageProvider.URI_APP_DAY;
                break;
            case DateUtil.HOUR:
                unitUri = DataUsageProvider.URI_APP_HOUR;
                break;
        }
        return unitUri;
    }

    public static String getEveryDayOfMonthString(Context ctx, int date) {
        switch (date) {
            // Chooses the ordinal string resource: 1, 21 and 31 use the _st string, 2 and 22 the
            // _nd one, 3 and 23 the _rd one; all other days, including 11 to 13, use the _th one.
            case 31:
            case 21:
            case 1:
                return ctx.getString(R.string.every_monthly_the_st, date);
            case 22:
            case 2:
                return ctx.getString(R.string.every_monthly_the_nd, date);
            case 23:
            case 3:
                return ctx.getString(R.string.every_monthly_the_rd, date);
            default:
                return ctx.getString(R.string.every_monthly_the_th, date);
        }
    }


    public static Integer getCurrentyDay() {

        // The "d" pattern gives the day of month without padding, 1 to 31.
        SimpleDateFormat format = new SimpleDateFormat("d", Locale.KOREA);
        Date date = new Date();
        String day = format.format(date);

        return Integer.parseInt(day);
    }


    /*날짜 차이 구하기*/
    public static long doDiffOfDate(String start, String end){

        // Stays -1 when either string fails to parse as yyyy-MM-dd.
        long diffDays = -1L;
        try{
            // String을 Date 타입으로 변환
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            Date beginDate = dateFormat.parse(start);
            Date endDate = dateFormat.parse(end);

            Date date1 = beginDate;
            Date date2 = endDate;

            long diff = date2.getTime() - date1.getTime();

            // Integer division truncates toward zero: 36 hours gives 1, and minus 36 hours gives
            // -1.
            diffDays = diff / (24 * 60 * 60 * 1000);

        }catch(ParseException e){
            e.printStackTrace();
        }
        return diffDays;
    }

    /*날짜 차이 구하기*/
    public static long doDiffOfMin(String start, String end) {
        long diffDays = 0;
        try{
            // String을 Date 타입으로 변환
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm");


            Date beginDate = dateFormat.parse(start);
            Date endDate = dateFormat.parse(end);

            Date date1 = beginDate;
            Date date2 = endDate;

            // Start minus end, then divided by a day's milliseconds: a start 2 days and 5 hours
            // after the end yields 2, and a parse error leaves 0.
            long diff = date1.getTime() - date2.getTime();

            diffDays = diff / (24 * 60 * 60 * 1000);
            Log.d("tag","날짜 차이"+ diffDays);

        }catch(ParseException e){
            e.printStackTrace();
        }
        return diffDays;
    }

}
