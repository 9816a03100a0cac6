/*
 * Builds a plan whose data, call and message limits are chosen in three dialog steps rather than
 * fixed by a type code. getNextDialog orders the steps 1, 2, 3 and then -1; getKeyValueList
 * supplies each step's options as label and digit-string pairs. init reads the chosen values back
 * from a Hashtable under keys made from SelectionPlanAdapter's simple name plus "_1" to "_3".
 */
package kr.mirino.phoneusage.planadapter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.activity.ui.KeyValue;

public class LGU_LTE_SELECTION extends SelectionPlanAdapter {
	public static int SELECTION = 1;

	public LGU_LTE_SELECTION() {
		super();
	}

	public LGU_LTE_SELECTION(int type) {
		super(type);
	}

	@Override
	public ArrayList<KeyValue> getKeyValueList(int selection) {
		ArrayList<KeyValue> keyValueList = new ArrayList<KeyValue>();
		switch (selection) {
		case 1: {
			keyValueList.add(new KeyValue("데이터 250 MB", "250"));
			keyValueList.add(new KeyValue("데이터 500 MB", "500"));
			keyValueList.add(new KeyValue("데이터 1 GB", "1024"));
			keyValueList.add(new KeyValue("데이터 2 GB", "2048"));
			keyValueList.add(new KeyValue("데이터 3.5 GB", "3584"));
			keyValueList.add(new KeyValue("데이터 7 GB", "7168"));
			break;
		}
		case 2: {
			keyValueList.add(new KeyValue("음성 100분", "100"));
			keyValueList.add(new KeyValue("음성 200분", "200"));
			keyValueList.add(new KeyValue("음성 300분", "300"));
			keyValueList.add(new KeyValue("음성 400분", "400"));
			break;
		}
		case 3: {
			keyValueList.add(new KeyValue("문자 0건", "0"));
			keyValueList.add(new KeyValue("문자 100건", "100"));
			keyValueList.add(new KeyValue("문자 200건", "200"));
			keyValueList.add(new KeyValue("문자 500건", "500"));
			keyValueList.add(new KeyValue("문자 700건", "700"));
			keyValueList.add(new KeyValue("문자 1000건", "1000"));
			break;
		}
		}
		return keyValueList;
	}

	@Override
	public void init(Hashtable<String, String> obj) {
		// A missing or non-numeric resetDate makes Integer.valueOf throw NumberFormatException, so
		// init stops before any limit is read.
		resetDate = Integer.valueOf(obj.get("resetDate"));

		 Cons.log("seeec init " + SelectionPlanAdapter.class.getSimpleName() +"_1");
		 
		// The key uses SelectionPlanAdapter's simple name, not this class's, so the stored entries
		// must use that name too.
		String dataString = obj.get(SelectionPlanAdapter.class.getSimpleName()
				+ "_1");
		// Only data is checked for digits; call and message are checked only for emptiness, so
		// non-digit text there throws NumberFormatException.
		if (!TextUtils.isEmpty(dataString)&& TextUtils.isDigitsOnly(dataString)) {
			data = Integer.valueOf(dataString);
		}
		
		String callString = obj.get(SelectionPlanAdapter.class.getSimpleName()
				+ "_2");
		if (!TextUtils.isEmpty(callString)) {
			call = Integer.valueOf(callString);
		}

		String messageString = obj.get(SelectionPlanAdapter.class
				.getSimpleName()
				+ "_3");
		if (!TextUtils.isEmpty(messageString)) {
			message = Integer.valueOf(messageString);
		}

		Cons.log("seele init " + data + " " + call);
	}

	@Override
	public int getNextDialog(int step) {
		// Steps chain 0 → 1 → 2 → 3, each matching a selection in getKeyValueList; -1 ends the
		// sequence and is also returned for any unknown step.
		switch (step) {
		case 0:
			return 1;
		case 1:
			return 2;
		case 2:
			return 3;
		case 3:
			return -1;
		}
		return -1;
	}

	public String toString() {
		return "LTE 선택형 요금제";
	}

}
