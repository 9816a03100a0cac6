/*
 * Shows a country picker as the first step of plan setup. onStart sets the title and buttons,
 * disables OK and starts an AsyncTask. The task fetches and parses the country list on a worker
 * thread, then on the UI thread builds a SelectListView of country names keyed by their server
 * idx, plus a trailing "other" row. Picking a row enables OK. OK stores the chosen key under
 * "locale" in the shared data table and opens either the custom plan dialog or the carrier dialog,
 * with this dialog set as its back stack.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.telredex.app.pts.network.ServerList;

import java.util.ArrayList;
import java.util.Hashtable;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.Data_json.LocalDialog_item;
import kr.mirino.phoneusage.Httpurls;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.activity.ui.KeyValue;
import kr.mirino.phoneusage.activity.ui.SelectListView;
import kr.mirino.phoneusage.planadapter.CustomPlanAdapter;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocaleDialogFragment_new extends GeneticDialogFragment {
	private GeneticPlanAdapter plan;
	/**
	 * Country entries from the last completed fetch; written only on the UI thread, in
	 * onPreExecute and onPostExecute.
	 */
	ArrayList<LocalDialog_item> items = new ArrayList<LocalDialog_item>();
	private FragmentActivity activity;
	/**
	 * Stays null until onPostExecute builds it; OK is disabled until a row in it is clicked, so
	 * the OK handler reads it only after it exists.
	 */
	private SelectListView list;

	public LocaleDialogFragment_new() {

	};

	/**
	 * data is the inherited table shared along the dialog chain, and plan is the adapter handed on
	 * with it.
	 */
	public LocaleDialogFragment_new(Hashtable<String, String> data, GeneticPlanAdapter plan) {

		activity = getActivity();

		this.data = data;
		this.plan = plan;
	}

	@Override
	public void onStart() {
		super.onStart();

		// When the fragment is not attached, nothing is set up and no request is sent.
		if (getActivity() != null) {
			activity = getActivity();

			setTitle(R.string.message_popup_local_title);
			Cons.log(this, "activity " + activity);

			setPositiveButton(activity.getString(R.string.ok), new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String str = list.getValue();

					data.put("locale", str);

					GeneticDialogFragment dialog = null;

					// "other" is the key of the last list row; it starts the custom plan path with
					// a fresh CustomPlanAdapter that replaces plan.
					if (str.equals("other")) {

						plan = new CustomPlanAdapter();

						dialog = new CustomDataCallMsgDialogFragment(data, plan, 0);
					} else {
						// Any other key is a server idx, saved to preferences before the carrier
						// dialog opens.
						Pref.save(activity, "countries_idx", str);
						dialog = new CareerDialogFragment_new(1);
					}
					dialog.setBackStack(LocaleDialogFragment_new.this);

					FragmentSupportActivity.showDialog(LocaleDialogFragment_new.this, dialog);

				}
			});

			setNegativeButton(activity.getString(R.string.cancel), new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dismiss();
				}
			});

			// Re-enabled only by the list's item click listener, so OK always has a selected row
			// to read.
			setEnablePositiveButton(false);

			new Http_getPlan().execute(Httpurls.GET_PLAN);
		}

	}

	private class Http_getPlan extends AsyncTask<String, String, String> {
		/**
		 * Filled on the worker thread and copied into items only in onPostExecute, so the shared
		 * list is never changed off the UI thread.
		 */
		private final ArrayList<LocalDialog_item> fetched = new ArrayList<LocalDialog_item>();

		@Override
		protected void onPreExecute() {
			items.clear();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// params[0] is the URL passed to execute(); the reply must be a JSON object whose
			// "data" array holds objects with country, country_name and idx.
			String data = ServerList.getServerPost(params[0]);
			JSONObject json;

			try {
				json = new JSONObject(data);
				JSONArray arr = json.getJSONArray("data");

				JSONObject jsonItem;
				for (int i = 0; i < arr.length(); i++) {
					jsonItem = arr.getJSONObject(i);
					LocalDialog_item item = new LocalDialog_item();
					item.country = jsonItem.getString("country");
					item.country_name = jsonItem.getString("country_name");
					item.idx = jsonItem.getString("idx");
					fetched.add(item);
				}

			} catch (JSONException e) {
				// Parsing stops at the first bad entry, but entries read before it stay in
				// fetched, and onPostExecute still builds the list with the "other" row.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			items.clear();
			items.addAll(fetched);
			LinearLayout layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.VERTICAL);

			ArrayList<KeyValue> items_lv = new ArrayList<KeyValue>();

			for (int i = 0; i < items.size(); i++) {
				// Each row shows country_name and carries idx as its value, which the OK handler
				// reads back through list.getValue().
				items_lv.add(new KeyValue(items.get(i).country_name, items.get(i).idx));
			}

			// Appended after the server rows, with the value "other" that the OK handler tests
			// for.
			items_lv.add(new KeyValue(activity.getString(R.string.lte_dialog_other), "other"));

			list = new SelectListView(activity);

			list.requestFocus();
			list.setItems(items_lv);

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					setEnablePositiveButton(true);

					getMainView().findViewById(R.id.button_integer_plus).requestFocus();

				}
			});

			layout.addView(list);

			setView(layout);

		}

	}

}
