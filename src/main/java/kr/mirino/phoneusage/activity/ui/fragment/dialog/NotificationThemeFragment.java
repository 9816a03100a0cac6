/*
 * Shows a dialog that previews every notification layout and saves the one the user taps as the
 * notification theme. onStart builds the view: a row of two background swatches, then a scroll
 * view holding one preview per layout index. Each preview is built by NotificationService and
 * shown inside an AppWidgetHostView, and the view is tagged with its index. onClick reads that tag
 * back, stores it as "notification_theme", rebuilds the live notification from this month's data,
 * call and message usage, shows it and closes the dialog. The display and ticker settings read in
 * onStart are reused by onClick, so onStart must run first.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.app.Notification;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;
import kr.mirino.phoneusage.appwidget.UsageAppWidgetProvider;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.service.NotificationService;

/**
 * Acts as the click listener for every preview view, and only those views register it, so every
 * view it sees carries an Integer tag.
 */
public class NotificationThemeFragment extends GeneticDialogFragment implements View.OnClickListener {
    private LinearLayout widgetHolderLinearLayout;
    /**
     * Read once in onStart and passed unchanged to each preview and to the notification built on
     * selection, so the chosen theme looks as it did in its preview.
     */
    private String mDisplayType;
    private String mTickerContentType;
    private int mNotificationTheme;

    public NotificationThemeFragment() {
        activity = getActivity();
    }
    @Override
    public void onStart() {
        super.onStart();
        activity = getActivity();
        setTitle(R.string.notification_theme_title);
        setNegativeButton(getString(R.string.dialog_close), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isDetached()){
                    dismiss();
                }
            }
        });

        LinearLayout postViewLayout = new LinearLayout(getContext());
        postViewLayout.setOrientation(LinearLayout.VERTICAL);

        ScrollView scrollView = new ScrollView(getContext());
        // The scrollbar stays visible, and the holder's right padding of 15 keeps the previews
        // from sitting under it.
        scrollView.setScrollbarFadingEnabled(false);

        widgetHolderLinearLayout = new LinearLayout(getContext());
        widgetHolderLinearLayout.setOrientation(LinearLayout.VERTICAL);
        widgetHolderLinearLayout.setPadding(0, 0, 15, 0);

        // A width of 0 with weight 1 gives each swatch an equal half of the row, at a fixed height
        // of 75 px.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(0, 75);
        layoutParam.weight = 1;

        LinearLayout bgColorLayout = new LinearLayout(getContext());
        View.OnClickListener bgBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the tapped swatch's own background onto the preview holder, so previews
                // can be seen on black or light gray; nothing is saved.
                widgetHolderLinearLayout.setBackgroundDrawable(v.getBackground());
            }
        };

        TextView btnColor = new TextView(getContext());
        btnColor.setBackgroundColor(Color.BLACK);
        btnColor.setTextColor(Color.LTGRAY);
        btnColor.setOnClickListener(bgBtnClickListener);
        btnColor.setText(R.string.notification_bg_black);
        btnColor.setGravity(Gravity.CENTER);

        bgColorLayout.addView(btnColor, layoutParam);

        final TextView btnColor2 = new TextView(getContext());
        btnColor2.setBackgroundColor(Color.LTGRAY);
        btnColor2.setTextColor(Color.BLACK);
        btnColor2.setText(R.string.notification_bg_light);
        btnColor2.setOnClickListener(bgBtnClickListener);
        btnColor2.setGravity(Gravity.CENTER);

        bgColorLayout.addView(btnColor2, layoutParam);
        postViewLayout.addView(bgColorLayout);

        postViewLayout.addView(scrollView);

        AppWidgetHost appWidgetHost = null;

        ComponentName componentName = new ComponentName(getActivity(), UsageAppWidgetProvider.class);
        AppWidgetProviderInfo appWidgetProviderInfo = null;
        // Keeps the last installed provider whose component is this app's UsageAppWidgetProvider;
        // if none matches, the info stays null.
        for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(getActivity()).getInstalledProviders()) {
            if(info.provider.equals(componentName)) {
                appWidgetProviderInfo = info;
            }
        }

        appWidgetHost = new AppWidgetHost(getActivity(), 10224);
        // Default values apply when the plan preferences have no entry yet.
        mDisplayType = PlanAdapter.getAdapter(getContext()).getPlanSharedPreferences(
                getContext()).getString("notification_ticker_content", "dcm");
        mTickerContentType = PlanAdapter.getAdapter(getContext()).getPlanSharedPreferences(
                getContext()).getString("notification_ticker_content_type", "000");
        mNotificationTheme = PlanAdapter.getAdapter(getContext()).getPlanSharedPreferences(
                getContext()).getInt("notification_theme", 0);

        // one preview per notification layout type
        for(int i = 0; i <= 6; i++) {
            Notification notification = NotificationService.getNotification(getContext(), i, mDisplayType,
                    mTickerContentType, false, false);

            int appWidgetId = appWidgetHost.allocateAppWidgetId();
            AppWidgetHostView appWidgetHostView = appWidgetHost.createView(getContext(),
                    appWidgetId, appWidgetProviderInfo);
            // The preview is filled directly from the notification below, so the id is not kept.
            appWidgetHost.deleteAppWidgetId(appWidgetId);

            // The notification's content RemoteViews is applied to the host view, so the preview
            // draws the same layout the status bar would.
            appWidgetHostView.updateAppWidget(notification.contentView);
            appWidgetHostView.setPadding(0, 0, 0, 15);
            // The loop index becomes the tag that onClick stores as the theme number, for example
            // 3 for the fourth preview.
            appWidgetHostView.setTag(i);
            appWidgetHostView.setOnClickListener(this);

            widgetHolderLinearLayout.setGravity(Gravity.CENTER);

            widgetHolderLinearLayout.addView(appWidgetHostView);
        }

        // The scroll view was already placed under the swatch row, so the holder only needs to be
        // attached to it here.
        scrollView.addView(widgetHolderLinearLayout);
        setView(postViewLayout);
    }

    @Override
    public void onClick(View v) {
        // The cast fails for a view without an Integer tag.
        int selectTheme = (Integer) v.getTag();

        SharedPreferences.Editor editor = PlanAdapter.getAdapter(getContext()).getPlanSharedPreferences(v.getContext()).edit();
        editor.putInt("notification_theme", selectTheme);
        // commit writes synchronously, so the new theme is stored before the notification cache is
        // cleared and a new notification is built.
        editor.commit();

        PlanAdapter.getAdapter(getContext()).clearNotificationCache();

        UsageManager usageManager = UsageManager.getInstance(activity);
        UsageManager.Usage dataUsage = usageManager.getDataMonthUsage(null);
        UsageManager.Usage callUsage = usageManager.getCallMonthUsage(null);
        UsageManager.Usage messageUsage = usageManager.getMessageMonthUsage(null);

        // The theme is passed in directly, together with the display and ticker settings captured
        // in onStart.
        Notification notification = NotificationService.getNotification(getContext(), dataUsage,
                callUsage, messageUsage, selectTheme, mDisplayType, mTickerContentType, false, false);
        NotificationService.showNotification(getContext(), notification);

        Cons.log("c " + selectTheme);

        // dismiss runs only while the fragment is still attached.
        if(!isDetached()){
            dismiss();
        }
    }
}
