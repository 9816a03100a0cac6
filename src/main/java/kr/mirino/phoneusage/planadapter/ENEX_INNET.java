package kr.mirino.phoneusage.planadapter;

/**
 * Plan table for this adapter. setType maps each code to data in MB plus call and message
 * allowances, and toString maps it to a display name. Codes must stay distinct: both methods are
 * if-else chains, so a repeated code would make the later branch unreachable.
 */
public class ENEX_INNET extends GeneticPlanAdapter {
	// LTE
	public static final int LTE_BASIC = 103; // 알뜰A 베이직 : 데이터 500MB + 음성 100분 + 문자 100건
	public static final int LTE_RIGHT = 102; // 알뜰A 라이트 : 데이터 100MB + 음성 50분 + 문자 50건
	public static final int LTE_SLIM = 101; // 알뜰A 슬림 : 음성 50분

	public static final int LTE_DATA_289 = 2289; // LTE데이터 알뜰A 289 : 데이터 300MB
	public static final int LTE_DATA_339 = 2339; // LTE데이터 알뜰A 339 : 데이터 1GB
	public static final int LTE_DATA_389 = 2389; // LTE데이터 알뜰A 389 : 데이터 2GB
	public static final int LTE_DATA_589 = 2589; // LTE데이터 알뜰A 589 : 데이터 10GB

	public static final int LTE_34 = 334; // 알뜰A LTE34 : 데이터 750MB + 음성 160분 + 문자 200건
	public static final int LTE_42 = 342; // 알뜰A LTE42 : 데이터 1.5GB + 음성 200분 + 문자 200건
	public static final int LTE_52 = 352; // 알뜰A LTE52 : 데이터 2.5GB + 음성 250분 + 문자 250건
	public static final int LTE_62 = 362; // 알뜰A LTE62 : 데이터 6GB + 음성 350분 + 문자 350건
	public static final int LTE_72 = 372; // 알뜰A LTE72 : 데이터 10GB + 음성 450분 + 문자 450건
	public static final int LTE_85 = 385; // 알뜰A LTE85 : 데이터 14GB + 음성 650분 + 문자 650건

	public static final int INNET_LTE_35 = 435; // 알뜰A 망내 35(LTE) 데이터 750MB + 음성 130분 + 문자 무제한
	public static final int INNET_LTE_45 = 445; // 알뜰A 망내 45(LTE) 데이터 1.5GB + 음성 185분 + 문자 무제한
	public static final int INNET_LTE_55 = 455; // 알뜰A 망내 55(LTE) 데이터 2.5GB + 음성 250분 + 문자 무제한

	public static final int VOICE_NO_LIMITED_67 = 567; // 알뜰A 음성무한67(LTE) 음성 무제한 데이터5GB + 문자무제한
	public static final int VOICE_NO_LIMITED_77 = 577; // 알뜰A 음성무한77(LTE) 음성 무제한 데이터9GB + 문자무제한
	public static final int VOICE_NO_LIMITED_97 = 597; // 알뜰A 음성무한97(LTE) 음성 무제한 데이터17GB + 문자무제한
	public static final int VOICE_NO_LIMITED_129 = 5129; // 알뜰A 음성무한129(LTE) 음성 무제한 데이터25GB + 문자무제한

	/**
	 * Sets no plan. type, data, call and message stay as the superclass leaves them until setType
	 * is called.
	 */
	public ENEX_INNET() {
	}

	public ENEX_INNET(int planType) {
		setType(planType);
	}

