/*
 * A horizontal form row made of a title label, a centered text field, a unit label and a spinner
 * that starts hidden. The four views share equal weight, so they split the width between whichever
 * of them are visible. Setters route text, input type and listeners to the inner views, and
 * addSpinner swaps the unit label for the spinner.
 */
package kr.mirino.phoneusage.activity.ui;

import android.content.Context;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import kr.mirino.phoneusage.DisplayHelper;
import kr.mirino.phoneusage.R;

public class TitleUnitEditText extends LinearLayout {
    private TextView title;
    private EditText editText;
    private TextView unit;
    private Spinner spinner;

    public TitleUnitEditText(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        editText = new EditText(context);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The 110 dp minimum is converted to pixels for the current screen density.
        editText.setMinWidth(DisplayHelper.PxFromDp(context, 110.0F));
        editText.setGravity(Gravity.CENTER);
        unit = new TextView(context);
        unit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        spinner = new Spinner(getContext());
        // One params object shared by all four children: full width with weight 1, so visible
        // children get equal shares.
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        l.weight = 1;

        addView(title, l);
        addView(editText, l);
        addView(unit, l);
        addView(spinner, l);

        // Hidden with GONE, so it takes no space until addSpinner shows it.
        spinner.setVisibility(View.GONE);
    }

    /**
     * Only moves focus to the text field; it does not open the keyboard itself.
     */
    public void showSoftKeyboard() {
        editText.requestFocus();

    }

    /**
     * Adds to the field's watchers, so each call adds one more and earlier watchers stay attached.
     */
    public void setTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    /**
     * Enables or disables only the text field; super is not called, so the row's own enabled state
     * stays unchanged.
     */
    @Override
    public void setEnabled(boolean enabled) {
        editText.setEnabled(enabled);
    }

    public void setTitle(String titleStr) {
        this.title.setText(titleStr);
    }

    public void setTitle(int resId) {
        this.title.setText(resId);
    }

    public void setUnit(String unitStr) {
        this.unit.setText(unitStr);
    }

    public void setUnit(int resId) {
        this.unit.setText(resId);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    /**
     * Returns the current field contents as a String; an empty field gives an empty string.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * Shows the spinner in place of the unit label, so a later setUnit still changes the hidden
     * label but nothing visible.
     */
    public void addSpinner(ArrayAdapter<String> adapter, AdapterView.OnItemSelectedListener itemListener) {

        spinner.setPromptId(R.string.sp_launch_app_select_hint);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(itemListener);

        spinner.setVisibility(View.VISIBLE);
        unit.setVisibility(View.GONE);
    }
}
