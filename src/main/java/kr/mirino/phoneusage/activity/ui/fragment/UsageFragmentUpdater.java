/*
 * Base for the per-type updaters that refill a usage page: it holds the context and the page's
 * root layout, gives subclasses resource and view lookups, and leaves updateSummary and
 * updateGraph to them. UsageFragment calls one of the two from its handler according to the page
 * position.
 */
package kr.mirino.phoneusage.activity.ui.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennera.sdk.R;

public abstract class UsageFragmentUpdater {
    private ViewGroup mParent;
    protected Context mContext;

    public UsageFragmentUpdater(Context context, ViewGroup parent) {
        this.mContext = context;
        this.mParent = parent;
    }

    protected ContentResolver getContentResolver() {
        return mContext.getContentResolver();
    }

    protected String getString(int resId) {
        return mContext.getString(resId);
    }

    /**
     * Searches only the layout given to the constructor, so an updater built for one inflated
     * layout cannot reach views of a later one.
     */
    protected View findViewById(int id) {
        return mParent.findViewById(id);
    }

    public abstract void updateSummary();

    public abstract void updateGraph();

    /**
     * Fills one summary row: viewId must name a LinearLayout holding TextViews with ids title,
     * value and unit; titleRes is a string resource id, while remain and unit are shown as passed.
     */
    protected void updateItem(int viewId, int titleRes, String remain, String unit) {
        LinearLayout layout = (LinearLayout) findViewById(viewId);
        ((TextView) layout.findViewById(R.id.title)).setText(titleRes);
        ((TextView) layout.findViewById(R.id.value)).setText(remain);
        ((TextView) layout.findViewById(R.id.unit)).setText(unit);

    }
}
