/*
 * Lets the user override the current plan's data, call and message allowances, its monthly reset
 * day, and whether only outgoing calls and messages count. For some plans it also lets the user
 * adjust a point balance. onStart calls onPageStart, which registers three buttons and builds a
 * vertical list of TitleUnitEditText fields through getItem, plus two checkboxes; getItem stores
 * each field in an instance field that the OK handler reads later. Each edit runs
 * afterTextChanged, which enables OK only when every shown field parses. OK writes the values to
 * the adapter's plan preferences, re-initialises the adapter and broadcasts update actions, while
 * the neutral button clears the custom allowances instead.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.ui.TitleUnitEditText;
import kr.mirino.phoneusage.planadapter.EMART_LG_YOUTH;
import kr.mirino.phoneusage.planadapter.EMART_SK_YOUTH;
import kr.mirino.phoneusage.planadapter.FREET_TEEN;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.KOREA_LG_TEEN;
import kr.mirino.phoneusage.planadapter.KT_AL_SMART;
import kr.mirino.phoneusage.planadapter.KT_ITEEN;
import kr.mirino.phoneusage.planadapter.KT_LTE_AL;
import kr.mirino.phoneusage.planadapter.KT_MatChum;
import kr.mirino.phoneusage.planadapter.LGU_RING;
import kr.mirino.phoneusage.planadapter.M_LTE;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.planadapter.SKT_ALLINONE_TING;
import kr.mirino.phoneusage.planadapter.SKT_LTE_TING;
import kr.mirino.phoneusage.planadapter.SKT_TING_PLUS;
import kr.mirino.phoneusage.planadapter.SKT_TING_SMART;
import kr.mirino.phoneusage.planadapter.UCM_YOUTH;
import kr.mirino.phoneusage.planadapter.UMOBI_YOUTH;

/**
 * Acts as the TextWatcher for every field it creates, so one afterTextChanged validates the whole
 * form whichever field changed.
 */
public class AdjustPhonePlanDialogFragment extends GeneticDialogFragment implements TextWatcher {

    /**
     * Set by getItem when the dialog is built; the OK handler and the validators read these fields
     * rather than looking views up.
     */
    private TitleUnitEditText dataTextView;
    private TitleUnitEditText callTextView;
    private TitleUnitEditText msgTextView;
    /**
     * Stays null unless the plan class is one of those listed in onPageStart; every check on it
     * first tests for null, so the point field is optional everywhere.
     */
    private TitleUnitEditText pointTextView;

    /**
     * Holds the day of the month the usage period restarts on; afterTextChanged accepts only 1 to
     * 31.
     */
    private TitleUnitEditText resetDateTextView;

    /**
     * Starts from the adapter's callOutgoingOnly flag and is saved as call_outgoing_only on OK.
     */
    private CheckBox callOutgoingOnly;

    /**
     * Starts from the adapter's messageOutgoingOnly flag and is saved as message_outgoing_only on
     * OK.
     */
    private CheckBox msgOutgoingOnly;

    public AdjustPhonePlanDialogFragment() {
        super();
        // Copies getActivity() into the inherited activity field when the fragment object is
        // constructed.
        this.activity = this.getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilds the buttons and the whole content view each time the dialog starts, so the
        // fields always begin from the adapter's current values.
        onPageStart();
    }

