/*
 * Models a monthly phone plan with data, call and message limits, and builds its Android views: a
 * usage overview row, a plan-info card and a calculator button. setType fills the limits from a
 * plan code, which the subclasses map to presets. init then adds refill amounts, records the
 * originals and applies any custom limits that saveCustomLimit stored, using a SharedPreferences
 * file named after the runtime class. getOverview and getDataOverView store the Activity in
 * mContext, which getDivider, onClick and init(Hashtable) read later, so one of them must run
 * first. Notification settings are read lazily into nullable fields and kept until
 * clearNotificationCache.
 */
package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennera.sdk.R;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.IllegalFormatConversionException;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.DateUtil;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.Unit;
import kr.mirino.phoneusage.UsageManager;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.activity.ui.AutoResizeTextView;
import kr.mirino.phoneusage.activity.ui.fragment.UsagePagerAdapter;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.CustomPlanDialogFragment;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.LocaleDialogFragment;
import kr.mirino.phoneusage.callusage.CallHistory;
import kr.mirino.phoneusage.msgusage.MessageHistory;
import kr.mirino.phoneusage.service.NotificationService;

public class GeneticPlanAdapter extends PlanAdapter implements View.OnClickListener {
    /**
     * Plan code passed to setType. Subclasses map it to limits and a name, and saveSetting
     * persists it.
     */
    public int type;
    // -1329812301 marks a limit that is not set (unlimited)
    public int data = NA;
    /**
     * Multiplied by 60 before getPlanInfo formats it.
     */
    public int call = NA;
    public int message = NA;
    public int extra = NA;

    /**
     * Day of month on which the cycle restarts. getResetRemainDays moves a day past the month's
     * length to that month's last day.
     */
    public int resetDate = 1;

    /**
     * Snapshot taken in init after setType and the refill additions, but before custom limits
     * replace data, call and message.
     */
    public int originalData = NA;
    public int originalCall = NA;
    public int originalMessage = NA;

    /**
     * Read from plan preferences in init. These defaults apply only when nothing is stored.
     */
    public boolean callOutgoingOnly = true;
    public boolean messageOutgoingOnly = true;

    protected int mTickerType = -1;
    protected String mExtraTitle;
    public String mTickerContentDefault = "dcm";

    /**
     * Lazily filled by restoreNotificationSetting, where null means not read yet.
     */
    protected Boolean mNotificationIconHide;
    protected String mTickerContent;
    protected String mTickerContentType;
    protected Integer mNotificationTheme;

    /**
     * Resetting to null makes the next getNotification re-read all four settings from preferences.
     */
    public void clearNotificationCache(){
        mNotificationIconHide = null;
        mTickerContent = null;
        mTickerContentType = null;
        mNotificationTheme = null;
    }

    public Notification getNotification(Context context, UsageManager.Usage usage, UsageManager.Usage callUsage, UsageManager.Usage msgUsage){
        // Loads any missing settings first, because the cached fields are passed straight to
        // NotificationService.
        restoreNotificationSetting(context);

        return NotificationService.getNotification(context, usage, callUsage, msgUsage, mNotificationTheme, mTickerContent, mTickerContentType, mNotificationIconHide, false);
    }

    public Notification getNotification(Context context){
        restoreNotificationSetting(context);

        return NotificationService.getNotification(context, mNotificationTheme, mTickerContent, mTickerContentType, mNotificationIconHide, false);
    }

    /**
     * Each field is read only while it is null, so a later change to preferences or to the applied
     * theme takes effect only after clearNotificationCache.
     */
    private void restoreNotificationSetting(Context context){
        if(mNotificationIconHide == null){
            mNotificationIconHide = getPlanSharedPreferences(context).getBoolean("notification_icon_hide", false);
        }

        String theme_name = (String) Pref.load(context, "pref_str_apply_theme_name");
        // No applied theme, or "base", selects the plain ticker keys. Any other theme name selects
        // the theme_ prefixed keys.
        if(theme_name == null || "base".equals(theme_name)){
            if(mTickerContent == null){
                mTickerContent = getPlanSharedPreferences(context).getString("notification_ticker_content", mTickerContentDefault);
            }

            if(mTickerContentType == null){
                mTickerContentType = getPlanSharedPreferences(context).getString("notification_ticker_content_type", "");
            }

        }else{
            if(mTickerContent == null){
                mTickerContent = getPlanSharedPreferences(context).getString("theme_notification_ticker_content", mTickerContentDefault);
            }

            if(mTickerContentType == null){
                mTickerContentType = getPlanSharedPreferences(context).getString("theme_notification_ticker_content_type", "");
            }
        }


        if(mNotificationTheme == null){
            mNotificationTheme = getPlanSharedPreferences(context).getInt("notification_theme", 0);
        }


    }

