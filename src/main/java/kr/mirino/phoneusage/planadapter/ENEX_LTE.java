package kr.mirino.phoneusage.planadapter;

/**
 * Plan table whose small codes must stay distinct, because setType and toString test them in
 * if-else chains. The LTE_USIM codes and their allowances repeat those in ENEX_LTE_DATA.
 */
public class ENEX_LTE extends GeneticPlanAdapter {
	public static final int UNLIMIT_LTE_67 = 67;
	public static final int UNLIMIT_LTE_77 = 77;
	public static final int UNLIMIT_LTE_97 = 97;
	public static final int UNLIMIT_LTE_129 = 129;

	public static final int LTE_34 = 34; // 알뜰홈 LTE34 : 데이터 750MB + 음성 160분 + 문자 200건
	public static final int LTE_42 = 42; // 알뜰홈 LTE42 : 데이터 1.5GB + 음성 200분 + 문자 200건
	public static final int LTE_52 = 52; // 알뜰홈 LTE52 : 데이터 2.5GB + 음성 250분 + 문자 250건
	public static final int LTE_62 = 62; // 알뜰홈 LTE62 : 데이터 6GB + 음성 350분 + 문자 350건
	public static final int LTE_72 = 72; // 알뜰홈 LTE72 : 데이터 10GB + 음성 450분 + 문자 450건
	public static final int LTE_85 = 85; // 알뜰홈 LTE85 : 데이터 14GB + 음성 650분 + 문자 650건

	public static final int LTE_INTERWORK_35 = 35; // 망내 35(LTE) : 데이터 750MB + 음성 130분 + 문자 무제한
	public static final int LTE_INTERWORK_45 = 45; // 망내 45(LTE) : 데이터 1.5GB + 음성 185분 + 문자 무제한
	public static final int LTE_INTERWORK_55 = 55; // 망내 55(LTE) : 데이터 2.5GB + 음성 250분 + 문자 무제한

	public static final int LTE_USIM_209 = 209; // LTE데이터 알뜰유심 209 : 데이터 300MB
	public static final int LTE_USIM_249 = 249; // LTE데이터 알뜰유심 249 : 데이터 1GB
	public static final int LTE_USIM_299 = 299; // LTE데이터 알뜰유심 299 : 데이터 2GB
	public static final int LTE_USIM_429 = 429; // LTE데이터 알뜰유심 429 : 데이터 10GB

	public ENEX_LTE() {
	}

	/**
	 * Sets the allowances at once. With the no-arg constructor nothing is set until setType is
	 * called.
	 */
	public ENEX_LTE(int planType) {
		setType(planType);
	}

