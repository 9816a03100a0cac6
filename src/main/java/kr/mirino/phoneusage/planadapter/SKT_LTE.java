/*
 * Maps an integer plan code to a plan's allowances and to a display name. setType stores the code
 * in the inherited type field, then fills the inherited data, call and message fields from a
 * switch over the code constants declared here. toString switches over the same type field to
 * build a label, and for several families it derives the number in the label from the code by
 * arithmetic. A code must be set, through the one-argument constructor or setType, before the
 * allowances or the label reflect a plan. Data is in megabytes and calls in minutes, as code 987
 * shows: its label reads 100분+1.5GB and setType gives it data 1536 and call 100.
 */
package kr.mirino.phoneusage.planadapter;

/**
 * Every constant below is a case label in both setType and toString, so each value must differ
 * from all the others; a repeated value will not compile as a duplicate case label.
 */
public class SKT_LTE extends GeneticPlanAdapter {

	// band SKT
	public static final int BAND_YT_SAVE = -140;
	/**
	 * The band plans use negative codes. An unlisted negative code never reaches the type > 100
	 * branch in toString, so it would be labelled "LTE " followed by the negative number.
	 */
	public static final int BAND_YT_1G = -150;
	public static final int BAND_YT_3G = -160;
	public static final int BAND_YT_7G = -170;
	public static final int BAND_YT_PERFEECT = -180;
	public static final int BAND_DATA_SAVE = -200;
	public static final int BAND_DATA_12 = -212;
	public static final int BAND_DATA_22 = -222;
	public static final int BAND_DATA_35 = -235;
	public static final int BAND_DATA_65 = -265;
	public static final int BAND_DATA_PERFFECT = -300;
	public static final int BAND_DATA_PERFFECT_S = -301;
	public static final int BAND_TING_SAVE = -100;
	public static final int BAND_TING_2G = -120;
	public static final int BAND_TING_3G = -130;

	//T 시그니처
	public static final int T_SIG_CLASSIC = -131;
	public static final int T_SIG_MASTER = -132;

	/**
	 * These codes equal the number shown in their label, since toString prints "LTE " + type for
	 * each of them; 80 is the exception and has its own fixed label.
	 */
	public static final int LTE100 = 100;
	public static final int LTE85 = 85;
	public static final int LTE72 = 72;
	public static final int LTE62 = 62;
	public static final int LTE52 = 52;
	public static final int LTE42 = 42;
	public static final int LTE34 = 34;
	public static final int LTE_NO_LIMIT_80 = 80;

	/**
	 * The codes 985 to 999 carry no arithmetic meaning; setType and toString spell out each one
	 * separately.
	 */
	public static final int NEW_T_CUSTOMIZED_200_3 = 998;
	public static final int NEW_T_CUSTOMIZED_200_6 = 999;
	public static final int NEW_T_CUSTOMIZED_200_1_5 = 997;
	public static final int NEW_T_CUSTOMIZED_200_700 = 996;
	public static final int NEW_T_CUSTOMIZED_200_250 = 995;
	public static final int NEW_T_CUSTOMIZED_150_3 = 993;
	public static final int NEW_T_CUSTOMIZED_150_6 = 994;
	public static final int NEW_T_CUSTOMIZED_150_1_5 = 992;
	public static final int NEW_T_CUSTOMIZED_150_700 = 991;
	public static final int NEW_T_CUSTOMIZED_150_250 = 990;
	public static final int NEW_T_CUSTOMIZED_100_3 = 988;
	public static final int NEW_T_CUSTOMIZED_100_6 = 989;
	public static final int NEW_T_CUSTOMIZED_100_1_5 = 987;
	public static final int NEW_T_CUSTOMIZED_100_700 = 986;
	public static final int NEW_T_CUSTOMIZED_100_250 = 985;

	//유스팩
	public static final int LTE_YOUTH_PACK = 1232;

