/*
 * Maps five plan codes to data allowances, with call and message NA for all of them. The labels
 * show the code as a decimal price, for example 289 as 28.9.
 */
package kr.mirino.phoneusage.planadapter;

public class KOREA_LG_CALL extends GeneticPlanAdapter {

	public final static int KOREA_CALL_MY_DATA_289 = 289;
	public final static int KOREA_CALL_MY_DATA_329 = 329;
	public final static int KOREA_CALL_MY_DATA_369 = 369;
	public final static int KOREA_CALL_MY_DATA_419 = 419;
	public final static int KOREA_CALL_MY_DATA_459 = 459;
	
	public KOREA_LG_CALL() {
		
	}
	
	public KOREA_LG_CALL(int type) {
		setType(type);
	}
	
	@Override
	public void setType(int type) {
		this.type = type;
		// Only data differs between the five branches. An unmatched code leaves data, call and
		// message untouched.
		if(type == KOREA_CALL_MY_DATA_289) {
			data = 300;
			call = NA;
			message = NA;
		}
		else if(type == KOREA_CALL_MY_DATA_329) {
			data = 1331;
			call = NA;
			message = NA;
		}
		else if(type == KOREA_CALL_MY_DATA_369) {
			data = 2355;
			call = NA;
			message = NA;
		}
		else if(type == KOREA_CALL_MY_DATA_419) {
			data = 3686;
			call = NA;
			message = NA;
		}
		else if(type == KOREA_CALL_MY_DATA_459) {
			data = 6758;
			call = NA;
			message = NA;
		}
	}
	
	@Override
	public String toString() {
		if(type == KOREA_CALL_MY_DATA_289) {
			// Each label writes its code with one decimal place, so 329 appears as 32.9. These
			// strings are literals, not computed from type.
			return "마이음성무한데이터 28.9";
		}
		else if(type == KOREA_CALL_MY_DATA_329) {
			return "마이음성무한데이터 32.9";
		}
		else if(type == KOREA_CALL_MY_DATA_369) {
			return "마이음성무한데이터 36.9";
		}
		else if(type == KOREA_CALL_MY_DATA_419) {
			return "마이음성무한데이터 41.9";
		}
		else if(type == KOREA_CALL_MY_DATA_459) {
			return "마이음성무한데이터 45.9";
		}
		// Returned when type matches none of the five codes.
		return "";
	}

	@Override
	public int getResetDate() {
		return resetDate;
	}
	
	@Override
	public int getSentMMSWeight() {
		// Returns a fixed 1 for all codes.
		return 1;
	}
}
