/*
 * Lets the user choose a phone number for a call or message exception, either by typing it or by
 * picking a contact from a search, and then opens the next dialog. Typed text goes through
 * editEvent. Text that is digits once '*', '+' and '#' are removed becomes mPhoneNumber. Any other
 * text starts a ContactSearchAsyncTask, which is given this fragment; updateList fills the list.
 * On Next, a typed number is used before any list choice. Without a data table this opens
 * ExceptionSettingDialogFragment; with one it writes couple_name and couple_number into data and
 * opens ResetDateDialogFragment.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Hashtable;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.ContactUtil;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.activity.ui.KeyValue;
import kr.mirino.phoneusage.activity.ui.SelectListView;
import kr.mirino.phoneusage.callusage.CallUsageException;
import kr.mirino.phoneusage.callusage.ContactSearchAsyncTask;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;

public class ExceptionPeopleDialogFragment extends GeneticDialogFragment {

    /**
     * Only the most recent search is kept here; afterTextChanged cancels it before starting
     * another.
     */
    protected ContactSearchAsyncTask searchTask;
    private FragmentActivity activity;
    private SelectListView list;
    private GeneticPlanAdapter plan;
    /**
     * Picks the call or message title and is passed on to the settings dialog; it is kept in the
     * instance state.
     */
    private boolean isCallException;
    private ArrayList<CallUsageException> callUsageExceptionList;

    /**
     * Used when the fragment is re-created; it has no data or plan, so onStart takes the path
     * without a data table.
     */
    public ExceptionPeopleDialogFragment() {
        this(false);
    }

    /**
     * Plan-setup constructor: a non-null data makes Next fill the table instead of opening the
     * settings dialog.
     */
    public ExceptionPeopleDialogFragment(Hashtable<String, String> data, GeneticPlanAdapter plan) {
        this.data = data;
        this.plan = plan;
    }

    private TextWatcher editEvent = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.v("para", "ontextchaged");

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.v("para", "beforeTextChanged");
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.v("para", "afterTextChanged " + s.toString());
            // Empty input clears the typed number and disables Next; the list keeps its current
            // items.
            if (TextUtils.isEmpty(s.toString())) {
                mPhoneNumber = null;
                setEnablePositiveButton(false);
                return;
            }

            // Stops the earlier search before the new text is handled, so it does not keep running
            // for outdated input.
            if (searchTask != null) {
                searchTask.cancel(true);
            }
            // Input that is a phone number is used directly; anything else searches the contacts
            String numberOnly = s.toString().replace("*", "").replace("+", "").replace("#", "");
            // For example "*21#" reduces to "21" and is used as typed, while "010-1234" has a '-'
            // and goes to contact search.
            if (TextUtils.isDigitsOnly(numberOnly)) {
                mPhoneNumber = s.toString();
                setEnablePositiveButton(true);
            } else {
                // Clearing the typed number makes Next use the list selection instead.
                mPhoneNumber = null;
                searchTask = new ContactSearchAsyncTask(ExceptionPeopleDialogFragment.this);
                searchTask.execute(s.toString());
            }
        }

    };
    /**
     * Number typed by the user; null means Next uses the selected list item.
     */
    private String mPhoneNumber;

    /**
     * getActivity() may return null this early; onStart assigns activity again before it is used.
     */
    public ExceptionPeopleDialogFragment(boolean isCallException) {
        activity = getActivity();
        this.isCallException = isCallException;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            isCallException = savedInstanceState.getBoolean("is_call_exception");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_call_exception", isCallException);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A re-created plan-setup step has lost its plan, so it closes.
        if (data != null && plan == null) {
            dismiss();
            return;
        }
        // Refreshed here because the value set in the constructor may be null.
        activity = getActivity();

        if (isCallException) {
            setTitle(R.string.exception_call_add_title);
        } else {
            setTitle(R.string.exception_msg_add_title);
        }

        setPositiveButton(activity.getString(R.string.dialog_next), new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                GeneticDialogFragment newDialog = null;

                // Without a data table the typed number serves as both the shown target and the
                // number.
                if (data == null) {
                    if (mPhoneNumber != null) {
                        newDialog = new ExceptionSettingDialogFragment(isCallException, mPhoneNumber, mPhoneNumber);
                    } else {
                        // The key of the selected item becomes the shown target and its value
                        // becomes the number.
                        newDialog = new ExceptionSettingDialogFragment(isCallException, list.getKey(), list.getValue());
                    }
                } else {

                    if (mPhoneNumber != null) {
                        // The stripped typed number is stored as both the name and the number.
                        data.put("couple_name", Cons.stripPhoneNumber(mPhoneNumber));
                        data.put("couple_number", Cons.stripPhoneNumber(mPhoneNumber));

                    } else {

                        // Looks up a contact name for the selected number and falls back to the
                        // raw value when none is found.
                        String couple_name = ContactUtil.getName(getActivity(), list.getValue());
                        if (TextUtils.isEmpty(couple_name))
                            couple_name = list.getValue();
                        data.put("couple_name", couple_name);
                        data.put("couple_number", Cons.stripPhoneNumber(list.getValue()));
                    }

                    newDialog = new ResetDateDialogFragment(data, plan);
                }
                FragmentSupportActivity.showDialog(ExceptionPeopleDialogFragment.this, newDialog);

            }
        });

        setNegativeButton(activity.getString(R.string.dialog_back), null);
        // Next stays disabled until a number is typed or a list item is picked.
        setEnablePositiveButton(false);

        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.VERTICAL);

        list = new SelectListView(activity);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setEnablePositiveButton(true);
                // After a pick, focus moves to the OK button of the dialog.
                getMainView().findViewById(R.id.dialog_ok).requestFocus();
            }
        });

        EditText et = new EditText(activity);
        et.setHint(R.string.exception_search_hint);

        et.addTextChangedListener(editEvent);
        TextView tv = new TextView(activity);
        tv.setText(R.string.exception_people_instruction);
        tv.setPadding(10, 10, 10, 10);
        ll.addView(tv);
        ll.addView(et);
        ll.addView(list);
        setView(ll);
    }

    /**
     * New results replace the old ones, so any earlier pick no longer counts and Next is disabled
     * until another item is chosen.
     */
    public void updateList(ArrayList<KeyValue> items) {
        setEnablePositiveButton(false);
        list.setItems(items);
        
    }
}
