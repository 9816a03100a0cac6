/*
 * Shows one page of phone usage (data, call, message or extra data) as either a summary or a
 * graph, chosen by a type and a position that survive recreation through the saved-instance
 * bundle. onCreateView inflates the layout for the position and drops any updater. onResume builds
 * a type-specific updater around that layout, queues a refresh and registers for the data-updated
 * broadcast, which onPause unregisters. Each refresh is a Handler message that runs 100 ms later
 * and calls the updater's summary or graph method according to the position, and broadcast
 * refreshes are spaced more than 3000 ms apart.
 */
package kr.mirino.phoneusage.activity.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

import kr.mirino.phoneusage.Cons;
import com.fennera.sdk.R;
import kr.mirino.phoneusage.activity.ui.GraphVerticalHolder;
import kr.mirino.phoneusage.callusage.CallUsageFragmentUpdater;
import kr.mirino.phoneusage.datausage.DataUsageFragmentUpdater;
import kr.mirino.phoneusage.msgusage.MessageUsageFragmentUpdater;
import kr.mirino.phoneusage.planadapter.PlanAdapter;

public class UsageFragment extends Fragment {
    /**
     * The type constants pick which updater onResume builds; USAGE_DATA_EXTRA reuses the data
     * updater and gives it the plan adapter's extra title.
     */
    public static final int USAGE_DATA = 0;
    public static final int USAGE_CALL = 1;
    public static final int USAGE_MSG = 2;
    public static final int USAGE_DATA_EXTRA = 3;

    /**
     * The position constants pick the inflated layout and whether the handler calls updateSummary
     * or updateGraph; they match the pager's page indices 0 and 1.
     */
    public static final int VIEW_SUMMARY = 0;
    public static final int VIEW_GRAPH = 1;

    private int mType;
    private int mPosition;

    private UsageFragmentUpdater updater;

    private ViewGroup mainLayout;

    /**
     * Time in ms of the last broadcast-triggered refresh; it starts at 0, so the first broadcast
     * passes the 3000 ms check.
     */
    private long mLastUpdateTime;


    /**
     * Used when the framework re-creates the fragment; type and position then come from the bundle
     * in onCreate, and stay 0 (data, summary) if there is no bundle.
     */
    public UsageFragment() {

    }

    public UsageFragment(int type, int position) {
        this.mType = type;
        this.mPosition = position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored values replace the constructor's; the keys must match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            mType = savedInstanceState.getInt("type");
            mPosition = savedInstanceState.getInt("position");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", mType);
        outState.putInt("position", mPosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new layout takes a new updater, built on the next resume; a refresh still queued for
        // the old one is dropped.
        updater = null;
        handler.removeMessages(0);
        switch (mPosition) {
            case VIEW_SUMMARY:
                mainLayout = (ViewGroup) inflater.inflate(R.layout.fragment_usage_summary, container, false);
                break;
            case VIEW_GRAPH:
                mainLayout = (ViewGroup) inflater.inflate(R.layout.fragment_usage_graph, container, false);
                // Call and message graphs show the legend rows: colors[1] fills both text legends
                // and colors[0] both graph legends, so the current and before rows get the same
                // pair.
                if (mType != USAGE_DATA) {
                    mainLayout.findViewById(R.id.graph_legend).setVisibility(View.VISIBLE);
                    mainLayout.findViewById(R.id.graph_text_legend).setVisibility(View.VISIBLE);
                    int colors[] = ((GraphVerticalHolder) mainLayout.findViewById(R.id.graph)).getLabelColor();
                    mainLayout.findViewById(R.id.legend_text_current).setBackgroundColor(colors[1]);
                    mainLayout.findViewById(R.id.legend_graph_current).setBackgroundColor(colors[0]);
                    mainLayout.findViewById(R.id.legend_text_before).setBackgroundColor(colors[1]);
                    mainLayout.findViewById(R.id.legend_graph_before).setBackgroundColor(colors[0]);
                }
                break;
        }
        Cons.log(this, "onCreateView " + this + " t " + mType);
        return mainLayout;
    }


    @Override
    public void onResume() {
        super.onResume();

        Cons.log("Usagefreamgn  " + updater);
        // onCreateView clears the updater, so it is built on the first resume after each new
        // layout and always holds the current mainLayout.
        if (updater == null) {
            switch (mType) {
                case USAGE_DATA:
                    updater = new DataUsageFragmentUpdater(getActivity(), mainLayout);
                    break;
                case USAGE_CALL:
                    updater = new CallUsageFragmentUpdater(getActivity(), mainLayout);
                    break;
                case USAGE_MSG:
                    updater = new MessageUsageFragmentUpdater(getActivity(), mainLayout);
                    break;
                case USAGE_DATA_EXTRA:
                    updater = new DataUsageFragmentUpdater(getActivity(), mainLayout);
                    ((DataUsageFragmentUpdater) updater).setExtra(PlanAdapter.getAdapter
                            (getActivity()).getExtraTitle());
                    break;
            }
        }
        // Every resume queues a refresh regardless of the broadcast throttle, and does not touch
        // mLastUpdateTime.
        updateContent();

        // Registered on each resume and unregistered on each pause, so broadcasts are handled only
        // while the fragment is resumed; the action string must match what the sender uses.
        getActivity().registerReceiver(updateReceiver, new IntentFilter("demo.galmoori.datausage.action.DATA_UPDATED"));

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registerReceiver call in onResume; each pause follows a resume that
        // registered the receiver.
        getActivity().unregisterReceiver(updateReceiver);
    }

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // This fragment's own last refresh time is rewritten on each accepted refresh, so each
            // page's refreshes are spaced more than 3000 ms apart. Example: saved at 10000 ms, a
            // broadcast at 12500 ms is dropped and one at 13001 ms refreshes.
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Ignore updates arriving within 3 seconds of the last refresh
            if((currentTime - mLastUpdateTime) <= 3000){
                return;

            }
            mLastUpdateTime = Calendar.getInstance().getTimeInMillis();
            Log.d("jyk", "통신 사용량 화면 갱신");
            updateContent();
        }
    };


    /**
     * Each call adds one message with what 0 to the handler; onCreateView removes pending ones
     * with the same what, so the value must stay 0 in both places.
     */
    private void updateContent() {

        handler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * A Handler built with only a callback uses the looper of the thread creating the fragment;
     * updater must be non-null when a message runs, which onResume ensures by building it before
     * queueing. Returning false also lets the Handler's own handleMessage run, which is empty
     * here.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (mPosition) {
                case VIEW_SUMMARY:
                    updater.updateSummary();
                    break;
                case VIEW_GRAPH:
                    updater.updateGraph();
                    break;
            }
            return false;
        }
    });

}
