/*
 * Turns one of eight plan codes into data, call and message allowances and a label, checking the
 * codes in an if-chain. The label number is the code minus 100 for the 110s and 120s, and minus
 * 200 for the 220s to 240s.
 */
package kr.mirino.phoneusage.planadapter;

public class KOREA_LG_DATA extends GeneticPlanAdapter {

	public final static int KOREA_MY_13 = 113;
	public final static int KOREA_MY_15 = 115;
	public final static int KOREA_MY_18 = 118;
	public final static int KOREA_MY_19 = 119;
	public final static int KOREA_MY_29 = 129;
	public final static int KOREA_SMART_26 = 226;
	public final static int KOREA_SMART_36 = 236;
	public final static int KOREA_SMART_46 = 246;
	
	public KOREA_LG_DATA() {
		
	}
	
	public KOREA_LG_DATA(int type) {
		setType(type);
	}
	
	@Override
	public void setType(int type) {
		this.type = type;
		// The 13 and 15 plans share call and message values but differ in data. The 15 and 18
		// plans share data but differ in call and message.
		if(type == KOREA_MY_13) {
			data = 500;
			call = 30;
			message = 30;
		}
		else if(type == KOREA_MY_15) {
			data = 1024;
			call = 30;
			message = 30;
		}
		else if(type == KOREA_MY_18) {
			data = 1024;
			call = 70;
			message = 70;
		}
		else if(type == KOREA_MY_19) {
			// The 19 plan gives less data than the 13 plan but more calls and messages.
			data = 100;
			call = 150;
			message = 200;
		}
		else if(type == KOREA_MY_29) {
			data = 500;
			call = 250;
			message = 300;
		}
		else if(type == KOREA_SMART_26) {
			data = 500;
			call = 180;
			message = 250;
		}
		else if(type == KOREA_SMART_36) {
			data = 500;
			call = 230;
			message = 350;
		}
		else if(type == KOREA_SMART_46) {
			data = 1024;
			call = 360;
			message = 350;
		}
	}
	
	@Override
	public String toString() {
		if(type == KOREA_MY_13) {
			return "마이알뜰 13";
		}
		else if(type == KOREA_MY_15) {
			return "마이알뜰 15";
		}
		else if(type == KOREA_MY_18) {
			return "마이알뜰 18";
		}
		else if(type == KOREA_MY_19) {
			return "마이알뜰 19";
		}
		else if(type == KOREA_MY_29) {
			return "마이알뜰 29";
		}
		else if(type == KOREA_SMART_26) {
			return "스마트 26";
		}
		else if(type == KOREA_SMART_36) {
			return "스마트 36";
		}
		else if(type == KOREA_SMART_46) {
			return "스마트 46";
		}
		// Returns an empty string for a code outside the eight.
		return "";
	}

	@Override
	public int getResetDate() {
		return resetDate;
	}
	
	@Override
	public int getSentMMSWeight() {
		// Returns a fixed 1 for every code.
		return 1;
	}
}
