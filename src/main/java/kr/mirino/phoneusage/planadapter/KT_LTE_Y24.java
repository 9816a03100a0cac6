/*
 * Maps each Y24 plan code to a monthly data allowance and a display label. setType fills the
 * inherited data, call and message fields, and toString turns the same type back into a label.
 * Both switch over the same constants, so a new code has to be added to both.
 */
package kr.mirino.phoneusage.planadapter;

public class KT_LTE_Y24 extends GeneticPlanAdapter {
	public static final int YTEEN_ON = 327;
	public static final int Y24_328 = 328; 
	public static final int Y24_383 = 383;
	public static final int Y24_438 = 438;
	public static final int Y24_493 = 493;
	public static final int Y24_548 = 548;
	public static final int Y24_658 = 658;
	
	/**
	 * These codes are the base code with a 1 added on the end, so 493 becomes 4931; toString marks
	 * them "(전역)", and setType gives them no data cap (NA).
	 */
	public static final int Y24_493_1 = 4931;
	public static final int Y24_548_1 = 5481;
	public static final int Y24_658_1 = 6581;
	
	private int price;
	
	public KT_LTE_Y24(){
	}
	
	public KT_LTE_Y24(int type){
		this();
		setType(type);
	}
	
	@Override
	public void setType(int type) {
		this.type = type;
		// call and message are reset to NA on each call, so only YTEEN_ON ends up with a message
		// count (275). data is not reset, so an unknown code keeps whatever data held before.
		call = NA;
		message = NA;
		switch (type) {
		case YTEEN_ON:
			data = 2*1024;
			message = 275;
			break;
			
		case Y24_328:
			data = 300;  			
			break;
			
		case Y24_383:
			data = 1*1024;
			break;

		case Y24_438:
			data = 2*1024;
			break;
			
		case Y24_493:
			data = 3*1024;
			break;
			
		case Y24_548:
			data = 6*1024;
			break;
		
		case Y24_658:
			data = 10*1024;
			break;
		
		case Y24_493_1:
		case Y24_548_1:
		case Y24_658_1:
			data = NA;
			break;
		
		default:
			break;
		}
	}
	
	@Override
	public String toString() {
		String typeString = "";
		switch (type) {
		case YTEEN_ON:
			typeString = "Y틴 ON";
			break;
			
		case Y24_328:
			typeString = "Y24 32.8";
			break;
			
		case Y24_383:			
			typeString = "Y24 38.3";
			break;
			
		case Y24_438:			
			typeString = "Y24 43.8";
			break;
			
		case Y24_493:
			typeString = "Y24 49.3";
			break;
			
		case Y24_493_1:
			typeString = "Y24 49.3(전역)";
			break;
			
		case Y24_548:
			typeString = "Y24 54.8";
			break;
			
		case Y24_548_1:
			typeString = "Y24 54.8(전역)";
			break;
			
		case Y24_658:
			typeString = "Y24 65.8";
			break;
			
		case Y24_658_1:
			typeString = "Y24 65.8(전역)";
			break;
			
		default:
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
