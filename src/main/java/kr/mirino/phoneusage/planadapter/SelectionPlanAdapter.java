/*
 * Holds a plan whose values are set from outside rather than derived from a type, and stores it.
 * saveSetting writes the current data, call, message, type and reset date into the plan
 * SharedPreferences. getKeyValueList and getNextDialog return fixed results, an empty list and
 * SELECT_DONE, whatever argument they get.
 */
package kr.mirino.phoneusage.planadapter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import kr.mirino.phoneusage.activity.ui.KeyValue;

public class SelectionPlanAdapter extends GeneticPlanAdapter{
	
	public static final int SELECT_START = 0;
	public static final int SELECT_DATA = 1;
	public static final int SELECT_CALL = 2;
	public static final int SELECT_MESSAGE = 3;
	public static final int SELECT_CALL_MESSAGE = 4;
	public static final int SELECT_DONE = -1;
	
	public SelectionPlanAdapter(){};
	/**
	 * Assigns type directly instead of calling setType, so data, call and message are not filled
	 * from it.
	 */
	public SelectionPlanAdapter(int _type) {
		type = _type;
	}
	
	public ArrayList<KeyValue> getKeyValueList(int type){
		ArrayList<KeyValue> keyValuelist = new ArrayList<KeyValue>();
		return keyValuelist;
	}
	
	public void saveSetting(Context c){
		SharedPreferences p = getPlanSharedPreferences(c);
		SharedPreferences.Editor e = p.edit();
		e.putInt("custom_data", data);
		e.putInt("custom_call", call);
		e.putInt("custom_msg", message);
		e.putInt("type", type);
		e.putInt("resetDate", resetDate);
		// All five keys go through one editor and commit writes them synchronously, so they are
		// stored together.
		e.commit();
	}
	
	public int getNextDialog(int type){
		return SELECT_DONE;
	}
	
}