    public String getSimplePlanName(){
        return toString();
    }

    @Override
    public int getResetDate(){
        return resetDate;
    }

    /**
     * Starts from a fixed English fallback and replaces it with the localized resource string.
     */
    public String getResetRemainString(Context context){
        int day = getResetRemainDays(context);
        String format = day + " days left";
        try{
            format = context.getString(R.string.reset_remain_day, day);
        }catch (IllegalFormatConversionException e){
            e.printStackTrace();

            SharedPreferences.Editor editor = Cons.getSharedPreferences(context).edit();
            editor.putString("locale", "reset");
            editor.commit();

            // Only an Activity context finishes and kills the process. Other contexts get the
            // English fallback.
            if(context instanceof Activity){
                Activity activity = (Activity)context;
                activity.finish();
                Toast.makeText(context, "Locale error, Restarting...", Toast.LENGTH_LONG).show();
                System.exit(0);
            }
        }
        return format;
    }

    /**
     * Counts whole days from today to the next reset day, reading the reset day from
     * PlanAdapter.mPlanAdapter, not from this object. Example: on the 20th with reset day 1, 20 >=
     * 1 moves the calendar to the next month, and its 1st lies 11 days ahead in a 30-day month.
     * Example: on February 10 with reset day 31, 10 < min(31, 28), so the target is February 28,
     * 18 days ahead.
     */
    public int getResetRemainDays(Context context){
        Calendar cal = Calendar.getInstance();
        // On the reset day itself the target moves to the next month, so the result is never 0.
        if(cal.get(Calendar.DATE) >= Math.min(PlanAdapter.mPlanAdapter.getResetDate(), cal.getActualMaximum(Calendar.DATE))){
            cal.add(Calendar.MONTH, 1);
        }
        // A reset day past the month's length falls on its last day.
        cal.set(Calendar.DATE, Math.min(PlanAdapter.mPlanAdapter.getResetDate(), cal.getActualMaximum(Calendar.DATE)));
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        Cons.log("resetDate " + cal.getTimeInMillis() + " today " + today.getTimeInMillis());
        // Integer division truncates any partial day left over after zeroing the time fields.
        return (int) ((cal.getTimeInMillis() - today.getTimeInMillis())/86400000L);
    }

    private LinearLayout.LayoutParams layoutParams;

    /**
     * One shared instance with width 0 and weight 1, so every item that gets it takes an equal
     * share of the row's width. Changing it affects all those items.
     */
    public LinearLayout.LayoutParams getLayoutParam(){
        if(layoutParams == null){
            layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;
        }
        return layoutParams;
    }

    @Override
    public View getOverview(Activity context) {
        // Kept for getDivider, onClick and init(Hashtable).
        mContext = context;
        Cons.log("LEAK", "getCallMonthUsage getOverview");

        UsageManager um = UsageManager.getInstance(context);


        // Only the data usage feeds the view. The call and message month usage calls are made, but
        // their results are not kept.
        UsageManager.Usage dataUsage = um.getDataMonthUsage(null);
        um.getCallMonthUsage(null);
        um.getMessageMonthUsage(null);

        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(5, 15, 5, 15);
        layout.addView(getOverviewItem_new(context, R.drawable.icon_data, R.string.gprs, dataUsage.percent, Unit.getSimpleButDetailDataSizeArray(dataUsage.used, Unit.useGB(mContext)), Unit.getSimpleButDetailDataSizeArray(dataUsage.left, Unit.useGB(mContext))), getLayoutParam());

        layout.addView(getDivider());

        // The UsageManager is attached as the layout's tag.
        layout.setTag(um);

        return layout;
    }




    /**
     * Needs mContext to be set already.
     */
    protected View getDivider() {
        View v = new View(mContext);
        v.setBackgroundResource(R.drawable.line_vertical);
        v.setLayoutParams(new LinearLayout.LayoutParams(2, ViewGroup.LayoutParams.MATCH_PARENT));
        return v;
    }



