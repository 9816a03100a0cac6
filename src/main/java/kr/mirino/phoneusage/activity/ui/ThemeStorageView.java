/*
 * A frame showing stored themes in a single-column grid, using the same grid layout as the theme
 * list. The constructor inflates the layout and attaches the storage adapter, and reloadThemeList
 * later asks that adapter to reload its data.
 */
package kr.mirino.phoneusage.activity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.telredex.app.pts.adapter.ThemeStorageAdapter;

import kr.mirino.phoneusage.R;

public class ThemeStorageView extends FrameLayout {
    private GridView mGridView;

    private ThemeStorageAdapter mThemeStorageAdapter;

    public ThemeStorageView(final Context context) {
        this(context, null);
    }

    public ThemeStorageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeStorageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.usage_theme_grid_list_view, this);

        mGridView = (GridView) findViewById(R.id.theme_grid_view);
        mGridView.setNumColumns(1);
        loadThemeStorageList();
    }

    /**
     * Does nothing if no adapter exists; after construction one always does.
     */
    public void reloadThemeList() {
        if (mThemeStorageAdapter != null) {
            mThemeStorageAdapter.reloadData();
        }
    }

    /**
     * Creates the adapter only the first time, so repeated calls reattach the same instance.
     */
    private void loadThemeStorageList() {
        if (mThemeStorageAdapter == null) {
            mThemeStorageAdapter = new ThemeStorageAdapter(getContext());
        }

        mGridView.setAdapter(mThemeStorageAdapter);
    }
}
