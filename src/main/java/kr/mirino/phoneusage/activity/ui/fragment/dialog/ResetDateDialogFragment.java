/*
 * One step of the plan-setup dialog chain. The user taps a day in a calendar grid, the day number
 * is stored as "resetDate" in the data table this step received, and FinishDialogFragment is
 * opened with that table and the plan. Next stays disabled until a day is tapped, and the tap also
 * moves focus to the OK button.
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

public class ResetDateDialogFragment extends GeneticDialogFragment{

	private GeneticPlanAdapter plan;
	/**
	 * Leaves plan null, so onStart closes the dialog straight away.
	 */
	public ResetDateDialogFragment() {
	}

	/**
	 * The table is handed on to the next step, so every step shares one table rather than a copy.
	 */
	public ResetDateDialogFragment(Hashtable<String, String> data, GeneticPlanAdapter plan) {
		this.data = data;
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

		Cons.log(this,"loc "+plan);
		activity = getActivity();
		setTitle(R.string.setup_reset_date_title);
		setPositiveButton(getString(R.string.dialog_next), new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Grid positions start at 0, so adding 1 gives the day number: position 0 stores
				// "1" and position 14 stores "15".
				int position = cgv.getSelectedItemPosition()+1;
				String datestr = String.valueOf(position);
				// key and value keep the last stored entry, so pressing Next again with the same
				// day skips the put.
				if(value==null || !value.equals(datestr)){
					key = "resetDate";
					value = datestr;
					data.put(key, value);
				}

				FinishDialogFragment frag = new FinishDialogFragment(data,plan);
				FragmentSupportActivity.showDialog(ResetDateDialogFragment.this, frag);
			}
		});
		setNegativeButton(activity.getString(R.string.dialog_back),null);
		// Next is disabled until a grid tap, so the selected position is read only after the user
		// has chosen a day.
		setEnablePositiveButton(false);

		cgv = new CalendarGridView(activity);
		cgv.requestFocus();
		cgv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setEnablePositiveButton(true);
				// Focus is requested once right away. The delayed request below repeats it.
				Cons.log("erwqfocus "+getMainView().findViewById(R.id.dialog_ok).requestFocus());

				// Move the focus to the OK button again once the grid has handled the click
				new Handler(new Callback() {
					
					@Override
					public boolean handleMessage(Message msg) {
						getMainView().findViewById(R.id.dialog_ok).requestFocus();
						return false;
					}
				}).sendEmptyMessageDelayed(0, 100);
			}

		});
		setView(cgv);

	}

}
