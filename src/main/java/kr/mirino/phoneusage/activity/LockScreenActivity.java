/*
 * Handles presses from the PIN pad in the pinlock layout, keeping the last four characters typed
 * in a text view. When they match the fixed code, it clears the "lock" flag in the app's shared
 * preferences and opens FragmentSupportActivity.
 */
package kr.mirino.phoneusage.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.R;

public class LockScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinlock);
    }

    public void onClick(View v) {
        TextView pinText = (TextView) findViewById(R.id.pinText);

        String key = ((Button) v).getText().toString();

        // Only single-character button labels are appended; other buttons add nothing, but the
        // code check below still runs.
        if (key.length() == 1) {
            String curText = pinText.getText().toString() + key;

            // Keeps a sliding window of the last four characters: "1234" followed by "5" becomes
            // "2345".
            if (curText.length() > 4) {
                curText = curText.substring(1, curText.length());
            }

            pinText.setText(curText);
        }

        if (pinText.getText().toString().equals("1220")) {
            SharedPreferences prefs = Cons.getSharedPreferences(this);
            SharedPreferences.Editor edit = prefs.edit();

            edit.putBoolean("lock", false);

            // commit writes the flag at once, before the next activity starts.
            edit.commit();

            Intent i = new Intent(this, FragmentSupportActivity.class);
            startActivity(i);
        }
    }
}
