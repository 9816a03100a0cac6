/*
 * Lets the user overwrite the recorded usage for the current month for data, calls, messages or
 * the extra (WiBro) data. onStart reads the month usage for the chosen type, shows it read-only
 * above a numeric input, and enables Save once the input parses as a non-negative integer. Save
 * writes the value through UsageUtil, records notification state and a stored text for the first
 * three types, then broadcasts an update request with cache clearing and closes the dialog.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import kr.mirino.phoneusage.DateUtil;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;
import kr.mirino.phoneusage.UsageUtil;
import kr.mirino.phoneusage.activity.ui.TitleUnitEditText;
import kr.mirino.phoneusage.datausage.DataUsageProvider;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.service.NotificationService;

public class AdjustUsageDialogFragment extends GeneticDialogFragment {

    /**
     * Each type selects the usage source, title, unit and the UsageUtil write; TYPE_WIBRO reads
     * the plan adapter's extra entry.
     */
    public static final int TYPE_DATA = 0;
    public static final int TYPE_CALL = 1;
    public static final int TYPE_MSG = 2;
    public static final int TYPE_WIBRO = 3;
    private int type;
    /**
     * The editable input; the read-only field showing the current value is a local in onStart.
     */
    private TitleUnitEditText tuet;
    private Activity activity;
    private String unit;

    public AdjustUsageDialogFragment() {
    }

    /**
     * The type is also written in onSaveInstanceState, so it survives recreation through the
     * no-argument constructor.
     */
    public AdjustUsageDialogFragment(int type) {
        activity = getActivity();
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to the current type when the key is absent.
            type = savedInstanceState.getInt("adjust_usage_type", type);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("adjust_usage_type", type);
    }

    /**
     * Title, buttons and views are set up here, so they are built again each time the dialog
     * starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        activity = getActivity();
        int titleId = 0;
        UsageManager.Usage usage = null;
        UsageManager currentManager = UsageManager.getInstance(activity);
        String ignoreSoon= PlanAdapter.getAdapter(getActivity()).mTickerContentDefault;
        String ignoreKey=PlanAdapter.getAdapter(getActivity()).getPlanSharedPreferences(getActivity()).getString("notification_ticker_content",ignoreSoon);
        String ignore=ignoreKey.substring(0,1);
        switch (type) {
            case TYPE_DATA:
                titleId = R.string.adjust_data_usage;
                usage = currentManager.getDataMonthUsage(null);
                unit = "MB";
                break;
            case TYPE_CALL:
                usage = currentManager.getCallMonthUsage(null);
                titleId = R.string.adjust_call_usage;
                unit = getString(R.string.unit_minute);
                break;
            case TYPE_MSG:
                usage = currentManager.getMessageMonthUsage(null);
                titleId = R.string.adjust_message_usage;
                unit = getString(R.string.unit_count);
                break;
            case TYPE_WIBRO:
                usage = currentManager.getExtraMonthData(PlanAdapter.getAdapter(activity).extra);
                titleId = R.string.settings_adjust_wibro;
                unit = "MB";
                break;
        }

        // usage comes from one of the four cases; usedString holds the displayed value at index 0
        // and its unit at index 1.
        String date = DateUtil.getMonthString(usage);
        String[] usedTexts = usage.usedString;
        // This local field shows the recorded value and is disabled; it is a different object from
        // the input held in this.tuet.
        TitleUnitEditText tuet = new TitleUnitEditText(activity);
        tuet.setTitle(getString(R.string.adjust_current_usage) + "\n( " + date + ")");
        tuet.setText(usedTexts[0]);
        tuet.setUnit(usedTexts[1]);
        tuet.setEnabled(false);
        setTitle(titleId);
        // Captured for the click listener so the write targets the same month that was shown.
        final UsageManager.Usage finalUsage = usage;
        this.tuet = new TitleUnitEditText(activity);
        setPositiveButton(activity.getString(R.string.dialog_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save is enabled only after afterTextChanged parsed the text, so input "120"
                // arrives here as 120.
                int input = Integer.valueOf(AdjustUsageDialogFragment.this.tuet.getText().toString());
                switch (type) {
                    case TYPE_DATA:
                        // Each of the first three types writes usage, records notification state
                        // with its own number (1 data, 2 call, 3 message) and stores the value
                        // with a unit suffix; input 500 for data stores "500 MB".
                        UsageUtil.updateDataUsage(getContext(), DataUsageProvider.URI_DATA_MONTH, finalUsage.date, input);
                        NotificationService.saveNotificationClick(getActivity(), 1,false);
                        Log.d("LYK", "데이터 사용량 수정 : " + input);
                        Pref.save(getContext(), "pref_key_str_charge_lock_usage_data", input + " MB");

                        break;
                    case TYPE_CALL:
                        UsageUtil.updateCallMonthUsage(getContext(), finalUsage.date, input);
                        NotificationService.saveNotificationClick(getActivity(), 2,false);
                        Pref.save(getContext(), "pref_key_str_charge_lock_usage_call", input + " 분");
                        Log.d("LYK", "전화 사용량 수정 : " + input);


                        break;
                    case TYPE_MSG:
                        UsageUtil.updateMessageMonthUsage(getContext(), finalUsage.date, input);
                        NotificationService.saveNotificationClick(getActivity(), 3,false);
                        Pref.save(getContext(), "pref_key_str_charge_lock_usage_msg", input + " 건");
                        Log.d("LYK", "문자 사용량 수정 : " + input);

                        break;
                    case TYPE_WIBRO:
                        // The WiBro case writes only the usage, with no notification state or
                        // stored text.
                        UsageUtil.updateWibroMonthUsage(getContext(), finalUsage.date, input);
                        break;
                }

                // Sent for every type after the write; the extra clear_cache set to true goes to
                // whatever handles this action.
                Intent intent = new Intent("demo.galmoori.datausage.action.REQUEST_UPDATE");
                intent.putExtra("clear_cache", true);
                getActivity().sendBroadcast(intent);
                AdjustUsageDialogFragment.this.dismiss();
            }
        });
        setNegativeButton(activity.getString(R.string.dialog_close), null);
        // Save starts disabled and the text watcher below turns it on.
        setEnablePositiveButton(false);
        this.tuet.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.tuet.setTitle(getString(R.string.usage_used) + "\n( " + date + " )");
        this.tuet.setUnit(unit);
        this.tuet.showSoftKeyboard();
        this.tuet.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A value of 0 or more enables Save; text that fails to parse, such as empty input
                // or a number past the int range, disables it, and a parsed negative value leaves
                // it as it was.
                try {
                    int value = Integer.valueOf(s.toString());
                    if (value >= 0) {
                        setEnablePositiveButton(true);
                    }
                } catch (Exception e) {
                    setEnablePositiveButton(false);
                }
            }
        });
        // Stacks the read-only current value above the input inside the dialog's view.
        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.addView(tuet);
        ll.addView(this.tuet);
        setView(ll);
    }

}
