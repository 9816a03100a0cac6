/*
 * Feeds an expandable list of usage history, with one text title per group and that group's
 * UsageHistoryData rows as children. groupArray and childArray are parallel by index, so
 * childArray needs one row list for each group title. Group and child rows are recycled through a
 * ViewHolder stored in the view tag. An empty group title, or a child missing either its name or
 * its point, hides that row's content rather than removing the row.
 */
package kr.mirino.phoneusage.datastore;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.datastore.data.UsageHistoryData;
import kr.mirino.phoneusage.datastore.util.StringUtils;

public class HistoryExpandableAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater = null;
	/**
	 * Shared by group and child views, but each get*View call reassigns it from the new or
	 * recycled view first, so it is only meaningful within a single call.
	 */
	private ViewHolder holder = null;

	private ArrayList<String> groupArray;
	private ArrayList<ArrayList<UsageHistoryData>> childArray;
	private String mPoint;

	public HistoryExpandableAdapter(Context c, ArrayList<String> groupArray, ArrayList<ArrayList<UsageHistoryData>> childArray) {
		inflater = LayoutInflater.from(c);
		this.groupArray = groupArray;
		this.childArray = childArray;

	}

	public int getGroupCount() {
		return groupArray.size();
	}

	public int getChildrenCount(int groupPosition) {
		// Throws if childArray has fewer entries than groupArray, because the lists are indexed in
		// parallel.
		return childArray.get(groupPosition).size();
	}

	public Object getGroup(int groupPosition) {
		return groupArray.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return childArray.get(groupPosition).get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return true;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			// Passing the parent with attach=false keeps the row's XML layout params without
			// adding it to the list.
			convertView = inflater.inflate(R.layout.layout_history_group, parent, false);
			
			holder.txtGroupName = (TextView) convertView.findViewById(R.id.txt_group_name);
			holder.imgGroupArrow = (ImageView) convertView.findViewById(R.id.img_group_arrow);
			holder.viewBottomLine = convertView.findViewById(R.id.view_bottom_line);
			holder.layoutAll = (RelativeLayout) convertView.findViewById(R.id.layout_all);
			
			convertView.setTag(holder);
		}else{	
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The arrow follows the expansion state that the list passes in.
		if (isExpanded) {
			holder.imgGroupArrow.setBackgroundResource(R.drawable.arrow_grade_up);
		} else {
			holder.imgGroupArrow.setBackgroundResource(R.drawable.arrow_grade_down);
		}

		
		// Only the last group shows the bottom divider. For example, with 3 groups only position 2
		// shows it.
		if(groupPosition == groupArray.size()-1) {
			holder.viewBottomLine.setVisibility(View.VISIBLE);
		}else {
			holder.viewBottomLine.setVisibility(View.GONE);
		}
		
		holder.txtGroupName.setText(groupArray.get(groupPosition).toString());
	
		// An empty title hides the group's content, but the row itself still takes a list
		// position.
		if(TextUtils.isEmpty(groupArray.get(groupPosition).toString())){
			holder.layoutAll.setVisibility(View.GONE);
		}else{
			holder.layoutAll.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_history_cell, null);
			holder.txtChildName = (TextView) convertView.findViewById(R.id.txt_child_name);
			holder.txtChildPoint = (TextView) convertView.findViewById(R.id.txt_child_point);
			holder.layoutCell = (RelativeLayout) convertView.findViewById(R.id.layout_history_cell);
			
			convertView.setTag(holder);
		}else{			
			holder = (ViewHolder) convertView.getTag();
		}		
		// Both name and point must be non-empty. A row with name "A" and an empty point is hidden
		// instead of showing a bare unit.
		if(!TextUtils.isEmpty(childArray.get(groupPosition).get(childPosition).getName()) && !TextUtils.isEmpty(childArray.get(groupPosition).get(childPosition).getPoint())){
			holder.txtChildName.setText(childArray.get(groupPosition).get(childPosition).getName());
			// The point is comma-formatted, then the unit from getUnitString is appended.
			holder.txtChildPoint.setText(StringUtils.pointComma(childArray.get(groupPosition).get(childPosition).getPoint()) + getUnitString());

			holder.layoutCell.setVisibility(View.VISIBLE);
		}else{
			holder.layoutCell.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Includes a leading space so it separates from the formatted number.
	 */
	private String getUnitString() {
		return " 도돌";
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {	
		return true;
	}
	
	private class ViewHolder{
		
		private RelativeLayout layoutAll;
		private RelativeLayout layoutCell;
		
		private ImageView imgGroupArrow;
		private TextView txtGroupName;
		private TextView txtChildName;
		private TextView txtChildPoint;
		private View viewBottomLine;
	}
}
