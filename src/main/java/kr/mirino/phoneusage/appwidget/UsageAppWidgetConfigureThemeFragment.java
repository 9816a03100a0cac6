/*
 * Shows a dialog of live widget previews, one per theme, from which the user picks a theme for the
 * widget being configured. onStart builds the whole view tree on every start: a row of two colour
 * buttons that recolour the preview backdrop, then a scrolling column of AppWidgetHostView
 * previews. The configure activity renders each preview for one theme number, and each preview is
 * tagged with that number. Tapping a preview dismisses the dialog and passes its tag to the
 * activity's setWidgetTheme. Each preview takes a widget id from a local AppWidgetHost, and onStop
 * deletes those ids, so every onStart is paired with an onStop.
 */
package kr.mirino.phoneusage.appwidget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.GeneticDialogFragment;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.PlanAdapter;

public class UsageAppWidgetConfigureThemeFragment extends GeneticDialogFragment implements android.view.View.OnClickListener {

	/**
	 * Column that holds the previews; onStop walks its children to release their ids, and the
	 * colour buttons repaint its background.
	 */
	private LinearLayout widgetHolderLinearLayout = null;
	private UsageAppWidgetConfigureActivity configureActivity = null;
	private AppWidgetProviderInfo widgetProviderInfo;
	private String widgetClassName = null;
	/**
	 * Kept so that onStop can delete, through the same host, the ids that onStart allocated.
	 */
	private AppWidgetHost previewHost = null;

	private String mDisplayType;
	private String mTickerContentType;
	private int mNotificationTheme;

	/**
	 * Leaves configureActivity null; onStart detects that case and fetches the activity and widget
	 * details itself.
	 */
	public UsageAppWidgetConfigureThemeFragment() {
		super();
	}

	/**
	 * Takes the widget class name and provider info from the configure activity up front, so
	 * onStart can skip its recovery branch.
	 */
	public UsageAppWidgetConfigureThemeFragment(UsageAppWidgetConfigureActivity configureActivity) {
		super();

		this.activity = this.getActivity();
		this.configureActivity = configureActivity;

		widgetClassName = configureActivity.getWidgetClassName();
		widgetProviderInfo = configureActivity.getWidgetProviderInfo();
	}

