/*
 * Maps USIM 3G plan codes to data, call and message allowances and to Korean labels. setType only
 * assigns values and does not reset them first, so what a plan leaves unset carries over from
 * earlier calls. toString groups the codes into families and decodes the shown number from the
 * code, returning null for codes it does not know.
 */
package kr.mirino.phoneusage.planadapter;

public class TP_USIM_3G extends GeneticPlanAdapter{

	/**
	 * These values are case labels in one switch, so each must be distinct. Some are small
	 * ordinals from 1 to 7; others come from the price with a multiplier or a trailing digit, e.g.
	 * OLD_USIM_SMART_18 = 180 next to SMART_19 = 19, and UNLIMIT_21 = 211.
	 */
	public static final int VOICE_CHUNSA = 2;
	public static final int VOICE_74 = 74;
	public static final int DATA_CHUNSA = 3;
	public static final int VOICE_09 = 6;
	public static final int HALF = 5;
	public static final int BASE = 7;
	public static final int CHUNSA = 1;
	public static final int SLIM = 4;
	public static final int WELFARE_DATA1004 = 3432;
	public static final int WELFARE_BASE = 3242;
	public static final int DATA_1024 = 1024;
	public static final int DATA_2G = 2048;
	
	public static final int SMART_19 = 19;
	public static final int SMART_24 = 24;
	public static final int SMART_29 = 29;
	public static final int SMART_34 = 34;
	public static final int SMART_39 = 39;
	public static final int SMART_49 = 49;
	public static final int SMART_55 = 55;
	public static final int OLD_USIM_SMART_18 = 180;
	public static final int OLD_USIM_SMART_25 = 250;
	public static final int OLD_USIM_SMART_35 = 350;
	

	public static final int UNLIMIT_21 = 211;
	public static final int UNLIMIT_26 = 261;
	public static final int UNLIMIT_31 = 311;
	public static final int UNLIMIT_38 = 381;
	public static final int UNLIMIT_43 = 431;
	public static final int UNLIMIT_51 = 511;
	public static final int UNLIMIT_60 = 601;
	public static final int UNLIMIT_70 = 701;
	
	public static final int DATA_100 = 100;
	public static final int DATA_300 = 300;
	public static final int DATA_500 = 500;
	
	public TP_USIM_3G(){};
	public TP_USIM_3G(int _type) {
		setType(_type);
	}
	
	public int getResetDate() {
		return resetDate;
	}

	public int getSentMMSWeight() {
		return 1;
	}
	
