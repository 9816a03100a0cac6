package kr.mirino.phoneusage.planadapter;

/**
 * Plan table whose codes include 1000 and 9000 beside small numbers. All must stay distinct,
 * because setType and toString match them in if-else chains.
 */
public class ENEX_USIM extends GeneticPlanAdapter {
	public static final int WHOM_PLUS_1000 = 1000; // Data 0MB Message 0건 Call 0분
	public static final int WHOM_PLUS_9000 = 9000; // Data 100MB Message 100건 Call 100분

	public static final int WHOM_USIM_05 = 5; // 유심 05(3G) 데이터 100MB + 음성 0분 + 문자 0건
	public static final int WHOM_USIM_10 = 10; // 유심 10(3G) 데이터 500MB + 음성 0분 + 문자 0건
	public static final int WHOM_USIM_15 = 15; // 유심 15(3G) 데이터 1GB + 음성 0분 + 문자 0건

	public static final int WHOM_USIM_17 = 17; // 유심 17(3G) 데이터 100MB + 음성 150분 + 문자 200건
	public static final int WHOM_USIM_27 = 27; // 유심 27(3G) 데이터 500MB + 음성 200분 + 문자 330건
	public static final int WHOM_USIM_37 = 37; // 유심 37(3G) 데이터 1GB + 음성 330분 + 문자 330건

	public ENEX_USIM() {
	}

	public ENEX_USIM(int planType) {
		setType(planType);
	}

	@Override
	public void setType(int planType) {
		// An unknown code is still stored as type but leaves the allowances unchanged and makes
		// toString return "".
		type = planType;
		// Every plan here sets all three fields to plain counts and none uses -1329812301. A 0
		// therefore matches the comment's 0MB, 0분 or 0건.
		if (planType == WHOM_PLUS_1000) { // Data 0MB Message 0건 Call 0분
			data = 0;
			call = 0;
			message = 0;

		} else if (planType == WHOM_PLUS_9000) { // Data 100MB Message 100건 Call 100분
			data = 100;
			call = 100;
			message = 100;

		} else if (planType == WHOM_USIM_05) { // 유심 05(3G) : 데이터 100MB + 음성 0분 + 문자 0건
			data = 100;
			call = 0;
			message = 0;
		} else if (planType == WHOM_USIM_10) { // 유심 10(3G) : 데이터 500MB + 음성 0분 + 문자 0건
			data = 500;
			call = 0;
			message = 0;
		} else if (planType == WHOM_USIM_15) { // 유심 15(3G) : 데이터 1GB + 음성 0분 + 문자 0건
			// 1GB = 1024 MB.
			data = 1024;
			call = 0;
			message = 0;
		} else if (planType == WHOM_USIM_17) { // 유심 17(3G) : 데이터 100MB + 음성 150분 + 문자 200건
			data = 100;
			call = 150;
			message = 200;
		} else if (planType == WHOM_USIM_27) { // 유심 27(3G) : 데이터 500MB + 음성 200분 + 문자 330건
			data = 500;
			call = 200;
			message = 330;
		} else if (planType == WHOM_USIM_37) { // 유심 37(3G) : 데이터 1GB + 음성 330분 + 문자 330건
			data = 1024;
			call = 330;
			message = 330;
		}
	}

	@Override
	public String toString() {
		String targetString = "";
		if (type == WHOM_PLUS_1000) {
			targetString = "WHOM 1000플러스";
		} else if (type == WHOM_PLUS_9000) {
			targetString = "WHOM 알뜰 9000플러스";
		} else if (type == WHOM_USIM_05) {
			targetString = "WHOM 유심 05";
		} else if (type == WHOM_USIM_10) {
			targetString = "WHOM 유심 10";
		} else if (type == WHOM_USIM_15) {
			targetString = "WHOM 유심 15";
		} else if (type == WHOM_USIM_17) {
			targetString = "WHOM 유심 17";
		} else if (type == WHOM_USIM_27) {
			targetString = "WHOM 유심 27";
		} else if (type == WHOM_USIM_37) {
			targetString = "WHOM 유심 37";
		}
		return targetString;
	}

	@Override
	public int getResetDate() {
		return resetDate;
	}

	/**
	 * Fixed at 0, like ENEX_INNET.
	 */
	@Override
	public int getSentMMSWeight() {
		return 0;
	}
}
