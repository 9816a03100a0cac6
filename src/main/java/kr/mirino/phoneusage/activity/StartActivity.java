/*
 * Runs a first-launch tutorial pager whose last page shows the progress of an initial import of
 * data, call and message usage, and then restores a saved carrier plan. onCreate builds the pager,
 * registers a receiver for three update actions and calls startApp, which starts a background
 * thread that empties the usage content providers and runs DataUpdateReceiver with an "init"
 * extra. Broadcasts write static counters and flags that udpateUi draws into static view
 * references, which the last page's fragment captures. When the message import reports completion,
 * or checkFailure finds the run stalled, done() unregisters the receiver, starts PhoneUsageService
 * and tries restorePlan from stored preferences. The finish button then opens
 * FragmentSupportActivity and passes needNewPlan to it.
 */
package kr.mirino.phoneusage.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fennera.sdk.R;

import java.util.Calendar;
import java.util.Hashtable;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.DateUtil;
import kr.mirino.phoneusage.LogHelper;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.UsageManager;
import kr.mirino.phoneusage.UsageUtil;
import kr.mirino.phoneusage.callusage.CallUsageException;
import kr.mirino.phoneusage.callusage.CallUsageProvider;
import kr.mirino.phoneusage.datausage.DataUsageProvider;
import kr.mirino.phoneusage.msgusage.MessageUsageProvider;
import kr.mirino.phoneusage.phoneadapter.CallMsgLog;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.KT_I;
import kr.mirino.phoneusage.planadapter.KT_ITEEN;
import kr.mirino.phoneusage.planadapter.LGU_PAD;
import kr.mirino.phoneusage.planadapter.LGU_SMART;
import kr.mirino.phoneusage.planadapter.LGU_SMART_CGV;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.planadapter.SKT_ALLINONE;
import kr.mirino.phoneusage.planadapter.SKT_ALLINONE_COUPLE;
import kr.mirino.phoneusage.planadapter.SKT_ALLINONE_TING;
import kr.mirino.phoneusage.planadapter.SKT_FREE_VOICE;
import kr.mirino.phoneusage.planadapter.SKT_TABLET;
import kr.mirino.phoneusage.service.DataUpdateReceiver;
import kr.mirino.phoneusage.service.NotificationService;
import kr.mirino.phoneusage.service.PhoneUsageService;

/**
 * Once the last page is reached, swipes are blocked and only the next button leaves the screen,
 * because onPageSelected installs a touch listener that consumes every touch.
 */
