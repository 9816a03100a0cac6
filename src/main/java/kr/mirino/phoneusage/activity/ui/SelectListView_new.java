/*
 * A single-choice list of KeyValue items that marks the chosen row through its icon instead of the
 * ListView's own selection. Clicks go to an internal listener, which stores the position, redraws
 * the rows, and then calls the caller's listener if one was given. getKey and getValue return the
 * fields of the item at the stored position.
 */
package kr.mirino.phoneusage.activity.ui;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import demo.galmoori.datausage.R;

import kr.mirino.phoneusage.Cons;

public class SelectListView_new extends ListView {

  private ArrayList<KeyValue> mDataList;
  private OnItemClickListener mExternalItemClickListener;
  /**
   * Position of the marked row, or -1 when nothing is chosen. setItems resets it, and clicks or
   * setSelection set it.
   */
  private int mSelectedPosition = -1;

  private LinearLayout.LayoutParams lp;

  class ViewHolder {
    ImageView icon;
    TextView text;

    public ViewHolder(View icon, View text) {
    	Cons.log("View Holder "+icon+" "+text);
      this.icon = (ImageView) icon;
      this.text = (TextView) text;
    }
  }

  public SelectListView_new(Context context) {
    super(context);
    setAdapter(mSelectAdapter);
    // Puts the internal listener in place. A null argument leaves any stored external listener
    // unchanged.
    setOnItemClickListener(null);
    lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    lp.weight = 1;
    setSelector(new PaintDrawable(0x5537C8FD));
  }

  @Override
  public void setSelection(int position) {
    mSelectedPosition = position;
  }

  /**
   * The internal listener is installed on every call, so the stored position is updated before the
   * caller's listener runs.
   */
  public void setOnItemClickListener(OnItemClickListener itemClickListener) {

    if (itemClickListener != null) {
      mExternalItemClickListener = itemClickListener;
    }

    super.setOnItemClickListener(mOnItemClickListener);
  }

  public void setItems(ArrayList<KeyValue> list) {
    mSelectedPosition = -1;
    this.mDataList = list;
    mSelectAdapter.notifyDataSetChanged();
  }

  AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      mSelectedPosition = position;
      mSelectAdapter.notifyDataSetChanged();
      if (mExternalItemClickListener != null) {
        mExternalItemClickListener.onItemClick(parent, view, position, id);
      }
    }
  };

  BaseAdapter mSelectAdapter = new BaseAdapter() {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

      // A passed-in row is reused. Only when none is given is a row inflated and tagged with a new
      // ViewHolder.
      LinearLayout view = (LinearLayout) convertView;

      if (view == null) {
        view = (LinearLayout) LayoutInflater.from(SelectListView_new.this.getContext()).inflate(
            R.layout.select_list_row, null);
        view.setTag(new ViewHolder(view.findViewById(R.id.icon), view.findViewById(R.id.title_row)));
      }

      ViewHolder vh = (ViewHolder) view.getTag();
      vh.icon.setImageResource(R.drawable.notification_small_icon);
      vh.text.setText(mDataList.get(position).key);

      Cons.log(this, "mSelectedPosition  " + mSelectedPosition);
      // Only the stored position gets the selected icon, and every other row gets the unselected
      // one.
      if (mSelectedPosition == position) {
        vh.icon.setImageResource(R.drawable.list_item_selected);
      } else {
        vh.icon.setImageResource(R.drawable.list_item_unselected);
      }

      return view;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public int getCount() {
      if (mDataList == null) {
        return 0;
      }
      return mDataList.size();
    }
  };

  /**
   * Needs a stored position that is valid for the current list. After setItems it is -1 and the
   * lookup throws.
   */
  public String getKey() {
    return mDataList.get(mSelectedPosition).key;
  }

  public String getValue() {
    return mDataList.get(mSelectedPosition).value;
  }

}
