package kr.mirino.phoneusage.planadapter;

/**
 * Codes 28, 34, 41 and 67 each set all three fields. Any other code is stored as type, leaves the
 * fields unchanged and yields an empty name.
 */
public class ENTELECOME_3G extends GeneticPlanAdapter {
	public static final int LTE_INTERWORK_28 = 28; // 망내무제한 28(3G) 데이터 750MB + 음성 130분
	public static final int LTE_INTERWORK_34 = 34; // 망내무제한 34(3G) 데이터 1.5GB + 음성 185분
	public static final int LTE_INTERWORK_41 = 41; // 망내무제한 41(3G) 데이터 2.5GB + 음성 250분
	public static final int UNLIMIT_LTE_67 = 67; // 3G 완전무제한 67 음성 무제한 + 데이터 5GB

	public ENTELECOME_3G() {
	}

	public ENTELECOME_3G(int planType) {
		setType(planType);
	}

	@Override
	public void setType(int planType) {
		type = planType;
		if (planType == LTE_INTERWORK_28) { // 데이터 750MB + 음성 130분
			data = 750;
			call = 130;
			// Every plan here sets message to -1329812301, the value the other adapters use for
			// unlimited fields.
			message = NA;
		} else if (planType == LTE_INTERWORK_34) { // 데이터 1.5GB + 음성 185분
			// 1.5GB = 1536 MB and 2.5GB = 2560 MB.
			data = 1536;
			call = 185;
			message = NA;
		} else if (planType == LTE_INTERWORK_41) { // 데이터 2.5GB + 음성 250분
			data = 2560;
			call = 250;
			message = NA;
		} else if (planType == UNLIMIT_LTE_67) { // 음성 무제한 + 데이터 5GB
			data = 5120;
			call = NA;
			message = NA;
		}
	}

	@Override
	public String toString() {
		String targetString = "";
		if (type == LTE_INTERWORK_28) {
			targetString = "망내무제한 28(3G)";
		} else if (type == LTE_INTERWORK_34) {
			targetString = "망내무제한 34(3G)";
		} else if (type == LTE_INTERWORK_41) {
			targetString = "망내무제한 41(3G)";
		} else if (type == UNLIMIT_LTE_67) {
			targetString = "3G완전무제한 67";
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
