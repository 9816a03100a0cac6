/*
 * Holds the largest table of plan codes, each an int constant, covering 3G, LTE, voice-carryover
 * and data-select plans. setType turns a code into data, call and message allowances on the
 * inherited fields. toString turns the same code into a display label, often by doing arithmetic
 * on the code itself, so the codes carry the price digits. Many 3G codes are the LTE price with
 * one digit appended (77 for LTE, 773 for 3G), and toString strips that digit by subtraction and
 * division. A code added to only one switch gets either no allowances or the "LTE-" fallback
 * label.
 */
package kr.mirino.phoneusage.planadapter;

public class KT_UNLIMITED extends GeneticPlanAdapter {

	public static final int SOON51 = 51;
	/**
	 * These three codes equal their GB count, which toString prints directly: 2 becomes "순 데이터 2GB
	 * (3G)". setType gives them that count times 1024 and sets call and message to 0.
	 */
	public static final int SOON_DATA_1 = 1; 
	public static final int SOON_DATA_2 = 2;
	public static final int SOON_DATA_4 = 4;
	/**
	 * These codes are ten times the GB figure in their fixed labels (160 is "1.6GB"). setType
	 * stores that figure times 1024, truncated: 1.6 × 1024 = 1638.4, stored as 1638.
	 */
	public static final int SOON_DATA16 = 160; 
	public static final int SOON_DATA32 = 320; 
	public static final int SOON_DATA64 = 640; 
	
	/**
	 * 3G codes end in 1 and LTE codes in 0. toString recovers the price as (type - 1) / 10 for 3G,
	 * so 771 gives 77, and as type / 10 for LTE, so 770 gives 77.
	 */
	public static final int SOON_UNLIMITED_3G_51 = 511; 
	public static final int SOON_UNLIMITED_3G_61 = 611; 
	public static final int SOON_UNLIMITED_3G_77 = 771; 
	public static final int SOON_UNLIMITED_3G_99 = 991; 
	
	public static final int SOON_UNLIMITED_LTE_51 = 510; 
	public static final int SOON_UNLIMITED_LTE_61 = 610; 
	public static final int SOON_UNLIMITED_LTE_67 = 670; 
	public static final int SOON_UNLIMITED_LTE_77 = 770; 
	public static final int SOON_UNLIMITED_LTE_99 = 990;
	public static final int SOON_NANUM27 = 270;
	public static final int SOON_NANUM53 = 530;
	public static final int SOON_GOLD20 = 20;
	public static final int SOON_UNLIMITED_LTE_OLLEH_28 = 28;  
	public static final int SOON_UNLIMITED_LTE_OLLEH_34 = 34;
	public static final int SOON_UNLIMITED_LTE_OLLEH_41 = 41;
	public static final int SOON_UNLIMITED_BROADBAND = 15;
	public static final int SOON_VOICE_NANUM27 = 2700;
	
	/**
	 * These codes hold 1000 plus the price, and toString prints type % 1000, so 1077 shows as "광대역
	 * 안심무한 77".
	 */
	public static final int SAFE_UNLIMITED_LTE_67 = 1067;
	public static final int SAFE_UNLIMITED_LTE_77 = 1077;
	
	/**
	 * VOICE_200 to VOICE_800 print their own code in the label. VOICE_30 has a fixed label
	 * instead, and a call allowance of 1800, which is 30 × 60 to match its 30-hour label.
	 */
	public static final int VOICE_30 = 30;	
	public static final int VOICE_200 = 200;
	public static final int VOICE_400 = 400;
	public static final int VOICE_600 = 600;
	public static final int VOICE_800 = 800;
	
	public static final int HYO_3G = 1113;
		
	public static final int OLLEH_LOVE_C = 1032;
	
	public static final int SOON_I_SLIM = 2232;
	public static final int SOON_I_VALUE = 2233;
	public static final int SOON_SON_MAL_23 = 2235;
	public static final int SOON_SORI_23 = 2236;

	/**
	 * These 3G codes end in 2 or 3, and toString subtracts that digit before dividing: (282 - 2) /
	 * 10 = 28 and (553 - 3) / 10 = 55.
	 */
	public static final int UNLIMITED_3G_OLLEH_28 = 282;
	public static final int UNLIMITED_3G_OLLEH_34 = 342;
	public static final int UNLIMITED_3G_OLLEH_41 = 412;
	public static final int UNLIMITED_3G_OLLEH_35 = 353;
	public static final int UNLIMITED_3G_OLLEH_45 = 453;
	public static final int UNLIMITED_3G_OLLEH_55 = 553;
	
