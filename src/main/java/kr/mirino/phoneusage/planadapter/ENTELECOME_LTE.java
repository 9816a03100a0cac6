package kr.mirino.phoneusage.planadapter;

/**
 * Largest table here: twenty codes spread over 10–42, 111–112, 225–240, 324–342 and 427–490. All
 * must stay distinct, since setType and toString test them in if-else chains and a repeated code
 * would hide the later branch.
 */
public class ENTELECOME_LTE extends GeneticPlanAdapter {
	public static final int UNLIMIT_LTE_67 = 67; // LTE 완전무제한 67 음성 무제한 + 데이터 5GB
	public static final int UNLIMIT_LTE_129 = 129; // LTE 완전무제한 129 음성 무제한 + 데이터 1.5GB

	public static final int LTE_INTERWORK_28 = 28; // 망내무제한 28(LTE) 데이터 750MB + 음성 130분
	public static final int LTE_INTERWORK_34 = 34; // 망내무제한 34(LTE) 데이터 1.5GB + 음성 185분
	public static final int LTE_INTERWORK_41 = 41; // 망내무제한 41(LTE) 데이터 2.5GB + 음성 250분

	public static final int LTE_SAVE_NORMAL = 10; // LTE 알뜰표준 음성 50분 문자 0건
	public static final int LTE_NORMAL = 11; // LTE 기준 데이터 300MB 음성 50분 문자 30건
	public static final int LTE_DATA_1 = 111; // LTE 실속데이터1 데이터 1GB 음성 50분 문자 30건
	public static final int LTE_DATA_2 = 112; // LTE 실속데이터2 데이터 2GB 음성 50분 문자 30건

	public static final int LTE_27 = 27; // LTE 27 데이터 750MB 음성 160분 문자 200건
	public static final int LTE_31 = 31; // LTE 31 데이터 1.5GB 음성 200분 문자 200건
	public static final int LTE_42 = 42; // LTE 42 데이터 6GB 음성 350분 문자 350건

	public static final int LTE_SELECTED_27 = 427; // LTE 선택27 데이터 300MB
	public static final int LTE_SELECTED_48 = 448; // LTE 선택48 데이터 10GB
	public static final int LTE_SELECTED_90 = 490; // LTE 선택90 데이터 30GB

	public static final int LTE_INNET_NO_LIMITED_25 = 225; // 후불 망내무제한25 데이터 750MB 음성 130분
	public static final int LTE_INNET_NO_LIMITED_33 = 233; // 후불 망내무제한33 데이터 1.5GB 음성 185분
	public static final int LTE_INNET_NO_LIMITED_40 = 240; // 후불 망내무제한40 데이터 2.5GB 음성 250분

	public static final int LTE_AFTER_PAYMENT_24 = 324; // 후불 LTE24 데이터 750MB 음성 160분 문자 200건
	public static final int LTE_AFTER_PAYMENT_42 = 342; // 후불 LTE42 데이터 6GB 음성 350분 문자 350건

	public ENTELECOME_LTE() {
	}

	public ENTELECOME_LTE(int planType) {
		setType(planType);
	}

