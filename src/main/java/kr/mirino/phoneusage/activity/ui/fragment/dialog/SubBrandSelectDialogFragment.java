/*
 * One step of the plan-setup dialog chain, where the user chooses a carrier. The list shows fixed
 * label/id pairs, and Next is enabled only after a row is tapped. Next then opens
 * PlanTypeSelectDialogFragment, passing the shared data table and the value the list reports for
 * the chosen row, so the next step learns which carrier was picked.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Hashtable;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.activity.ui.KeyValue;
import kr.mirino.phoneusage.activity.ui.SelectListView;

public class SubBrandSelectDialogFragment extends GeneticDialogFragment {
	
	/**
	 * Set in onStart and used to build the views and to read button labels.
	 */
	private FragmentActivity activity;

	/**
	 * Leaves data at its inherited default, so the next step receives whatever that field holds.
	 */
	public SubBrandSelectDialogFragment() {
	}

	/**
	 * The table comes from the step before and is handed on to PlanTypeSelectDialogFragment
	 * unchanged.
	 */
	public SubBrandSelectDialogFragment(Hashtable<String, String> data) {
		this.data = data;
	}
	
	@Override
	public void onStart() {
		super.onStart();

		activity = getActivity();
		setTitle(R.string.setup_select_carrier);
		setPositiveButton(activity.getString(R.string.dialog_next), new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Read only after a row tap has enabled this button, and passed unchanged as the
				// second constructor argument of the next step.
				String value = list.getValue();

				PlanTypeSelectDialogFragment frag = new PlanTypeSelectDialogFragment(data, value);

				FragmentSupportActivity.showDialog(SubBrandSelectDialogFragment.this,frag);
			}
		});
		setNegativeButton(activity.getString(R.string.dialog_back),null);
		// Next stays disabled until a carrier row is tapped.
		setEnablePositiveButton(false);

		TextView contentview = new TextView(activity);
		contentview.setText("Carrier");

		LinearLayout base = new LinearLayout(activity);
		base.setOrientation(LinearLayout.VERTICAL);

		// Each pair holds a display label and an id string such as "sk7". The order of the adds is
		// the order of the rows.
		ArrayList<KeyValue> strings = new ArrayList<KeyValue>();
		
		strings.add(new KeyValue("여유텔레콤", "yytelecom"));
		strings.add(new KeyValue("헬로 모바일","cj"));
		strings.add(new KeyValue("7mobile", "sk7"));
		strings.add(new KeyValue("유모비", "umobi"));
		strings.add(new KeyValue("이지 모바일", "easymobile"));
		strings.add(new KeyValue("유니컴즈", "ucm"));
		strings.add(new KeyValue("이마트", "emart"));
		strings.add(new KeyValue("아이즈모바일", "ismobile"));
		strings.add(new KeyValue("M모바일", "mmobile"));
		strings.add(new KeyValue("티플러스","tplus"));
		strings.add(new KeyValue("에넥스 텔레콤", "enex"));
		strings.add(new KeyValue("앤텔레콤",  "entelecom"));
		strings.add(new KeyValue("플래시모바일", "flashmobile"));
		strings.add(new KeyValue("FreeT","freet"));
		strings.add(new KeyValue("이야기알뜰폰", "storymobile"));
		strings.add(new KeyValue("머천드코리아", "koreamobile"));
		strings.add(new KeyValue("위너스텔", "winnersmobile"));
		strings.add(new KeyValue("스노우맨", "snowmobile"));
		strings.add(new KeyValue("우체국", "postoffice"));
		strings.add(new KeyValue("T브로드", "T-Broad"));
		strings.add(new KeyValue("에스원","yesone"));
		
		list = new SelectListView(activity);
		list.setItems(strings);

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Stops row children from taking focus, so the move to the OK button on the next
				// line can hold.
				list.setItemsCanFocus(false);
				getMainView().findViewById(R.id.dialog_ok).requestFocus();

				setEnablePositiveButton(true);
				((BaseAdapter)list.getAdapter()).notifyDataSetChanged();
			}
		});
		base.addView(list);
		
		setView(base);
	}
	
	/**
	 * Assigned in onStart and read by both the Next handler and the row-click handler.
	 */
	private SelectListView list;

}