	/**
	 * There is no reset to NA, so a code with no case leaves data, call and message as they were.
	 * For example, calling setType with an unlisted code right after SMART_19 still reports 500,
	 * 120 and 50.
	 */
	public void setType(int _type){
		type= _type;
		switch (type) {
		case VOICE_CHUNSA:
			data = 0;
			call = 25;
			message = 0;
			break;
		case VOICE_74:
			data = 0;
			call = 850;
			message = 0;
			break;
		case VOICE_09:
			data = 0;
			call = 0;
			message = 0;
			break;	
		case CHUNSA:
			data = 0;
			call = 0;
			message = 0;
			break;
		case HALF:
			data = 0;
			call = 0;
			message = 0;
			break;
		case BASE:
			data = 0;
			call = 0;
			message = 0;	
			break;
		case SLIM:
			data = 0;
			call = 0;
			message = 0;	
			break;
		case DATA_CHUNSA:
			data = 200;
			call = 15;	
			message = 0;
			break;
		case SMART_19:	
			data = 500;
			call = 120;
			message = 50;
			break;	
		// The old USIM plans differ from the newer SMART ones: OLD_USIM_SMART_18 has zero data but
		// 100 for both call and message.
		case OLD_USIM_SMART_18:
			data = 0;
			call = 100;
			message = 100;
			break;
		case SMART_24:	
			data = 700;
			call = 150;
			message = 50;
			break;			
		case SMART_29:	
			data = 900;
			call = 180;
			message = 50;
			break;
		case SMART_34:	
			data = 1126;
			call = 210;
			message = 100;
			break;
		case OLD_USIM_SMART_25:
			data = 100;
			call = 150;
			message = 150;
			break;	
		case SMART_39:	
			data = 1331;
			call = 240;
			message = 100;
			break;
		case SMART_49:	
			data = 1843;
			call = 270;
			message = 100;
			break;
		case SMART_55:	
			data = 2048;
			call = 300;
			message = 100;
			break;
		case OLD_USIM_SMART_35:
			data = 200;
			call = 200;
			message = 200;
			break;	
		case DATA_100:	
			data = 100;
			call = 0;
			message = 0;
			break;		
		case DATA_300:	
			data = 300;
			call = 0;
			message = 0;
			break;
		case DATA_500:	
			data = 500;
			call = 0;
			message = 0;
			break;
		// toString labels DATA_1024 and DATA_2G as 1G and 2G, and their data values are 1024 and
		// 2048.
		case DATA_1024:	
			data = 1024;
			call = 0;
			message = 0;
			break;	
		case DATA_2G:
			data = 2048;
			call = 0;
			message = 0;
			break;	
		case WELFARE_DATA1004:	
			data = 200;
			call = 15;
			message = 0;
			break;
		case WELFARE_BASE:
			data = 0;
			call = 0;	
			message = 0;
			break;	
		// -1329812301 marks a value with no known allowance
		case UNLIMIT_21:
			data = 0;
			call = 30;
			message = NA;
			break;
		case UNLIMIT_26:
			data = 500;
			call = 80;
			message = NA;
			break;
		case UNLIMIT_31:
			data = 1100;
			call = 130;
			message = NA;
			break;
		case UNLIMIT_38:
			data = 2000;
			call = 180;
			message = NA;
			break;
		case UNLIMIT_43:
			data = 5100;
			call = 280;
			message = NA;
			break;
		case UNLIMIT_51:
			data = 8100;
			call = 380;
			message = NA;
			break;	
		case UNLIMIT_60:
			data = 12200;
			call = 500;
			message = NA;
			break;	
		case UNLIMIT_70:
			data = 16300;
			call = 800;
			message = NA;
			break;	
		}
	}
	
	/**
	 * Codes that are not listed fall through to default and return null.
	 */
	public String toString(){
		switch (type) {
			case VOICE_CHUNSA:	
				return "음성천사";
			case VOICE_74:	
				return "음성74";
			case VOICE_09:	
				return "음성영구";	
				
			case CHUNSA:
				return "천사";
			case HALF:
				return "반값";
			case BASE:
				return "일반";
			case SLIM:
				return "슬림";
				
			case DATA_CHUNSA:
				return "데이터천사";
				
			case SMART_19:
			case SMART_24:
			case SMART_29:
			case SMART_34:
			case SMART_39:
			case SMART_49:
			case SMART_55:
				// The SMART codes equal their price, so type is appended directly, giving for
				// example "USIM 스마트 19".
				return "USIM 스마트 " + type;
			
			case OLD_USIM_SMART_18:
			case OLD_USIM_SMART_25:
			case OLD_USIM_SMART_35:
				// 180/10 = 18, 250/10 = 25 and 350/10 = 35.
				return "(구)USIM 스마트 " + (type/10);
			case DATA_100:	
			case DATA_300:	
			case DATA_500:	
				// The DATA codes print as they are: 100, 300 or 500.
				return "데이터 " + type;
				
			case WELFARE_DATA1004:	
				return "복지 데이터천사";			
			case WELFARE_BASE:
				return "복지표준";
			case DATA_1024:
				return "데이터1G";
			case DATA_2G:
				return "데이터2G";
			case UNLIMIT_21:
			case UNLIMIT_26:
			case UNLIMIT_31:
			case UNLIMIT_38:
			case UNLIMIT_43:
			case UNLIMIT_51:
			case UNLIMIT_60:
			case UNLIMIT_70:
				// The trailing 1 is removed before dividing, e.g. 211 becomes 210/10 = 21 and 701
				// becomes 70.
				return "3G 무제한 " + ((type-1)/10);
			default:
				break;
			}
			
			return null;
	}
}