    protected View getDataOverView(Activity context) {
        mContext = context;

        UsageManager um = UsageManager.getInstance(context);

        UsageManager.Usage dataUsage = um.getDataMonthUsage(null);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        layout.addView(getOverviewItem(context, R.drawable.icon_data, R.string.gprs, dataUsage.percent, Unit.getSimpleButDetailDataSizeArray(dataUsage.used, Unit.useGB(mContext)), Unit.getSimpleButDetailDataSizeArray(dataUsage.left, Unit.useGB(mContext))));

        return layout;
    }

    protected View getOverviewItem(Context context, int ResId, int callTag, float percent, String[] used, String[] left) {
        RelativeLayout al = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_overview, null);



        // Converts a 0..1 fraction to a 0..100 progress. Example: 0.004 gives 0, which is raised
        // to 1 when used[0] is not "0", so a nonzero usage still shows a sliver.
        int msgcount = (int) (100 * percent);
        if (msgcount <= 0 && !used[0].equals("0")) {
            msgcount = 1;
        }


        // Drawable by fill level. Below 40 uses the left drawable, 40 to 79 the center one, and 80
        // or more the right one. Example: 0.55 gives 55 and the center drawable.
        int resId = R.drawable.progress_holo_light_left;
        if (msgcount < 40) {
            resId = R.drawable.progress_holo_light_left;
        } else if (msgcount < 80) {
            resId = R.drawable.progress_holo_light_center;
        } else {
            resId = R.drawable.progress_holo_light_right;
        }


        ProgressBar pb = (ProgressBar) al.findViewById(R.id.count);
        pb.setProgressDrawable(context.getResources().getDrawable(resId));
        pb.setMax(100);
        Cons.log("msgcount " + msgcount + " max " + 100);
        pb.setProgress(msgcount);


        ImageView icon = (ImageView) al.findViewById(R.id.icon);
        icon.setImageResource(ResId);
        // The string resource id becomes the tag on both the icon and the root, and onClick maps
        // it to a pager index.
        icon.setTag(callTag);
        icon.setOnClickListener(this);

        al.setTag(callTag);
        al.setOnClickListener(this);

        AutoResizeTextView autoResizeTextView = (AutoResizeTextView) al.findViewById(com.fennera.sdk.R.id.used);
        autoResizeTextView.setText(used[0] + used[1]);
        Cons.log("overview " + used[0] + used[1]);

