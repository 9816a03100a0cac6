package kr.mirino.phoneusage.planadapter;

/**
 * 복지 요금제: data, message, call만 셋팅하고 toString에서 복지 요금제를 구분함.
 */
public class ENEX_WELFARE extends GeneticPlanAdapter {

	/**
	 * Codes 1 and 2 must stay distinct. Any other code is stored as type but sets no allowances
	 * and gives an empty name.
	 */
	public static final int WELFARE_3G = 1; // 복지(3G) 요금제 : 데이터 100MB + 음성 100분 + 문자 100건
	public static final int WELFARE_LTE = 2; // 복지(LTE) 요금제 : 데이터 750MB + 음성 130분

	public ENEX_WELFARE() {
	}

	public ENEX_WELFARE(int planType) {
		setType(planType);
	}

	@Override
	public void setType(int planType) {
		type = planType;
		if (planType == WELFARE_3G) {
			data = 100;
			call = 100;
			message = 100;
		} else if (planType == WELFARE_LTE) {
			data = 750;
			call = 130;
			// Same value the other adapters use for unlimited messages.
			message = NA;
		}
	}

	@Override
	public String toString() {
		String targetString = "";
		if (type == WELFARE_3G) {
			targetString = "WHOM 복지(3G) 요금제";
		} else if (type == WELFARE_LTE) {
			targetString = "WHOM 복지(LTE) 요금제";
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