	//골든에이지
	public static final int LTE_GOLDEN_AGE_15 = 150;
	/**
	 * Golden-age codes are the label number times ten, and toString divides by 10, so 340 / 10 =
	 * 34 and 150 / 10 = 15.
	 */
	public static final int LTE_GOLDEN_AGE_34 = 340;
	public static final int LTE_GOLDEN_AGE_42 = 420;
	public static final int LTE_GOLDEN_AGE_52 = 520;
	/**
	 * Family golden-age codes end in 6, which toString subtracts before dividing: (366 - 6) / 10 =
	 * 36 and (176 - 6) / 10 = 17.
	 */
	public static final int LTE_GOLDEN_AGE_FAMILY_17 = 176;
	public static final int LTE_GOLDEN_AGE_FAMILY_36 = 366;
	public static final int LTE_GOLDEN_AGE_FAMILY_44 = 446;
	public static final int LTE_GOLDEN_AGE_FAMILY_54 = 546;

	//kids
	public static final int BAND_STAR_TING = 4005;
	public static final int LTE_T_KIDS = 232;
	public static final int DATA_KIDS_18 = 186;

	/**
	 * These three codes are printed unchanged in their label, so 45 gives "LTE T끼리 팅 45".
	 */
	public static final int LTE_T_TING_35 = 35;
	public static final int LTE_T_TING_45 = 45;
	public static final int LTE_T_TING_55 = 55;
	/**
	 * Voice codes end in 5 and the hand codes below end in 1. toString subtracts that digit, so
	 * (455 - 5) / 10 = 45 and (451 - 1) / 10 = 45. This lets both families show 37, 45 and 55
	 * while their codes stay distinct.
	 */
	public static final int LTE_VOICE_LOVE_37 = 375;
	public static final int LTE_VOICE_LOVE_45 = 455;
	public static final int LTE_VOICE_LOVE_55 = 555;
	public static final int LTE_HAND_LOVE_37 = 371;
	public static final int LTE_HAND_LOVE_45 = 451;
	public static final int LTE_HAND_LOVE_55 = 551;

	/**
	 * Happy-plan codes end in 3, which toString removes: (383 - 3) / 10 = 38, and likewise (1003 -
	 * 3) / 10 = 100 for the code declared further down.
	 */
	public static final int LTE_HAPPY_PLAN_38 = 383;
	public static final int LTE_HAPPY_PLAN_48 = 483;
	public static final int LTE_HAPPY_PLAN_58 = 583;

	//band classic
	public static final int BAND_TING_28 = 284;

	/**
	 * These codes also end in an extra digit, but toString gives each one a fixed string, so the
	 * digit is never used in arithmetic.
	 */
	public static final int BAND_ADULT_18 = 185;
	public static final int BAND_ADULT_34 = 345;
	public static final int BAND_TING_35 = 354;

	public static final int BAND_ADULT_27 = 275;
	public static final int BAND_ADULT_40 = 405;
	public static final int BAND_TING_41 = 414;

	public static final int LTE_HAPPY_PLAN_68 = 683;
	public static final int LTE_HAPPY_PLAN_72 = 723;
	public static final int LTE_HAPPY_PLAN_78 = 783;

	/**
	 * Labelled by dividing by 10, giving 90. The 1500 code further down divides by 100 instead and
	 * also gives 15.
	 */
	public static final int LTE_SILVER_SMART = 900;

	//Club T
	public static final int LTE_CLUB_T_85 = 854;
	public static final int LTE_CLUB_T_100 = 1004;

	public static final int TING_SAVE = 2001;
	public static final int TING_WEEK_3_0 = 2002;
	public static final int TING_WEEK_5_0 = 2003;

	//실버스마트
	public static final int LTE_SILVER_SMART_15 = 1500;

	public static final int LTE_HAPPY_PLAN_85 = 853;
	public static final int LTE_HAPPY_PLAN_100 = 1003;

	/**
	 * Only the seven codes LTE34 through LTE100 assign this field. For any other code it keeps
	 * whatever value it held before.
	 */
	private int price;
	/**
	 * Sets no plan code, so setType must be called before the allowances or toString reflect a
	 * plan.
	 */
	public SKT_LTE() {
	}

	/**
	 * Delegates to setType, so the allowances are filled at construction.
	 */
	public SKT_LTE(int type) {
		setType(type);

	}

