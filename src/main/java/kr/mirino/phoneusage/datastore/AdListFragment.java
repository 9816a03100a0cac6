/*
 * Shows the ad campaign list screen: it inflates the layout, fills the title and point bar, and
 * fills a ListView from an AdPopCornListAdapter. Taps on the back button, the point-change area
 * and the list header each lead to a different screen. The adapter is created once per view
 * creation and kept in a field, so onRefreshList can reload it later.
 */
package kr.mirino.phoneusage.datastore;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telredex.app.pts.adapter.AdPopCornListAdapter;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.ui.fragment.BaseFragment;

public class AdListFragment extends BaseFragment {

    /**
     * Root of the inflated layout; every findViewById below searches inside this view, so it must
     * be inflated first.
     */
    private View mThisView;
    private ListView mListView;
    private AdPopCornListAdapter mAdAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mThisView = inflater.inflate(R.layout.data_store_ad_popcorn_list, null);

        // 광고 리스트 타이틀 영역 설정
        mThisView.findViewById(R.id.img_button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button defers to the host activity's own back handling, so it behaves
                // exactly like the system back key.
                getActivity().onBackPressed();
            }
        });
        ((TextView)mThisView.findViewById(R.id.title_text)).setText(R.string.ad_popcorn);
        ((TextView)mThisView.findViewById(R.id.total_point_text)).setTextColor(Color.parseColor("#ffffff"));
        ((RelativeLayout)mThisView.findViewById(R.id.point_info_layout)).setBackgroundColor(Color.parseColor("#2b6db0"));
        ((ImageView)mThisView.findViewById(R.id.bookmark_icon)).setBackgroundResource(R.drawable.ico_bookmark);

        mThisView.findViewById(R.id.layout_point_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation goes through the base class's moveFragment and passes no arguments to
                // the target fragment.
                moveFragment(PointChangeFragment.class, null, false);
            }
        });

        mThisView.findViewById(R.id.ad_list_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the list header area opens the data-store my-page fragment the same
                // way.
                moveFragment(DataStoreMyPageFragment.class, null, false);
            }
        });

        // Puts the point info bar into the selected state, which any state-dependent drawable in
        // it shows.
        mThisView.findViewById(R.id.point_info_layout).setSelected(true);

        // 광고 리스트 레이아웃 설정
        mListView = (ListView) mThisView.findViewById(R.id.adpopcorn_list);
        mAdAdapter = new AdPopCornListAdapter(this);
        // The adapter loads its list before it is attached. The same object is also the item click
        // listener, so taps are handled where the ad data lives.
        mAdAdapter.initAdsList();
        mListView.setAdapter(mAdAdapter);
        mListView.setOnItemClickListener(mAdAdapter);

        mAdAdapter.setOnDataRefreshCompletedListener(mOnDataRefreshCompletedListener);

        return mThisView;
    }

    /**
     * Public reload hook for callers outside the fragment. It does nothing before onCreateView has
     * run, because the adapter does not exist until then.
     */
    public void onRefreshList()
    {
        if(mAdAdapter != null)
        {
            mAdAdapter.initAdsList();
            // Without this call the ListView keeps drawing the rows it cached before initAdsList
            // rebuilt the data.
            mAdAdapter.notifyDataSetChanged();
        }
    }

    private AdPopCornListAdapter.OnListDataRefreshCompletedListener mOnDataRefreshCompletedListener = new AdPopCornListAdapter.OnListDataRefreshCompletedListener() {
        @Override
        public void dataRefreshCompleted(AdPopCornListAdapter adapter) {

        }
    };
}