    public void onPageStart() {
        this.setTitle(R.string.custom_phone_plan);

        // The listener reads the field members only when clicked, so it can be registered before
        // getItem has created the fields further down.
        this.setPositiveButton(getContext().getString(R.string.common_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneticPlanAdapter gpa = PlanAdapter.getAdapter(getContext());
                final SharedPreferences.Editor editor = gpa.getPlanSharedPreferences(getContext()).edit();

                // Repeats the point lookup in getItem so that the same plan default is subtracted
                // here as was added there. If the two lookups drift apart, the saved offset no
                // longer reproduces what the user typed. Branches compare exact classes and the
                // first match wins, so subclasses of these plans get a default of 0.
                int defaultPointCharType = 0;
                String defaultPointCharacter = GeneticPlanAdapter.getAdapter(getContext()).mTickerContentDefault;
                String pointCharacter = GeneticPlanAdapter.getAdapter(getContext()).getPlanSharedPreferences(getContext()).getString("notification_ticker_content", defaultPointCharacter);
                // Only the first character of the ticker setting picks the branch, and
                // substring(0, 1) needs the setting to hold at least one character.
                pointCharacter = pointCharacter.substring(0, 1);
                if (pointCharacter.equalsIgnoreCase("a")) {    //알
                    if (KT_LTE_AL.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((KT_LTE_AL) GeneticPlanAdapter.getAdapter(getContext())).totalAl;
                    } else if (SKT_ALLINONE_TING.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((SKT_ALLINONE_TING) GeneticPlanAdapter.getAdapter(getContext())).freeQuota;
                    } else if (KT_AL_SMART.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((KT_AL_SMART) GeneticPlanAdapter.getAdapter(getContext())).totalAl;
                    } else if (KT_ITEEN.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((KT_ITEEN) GeneticPlanAdapter.getAdapter(getContext())).totalAl;
                    }
                } else if (pointCharacter.equalsIgnoreCase("r")) {    //링
                    if (LGU_RING.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((LGU_RING) GeneticPlanAdapter.getAdapter(getContext())).totalRing;
                    }
                } else if (pointCharacter.equalsIgnoreCase("t")) {    //팅
                    if (SKT_ALLINONE_TING.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((SKT_ALLINONE_TING) GeneticPlanAdapter.getAdapter(getContext())).freeQuota;
                    } else if (SKT_TING_PLUS.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((SKT_TING_PLUS) GeneticPlanAdapter.getAdapter(getContext())).freeQuota;
                    } else if (SKT_TING_SMART.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((SKT_TING_SMART) GeneticPlanAdapter.getAdapter(getContext())).freeQuota;
                    }
                } else if (pointCharacter.equalsIgnoreCase("n")) {    //원
                    if (UMOBI_YOUTH.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((UMOBI_YOUTH) GeneticPlanAdapter.getAdapter(getContext())).totalMoney;
                    } else if (UCM_YOUTH.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((UCM_YOUTH) GeneticPlanAdapter.getAdapter(getContext())).totalMoney;
                    } else if (EMART_LG_YOUTH.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((EMART_LG_YOUTH) GeneticPlanAdapter.getAdapter(getContext())).totalMoney;
                    } else if (KOREA_LG_TEEN.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((KOREA_LG_TEEN) GeneticPlanAdapter.getAdapter(getContext())).totalRing;
                    } else if (M_LTE.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((M_LTE) GeneticPlanAdapter.getAdapter(getContext())).totalMoney;
                    }
                } else if (pointCharacter.equalsIgnoreCase("i")) {    //윙
                    // no plan total for this unit
                } else if (pointCharacter.equalsIgnoreCase("u")) {
                    if (KT_MatChum.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((KT_MatChum) GeneticPlanAdapter.getAdapter(getContext())).totalWon;
                    }
                } else if (pointCharacter.equalsIgnoreCase("d")) {
                    if (SKT_LTE_TING.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((SKT_LTE_TING) GeneticPlanAdapter.getAdapter(getContext())).freeQuota;
                    } else if (EMART_SK_YOUTH.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((EMART_SK_YOUTH) GeneticPlanAdapter.getAdapter(getContext())).totalMoney;
                    } else if (M_LTE.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((M_LTE) GeneticPlanAdapter.getAdapter(getContext())).totalMoney;
                    } else if (KOREA_LG_TEEN.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((KOREA_LG_TEEN) GeneticPlanAdapter.getAdapter(getContext())).totalRing;
                    } else if (FREET_TEEN.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((FREET_TEEN) GeneticPlanAdapter.getAdapter(getContext())).totalMoney;
                    }
                }

                // Stores only the offset from the plan default, not the typed total. For example,
                // with a plan total of 100 and 130 typed, 30 is saved; getItem later shows 100 +
                // 30 = 130 again. Typing the plan total itself saves 0.
                if (pointTextView != null) {
                    int changePoint = Integer.parseInt(pointTextView.getText().toString()) - defaultPointCharType;
                    Pref.save(getContext(), "pref_point_total_value", changePoint);
                }




                // These parses rely on afterTextChanged having enabled OK only when all four
                // fields, and the point field where it is shown, hold non-negative integers.
                final int resetDate = Integer.valueOf(resetDateTextView.getText().toString());

                final int data = Integer.valueOf(dataTextView.getText().toString());
                final int call = Integer.valueOf(callTextView.getText().toString());
                final int msg = Integer.valueOf(msgTextView.getText().toString());


                // -1329812301 marks an unset custom value
                editor.putInt("resetDate", resetDate);
                // A typed 0 is stored as PlanAdapter.NA, and getItem shows NA as 0, so 0
                // round-trips as "no custom value". For example, data 0 stores NA while data 500
                // stores 500.
                editor.putInt("custom_data", data == 0 ? PlanAdapter.NA : data);
                editor.putInt("custom_call", call == 0 ? PlanAdapter.NA : call);
                editor.putInt("custom_msg", msg == 0 ? PlanAdapter.NA : msg);
                // Unlike the allowances, the two checkbox flags are saved only here; the neutral
                // button leaves them as they are.
                editor.putBoolean("call_outgoing_only", callOutgoingOnly.isChecked());
                editor.putBoolean("message_outgoing_only", msgOutgoingOnly.isChecked());
                // commit writes synchronously, so the values are already stored when gpa.init and
                // the broadcasts below run.
                editor.commit();

                // Taken before gpa.init runs, so it compares against the adapter's resetDate as it
                // stood before that call.
                boolean resetDateChanged = resetDate != gpa.resetDate;

                gpa.init(AdjustPhonePlanDialogFragment.this.getContext());


                if (resetDateChanged) {
                    // Month usage is regenerated only when the reset day differs, because
                    // otherwise the period boundaries stay where they were.
                    PlanAdapter.regenerateMonthUsage(getContext());
                }

                // The first broadcast asks for a refresh with cached results dropped, and the
                // second announces that data changed.
                Intent intent = new Intent("demo.galmoori.datausage.action.REQUEST_UPDATE");
                intent.putExtra("clear_cache", true);
                getActivity().sendBroadcast(intent);

                intent = new Intent("demo.galmoori.datausage.action.DATA_UPDATED");
                getActivity().sendBroadcast(intent);

                dismiss();
            }
        });