	@Override
	public void setType(int planType) {
		// An unknown code is still stored as type. It leaves data, call and message unchanged and
		// gives toString an empty string.
		type = planType;
		if (planType == LTE_27) {
			data = 750;
			call = 160;
			message = 200;
		} else if (planType == LTE_31) {
			data = 1536;
			call = 200;
			message = 200;
		} else if (planType == LTE_42) {
			data = 6144;
			call = 350;
			message = 350;
		} else if (planType == LTE_INTERWORK_28) {
			data = 750;
			call = 130;
			message = NA;
		} else if (planType == LTE_INTERWORK_34) {
			data = 1536;
			call = 185;
			message = NA;
		} else if (planType == LTE_INTERWORK_41) {
			data = 2560;
			call = 250;
			message = NA;
		} else if (planType == UNLIMIT_LTE_67) {
			data = 5120;
			call = NA;
			message = NA;
		} else if (planType == UNLIMIT_LTE_129) {
			// This plan keeps a 1.5GB (1536 MB) data cap while call and message take -1329812301.
			data = 1536;
			call = NA;
			message = NA;
		} else if (planType == LTE_SAVE_NORMAL) {
			// Data 0 and message 0 here are plain zero allowances, not the -1329812301 value.
			data = 0;
			call = 50;
			message = 0;
		} else if (planType == LTE_NORMAL) {
			data = 300;
			call = 50;
			message = 30;
		} else if (planType == LTE_DATA_1) {
			data = 1024;
			call = 50;
			message = 30;
		} else if (planType == LTE_DATA_2) {
			data = 2048;
			call = 50;
			message = 30;
		} else if (planType == LTE_INNET_NO_LIMITED_25) {
			data = 750;
			call = 130;
			message = NA;
		} else if (planType == LTE_INNET_NO_LIMITED_33) {
			data = 1536;
			call = 185;
			message = NA;
		} else if (planType == LTE_INNET_NO_LIMITED_40) {
			data = 2560;
			call = 250;
			message = NA;
		} else if (planType == LTE_AFTER_PAYMENT_24) {
			data = 750;
			call = 160;
			message = 200;
		} else if (planType == LTE_AFTER_PAYMENT_42) {
			data = 6144;
			call = 350;
			message = 350;
		} else if (planType == LTE_SELECTED_27) {
			data = 300;
			call = NA;
			message = NA;
		} else if (planType == LTE_SELECTED_48) {
			data = 10240;
			call = NA;
			message = NA;
		} else if (planType == LTE_SELECTED_90) {
			// 30GB = 30 × 1024 = 30720 MB.
			data = 30720;
			call = NA;
			message = NA;
		}
	}

	@Override
	public String toString() {
		String targetString = "";
		if (type == LTE_27) {
			targetString = "LTE 27";
		} else if (type == LTE_31) {
			targetString = "LTE 31";
		} else if (type == LTE_42) {
			targetString = "LTE 42";
		} else if (type == LTE_INTERWORK_28) {
			targetString = "망내무제한 28(LTE)";
		} else if (type == LTE_INTERWORK_34) {
			targetString = "망내무제한 34(LTE)";
		} else if (type == LTE_INTERWORK_41) {
			targetString = "망내무제한 41(LTE)";
		} else if (type == UNLIMIT_LTE_67) {
			targetString = "LTE 완전무제한 67";
		} else if (type == UNLIMIT_LTE_129) {
			targetString = "LTE 완전무제한 129";
		} else if (type == LTE_SAVE_NORMAL) {
			targetString = "LTE 알뜰표준";
		} else if (type == LTE_NORMAL) {
			targetString = "LTE 기준";
		} else if (type == LTE_DATA_1) {
			targetString = "LTE 실속데이터1";
		} else if (type == LTE_DATA_2) {
			targetString = "LTE 실속데이터2";
		} else if (type == LTE_INNET_NO_LIMITED_25) {
			targetString = "후불 망내무제한25";
		} else if (type == LTE_INNET_NO_LIMITED_33) {
			targetString = "후불 망내무제한33";
		} else if (type == LTE_INNET_NO_LIMITED_40) {
			targetString = "후불 망내무제한40";
		} else if (type == LTE_AFTER_PAYMENT_24) {
			targetString = "후불 LTE24";
		} else if (type == LTE_AFTER_PAYMENT_42) {
			targetString = "후불 LTE42";
		} else if (type == LTE_SELECTED_27) {
			targetString = "LTE 선택27";
		} else if (type == LTE_SELECTED_48) {
			targetString = "LTE 선택48";
		} else if (type == LTE_SELECTED_90) {
			targetString = "LTE 선택90";
		}
		return targetString;
	}

	@Override
	public int getResetDate() {
		return resetDate;
	}

	/**
	 * Fixed at 1 for every plan here.
	 */
	@Override
	public int getSentMMSWeight() {
		return 1;
	}
}
