/*
 * Runs a multi-step dialog flow that records plan exceptions: free time zones, data refills, and
 * data gifts sent or received. The `type` chosen at construction, and kept across re-creation
 * through saved state, picks which step onStart builds. The two choice steps are lists whose Next
 * button opens a new instance of this same fragment with the next type. The detail steps build
 * base, amount and after rows through getItem, and recompute the read-only after value as the
 * amount text or its MB/GB unit changes. Save adds the amount, converted to MB, to a total kept in
 * Pref, then calls updatePlan.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import kr.mirino.phoneusage.DisplayHelper;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.activity.ui.DataFreeTimeInputView;
import kr.mirino.phoneusage.activity.ui.KeyValue;
import kr.mirino.phoneusage.activity.ui.SelectListView;
import kr.mirino.phoneusage.activity.ui.TitleUnitEditText;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.service.TimeZoneCheckReceiver;

public class ExceptiondataUsageDialogFragment extends GeneticDialogFragment implements TextWatcher {

	/**
	 * TYPE_* values are the steps that onStart switches on. ITEM_* values are the rows that
	 * getItem switches on, and each one is also stored as its row view's tag.
	 */
	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_SET_TIME = 1;
	public static final int TYPE_CHOOSE_REFILL = 2;
	public static final int TYPE_REFILL_DETAIL = 3;
	public static final int TYPE_GIFT_DETAIL = 4;
	public static final int ITEM_BASE_DATA = 100;
	public static final int ITEM_REFILL_DATA = 101;
	public static final int ITEM_AFTER_DATA = 102;
	public static final int ITEM_GIFT_DATA = 103;
	/**
	 * The choice list of whichever choice step is showing. Its Next handler reads the selected
	 * item's key from here.
	 */
	private SelectListView list;
	private TitleUnitEditText refillDataTextView;
	private TitleUnitEditText giftDataTextView;
	/**
	 * These are the unit labels for the amount spinner. Position 0 is MB, and any other position
	 * sets isGBDATA, which makes amounts get multiplied by 1024.
	 */
	String[] getDataType() {
		return new String[] {"MB", "GB"};
	}
	private CheckBox sendGiftBox;
	private CheckBox getGiftBox;
	private TitleUnitEditText afterDataTextView;
	private TitleUnitEditText baseDataTextView;
	/**
	 * onStart reassigns this from getActivity() before any init method uses it to build buttons
	 * and views.
	 */
	private FragmentActivity activity = getActivity();
	/**
	 * This is the step selector. It is written to saved state under "exception_dialog_type" so a
	 * re-created dialog rebuilds the same step.
	 */
	public int type;
	public ExceptiondataUsageDialogFragment() {
		// An instance built without arguments starts at the first choice step.
		this(TYPE_DEFAULT);
	}

	public ExceptiondataUsageDialogFragment(int type) {
		super();
		this.type = type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// The constructor's type stays as the fallback when the key is absent.
			this.type = savedInstanceState.getInt("exception_dialog_type", this.type);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("exception_dialog_type", this.type);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Views and buttons are rebuilt each time onStart runs. A type outside 0 to 4 builds
		// nothing.
		this.activity = getActivity();

		if (this.type == TYPE_DEFAULT) {
			initDataException();
		} else if (this.type == TYPE_SET_TIME) {
			initTimeSetting();
		} else if (this.type == TYPE_CHOOSE_REFILL) {
			initDataChoose();
		} else if (this.type == TYPE_REFILL_DETAIL) {
			initRefillDetail();
		} else if (this.type == TYPE_GIFT_DETAIL) {
			initGiftDetail();
		}
	}

	private void initDataException() {
		setTitle(R.string.data_exception_title);
		// Next opens a new dialog of this class for the chosen branch, handing this fragment and
		// the new one to FragmentSupportActivity.showDialog. Any other key just closes the dialog.
		this.setPositiveButton(activity.getString(R.string.dialog_next), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String value = list.getValue();
				if (value.equals("time")) {
					ExceptiondataUsageDialogFragment dialog = new ExceptiondataUsageDialogFragment(TYPE_SET_TIME);
					FragmentSupportActivity.showDialog(ExceptiondataUsageDialogFragment.this, dialog);
				} else if (value.equals("gift")) {
					ExceptiondataUsageDialogFragment dialog2 = new ExceptiondataUsageDialogFragment(TYPE_CHOOSE_REFILL);
					FragmentSupportActivity.showDialog(ExceptiondataUsageDialogFragment.this, dialog2);
				} else {
					dismiss();
					return;
				}

			}

		});

		this.setNegativeButton(activity.getString(R.string.dialog_close), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ExceptiondataUsageDialogFragment.this.dismiss();

			}
		});
		// Next stays disabled until an item is clicked, so list.getValue() is only reached after a
		// choice has been made.
		this.setEnablePositiveButton(false);
		LinearLayout container = new LinearLayout(activity);
		container.setOrientation(LinearLayout.VERTICAL);

		// The local list shadows the field until the field is assigned below. The keys "time" and
		// "gift" are the strings the Next handler compares against.
		ArrayList<KeyValue> list = new ArrayList<KeyValue>();
		list.add(new KeyValue(getString(R.string.data_free_time), "time"));
		list.add(new KeyValue(getString(R.string.data_refill_gift), "gift"));
		this.list = new SelectListView(activity);
		this.list.requestFocus();
		this.list.setItems(list);
		this.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				setEnablePositiveButton(true);
				// Moves focus to the OK button that was just enabled.
				getMainView().findViewById(R.id.dialog_ok).requestFocus();
			}
		});
		container.addView(this.list);

		this.setView(container);
	}
	/**
	 * The second choice step follows the same pattern. Here "refill" leads to TYPE_REFILL_DETAIL
	 * and "gift" leads to TYPE_GIFT_DETAIL, while the first step's "gift" key leads to this step.
	 */
	private void initDataChoose() {

		setTitle(R.string.data_refill_gift);
		this.setPositiveButton(activity.getString(R.string.dialog_next), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String value = list.getValue();
				if (value.equals("refill")) {
					ExceptiondataUsageDialogFragment dialog = new ExceptiondataUsageDialogFragment(TYPE_REFILL_DETAIL);
					FragmentSupportActivity.showDialog(ExceptiondataUsageDialogFragment.this, dialog);
				} else if (value.equals("gift")) {
					ExceptiondataUsageDialogFragment dialog2 = new ExceptiondataUsageDialogFragment(TYPE_GIFT_DETAIL);
					FragmentSupportActivity.showDialog(ExceptiondataUsageDialogFragment.this, dialog2);
				} else {
					dismiss();
					return;
				}

			}

		});

		this.setNegativeButton(activity.getString(R.string.dialog_back), null);
		this.setEnablePositiveButton(false);
		LinearLayout container = new LinearLayout(activity);
		container.setOrientation(LinearLayout.VERTICAL);

		ArrayList<KeyValue> list = new ArrayList<KeyValue>();
		list.add(new KeyValue(getString(R.string.data_refill), "refill"));
		list.add(new KeyValue(getString(R.string.data_gift), "gift"));
		this.list = new SelectListView(activity);
		this.list.requestFocus();
		this.list.setItems(list);
		this.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				setEnablePositiveButton(true);
				getMainView().findViewById(R.id.dialog_ok).requestFocus();
			}
		});
		container.addView(this.list);

		this.setView(container);
	}

	/**
	 * There is one input view per numbered free zone, 1 to 3. They are created in initTimeSetting
	 * and read by its Save and Reset buttons.
	 */
	private DataFreeTimeInputView freeTimeInputView1;
	private DataFreeTimeInputView freeTimeInputView2;
	private DataFreeTimeInputView freeTimeInputView3;

	private void initTimeSetting() {
		setTitle(R.string.data_free_time);
		this.setPositiveButton(activity.getString(R.string.dialog_save), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// any time zone that cannot be saved blocks the whole save
				boolean last = !freeTimeInputView1.isPossibleSave();
				last = !freeTimeInputView2.isPossibleSave() ? true : last;
				last = !freeTimeInputView3.isPossibleSave() ? true : last;
				if (last) {
					Toast.makeText(getContext(), R.string.data_free_time_error, Toast.LENGTH_SHORT).show();
					return;
				}
				// After validation passes, zones 1 to 3 each get the same state values through
				// Pref. Then TimeZoneCheckReceiver is sent an explicit broadcast carrying the
				// ALARM_SET extra under "DATA", and only then does the dialog close.
				Pref.saveFreemTimeZoneState(getContext(), 1, -1, false);
				Pref.saveFreemTimeZoneState(getContext(), 2, -1, false);
				Pref.saveFreemTimeZoneState(getContext(), 3, -1, false);

				Intent i = new Intent(getContext(), TimeZoneCheckReceiver.class);
				i.putExtra("DATA", "kr.mirino.phoneusage.ALARM_SET");
				getContext().sendBroadcast(i);
				dismiss();
			}
		});

		this.setNeutralButton(activity.getString(R.string.dialog_reset), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset clears and saves each zone through its own view. Unlike Save, it sends no
				// broadcast and leaves the dialog open.
				freeTimeInputView1.resetAndSave();
				freeTimeInputView2.resetAndSave();
				freeTimeInputView3.resetAndSave();
			}
		});

		this.setNegativeButton(activity.getString(R.string.dialog_back), null);

		LinearLayout container = new LinearLayout(activity);
		container.setOrientation(LinearLayout.VERTICAL);

		String title = getContext().getResources().getString(R.string.data_free_zone);
		freeTimeInputView1 = new DataFreeTimeInputView(getContext());
		freeTimeInputView2 = new DataFreeTimeInputView(getContext());
		freeTimeInputView3 = new DataFreeTimeInputView(getContext());
		freeTimeInputView1.setTitle(title + " " + 1);
		// The number given to each view matches the zone index, 1 to 3, that Save passes to Pref.
		freeTimeInputView1.setNumber(1);
		freeTimeInputView2.setTitle(title + " " + 2);
		freeTimeInputView2.setNumber(2);
		freeTimeInputView3.setTitle(title + " " + 3);
		freeTimeInputView3.setNumber(3);

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Places the note 30 dp below the zones with 4 dp under it, with both values converted to
		// pixels.
		param.setMargins(0, DisplayHelper.PxFromDp(getContext(), 30), 0, DisplayHelper.PxFromDp(getContext(), 4));

		TextView timeText = new TextView(getContext());
		timeText.setText(R.string.data_free_time_note);
		timeText.setLayoutParams(param);
		container.addView(freeTimeInputView1);
		container.addView(freeTimeInputView2);
		container.addView(freeTimeInputView3);
		container.addView(timeText);

		setView(container);

	}

	private void initRefillDetail() {
		setTitle(R.string.data_refill);
		this.setPositiveButton(activity.getString(R.string.dialog_save), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The entered amount is converted to MB and added to the stored refill total.
					// For example, 2 with GB selected on a stored 500 saves 500 + 2048 = 2548.
					// Empty or non-numeric text throws inside the try, so nothing is saved, but
					// updatePlan and dismiss still run.
					Integer newRefill = Integer.valueOf(refillDataTextView.getText());
					int now = (Integer) Pref.load(getContext(), "pref_int_refill_data");
					if (isGBDATA) {
						newRefill *= 1024;
					}
					Pref.save(getContext(), "pref_int_refill_data", now + newRefill);
				} catch (Exception e) {

				}
				updatePlan();
				dismiss();
			}
		});
		this.setNeutralButton(activity.getString(R.string.dialog_reset), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset zeroes the whole stored refill total, not just the typed amount. It then
				// clears the input, refreshes the plan and re-enables Save, leaving the dialog
				// open.
				Pref.save(getContext(), "pref_int_refill_data", 0);
				refillDataTextView.setText("");
				updatePlan();
				setEnablePositiveButton(true);
			}
		});

		this.setNegativeButton(activity.getString(R.string.dialog_back), null);

		LinearLayout container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		// The row order matters: the after row reads refillDataTextView when it is built, so the
		// refill row must exist first.
		container.addView(this.getItem(ITEM_BASE_DATA));
		container.addView(this.getItem(ITEM_REFILL_DATA));
		container.addView(this.getItem(ITEM_AFTER_DATA));
		this.setView(container);
	}

	/**
	 * Set by the amount row's unit spinner and shared by the refill and gift steps. Both Save and
	 * the live calculations multiply by 1024 when it is true.
	 */
	private boolean isGBDATA = false;

	/** The plan takes the stored refill and gift totals, and the screens are told, as the plan settings' OK does. */
	private void updatePlan() {
		PlanAdapter.getAdapter(getContext()).init(getContext());
		Intent intent = new Intent("demo.galmoori.datausage.action.REQUEST_UPDATE");
		intent.putExtra("clear_cache", true);
		getContext().sendBroadcast(intent);
		getContext().sendBroadcast(new Intent("demo.galmoori.datausage.action.DATA_UPDATED"));
	}

	private void initGiftDetail() {
		setTitle(R.string.data_gift);
		this.setPositiveButton(activity.getString(R.string.dialog_save), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// GB is converted before the stored gift total is read. Sent subtracts and
					// received adds: a stored 1000 with 300 MB sent saves 700, and 1000 MB sent
					// from 0 saves -1000. With neither box checked, a toast is shown and the
					// handler returns without saving, refreshing or closing.
					Integer newDelivery = Integer.valueOf(giftDataTextView.getText());
					if (isGBDATA) {
						newDelivery *= 1024;
					}
					int now = (Integer) Pref.load(getContext(), "pref_int_refill_get_gift_data");
					if (sendGiftBox.isChecked()) {
						newDelivery = now - newDelivery;
						Pref.save(getContext(), "pref_int_refill_get_gift_data", newDelivery);
					} else if (getGiftBox.isChecked()) {
						newDelivery = now + newDelivery;
						Pref.save(getContext(), "pref_int_refill_get_gift_data", newDelivery);
					} else {
						Toast.makeText(getContext(), R.string.data_gift_pick_direction, Toast.LENGTH_SHORT).show();
						return;
					}

				} catch (Exception e) {

				}
				updatePlan();
				dismiss();
			}
		});
		this.setNeutralButton(activity.getString(R.string.dialog_reset), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset zeroes the stored gift total, clears the input and refreshes the plan.
				Pref.save(getContext(), "pref_int_refill_get_gift_data", 0);
				giftDataTextView.setText("");
				updatePlan();
				setEnablePositiveButton(true);
			}
		});

		this.setNegativeButton(activity.getString(R.string.dialog_back), null);

		LinearLayout container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		// The gift row is added before the after row for the same reason as in the refill step,
		// since the after row reads giftDataTextView.
		container.addView(this.getItem(ITEM_BASE_DATA));
		container.addView(this.getItem(ITEM_GIFT_DATA));
		container.addView(this.getItem(ITEM_AFTER_DATA));

		LinearLayout container2 = new LinearLayout(getContext());
		container2.setOrientation(LinearLayout.HORIZONTAL);
		container2.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER;
		// These params, including the 40 dp right margin, are applied only to the sent box, which
		// spaces it from the received box.
		param.setMargins(0, 0, DisplayHelper.PxFromDp(getContext(), 40), 0);
		sendGiftBox = new CheckBox(getContext());
		sendGiftBox.setText(R.string.data_gift_sent);
		sendGiftBox.setLayoutParams(param);
		// Each listener unchecks the other box, so at most one is checked at a time. Only the
		// checking event recalculates, so the unchecked box's listener does nothing.
		sendGiftBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					getGiftBox.setChecked(false);
					calculateGiftData();
				}
			}
		});
		getGiftBox = new CheckBox(getContext());
		getGiftBox.setText(R.string.data_gift_received);
		getGiftBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					sendGiftBox.setChecked(false);
					calculateGiftData();
				}
			}
		});

		container2.addView(sendGiftBox);
		container2.addView(getGiftBox);
		container.addView(container2);
		this.setView(container);
	}

	/**
	 * The parameter `type` is an ITEM_* value and shadows the field, so the after row uses
	 * this.type to tell the refill step from the gift step. Each call also stores the built row in
	 * its matching field.
	 */
	private View getItem(int type) {
		GeneticPlanAdapter genericPlan = PlanAdapter.getAdapter(getContext());
		int refillData = (Integer) Pref.load(getContext(), "pref_int_refill_data");
		
		TitleUnitEditText r = null;
		// A fresh MB/GB adapter is made per call, so the refill and gift amount rows each get
		// their own.
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, getDataType());
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		switch (type) {
		case ITEM_BASE_DATA:
			baseDataTextView = new TitleUnitEditText(getContext());
			r = baseDataTextView;
			r.setTitle(R.string.data_base);
			int baseData = genericPlan.data;
			// When the plan's data is NA, the base row shows 0.
			r.setText(String.valueOf(genericPlan.data == PlanAdapter.NA ? 0 : baseData));
			r.setEnabled(false);
			r.setUnit("MB");
			break;
		case ITEM_REFILL_DATA:
			refillDataTextView = new TitleUnitEditText(getContext());
			r = refillDataTextView;
			r.setTitle(R.string.data_refill_amount);
			r.setTextWatcher(this);

			// Changing the unit stores the GB flag and recomputes the after row.
			r.addSpinner(spinnerArrayAdapter, new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
					if (pos == 0) {
						isGBDATA = false;			
					} else {
						isGBDATA = true;
					}
					calculateRefillData();
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
			break;
		case ITEM_AFTER_DATA:
			afterDataTextView = new TitleUnitEditText(getContext());
			r = afterDataTextView;
			r.setTitle(R.string.data_after);

			r.setUnit("MB");
			int afterData = 0;

			// The after row starts as plan data plus whatever number the amount row holds, with no
			// unit conversion and no gift direction. Empty or non-numeric text makes the parse
			// throw, and 0 is used instead.
			try {
				if (this.type == TYPE_REFILL_DETAIL) {
					afterData = Integer.valueOf(refillDataTextView.getText().toString());
				} else if (this.type == TYPE_GIFT_DETAIL) {
					afterData = Integer.valueOf(giftDataTextView.getText().toString());
				}
			} catch (Exception e) {

			}

			int data = genericPlan.data;
			if (this.type == TYPE_REFILL_DETAIL) {
				data += afterData;
			}else if (this.type == TYPE_GIFT_DETAIL) {
				data += afterData;
			}
			r.setText(String.valueOf(genericPlan.data == PlanAdapter.NA ? 0 : data));
			r.setEnabled(false);
			break;
		case ITEM_GIFT_DATA:
			giftDataTextView = new TitleUnitEditText(getContext());
			r = giftDataTextView;
			r.setTitle(R.string.data_gift_amount);
			r.setTextWatcher(this);
			r.addSpinner(spinnerArrayAdapter, new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
					if (pos == 0) {
						isGBDATA = false;			
					} else {
						isGBDATA = true;
					}
					calculateGiftData();
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
			break;
		}
		r.setInputType(InputType.TYPE_CLASS_NUMBER);
		r.setTag(type);
		r.showSoftKeyboard();
		return r;
	}

	/**
	 * Accepts empty text, which callers treat as 0, and any non-negative int. It rejects negatives
	 * and text that does not parse as an int. For example, "" and "12" pass, while "-3" and "abc"
	 * fail.
	 */
	private boolean checkInteger(TitleUnitEditText r) {
		try {
			if(r.getText().length() == 0) {
				return true;
			}
			int i = Integer.valueOf(r.getText());
			if (i >= 0) {
				return true;
			}
		} catch (Exception e) {

		}
		return false;
	}
	@Override
	public void afterTextChanged(Editable s) {
		if(this.type == TYPE_REFILL_DETAIL) {
			calculateRefillData();
		} else if(this.type == TYPE_GIFT_DETAIL) {
			calculateGiftData();
		}
	}

	/**
	 * Valid input enables Save and shows base plus amount in MB. For example, a base of 3000 MB
	 * plus 1 with GB gives 3000 + 1024 = 4024. An NA base shows 0, and invalid input disables
	 * Save. The null check covers calls made before the after row is built, since the amount row
	 * and its listeners are created first.
	 */
	private void calculateRefillData() {
		if (checkInteger(refillDataTextView)) {
			int newRefillData = 0;
			if(refillDataTextView.getText().length() > 0) {
				newRefillData = Integer.valueOf(refillDataTextView.getText());
				if (isGBDATA) {
					newRefillData *= 1024;
				}
			}
			GeneticPlanAdapter adapter = PlanAdapter.getAdapter(getContext());
			setEnablePositiveButton(true);
			newRefillData = newRefillData + adapter.data;
			
			if (afterDataTextView != null) {
				afterDataTextView.setText(String.valueOf(adapter.data == PlanAdapter.NA ? 0 : newRefillData));
			}
		} else {
			setEnablePositiveButton(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
	/**
	 * Returns early until both checkboxes exist, because the amount row's watcher and spinner are
	 * set up before initGiftDetail creates the boxes. Sent shows base minus amount, received shows
	 * base plus amount, and neither shows the base. For example, a base of 5000 with 2 GB sent
	 * gives 5000 - 2048 = 2952.
	 */
	private void calculateGiftData() {
		if(sendGiftBox == null || getGiftBox == null) {
			return;
		}
		if (checkInteger(giftDataTextView)) {
			int newGiftData = 0;

			if(giftDataTextView.getText().length() > 0) {
				newGiftData = Integer.valueOf(giftDataTextView.getText());
				if (isGBDATA) {
					newGiftData *= 1024;
				}
			}
			GeneticPlanAdapter adapter = PlanAdapter.getAdapter(getContext());
			
			setEnablePositiveButton(true);
			int remainData = adapter.data;
			if (sendGiftBox.isChecked()) {
				remainData = adapter.data - newGiftData;
			} else if (getGiftBox.isChecked()) {
				remainData = adapter.data + newGiftData;
			}
			if (afterDataTextView != null) {
				afterDataTextView.setText(String.valueOf(adapter.data == PlanAdapter.NA ? 0 : remainData));
			}
			setEnablePositiveButton(true);
		} else {
			setEnablePositiveButton(false);
		}
	}

}
