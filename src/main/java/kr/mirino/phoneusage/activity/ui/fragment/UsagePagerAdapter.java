/*
 * Supplies the two pages of one usage type, summary at index 0 and graph at index 1, as
 * UsageFragments created once in the constructor and returned by getItem. The constructor also
 * sets the action bar title and both tab labels from the type's name: a string resource for data,
 * call and message, or the plan adapter's extra title for the extra data type.
 */
package kr.mirino.phoneusage.activity.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.planadapter.PlanAdapter;

public class UsagePagerAdapter extends SubFragmentPagerAdapter {

    private Fragment[] fragments;
    private int mType;

    public UsagePagerAdapter(FragmentManager fragmentManager, Context context, int type) {
        super(fragmentManager, context);
        this.mType = type;
        // Two slots matching VIEW_SUMMARY and VIEW_GRAPH, so getItem works only for indices 0 and
        // 1.
        fragments = new Fragment[2];
        switch (mType) {
            case UsageFragment.USAGE_DATA:
                setTabName(R.string.usage_data);
                break;
            case UsageFragment.USAGE_CALL:
                setTabName(R.string.usage_call);
                break;
            case UsageFragment.USAGE_MSG:
                setTabName(R.string.usage_message);
                break;
            case UsageFragment.USAGE_DATA_EXTRA:
                setTabName(PlanAdapter.getAdapter(context).getExtraTitle());
                break;
        }
        fragments[0] = new UsageFragment(mType, UsageFragment.VIEW_SUMMARY);
        fragments[1] = new UsageFragment(mType, UsageFragment.VIEW_GRAPH);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Tags the container with type and page before the base class creates the page; type 1 at
        // position 0 gives "1_0".
        container.setTag(mType + "_" + position);
        return super.instantiateItem(container, position);
    }

    protected void setTabName(int id) {
        setTabName(mContext.getString(id));
    }

    /**
     * Labels are built in summary, graph order to match the fragment indices; a name "Data" gives
     * "Data " followed by each tab label string.
     */
    protected void setTabName(String s) {
        actionBarTitle = s;
        mTabNameArray = new String[]{s + " " + mContext.getString(R.string.usage_tab_summary), s + " " + mContext
                .getString(R.string.usage_tab_graph)};
    }

    @Override
    public Fragment getItem(int i) {
        return fragments[i];
    }
}
