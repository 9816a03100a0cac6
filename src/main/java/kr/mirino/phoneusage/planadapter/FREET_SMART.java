/*
 * Handles one plan code, 85. setType maps it to 100 megabytes of data, 100 calls and 0 messages,
 * and toString to its label. Other codes change only type.
 */
package kr.mirino.phoneusage.planadapter;

public class FREET_SMART extends GeneticPlanAdapter {
	
	public FREET_SMART() {
		
	}

	public FREET_SMART(int type) {
		setType(type);
	}

	public static final int FREET_SMART_85 = 85; // 스마트프리티85
	
	@Override
	public void setType(int type) {
		this.type = type;
		if (this.type == FREET_SMART_85) { // 스마트프리티85
			data = 100;
			call = 100;
			message = 0;
		}
	}

	@Override
	public int getSentMMSWeight() {
		return 1;
	}

	@Override
	public String toString() {
		if (this.type == FREET_SMART_85) {
			return "스마트프리티85";
		}
		return "";
	}

	@Override
	public int getResetDate() {
		return resetDate;
	}
}
