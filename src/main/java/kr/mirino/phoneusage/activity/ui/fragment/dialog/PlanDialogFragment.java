/*
 * Runs the plan-choice step of the setup dialogs. It lists the plans for the carrier stored under
 * "carrier" in the shared data table, and the Next button stays disabled until a row is tapped.
 * Next records the plan's name under "plan" and picks the following dialog by plan type. An exact
 * SKT_LTE_CUSTOM leads to custom amount entry, a class name containing "COUPLE" leads to the
 * exception-people step, a SelectionPlanAdapter starts its own selection steps, and any other plan
 * goes straight to the reset-date step. Because these checks run in that order, a plan matching
 * more than one takes the first.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Hashtable;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.activity.ui.KeyValue;
import kr.mirino.phoneusage.activity.ui.SelectListView;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.planadapter.SKT_LTE_CUSTOM;
import kr.mirino.phoneusage.planadapter.SelectionPlanAdapter;

public class PlanDialogFragment  extends GeneticDialogFragment {
    /**
     * Set only by a list tap; Next is enabled by that same tap, so it is not null when Next runs.
     */
    private GeneticPlanAdapter plan;
    protected String key;
    protected String value;

    public PlanDialogFragment() {
    }

    /**
     * The table is shared with the dialogs that follow, which receive the same instance and add
     * their own entries.
     */
    public PlanDialogFragment(Hashtable<String, String> data) {
        this.data = data;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity = getActivity();
        setTitle(R.string.setup_select_plan);
        setPositiveButton(activity.getString(R.string.dialog_next), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String planName = plan.toString();

                // The key and value fields remember what was last written, so pressing Next again
                // with the same plan does not rewrite the entry.
                if(value == null || !value.equals(planName)){
                    key = "plan";
                    value = planName;
                    data.put(key, value);
                }

                GeneticDialogFragment nextDialog = null;
                // Compares exact classes, so a subclass of SKT_LTE_CUSTOM would not take this
                // branch.
                if(plan.getClass() == SKT_LTE_CUSTOM.class){
                    nextDialog = new CustomDataCallMsgDialogFragment(data, plan, 0);
                }
                else if(plan.getClass().getSimpleName().contains("COUPLE")){
                    nextDialog = new ExceptionPeopleDialogFragment(data, plan);
                }else if(plan instanceof SelectionPlanAdapter){
                    // Begins the plan's own step chain at the step that getNextDialog(0) returns.
                    nextDialog = new PlanSelectDialogFragment(data, (SelectionPlanAdapter)plan, ((SelectionPlanAdapter)plan).getNextDialog(0));
                }
                else{
                    nextDialog = new ResetDateDialogFragment(data, plan);
                }

                FragmentSupportActivity.showDialog(PlanDialogFragment.this, nextDialog);
            }
        });

        setNegativeButton(activity.getString(R.string.dialog_back), null);

        setEnablePositiveButton(false);

        TextView title = new TextView(activity);
        title.setText("Plan");

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Every entry is later cast to GeneticPlanAdapter, so a plan of any other type throws
        // ClassCastException here or on tap.
        final ArrayList<PlanAdapter> list = PlanAdapter.getPlanList(data.get("carrier"));
        ArrayList<KeyValue> keyValueList = new ArrayList<KeyValue>();
        for(PlanAdapter plan:list) {
            // Each plan's toString is both the row label and the value stored under "plan".
            keyValueList.add(new KeyValue(plan.toString(), plan));
        }

        ArrayList<String> descriptionList = new ArrayList<String>();
        for(int i = 0; i < list.size(); i++) {
            GeneticPlanAdapter plan = (GeneticPlanAdapter)list.get(i);
            Log.d("jyk", plan.getSimplePlanName()+","+plan.call+","+plan.message+ "," + plan.data);
            // Each description reads name, call, message and data, joined by commas.
            descriptionList.add(plan.getSimplePlanName()+","+plan.call+","+plan.message+ "," + plan.data);
        }

        SelectListView selectListView = new SelectListView(activity);
        selectListView.setItems(keyValueList);
        selectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                setEnablePositiveButton(true);
                // The tapped position indexes the carrier list directly, which works because the
                // rows were added in the same order.
                plan = (GeneticPlanAdapter)list.get(position);
                // Moves focus to the title bar's right-hand button.
                getMainView().findViewById(R.id.title_template_button_right).requestFocus();
            }
        });

        layout.addView(selectListView);

        setView(layout);
    }
}
