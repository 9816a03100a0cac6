/*
 * Runs one step of the multi-step selection used by SelectionPlanAdapter plans, with one dialog
 * instance per step. The constructor takes the step number and loads that step's choices from the
 * plan. A tap stores the chosen value in the shared data table under "SelectionPlanAdapter_" plus
 * the step number, for example "SelectionPlanAdapter_0" for step 0, and enables Next. Next opens
 * another instance for the step returned by getNextDialog, or the reset-date dialog once that
 * returns -1.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Hashtable;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.activity.ui.KeyValue;
import kr.mirino.phoneusage.activity.ui.SelectListView;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.SelectionPlanAdapter;

public class PlanSelectDialogFragment extends GeneticDialogFragment {
    private GeneticPlanAdapter plan;
    /**
     * The step number is both the suffix of this step's data key and the argument passed to
     * getNextDialog.
     */
    private int currentDialogType;
    private ArrayList<KeyValue> keyValueList;
    protected String key;
    protected String value;

    public PlanSelectDialogFragment() {

    }

    public PlanSelectDialogFragment(Hashtable<String, String> data, SelectionPlanAdapter plan, int currentDialogType) {
        this.data = data;
        this.currentDialogType = currentDialogType;
        this.plan = plan;
        // The choices are loaded once here, so an instance made with the no-argument constructor
        // has no plan and no list.
        this.keyValueList = plan.getKeyValueList(currentDialogType);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A re-created plan-setup step has lost its plan, so it closes.
        if (plan == null) {
            dismiss();
            return;
        }
        activity = getActivity();
        setTitle(R.string.setup_select_plan);
        setPositiveButton(activity.getString(R.string.dialog_next), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Cons.log("seeec value "+value);

                GeneticDialogFragment nextDialog = null;
                // A result of -1 marks the last step and ends the chain.
                if( ((SelectionPlanAdapter)plan).getNextDialog(currentDialogType) != -1){
                    nextDialog = new PlanSelectDialogFragment(data, (SelectionPlanAdapter)plan, ((SelectionPlanAdapter)plan).getNextDialog(currentDialogType));
                }else{
                    // The plan goes on to the reset-date step together with the data that now
                    // holds each step's choice.
                    nextDialog = new ResetDateDialogFragment(data, plan);
                }

                FragmentSupportActivity.showDialog(PlanSelectDialogFragment.this, nextDialog);
            }
        });

        setNegativeButton(activity.getString(R.string.dialog_back), null);

        setEnablePositiveButton(false);

        TextView title = new TextView(activity);
        title.setText("Plan");

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);

        SelectListView selectListView = new SelectListView(activity);
        selectListView.setItems(keyValueList);
        selectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                setEnablePositiveButton(true);
                // Kept in a field so that Next can log the last chosen value.
                value = keyValueList.get(position).value;
                key = SelectionPlanAdapter.class.getSimpleName() + "_" + currentDialogType;

                data.remove(key);
                data.put(key, value);

                getMainView().findViewById(R.id.title_template_button_right).requestFocus();
            }
        });

        layout.addView(selectListView);

        setView(layout);
    }
}
