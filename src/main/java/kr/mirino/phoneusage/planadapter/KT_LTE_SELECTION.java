/*
 * Drives a two-step selection flow. getNextDialog walks step 0 to 1 to 4 and then returns -1, and
 * getKeyValueList supplies the choices for steps 1 and 4. init reads the chosen values back from a
 * table to fill data, call and message.
 */
package kr.mirino.phoneusage.planadapter;

import java.util.ArrayList;
import java.util.Hashtable;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.activity.ui.KeyValue;

public class KT_LTE_SELECTION extends SelectionPlanAdapter {

	public static int SELECTION = 0x01;
	
	public KT_LTE_SELECTION() {

	}

	public KT_LTE_SELECTION(int type) {
		super(type);
	}

	@Override
	public ArrayList<KeyValue> getKeyValueList(int step) {
		ArrayList<KeyValue> list = new ArrayList<KeyValue>();
		switch (step) {
		case 1:
			list.add(new KeyValue("데이터 250 MB", "250"));
			list.add(new KeyValue("데이터 1 GB", "1024"));
			list.add(new KeyValue("데이터 2 GB", "2048"));
			list.add(new KeyValue("데이터 3 GB", "3072"));
			list.add(new KeyValue("데이터 6 GB", "6144"));
			list.add(new KeyValue("데이터 10 GB", "10240"));
			break;
		case 4:
			list.add(new KeyValue("음성 100분 + 문자 100건", "100"));
			list.add(new KeyValue("음성 180분 + 문자 180건", "180"));
			list.add(new KeyValue("음성 300분 + 문자 300건", "300"));
			list.add(new KeyValue("음성 400분 + 문자 400건", "400"));
			// This choice stores NA as its value, so init sets both call and message to NA.
			list.add(new KeyValue("유선무선 완전무한", String.valueOf(NA)));
			break;
		}
		return list;
	}

	@Override
	public void init(Hashtable<String, String> data) {
		resetDate = Integer.valueOf(data.get("resetDate"));
		Cons.log("seeec init " + SelectionPlanAdapter.class.getSimpleName() + "_1");
		// The keys are built from SelectionPlanAdapter's name, not this class's, so they read
		// "SelectionPlanAdapter_1" and "SelectionPlanAdapter_4". A missing or non-numeric entry
		// makes Integer.valueOf throw NumberFormatException.
		this.data = Integer.valueOf(data.get(SelectionPlanAdapter.class.getSimpleName() + "_1"));
		// One step-4 value serves both fields, so choosing "300" gives 300 minutes and 300
		// messages.
		this.message = call = Integer.valueOf(data.get(SelectionPlanAdapter.class.getSimpleName() + "_4"));
		Cons.log("seele init " + this.data + " " + call);
	}

	@Override
	public int getNextDialog(int step) {
		switch (step) {
		case 0:
			return 1;
		case 1:
			return 4;
		case 4:
			return -1;
		default:
			return -1;
		}
	}

	public String toString() {
		return "LTE 선택형 요금제";
	}
}
