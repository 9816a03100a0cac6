/*
 * A vertical layout that puts a two-label tab bar above the content views and shows one content
 * view at a time. The tab bar, inflated from a layout, is always child 0, and each addTab call
 * adds one content view after it. That call also stores the view to show in the tag of the bar's
 * left or right label. Clicking a label, or calling setTab, hides every child after the bar and
 * shows the tagged one.
 */
package kr.mirino.phoneusage.activity.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.R;

public class TabLayoutView extends LinearLayout implements View.OnClickListener {

    /**
     * The tab bar, kept at child index 0 of this layout with a fixed height of 70 pixels.
     */
    private RadioGroup tab;

    public TabLayoutView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        tab = (RadioGroup) inflater.inflate(R.layout.usage_layout_tab, null);

        addView(tab, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 70));
    }

    /**
     * Picks the label from how many children exist: with only the bar present (count 1) it uses
     * the left label, otherwise the right one, so a third call relabels the right label again. The
     * new view is added visible, so every tab shows until a label is clicked or setTab runs.
     */
    public void addTab(String tabName, View v) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params.weight = 1;

        TextView p;

        if (this.getChildCount() == 1) {
            p = (TextView) tab.findViewById(R.id.layout_tap_left);
        } else {
            p = (TextView) tab.findViewById(R.id.layout_tap_right);
        }
        p.setText(tabName);
        p.setOnClickListener(this);

        // Lists are added directly with weighted fill params so they scroll on their own, while
        // any other view is wrapped in a ScrollView, which then becomes the label's target.
        if (v instanceof ListView || hasListView(v)) {
            p.setTag(v);
            v.setLayoutParams(params);

            addView(v);
        } else {
            ScrollView sv = new ScrollView(getContext());
            sv.addView(v);
            p.setTag(sv);

            addView(sv);
        }

        Cons.log(this, "getTag " + p.getTag());
    }

    /**
     * Checks only the view itself and its direct children; a ListView nested deeper is not found.
     */
    private boolean hasListView(View v) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (((ViewGroup) v).getChildAt(i) instanceof ListView) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The index counts children of the tab bar, not content views, and selection reuses the click
     * path.
     */
    public void setTab(int index) {
        View child = tab.getChildAt(index);

        // An out-of-range index, or a label that addTab has not set up, does nothing.
        if (child == null || child.getTag() == null) {
            return;
        }

        onClick(child);
    }

    /**
     * Subtracts one for the tab bar itself: after two addTab calls there are 3 children and 2
     * tabs.
     */
    public int getTabCount() {
        return getChildCount() - 1;
    }

    /**
     * Hides every content child, from index 1 onward, then shows the view stored in the clicked
     * label's tag.
     */
    @Override
    public void onClick(View v) {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.GONE);
        }

        Cons.log(this, "onlcick v " + v.toString());

        View view = (View) v.getTag();

        view.setVisibility(View.VISIBLE);

    }
}