	@Override
	public void onStart() {
		super.onStart();
		this.activity = this.getActivity();

		if (configureActivity == null) {
			// Recreated by the system: the activity has not resumed yet, so its preview is built first.
			configureActivity = (UsageAppWidgetConfigureActivity) this.getActivity();
			configureActivity.updateContent();
			widgetClassName = configureActivity.getWidgetClassName();
			widgetProviderInfo = configureActivity.getWidgetProviderInfo();
		}

		setTitle(R.string.theme_select_label);

		setNegativeButton(getString(R.string.cancel), new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// Calls dismiss only while the fragment is still attached.
				if (isDetached() != false) {
					return;
				}
				dismiss();
			}
		});

		LinearLayout widgetThemeViewFrameLayout = new LinearLayout(this.getContext());
		widgetThemeViewFrameLayout.setOrientation(LinearLayout.VERTICAL);

		ScrollView themeScrollView = new ScrollView(this.getContext());
		themeScrollView.setScrollbarFadingEnabled(false);

		widgetHolderLinearLayout = new LinearLayout(this.getContext());
		widgetHolderLinearLayout.setOrientation(LinearLayout.VERTICAL);
		widgetHolderLinearLayout.setPadding(0, 0, 15, 0);

		// Width 0 with weight 1 makes the two theme buttons share the row equally, each 75 px
		// tall; both buttons use this one params object.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 75);

		layoutParams.weight = 1;

		LinearLayout converButtonLinearLayout = new LinearLayout(this.getContext());

		// Copies the tapped button's background onto the preview holder
		View.OnClickListener converbuttonOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				widgetHolderLinearLayout.setBackgroundDrawable(v.getBackground());
			}

		};

		TextView converButton = null;

		converButton = new TextView(this.getContext());
		converButton.setBackgroundColor(0xff000000);
		converButton.setTextColor(0xffcccccc);
		converButton.setOnClickListener(converbuttonOnClickListener);
		converButton.setText(R.string.theme_widget_black);
		converButton.setGravity(Gravity.CENTER);
		converButtonLinearLayout.addView(converButton, layoutParams);

		converButton = new TextView(this.getContext());
		converButton.setBackgroundColor(0xffcccccc);
		converButton.setTextColor(0xff000000);
		converButton.setText(R.string.theme_widget_white);
		converButton.setOnClickListener(converbuttonOnClickListener);
		converButton.setGravity(Gravity.CENTER);
		converButtonLinearLayout.addView(converButton, layoutParams);

		widgetThemeViewFrameLayout.addView(converButtonLinearLayout);
		widgetThemeViewFrameLayout.addView(themeScrollView);

		// Every preview id is allocated under this host id and later deleted through the same
		// host.
		AppWidgetHost host = new AppWidgetHost(this.getActivity(), 10224);
		previewHost = host;

		GeneticPlanAdapter planAdapter = PlanAdapter.getAdapter(this.getContext());

		mDisplayType = planAdapter.getPlanSharedPreferences(this.getContext()).getString("notification_ticker_content", "dcm");
		mTickerContentType = planAdapter.getPlanSharedPreferences(this.getContext()).getString("notification_ticker_content_type", "000");
		mNotificationTheme = planAdapter.getPlanSharedPreferences(this.getContext()).getInt("notification_theme", 0);

		// The class name picks the theme set: "11" gives themes 101–105, "21" gives 201–204, and
		// anything else gives 0–6. "11" is tested first, so a name that contains both strings
		// takes the first branch.
		if (widgetClassName.contains("11")) {
			// The margins are set on the params that the activity returns, and those params are
			// then applied to every preview in this branch.
			LinearLayout.LayoutParams widgetLayoutParams = configureActivity.getWidgetLayoutParams();
			widgetLayoutParams.setMargins(5, 5, 5, 5);
			for (int i = 0; i < 5; i += 1) {
				// Turns the loop index into a theme number, for example i = 0 gives 101 and i = 4
				// gives 105.
				int themeNo = i + 101;
				AppWidgetHostView appWidgetHostView = host.createView(this.getContext(), host.allocateAppWidgetId(), widgetProviderInfo);

				configureActivity.updateWidget(appWidgetHostView, themeNo);
				// onClick reads the theme back from this tag, so a preview without a tag would
				// break selection.
				appWidgetHostView.setTag(themeNo);
				appWidgetHostView.setPadding(0, 0, 0, 15);
				appWidgetHostView.setOnClickListener(this);
				appWidgetHostView.setLayoutParams(widgetLayoutParams);

				widgetHolderLinearLayout.setGravity(Gravity.CENTER);
				widgetHolderLinearLayout.addView(appWidgetHostView);
			}
		} else if (widgetClassName.contains("21")) {
			LinearLayout.LayoutParams widgetLayoutParams = configureActivity.getWidgetLayoutParams();
			widgetLayoutParams.setMargins(5, 5, 5, 5);
			for (int i = 0; i < 4; i += 1) {
				// For example, i = 0 gives 201 and i = 3 gives 204.
				int themeNo = i + 201;
				AppWidgetHostView appWidgetHostView = host.createView(this.getContext(), host.allocateAppWidgetId(), widgetProviderInfo);

				configureActivity.updateWidget(appWidgetHostView, themeNo);
				appWidgetHostView.setTag(themeNo);
				appWidgetHostView.setPadding(0, 0, 0, 15);
				appWidgetHostView.setOnClickListener(this);
				appWidgetHostView.setLayoutParams(widgetLayoutParams);

				widgetHolderLinearLayout.setGravity(Gravity.CENTER);
				widgetHolderLinearLayout.addView(appWidgetHostView);
			}
		} else {
			// The bound is inclusive, so this builds seven previews for themes 0 through 6, and
			// the raw index serves as the theme number. No layout params are set here, so these
			// previews keep their defaults.
			for (int i = 0; i <= 6; i += 1) {
				AppWidgetHostView appWidgetHostView = host.createView(this.getContext(), host.allocateAppWidgetId(), widgetProviderInfo);

				configureActivity.updateWidget(appWidgetHostView, i);
				appWidgetHostView.setPadding(0, 0, 0, 15);
				appWidgetHostView.setTag(i);
				appWidgetHostView.setOnClickListener(this);

				widgetHolderLinearLayout.setGravity(Gravity.CENTER);
				widgetHolderLinearLayout.addView(appWidgetHostView);
			}
		}

		themeScrollView.addView(widgetHolderLinearLayout);

		this.setView(widgetThemeViewFrameLayout);
	}

	@Override
	public void onStop() {
		// Both fields are null if onStop runs before onStart has built anything, so the guard
		// skips cleanup in that case.
		if (previewHost != null && widgetHolderLinearLayout != null) {
			for (int i = 0; i < widgetHolderLinearLayout.getChildCount(); i += 1) {
				View child = widgetHolderLinearLayout.getChildAt(i);
				if (child instanceof AppWidgetHostView) {
					previewHost.deleteAppWidgetId(((AppWidgetHostView) child).getAppWidgetId());
				}
			}
		}
		super.onStop();
	}

	@Override
	public void onClick(View view) {

		if (isDetached() == false) {
			dismiss();
		}
		// The tag is unboxed as an Integer; only previews, which are always tagged in onStart, are
		// given this listener.
		int themeId = (Integer) view.getTag();

		configureActivity.setWidgetTheme(themeId);
	}
}
