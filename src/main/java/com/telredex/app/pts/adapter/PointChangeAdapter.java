/*
 * Lists point-exchange goods for one category and shows each as a row with name, place, price and
 * image. The constructor stores the category and starts a load at once. The load hops to the UI
 * thread and runs a RequestPointChange there, and its callback stores the returned array and
 * notifies the list. A click by a logged-in user opens a bottom popup for the tapped item; other
 * users get the login popup.
 */
package com.telredex.app.pts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telredex.packet.pts.PointItem;
import com.fennera.sdk.R;

import kr.mirino.phoneusage.activity.ui.fragment.BaseFragment;
import kr.mirino.phoneusage.datastore.DataStoreActivity;
import kr.mirino.phoneusage.datastore.request.BaseRequest;
import kr.mirino.phoneusage.datastore.request.RequestPointChange;
import kr.mirino.phoneusage.datastore.util.StringUtils;
import kr.mirino.phoneusage.popup.CustomPopup;

public class PointChangeAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Category codes passed to the constructor; setDummy maps each code to the string sent as the
     * request parameter.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_CULTURE = 1;
    public static final int TYPE_SKT = 2;
    public static final int TYPE_KT = 3;
    public static final int TYPE_LG = 4;

    private PointItem[] mPointItems;
    private BaseFragment mFragment;
    /**
     * Holds -1 until the constructor assigns it; a value outside the five codes leaves the request
     * parameter null.
     */
    private int mCurrentType = -1;

    public PointChangeAdapter(BaseFragment mFragment, int mType) {
        this.mFragment = mFragment;
        this.mCurrentType = mType;

        // Loading starts during construction, so the fragment must already have an activity for
        // the post to succeed.
        initPointItemList();
    }

    public synchronized void initPointItemList() {
        // The worker thread only posts setDummy, so the request is created and executed from the
        // UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setDummy();
                    }
                });
            }
        }).start();
    }

    public void setDummy() {
        String type = null;
        // Each category code selects its request string, and TYPE_ALL sends "ALL".
        if (mCurrentType == TYPE_ALL) {
            type = "ALL";
        } else if (mCurrentType == TYPE_LG) {
            type = "telpost";
        } else if (mCurrentType == TYPE_KT) {
            type = "OllehKT";
        } else if (mCurrentType == TYPE_SKT) {
            type = "SKTELECOM";
        } else if (mCurrentType == TYPE_CULTURE) {
            type = "cultureland";
        }
        RequestPointChange requestPointChange = new RequestPointChange();
        // The request receives both the numeric category and its string form.
        requestPointChange.initSetting(mCurrentType);
        requestPointChange.setParam(type);
        requestPointChange.execute(new BaseRequest.HttpCallBack() {

            @Override
            public void onParsiongData(Object object, Object object2) {
            }

            @Override
            public void onParsiongData(Object data) {
                // A null result leaves the previous items and the row count unchanged.
                if (data == null)
                    return;

                // The cast requires the request to deliver a PointItem array; the list is
                // refreshed from it right away.
                mPointItems = (PointItem[]) data;
                PointChangeAdapter.this.notifyDataSetChanged();
                return;

            }
        });
    }

    @Override
    public int getCount() {
        // Reports 0 until the first successful response arrives.
        if (mPointItems != null) {
            return mPointItems.length;
        }
        return 0;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mFragment.getActivity()).inflate(R.layout.bottompopup_change_point_list_item, null);
            vh = new ViewHolder();
            vh.thumb = (ImageView) convertView.findViewById(R.id.icon);
            vh.title = (TextView) convertView.findViewById(R.id.title);
            vh.summary = (TextView) convertView.findViewById(R.id.description);
            vh.point = (TextView) convertView.findViewById(R.id.point_number);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // A row is filled only when the item and all four fields are non-null. Otherwise its views
        // are cleared.
        PointItem mPointItem = mPointItems[position];
        if (mPointItem != null && mPointItem.goods_nm != null && mPointItem.sales_place != null && mPointItem.goods_price != null && mPointItem.goods_img != null) {
        	vh.title.setText(mPointItem.goods_nm);
        	vh.summary.setText(mPointItem.sales_place);
        	// The price is formatted by StringUtils.pointComma, and a fixed suffix is appended.
        	vh.point.setText(StringUtils.pointComma(mPointItem.goods_price)+"도돌");
        	vh.thumb.setImageBitmap(mPointItem.goods_img);
        } else {
        	vh.title.setText("");
        	vh.summary.setText("");
        	vh.point.setText("");
        	vh.thumb.setImageBitmap(null);
        }
        
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The cast requires a DataStoreActivity host; a user who is not logged in sees the login
        // popup and no item popup.
        if (!((DataStoreActivity) mFragment.getActivity()).isLogined()) {
            CustomPopup customPopup = new CustomPopup();
            customPopup.showBottomPopup(mFragment.getActivity(), 123, mFragment.getAdHeight());

            return;
        }

        // The tapped item itself is handed to the popup, which shows its details.
        PointItem pt = mPointItems[position];
        CustomPopup customPopup = new CustomPopup();
        customPopup.showBottomPopup(mFragment.getActivity(), 103, pt, mFragment.getAdHeight());
    }

    /**
     * Row views cached on each row's tag so getView skips findViewById on recycled rows.
     */
    public static final class ViewHolder {
        public ImageView thumb;
        public TextView title;
        public TextView summary;
        public TextView point;
    }
}
