/*
 * First step of the setup wizard: asks for the country and passes the shared data map on. onStart
 * builds the list and buttons, with Next disabled until an item is tapped; Next stores the choice
 * under "locale" and opens CareerDialogFragment for Korea or, for any other choice,
 * CustomDataCallMsgDialogFragment with a new CustomPlanAdapter, registering this dialog as the
 * next one's back stack.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.fennera.sdk.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.activity.ui.KeyValue;
import kr.mirino.phoneusage.activity.ui.SelectListView;
import kr.mirino.phoneusage.planadapter.CustomPlanAdapter;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;

public class LocaleDialogFragment extends GeneticDialogFragment {

	private SelectListView list;
	private GeneticPlanAdapter plan;
	/**
	 * Hides the inherited activity field; only this class's code sees the value set in onStart.
	 */
	private FragmentActivity activity;

	public LocaleDialogFragment() {
		this.data = new Hashtable<String, String>();
	}

	/**
	 * getActivity() is still null in the constructor, so onStart assigns activity again. A
	 * system-recreated instance uses the empty constructor, which starts with an empty data map
	 * and a null plan.
	 */
	public LocaleDialogFragment(Hashtable<String, String> data, GeneticPlanAdapter plan) {
		this.activity = getActivity();
		this.data = data;
		this.plan = plan;
	}

	@Override
	public void onStart() {		
		super.onStart();

		// Skips building the content when detached, since the strings and views need the activity.
		if(getActivity() == null){
			return ;
		}

		activity = getActivity();
		
		setTitle(R.string.setup_select_country);
		Cons.log(this, "activity "+activity);
		setPositiveButton(activity.getString(R.string.dialog_next), new View.OnClickListener() {
			public void onClick(View v) {
				String code = list.getValue();
				data.put("locale", code);
				
				GeneticDialogFragment next = null;
				
				// Korea gets the carrier plans, everything else a custom plan
				if(code.equals(Locale.KOREA.getCountry())){
					next = new CareerDialogFragment(data, null);
				}else{
					plan = new CustomPlanAdapter();
					next = new CustomDataCallMsgDialogFragment(data, plan, 0);
				}
				
				next.setBackStack(LocaleDialogFragment.this);
				FragmentSupportActivity.showDialog(LocaleDialogFragment.this, next);
			}
		});

		// Close only dismisses; because a listener is passed, the base class's default back-stack
		// action is not used.
		setNegativeButton(activity.getString(R.string.dialog_close), new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});

		// Each onStart rebuilds the list and disables Next again, so a selection is not kept
		// across a restart.
		setEnablePositiveButton(false);

		LinearLayout frame = new LinearLayout(activity);
		frame.setOrientation(LinearLayout.VERTICAL);

		ArrayList<KeyValue> codeList = new ArrayList<KeyValue>();
		codeList.add(new KeyValue(Locale.KOREA.getDisplayCountry(), Locale.KOREA.getCountry()));
		// The value "other" matches no country code, so choosing it leads to the custom-plan
		// branch.
		codeList.add(new KeyValue(getString(R.string.setup_other_country), "other"));

		list = new SelectListView(activity);
		list.requestFocus();
		list.setItems(codeList);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {	
				setEnablePositiveButton(true);
				// Moves focus to Next so a key press can continue.
				getMainView().findViewById(R.id.ok).requestFocus();
			}
		});

		frame.addView(list);

		setView(frame);
	}
}