	@Override
	public void setType(int planType) {
		// planType is stored first, so even an unknown code becomes type. data, call and message
		// then stay unchanged and toString returns "".
		type = planType;
		if (planType == LTE_34) { // 데이터 750MB + 음성 160분 + 문자 200건
			data = 750;
			call = 160;
			message = 200;
		} else if (planType == LTE_42) { // 데이터 1.5GB + 음성 200분 + 문자 200건
			data = 1536;
			call = 200;
			message = 200;
		} else if (planType == LTE_52) { // 데이터 2.5GB + 음성 250분 + 문자 250건
			data = 2560;
			call = 250;
			message = 250;
		} else if (planType == LTE_62) { // 데이터 6GB + 음성 350분 + 문자 350건
			data = 6144;
			call = 350;
			message = 350;
		} else if (planType == LTE_72) { // 데이터 10GB + 음성 450분 + 문자 450건
			data = 10240;
			call = 450;
			message = 450;
		} else if (planType == LTE_85) { // 데이터 14GB + 음성 650분 + 문자 650건
			data = 14336;
			call = 650;
			message = 650;
		} else if (planType == LTE_INTERWORK_35) { // 망내 35(LTE) : 데이터 750MB + 음성 130분 + 문자 무제한
			data = 750;
			call = 130;
			message = NA;
		} else if (planType == LTE_INTERWORK_45) { // 망내 45(LTE) : 데이터 1.5GB + 음성 185분 + 문자 무제한
			data = 1536;
			call = 185;
			message = NA;
		} else if (planType == LTE_INTERWORK_55) { // 망내 55(LTE) : 데이터 2.5GB + 음성 250분 + 문자 무제한
			data = 2560;
			call = 250;
			message = NA;
		} else if (planType == UNLIMIT_LTE_67) { // 완전무제한 67(LTE) : 음성 무제한 + 데이터 5GB + 문자 무제한
			// At 1024 MB per GB, 5GB = 5120 MB and 9GB = 9216 MB.
			data = 5120;
			call = NA;
			message = NA;
		} else if (planType == UNLIMIT_LTE_77) { // 완전무제한 77(LTE) : 음성 무제한 + 데이터 9GB + 문자 무제한
			data = 9216;
			call = NA;
			message = NA;
		} else if (planType == UNLIMIT_LTE_97) { // 완전무제한 97(LTE) : 음성 무제한 + 데이터 17GB + 문자 무제한
			// 17GB = 17 × 1024 = 17408 MB.
			data = 17408;
			call = NA;
			message = NA;
		} else if (planType == UNLIMIT_LTE_129) { // 완전무제한 129(LTE) : 음성 무제한 + 데이터 무제한 + 문자 무제한
			// The only plan in these adapters whose data also takes -1329812301, the value used
			// for unlimited fields. data is therefore not a size in MB here.
			data = NA;
			call = NA;
			message = NA;
		} else if (planType == LTE_USIM_209) { // LTE데이터 알뜰유심 209 : 데이터 300MB
			data = 300;
			call = NA;
			message = NA;
		} else if (planType == LTE_USIM_249) { // LTE데이터 알뜰유심 249 : 데이터 1GB
			data = 1024;
			call = NA;
			message = NA;
		} else if (planType == LTE_USIM_299) { // LTE데이터 알뜰유심 299 : 데이터 2GB
			data = 2048;
			call = NA;
			message = NA;
		} else if (planType == LTE_USIM_429) { // LTE데이터 알뜰유심 429 : 데이터 10GB
			data = 10240;
			call = NA;
			message = NA;
		}
	}

	@Override
	public String toString() {
		// Empty when type matches no code.
		String targetString = "";
		if (type == LTE_34) {
			targetString = "알뜰홈 LTE34";
		} else if (type == LTE_42) {
			targetString = "알뜰홈 LTE42";
		} else if (type == LTE_52) {
			targetString = "알뜰홈 LTE52";
		} else if (type == LTE_62) {
			targetString = "알뜰홈 LTE62";
		} else if (type == LTE_72) {
			targetString = "알뜰홈 LTE72";
		} else if (type == LTE_85) {
			targetString = "알뜰홈 LTE85";
		} else if (type == LTE_INTERWORK_35) {
			targetString = "WHOM 망내 35 (LTE)";
		} else if (type == LTE_INTERWORK_45) {
			targetString = "WHOM 망내 45 (LTE)";
		} else if (type == LTE_INTERWORK_55) {
			targetString = "WHOM 망내 55 (LTE)";
		} else if (type == UNLIMIT_LTE_67) {
			targetString = "WHOM 완전무한 67 (LTE)";
		} else if (type == UNLIMIT_LTE_77) {
			targetString = "WHOM 완전무한 77 (LTE)";
		} else if (type == UNLIMIT_LTE_97) {
			targetString = "WHOM 완전무한 97 (LTE)";
		} else if (type == UNLIMIT_LTE_129) {
			targetString = "WHOM 완전무한 129 (LTE)";
		} else if (type == LTE_USIM_209) {
			targetString = "LTE 데이터 알뜰유심 209";
		} else if (type == LTE_USIM_249) {
			targetString = "LTE 데이터 알뜰유심 249";
		} else if (type == LTE_USIM_299) {
			targetString = "LTE 데이터 알뜰유심 299";
		} else if (type == LTE_USIM_429) {
			targetString = "LTE 데이터 알뜰유심 429";
		}
		return targetString;
	}

	@Override
	public int getResetDate() {
		return resetDate;
	}

	/**
	 * Fixed at 1 for every plan here, unlike ENEX_INNET's 0.
	 */
	@Override
	public int getSentMMSWeight() {
		return 1;
	}
}