        // Cancel gets no listener, so nothing is written.
        this.setNegativeButton(getContext().getString(R.string.common_cancel), null);

        this.setNeutralButton(getString(R.string.set_with_the_operator), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneticPlanAdapter gpa = PlanAdapter.getAdapter(getContext());
                final SharedPreferences.Editor editor = gpa.getPlanSharedPreferences(getContext()).edit();
                editor.remove("custom_data");
                editor.remove("custom_call");
                editor.remove("custom_msg");
                editor.commit();

                gpa.init(AdjustPhonePlanDialogFragment.this.getContext());

                Intent intent = new Intent("demo.galmoori.datausage.action.REQUEST_UPDATE");
                intent.putExtra("clear_cache", true);
                getActivity().sendBroadcast(intent);

                dismiss();
            }
        });

        // getItem fills each field before attaching the text watcher, so filling them fires no
        // validation. OK therefore stays disabled until the user edits a field or toggles a
        // checkbox.
        setEnablePositiveButton(false);

        LinearLayout wrapper = new LinearLayout(getContext());
        wrapper.setOrientation(LinearLayout.VERTICAL);

        GeneticPlanAdapter gpa = PlanAdapter.getAdapter(getContext());

        // The point field is shown only when the adapter's class exactly equals one of these
        // sixteen plan classes; getItem's point branch may still find no default for the ticker
        // character, and then it shows just the saved offset.
        if (KT_LTE_AL.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()
                || KT_AL_SMART.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()
                || KT_ITEEN.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()
                || LGU_RING.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()
                || SKT_ALLINONE_TING.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()
                || SKT_TING_PLUS.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()
                || SKT_TING_SMART.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()
                || UMOBI_YOUTH.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()
                || UCM_YOUTH.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()
                || EMART_LG_YOUTH.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()
                || M_LTE.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()
                || KT_MatChum.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()
                || SKT_LTE_TING.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()
                || EMART_SK_YOUTH.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()
                || KOREA_LG_TEEN.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()
                || FREET_TEEN.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
            wrapper.addView(getItem(R.string.data_point));
        }
        // The fields are added in the order they appear on screen; getItem also assigns each one
        // to its member field as a side effect.
        wrapper.addView(getItem(R.string.data));
        wrapper.addView(getItem(R.string.call));
        wrapper.addView(getItem(R.string.message));
        wrapper.addView(getItem(R.string.phoneplan_setting_resetdate));



        final TextView resetDateInfoTextView = new TextView(getContext());
        resetDateInfoTextView.setGravity(Gravity.CENTER);
        resetDateInfoTextView.setPadding(10, 10, 10, 10);
        // Only a hint line; afterTextChanged still rejects 0 as a reset day.
        resetDateInfoTextView.setText(" 0 = " + getString(R.string.phoneplan_setting_first_day_of_month));
        wrapper.addView(resetDateInfoTextView);

        callOutgoingOnly = new CheckBox(getContext());
        callOutgoingOnly.setText(R.string.consider_only_outgoing_call);
        callOutgoingOnly.setChecked(gpa.callOutgoingOnly);
        // Both checkboxes share this single LayoutParams object, so changing it later affects
        // both.
        LinearLayout.LayoutParams fllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fllp.gravity = Gravity.CENTER;
        callOutgoingOnly.setLayoutParams(fllp);
        callOutgoingOnly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling a box does not fire the text watcher, so this re-checks the text fields
                // before enabling OK. It only ever enables the button and never disables
                // it.
                if (checkInteger(dataTextView)
                        && checkInteger(callTextView)
                        && checkInteger(msgTextView)
                        && checkInteger(resetDateTextView)
                        && (pointTextView == null || checkInteger(pointTextView))) {
                    setEnablePositiveButton(true);
                }
            }
        });
        wrapper.addView(callOutgoingOnly);

        msgOutgoingOnly = new CheckBox(getContext());
        msgOutgoingOnly.setText(R.string.consider_only_outgoing_message);
        msgOutgoingOnly.setChecked(gpa.messageOutgoingOnly);
        fllp.gravity = Gravity.CENTER;
        msgOutgoingOnly.setLayoutParams(fllp);
        msgOutgoingOnly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkInteger(dataTextView)
                        && checkInteger(callTextView)
                        && checkInteger(msgTextView)
                        && checkInteger(resetDateTextView)
                        && (pointTextView == null || checkInteger(pointTextView))) {
                    setEnablePositiveButton(true);
                }
            }
        });
        wrapper.addView(msgOutgoingOnly);

        setView(wrapper);
    }

    /**
     * Builds one numeric input row for a string resource id, which also serves as the row's tag.
     * The type must be one of the five ids handled below, since any other value leaves the view
     * null when its input type is set.
     */
    private View getItem(int type) {
        TitleUnitEditText view = null;
        GeneticPlanAdapter gpa = PlanAdapter.getAdapter(getContext());

        switch (type) {
            case R.string.data_point:
                // Picks both the plan's built-in point total and the unit label shown beside the
                // field, using the first character of the notification ticker setting together
                // with the exact adapter class.
                int defaultPointCharType = 0;
                String defaultPointCharacter = GeneticPlanAdapter.getAdapter(getContext()).mTickerContentDefault;
                String pointCharacter = GeneticPlanAdapter.getAdapter(getContext()).getPlanSharedPreferences(getContext()).getString("notification_ticker_content", defaultPointCharacter);
                String comparedString = pointCharacter.substring(0, 1);
                Log.d("LYK", "comparedString : " + comparedString);
                // falls back to the ticker character itself when no plan matches
                String pointUnit = comparedString;
                // Unit labels are written as Unicode escapes; within one ticker branch the label
                // can still differ by plan class, as with KOREA_LG_TEEN under "n" and "d".
                if (comparedString.equalsIgnoreCase("a")) {    //알
                    if (KT_LTE_AL.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((KT_LTE_AL) GeneticPlanAdapter.getAdapter(getContext())).totalAl;
                        pointUnit = "\uc54c";
                    } else if (SKT_ALLINONE_TING.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((SKT_ALLINONE_TING) GeneticPlanAdapter.getAdapter(getContext())).freeQuota;
                        pointUnit = "\uc54c";
                    } else if (KT_AL_SMART.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((KT_AL_SMART) GeneticPlanAdapter.getAdapter(getContext())).totalAl;
                        pointUnit = "\uc54c";
                    } else if (KT_ITEEN.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((KT_ITEEN) GeneticPlanAdapter.getAdapter(getContext())).totalAl;
                        pointUnit = "\uc54c";
                    }
                } else if (comparedString.equalsIgnoreCase("r")) {    //링
                    if (LGU_RING.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((LGU_RING) GeneticPlanAdapter.getAdapter(getContext())).totalRing;
                        pointUnit = "\ub9c1";
                    }
                } else if (comparedString.equalsIgnoreCase("t")) {    //팅
                    if (SKT_ALLINONE_TING.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((SKT_ALLINONE_TING) GeneticPlanAdapter.getAdapter(getContext())).freeQuota;
                        pointUnit = "\ud305";
                    } else if (SKT_TING_PLUS.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((SKT_TING_PLUS) GeneticPlanAdapter.getAdapter(getContext())).freeQuota;
                        pointUnit = "\ud305";
                    } else if (SKT_TING_SMART.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((SKT_TING_SMART) GeneticPlanAdapter.getAdapter(getContext())).freeQuota;
                        pointUnit = "\ud305";
                    }
                } else if (comparedString.equalsIgnoreCase("n")) {    //원
                    if (UMOBI_YOUTH.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((UMOBI_YOUTH) GeneticPlanAdapter.getAdapter(getContext())).totalMoney;
                        pointUnit = "\uc6d0";
                    } else if (UCM_YOUTH.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((UCM_YOUTH) GeneticPlanAdapter.getAdapter(getContext())).totalMoney;
                        pointUnit = "\uc6d0";
                    } else if (EMART_LG_YOUTH.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((EMART_LG_YOUTH) GeneticPlanAdapter.getAdapter(getContext())).totalMoney;
                        pointUnit = "\uc6d0";
                    } else if (KOREA_LG_TEEN.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((KOREA_LG_TEEN) GeneticPlanAdapter.getAdapter(getContext())).totalRing;
                        pointUnit = "\ub9c1";
                    } else if (M_LTE.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((M_LTE) GeneticPlanAdapter.getAdapter(getContext())).totalMoney;
                        pointUnit = "\uc6d0";
                    }
                } else if (comparedString.equalsIgnoreCase("i")) {    //윙
                    pointUnit = "\uc719";
                } else if (comparedString.equalsIgnoreCase("u")) {
                    if (KT_MatChum.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((KT_MatChum) GeneticPlanAdapter.getAdapter(getContext())).totalWon;
                        pointUnit = "\uc6d0";
                    }
                } else if (comparedString.equalsIgnoreCase("d")) {
                    if (SKT_LTE_TING.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((SKT_LTE_TING) GeneticPlanAdapter.getAdapter(getContext())).freeQuota;
                        pointUnit = "\ud305";
                    } else if (EMART_SK_YOUTH.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((EMART_SK_YOUTH) GeneticPlanAdapter.getAdapter(getContext())).totalMoney;
                        pointUnit = "\uc6d0";
                    } else if (M_LTE.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((M_LTE) GeneticPlanAdapter.getAdapter(getContext())).totalMoney;
                        pointUnit = "\uc6d0";
                    } else if (KOREA_LG_TEEN.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((KOREA_LG_TEEN) GeneticPlanAdapter.getAdapter(getContext())).totalRing;
                        pointUnit = "\ub9c1";
                    } else if (FREET_TEEN.class == GeneticPlanAdapter.getAdapter(getContext()).getClass()) {
                        defaultPointCharType = ((FREET_TEEN) GeneticPlanAdapter.getAdapter(getContext())).totalMoney;
                        pointUnit = "\ud1a8";
                    }
                }
                // Adds the offset saved by the OK handler to the plan default. For example, a
                // default of 100 with a saved offset of -20 shows 80.
                defaultPointCharType = defaultPointCharType + (int) Pref.load(getContext(), "pref_point_total_value");
                // Assigning pointTextView here is what makes the point field count in the OK
                // handler, afterTextChanged and the checkbox listeners.
                view = pointTextView = new TitleUnitEditText(getContext());
                view.setTitle("\ud3ec\uc778\ud2b8");
                view.setUnit(pointUnit);
                view.setText(defaultPointCharType + "");
                break;
            case R.string.data:
                view = dataTextView = new TitleUnitEditText(getContext());
                view.setTitle(R.string.data);
                view.setUnit("MB");
                // NA is shown as 0, matching the OK handler, which turns 0 back into NA.
                view.setText(String.valueOf(gpa.data == PlanAdapter.NA ? 0 : gpa.data));
                break;
            case R.string.call:
                view = callTextView = new TitleUnitEditText(getContext());
                view.setTitle(R.string.call);
                view.setUnit(R.string.minute);
                view.setText(String.valueOf(gpa.call == PlanAdapter.NA ? 0 : gpa.call));
                break;
            case R.string.message:
                view = msgTextView = new TitleUnitEditText(getContext());
                view.setTitle(R.string.message);
                view.setUnit(R.string.count);
                view.setText(String.valueOf(gpa.message == PlanAdapter.NA ? 0 : gpa.message));
                break;
            case R.string.phoneplan_setting_resetdate:
                view = resetDateTextView = new TitleUnitEditText(getContext());
                view.setTitle(R.string.phoneplan_setting_resetdate);
                view.setUnit("1 ~ 31");
                // The current reset day comes from getResetDate(), while the OK handler compares
                // against the adapter's resetDate field.
                view.setText(String.valueOf(gpa.getResetDate()));
                break;
        }

        // Number input keeps the keyboard numeric; checkInteger still parses whatever text is
        // present.
        view.setInputType(InputType.TYPE_CLASS_NUMBER);
        view.setTag(type);
        view.showSoftKeyboard();
        // Every field, including the point field, reports to this fragment, and each one checked in
        // afterTextChanged affects the OK button.
        view.setTextWatcher(this);
        return view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after an edit to any field. OK is enabled only when data, call and message, and the
     * point field where it is shown, are non-negative integers and the reset day is between 1 and
     * 31.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!checkInteger(dataTextView)
                || !checkInteger(callTextView)
                || !checkInteger(msgTextView)
                || !checkInteger(resetDateTextView)
                || (pointTextView != null && !checkInteger(pointTextView))) {
            setEnablePositiveButton(false);
            return;
        }

        int resetDate = Integer.valueOf(resetDateTextView.getText().toString());
        // Passing all fields is not enough: the reset day must also be 1 to 31. For example, 0 or
        // 32 disables OK and 15 enables it.
        setEnablePositiveButton(resetDate > 0 && resetDate <= 31);
    }

    /**
     * Returns true only for text that parses as an int of zero or more. Empty text, non-digits and
     * values beyond the int range raise an exception, and the catch turns that into false, so ""
     * and "99999999999" both give false while "0" gives true.
     */
    private boolean checkInteger(TitleUnitEditText view) {
        try {
            if (Integer.valueOf(view.getText()) >= 0)
                return true;
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