	@Override
	public void setType(int type) {
		// type is assigned before the switch, so toString can still label a code that no case
		// matches; for such a code, data, call and message keep their earlier values.
		this.type = type;
		switch (type) {
		case LTE_VOICE_LOVE_37: //소리사랑
		case LTE_VOICE_LOVE_45:
		case LTE_VOICE_LOVE_55:
			// The nested conditionals treat the 55 code as the final else: 455 gives 4300 MB and
			// 500 minutes, while 375 gives 1536 MB and 350 minutes.
			this.data = LTE_VOICE_LOVE_37 == type ? 1536 : LTE_VOICE_LOVE_45 == type ? 4300 :4608;
			this.call = LTE_VOICE_LOVE_37 == type ? 350 : LTE_VOICE_LOVE_45 == type ? 500 : 600;
			this.message = 0;
			break;
		case LTE_HAND_LOVE_37: //손사랑
		case LTE_HAND_LOVE_45:
		case LTE_HAND_LOVE_55:
			// Calls are fixed at 0 and messages vary: 371 gives 1536 MB and 0 messages, while 551
			// gives 4608 MB and 2000 messages.
			this.data = LTE_HAND_LOVE_37 == type ? 1536 : LTE_HAND_LOVE_45 == type ? 3072 : 4608;
			this.call = 0;
			this.message = LTE_HAND_LOVE_37 == type ? 0 : LTE_HAND_LOVE_45 == type ? 1500 : 2000;
			break;
		case LTE_YOUTH_PACK: // 유스팩
			this.data = 250;
			this.call = 100;
			this.message = 50;
			break;
		case LTE_GOLDEN_AGE_15: // 골든에이지
		case LTE_GOLDEN_AGE_34:
		case LTE_GOLDEN_AGE_42:
		case LTE_GOLDEN_AGE_52:
			// Each chain tests the 15, 34 and 42 codes in turn, and the 52 code falls to the last
			// branch. So 420 gives 2048 MB, 200 minutes and 250 messages.
			this.data = LTE_GOLDEN_AGE_15 == type ? 300 : LTE_GOLDEN_AGE_34 == type ? 1024 : LTE_GOLDEN_AGE_42 == type ? 2048 : 3072;
			this.call = LTE_GOLDEN_AGE_15 == type ? 70 : LTE_GOLDEN_AGE_34 == type ? 150 : LTE_GOLDEN_AGE_42 == type ? 200 : 300;
			this.message = LTE_GOLDEN_AGE_15 == type ? 80 : LTE_GOLDEN_AGE_34 == type ? 200 : LTE_GOLDEN_AGE_42 == type ? 250 : 300;
			break;
		case LTE_GOLDEN_AGE_FAMILY_17: // 골든에이지 온가족
		case LTE_GOLDEN_AGE_FAMILY_36:
		case LTE_GOLDEN_AGE_FAMILY_44:
		case LTE_GOLDEN_AGE_FAMILY_54:
			this.data = LTE_GOLDEN_AGE_FAMILY_17 == type ? 450 :  LTE_GOLDEN_AGE_FAMILY_36 == type ? 1536 : LTE_GOLDEN_AGE_FAMILY_44 == type ? 3072 : 4608;
			// The call chain tests from the largest code downward and ends with 100 for the 17
			// code, while data and message test the 17 code first. So 176 gives 450 MB, 100
			// minutes and 80 messages, and 366 gives 1536 MB, 200 minutes and 200 messages.
			this.call = LTE_GOLDEN_AGE_FAMILY_54 == type ? 450 : LTE_GOLDEN_AGE_FAMILY_44 == type ? 300 : LTE_GOLDEN_AGE_FAMILY_36 == type ? 200 : 100;
			this.message = LTE_GOLDEN_AGE_FAMILY_17 == type ? 80 : LTE_GOLDEN_AGE_FAMILY_54 == type ? 300 : LTE_GOLDEN_AGE_FAMILY_44 == type ? 250 : 200;
			break;
		case LTE_T_TING_35:
		case LTE_T_TING_45:
		case LTE_T_TING_55:
			// The literal 35 equals LTE_T_TING_35, so code 35 gives 750 MB and 80 minutes, and the
			// 55 code falls through to 2560 MB and 180 minutes.
			this.data = 35 == type ? 750 : LTE_T_TING_45 == type ? 1536 :2560;
			this.call = 35 == type ? 80 : LTE_T_TING_45 == type ? 130 : 180;
			this.message = NA;
			break;
		case LTE_T_KIDS:
			this.data = 100;
			this.call = 30;
			this.message = 0;
			break;
		case DATA_KIDS_18:
			this.data = 500;
			this.call = 60;
			this.message = NA;
			break;
		case BAND_STAR_TING:
			this.data = 500;
			this.call = 60;
			this.message = NA;
			break;
		case BAND_ADULT_18:
			this.data = 300;
			this.call = 70;
			this.message = NA;
			break;
		// From here the band plans set only data and store NA for both call and message.
		case BAND_ADULT_34:
			this.data = 1228;
			this.call = NA;
			this.message = NA;
			break;
		case BAND_TING_35:
			this.data = 2048;
			this.call = NA;
			this.message = NA;
			break;
		case BAND_ADULT_27:
			this.data = 500;
			this.call = NA;
			this.message = NA;
			break;
		case BAND_ADULT_40:
			this.data = 2252;
			this.call = NA;
			this.message = NA;
			break;
		case BAND_TING_41:
			this.data = 3072;
			this.call = NA;
			this.message = NA;
			break;
			case BAND_TING_28:
				this.data = 750;
				this.call = NA;
				this.message = NA;
				break;
		// These seven codes also set price to the code times 1000, so 34 gives 34000 and 100 gives
		// 100000.
		case LTE34:
			price = 34000;
			data = 800;
			call = 120;
			message = 200;
			break;
		case LTE42:
			price = 42000;
			data = 1638;
			call = 180;
			message = 200;
			break;
		case LTE52:
			price = 52000;
			data = 2662;
			call = 250;
			message = 250;
			break;
		case LTE62:
			price = 62000;
			data = 5120;
			call = 350;
			message = 350;
			break;
		case LTE72:
			price = 72000;
			data = 9216;
			call = 450;
			message = 450;
			break;
		// Calls come from the middle number of the constant's name (100, 150 or 200). Data comes
		// from the last number: 250 or 700 MB, or 1.5, 3 and 6 GB stored as 1536, 3072 and 6144
		// MB. Message is NA in every such case.
		case NEW_T_CUSTOMIZED_100_250 :
			data = 250;
			call = 100;
			message = NA;
			break;
		case NEW_T_CUSTOMIZED_100_700 :
			data = 700;
			call = 100;
			message = NA;
			break;
		case NEW_T_CUSTOMIZED_100_1_5 :
			data = 1536;
			call = 100;
			message = NA;
			break;
		case NEW_T_CUSTOMIZED_100_3 :
			data = 3072;
			call = 100;
			message = NA;
			break;
		case NEW_T_CUSTOMIZED_100_6 :
			data = 6144;
			call = 100;
			message = NA;
			break;

		case NEW_T_CUSTOMIZED_150_250 :
			data = 250;
			call = 150;
			message = NA;
			break;
		case NEW_T_CUSTOMIZED_150_700 :
			data = 700;
			call = 150;
			message = NA;
			break;
		case NEW_T_CUSTOMIZED_150_1_5 :
			data = 1536;
			call = 150;
			message = NA;
			break;
		case NEW_T_CUSTOMIZED_150_3 :
			data = 3072;
			call = 150;
			message = NA;
			break;
		case NEW_T_CUSTOMIZED_150_6 :
			data = 6144;
			call = 150;
			message = NA;
			break;

		case NEW_T_CUSTOMIZED_200_250 :
			data = 250;
			call = 200;
			message = NA;
			break;
		case NEW_T_CUSTOMIZED_200_700 :
			data = 700;
			call = 200;
			message = NA;
			break;
		case NEW_T_CUSTOMIZED_200_1_5 :
			data = 1536;
			call = 200;
			message = NA;
			break;
		case NEW_T_CUSTOMIZED_200_3 :
			data = 3072;
			call = 200;
			message = NA;
			break;
		case NEW_T_CUSTOMIZED_200_6 :
			data = 6144;
			call = 200;
			message = NA;
			break;
		case LTE85:
			price = 85000;
			data = 13312;
			call = 650;
			message = 650;
			break;
		case LTE100:
			price = 100000;
			data = 18432;
			call = 1050;
			message = 1050;
			break;
		case LTE_NO_LIMIT_80:
			data = 8192;
			call = 300;
			message = NA;
			break;
		// Data is stored as 0 here, which is a different value from the NA used by other plans.
		case LTE_SILVER_SMART:
			data = 0;
			call = 30;
			message = 80;
			break;
		case LTE_SILVER_SMART_15:
			data = 150;
			call = 50;
			message = 80;
			break;
		case T_SIG_CLASSIC:
			data = 20480;
			call = NA;
			message = NA;
			break;
		case LTE_HAPPY_PLAN_38:
			data = 800;
			call = 130;
			message = NA;
			break;
		case LTE_HAPPY_PLAN_48:
			data = 1536;
			call = 200;
			message = NA;
			break;
		// The 58 and 68 happy plans store call as 0, while the 72 and higher plans store NA.
		case LTE_HAPPY_PLAN_58:
			data = 3072;
			call = 0;
			message = NA;
			break;
		case LTE_HAPPY_PLAN_68:
			data = 7168;
			call = 0;
			message = NA;
			break;
		case LTE_HAPPY_PLAN_72:
			data = 7168;
			call = NA;
			message = NA;
			break;
		case LTE_HAPPY_PLAN_78:
			data = 12288;
			call = NA;
			message = NA;
			break;
		case LTE_CLUB_T_85:
			data = 8192;
			call = NA;
			message = NA;
			break;
		case LTE_CLUB_T_100:
			data = 12288;
			call = NA;
			message = NA;
			break;
		case T_SIG_MASTER:
			data = 35840;
			call = NA;
			message = NA;
			break;
		// The band data amounts follow the labels at 1024 MB per GB, rounded down: 1.2 × 1024 =
		// 1228.8 gives 1228, and 2.2 × 1024 gives 2252.
		case BAND_DATA_SAVE:
			data = 300;
			call = NA;
			message = NA;
			break;
		case BAND_DATA_12:
			data = 1228;
			call = NA;
			message = NA;
			break;
		case BAND_DATA_22:
			data = 2252;
			call = NA;
			message = NA;
			break;
		case BAND_DATA_35:
			data = 3584;
			call = NA;
			message = NA;
			break;
		case BAND_DATA_65:
			data = 6656;
			call = NA;
			message = NA;
			break;
		case BAND_DATA_PERFFECT:
			data = 11264;
			call = NA;
			message = NA;
			break;
		case BAND_DATA_PERFFECT_S:
			data = 16384;
			call = NA;
			message = NA;
			break;
		case BAND_TING_SAVE:
			data = 750;
			call = NA;
			message = NA;
			break;
		case BAND_TING_2G:
			data = 2048;
			call = NA;
			message = NA;
			break;
		case BAND_TING_3G:
			data = 3072;
			call = NA;
			message = NA;
			break;
		case BAND_YT_SAVE:
			data = 500;
			call = NA;
			message = NA;
			break;
		case BAND_YT_1G:
			data = 1024;
			call = NA;
			message = NA;
			break;
		case BAND_YT_3G:
			data = 3072;
			call = NA;
			message = NA;
			break;
		case BAND_YT_7G:
			data = 7168;
			call = NA;
			message = NA;
			break;
		case BAND_YT_PERFEECT:
			data = 12288;
			call = NA;
			message = NA;
			break;
			// These store 800, 3072 and 5120 MB, matching the 3.0G and 5.0G labels at 1024 MB per
			// GB.
			case TING_SAVE:
				data = 800;
				call = NA;
				message = NA;
				break;
			case TING_WEEK_3_0:
				data = 3072;
				call = NA;
				message = NA;
				break;
			case TING_WEEK_5_0:
				data = 5120;
				call = NA;
				message = NA;
				break;
			case LTE_HAPPY_PLAN_85:
				data = 17408;
				call = NA;
				message = NA;
				break;
			case LTE_HAPPY_PLAN_100:
				data = 21504;
				call = NA;
				message = NA;
				break;
		}
	}

