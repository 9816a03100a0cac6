/*
 * Shows a calculator dialog that splits one shared budget, `total`, across data, call and message
 * seek bars, and saves the chosen amounts. Each bar's progress is in budget units: dividing by a
 * per-unit rate and adding the plan's base amount gives the shown quantity. `onStart` first picks
 * the rates and `total` through one of the `start*` methods, then calls `startPlan`, which needs
 * both to size and place the bars. When the user drags a bar, `updateSeekBar` moves the other bars
 * so the three still add up to `total`, using the checkbox states to decide which bar stays fixed.
 * `onProgressChangedIteen` then refreshes the labels and stores each amount in its bar's tag,
 * which the positive button saves to `Pref`.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.KT_AL_SMART;
import kr.mirino.phoneusage.planadapter.KT_ITEEN;
import kr.mirino.phoneusage.planadapter.KT_LTE_AL;
import kr.mirino.phoneusage.planadapter.KT_LTE_GOLDEN;
import kr.mirino.phoneusage.planadapter.KT_MatChum;
import kr.mirino.phoneusage.planadapter.LGU_RING;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.planadapter.SKT_ALLINONE_TING;
import kr.mirino.phoneusage.planadapter.SKT_LTE_TING;
import kr.mirino.phoneusage.planadapter.SKT_TING_PLUS;
import kr.mirino.phoneusage.planadapter.SKT_TING_SMART;

public class CustomPlanDialogFragment extends GeneticDialogFragment implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Blocks rebalancing until `startPlan` has placed the bars; `onPause` clears it and the next
     * `onStart` sets it again.
     */
    boolean readyForUser = false;
    /**
     * Budget in progress units, shared by all three bars; it is the max of the data and call bars
     * and usually of the message bar.
     */
    private int total;
    /**
     * Progress units per MB, minute and message. They start at 1 so that `onProgressChangedIteen`
     * never divides by zero, even if no `start*` method matches the plan.
     */
    private int dataAlPerMB = 1;
    private int callAlPerMin = 1;
    private int msgAlPerMsg = 1;
    private TextView description, dataValue, callValue, msgValue;
    private CheckBox dataCheckBox, callCheckBox, msgCheckBox;
    private SeekBar dataSeekBar, callSeekBar, msgSeekBar;
    /**
     * Base amounts of the plan, added to each bar's value; a plan value of `PlanAdapter.NA` is
     * stored as 0.
     */
    private int dataDefault;
    private int callDefault;
    private int msgDefault;

    public CustomPlanDialogFragment() {
        // `onStart` assigns `activity` again once the fragment is attached, and the negative
        // button label uses that later value.
        activity = getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();

        activity = getActivity();

        // The title is the current plan adapter's `toString()` followed by a fixed suffix.
        setTitle(PlanAdapter.getAdapter(getContext()).toString() + " 요금제 계산기");
        setPositiveButton(getString(R.string.service_warning_positive), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tags are the Integer amounts written by `onProgressChangedIteen`.
                // `startPlan` runs it once at the end of `onStart`, so the tags are set before the
                // dialog can be confirmed.
                int data = (int) dataSeekBar.getTag();
                int call = (int) callSeekBar.getTag();
                int msg = (int) msgSeekBar.getTag();
                Pref.save(getActivity(), "pref_seekbar_data", data);
                Pref.save(getActivity(), "pref_seekbar_call", call);
                Pref.save(getActivity(), "pref_seekbar_msg", msg);

                dismiss();
            }
        });
        // A null listener is passed, so the button has no action of its own here.
        setNegativeButton(activity.getString(R.string.service_warning_negative), null);

        LinearLayout l = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.server_plan_dialog, null);
        description = (TextView) l.findViewById(R.id.description);
        dataValue = (TextView) l.findViewById(R.id.data_value);
        callValue = (TextView) l.findViewById(R.id.call_value);
        msgValue = (TextView) l.findViewById(R.id.message_value);
        dataCheckBox = (CheckBox) l.findViewById(R.id.data_checkbox);
        callCheckBox = (CheckBox) l.findViewById(R.id.call_checkbox);
        msgCheckBox = (CheckBox) l.findViewById(R.id.message_checkbox);
        dataCheckBox.setOnCheckedChangeListener(this);
        callCheckBox.setOnCheckedChangeListener(this);
        msgCheckBox.setOnCheckedChangeListener(this);
        dataSeekBar = (SeekBar) l.findViewById(R.id.data_seekbar);
        callSeekBar = (SeekBar) l.findViewById(R.id.call_seekbar);
        msgSeekBar = (SeekBar) l.findViewById(R.id.message_seekbar);
        dataSeekBar.setOnSeekBarChangeListener(this);
        callSeekBar.setOnSeekBarChangeListener(this);
        msgSeekBar.setOnSeekBarChangeListener(this);

        setView(l);

        // The checks below are separate `if`s rather than an else chain. The exact-class tests
        // match at most one plan, and the SKT case is chosen by simple-name prefix, so every SKT
        // adapter class shares `startTING`.
        Class<? extends GeneticPlanAdapter> adp = PlanAdapter.getAdapter(getContext()).getClass();
        if (adp == KT_ITEEN.class) {
            startKTIteen();
        }
        if (adp == KT_AL_SMART.class) {
            startKTAlSmart();
        }

        if (adp == KT_LTE_AL.class) {
            startKTLTEAL();
        }

        if (adp == KT_LTE_GOLDEN.class) {
            startKTLTEGolden();
        }
        if(adp == KT_MatChum.class){
            startKTMatChum();
        }
        if(adp == LGU_RING.class){
            startLGU_RING();
        }
        if (adp.getSimpleName().startsWith("SKT")) {
            startTING();
        }



        // Must run after the plan-specific setup, because it reads `total`, the rates and any
        // message max that `startTING` set.
        startPlan();
    }

    @Override
    public void onPause() {
        super.onPause();
        readyForUser = false;
    }

    /**
     * Sets the same three rates for every SKT plan. `total` changes only when the adapter is one
     * of the four listed classes; otherwise it keeps its current value.
     */
    void startTING() {
        GeneticPlanAdapter adp = PlanAdapter.getAdapter(getContext());

        if (adp instanceof SKT_LTE_TING) {
            total = ((SKT_LTE_TING) adp).freeQuota;

            // A custom message max other than 100 stops `startPlan` from resetting it to `total`.
            msgSeekBar.setMax(3000);
            description.setText(" - 문자 최대 3천원(SMS 200건) 차감");
        }
        if (adp instanceof SKT_TING_SMART) {
            total = ((SKT_TING_SMART) adp).freeQuota;
        }
        if (adp instanceof SKT_TING_PLUS) {
            total = ((SKT_TING_PLUS) adp).freeQuota;
        }
        if (adp instanceof SKT_ALLINONE_TING) {
            total = ((SKT_ALLINONE_TING) adp).freeQuota;
        }

        callAlPerMin = 150;
        dataAlPerMB = 51;
        msgAlPerMsg = 15;

    }

    private void startKTLTEAL(){
        callAlPerMin = 150;
        dataAlPerMB = 21;
        msgAlPerMsg  =15;
        total = ((KT_LTE_AL) PlanAdapter.getAdapter(getContext())).totalAl;
    }
    /**
     * Takes the rates from the static fields of `KT_LTE_GOLDEN` instead of fixed numbers.
     */
    private void startKTLTEGolden() {
        callAlPerMin = KT_LTE_GOLDEN.callWonPerMin;
        dataAlPerMB = KT_LTE_GOLDEN.dataWonPerMB;
        msgAlPerMsg = KT_LTE_GOLDEN.msgWonPerMsg;

        total = ((KT_LTE_GOLDEN) PlanAdapter.getAdapter(getContext())).totalWon;
    }



    void startKTIteen() {
        callAlPerMin = 150;
        dataAlPerMB = 41;
        msgAlPerMsg = 15;
        // `total` is a fixed value here rather than a value read from the adapter.
        total = 29000;
    }

    private  void startKTMatChum(){
        callAlPerMin = 108;
        dataAlPerMB = 512;
        msgAlPerMsg  =20;

        total = ((KT_MatChum) PlanAdapter.getAdapter(getContext())).totalWon;
    }

    /**
     * The three listed ring types get all three rates. Every other type keeps `dataAlPerMB` at its
     * current value and locks the checkboxes.
     */
    private void startLGU_RING(){
        LGU_RING ring = (LGU_RING) PlanAdapter.getAdapter(getContext());
        if(ring.type == LGU_RING.RING_BASIC || ring.type ==LGU_RING.RING_MOONJA_PREMIUM || ring.type == LGU_RING.RING_MINI){
            callAlPerMin = 180;
            dataAlPerMB = 512;
            msgAlPerMsg  =10;
        }else{
            callAlPerMin = 150;
            msgAlPerMsg  =15;
            // With the data box checked and every box disabled, case1 in `updateSeekBar` can never
            // run. Moving the call bar then falls through to the data-checked branch, so the
            // message bar absorbs the change.
            dataSeekBar.setEnabled(false);
            dataCheckBox.setChecked(true);
            dataCheckBox.setEnabled(false);
            callCheckBox.setEnabled(false);
            msgCheckBox.setEnabled(false);
            // 문자 무한 할 경우 문자 프로그래스 바 안움직이게 처리.
            if(ring.type == LGU_RING.LTE_JUNIOR_42 || ring.type == LGU_RING.LTE_JUNIOR_50) {
                // For these two types the message box is also checked. A call-bar move then takes
                // the message-checked branch first, so the data bar absorbs the change while the
                // message bar stays fixed.
                msgSeekBar.setEnabled(false);
                msgCheckBox.setEnabled(false);
                msgCheckBox.setChecked(true);
            }
        }


        total = ring.totalRing;

    }

    void startKTAlSmart() {
        callAlPerMin = 150;
        dataAlPerMB = 41;
        msgAlPerMsg = 15;
        total = ((KT_AL_SMART) PlanAdapter.getAdapter(getContext())).totalAl;

    }

    private void startPlan() {


        // Adds the saved point value to the budget; a stored 0 leaves `total` as set by the
        // plan-specific method.
        int pointTotal = (int) Pref.load(getContext(), "pref_point_total_value");
        if (pointTotal != 0) {
            total += pointTotal;
        }


        GeneticPlanAdapter adp = PlanAdapter.getAdapter(getContext());
        dataDefault = adp.originalData == PlanAdapter.NA ? 0 : adp.originalData;
        callDefault = adp.originalCall == PlanAdapter.NA ? 0 : adp.originalCall;
        msgDefault = adp.originalMessage == PlanAdapter.NA ? 0 : adp.originalMessage;

        dataSeekBar.setMax(total);
        callSeekBar.setMax(total);

        // 최대값이 따로 지정되지 않은 경우에만 문자 최대값을 전체로 설정
        if (msgSeekBar.getMax() == 100) {
            msgSeekBar.setMax(total);
        }


        int pref_data = (int) Pref.load(getActivity(), "pref_seekbar_data");
        int pref_call = (int) Pref.load(getActivity(), "pref_seekbar_call");
        int pref_msg = (int) Pref.load(getActivity(), "pref_seekbar_msg");

        // 0 means no amount was saved yet, so the adapter's current usage is used instead.
        if (pref_data != 0) {
            // Converts a saved amount back into progress. For example, base 500 MB, saved 700 MB
            // and rate 51 give (700 − 500) × 51 = 10200; SeekBar clamps the result to 0..max.
            dataSeekBar.setProgress((-dataDefault + pref_data) * dataAlPerMB);
        } else {
            int data = PlanAdapter.getAdapter(getContext()).data;
            if (data != PlanAdapter.NA) {
                dataSeekBar.setProgress((-dataDefault + data) * dataAlPerMB);
            }
        }

        if (pref_call != 0) {
            callSeekBar.setProgress((-callDefault + pref_call) * callAlPerMin);
        } else {
            int call = PlanAdapter.getAdapter(getContext()).call;
            if (call != PlanAdapter.NA) {
                callSeekBar.setProgress((-callDefault + call) * callAlPerMin);
            }
        }

        if (pref_msg != 0) {
            msgSeekBar.setProgress((-msgDefault + pref_msg) * msgAlPerMsg);
        } else {
            int message = PlanAdapter.getAdapter(getContext()).message;
            if (message != PlanAdapter.NA) {
                msgSeekBar.setProgress((-msgDefault + message) * msgAlPerMsg);
            }
        }


        // Passing null skips rebalancing, so this call only fills the labels and tags from the
        // restored positions.
        onProgressChangedIteen(null);
        // Set only after every `setProgress` above, so the callbacks from those calls cannot start
        // rebalancing.
        readyForUser = true;

    }

    /**
     * Turns progress back into amounts with integer division, so partial units are dropped. For
     * example, 10250 / 51 = 200, plus base 500 gives 700 MB. Rebalancing runs first so the labels
     * show the adjusted positions.
     */
    void onProgressChangedIteen(SeekBar seekBar) {

        updateSeekBar(seekBar);

        int data = dataSeekBar.getProgress() / dataAlPerMB;
        int call = callSeekBar.getProgress() / callAlPerMin;
        int msg = msgSeekBar.getProgress() / msgAlPerMsg;

        data += dataDefault;
        call += callDefault;
        msg += msgDefault;

        dataValue.setText(data + "MB");
        dataSeekBar.setTag(data);
        callValue.setText(call + " " + getString(R.string.custom_plan_units_call));
        callSeekBar.setTag(call);
        msgValue.setText(msg + " " + getString(R.string.custom_plan_units_message));
        msgSeekBar.setTag(msg);

    }

    private void updateSeekBar(SeekBar seekBar) {

        int data = dataSeekBar.getProgress();
        int call = callSeekBar.getProgress();
        int msg = msgSeekBar.getProgress();

        // Remaining budget after the drag; it is negative when the three bars together exceed
        // `total`.
        int calculated = total - data - call - msg;

        // Runs only for a user drag; the bar's id selects which pair of other bars may move.
        if (seekBar != null) {
            switch (seekBar.getId()) {
                case R.id.call_seekbar: {
                    // 전화 선택 해제
                    Log.d("LYK", "call_seekbar");
                    // The dragged bar never stays fixed. A checked box marks a bar that should
                    // stay fixed while the other unchecked bar absorbs the change.
                    callCheckBox.setChecked(false);

                    // Case1 needs both other boxes enabled, so plans that disable checkboxes
                    // always use case2 or case3.
                    if (dataCheckBox.isChecked() == msgCheckBox.isChecked()
                            && dataCheckBox.isEnabled() && msgCheckBox.isEnabled()) {
                        // case1. 둘의 체크 상태가 같은 경우.
                        dataCheckBox.setChecked(false);
                        msgCheckBox.setChecked(false);

                        // Splits the surplus or shortfall evenly. If the data bar cannot absorb
                        // its half, it drops to 0 and the message bar takes the rest. Example:
                        // total 1000, data 50, message 200, call dragged to 900 gives −150 and a
                        // half of −75. Data drops to 0 and the message bar goes to 200 − 100 =
                        // 100, so the total stays 1000.
                        int cha = calculated / 2;

                        if (-cha > dataSeekBar.getProgress()) {
                            cha = calculated + dataSeekBar.getProgress();
                            dataSeekBar.setProgress(0);
                        } else {
                            dataSeekBar.setProgress(dataSeekBar.getProgress() + cha);
                        }
                        // An odd leftover loses one unit to integer division, so the sum can end
                        // one unit away from `total`.
                        msgSeekBar.setProgress(msgSeekBar.getProgress() + cha);
                    } else if (msgCheckBox.isChecked()) {
                        // case2. 문자가 체크 되는 경우
                        calculated = total - callSeekBar.getProgress() - msgSeekBar.getProgress();
                        // If the fixed message bar leaves no room, its box is cleared so the next
                        // drag splits evenly. The data bar is still set to the negative value,
                        // which SeekBar clamps to 0.
                        if (calculated < 0) {
                            msgCheckBox.setChecked(false);
                        }
                        dataSeekBar.setProgress(calculated);

                    } else if (dataCheckBox.isChecked()) {
                        // case3. 데이터가 체크 되는 경우.
                        calculated = total - callSeekBar.getProgress() - dataSeekBar.getProgress();
                        if (calculated < 0) {
                            dataCheckBox.setChecked(false);
                        }
                        msgSeekBar.setProgress(calculated);
                    }
                }
                break;
                case R.id.data_seekbar: {

                    // Same rules as the call case, with the call and message bars as the pair that
                    // may move.
                    dataCheckBox.setChecked(false);

                    if (callCheckBox.isChecked() == msgCheckBox.isChecked()
                            && callCheckBox.isEnabled() && msgCheckBox.isEnabled()) {
                        // case1. 둘의 체크 상태가 같은 경우.
                        callCheckBox.setChecked(false);
                        msgCheckBox.setChecked(false);
                        Cons.log("change " + calculated);
                        int cha = calculated / 2;

                        if (-cha > callSeekBar.getProgress()) {
                            cha = calculated + callSeekBar.getProgress();
                            callSeekBar.setProgress(0);
                        } else {
                            callSeekBar.setProgress(callSeekBar.getProgress() + cha);
                        }
                        msgSeekBar.setProgress(msgSeekBar.getProgress() + cha);
                    } else if (callCheckBox.isChecked()) {
                        // case2. 전화가 체크 되는 경우
                        calculated = total - dataSeekBar.getProgress() - callSeekBar.getProgress();
                        if (calculated < 0) {
                            callCheckBox.setChecked(false);
                        }
                        msgSeekBar.setProgress(calculated);

                    } else if (msgCheckBox.isChecked()) {
                        // case3. 메시지 체크 되는 경우.
                        calculated = total - dataSeekBar.getProgress() - msgSeekBar.getProgress();
                        if (calculated < 0) {
                            msgCheckBox.setChecked(false);
                        }
                        // Sets the same value as `calculated` on the line above, so the call bar
                        // absorbs the change.
                        callSeekBar.setProgress(total - dataSeekBar.getProgress() - msgSeekBar.getProgress());
                    }
                }
                break;

                case R.id.message_seekbar: {
                    // Same rules as the call case, with the data and call bars as the pair that
                    // may move.
                    msgCheckBox.setChecked(false);

                    if (dataCheckBox.isChecked() == callCheckBox.isChecked()
                            && dataCheckBox.isEnabled() && callCheckBox.isEnabled()) {
                        // case1. 둘의 체크 상태가 같은 경우.
                        dataCheckBox.setChecked(false);
                        callCheckBox.setChecked(false);

                        int cha = calculated / 2;

                        if (-cha > dataSeekBar.getProgress()) {
                            cha = calculated + dataSeekBar.getProgress();
                            dataSeekBar.setProgress(0);
                        } else {
                            dataSeekBar.setProgress(dataSeekBar.getProgress() + cha);
                        }
                        callSeekBar.setProgress(callSeekBar.getProgress() + cha);
                    } else if (dataCheckBox.isChecked()) {
                        // case2. 데이터가 체크 되는 경우.
                        calculated = total - dataSeekBar.getProgress() - msgSeekBar.getProgress();
                        if (calculated < 0) {
                            dataCheckBox.setChecked(false);
                        }
                        callSeekBar.setProgress(calculated);

                    } else if (callCheckBox.isChecked()) {
                        // case3. 전화가 체크 되는 경우
                        calculated = total - callSeekBar.getProgress() - msgSeekBar.getProgress();
                        if (calculated < 0) {
                            callCheckBox.setChecked(false);
                        }
                        dataSeekBar.setProgress(calculated);
                    }
                }
                break;
            }

        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are handled. The `setProgress` calls inside `updateSeekBar` report
        // `fromUser` false, so rebalancing never calls itself again.
        if (fromUser) {
            if (readyForUser) {
                this.onProgressChangedIteen(seekBar);
            } else {
                return;
            }
        } else {
            return;
        }

    }

    /**
     * The dialog does not react to drag start or stop; all work happens in `onProgressChanged`.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Ticking a box does nothing by itself; the states are read only when a bar is next dragged.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

}
