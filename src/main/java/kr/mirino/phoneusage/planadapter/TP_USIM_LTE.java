/*
 * Maps USIM LTE plan codes to data, call and message allowances and to display labels. setType
 * assigns the values for a known code without resetting anything first. toString rebuilds the
 * displayed number from the code and returns null for codes it does not know.
 */
package kr.mirino.phoneusage.planadapter;

public class TP_USIM_LTE extends GeneticPlanAdapter{

	public static final int LTE25 = 25;
	public static final int LTE35 = 35;
	public static final int LTE28 = 28;
	public static final int LTE71 = 71;
	public static final int LTE61 = 61;
	public static final int LTE51 = 51;
	public static final int LTE42 = 42;
	/**
	 * The UNLIMIT codes and LTE_WELFARE_21 are ten times the number shown, which keeps them
	 * distinct from the LTE25 to LTE71 case labels.
	 */
	public static final int LTE_UNLIMIT_26 = 260;
	public static final int LTE_UNLIMIT_31 = 310;
	public static final int LTE_UNLIMIT_38 = 380;
	public static final int LTE_UNLIMIT_43 = 430;
	public static final int LTE_UNLIMIT_51 = 510;
	public static final int LTE_UNLIMIT_60 = 600;
	public static final int LTE_UNLIMIT_70 = 700;
	
	public static final int LTE_WELFARE_21 = 210;
	
	public TP_USIM_LTE(){};
	public TP_USIM_LTE(int _type) {
		setType(_type);
	}
	
	public int getResetDate() {
		return resetDate;
	}

	public int getSentMMSWeight() {
		return 1;
	}
	
	/**
	 * The LTE_UNLIMIT cases set only data and call, so message keeps its earlier value. A code
	 * with no case changes none of the three allowances.
	 */
	public void setType(int _type){
		type= _type;
		switch (type) {
		case LTE25:	
			data = 800;
			call = 120;
			message = 200;
			break;						
		case LTE28:	
			data = 1638;
			call = 180;
			message = 200;
			break;				
		case LTE35:	
			data = 2662;
			call = 250;
			message = 250;	
			break;	
		case LTE42:	
			data = 5120;
			call = 350;
			message = 350;	
			break;	
		case LTE51:	
			data = 9216;
			call = 450;
			message = 450;
			break;	
		case LTE61:	
			data = 13312;
			call = 650;
			message = 650;
			break;	
		case LTE71:	
			data = 18432;
			call = 1050;
			message = 1050;
			break;	
		case LTE_UNLIMIT_26:
			data = 550;
			call = 80;
			break;		
		case LTE_UNLIMIT_31:
			data = 1000;
			call = 130;
			break;				
		case LTE_UNLIMIT_38:
			data = 2000;
			call = 180;
			break;	
		case LTE_UNLIMIT_43:
			data = 5100;
			call = 280;
			break;	
		case LTE_UNLIMIT_51:
			data = 8100;
			call = 380;
			break;	
		case LTE_UNLIMIT_60:
			data = 12200;
			call = 500;
			break;	
		case LTE_UNLIMIT_70:
			data = 16300;
			call = 800;
			break;	
		// LTE_WELFARE_21 gets the same allowances as LTE25: 800, 120 and 200.
		case LTE_WELFARE_21:
			data = 800;
			call = 120;
			message = 200;
			break;	
		}
	}
	
	public String toString(){
		switch (type) {
			case LTE25:	
			case LTE28:	
			case LTE35:	
			case LTE42:	
			case LTE51:	
			case LTE61:	
			case LTE71:	
				// No space goes between the prefix and the number, so LTE25 shows as "USIM LTE25".
				return "USIM LTE" + type;
				
			case LTE_WELFARE_21:
				return "복지 USIM LTE 21";
				
			case LTE_UNLIMIT_26:
			case LTE_UNLIMIT_31:
			case LTE_UNLIMIT_38:
			case LTE_UNLIMIT_43:
			case LTE_UNLIMIT_51:
			case LTE_UNLIMIT_60:
			case LTE_UNLIMIT_70:
				// 260/10 = 26 and 700/10 = 70.
				return "LTE 무제한 " + (type/10);
			default:
				break;
			}
			
			// This is reached only for codes that are not listed above.
			return null;
	}
}
