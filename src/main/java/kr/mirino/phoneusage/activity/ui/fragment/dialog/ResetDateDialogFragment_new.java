/*
 * Works the same as the reset-date step that takes a data table, but this one owns its own table.
 * The user taps a day in the calendar grid, Next stores the day number as "resetDate", and
 * FinishDialogFragment opens with this table and the plan. Because the table starts empty, the
 * next step gets only the reset date from here.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.Hashtable;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.activity.ui.CalendarGridView;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;

public class ResetDateDialogFragment_new extends GeneticDialogFragment {

	private GeneticPlanAdapter plan;
	/**
	 * Created empty for each instance. Nothing from earlier steps reaches it, so it carries only
	 * what this step puts in.
	 */
	Hashtable<String, String> data = new Hashtable<String, String>();

	public ResetDateDialogFragment_new() {
	}

	/**
	 * The plan is the only input. An instance made with the no-arg constructor has no plan and
	 * closes in onStart.
	 */
	public ResetDateDialogFragment_new(GeneticPlanAdapter plan) {
		this.plan = plan;
	}

	protected String key;
	protected String value;
	private CalendarGridView cgv;

	@Override
	public void onStart() {
		super.onStart();
		// A re-created plan-setup step has lost its plan, so it closes.
		if (plan == null) {
			dismiss();
			return;
		}

		activity = getActivity();
		setTitle(R.string.setup_reset_date_title);
		setPositiveButton(getString(R.string.dialog_next),
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Zero-based grid position plus one is the day of the month: position 9 is
						// stored as "10".
						int position = cgv.getSelectedItemPosition() + 1;
						String datestr = String.valueOf(position);
						// Writes only when the day differs from the last stored value. On the
						// first press value is null, so the day is always written.
						if (value == null || !value.equals(datestr)) {
							key = "resetDate";
							value = datestr;
							data.put(key, value);
						}
						
						FinishDialogFragment frag = new FinishDialogFragment(data, plan);
						FragmentSupportActivity.showDialog(ResetDateDialogFragment_new.this, frag);
					}
				});
		setNegativeButton(activity.getString(R.string.dialog_back), null);
		// Keeps Next disabled until a day is tapped, so the grid has a chosen position before it
		// is read.
		setEnablePositiveButton(false);

		cgv = new CalendarGridView(activity);
		cgv.requestFocus();
		cgv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				setEnablePositiveButton(true);
				// The first focus request runs right away inside the click, and its result is only
				// logged.
				Cons.log("erwqfocus "
						+ getMainView().findViewById(R.id.dialog_ok)
								.requestFocus());

				// Move the focus to the OK button again once the grid has handled the click
				new Handler(new Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						getMainView().findViewById(R.id.dialog_ok)
								.requestFocus();
						return false;
					}
				}).sendEmptyMessageDelayed(0, 100);
			}

		});
		setView(cgv);

	}

}