public class StartActivity extends FragmentActivity implements
        ViewPager.OnPageChangeListener {

    MyAdapter mAdapter;

    /**
     * Static so that the static udpateUi can compare the current item with the last index;
     * onDestroy sets it to null.
     */
    private static ViewPager mPager;

    /**
     * Resource ids for one tutorial page. A compound id of -1 means the title has no icon, and an
     * image id of -1 marks the status page (see isLastPage).
     */
    public static class StartContent {
        int titleResId;
        int imageResId;
        int contentResId;
        int compoundResId;

        /**
         * The parameter order (title, compound, image, content) differs from the field order, so
         * entries in the content array list the title icon second.
         */
        StartContent(int title, int compound, int image, int content) {
            this.titleResId = title;
            this.imageResId = image;
            this.contentResId = content;
            this.compoundResId = compound;
        }
    }

    static final int NUM_ITEMS = 10;

    public static class MyAdapter extends FragmentPagerAdapter {

        /**
         * Five pages; getCount returns this array's length, so adding an entry adds a page.
         * onPageSelected looks up a radio button at each page index, so the layout's circle_radio
         * group needs a child for every entry.
         */
        private static StartContent[] content = {
                new StartContent(R.string.start_page1_title, -1,
                        R.drawable.tutorial_image_1, R.string.start_page1_content),
                new StartContent(R.string.start_page2_title, R.drawable.tutorial_title_icon_2,
                        R.drawable.tutorial_image_2, R.string.start_page2_content),
                new StartContent(R.string.start_page3_title, R.drawable.tutorial_title_icon_3,
                        R.drawable.tutorial_image_3, R.string.start_page3_content),
                new StartContent(R.string.start_page4_title, R.drawable.tutorial_title_icon_4,
                        R.drawable.tutorial_image_4, R.string.start_page4_content),

                new StartContent(R.string.start_page5_title, -1, -1, R.string.start_page5_content),

        };

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return content.length;
        }

        @Override
        public Fragment getItem(int position) {
            // The ids travel through the fragment's arguments bundle, so a fragment the framework
            // recreates later still has them.
            return StartFragment.newInstance(content[position]);
        }
    }

    public static class StartFragment extends Fragment {
        int mTitleResId;
        int mImageResId;
        int mContentResId;
        int mCompoundId;

        /**
         * Stores the four ids under the keys "title", "image", "content" and "compound", and
         * onCreate reads them back under the same keys.
         */
        static StartFragment newInstance(StartContent content) {
            StartFragment f = new StartFragment();
            Bundle args = new Bundle();
            args.putInt("title", content.titleResId);
            args.putInt("image", content.imageResId);
            args.putInt("content", content.contentResId);
            args.putInt("compound", content.compoundResId);
            f.setArguments(args);
            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Values come from the arguments rather than from constructor fields because a
            // recreated fragment is built through the no-argument constructor.
            mTitleResId = getArguments().getInt("title");
            mImageResId = getArguments().getInt("image");
            mContentResId = getArguments().getInt("content");
            mCompoundId = getArguments().getInt("compound");
        }

        /**
         * True for any image id <= 0. Only the fifth entry uses -1, so it is the status page; an
         * imageless page anywhere else would also capture the status views.
         */
        private boolean isLastPage() {
            return mImageResId <= 0;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View v = inflater
                    .inflate(R.layout.start_fragment, container, false);
            ((TextView) v.findViewById(R.id.title)).setText(mTitleResId);
            ((TextView) v.findViewById(R.id.content)).setText(mContentResId);

            Cons.log("Compouind " + mCompoundId);
            // A positive id puts the icon at the right of the title. setCompoundDrawables draws
            // only inside bounds set beforehand, and Rect(5, 0, 45, 40) gives a 40 by 40 box
            // shifted 5 px right. The else branch clears any icon a recycled view might hold.
            if (mCompoundId > 0) {
                Drawable d= getResources().getDrawable(mCompoundId);
                d.setBounds(new Rect(5, 0, 45, 40));

                ((TextView) v.findViewById(R.id.title)).setCompoundDrawables(
                        null, null, d, null);
            } else {
                ((TextView) v.findViewById(R.id.title)).setCompoundDrawables(
                        null, null, null, null);
            }
            // On the status page the image is hidden, the last_page container is shown, and its
            // views are stored in the activity's static fields so that broadcasts and onResume can
            // update them.
            if (isLastPage()) {
                ((ImageView) v.findViewById(R.id.image)).setVisibility(View.GONE);
                v.findViewById(R.id.last_page).setVisibility(View.VISIBLE);

                dataText = (TextView) v.findViewById(R.id.data_pad);
                callText = (TextView) v.findViewById(R.id.start_call_text);
                progressMsg = (ProgressBar) v.findViewById(R.id.progress_msg);
                progressCall = (ProgressBar) v.findViewById(R.id.progress_call);
                messageText = (TextView) v.findViewById(R.id.start_message_text);

                // Title and content are kept as well, because udpateUi hides the content text and
                // swaps the title once messages are done.
                title = (TextView) v.findViewById(R.id.title);
                content = (TextView) v.findViewById(R.id.content);

                // Draws immediately with whatever counts have already arrived, since broadcasts
                // may have landed before this view existed.
                udpateUi(getActivity());

            } else {
                ((ImageView) v.findViewById(R.id.image)).setImageResource(mImageResId);
            }

            return v;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

    }

    private static Button nextButton;

    private static Button previousButton;
    /**
     * Set to null in done() after it is unregistered, so the null check in onDestroy skips a
     * second unregister.
     */
    BroadcastReceiver receiver;

    private static TextView dataText;

    private static TextView callText;

    private static TextView messageText;

    private static ProgressBar progressMsg;

    private static ProgressBar progressCall;


    private static TextView title;

    private static TextView content;

    /**
     * Set by checkFailure; udpateUi then replaces the message text with the sync-failed string.
     */
    private static boolean problem;

    private static boolean messageDone;

    private static boolean callLogDone;

    /**
     * Monthly megabytes, set in done(). Until it is above 0, dataText shows setup_finish_body
     * instead of a number.
     */
    private static int data;

    /**
     * Last total from a callupdate broadcast; 0 is rendered as "waiting".
     */
    private static int totalCallLog;

    private static int totalMessageLog;

    /**
     * Static, so it outlives a recreated activity within the same process. startApp treats a
     * non-null thread as "import already running" and only jumps to the last page.
     */
    private static Thread thread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);

        mAdapter = new MyAdapter(getSupportFragmentManager());

        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        // This activity receives page changes to move the radio indicator, set the previous
        // button's visibility and lock the last page.
        mPager.setOnPageChangeListener(this);

        previousButton = (Button) findViewById(R.id.button_prev);
        previousButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(mPager.getCurrentItem() - 1);
            }
        });

        nextButton = (Button) findViewById(R.id.button_next);
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button text doubles as state. udpateUi sets it to start_finish only on the
                // last page once messageDone is true, and onPageSelected resets it to dialog_next.
                if (((TextView) v).getText().equals(getString(R.string.start_finish))) {
                    Intent intent = new Intent(StartActivity.this, FragmentSupportActivity.class);
                    // Finish only appears after messageDone is set, and both paths that set it
                    // call done(), so needNewPlan has already been computed here.
                    intent.putExtra("setup_plan", needNewPlan);
                    finish();
                    startActivity(intent);
                } else {
                    mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                    v.clearFocus();
                }
            }
        });

        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The total is -1 when the extra is absent; the stored count is then left
                // unchanged.
                int total = intent.getIntExtra("total", -1);
                boolean checkFinished = intent.getBooleanExtra("done", false);

                Cons.log("BroadCast " + intent.getAction() + " " + total + " checkFinished "
                        + checkFinished);

                // Actions are matched by substring, and each of the three registered actions
                // contains exactly one of these keywords.
                if (intent.getAction().contains("dataupdate")) {
                    udpateUi(context);
                }

                if (intent.getAction().contains("callupdate")) {
                    if (total > -1) {
                        totalCallLog = total;
                    }
                    // A total of 0 counts as finished, so an empty call log completes without a
                    // "done" extra.
                    if (checkFinished || total == 0) {
                        callLogDone = true;
                    }
                    Cons.log("BroadCast " + callLogDone);
                    udpateUi(context);
                }

                if (intent.getAction().contains("msgupdate")) {
                    if (total > -1) {
                        totalMessageLog = total;
                    }

                    // Message completion is the final step. Writing "end" makes end >= start, so
                    // checkFailure no longer flags this run on later resumes, and done() then
                    // restores the plan.
                    if (checkFinished || total == 0) {
                        messageDone = true;

                        SharedPreferences p = Cons.getSharedPreferences(StartActivity.this);
                        SharedPreferences.Editor edit = p.edit();
                        edit.putLong("end", System.currentTimeMillis());
                        edit.commit();
                        done(context);
                    }
                    udpateUi(context);
                }
            }
        };

        IntentFilter i = new IntentFilter();
        i.addAction("demo.galmoori.datausage.dataupdate");
        i.addAction("demo.galmoori.datausage.callupdate");
        i.addAction("demo.galmoori.datausage.msgupdate");

        // Registered before startApp so that broadcasts sent by the import it launches reach this
        // receiver.
        registerReceiver(receiver, i);

        startApp(this);

        int sdkVersion = Build.VERSION.SDK_INT;

        ConnectivityManager conman = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conman.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // The dialog appears only on API levels above 20 while Wi-Fi is connected.
        if(sdkVersion > 20 && netInfo.isConnected()) {
            showCheckWifiOffDialog();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // checkFailure runs before udpateUi so that flags it sets for a stalled run are drawn in
        // the same pass.
        checkFailure();

        udpateUi(this);
    }

    /**
     * Shows a fixed, non-cancelable message whose only button turns Wi-Fi off through WifiManager;
     * the back key cannot dismiss it.
     */
    private void showCheckWifiOffDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("최초 실행 시 와이파이 활성화 상태에서는 데이터 오차가 발생할 수 있습니다.\n\n" +
                               "안정적인 데이터 사용량을 체크하기 위해서 LTE/3G 상태로 이용해 주세요.\n\n " +
                               "※ 위 내용은 최초 실행시에만 해당하며 이후에는 wi-fi 상태로 이용해도 무방합니다.");
        builder.setCancelable(false);

        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                WifiManager wifiManager = (WifiManager) getApplicationContext()
                        .getSystemService(WIFI_SERVICE);

                wifiManager.setWifiEnabled(false);
            }
        });

        builder.create().show();
    }

    // Treats the initial sync as failed once it has been running for more than five minutes.
    private void checkFailure() {
        // 300000 ms is five minutes.
        long warningTime = 300000L;
        SharedPreferences p = Cons.getSharedPreferences(StartActivity.this);

        long start = p.getLong("start", -1);
        long end = p.getLong("end", -1);
        long gap = System.currentTimeMillis() - start;
        // Example: start = T, end = -1, now = T + 301000 gives gap 301000 > 300000, so the run is
        // treated as failed. A run that finished has end >= start and is skipped.
        if (start > 0 && end < start && gap > warningTime) {
            problem = true;

            // Forcing messageDone lets the finish button appear even though the import never
            // reported completion.
            messageDone = true;

            // Inserts a marker row into the message log, then counts the log, day and month rows
            // into a diagnostic string saved under "err_start_problem", with "err" set to 1.
            CallMsgLog log = new CallMsgLog(0, "0", System.currentTimeMillis(),
                    "#mirino fail to retrive previous msg log");

            getContentResolver().insert(MessageUsageProvider.URI_MSG_LOG,
                    log.getContentValuesForSMS());

            int logCount = UsageUtil.getContentProviderCount(this, MessageUsageProvider.URI_MSG_LOG);
            int daycount = UsageUtil.getContentProviderCount(this, MessageUsageProvider.URI_MSG_DAY);
            int monthCount = UsageUtil.getContentProviderCount(this,
                    MessageUsageProvider.URI_MSG_MONTH);

            String err = "log Count: " + logCount + " day count: " + daycount + " month count: "
                    + monthCount + " time: " + System.currentTimeMillis();

            SharedPreferences.Editor edit = p.edit();
            edit.putInt("err", 1);
            edit.putString("err_start_problem", err);
            // Writing "end" makes end >= start, so this failure branch fires once per recorded
            // start.
            edit.putLong("end", System.currentTimeMillis());
            edit.commit();
            done(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        // Clearing the static views makes udpateUi return early instead of touching views of a
        // destroyed activity, and stops the static fields from holding them.
        dataText = null;
        callText = null;
        messageText = null;
        progressMsg = null;
        progressCall = null;
        title = null;
        content = null;
        nextButton = null;
        previousButton = null;
        mPager = null;
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen instead of finishing, so the tutorial and the
        // running import stay in place.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startActivity(startMain);
    }

    /**
     * Static so that the fragment and the receiver can call it. It returns until the status page's
     * views have been captured, so calls made earlier have no effect.
     */
    public static void udpateUi(Context context) {

        if (dataText == null || messageText == null || callText == null || progressMsg == null
                || progressCall == null) {
            return;
        }

        if (data > 0) {
            dataText.setText(context.getString(R.string.start_data_mb, data));
        } else {
            dataText.setText(R.string.setup_finish_body);
        }

        // When calls finish, the call spinner is hidden and the message spinner is shown, moving
        // the progress indicator to the message row.
        if (callLogDone) {
            callText.setText(context.getString(R.string.start_call_done, totalCallLog));
            progressCall.setVisibility(View.INVISIBLE);

            progressMsg.setVisibility(View.VISIBLE);
        } else {
            // While no call total has arrived, the text reads "waiting" and the call spinner's
            // visibility is left as it was.
            if (totalCallLog == 0) {
                callText.setText(R.string.start_call_waiting);
            } else {
                callText.setText(context.getString(R.string.start_call_progress, totalCallLog));
                progressCall.setVisibility(View.VISIBLE);
            }
        }

        if (messageDone) {
            messageText.setText(context.getString(R.string.start_msg_done,
                    totalMessageLog));
            progressMsg.setVisibility(View.INVISIBLE);

        } else {
            if (totalMessageLog == 0) {
                messageText.setText(R.string.start_msg_waiting);
            } else {
                messageText
                        .setText(context.getString(
                                R.string.start_msg_progress, totalMessageLog));
            }
        }

        // True on the last page: with 5 pages, current item 4. The next button stays invisible
        // until messageDone, so the user cannot leave before the import ends.
        if ((mPager.getAdapter().getCount() - 1) == mPager.getCurrentItem()) {

            content.setVisibility(View.GONE);

            if (messageDone) {
                nextButton.setText(R.string.start_finish);
                nextButton.setVisibility(View.VISIBLE);
            } else {
                nextButton.setVisibility(View.INVISIBLE);
            }

        }

        if (messageDone) {
            title.setText(R.string.start_done_title);
        }

        // Checked last so that the failure text overrides the "done" message text set above.
        if (problem) {
            messageText.setText(R.string.start_sync_failed);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Every page change resets the button to "next"; the udpateUi call below may turn it back
        // into "finish" on the last page.
        nextButton.setEnabled(true);
        nextButton.setText(R.string.dialog_next);

        RadioGroup radio = (RadioGroup) findViewById(R.id.circle_radio);
        RadioButton selectRadio = (RadioButton) radio.getChildAt(position);
        selectRadio.setChecked(true);

        udpateUi(this);

        // The listener returns true for every event, consuming touches on the pager. Nothing in
        // this class removes it, so the last page stays locked for the activity's lifetime.
        if ((mPager.getAdapter().getCount() - 1) == position) {
            previousButton.setVisibility(View.GONE);
            View.OnTouchListener listener = new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            };
            mPager.setOnTouchListener(listener);

        } else if (position == 0) {
            previousButton.setVisibility(View.INVISIBLE);
        } else {
            previousButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A single item with id 1; onOptionsItemSelected sends logs for any item without checking
        // the id.
        MenuItem menuItem = menu.add(0, 1, 0, R.string.send_log);
        menuItem.setIcon(android.R.drawable.ic_menu_send);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogHelper.send(this);
        return true;
    }

    private void startApp(final Activity activity) {
        SharedPreferences p = Cons.getSharedPreferences(activity);

        // Another instance in this process already started the import, so this one only shows the
        // status page and does not record a new start time.
        if (thread != null) {
            mPager.setCurrentItem(mPager.getAdapter().getCount() - 1);
            return;
        }

        SharedPreferences.Editor edit = p.edit();
        // This "start" time is what checkFailure compares with "end" and with the current time.
        edit.putLong("start", System.currentTimeMillis());
        edit.commit();

        NotificationService.showWorkingNotification(activity);

        thread = new Thread(new Runnable() {

            @Override
            public void run() {

                // Empties every call, message and data table so the import starts from nothing.
                // One try block covers all deletes, so a failure skips the remaining deletes but
                // the import still runs.
                try {
                    getContentResolver().delete(CallUsageProvider.URI_CALL_DAY, null, null);
                    getContentResolver().delete(CallUsageProvider.URI_CALL_MONTH, null, null);
                    getContentResolver().delete(CallUsageProvider.URI_CALL_LOG, null, null);

                    getContentResolver().delete(MessageUsageProvider.URI_MSG_DAY, null, null);
                    getContentResolver().delete(MessageUsageProvider.URI_MSG_LOG, null, null);
                    getContentResolver().delete(MessageUsageProvider.URI_MSG_MONTH, null, null);

                    getContentResolver().delete(DataUsageProvider.URI_DATA_DAY, null, null);
                    getContentResolver().delete(DataUsageProvider.URI_DATA_HOUR, null, null);
                    getContentResolver().delete(DataUsageProvider.URI_DATA_LAST, null, null);
                    getContentResolver().delete(DataUsageProvider.URI_DATA_MONTH, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Cons.log(this, "startapp");
                // Calls the receiver's onReceive directly on this thread with "init" = true,
                // instead of sending a broadcast.
                new DataUpdateReceiver().onReceive(activity, new Intent()
                        .putExtra("init", true));
            }
        });

        thread.start();
    }


    private static boolean needNewPlan;

    private void done(Context context) {
        try {
            // Wrapped in try because unregisterReceiver throws when the receiver is no longer
            // registered, for example if done() has already run.
            unregisterReceiver(receiver);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Nulling the field keeps onDestroy from unregistering the receiver a second time.
        receiver = null;
        // "end" is written now: the receiver reads it again instead of its cached "not set up"
        DataUpdateReceiver.init = null;

        startService(new Intent(this, PhoneUsageService.class));

        SharedPreferences p = getSharedPreferences("data", Context.MODE_PRIVATE);

        int planPrimary = p.getInt("system_plan", -1);
        int carrier = p.getInt("system_carrier", -1);
        // The reset value defaults to 1 when none was stored; only the carrier 2 branch of
        // restorePlan uses it.
        long reset = p.getLong("system_reset", 1);

        // Defaults to true; only a plan that restorePlan maps successfully clears it.
        needNewPlan = true;

        if (planPrimary != -1 && carrier != -1) {
            needNewPlan = !restorePlan(this, carrier, planPrimary, reset);

            Pref.save(context, "pref_point_total_value", 0);

            SharedPreferences sp = getSharedPreferences("datalog", Context.MODE_PRIVATE);
            long monthTX = sp.getLong("data_month_tx", 0);
            long monthRX = sp.getLong("data_month_rx", 0);
            // Example: 3,145,728 bytes sent plus 2,097,152 received is 5,242,880 bytes, which is 5
            // MB. Integer division truncates, so 1,572,864 bytes gives 1.
            data = (int) ((monthTX + monthRX) / 1024 / 1024);

            if (dataText != null) {
                dataText.setText(context.getString(R.string.start_data_mb, data));
            }

            // The key DateUtil.getTime returns for the current calendar time serves as the month
            // row key for the data total.
            long planKey = DateUtil.getTime(this, Calendar.getInstance(), 2);
            UsageUtil.updateDataUsage(this, DataUsageProvider.URI_DATA_MONTH, planKey, data);
        }

        if (!needNewPlan) {
            // The data-updated broadcast goes out only when a plan was restored.
            sendBroadcast(new Intent("demo.galmoori.datausage.action.DATA_UPDATED"));
        }
    }

    // carrier: 1 = SKT, 2 = KT, 3 = LGU
    private boolean restorePlan(FragmentActivity activity, int carrier, int planPrimary, long reset) {

        // Maps a carrier code and plan code to a plan adapter. Any unmapped pair leaves
        // planAdapter null, nothing is saved, and the method returns false.
        GeneticPlanAdapter planAdapter = null;
        Pref.save(activity, "pref_point_total_value", 0);

        // Carrier codes other than 1, 2 and 3 skip every branch and return false.
        switch (carrier) {
            case 1: {
                switch (planPrimary) {
                    case 1:
                        planAdapter = new SKT_ALLINONE(SKT_ALLINONE.AIO34);
                        break;
                    case 2:
                        planAdapter = new SKT_ALLINONE(SKT_ALLINONE.AIO44);
                        break;
                    case 3:
                        planAdapter = new SKT_ALLINONE(SKT_ALLINONE.AIO54);
                        break;
                    case 4:
                        planAdapter = new SKT_ALLINONE(SKT_ALLINONE.AIO64);
                        break;
                    case 5:
                        planAdapter = new SKT_ALLINONE(SKT_ALLINONE.AIO79);
                        break;
                    case 6:
                        planAdapter = new SKT_ALLINONE(SKT_ALLINONE.AIO94);
                        break;
                    case 7:
                        planAdapter = new SKT_FREE_VOICE(SKT_FREE_VOICE.FV44);
                        break;
                    case 8:
                        planAdapter = new SKT_FREE_VOICE(SKT_FREE_VOICE.FV54);
                        break;
                    case 9:
                        planAdapter = new SKT_FREE_VOICE(SKT_FREE_VOICE.FV64);
                        break;
                    case 10:
                        planAdapter = new SKT_FREE_VOICE(SKT_FREE_VOICE.FV79);
                        break;
                    case 11:
                        planAdapter = new SKT_FREE_VOICE(SKT_FREE_VOICE.FV94);
                        break;

                    case 22:
                        planAdapter = new SKT_ALLINONE_COUPLE(SKT_ALLINONE_COUPLE.COUPLE44);
                        break;
                    case 23:
                        planAdapter = new SKT_ALLINONE_COUPLE(SKT_ALLINONE_COUPLE.COUPLE54);
                        break;
                    case 24:
                        planAdapter = new SKT_ALLINONE_COUPLE(SKT_ALLINONE_COUPLE.COUPLE64);
                        break;
                    case 25:
                        planAdapter = new SKT_ALLINONE_COUPLE(SKT_ALLINONE_COUPLE.COUPLE79);
                        break;
                    case 26:
                        planAdapter = new SKT_ALLINONE_COUPLE(SKT_ALLINONE_COUPLE.COUPLE94);
                        break;
                    case 27:
                        planAdapter = new SKT_ALLINONE_TING(SKT_ALLINONE_TING.ALLINONE_TING_34);
                        break;
                    case 28:
                        planAdapter = new SKT_ALLINONE_TING(SKT_ALLINONE_TING.ALLINONE_TING_44);
                        break;
                    case 29:
                        planAdapter = new SKT_ALLINONE_TING(19);
                        break;
                    case 30:
                        planAdapter = new SKT_ALLINONE_TING(24);
                        break;
                    case 31:
                        planAdapter = new SKT_ALLINONE_TING(29);
                        break;
                    case 32:
                        planAdapter = new SKT_TABLET(SKT_TABLET.TABLET_29);
                        break;
                    case 33:
                        planAdapter = new SKT_TABLET(SKT_TABLET.TABLET_45);
                        break;
                }
                break;
            }
            case 3: {
                switch (planPrimary) {
                    case 1:
                        planAdapter = new LGU_SMART(LGU_SMART.SMART_34);
                        break;
                    case 2:
                        planAdapter = new LGU_SMART(LGU_SMART.SMART_44);
                        break;
                    case 3:
                        planAdapter = new LGU_SMART(LGU_SMART.SMART_54);
                        break;
                    case 4:
                        planAdapter = new LGU_SMART(LGU_SMART.SMART_64);
                        break;
                    case 5:
                        planAdapter = new LGU_SMART(LGU_SMART.SMART_74);
                        break;
                    case 6:
                        planAdapter = new LGU_SMART(LGU_SMART.SMART_94);
                        break;
                    case 10:
                        planAdapter = new LGU_SMART_CGV(LGU_SMART_CGV.SMART_CGV_54);
                        break;
                    case 11:
                        planAdapter = new LGU_SMART_CGV(LGU_SMART_CGV.SMART_CGV_64);
                        break;
                    case 12:
                        planAdapter = new LGU_SMART_CGV(LGU_SMART_CGV.SMART_CGV_74);
                        break;
                    case 13:
                        planAdapter = new LGU_SMART_CGV(LGU_SMART_CGV.SMART_CGV_94);
                        break;
                    // Cases are not in numeric order, and code 7 has no entry for carrier 3, so
                    // that code returns false.
                    case 8:
                        planAdapter = new LGU_PAD(LGU_PAD.PAD_2GB);
                        break;
                    case 9:
                        planAdapter = new LGU_PAD(LGU_PAD.PAD_4GB);
                        break;
                }
                break;
            }
            case 2: {
                switch (planPrimary) {
                    case 1:
                        planAdapter = new KT_I(KT_I.TALK);
                        break;
                    case 2:
                        planAdapter = new KT_I(KT_I.SLIM);
                        break;
                    case 4:
                        planAdapter = new KT_I(KT_I.LITE);
                        break;
                    case 5:
                        planAdapter = new KT_I(KT_I.VALUE);
                        break;
                    case 6:
                        planAdapter = new KT_I(KT_I.MEDIUM);
                        break;
                    case 7:
                        planAdapter = new KT_I(KT_I.PREMIUM);
                        break;
                    case 8:
                        planAdapter = new KT_ITEEN();
                        break;
                    case 9:
                        planAdapter = new KT_I(KT_I.SPECIAL);
                        break;
                }

                // Only the carrier 2 branch passes the stored reset value, under the key
                // "resetDate", through init before saving.
                if (planAdapter != null) {
                    Hashtable<String, String> hashtable = new Hashtable<String, String>();
                    hashtable.put("resetDate", String.valueOf(reset));
                    planAdapter.init(hashtable);
                }
                break;
            }
        }
        // On success the adapter's settings are saved and it becomes the current adapter, a call
        // exception row is inserted, and a notification is built from the month usages.
        if (planAdapter != null) {
            planAdapter.saveSetting(activity);
            PlanAdapter.setNewAdapter(activity, planAdapter);

            // The exception covers both directions for number "114", with discountRate 100 and
            // discountMax 0, and uses the current time as its date.
            CallUsageException ce = new CallUsageException();
            ce.date = System.currentTimeMillis();
            ce.number = "114";
            ce.discountRate = 100;
            ce.discountMax = 0;
            ce.type = CallUsageException.TYPE_INCOMING_AND_OUTGOING;
            ce.insert(activity);

            // The notification cache is cleared before the month usages are read, so the
            // notification shown below is built from fresh values.
            PlanAdapter.getAdapter(this).clearNotificationCache();

            UsageManager manager = UsageManager.getInstance(activity);
            UsageManager.Usage dataUsage = manager.getDataMonthUsage(null);
            UsageManager.Usage callUsage = manager.getCallMonthUsage(null);
            UsageManager.Usage msgUsage = manager.getMessageMonthUsage(null);
            NotificationService.showNotification(this,
                    PlanAdapter.getAdapter(this).getNotification(this, dataUsage, callUsage, msgUsage));
            return true;
        }
        return false;
    }
}