	public static final int SMART_SORI_NAUM_3G = 1111;
	public static final int SMART_SON_MAL_3G =  1112;
			
	/**
	 * 3G codes ending in 3, shown as type / 10, so 1293 / 10 = 129 gives "완전무한 129 (3G)".
	 */
	public static final int UNLIMITED_3G_67  = 673;
	public static final int UNLIMITED_3G_77  = 773;
	public static final int UNLIMITED_3G_97  = 973;
	public static final int UNLIMITED_3G_129 = 1293;			
		
	
	public static final int UNLIMITED_LTE_OLLEH_35 = 35;	
	public static final int UNLIMITED_LTE_OLLEH_45 = 45;
	public static final int UNLIMITED_LTE_OLLEH_55 = 55;
	public static final int UNLIMITED_LTE_OLLEH_65 = 65;	
	public static final int UNLIMITED_LTE_OLLEH_75 = 75;
	public static final int UNLIMITED_LTE_OLLEH_85 = 85;
	public static final int UNLIMITED_LTE_97 = 97;
	public static final int UNLIMITED_LTE_129 = 129;
	
	public static final int UNLIMITED_LTE_OLLEH_125 = 125;
	public static final int UNLIMITED_LTE_OLLEH_100 = 100;
	
	public static final int UNLIMITED_LTE_67 = 67;
	public static final int UNLIMITED_LTE_77 = 77;
	public static final int UNLIMITED_LTE_79 = 79;
	public static final int UNLIMITED_LTE_87 = 87;
	
	/**
	 * The data-select codes are the price with the decimal point dropped, and their labels are
	 * fixed strings: 658 shows as "데이터 선택 65.8" and 1090 as "데이터 선택 109".
	 */
	public static final int LTE_449  = 449;
	public static final int LTE_DATA_1090  = 1090; 
	public static final int LTE_DATA_768  = 768;
	public static final int LTE_DATA_658  = 658; 
	public static final int LTE_DATA_548  = 548; 
	public static final int LTE_DATA_493  = 493; 
	public static final int LTE_DATA_438  = 438; 
	public static final int LTE_DATA_383  = 383; 
	public static final int LTE_DATA_328  = 328;
	

	
	private int price;
		
	public KT_UNLIMITED(){
		super();
	}
	
	public KT_UNLIMITED(int type){
		this();
		setType(type);
	}
	
