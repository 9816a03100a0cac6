/*
 * Edits one numbered free-time entry: a start hour, an end hour, and one of two mutually exclusive
 * modes chosen by checkboxes. setNumber must run first, because it picks the Pref entry that later
 * saves and clears write to, and it fills the fields from that entry. The checkbox listeners keep
 * type in step with the boxes. isPossibleSave both checks the input and writes it to Pref.
 */
package kr.mirino.phoneusage.activity.ui;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telredex.packet.pts.DataFreeTime;
import com.fennera.sdk.R;

import kr.mirino.phoneusage.Pref;

public class DataFreeTimeInputView extends FrameLayout {
	
	public static final int TYPE_SALE=0;
	public static final int TYPE_FREE=1;
	
	private TextView tvTitle;
	private EditText edtStartTime,edtEndTime;
	
	private CheckBox cbSale;
	private CheckBox cbFree;
	
	/**
	 * TYPE_SALE, TYPE_FREE, or -1 when neither box is checked.
	 */
	public int type=-1;
	
	private int currentSetNumber;
	
	public DataFreeTimeInputView(final Context context) {
		super(context);
		
		LayoutInflater.from(context).inflate(R.layout.time_free_input,this);
		
		tvTitle=(TextView)findViewById(R.id.title);
		edtStartTime=(EditText)findViewById(R.id.start_time);
		edtEndTime=(EditText)findViewById(R.id.end_time);
		
		cbSale=(CheckBox)findViewById(R.id.checkbox_sale);
		cbFree=(CheckBox)findViewById(R.id.checkbox_free);
		
		cbSale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				// Checking this box unchecks the other one. That box's listener then sees this box
				// already checked and leaves type alone, so type ends as TYPE_SALE.
				if(isChecked){
					cbFree.setChecked(false);
					type=TYPE_SALE;
				}else{
					
					if(!cbFree.isChecked()){
						type=-1;
					}
				}
				
				
			}
		});
		
		cbFree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if(isChecked){
					cbSale.setChecked(false);
					type=TYPE_FREE;
				}else{
					
					if(!cbSale.isChecked()){
						type=-1;
					}
				}
				
			}
		});
		
		edtStartTime.setInputType(InputType.TYPE_CLASS_NUMBER);
		edtEndTime.setInputType(InputType.TYPE_CLASS_NUMBER);
		
	}
	
	/**
	 * Returns false for incomplete or invalid input, and on success also persists the entry.
	 * Example: 9 and 18 with sale checked store (9, 18, 0) and return true. 25, or text too large
	 * for an int, returns false. 22 and 6 pass, because start and end are not compared.
	 */
	public boolean isPossibleSave(){
		
		if(type!=-1){
				if(edtStartTime.getText().toString().length()>0 && edtEndTime.getText().toString().length()>0){
					try {
						int start = Integer.valueOf( edtStartTime.getText().toString());
						int end = Integer.valueOf(edtEndTime.getText().toString());
						
						if(0<=start && start<=24 && 0<=end && end<=24){
							Pref.saveFreemTime(getContext(), currentSetNumber, start, end, type);
							return true;
						}
						return false;
						
					} catch (Exception e) {
						return false;
					}
				}else{
					return false;
				}
		}else{
			// With no mode, a half-filled pair is rejected. Two empty fields mean the entry is
			// removed, so it is stored as -1s.
			if(edtStartTime.getText().toString().length()>0 || edtEndTime.getText().toString().length()>0){
				return false;
			}else{
				resetData();
			}
		}
		return true;
	}
	
	//Record Clear,but not Save
	public void resetAndSave(){
		edtStartTime.setText("");
		edtEndTime.setText("");
		
		type=-1;
		
		cbFree.setChecked(false);
		cbSale.setChecked(false);

	}
	
	
	private void resetData(){
		Pref.saveFreemTime(getContext(), currentSetNumber, -1, -1, -1);
	}

	
	/**
	 * Checking a box runs its listener, which sets type. Null data leaves the fields as they were.
	 */
	public void setNumber(int number){
		this.currentSetNumber=number;
		
		DataFreeTime data = Pref.loadFreeTimeInfo(getContext(), number);
		if(data!=null){
			edtStartTime.setText(String.valueOf(data.startTime));
			edtEndTime.setText(String.valueOf(data.endTime));
			
			if(data.saveMode==0){
				cbSale.setChecked(true);
			}else if(data.saveMode==1){
				cbFree.setChecked(true);
			}
			
		}
		
	}
	
	public void setTitle(String titl){
		tvTitle.setText(titl);
	}
	
	
}
