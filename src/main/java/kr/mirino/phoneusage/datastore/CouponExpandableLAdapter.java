/*
 * Backs an ExpandableListView of coupons in which each group row shows either a compact summary or
 * a full detail panel. Both panels live in one row layout, and isExpanded picks which one is
 * visible. getChildrenCount reports zero, so the list never asks for child rows and expanding only
 * changes the group row. A single ViewHolder field is refilled on every getView call and attached
 * to each row view as its tag.
 */
package kr.mirino.phoneusage.datastore;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.datastore.data.CouponDetailData;

public class CouponExpandableLAdapter extends BaseExpandableListAdapter {

	/**
	 * Both lists are kept as passed in, not copied, so changes the caller makes show up after
	 * notifyDataSetChanged.
	 */
	private ArrayList<CouponDetailData> groupList = null;
	private ArrayList<String> childList = null;
	private LayoutInflater inflater = null;
	/**
	 * Overwritten on every view call; it is only meaningful inside the call that set it.
	 */
	private ViewHolder viewHolder = null;

	public CouponExpandableLAdapter(Context c, ArrayList<CouponDetailData> groupList, ArrayList<String> childList ){
		super();
		inflater = LayoutInflater.from(c);
		this.groupList = groupList;
		this.childList = childList;
	}

	// 그룹 데이터를 반환한다.
	@Override
	public CouponDetailData getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	// 그룹 사이즈를 반환한다.
	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	// 그룹 ID를 반환한다.
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	// 그룹뷰 각각의 ROW
	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
		// A new row looks up its views once and stores them in the tag; a recycled row reads them
		// back from the tag instead.
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			// Inflating with the parent but attachToRoot false applies the parent's layout params
			// without adding the row; the list view adds it itself.
			convertView = inflater.inflate(R.layout.coupon_list, parent, false);

			viewHolder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
			viewHolder.layoutCoupon = (LinearLayout) convertView.findViewById(R.id.layoutCoupon);
			viewHolder.layoutCouponDetail = (LinearLayout) convertView.findViewById(R.id.layoutCouponDetail);
			viewHolder.txtCouponName =  (TextView)convertView.findViewById(R.id.txtCouponName);
			viewHolder.txtCouponValidity =  (TextView)convertView.findViewById(R.id.txtCouponValidity);
			viewHolder.txtCouponDetailName =  (TextView)convertView.findViewById(R.id.txtCouponDetailName);
			viewHolder.txtCouponDetailValidity =  (TextView)convertView.findViewById(R.id.txtCouponDetailVali);
			viewHolder.txtCouponDetailPinNumber =  (TextView)convertView.findViewById(R.id.txtCouponDetailPinNumber);
			viewHolder.txtCouponDetailInformation =  (TextView)convertView.findViewById(R.id.txtCouponDetailInformation);
			viewHolder.imgDetailIcon = (ImageView)convertView.findViewById(R.id.iv_icon);
			viewHolder.txtCouponSubDetailName =  (TextView)convertView.findViewById(R.id.txtCouponSubDetailName);

			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		// Expanded rows hide the compact panel and show the detail panel; collapsed rows do the
		// opposite, so each branch must set both visibilities.
		if(isExpanded){
			viewHolder.layoutCoupon.setVisibility(View.GONE);
			viewHolder.layoutCouponDetail.setVisibility(View.VISIBLE);
			viewHolder.txtCouponDetailName.setText(groupList.get(groupPosition).getCouponName());

			// An empty PIN or "1" means there is no PIN to show. The PIN line then shows delivery
			// status: pay state "s" or "S" shows the not-yet-sent label, and any other state shows
			// the sent label. Validity becomes the MMS notice.
			if(TextUtils.isEmpty(groupList.get(groupPosition).getPinNumber()) || groupList.get(groupPosition).getPinNumber().equalsIgnoreCase("1")){
				if(groupList.get(groupPosition).getPayState().equalsIgnoreCase("s")){
					viewHolder.txtCouponDetailPinNumber.setText("상품 발송 전");
					viewHolder.txtCouponDetailValidity.setText("MMS 메세지 별도 표기");
				}else{
					viewHolder.txtCouponDetailPinNumber.setText("상품 발송 완료");
					viewHolder.txtCouponDetailValidity.setText("MMS 메세지 별도 표기");
				}
			}else{
				viewHolder.txtCouponDetailPinNumber.setText(groupList.get(groupPosition).getPinNumber());
				viewHolder.txtCouponDetailValidity.setText(groupList.get(groupPosition).getCouponValidity());
			}

			viewHolder.txtCouponDetailInformation.setText(groupList.get(groupPosition).getCouponDetail());
			viewHolder.imgDetailIcon.setImageBitmap(groupList.get(groupPosition).getCouponImg());
			viewHolder.txtCouponSubDetailName.setText(groupList.get(groupPosition).getCouponName());
		}else{
			viewHolder.layoutCoupon.setVisibility(View.VISIBLE);
			viewHolder.layoutCouponDetail.setVisibility(View.GONE);
			viewHolder.txtCouponName.setText(groupList.get(groupPosition).getCouponName());
			viewHolder.iv_image.setImageBitmap(groupList.get(groupPosition).getCouponImg());
			// The collapsed row follows the same no-PIN rule, but only its validity line changes.
			if(TextUtils.isEmpty(groupList.get(groupPosition).getPinNumber()) || groupList.get(groupPosition).getPinNumber().equalsIgnoreCase("1")){
				viewHolder.txtCouponValidity.setText("MMS 메세지 별도 표기");
			}else{
				viewHolder.txtCouponValidity.setText(groupList.get(groupPosition).getCouponValidity());
			}
		}
		return convertView;
	}

	// 차일드 데이터를 반환한다.
	@Override
	public String getChild(int groupPosition, int childPosition) {
		// Looks up by group position and ignores childPosition, so each group maps to one string.
		return childList.get(groupPosition);
	}

	// 차일드뷰 ID를 반환한다.
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	// 차일드뷰 각각의 ROW
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {

		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.sub_coupon_list, null);
			convertView.setTag(viewHolder);

		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		viewHolder.tv_childName.setText(getChild(groupPosition, childPosition));

		return convertView;
	}

	// 차일드뷰의 사이즈를 반환한다.
	@Override
	public int getChildrenCount(int groupPosition) {
		// Zero children means getChildView is never called by the list.
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Caches a row's view lookups so scrolling does not repeat findViewById; group rows fill every
	 * field except tv_childName.
	 */
	class ViewHolder{
		public ImageView iv_image;
		public LinearLayout layoutCoupon;
		public LinearLayout layoutCouponDetail;
		public TextView txtCouponName;
		public TextView txtCouponValidity;
		public TextView txtCouponDetailName;
		public TextView txtCouponDetailValidity;
		public TextView txtCouponDetailPinNumber;
		public TextView txtCouponDetailInformation;
		public ImageView imgDetailIcon;
		public TextView txtCouponSubDetailName;
		public TextView tv_childName;
	}

}
