/*
 * Shows a dialog that lists per-number discount exceptions, either for calls or for messages, lets
 * the user open a picker to add one, and deletes the selected entry. The mode flag is set at
 * construction and restored from saved state in onCreate; it decides which provider URIs are
 * queried and deleted from. onStart builds the three buttons and a fresh list view, then fills it
 * through loadExceptionList. Deleting removes matching rows from both the exception table and its
 * month table, regenerates the month usage, reloads the list and broadcasts an update request.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.ContactUtil;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.activity.ui.KeyValue;
import kr.mirino.phoneusage.activity.ui.SelectListView;
import kr.mirino.phoneusage.callusage.CallUsageException;
import kr.mirino.phoneusage.callusage.CallUsageExceptionUtil;
import kr.mirino.phoneusage.callusage.CallUsageProvider;
import kr.mirino.phoneusage.msgusage.MessageUsageException;
import kr.mirino.phoneusage.msgusage.MessageUsageExceptionUtil;
import kr.mirino.phoneusage.msgusage.MessageUsageProvider;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;

public class ExceptionDialogFragment extends GeneticDialogFragment {


	private FragmentActivity activity;
	
	/**
	 * True selects the call exception URIs and call wording; false selects the message ones.
	 */
	private boolean isCallException;
	private Uri exceptionUri;
	private Uri monthExceptionUri;
	private GeneticPlanAdapter plan;
	
	/**
	 * Recreated in every onStart; each row's key is the stripped phone number, or "-1" for the
	 * empty-list placeholder.
	 */
	private SelectListView list;
	private ArrayList<CallUsageException> callUsageExceptionList;
	private ArrayList<MessageUsageException> msgUsageExceptionList;

	/**
	 * Defaults to message mode; onCreate switches to call mode when the saved state says so.
	 */
	public ExceptionDialogFragment() {
		this(false);
	}

	public ExceptionDialogFragment(boolean isCallException) {
		super();
		activity = getActivity();
		this.isCallException = isCallException;
		if (this.isCallException) {
			exceptionUri = CallUsageProvider.URI_EXCEPTION;
			monthExceptionUri = CallUsageProvider.URI_EXCEPTION_MONTH;
				
		} else {
			exceptionUri = MessageUsageProvider.URI_EXCEPTION;
			monthExceptionUri = MessageUsageProvider.URI_EXCEPTION_MONTH;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only call mode needs restoring: on re-creation the framework uses the no-arg
		// constructor, which sets message mode, so a saved true flag resets the flag and both
		// URIs.
		if (savedInstanceState != null && savedInstanceState.getBoolean("is_call_exception")) {
			isCallException = true;
			exceptionUri = CallUsageProvider.URI_EXCEPTION;
			monthExceptionUri = CallUsageProvider.URI_EXCEPTION_MONTH;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate after re-creation.
		outState.putBoolean("is_call_exception", isCallException);
	}

	public void onStart() {
		super.onStart();
		
		// Read again here because the fragment is attached by now; the button handlers below use
		// this reference.
		activity = getActivity();
		if (isCallException) {
			setTitle(R.string.exception_call_list_title);
		} else {
			setTitle(R.string.exception_msg_list_title);
		}
		
		Cons.log(this,"activity "+ activity);
		setPositiveButton(
				activity.getString(R.string.exception_add), 
				new View.OnClickListener() {
			public void onClick(View v) {
				// The add dialog gets the same mode, and this dialog is registered with it through
				// setBackStack.
				GeneticDialogFragment dialog = new ExceptionPeopleDialogFragment(isCallException);
				dialog.setBackStack(ExceptionDialogFragment.this);
				FragmentSupportActivity.showDialog(
						ExceptionDialogFragment.this, dialog);
			}
		});
		
		setNeutralButton(
				activity.getString(R.string.exception_delete), 
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Nothing is deleted until a row has been picked; the button itself stays
						// disabled until a row click enables it.
						if(list == null || list.getValue() == null) return;
						Cons.log("numberd "+ list.getValue());
						// The selected key is the stripped number, so rows are matched on the
						// number column in both the exception table and the month table.
						String where = "number = ?";
						String[] whereArgs = { String.valueOf(list.getValue()) };
						
						activity.getContentResolver()
						.delete(exceptionUri, where, whereArgs);
						activity.getContentResolver()
						.delete(monthExceptionUri, where, whereArgs);
						
						// Cache clearing and month regeneration run after both deletes, so the
						// rebuild works from tables that no longer hold the removed number.
						if (isCallException) {
							CallUsageExceptionUtil.clearCache();
							CallUsageExceptionUtil.regenerateCallExceptionMonthUsage(getActivity());
						} else {
							MessageUsageException.clearCache();
							MessageUsageExceptionUtil.regenerateMsgExceptionMonthUsage(getActivity());
						}
						
						// The reload drops the selection, so delete is disabled again until
						// another row is clicked.
						setEnableNeutralButton(false);
						loadExceptionList();
						
						activity.sendBroadcast(
								new Intent("demo.galmoori.datausage.action.REQUEST_UPDATE"));
					}
				});
		setNegativeButton(
				activity.getString(R.string.dialog_close), 
				new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Delete starts disabled because nothing is selected yet.
		setEnableNeutralButton(false);
		
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		list = new SelectListView(activity);

		// Must follow the creation of list, since both loaders end by calling list.setItems.
		loadExceptionList();
				
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Any row click enables delete, including the "-1" placeholder row.
				setEnableNeutralButton(true);
				getMainView().findViewById(R.id.list_view).requestFocus();
			}
			
		});
		layout.addView(list);
		
		setView(layout);
	}
	
	private void loadExceptionList() {
		if (isCallException) {
			loadCallExceptionList();
		} else {
			loadMsgExceptionList();
		}
	}
	
	/**
	 * Reads every row newest first by date and wraps each in a CallUsageException. It then builds
	 * one two- or three-line display row per entry whose number is not empty.
	 */
	private void loadCallExceptionList() {
		callUsageExceptionList = new ArrayList<CallUsageException>();
		Cursor c = getActivity().getContentResolver()
			.query(exceptionUri, null, null, null, "date DESC");
		
		for (int i=0; i<c.getCount(); i++) {
			c.moveToPosition(i);
			callUsageExceptionList.add(new CallUsageException(c));
		}
		c.close();

		ArrayList<KeyValue> items = new ArrayList<KeyValue>();
		for (CallUsageException exception : callUsageExceptionList) {
			String name;
			
			if (TextUtils.isEmpty(exception.number)) {
				continue;
			}
				
			// The stripped number is used for the contact lookup and as the row key that the
			// delete handler matches against the number column.
			exception.number  = Cons.stripPhoneNumber(exception.number);
			name = ContactUtil.getName(getActivity(), exception.number);
			// With no contact the number is its own name, and the equals check below then leaves
			// out the parenthesised formatted number. Example: with a contact, "Name (formatted
			// number)"; without one, just the number.
			if (TextUtils.isEmpty(name)) {
				name = exception.number;
			}
			
			StringBuilder displayItem = new StringBuilder();
			displayItem.append(name);
			displayItem.append(
					!exception.number.equals(name) ? " (" + PhoneNumberUtils.formatNumber(exception.number) + ")" : "");
			displayItem.append("\n");
			displayItem.append("  " + exception.discountRate + " " + getString(R.string.exception_discount_label));
			// The cap is shown only when discountMax is positive, in minutes here.
			if (exception.discountMax > 0) {
				displayItem.append(",  " + getString(R.string.exception_max_label) + " " + exception.discountMax + getString(R.string.unit_minute));
			}
			// Any type other than incoming-and-outgoing is labelled as outgoing only.
			if (exception.type == CallUsageException.TYPE_INCOMING_AND_OUTGOING) {
				if(isCallException) {
					displayItem.append("\n  " + getString(R.string.exception_call_both));
				} else {
					displayItem.append("\n  " + getString(R.string.exception_msg_both));
				}
			} else {
				if(isCallException){
					displayItem.append("\n  " + getString(R.string.exception_call_outgoing));
				} else {
					displayItem.append("\n  " + getString(R.string.exception_msg_outgoing));
				}
			}
			items.add(new KeyValue(displayItem.toString(), String.valueOf(exception.number)));
		}

		// With no usable rows, a single placeholder keyed "-1" is shown instead of an empty list.
		if (items.size() == 0) {
			items.add(new KeyValue(getString(R.string.exception_empty), "-1"));
		}
		
		list.setItems(items);
	}
	
	/**
	 * Same steps as the call loader, but it uses MessageUsageException rows and shows the cap with
	 * the count unit instead of minutes.
	 */
	private void loadMsgExceptionList() {
		msgUsageExceptionList = new ArrayList<MessageUsageException>();
		Cursor c = getActivity().getContentResolver()
		.query(exceptionUri, null, null, null, "date DESC");
		
		for (int i=0; i<c.getCount(); i++) {
			c.moveToPosition(i);
			msgUsageExceptionList.add(new MessageUsageException(c));
		}
		c.close();

		ArrayList<KeyValue> items = new ArrayList<KeyValue>();
		for (MessageUsageException exception : msgUsageExceptionList) {
			String name;
			
			if (TextUtils.isEmpty(exception.number)) {
				continue;
			}
				
			exception.number  = Cons.stripPhoneNumber(exception.number);
			name = ContactUtil.getName(getActivity(), exception.number);
			if (TextUtils.isEmpty(name)) {
				name = exception.number;
			}
			
			StringBuilder displayItem = new StringBuilder();
			displayItem.append(name);
			displayItem.append(
					!exception.number.equals(name) ? " (" + PhoneNumberUtils.formatNumber(exception.number) + ")" : "");
			displayItem.append("\n");
			displayItem.append("  " + exception.discountRate + " " + getString(R.string.exception_discount_label));
			if (exception.discountMax > 0) {
				displayItem.append(",  " + getString(R.string.exception_max_label) + " " + exception.discountMax + getString(R.string.unit_count));
			}
			if (exception.type == MessageUsageException.TYPE_INCOMING_AND_OUTGOING) {
				if(isCallException) {
					displayItem.append("\n  " + getString(R.string.exception_call_both));
				} else {
					displayItem.append("\n  " + getString(R.string.exception_msg_both));
				}
			} else {
				if(isCallException){
					displayItem.append("\n  " + getString(R.string.exception_call_outgoing));
				} else {
					displayItem.append("\n  " + getString(R.string.exception_msg_outgoing));
				}
			}
			items.add(new KeyValue(displayItem.toString(), String.valueOf(exception.number)));
		}

		if (items.size() == 0) {
			items.add(new KeyValue(getString(R.string.exception_empty), "-1"));
		}
		
		list.setItems(items);
	}

}