	@Override
	public void setType(int planType) {
		type = planType;
		if (planType == LTE_SLIM) { // 알뜰A 슬림 : 음성 50분
			data = 0;
			call = 50;
			message = 0;
		} else if (planType == LTE_RIGHT) { // 알뜰A 라이트 : 데이터 100MB + 음성 50분 + 문자 50건
			data = 100;
			call = 50;
			message = 50;
		} else if (planType == LTE_BASIC) { // 알뜰A 베이직 : 데이터 500MB + 음성 100분 + 문자 100건
			data = 500;
			call = 100;
			message = 100;
		} else if (planType == LTE_DATA_289) { // LTE데이터 알뜰A 289 : 데이터 300MB
			data = 300;
			// -1329812301 is the value every field marked unlimited gets in these adapters. It
			// also fills call and message on the data-only plans, so keep it identical across
			// branches and adapters.
			call = NA;
			message = NA;
		} else if (planType == LTE_DATA_339) { // LTE데이터 알뜰A 339 : 데이터 1GB
			// Data is in MB at 1024 per GB: 1GB = 1024, 2GB = 2048, 10GB = 10240.
			data = 1024;
			call = NA;
			message = NA;
		} else if (planType == LTE_DATA_389) { // LTE데이터 알뜰A 389 : 데이터 2GB
			data = 2048;
			call = NA;
			message = NA;
		} else if (planType == LTE_DATA_589) { // LTE데이터 알뜰A 589 : 데이터 10GB
			data = 10240;
			call = NA;
			message = NA;
		} else if (planType == LTE_34) { // 알뜰A LTE34 : 데이터 750MB + 음성 160분 + 문자 200건
			data = 750;
			call = 160;
			message = 200;
		} else if (planType == LTE_42) { // 알뜰A LTE42 : 데이터 1.5GB + 음성 200분 + 문자 200건
			// 1.5GB = 1.5 × 1024 = 1536 MB. Likewise 2.5GB below gives 2560 and 6GB gives 6144.
			data = 1536;
			call = 200;
			message = 200;
		} else if (planType == LTE_52) { // 알뜰A LTE52 : 데이터 2.5GB + 음성 250분 + 문자 250건
			data = 2560;
			call = 250;
			message = 250;
		} else if (planType == LTE_62) { // 알뜰A LTE62 : 데이터 6GB + 음성 350분 + 문자 350건
			data = 6144;
			call = 350;
			message = 350;
		} else if (planType == LTE_72) { // 알뜰A LTE72 : 데이터 10GB + 음성 450분 + 문자 450건
			data = 10240;
			call = 450;
			message = 450;
		} else if (planType == LTE_85) { // 알뜰A LTE85 : 데이터 14GB + 음성 650분 + 문자 650건
			// 14GB = 14 × 1024 = 14336 MB.
			data = 14336;
			call = 650;
			message = 650;
		} else if (planType == INNET_LTE_35) { // 알뜰A 망내 35(LTE) : 데이터 750MB + 음성 130분 + 문자 무제한
			data = 750;
			call = 130;
			message = NA;
		} else if (planType == INNET_LTE_45) { // 알뜰A 망내 45(LTE) : 데이터 1.5GB + 음성 185분 + 문자 무제한
			data = 1536;
			call = 185;
			message = NA;
		} else if (planType == INNET_LTE_55) { // 알뜰A 망내 55(LTE) : 데이터 2.5GB + 음성 250분 + 문자 무제한
			data = 2560;
			call = 250;
			message = NA;
		} else if (planType == VOICE_NO_LIMITED_67) { // 알뜰A 음성무한67(LTE) : 음성 무제한 + 데이터 5GB + 문자 무제한
			data = 5120;
			call = NA;
			message = NA;
		} else if (planType == VOICE_NO_LIMITED_77) { // 알뜰A 음성무한77(LTE) : 음성 무제한 + 데이터 9GB + 문자 무제한
			data = 9216;
			call = NA;
			message = NA;
		} else if (planType == VOICE_NO_LIMITED_97) { // 알뜰A 음성무한97(LTE) : 음성 무제한 + 데이터 17GB + 문자 무제한
			data = 17408;
			call = NA;
			message = NA;
		} else if (planType == VOICE_NO_LIMITED_129) { // 알뜰A 음성무한129(LTE) : 음성 무제한 + 데이터 25GB + 문자 무제한
			// 25GB = 25 × 1024 = 25600 MB.
			data = 25600;
			call = NA;
			message = NA;
		}
	}

