package kr.mirino.phoneusage.planadapter;

/**
 * Six codes. FLASH_USIM_45 is 450, distinct from USIM_45's 45, and both branches depend on that.
 * Displayed names come only from toString, not from the constant names.
 */
public class FLASH_MOBILE_3G extends GeneticPlanAdapter {
	public static final int USIM_45 = 45; // USIM 45 (3G) 데이터 1GB + 음성 450분 + 문자 300건
	public static final int FLASH_USIM_45 = 450; // 모두다 flash USIM 29 데이터 1.5GB + 음성 185분
	public static final int USIM_49 = 49; // USIM 49 (3G) 데이터 2GB + 음성 350분 + 문자 450건
	public static final int USIM_55 = 55; // 모두다 flash USIM 35 데이터 2.5GB + 음성 250분
	public static final int USIM_35 = 35; // USIM 35 (3G) 데이터 1GB + 음성 350분 + 문자 200건
	public static final int USIM_27 = 27; // USIM 27 (3G) 데이터 500MB + 음성 250분 + 문자 100건

	public FLASH_MOBILE_3G() {
	}

	public FLASH_MOBILE_3G(int planType) {
		setType(planType);
	}

	@Override
	public void setType(int planType) {
		// An unknown code is stored as type, leaves the allowances unchanged and gives an empty
		// name.
		type = planType;
		// The two flash plans set message to -1329812301, the value used for unlimited fields. The
		// USIM plans set plain counts.
		if (planType == FLASH_USIM_45) { // 모두다 flash USIM 29 데이터 1.5GB + 음성 185분
			data = 1536;
			call = 185;
			message = NA;
		} else if (planType == USIM_55) { // 모두다 flash USIM 35 데이터 2.5GB + 음성 250분
			data = 2560;
			call = 250;
			message = NA;
		} else if (planType == USIM_27) { // USIM 27 (3G) 데이터 500MB + 음성 250분 + 문자 100건
			data = 500;
			call = 250;
			message = 100;
		} else if (planType == USIM_35) { // USIM 35 (3G) 데이터 1GB + 음성 350분 + 문자 200건
			data = 1024;
			call = 350;
			message = 200;
		} else if (planType == USIM_45) { // USIM 45 (3G) 데이터 1GB + 음성 450분 + 문자 300건
			data = 1024;
			call = 450;
			message = 300;
		} else if (planType == USIM_49) { // USIM 49 (3G) 데이터 2GB + 음성 350분 + 문자 450건
			data = 2048;
			call = 350;
			message = 450;
		}
	}

	@Override
	public String toString() {
		String targetString = "";
		if (type == FLASH_USIM_45) {
			targetString = "모두다 flash USIM 29";
		} else if (type == USIM_55) {
			targetString = "모두다 flash USIM 35";
		} else if (type == USIM_27) {
			targetString = "USIM 27 (3G)";
		} else if (type == USIM_35) {
			targetString = "USIM 35 (3G)";
		} else if (type == USIM_45) {
			targetString = "USIM 45 (3G)";
		} else if (type == USIM_49) {
			targetString = "USIM 49 (3G)";
		}
		return targetString;
	}

	@Override
	public int getResetDate() {
		return resetDate;
	}

	@Override
	public int getSentMMSWeight() {
		return 1;
	}
}