	@Override
	public void setType(int type) {
		this.type = type;
		// call and message are reset to NA before the switch, so each case sets only what differs.
		// data is not reset, so a code with no case keeps its earlier data value.
		call = NA;
		message = NA;
		switch (type) {
		case LTE_DATA_1090:
			data = 30*1024;
			break;
		case LTE_DATA_768:
			data = 15*1024;
			break;

		case LTE_DATA_658:
			data = 10*1024;
			break;
		case LTE_DATA_548:
			data = 6*1024;
			break;
		case LTE_DATA_493:
			data = 3*1024;
			break;
		case LTE_DATA_438:
			data = 2*1024;
			break;
		case LTE_DATA_383:
			data = 1*1024;
			break;
			
		case LTE_DATA_328:
			data = 1*300;
			call = NA;
			message = NA;
			break;
			
		case LTE_449:
			data = 3*1024;
			call = NA;
			message = NA;
			break;
		
		// The voice-carryover codes all get data 0 and message 50; only the call minutes differ.
		case VOICE_30:
			data = 0;
			call = 1800;
			message = 50;
			break;
			
		case VOICE_200:			
			data = 0;
			call = 200;
			message = 50;
			break;
			
		case VOICE_400:
			data = 0;
			call = 400;
			message = 50;
			break;

		case VOICE_600:
			data = 0;
			call = 600;
			message = 50;
			break;
		case VOICE_800:
			data = 0;
			call = 800;
			message = 50;
			break;

		case SOON_UNLIMITED_BROADBAND:
			data = 15*1024;					
			call = 100;
			message = 100;
			break;
		case SAFE_UNLIMITED_LTE_67:
			data = 15*1024;					
			call = 100;
			message = 100;
			break;
			
		case SAFE_UNLIMITED_LTE_77:
			data = 15*1024;					
			call = 300;
			message = 300;
			break;
						
		case OLLEH_LOVE_C:
			data = 200;			
			call = 200;
			message = 300;
			break;
			
			
		case SMART_SORI_NAUM_3G:
			data = 300;
			call = 250;
			message = 100;
			break;

		case SOON_SORI_23:
			data = 300;
			call = 250;
			message = 100;
			break;
			
		case SMART_SON_MAL_3G:
			data = 300;
			call = 120;
			message = 1000;
			break;
		case SOON_SON_MAL_23:
			data = 300;
			call = 0;
			message = 1000;
			break;
			
		case SOON_I_SLIM:
			data = 100;
			call = 150;
			message = 200;
			break;
		case SOON_I_VALUE:
			data = NA;
			call = 300;
			message = 300;
			break;
			
		case HYO_3G:
			data = 0;
			call = 30;
			message = 50;
			break;
		// The LTE OLLEH codes set only data and call, leaving message at the NA from the reset.
		case UNLIMITED_LTE_OLLEH_125:
			data = 25*1024;
			call = 1250;
			break;
		case UNLIMITED_LTE_OLLEH_100:
			data = 20*1024;
			call = 1050;
			break;
		case UNLIMITED_LTE_OLLEH_85:
			data = 14*1024;
			call = 650;
			break;
		case UNLIMITED_LTE_OLLEH_75:
			data = 10*1024;
			call = 450;
			break;
		case UNLIMITED_LTE_OLLEH_65:
			data = 6*1024;
			call = 350;
			break;
		case UNLIMITED_LTE_OLLEH_55:
			// 2560 is 2.5 × 1024 and 1536 is 1.5 × 1024. These are the same data values given to
			// the OLLEH 41 and 34 codes below.
			data = 2560;
			call = 250;
			break;
		case UNLIMITED_LTE_OLLEH_45:
			data = 1536;
			call = 185;
			break;
		case UNLIMITED_LTE_OLLEH_35:
			data = 750;
			call = 130;
			break;
			
		case SOON_UNLIMITED_LTE_99:
			data = 25*1024;
			break;
		case SOON_UNLIMITED_LTE_77:
			data = 17*1024;
			break;
		case UNLIMITED_3G_77:
			data = 9*1024;
			break;
		case SOON_UNLIMITED_LTE_67:
			data = 12*1024;
			break;
		case UNLIMITED_3G_67:
			data = 5*1024;
			break;
			
		// Stacked case labels share one allowance, so both the 3G and the LTE 97 codes get 17 ×
		// 1024.
		case UNLIMITED_3G_97:
		case UNLIMITED_LTE_97:
			data = 17*1024;
			break;
		

		case UNLIMITED_LTE_129:
			data = 25*1024;
			break;
						
			
		case UNLIMITED_LTE_87:
			data = 12*1024;
			break;
			
		case UNLIMITED_LTE_79:
			data = 10*1024;
			break;
		case UNLIMITED_LTE_77:
			data = 9*1024;
			break;
		case UNLIMITED_LTE_67:
			data = 5*1024;
			break;			
			
		case SOON_UNLIMITED_LTE_61:
			data = 10*1024;
			break;
		case SOON_UNLIMITED_3G_61:
			data = 10*1024;
			call  = NA;
			message = NA;
			break;
		case SOON_UNLIMITED_3G_77:
			data = 17*1024;
			call  = NA;
			message = NA;
			break;
		case SOON_UNLIMITED_3G_51:
			data = 5*1024;
			call  =  NA;
			message = NA;
			break;
		case SOON_UNLIMITED_LTE_51:
			data = 5*1024;
			break;
			
		case SOON_UNLIMITED_3G_99:
			call  =  NA;
			message = NA;
			data = 25*1024;
			break;

		// This case and the UNLIMITED_3G_OLLEH_28 case below end with identical values, because
		// message is already NA after the reset.
		case SOON_UNLIMITED_LTE_OLLEH_28: 			
			data = 750;
			call  = 130;
			break;
		case UNLIMITED_3G_OLLEH_28:
			data = 750;
			call  = 130;
			message = NA;
			break;
			

		case SOON_UNLIMITED_LTE_OLLEH_34:
		case UNLIMITED_3G_OLLEH_34:
			data = 1536;
			call = 185;
			message = NA;
			break;

		case SOON_UNLIMITED_LTE_OLLEH_41:
		case UNLIMITED_3G_OLLEH_41:
			data = 2560;
			call  = 250;
			message = NA;
			break;
	
		case UNLIMITED_3G_OLLEH_35:
			data = 750;
			call = 130;
			break;
		case UNLIMITED_3G_OLLEH_45:
			data = 1536;
			call = 185;
			break;
		case UNLIMITED_3G_OLLEH_55:
			data = 2560;
			call = 250;
			break;
			
		case UNLIMITED_3G_129:
			data = NA;
			break;

		case SOON_DATA64:
			data = 6553;
			break;
			
		case SOON_DATA32:
			data = 3276;
			break;
		case SOON_DATA16:
			data = 1638;
			break;
		// These data-only codes set call and message to 0 rather than leaving the NA from the
		// reset.
		case SOON_DATA_4:
			data = 4*1024;
			call  = 0;
			message = 0;
			break;
		case SOON_DATA_2:
			data = 2*1024;
			call  = 0;
			message = 0;
			break;
		case SOON_DATA_1:
			data = 1*1024;
			call  = 0;
			message = 0;
			break;
			
		case SOON51:
			data = 5*1024;
			call  = 400;
			message = 400;
			break;
		// SOON_GOLD20 sets message to 0 but leaves call at NA.
		case SOON_GOLD20:
			data = 500;
			message = 0;
			break;
			
		case SOON_NANUM53:
			data = 5*1024;
			break;
		case SOON_NANUM27:
			data = 1024;
			message = 1000;
			break;
		case SOON_VOICE_NANUM27:
			data = 1024;
			call = 250;
			message = 100;
			break;
			
		// An unknown code leaves data as it was and call and message at NA.
		default:
			break;
		}
	}
	