	/**
	 * Returns from the first matching case, and codes that no case names fall through to the end.
	 * Labels are not unique: BAND_TING_35 and BAND_TING_2G both give "band 팅 2.0G", BAND_TING_41
	 * and BAND_TING_3G give "band 팅 3.0G", and BAND_TING_28 and BAND_TING_SAVE give "band 팅 세이브".
	 * A label therefore cannot be mapped back to a single code.
	 */
	@Override
	public String toString() {
		switch (type) {
		case LTE_VOICE_LOVE_37: //소리사랑
		case LTE_VOICE_LOVE_45:
		case LTE_VOICE_LOVE_55:
			// Strips the trailing 5: (375 - 5) / 10 = 37.
			return "소리사랑 온가족 " + ((type - 5) / 10);
		case LTE_HAND_LOVE_37: //손사랑
		case LTE_HAND_LOVE_45:
		case LTE_HAND_LOVE_55:
			// Strips the trailing 1: (551 - 1) / 10 = 55.
			return "손사랑 온가족 " + ((type - 1) / 10);
		case LTE_T_KIDS:
			return "T키즈전용";
		case LTE_YOUTH_PACK: // 유스팩
			return "LTE 청춘팩";
		case LTE_GOLDEN_AGE_15: // 골든에이지
		case LTE_GOLDEN_AGE_34:
		case LTE_GOLDEN_AGE_42:
		case LTE_GOLDEN_AGE_52:
			return "LTE 골든에이지 " + type / 10;
		case LTE_GOLDEN_AGE_FAMILY_17: // 골든에이지 온가족
		case LTE_GOLDEN_AGE_FAMILY_36:
		case LTE_GOLDEN_AGE_FAMILY_44:
		case LTE_GOLDEN_AGE_FAMILY_54:
			return "골든에이지 온가족 " + ((type - 6) / 10);
		case LTE_T_TING_35:
		case LTE_T_TING_45:
		case LTE_T_TING_55:
			return "LTE T끼리 팅 " + type;
		case BAND_STAR_TING:
			return "Star Ting";
		case DATA_KIDS_18:
			return "쿠키즈 18";
		case BAND_ADULT_18:
			return "band 데이터 어르신18";
		case BAND_ADULT_34:
			return "band 데이터 어르신34";
		case BAND_TING_35:
			return "band 팅 2.0G";
		case BAND_ADULT_27:
			return "band 데이터 어르신27";
			case BAND_ADULT_40:
				return "band 데이터 어르신40";
			case BAND_TING_41:
				return "band 팅 3.0G";

		case BAND_TING_28:
			return "band 팅 세이브";

		// The seven plain LTE cases are split up by the customized cases but all build "LTE " +
		// type, for example "LTE 34".
		case LTE34:
			return "LTE " + type;
		case NEW_T_CUSTOMIZED_100_250 :
			return "뉴 T끼리 맞춤형(100분+250MB)";
		case NEW_T_CUSTOMIZED_100_700 :
			return "뉴 T끼리 맞춤형(100분+700MB)";
		case NEW_T_CUSTOMIZED_100_1_5 :
			return "뉴 T끼리 맞춤형(100분+1.5GB)";
		case NEW_T_CUSTOMIZED_100_3 :
			return "뉴 T끼리 맞춤형(100분+3GB)";
		case NEW_T_CUSTOMIZED_100_6 :
			return "뉴 T끼리 맞춤형(100분+6GB)";
		case NEW_T_CUSTOMIZED_150_250 :
			return "뉴 T끼리 맞춤형(150분+250MB)";
		case NEW_T_CUSTOMIZED_150_700 :
			return "뉴 T끼리 맞춤형(150분+700MB)";
		case NEW_T_CUSTOMIZED_150_1_5 :
			return "뉴 T끼리 맞춤형(150분+1.5GB)";
		case NEW_T_CUSTOMIZED_150_3 :
			return "뉴 T끼리 맞춤형(150분+3GB)";
		case NEW_T_CUSTOMIZED_150_6 :
			return "뉴 T끼리 맞춤형(150분+6GB)";
		case NEW_T_CUSTOMIZED_200_250 :
			return "뉴 T끼리 맞춤형(200분+250MB)";
		case NEW_T_CUSTOMIZED_200_700 :
			return "뉴 T끼리 맞춤형(200분+700MB)";
		case NEW_T_CUSTOMIZED_200_1_5 :
			return "뉴 T끼리 맞춤형(200분+1.5GB)";
		case NEW_T_CUSTOMIZED_200_3 :
			return "뉴 T끼리 맞춤형(200분+3GB)";
		case NEW_T_CUSTOMIZED_200_6 :
			return "뉴 T끼리 맞춤형(200분+6GB)";
		case LTE42:
			return "LTE " + type;
		case LTE52:
			return "LTE " + type;
		case LTE62:
			return "LTE " + type;
		case LTE72:
			return "LTE " + type;
		case LTE85:
			return "LTE " + type;
		case LTE100:
			return "LTE " + type;
		case LTE_NO_LIMIT_80:
			return "LTE 데이터 무제한 80팩";
			// These four happy-plan codes use the same expression as the 38 to 68 group below:
			// (723 - 3) / 10 = 72 and (853 - 3) / 10 = 85.
			case LTE_HAPPY_PLAN_85:
			case LTE_HAPPY_PLAN_100:
				case LTE_HAPPY_PLAN_78:
					case LTE_HAPPY_PLAN_72:
						return "온가족 행복플랜 " + ((type-3)/10);
		case LTE_SILVER_SMART:
			// 900 / 10 gives 90.
			return "뉴실버요금제 " + type / 10;
		case LTE_SILVER_SMART_15:
			// Divides by 100, not 10: 1500 / 100 = 15.
			return "실버 스마트 " + type / 100;
		case LTE_HAPPY_PLAN_38:
		case LTE_HAPPY_PLAN_48:
		case LTE_HAPPY_PLAN_58:
		case LTE_HAPPY_PLAN_68:
			return "온가족 행복플랜 " + ((type-3)/10);

		case LTE_CLUB_T_85:
			return "Club T 85";
		case LTE_CLUB_T_100:
			return "Club T 100";
		case T_SIG_CLASSIC:
			return "T시그니쳐 Classic";
		case T_SIG_MASTER:
			return "T시그니쳐 Master";
			case BAND_DATA_SAVE:
				return "band 데이터 세이브";
			case BAND_DATA_12:
				return "band 데이터 1.2G";
			case BAND_DATA_22:
				return "band 데이터 2.2G";
			case BAND_DATA_35:
				return "band 데이터 3.5G";
			case BAND_DATA_65:
				return "band 데이터 6.5G";
			case BAND_DATA_PERFFECT:
				return "band 데이터 퍼펙트";
			case BAND_DATA_PERFFECT_S:
				return "band 데이터 퍼펙트S";
			case BAND_TING_SAVE:
				return "band 팅 세이브";
			case BAND_TING_2G:
				return "band 팅 2.0G";
			case BAND_TING_3G:
				return "band 팅 3.0G";
			case BAND_YT_SAVE:
				return "band YT 세이브";
			case BAND_YT_1G:
				return "band YT 1G";
			case BAND_YT_3G:
				return "band YT 3G";
			case BAND_YT_7G:
				return "band YT 7G";
			case BAND_YT_PERFEECT:
				return "band YT 퍼펙트";
			case TING_SAVE:
				return "주말엔 팅 세이브";
			case TING_WEEK_3_0:
				return "주말엔 팅 3.0G";
			case TING_WEEK_5_0:
				return "주말엔 팅 5.0G";
		}

		// Reached only for codes that no case names. Any such code above 100 is labelled by code /
		// 10, so 300 gives "LTE 골든에이지 30". Codes of 100 or less, including negatives, give "LTE "
		// + code, so 90 gives "LTE 90".
		if (type > 100) {
			return "LTE 골든에이지 " + type / 10;
		}
		return "LTE " + type;
	}

	/**
	 * Returns 2 for every plan and never reads type or the allowances.
	 */
	@Override
	public int getSentMMSWeight() {
		return 2;
	}

}
