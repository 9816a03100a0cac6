/*
 * Collects discount settings for one number and, on confirm, stores them as a CallUsageException
 * or a MessageUsageException. The settings are a rate percentage, an optional cap and a
 * both-directions checkbox. After storing, it regenerates that kind's monthly usage, broadcasts an
 * update request and dismisses itself. A shared watcher checks the inputs on each change and turns
 * the positive button on or off. The rate must be 0–100, checked only for calls. The cap must be a
 * non-negative integer, checked only while its box is ticked. watchingCheckBox stays false until
 * onStart has built every view, so watcher calls made during setup do nothing. target and number
 * are kept across re-creation through the instance state.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.ui.TitleUnitEditText;
import kr.mirino.phoneusage.callusage.CallUsageException;
import kr.mirino.phoneusage.callusage.CallUsageExceptionUtil;
import kr.mirino.phoneusage.msgusage.MessageUsageException;
import kr.mirino.phoneusage.msgusage.MessageUsageExceptionUtil;

public class ExceptionSettingDialogFragment extends GeneticDialogFragment {

    /**
     * onClick stores TYPE_CALL in the exception's type when the both-directions box is ticked and
     * TYPE_DATA when it is not.
     */
    public static final int TYPE_DATA = 0;
    public static final int TYPE_CALL = 1;
    public static final int TYPE_MSG = 2;

    private boolean isCallException;

    private Activity activity;
    private String target;
    private String number;
    private TitleUnitEditText quota;
    private TitleUnitEditText rate;
    private CheckBox quotaLimitCheckBox;
    private CheckBox discountOutgoingAndIncomingCall;
    /**
     * False until the end of onStart; while false the watcher skips validation, so it cannot touch
     * fields that are still null.
     */
    private boolean watchingCheckBox;
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (watchingCheckBox) {
                try {
                    // The rate is checked only for calls because only call dialogs show the rate
                    // field. "150" fails the range check, and empty or non-numeric text makes
                    // Integer.valueOf throw; either way Next is disabled.
                    if (isCallException) {
                        int dcr = Integer.valueOf(rate.getText().toString());
                        if (dcr < 0 || dcr > 100)
                            throw new Exception();
                    }
                    Cons.log("posit 4" + " " + quotaLimitCheckBox);
                    // With the cap box ticked and the cap field empty, Integer.valueOf("") throws
                    // and Next is disabled. With the box unticked the cap text is ignored.
                    if (quotaLimitCheckBox.isChecked()) {
                        int dc = Integer.valueOf(quota.getText().toString());
                        if (dc < 0)
                            throw new Exception();
                    }
                    setEnablePositiveButton(true);

                } catch (Exception e) {
                    setEnablePositiveButton(false);
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Used on re-creation; onCreate then restores the flag, target and number from the saved
     * state.
     */
    public ExceptionSettingDialogFragment() {
        this(false, null, null);
    }

    public ExceptionSettingDialogFragment(boolean isCallException, String target, String number) {
        this.target = target;

        // The number is stripped once here, so the stripped form is what gets saved, restored and
        // inserted.
        this.number = Cons.stripPhoneNumber(number);
        activity = getActivity();
        this.isCallException = isCallException;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the values passed to the constructor, which a re-created fragment does not get.
        if (savedInstanceState != null) {
            isCallException = savedInstanceState.getBoolean("is_call_exception");
            target = savedInstanceState.getString("target");
            number = savedInstanceState.getString("number");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_call_exception", isCallException);
        outState.putString("target", target);
        outState.putString("number", number);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity = getActivity();
        if (isCallException) {
            setTitle(R.string.exception_call_add_title);
        } else {
            setTitle(R.string.exception_msg_add_title);
        }
        setPositiveButton(activity.getString(R.string.exception_add), new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isCallException) {
                    CallUsageException cUE = new CallUsageException();
                    cUE.date = System.currentTimeMillis();
                    cUE.number = number;
                    // For message exceptions the rate field is never shown, so its text stays as
                    // set in onStart.
                    cUE.discountRate = Integer.valueOf(rate.getText().toString());
                    cUE.discountMax =
                            quotaLimitCheckBox.isChecked() ? Integer.valueOf(quota.getText().toString()) : 0;
                    cUE.type = discountOutgoingAndIncomingCall.isChecked() ? TYPE_CALL : TYPE_DATA;
                    cUE.insert(activity);

                    // Regeneration runs after the insert, so the new exception is already stored
                    // when it runs.
                    CallUsageExceptionUtil.regenerateCallExceptionMonthUsage(getActivity());

                } else {
                    MessageUsageException cUE = new MessageUsageException();
                    cUE.date = System.currentTimeMillis();
                    cUE.number = number;
                    cUE.discountRate = Integer.valueOf(rate.getText().toString());
                    cUE.discountMax =
                            quotaLimitCheckBox.isChecked() ? Integer.valueOf(quota.getText().toString()) : 0;
                    cUE.type = discountOutgoingAndIncomingCall.isChecked() ? TYPE_CALL : TYPE_DATA;
                    cUE.insert(activity);

                    MessageUsageExceptionUtil.regenerateMsgExceptionMonthUsage(getActivity());

                }

                // Asks any receivers of this action to refresh, then closes the dialog.
                activity.sendBroadcast(new Intent("demo.galmoori.datausage.action.REQUEST_UPDATE"));
                ExceptionSettingDialogFragment.this.dismiss();

            }
        });

        setNegativeButton(activity.getString(R.string.dialog_back), null);
        // Starts enabled because the starting values (rate 100, no cap) pass validation.
        setEnablePositiveButton(true);

        Cons.log("posit " + !isCallException);

        rate = new TitleUnitEditText(activity);
        rate.setInputType(InputType.TYPE_CLASS_NUMBER);
        rate.setTitle(R.string.exception_rate_title);
        rate.setUnit(R.string.exception_rate_unit);
        rate.setTextWatcher(watcher);
        rate.setText("100");
        quota = new TitleUnitEditText(activity);
        // The cap field stays hidden until its checkbox is ticked.
        quota.setVisibility(View.GONE);
        quota.setInputType(InputType.TYPE_CLASS_NUMBER);
        quota.setTitle(R.string.exception_cap_title);
        if (isCallException) {
            quota.setUnit(R.string.unit_minute);
        } else {
            quota.setUnit(R.string.unit_count);
        }
        quota.setTextWatcher(watcher);

        quotaLimitCheckBox = new CheckBox(activity);
        quotaLimitCheckBox.setText(R.string.exception_cap_checkbox);
        quotaLimitCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                quota.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Runs validation again when the box is toggled; the watcher reads the fields, not
                // its arguments, so null is accepted.
                watcher.onTextChanged(null, 0, 0, 0);
            }
        });
        Cons.log("posit 44 " + quotaLimitCheckBox);

        discountOutgoingAndIncomingCall = new CheckBox(activity);

        if (isCallException) {

            discountOutgoingAndIncomingCall.setText(R.string.exception_call_both);
        } else {
            discountOutgoingAndIncomingCall.setText(R.string.exception_msg_both);
        }

        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(activity);
        tv.setGravity(Gravity.CENTER);
        tv.setText(target);
        tv.setTextSize(20);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        tv.setPadding(10, 10, 10, 10);
        ll.addView(tv);
        // The rate field appears only for call exceptions.
        if (isCallException) {
            ll.addView(rate);
        }
        ll.addView(quota);
        ll.addView(quotaLimitCheckBox);

        ll.addView(discountOutgoingAndIncomingCall);
        setView(ll);
        // Set last so that validation starts only once every view exists.
        watchingCheckBox = true;
    }
}
