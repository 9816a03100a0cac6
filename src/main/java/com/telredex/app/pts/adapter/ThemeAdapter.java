/*
 * Shows theme items as a two-column grid of thumbnails, each with a title and a badge for recently
 * modified themes. The constructor and getView compute thumbnail size and padding from the screen
 * width. Each thumbnail opens the theme's detail screen through a custom-scheme intent, and opens
 * a store page with a toast when that fails.
 */
package com.telredex.app.pts.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telredex.packet.pts.ThemeItem;
import com.fennera.sdk.R;

import java.util.Calendar;
import java.util.Date;

import kr.mirino.phoneusage.DisplayHelper;
import kr.mirino.phoneusage.datastore.util.ImageManager3;

public class ThemeAdapter extends BaseAdapter {
    private Context mContext;
    private ThemeItem[] mThemeList;

    private Calendar mCalendar;
    /**
     * Captured once in the constructor, so the new badge is judged against the adapter's creation
     * time, not the time a row is drawn.
     */
    private Date mNow;

    private DisplayMetrics mDisplayMetrics;

    // 전체 padding 16dp, 이미지 사이 gap 11dp
    private int mGabTop;    // 이미지 상단 gap
    private int mGabImage;  // 이미지 사이 gap

    public ThemeAdapter(Context context, ThemeItem[] themeList) {
        mThemeList = themeList;
        mContext = context;

        mCalendar = Calendar.getInstance();
        mNow = new Date();

        mDisplayMetrics = mContext.getResources().getDisplayMetrics();

        // Works out to 16 − 3.67 = 12.33dp for the outer and top padding and 11 − 5.33 = 5.67dp
        // for the inner padding, converted to pixels.
        mGabTop = DisplayHelper.PxFromDp(mContext, (float) (16.00d - 3.67d));
        mGabImage = DisplayHelper.PxFromDp(mContext, (float) (11.00d - 5.33d));
    }

    @Override
    public int getCount() {
        if(mThemeList == null) {
            return 0;
        }
        return mThemeList.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pts_theme_list_item, null);
            vh = new ViewHolder();
            vh.thumb = (ImageView) convertView.findViewById(R.id.theme_thumb);
            vh.title = (TextView) convertView.findViewById(R.id.theme_name);
            vh.themeNew = (ImageView) convertView.findViewById(R.id.theme_new);

            // 너비 대비 높이 비율을 일정하게 가져간다
            float measuredWidth = (float) ((mDisplayMetrics.widthPixels - DisplayHelper.PxFromDp(mContext, 36))/2);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)measuredWidth, (int)((measuredWidth/3)*4.86f));
            lp.setMargins(0, 0, 0, 0);

            convertView.setTag(vh);

            lp.setMargins(0, 0, 0, 0);
            vh.thumb.setLayoutParams(lp);
        }
        else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Even positions form the left column, with outer padding on the left and the gap on the
        // right; odd positions mirror this, so two adjacent thumbs sit two gap paddings apart.
        switch(position%2) {
            case 0 :
                convertView.setPadding(mGabTop, mGabTop, mGabImage, 0);
                break;
            case 1:
                convertView.setPadding(mGabImage, mGabTop, mGabTop, 0);
                break;
        }

        final ThemeItem item = mThemeList[position];

        ImageManager3.getInstance(mContext).displayImage(item.thumbUrl, vh.thumb);

        // The listener is set again on every bind, so a recycled row opens the item it now shows.
        vh.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("pts://detail?serverType=mirino&themeId="+item.id));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(mContext, R.string.pts_version_check_ment, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=com.telredex.app.pts.a"));
                    mContext.startActivity(intent);
                }
            }
        });
        vh.title.setText(item.title);

        if(item.modifyDate != null) {
            // The badge shows while modifyDate plus one day is later than mNow, that is, for
            // themes modified within the day before the adapter was created. Both branches set
            // visibility because rows are recycled.
            mCalendar.setTimeInMillis(item.modifyDate);
            mCalendar.add(Calendar.DATE, 1);
            if (mCalendar.getTimeInMillis() > mNow.getTime()) {
                vh.themeNew.setVisibility(View.VISIBLE);
            } else {
                vh.themeNew.setVisibility(View.GONE);
            }
        } else {
            vh.themeNew.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Row views cached on each row's tag so recycled rows skip findViewById and the size setup.
     */
    private class ViewHolder {
        public ImageView thumb;
        public TextView title;
        public ImageView themeNew;
    }
}
