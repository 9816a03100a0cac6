/*
 * Shows the coupons returned by a RequestPoint call as an expandable list. onCreateView inflates
 * the layout, then initialize wires the back button and notice text, and setExpandableListData
 * starts the request using a value saved in preferences. The request callback chooses between the
 * empty message and building the list. The adapter gets the received group list plus a child list
 * that is created empty here.
 */
package kr.mirino.phoneusage.datastore;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.ui.fragment.BaseFragment;
import kr.mirino.phoneusage.datastore.data.CouponDetailData;
import kr.mirino.phoneusage.datastore.request.BaseRequest;
import kr.mirino.phoneusage.datastore.request.RequestPoint;

/**
 * Must be hosted by DataStoreActivity, because the back button casts getActivity() to it.
 */
public class CouponStoreFragment extends BaseFragment {

	private View mParentView;
	private ExpandableListView mListView;
	/**
	 * Replaced wholesale by the request result, so the adapter always gets the server's list
	 * object.
	 */
	private ArrayList<CouponDetailData> mGroupList = null;
	private ArrayList<String> mChildList = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mParentView = inflater.inflate(R.layout.coupon_store_main_layout, null);
		initialize();
		
		setExpandableListData();
		
		return mParentView;
	}
	
	/**
	 * Back in the top bar goes through DataStoreActivity.fragmentBackStack, which pops a
	 * back-stacked fragment or finishes the activity when none is left.
	 */
	private void initialize(){
		mParentView.findViewById(R.id.Topbar_left_image_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((DataStoreActivity)getActivity()).fragmentBackStack();
			}
		});
		
		((TextView)mParentView.findViewById(R.id.notice_tv)).setText(R.string.msg_coupon_store_req_kakao_login);
		
	}
	
	private void setExpandableListData(){
		mGroupList = new ArrayList<CouponDetailData>();
		mChildList = new ArrayList<String>();
		
		// Key written by DataStoreActivity.runRequestRecommand from the first element of the
		// recommand response, so it is set only after a completed login.
		String user = (String) Pref.load(getActivity(), "pref_str_user_recoomand");
		
		RequestPoint reqPoint = new RequestPoint();
		reqPoint.setParam(user);
		reqPoint.execute(new BaseRequest.HttpCallBack() {
			@Override
			public void onParsiongData(Object data) {
				// A null result, for example from a failed request, shows the empty message
				// instead of a list.
				if(data != null){
					mGroupList = (ArrayList<CouponDetailData>) data;
					// TextUtils.isEmpty is true for both null and "". A response holding one entry
					// whose coupon name is blank therefore counts as no coupons.
					if(mGroupList.size() == 0 || TextUtils.isEmpty(mGroupList.get(0).getCouponName()))
						mParentView.findViewById(R.id.empty_tv).setVisibility(View.VISIBLE);
					else {
						setExpandableListView();
					}
				}else {
					mParentView.findViewById(R.id.empty_tv).setVisibility(View.VISIBLE);
				}
			}

			// This two-argument callback variant does nothing here.
			@Override
			public void onParsiongData(Object data, Object simpleJson) {
				
			}
		});
	}
	
	/**
	 * Reached only when at least one coupon with a name arrived, so the adapter never gets an
	 * empty group list.
	 */
	private void setExpandableListView(){
		mListView = (ExpandableListView) mParentView.findViewById(R.id.list);
		mListView.setAdapter(new CouponExpandableLAdapter(getActivity(), mGroupList,
				mChildList));

		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning false leaves expand and collapse to the list's default group-click
				// handling.
				return false;
			}
		});
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				// False means the child click is not consumed and the default handling runs.
				return false;
			}

		});
		mListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {

			}
		});

		mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {

			}

		});
	}
}
