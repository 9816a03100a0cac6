/*
 * Runs a four-step chooser in which each step is a new instance of this dialog, created with pos
 * one higher, that fetches a list from the plan endpoint and shows it as a single-choice list. The
 * steps share their choices only through Pref keys. Every step reads countries_idx, step 1 saves
 * provider_idx, step 3 saves category_idx, and later steps build their URLs from these. Step 2
 * saves nothing, so steps 3 and 4 still use the provider chosen in step 1. After a plan is picked
 * in step 4, OK hands that plan to ResetDateDialogFragment_new.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telredex.app.pts.network.ServerList;

import java.util.ArrayList;

import kr.mirino.phoneusage.Data_json.LocalDialog_item2;
import kr.mirino.phoneusage.Data_json.Plan_item;
import kr.mirino.phoneusage.Httpurls;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.activity.ui.KeyValue;
import kr.mirino.phoneusage.activity.ui.SelectListView;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CareerDialogFragment_new extends GeneticDialogFragment{
    private FragmentActivity activity;
    private SelectListView list;
    private GeneticPlanAdapter plan;
    // Selection step: 1 and 2 list providers, 3 categories, 4 plans
    private int pos;

    /**
     * Rows shown in the list; each finished request replaces them as a whole.
     */
    ArrayList<LocalDialog_item2> items = new ArrayList<LocalDialog_item2>();
    /**
     * Plans parsed in step 4, kept index for index with items so that a clicked row position picks
     * its plan.
     */
    ArrayList<Plan_item> plan_itemArrayList = new ArrayList<Plan_item>();

    public CareerDialogFragment_new(){
    }

    /**
     * Opens a given step; the no-arg constructor leaves pos at 0, which matches no branch in
     * onStart, so no request is sent.
     */
    public CareerDialogFragment_new(int pos) {
        this.activity = getActivity();
        this.pos = pos;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Read again here because the fragment is attached by now; the activity is used below for
        // strings, prefs and views.
        activity = getActivity();

        setTitle(R.string.land_plan_type);

        setPositiveButton(activity.getString(R.string.common_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK stays disabled until a row is clicked, so the list built by the request
                // exists by the time this runs.
                String key = list.getValue();

                if(pos == 1){
                    Pref.save(activity, "provider_idx", key);
                    CareerDialogFragment_new dialog = new CareerDialogFragment_new(pos + 1);
                    FragmentSupportActivity.showDialog(CareerDialogFragment_new.this, dialog);
                }else if(pos == 2){
                    // Step 2 opens step 3 without saving its choice.
                    CareerDialogFragment_new dialog = new CareerDialogFragment_new(pos + 1);
                    FragmentSupportActivity.showDialog(CareerDialogFragment_new.this, dialog);

                }else if(pos == 3){
                    Pref.save(activity, "category_idx", key);
                    CareerDialogFragment_new dialog = new CareerDialogFragment_new(pos + 1);
                    FragmentSupportActivity.showDialog(CareerDialogFragment_new.this, dialog);
                }else if(pos == 4){
                    // plan is the Plan_item set by the last row click in step 4.
                    ResetDateDialogFragment_new dialog_new = new ResetDateDialogFragment_new(plan);
                    FragmentSupportActivity.showDialog(CareerDialogFragment_new.this, dialog_new);
                }
            }
        });
        setNegativeButton(activity.getString(R.string.common_cancel), null);
        // The row click listener enables this once a row is chosen.
        setEnablePositiveButton(false);

        TextView tv = new TextView(activity);
        tv.setText("Carrier");

        // With countries_idx 10 and provider_idx 3, step 3 requests GET_PLAN +
        // "/10/serviceProvider/3/firstCategories", and step 4 appends "/<category_idx>/childPlans"
        // to that.
        if (pos == 1) {
            new Http_getPlan().execute(Httpurls.GET_PLAN + "/" + Pref.load(activity, "countries_idx") + "/serviceProvider");
        } else if (pos == 2) {
            new Http_getPlan().execute(Httpurls.GET_PLAN + "/" + Pref.load(activity, "countries_idx") +
                    "/serviceProvider/" + Pref.load(activity, "provider_idx"));
        } else if (pos == 3){
            new Http_getPlan().execute(Httpurls.GET_PLAN + "/" + Pref.load(activity, "countries_idx") +
                    "/serviceProvider/" + Pref.load(activity, "provider_idx")+"/firstCategories");

        }else if(pos == 4){
            new Http_getPlan().execute(Httpurls.GET_PLAN + "/" + Pref.load(activity, "countries_idx") +
                    "/serviceProvider/" + Pref.load(activity, "provider_idx")+"/firstCategories/"+Pref.load(activity, "category_idx")+"/childPlans");
        }
    }

    /**
     * Fetches one step's list off the main thread and rebuilds the dialog's content when it
     * returns; a new task starts on every onStart.
     */
    private class Http_getPlan extends AsyncTask<String, String, String> {
        /**
         * Filled on the worker thread and copied into the fragment's lists only in onPostExecute,
         * so the shared lists change on the main thread alone.
         */
        private final ArrayList<LocalDialog_item2> fetched = new ArrayList<LocalDialog_item2>();
        private final ArrayList<Plan_item> fetchedPlans = new ArrayList<Plan_item>();

        @Override
        protected void onPreExecute() {
            items.clear();
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... param) {
                String response = ServerList.getServerPost(param[0]);

                // A malformed response or a missing field stops parsing; entries parsed before it
                // are kept and still shown.
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray provider_data = object.getJSONArray("data");

                    // Every step stores the row label in provider_name, read from provider_name,
                    // category_name or plan_name depending on the step.
                    if (pos == 1 || pos == 2) {
                        for (int i = 0; i <provider_data.length(); i++) {
                            JSONObject planObject = provider_data.getJSONObject(i);
                            LocalDialog_item2 item = new LocalDialog_item2();
                            item.idx = planObject.getString("idx");
                            item.provider_name = planObject.getString("provider_name");
                            fetched.add(item);
                        }
                    }else if(pos == 3){
                        for (int i = 0; i <provider_data.length(); i++) {
                            JSONObject planObject = provider_data.getJSONObject(i);
                            LocalDialog_item2 item = new LocalDialog_item2();
                            item.idx = planObject.getString("idx");
                            item.provider_name = planObject.getString("category_name");
                            fetched.add(item);
                        }
                    }else if(pos == 4){
                        for (int i = 0; i <provider_data.length(); i++) {
                            JSONObject planObject = provider_data.getJSONObject(i);
                            LocalDialog_item2 item = new LocalDialog_item2();
                            item.idx = planObject.getString("idx");
                            item.provider_name = planObject.getString("plan_name");

                            // A Plan_item is added for each row in the same order, so fetchedPlans
                            // index i matches fetched index i.
                            Plan_item item2 = new Plan_item();
                            item2.plan_sms=planObject.getString("plan_sms");
                            item2.plan_call=planObject.getString("plan_call");
                            item2.plan_data=planObject.getString("plan_data");
                            item2.plan_name=planObject.getString("plan_name");
                            item2.setType();
                            fetchedPlans.add(item2);
                            fetched.add(item);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            // The result is unused; onPostExecute reads the fetched lists instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Replaces rather than appends, so the list shows only this response.
            items.clear();
            items.addAll(fetched);
            plan_itemArrayList.clear();
            plan_itemArrayList.addAll(fetchedPlans);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);

            ArrayList<KeyValue> kvs = new ArrayList<KeyValue>();
            // Each row shows its name and carries its idx as the value.
            for(int i=0; i<items.size(); i++)
                kvs.add(new KeyValue(items.get(i).provider_name, items.get(i).idx));

            // A new list view is built for each response and replaces the dialog content through
            // setView.
            list = new SelectListView(activity);
            list.requestFocus();
            list.setItems(kvs);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Clicking a row moves focus to the dialog layout and enables OK; the adapter
                    // is refreshed so the rows redraw.
                    list.setItemsCanFocus(false);
                    getMainView().findViewById(R.id.dialog_base_layout).requestFocus();
                    setEnablePositiveButton(true);
                    ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();

                    if(pos == 4) {
                        // position indexes plan_itemArrayList because both lists were filled
                        // together; in steps 1 to 3 that list is empty and is not read.
                        plan = plan_itemArrayList.get(position);
                    }
                }
            });
            layout.addView(list);

            setView(layout);
        }
    }
}
