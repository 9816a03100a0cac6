/*
 * Shows the last setup step: a note plus the chosen plan's detail view, built from the entered
 * setup data. Done closes the dialog and resets the stored point, refill and seek-bar values. It
 * then clears the old plan's preferences, saves and installs the new plan, regenerates month
 * usage, broadcasts a data update and posts a fresh notification. The plan and data arrive only
 * through the constructor.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennera.sdk.R;

import java.util.Hashtable;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.service.NotificationService;

public class FinishDialogFragment extends GeneticDialogFragment {

	/**
	 * Set only by the two-argument constructor and not kept in saved state.
	 */
	private GeneticPlanAdapter plan;
	public FinishDialogFragment() {
	}

	public FinishDialogFragment(Hashtable<String, String> data, GeneticPlanAdapter plan) {
		super();
		this.activity = getActivity();
		this.data = data;
		this.plan = plan;
	}

	@Override
	public void onStart() {
		super.onStart();
		// A re-created plan-setup step has lost its plan, so it closes.
		if (plan == null) {
			dismiss();
			return;
		}

		this.activity = getActivity();

		setTitle(R.string.setup_finish_title);
		this.setPositiveButton(getString(R.string.dialog_done), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FinishDialogFragment.this.dismiss();
				Pref.save(activity, "pref_point_total_value", 0);
				Pref.resetRefillData(getContext());
				Pref.resetCalSeekBarData(getContext());
				SharedPreferences sharedPreferences1 = PlanAdapter.getAdapter(activity).getPlanSharedPreferences(activity);
				SharedPreferences.Editor e = sharedPreferences1.edit();
				// The old plan preferences are cleared before saveSetting, so afterwards only the
				// new plan's settings remain. The new adapter is installed after it has been
				// saved.
				e.clear();
				e.commit();
				plan.saveSetting(activity);
				PlanAdapter.setNewAdapter(activity, plan);
				// The month rows are keyed by the reset day, which the new plan may move.
				PlanAdapter.regenerateMonthUsage(activity);
				Intent i = new Intent("demo.galmoori.datausage.action.DATA_UPDATED");
				activity.sendBroadcast(i);
				Cons.log("clearca1 " + getContext());
				Cons.log("clearca2 " + PlanAdapter.getAdapter(getContext()));
				// The notification cache is cleared before the first notification is built, so
				// that notification comes from the newly installed adapter.
				PlanAdapter.getAdapter(getContext()).clearNotificationCache();

				//first notify
				Notification notification = PlanAdapter.getAdapter(getContext()).getNotification(getContext());
				NotificationService.showNotification(getContext(), notification);
				if (getActivity() instanceof FragmentSupportActivity) {
				}
			}
		});

		this.setNegativeButton(activity.getString(R.string.dialog_back), null);
		LinearLayout container = new LinearLayout(activity);
		container.setOrientation(LinearLayout.VERTICAL);
		TextView textView = new TextView(activity);
		textView.setText(R.string.setup_finish_body);
		container.addView(textView);

		// init(data) runs before getPlanInfo so the detail view reflects the entered setup values.
		plan.init(data);
		Cons.log("seele finish1 " + plan.data + " " + plan.call);
		View adapterDetailView = plan.getPlanInfo(activity);
		Cons.log("seele finish2 " + plan.data + " " + plan.call);

		TextView titleTextView = (TextView) adapterDetailView.findViewById(R.id.title);
		titleTextView.setTextColor(Color.LTGRAY);
		adapterDetailView.setBackgroundDrawable(null);
		if (adapterDetailView != null) {
			container.addView(adapterDetailView);
		}
		this.setView(container);
		getMainView().findViewById(R.id.dialog_ok).requestFocus();
	}
}