	@Override
	public String toString() {
		// Stays empty when type matches no plan code.
		String targetString = "";
		if (type == LTE_SLIM) { // 알뜰A 슬림 : 음성 50분
			targetString = "알뜰A LTE 슬림";
		} else if (type == LTE_RIGHT) { // 알뜰A 라이트 : 데이터 100MB + 음성 50분 + 문자 50건
			targetString = "알뜰A LTE 라이트";
		} else if (type == LTE_BASIC) { // 알뜰A 베이직 : 데이터 500MB + 음성 100분 + 문자 100건
			targetString = "알뜰A LTE 베이직";
		} else if (type == LTE_DATA_289) { // LTE데이터 알뜰A 289 : 데이터 300MB
			targetString = "LTE 데이터 알뜰A 289";
		} else if (type == LTE_DATA_339) { // LTE데이터 알뜰A 339 : 데이터 1GB
			targetString = "LTE 데이터 알뜰A 339";
		} else if (type == LTE_DATA_389) { // LTE데이터 알뜰A 389 : 데이터 2GB
			targetString = "LTE 데이터 알뜰A 389";
		} else if (type == LTE_DATA_589) { // LTE데이터 알뜰A 589 : 데이터 10GB
			targetString = "LTE 데이터 알뜰A 589";
		} else if (type == LTE_34) { // 알뜰A LTE34 : 데이터 750MB + 음성 160분 + 문자 200건
			targetString = "알뜰A LTE34";
		} else if (type == LTE_42) { // 알뜰A LTE42 : 데이터 1.5GB + 음성 200분 + 문자 200건
			targetString = "알뜰A LTE42";
		} else if (type == LTE_52) { // 알뜰A LTE52 : 데이터 2.5GB + 음성 250분 + 문자 250건
			targetString = "알뜰A LTE52";
		} else if (type == LTE_62) { // 알뜰A LTE62 : 데이터 6GB + 음성 350분 + 문자 350건
			targetString = "알뜰A LTE62";
		} else if (type == LTE_72) { // 알뜰A LTE72 : 데이터 10GB + 음성 450분 + 문자 450건
			targetString = "알뜰A LTE72";
		} else if (type == LTE_85) { // 알뜰A LTE85 : 데이터 14GB + 음성 650분 + 문자 650건
			targetString = "알뜰A LTE85";
		} else if (type == INNET_LTE_35) { // 알뜰A 망내 35(LTE) : 데이터 750MB + 음성 130분 + 문자 무제한
			targetString = "알뜰A 망내 35(LTE)";
		} else if (type == INNET_LTE_45) { // 알뜰A 망내 45(LTE) : 데이터 1.5GB + 음성 185분 + 문자 무제한
			targetString = "알뜰A 망내 45(LTE)";
		} else if (type == INNET_LTE_55) { // 알뜰A 망내 55(LTE) : 데이터 2.5GB + 음성 250분 + 문자 무제한
			targetString = "알뜰A 망내 55(LTE)";
		} else if (type == VOICE_NO_LIMITED_67) { // 알뜰A 음성무한67(LTE) : 음성 무제한 + 데이터 5GB + 문자 무제한
			targetString = "알뜰A 음성무한67(LTE)";
		} else if (type == VOICE_NO_LIMITED_77) { // 알뜰A 음성무한77(LTE) : 음성 무제한 + 데이터 9GB + 문자 무제한
			targetString = "알뜰A 음성무한77(LTE)";
		} else if (type == VOICE_NO_LIMITED_97) { // 알뜰A 음성무한97(LTE) : 음성 무제한 + 데이터 17GB + 문자 무제한
			targetString = "알뜰A 음성무한97(LTE)";
		} else if (type == VOICE_NO_LIMITED_129) { // 알뜰A 음성무한129(LTE) : 음성 무제한 + 데이터 25GB + 문자 무제한
			targetString = "알뜰A 음성무한129(LTE)";
		}
		return targetString;
	}

	/**
	 * Returns the inherited resetDate unchanged; nothing here computes it.
	 */
	@Override
	public int getResetDate() {
		return resetDate;
	}

	/**
	 * Fixed at 0 for every plan here, while ENEX_LTE and ENEX_WELFARE return 1.
	 */
	@Override
	public int getSentMMSWeight() {
		return 0;
	}
}
