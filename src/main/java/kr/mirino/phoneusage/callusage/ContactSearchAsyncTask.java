/*
 * Searches, off the main thread, the device's contact phone rows for names that match a typed
 * string, and hands the matches to the dialog's updateList. getSuggestions reads every phone row
 * that has a number and filters in Java: when Jaso.isChosungSearch accepts the text it uses
 * Jaso.compareChosung, otherwise a lower-cased substring test. Each match pairs "name\nformatted
 * number" display text with the raw number. The cursor is kept in a field so both onCancelled and
 * the finally block can close it.
 */
package kr.mirino.phoneusage.callusage;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;

import kr.mirino.phoneusage.activity.ui.KeyValue;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.ExceptionPeopleDialogFragment;

public class ContactSearchAsyncTask extends AsyncTask<String, Boolean, ArrayList<KeyValue>> {

    /**
     * Supplies the content resolver through its activity and receives the result list.
     */
    private ExceptionPeopleDialogFragment mActivity;
    private Cursor cur;


    public ContactSearchAsyncTask(ExceptionPeopleDialogFragment activity) {
        this.mActivity = activity;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (cur != null && !cur.isClosed()) {
            cur.close();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<KeyValue> keyValues) {
        // AsyncTask runs this on the main thread, so updateList can touch views.
        mActivity.updateList(keyValues);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<KeyValue> doInBackground(String... params) {
        String text = params[0];
        return getSuggestions(text);
    }

    private ArrayList<KeyValue> getSuggestions(String param) {
        ArrayList<KeyValue> list = new ArrayList<KeyValue>();
        // A null query becomes an empty string; in the substring branch an empty string matches
        // every name.
        String text = (param != null) ? param.toLowerCase() : "";

        String[] projection = new String[]
                {
                        ContactsContract.CommonDataKinds.Phone._ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                };

        // Only rows with a non-null number are read, with no sort order, so the list follows the
        // provider's order.
        cur = mActivity.getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, ContactsContract.CommonDataKinds.Phone.NUMBER + " IS NOT NULL", null, null);

        try {
        if (cur != null) {
            cur.moveToFirst();
            if (!cur.isAfterLast()) {
                while (!cur.isAfterLast()) {
                    // Column 1 is the display name, lowered to match the lowered search text; the
                    // display string keeps the original case.
                    String name = cur.getString(1).toLowerCase();
                    if (Jaso.isChosungSearch(text)) {
                        if (Jaso.compareChosung(text, name)) {
                            String display = cur.getString(1) + "\n" + PhoneNumberUtils.formatNumber(cur.getString(2));
                            // KeyValue gets the display text first and the unformatted number from
                            // column 2 second.
                            list.add(new KeyValue(display, cur.getString(2)));
                        }
                    } else {
                        if (name.contains(text)) {
                            String display = cur.getString(1) + "\n" + PhoneNumberUtils.formatNumber(cur.getString(2));
                            list.add(new KeyValue(display, cur.getString(2)));
                        }
                    }
                    cur.moveToNext();
                }
            }
        }
        } finally {
        if (cur != null && !cur.isClosed()) {
            cur.close();
        }
        }

        return list;
    }
}