        return al;
    }

    /**
     * Same as getOverviewItem, but it inflates item_overview_new, leaves the icon image from the
     * layout, and also shows the left amount.
     */
    protected View getOverviewItem_new(Context context, int ResId, int callTag, float percent, String[] used, String[] left) {
        RelativeLayout al = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_overview_new, null);



        int msgcount = (int) (100 * percent);
        if (msgcount <= 0 && !used[0].equals("0")) {
            msgcount = 1;
        }


        int resId = R.drawable.progress_holo_light_left;
        if (msgcount < 40) {
            resId = R.drawable.progress_holo_light_left;
        } else if (msgcount < 80) {
            resId = R.drawable.progress_holo_light_center;
        } else {
            resId = R.drawable.progress_holo_light_right;
        }


        ProgressBar pb = (ProgressBar) al.findViewById(R.id.count);
        pb.setProgressDrawable(context.getResources().getDrawable(resId));
        pb.setMax(100);
        Cons.log("msgcount " + msgcount + " max " + 100);
        pb.setProgress(msgcount);


        ImageView icon = (ImageView) al.findViewById(R.id.icon);
        icon.setTag(callTag);
        icon.setOnClickListener(this);

        al.setTag(callTag);
        al.setOnClickListener(this);

        AutoResizeTextView autoResizeTextView = (AutoResizeTextView) al.findViewById(com.fennera.sdk.R.id.used);
        autoResizeTextView.setText(used[0] + used[1]);
        TextView leftTextView = (TextView) al.findViewById(R.id.left);
        leftTextView.setText(left[0] + left[1]);
        Cons.log("overview " + used[0] + used[1]);

        return al;
    }

    /**
     * Inserts at index 0, first the divider and then the item, so the item ends up first and the
     * divider right after it. Tag 0 matches no case in onClick, so a click does nothing.
     */
    protected View addCustomOverview(Context context, LinearLayout al, int ResId, float percent, String[] used, String[] left) {
        al.addView(getDivider(), 0);
        al.addView(getOverviewItem(context, ResId, 0, percent, used, left), 0, getLayoutParam());
        return al;
    }




    @Override
    public void onClick(View view) {

        // The tag must be an Integer. A view with no tag fails when the switch unboxes it.
        Integer tag = (Integer) view.getTag();
        switch (tag) {
            case R.string.gprs:
                Context context = mContext;
                // Index 0 opens data, 1 call, 2 message and 3 gift data in UsagePagerAdapter.
                showUsage(context, 0);

                break;
            case R.string.phone_call:
                showUsage(mContext, 1);

                break;
            case R.string.phone_message:
                showUsage(mContext, 2);

                break;
            case R.string.gprs_gift:
                showUsage(mContext, 3);

                break;

            default:
                break;

        }
    }

    /**
     * Shows a fixed notice that cannot be cancelled, with the app name as its title and one button
     * that only dismisses it.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.app_name);
        builder.setMessage("해당 기능은 일시적으로 중단됩니다.\n\n불편을 드려 죄송합니다.");
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public View getPlanInfo(Activity context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.item_plan_info, null);



        Cons.log("readd datad " + data);
        String dataString = "";
        String callString = "";
        String msgString = "";


        // The long cast comes before the multiplications so that large limits do not overflow int.
        // Example: 5120 * 1024 * 1024 is about 5.4e9, which is above Integer.MAX_VALUE. The 3 is
        // passed through to the formatter.
        String[] dataSize = Unit.getSimpleButDetailDataSizeArray((long) data * 1024 * 1024, 3);
        String[] callSize = CallHistory.getString(context,call*60);
        String[] msgSize = MessageHistory.getString(context,message);

        dataString = dataSize[0] + dataSize[1];
        callString = callSize[0] + callSize[1];
        msgString =  msgSize[0] + msgSize[1];


        TextView title = (TextView) v.findViewById(R.id.title);
        title.setText(getSimplePlanName());

        String resetDateString = DateUtil.getEveryDayOfMonthString(context, getResetDate());

        // Opens a LocaleDialogFragment with an empty table. The context must be a
        // FragmentSupportActivity.
        View chatek = v.findViewById(R.id.menu_changeMonthlyGift);
        chatek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.d("LYK","변경 버튼 클릭");

                Hashtable<String, String> data = new Hashtable<String, String>();
                ((FragmentSupportActivity) context).showDialog(new LocaleDialogFragment(data,null));
            }
        });

        TextView tv = (TextView) v.findViewById(R.id.plan);

        String r = "";

        Cons.log("tester getPlanInfo " + data + " " + call);

        // only list the limits that are set
        if(data != NA || call != NA || message!= NA) {

            // Each set limit is appended as ", name: value", and the replace below drops the comma
            // after the leading dash. Example: "- , Data: 5GB, Call: 200" becomes "- Data: 5GB,
            // Call: 200".
            r += "" + "- ";
            if(data != NA)
                r += ", "+context.getString(R.string.gprs) + ": " + dataString;

            if(call != NA)
                r += ", "+context.getString(R.string.phone_call) + ": " + callString;

            if(message != NA)
                r += ", "+context.getString(R.string.phone_message) + ": " + msgString;

            r = r.replace("- ,", "-");
            r += "\n";
        }
        // The reset-day line is always present, even when every limit is NA.
        r += "- " + context.getString(R.string.resetDay) + ": " + resetDateString;


        tv.setText(r);

        // The plan TextView is attached as the returned view's tag.
        v.setTag(tv);

        return v;
    }

    @Override
    public void showPlanSetup(Context context) {

    }

    /**
     * Overridden to 0 by the plan subclasses shown.
     */
    public int getSentMMSWeight() {
        return 1;
    }

    @Override
    public void saveSetting(Context context) {
        // Persists only resetDate and type. Custom limits go through saveCustomLimit, and the
        // outgoing-only flags are not written here.
        SharedPreferences.Editor editor = getPlanSharedPreferences(context).edit();
        editor.putInt("resetDate", resetDate);
        editor.putInt("type", type);

        editor.commit();
    }

    @Override
    public void init(Context context) {
        SharedPreferences sp = getPlanSharedPreferences(context);

        // setType runs first so the preset limits are in place before refills and custom overrides
        // change them. -1 is used when no type is stored.
        setType(sp.getInt("type", -1));

        // Both values are cast straight to Integer, so Pref must hold an int under each key.
        int refillData = (Integer) Pref.load(context, "pref_int_refill_data");
        int refillGetGiftData = (Integer) Pref.load(context, "pref_int_refill_get_gift_data");

        resetDate = sp.getInt("resetDate", 1);
        callOutgoingOnly = sp.getBoolean("call_outgoing_only", callOutgoingOnly);
        messageOutgoingOnly = sp.getBoolean("message_outgoing_only", messageOutgoingOnly);

        // resetSuccess makes the reset run once per reset day. Any other day clears the flag so
        // the next reset day runs it again.
        if(resetDate == DateUtil.getCurrentyDay()){
            if(!sp.getBoolean("resetSuccess", false)){
                Pref.resetCalSeekBarData(context);
                Pref.resetRefillData(context);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("resetSuccess", true);
                editor.commit();
                Pref.save(context, "pref_point_total_value", 0);
            }
        }else{
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("resetSuccess", false);
            editor.commit();
        }

        // Refills are added only to a set data limit, so an unlimited NA value is never shifted.
        if(data != NA){
            data += refillData;
            data += refillGetGiftData;
        }

        // Captured after the refills are added but before custom values override the presets.
        originalData = data;
        originalCall = call;
        originalMessage = message;

        // The refills are added again because a stored custom_data excludes them. Example: custom
        // 2048 with a refill of 500 and a gift of 0 gives data 2548.
        if (sp.contains("custom_data")) {
            data = sp.getInt("custom_data", 0);

            if(data != NA){
                data += refillData;
                data += refillGetGiftData;
            }
        }
        if (sp.contains("custom_call")) {
            call = sp.getInt("custom_call", 0);
        }
        if (sp.contains("custom_msg")) {
            message = sp.getInt("custom_msg", 0);
        }
    }


    /**
     * Per argument, a negative value leaves the limit unchanged, 0 clears it to NA and removes the
     * key, and a positive value is applied and stored. The in-memory data holds no refills until
     * init runs again.
     */
    public void saveCustomLimit(Context context, int data, int call, int message) {

        SharedPreferences.Editor editor = getPlanSharedPreferences(context).edit();

        if (data >= 0) {
            if (data == 0) {
                this.data = NA;
                editor.remove("custom_data");
            } else {
                this.data = data;
                editor.putInt("custom_data", data);
            }
        }
        if (call >= 0) {
            if (call == 0) {
                this.call = NA;
                editor.remove("custom_call");
            } else {
                this.call = call;
                editor.putInt("custom_call", call);
            }
        }

        if(message >= 0) {
            if(message == 0) {
                this.message = NA;
                editor.remove("custom_msg");
            }else {
                this.message = message;
                editor.putInt("custom_msg", message);
            }
        }

        editor.commit();
    }

    @Override
    public void init(Hashtable<String, String> setting) {

        // Uses mContext, so a view method must have set it. setting must hold "resetDate" as a
        // decimal string, or Integer.valueOf throws.
        Pref.save(mContext, "pref_point_total_value", 0);
        resetDate = Integer.valueOf(setting.get("resetDate"));
    }

    public String getExtraTitle() {
        return mExtraTitle;
    }

    public SharedPreferences getPlanSharedPreferences(Context context) {
        // Mode 0 is private. The file is named after the runtime class, so each plan subclass
        // keeps its own settings.
        return context.getSharedPreferences(this.getClass().getSimpleName() , 0);
    }

    public void showUsage(Context context, int startIndex) {
        // The context must be a FragmentSupportActivity, or the cast throws.
        FragmentSupportActivity fragmentActivity = (FragmentSupportActivity) context;
        fragmentActivity.setSubFragmentPager(new UsagePagerAdapter(fragmentActivity.getSupportFragmentManager(), context, startIndex));
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }




    public void addPlanCalculator(Activity context, View pi, final String planName) {
        // Adds the button only when the active adapter has the same runtime class as this one.
        PlanAdapter pa = getAdapter(context);
        if (!pa.getClass().equals(this.getClass())) {
            return;
        }

        ViewGroup vg = (ViewGroup) pi;
        final Button b = new Button(context);
        if (planName != null) {
            b.setText(planName + " 요금제 계산기");
        } else {
            b.setText(pa.toString() + " 요금제 계산기");
        }

        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomPlanDialogFragment dialog = new CustomPlanDialogFragment();
                ((FragmentSupportActivity) context).showDialog(dialog);
            }
        });

        // pi must be a ViewGroup that takes RelativeLayout params. The button sits centered below
        // the plan text.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.plan);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        vg.addView(b, params);
    }

}