	@Override
	public String toString() {
		String typeString = "";
		switch (type) {

		
		case SMART_SORI_NAUM_3G:
			typeString = "스마트 소리나눔 (3G)";
			break;

		case SMART_SON_MAL_3G:
			typeString = "스마트 손말나눔 (3G)";
			break;
								
				
		case SOON_SORI_23:
			typeString = "순 소리나눔23(3G)";
			break;
		case SOON_SON_MAL_23:
			typeString = "순 손말나눔23(3G)";
			break;	
			
		case SOON_I_SLIM:
			typeString = "순 i-슬림(3G)";
			break;
		case SOON_I_VALUE:
			typeString = "순 i-밸류(3G)";
			break;

		case UNLIMITED_3G_77:
		case UNLIMITED_3G_97:
		case UNLIMITED_3G_67:			
		case UNLIMITED_3G_129:
			// type / 10 drops the trailing 3 by integer division: 673 / 10 = 67.
			typeString = "완전무한 " + type/10 + " (3G)";
			break;
		
		case UNLIMITED_LTE_67:			
		case UNLIMITED_LTE_77:
		case UNLIMITED_LTE_79:
		case UNLIMITED_LTE_87:
		case UNLIMITED_LTE_97:
		case UNLIMITED_LTE_129:
			typeString = "완전무한 " + type + " (LTE)";
			break;
		case SOON_UNLIMITED_3G_51:
		case SOON_UNLIMITED_3G_61:
		case SOON_UNLIMITED_3G_77:
		case SOON_UNLIMITED_3G_99:			
			// The trailing 1 is removed before dividing: (511 - 1) / 10 = 51 gives "순 완전무한
			// 51(3G)".
			typeString = "순 완전무한 " + (type-1)/10 + "(3G)";
			break;
		case SOON_UNLIMITED_LTE_99:
		case SOON_UNLIMITED_LTE_77:
		case SOON_UNLIMITED_LTE_67:
		case SOON_UNLIMITED_LTE_61:
		case SOON_UNLIMITED_LTE_51:
			// 610 / 10 = 61 gives "순 완전무한61 (LTE)", with no space before the number.
			typeString = "순 완전무한" + type/10 + " (LTE)";
			break;
		case SOON_UNLIMITED_LTE_OLLEH_28: 
		case SOON_UNLIMITED_LTE_OLLEH_34:
		case SOON_UNLIMITED_LTE_OLLEH_41:
			// These codes are the price itself, so 28 prints as "순 모두다 올레 28 (LTE)".
			typeString = "순 모두다 올레 " + type  + " (LTE)";
			break;
		case UNLIMITED_LTE_OLLEH_125:				
			typeString = "모두다 올레 " + type + " (LTE)";
			break;
		case UNLIMITED_LTE_OLLEH_100:
			typeString = "모두다 올레 " + type + " (LTE)";
			break;
			
		case UNLIMITED_LTE_OLLEH_35:
		case UNLIMITED_LTE_OLLEH_45:
		case UNLIMITED_LTE_OLLEH_55:
		case UNLIMITED_LTE_OLLEH_65:			
		case UNLIMITED_LTE_OLLEH_75:
		case UNLIMITED_LTE_OLLEH_85:
			typeString = "모두다 올레 " + type + " (LTE)";
			break;
			
		case SOON_UNLIMITED_BROADBAND: 
			typeString = "순 광대역 안심무한";
			break;
		case UNLIMITED_3G_OLLEH_28:
		case UNLIMITED_3G_OLLEH_34:
		case UNLIMITED_3G_OLLEH_41:
			// (342 - 2) / 10 = 34 gives "순 모두다올레 34(3G)".
			typeString = "순 모두다올레 " + (type-2)/10 + "(3G)";
			break;
			
			
		case LTE_DATA_1090:
			typeString = "데이터 선택 109";
			break;
		case LTE_DATA_768:
			typeString = "데이터 선택 76.8";
			break;
		case LTE_DATA_658:
			typeString = "데이터 선택 65.8";
			break;
		case LTE_DATA_548:
			typeString = "데이터 선택 54.8";
			break;
		case LTE_DATA_493:
			typeString = "데이터 선택 49.3";
			break;
		case LTE_DATA_438:
			typeString = "데이터 선택 43.8";
			break;
		case LTE_DATA_383:
			typeString = "데이터 선택 38.3";
			break;
		case LTE_DATA_328:
			typeString = "데이터 선택 32.8";
			break;
		case LTE_449:
			typeString = "LTE 데이터 선택 449";
			break;
			
		case SOON_NANUM27:
		case SOON_NANUM53:
			// 270 / 10 = 27 and 530 / 10 = 53. Both codes share the "순 손말나눔" label.
			typeString = "순 손말나눔 " + type/10 + " (LTE)";
			break;
		case KT_UNLIMITED.HYO_3G:
			typeString = "효 요금제(3G)";
			break;
						
		case KT_UNLIMITED.UNLIMITED_3G_OLLEH_35:
		case KT_UNLIMITED.UNLIMITED_3G_OLLEH_45:
		case KT_UNLIMITED.UNLIMITED_3G_OLLEH_55:
			// (453 - 3) / 10 = 45 gives "모두다 올레 45 (3G)".
			typeString = "모두다 올레 " + (type-3)/10 + " (3G)";
			break;
			
		case KT_UNLIMITED.VOICE_30:
			typeString = "음성이월 30시간(3G)";
			break;
			
		case KT_UNLIMITED.VOICE_200:
			typeString = "음성이월 " + type +" (3G)";
			break;
		case KT_UNLIMITED.VOICE_400:

			typeString = "음성이월 " + type +" (3G)";
			break;
		case KT_UNLIMITED.VOICE_600:		
			typeString = "음성이월 " + type +" (3G)";
			break;
		case KT_UNLIMITED.VOICE_800:
			typeString = "음성이월 " + type +" (3G)";
			break;
	
		case KT_UNLIMITED.SAFE_UNLIMITED_LTE_67:
		case KT_UNLIMITED.SAFE_UNLIMITED_LTE_77:
			// 1067 % 1000 = 67 gives "광대역 안심무한 67".
			typeString = "광대역 안심무한 " + (type%1000);
			break;
				
			
		case KT_UNLIMITED.SOON_VOICE_NANUM27:
			typeString = "순 소리나눔27 (LTE)";
			break;
	
		case KT_UNLIMITED.OLLEH_LOVE_C:
			typeString = "olleh 나라사랑 요금제";
			break;		
		case KT_UNLIMITED.SOON51:
			typeString = "순 제휴51 (LTE)";
			break;
		case KT_UNLIMITED.SOON_GOLD20:
			typeString = "순 골드20 (LTE)";
			break;	
		case KT_UNLIMITED.SOON_DATA64:
			typeString = "순 데이터 6.4GB (LTE)";
			break;
		case KT_UNLIMITED.SOON_DATA32:
			typeString = "순 데이터 3.2GB (LTE)";
			break;
		case KT_UNLIMITED.SOON_DATA16:
			typeString = "순 데이터 1.6GB (LTE)";
			break;
		case KT_UNLIMITED.SOON_DATA_4:
			typeString = "순 데이터 " + type + "GB (3G)";
			break;
		case KT_UNLIMITED.SOON_DATA_2:
			typeString = "순 데이터 " + type + "GB (3G)";
			break;			
		case KT_UNLIMITED.SOON_DATA_1:
			typeString = "순 데이터 " + type + "GB (3G)";
			break;		
		default:			
			// Each constant declared in this class has its own case above, so only other codes
			// reach here; for example, 123 prints "LTE-123".
			typeString = "LTE-" + type;
			break;
		}
		return typeString;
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
