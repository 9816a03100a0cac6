/*
 * Shows point history for the current month and the twelve before it as an expandable list, one
 * group per month. setGroupList builds month labels from a Seoul calendar and starts one
 * RequestPoint task per month. Each task appends one child list to the shared mChildArray, and the
 * list is built when the thirteenth arrives. Two buttons switch between log types, the "save" view
 * from mypage_btn and the "use" view from add_btn, and both stay disabled while requests run.
 */
package kr.mirino.phoneusage.datastore;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.telredex.app.pts.network.ServerList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import kr.mirino.phoneusage.Httpurls;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.ui.fragment.BaseFragment;
import kr.mirino.phoneusage.datastore.data.UsageHistoryData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataStoreHistoryFragment extends BaseFragment {
	/**
	 * Months before the current one, so each load has DATE_MONTH + 1 = 13 groups.
	 */
	public static final int DATE_MONTH = 12;

	private View mPrentView;
	private ExpandableListView mHistoryListVIew;
	/**
	 * The currently selected button. It starts as mypage_btn, matching the initial "save" load, so
	 * tapping it again does nothing.
	 */
	private View mPrevButtonView = null;
	/**
	 * Filled one entry per month by each RequestPoint's doInBackground, then handed to the
	 * adapter.
	 */
	private ArrayList<ArrayList<UsageHistoryData>> mChildArray;
	private ArrayList<String> mGroupArray;	private HistoryExpandableAdapter mHistoryAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mPrentView = inflater.inflate(R.layout.mirino_history_layout, null);
		initialize();
		setGroupList(0);
		return mPrentView;
	}

	/**
	 * transId 0 selects "save" and 1 selects "use". Any other value leaves log_type null.
	 */
	private void setGroupList(int transId) {
		mGroupArray = new ArrayList<String>();
		mChildArray = new ArrayList<ArrayList<UsageHistoryData>>();
		mGroupArray.clear();
		mChildArray.clear();

		String log_type = null;

		if (transId == 0) {
			log_type = "save";
		} else if (transId == 1) {
			log_type = "use";
		}

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy년 MM월");

		String current = simpleDateFormat.format(new Date());

		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));

		current = simpleDateFormat.format(calendar.getTime());

		for (int i = 0; i < DATE_MONTH+1; i++) {
			// 현재 월은 그냥 추가
			// 이전 달은 한 달씩 빼서 구함
			if (i != 0) {
				calendar.add(Calendar.MONTH, -1);
			}
			String month = simpleDateFormat.format(calendar.getTime());

			mGroupArray.add(month);

			String kakao_cd = (String) Pref.load(getActivity(), "pref_str_user_id");
			// Turns a label of the form "yyyy년 MM월" into the six-digit year-and-month key the
			// request sends as month_key.
			String key = mGroupArray.get(i).replace("년 ", "").replace("월", "");

			String text = Httpurls.base_url + "mirino_dshop/dodollistener?req=req_point_log&kakao_cd=" + kakao_cd + "&log_type=" + log_type
					+ "&month_key=" + key;
			// One task per month, thirteen per load.
			RequestPoint rp = new RequestPoint();
			rp.execute(text);
		}
	}

	private void setExpandableListView() {
		mHistoryListVIew = (ExpandableListView) mPrentView.findViewById(R.id.history_elv);

		// Stops building the adapter when the fragment is no longer attached to an activity.
		if (getActivity() == null) {
			return;
		}

		if (getActivity().getApplicationContext() == null) {
			return;
		}

		mHistoryAdapter = new HistoryExpandableAdapter(getActivity(), mGroupArray, mChildArray);
		mHistoryListVIew.setAdapter(mHistoryAdapter);
		mHistoryAdapter.notifyDataSetChanged();

		// The buttons turn back on one second after the adapter is set, undoing the disable in
		// onPreExecute.
		Handler postHandle = new Handler();
		postHandle.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPrentView.findViewById(R.id.add_btn).setEnabled(true);
				mPrentView.findViewById(R.id.mypage_btn).setEnabled(true);
			}
		}, 1000);

		mHistoryListVIew.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// False keeps the default expand and collapse on group click.
				return false;
			}
		});
        
	}

	private void initialize() {
		mPrevButtonView = mPrentView.findViewById(R.id.mypage_btn);
		((TextView)mPrentView.findViewById(R.id.Topbar_center_tv)).setText(R.string.title_button_point_history);
		mPrentView.findViewById(R.id.add_btn).setEnabled(false);
		mPrentView.findViewById(R.id.Topbar_left_image_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((DataStoreActivity)getActivity()).fragmentBackStack();
			}
		});
		mPrentView.findViewById(R.id.mypage_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores taps on the button already selected. Otherwise it collapses every group
				// and reloads with the other log type. mHistoryAdapter exists by then, because
				// onPreExecute disables both buttons until setExpandableListView runs.
				if (mPrevButtonView != null && mPrevButtonView != v) {
					for (int i = 0; i < mHistoryAdapter.getGroupCount(); i++) {
						mHistoryListVIew.collapseGroup(i);
					}
					setGroupList(0);
					changeButtonColor(v);
				} else {
					return;
				}
			}
		});
		
		mPrentView.findViewById(R.id.add_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPrevButtonView != null && mPrevButtonView != v) {
					for (int i = 0; i < mHistoryAdapter.getGroupCount(); i++) {
						mHistoryListVIew.collapseGroup(i);
					}
					setGroupList(1);
					changeButtonColor(v);
				} else {
					return;
				}
			}
		});
	}

	/**
	 * Resets the previous button's text to black, colors the tapped one red, then records it as
	 * selected.
	 */
	private void changeButtonColor(View v) {
		if (mPrevButtonView != null && mPrevButtonView instanceof Button) {
			Button btn = (Button) mPrevButtonView;
			btn.setTextColor(Color.parseColor("#000000"));
		}
		if (v != null && v instanceof Button) {
			Button btn = (Button) v;
			btn.setTextColor(Color.parseColor("#FF0000"));
		}
		mPrevButtonView = v;
	}

	/**
	 * Each instance fetches and parses one month's URL.
	 */
	private class RequestPoint extends AsyncTask<String, String, ArrayList<ArrayList<UsageHistoryData>>> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPrentView.findViewById(R.id.add_btn).setEnabled(false);
			mPrentView.findViewById(R.id.mypage_btn).setEnabled(false);
		}

		@Override
		protected ArrayList<ArrayList<UsageHistoryData>> doInBackground(String... params) {
			String response = ServerList.getServerPost(params[0]);

			if (response != null) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(response);
					// Expects {"data":[{"point_change":...,"point_history":...}]}. An empty array
					// still yields one blank row, so the month has a child.
					JSONArray subArraysObj = jsonObject.getJSONArray("data");
					ArrayList<UsageHistoryData> childTemp = new ArrayList<UsageHistoryData>();
					if (subArraysObj.length() != 0) {
						for (int j = 0; j < subArraysObj.length(); j++) {
							JSONObject dataValue = subArraysObj.getJSONObject(j);

							UsageHistoryData childData = new UsageHistoryData();
							childData.setPoint(dataValue.getString("point_change"));
							childData.setName(dataValue.getString("point_history"));

							childTemp.add(childData);
						}
					} else {
						UsageHistoryData childData = new UsageHistoryData();
						childData.setPoint("");
						childData.setName("");
						childTemp.add(childData);
					}
					mChildArray.add(childTemp);
				} catch (JSONException e) {
					// A parse failure or a null response also adds a blank month, so the count
					// still reaches 13 and the list gets built.
					mChildArray.add(emptyMonth());
				}
			} else {
				mChildArray.add(emptyMonth());
			}
			// the list is built once every month has come in
			return mChildArray.size() == DATE_MONTH + 1 ? mChildArray : null;
		}

		private ArrayList<UsageHistoryData> emptyMonth() {
			ArrayList<UsageHistoryData> childTemp = new ArrayList<UsageHistoryData>();
			UsageHistoryData childData = new UsageHistoryData();
			childData.setPoint("");
			childData.setName("");
			childTemp.add(childData);
			return childTemp;
		}

		@Override
		protected void onPostExecute(ArrayList<ArrayList<UsageHistoryData>> result) {
			// Only the task that sees the thirteenth entry returns the list. The other tasks leave
			// the view alone.
			if (result != null) {
				setExpandableListView();
			}
		}
	}

}
