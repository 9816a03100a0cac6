/*
 * One step in a chained entry of a custom plan's allowances: the data step opens the call step,
 * which opens the message step, and that step opens ResetDateDialogFragment. Every step writes
 * into the same Hashtable under its key (data, call or message) and under key plus _outgoing_only,
 * then passes the map and plan on, so values from earlier steps carry forward. OK is enabled by a
 * parsable count or by the unlimited box, and an empty field is stored as PlanAdapter.NA.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.util.Hashtable;
import java.util.Locale;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.activity.ui.TitleUnitEditText;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.PlanAdapter;

public class CustomDataCallMsgDialogFragment extends GeneticDialogFragment {

	private Activity activity;

	/**
	 * Step types; onStart maps each one to a unit, a title, a map key and a next step.
	 */
	public static final int TYPE_DATA = 0;
	public static final int TYPE_CALL = 1;
	public static final int TYPE_MSG = 2;

	private int type;
	private String unit;
	private String key;

	private Hashtable<String, String> data;
	private GeneticPlanAdapter plan;

	private String value;
	private TitleUnitEditText tuet;

	public CustomDataCallMsgDialogFragment() {
	}

	public CustomDataCallMsgDialogFragment(Hashtable<String, String> data, GeneticPlanAdapter plan, int type) {
		this.activity = getActivity();
		this.data = data;
		this.plan = plan;
		this.type = type;
	}

	@Override
	public void onStart() {
		super.onStart();
		// A re-created plan-setup step has lost its plan, so it closes.
		if (plan == null) {
			dismiss();
			return;
		}

		activity = getActivity();

		Cons.log(this, "loc " + data.get("locale"));
		Cons.log(this, "data? " + type);

		// Stays -1 for the message step, which makes OK open the reset-date dialog instead of
		// another step.
		int nextPopup = -1;

		int title = -1;
		switch (type) {
		case TYPE_DATA:
			unit = "MB";
			nextPopup = TYPE_CALL;
			title = R.string.common_data;
			key = "data";
			break;
		case TYPE_CALL:
			unit = getString(R.string.common_minute);
			title = R.string.common_call;
			nextPopup = TYPE_MSG;
			key = "call";
			break;
		case TYPE_MSG:
			unit = getString(R.string.common_count);
			title = R.string.common_message;
			key = "message";
			break;
		default:
			break;
		}

		setTitle(title);

		final int nextPopup2 = nextPopup;

		final CheckBox outgoing = new CheckBox(activity);

		String loc = data.get("locale");
		// Checked by default when the stored locale is Korea's country code, KR.
		outgoing.setChecked(loc != null && loc.equals(Locale.KOREA.getCountry()));

		setPositiveButton(activity.getString(R.string.common_ok), new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				String current = tuet.getText();

				// The map is written only when the field text differs from the value this step
				// last stored.
				if (value == null || !value.equals(current)) {
					value = tuet.getText();

					if (value.length() == 0)
						value = String.valueOf(PlanAdapter.NA);

					data.put(key, value);
					data.put(key + "_outgoing_only", String.valueOf(outgoing.isChecked()));
				}

				GeneticDialogFragment next = null;
				if (nextPopup2 < 0)
					next = new ResetDateDialogFragment(data, plan);
				else
					next = new CustomDataCallMsgDialogFragment(data, plan, nextPopup2);

				FragmentSupportActivity.showDialog(CustomDataCallMsgDialogFragment.this, next);
			}
		});
		setNegativeButton(activity.getString(R.string.common_cancel), null);
		// Enabled by a parsable count or by checking unlimited.
		setEnablePositiveButton(false);

		CheckBox checkBox = new CheckBox(activity);
		checkBox.setText(R.string.common_unlimited);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				tuet.setVisibility(arg1 ? View.GONE : View.VISIBLE);

				// Checking unlimited clears the field and sets value to -1; unchecking disables OK
				// until a count is typed again.
				if (arg1) {
					tuet.setText("");
					value = String.valueOf(-1);
				}

				setEnablePositiveButton(arg1);
			}
		});

		tuet = new TitleUnitEditText(activity);

		// The outgoing-only box is hidden for data and labelled for calls or for messages.
		if (key.equals("data")) {
			outgoing.setVisibility(View.GONE);
		}

		if (key.equals("call")) {
			outgoing.setText(R.string.land_data_option_voice_call_only);
		}

		if (key.equals("message")) {
			outgoing.setText(R.string.land_data_option_sms_only);
		}

		tuet.setInputType(InputType.TYPE_CLASS_NUMBER);
		tuet.setTitle(R.string.common_volume);
		tuet.setUnit(unit);
		tuet.setTextWatcher(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// The local int shadows the field value, so typing changes only the OK state;
					// an empty or unparsable field throws and disables OK.
					int value = Integer.valueOf(s.toString());

					if (value > -1)
						setEnablePositiveButton(true);
				} catch (Exception e) {
					setEnablePositiveButton(false);
				}
			}
		});

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(tuet);
		layout.addView(checkBox);
		layout.addView(outgoing);
		setView(layout);
	}
}
