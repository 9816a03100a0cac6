/*
 * Maps LTE USIM codes and one voice plan and one data plan to allowances. A leading 1, 2 or 3
 * keeps the groups apart, as in 121, 224 and 321. setType fills data in megabytes plus message and
 * call. toString labels the same codes and returns an empty string for any other code.
 */
package kr.mirino.phoneusage.planadapter;

public class FREET_LTE extends GeneticPlanAdapter {

	public FREET_LTE() {
		
	}

	public FREET_LTE(int type) {
		setType(type);
	}

	public static final int FREET_USIM_21 = 121; // LTE USIM 21
	public static final int FREET_USIM_26 = 126; // LTE USIM 26
	public static final int FREET_USIM_31 = 131; // LTE USIM 31

	public static final int FREET_CALL_24 = 224; // 프리티음성24
	public static final int FREET_DATA_24 = 321; // 프리티데이터24

	@Override
	public void setType(int type) {
		this.type = type;
		if (this.type == FREET_USIM_21) {
			// 1.6GB 음성 180 MMS 200
			data = 1536 + 102;
			message = 200;
			call = 180;
		} else if (this.type == FREET_USIM_26) {
			// 2.5GB 음성 250 MMS 250
			data = 2048 + 512;
			message = 250;
			call = 250;
		} else if (this.type == FREET_USIM_31) {
			// 5GB 음성 350 MMS 350
			data = 5 * 1024;
			message = 350;
			call = 350;
		} else if (this.type == FREET_CALL_24) {
			// 250MB 100분
			data = 200 + 50;
			// message is set to 0 here rather than to the NA marker the other classes use.
			message = 0;
			call = 100;
		} else if (this.type == FREET_DATA_24) {
			// 600MB + 50MB 30분
			data = 600 + 50;
			message = 0;
			call = 30;
		}
	}

	@Override
	public int getSentMMSWeight() {
		return 1;
	}

	@Override
	public String toString() {
		if (this.type == FREET_USIM_21) {
			return "USIM LTE21";
		} else if (this.type == FREET_USIM_26) {
			return "USIM LTE26";
		} else if (this.type == FREET_USIM_31) {
			return "USIM LTE31";
		} else if (this.type == FREET_CALL_24) {
			return "프리티음성24";
		} else if (this.type == FREET_DATA_24) {
			return "프리티데이터24";
		}
		return "";
	}

	@Override
	public int getResetDate() {
		return resetDate;
	}
}
