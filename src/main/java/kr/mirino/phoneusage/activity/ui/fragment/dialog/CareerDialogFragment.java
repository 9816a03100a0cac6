/*
 * First step of plan setup: lists the carriers and, on Next, opens the next dialog according to
 * the chosen code. "mvno" leads to sub-brand selection, "custom" swaps in a CustomPlanAdapter and
 * opens manual data, call and message entry, and any other code is stored under "carrier" in the
 * shared data table before plan selection opens. The same table is handed on to each following
 * dialog, so choices build up across the steps.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Hashtable;

import com.fennera.sdk.R;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.activity.ui.KeyValue;
import kr.mirino.phoneusage.activity.ui.SelectListView;
import kr.mirino.phoneusage.planadapter.CustomPlanAdapter;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;

public class CareerDialogFragment extends GeneticDialogFragment {
    private FragmentActivity activity;
    /**
     * key and value remember the last carrier written here, so pressing Next again with the same
     * code skips rewriting it.
     */
    private String key;
    private String value;
    private GeneticPlanAdapter plan;
    private SelectListView list;

    public CareerDialogFragment() {
    }

    /**
     * data is the table passed along the setup steps and plan the adapter handed on for custom
     * setup.
     */
    public CareerDialogFragment(Hashtable<String, String> data, GeneticPlanAdapter plan) {
        this.activity = getActivity();
        this.data = data;
        this.plan = plan;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity = getActivity();
        setTitle(R.string.setup_select_carrier);
        setPositiveButton(activity.getString(R.string.dialog_next), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the selected code, which must equal one of the codes given in items
                // below.
                String careerCode = list.getValue();
                if (careerCode.equals("mvno")) {
                    SubBrandSelectDialogFragment popup = new SubBrandSelectDialogFragment(data);
                    FragmentSupportActivity.showDialog(CareerDialogFragment.this, popup);
                } else if (careerCode.equals("custom")) {
                    // The custom branch replaces plan with a fresh CustomPlanAdapter and passes
                    // it, the table and 0 to the next dialog.
                    plan = new CustomPlanAdapter();
                    CustomDataCallMsgDialogFragment popup = new CustomDataCallMsgDialogFragment(data, plan, 0);
                    FragmentSupportActivity.showDialog(CareerDialogFragment.this, popup);
                } else {
                    // Writes only when the code differs from the last one written here; put
                    // replaces any earlier "carrier" entry in the table.
                    if (value == null || !value.equals(careerCode)) {
                        key = "carrier";
                        value = careerCode;
                        data.put(key, value);
                    }
                    PlanDialogFragment popup = new PlanDialogFragment(data);
                    FragmentSupportActivity.showDialog(CareerDialogFragment.this, popup);
                }
            }
        });
        setNegativeButton(activity.getString(R.string.dialog_back), null);
        // Next stays disabled until an item is clicked in the list.
        setEnablePositiveButton(false);
        TextView label = new TextView(activity);
        label.setText("Carrier");
        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.VERTICAL);

        // Label and code pairs; "mvno" and "custom" select the special branches above, and the
        // remaining codes are stored as carrier values.
        ArrayList<KeyValue> items = new ArrayList<>();
        items.add(new KeyValue("SKT", "skt"));
        items.add(new KeyValue("KT", "kt"));
        items.add(new KeyValue("LG U+", "lgu"));
        items.add(new KeyValue("MVNO (알뜰폰)", "mvno"));
        items.add(new KeyValue("기타 (수동 설정)", "custom"));
        list = new SelectListView(activity);
        list.setItems(items);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // On click, focus moves from the list to the view with id ignore_popup in the
                // dialog's main view, Next is enabled, and the list rows are redrawn.
                list.setItemsCanFocus(false);
                getMainView().findViewById(R.id.ignore_popup).requestFocus();
                setEnablePositiveButton(true);
                ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
            }
        });
        ll.addView(list);

        setView(ll);
    }
}
