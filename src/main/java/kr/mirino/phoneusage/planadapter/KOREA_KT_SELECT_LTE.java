/*
 * Maps three plan codes, each equal to its label number, to a data allowance and a matching label.
 * call and message are NA for all three.
 */
package kr.mirino.phoneusage.planadapter;

public class KOREA_KT_SELECT_LTE extends GeneticPlanAdapter{

	public final static int KOREA_MY_LTE_SELECT_205 = 205;
	public final static int KOREA_MY_LTE_SELECT_245 = 245;
	public final static int KOREA_MY_LTE_SELECT_295 = 295;
	public KOREA_KT_SELECT_LTE() {
		
	}
	
	public KOREA_KT_SELECT_LTE(int type) {
		setType(type);
	}
	
	@Override
	public void setType(int type) {
		this.type = type;
		// Data grows with the code: 205 gives 300, 245 gives 1024 and 295 gives 2048. Any other
		// code leaves the previous values.
		if(type == KOREA_MY_LTE_SELECT_205) {
			data = 300;
			call = NA;
			message = NA;
		}
		else if(type == KOREA_MY_LTE_SELECT_245) {
			data = 1024;
			call = NA;
			message = NA;
		}
		else if(type == KOREA_MY_LTE_SELECT_295) {
			data = 2048;
			call = NA;
			message = NA;
		}
	}
	
	@Override
	public String toString() {
		if(type == KOREA_MY_LTE_SELECT_205) {
			return "마이 LTE 선택 205";
		}
		else if(type == KOREA_MY_LTE_SELECT_245) {
			return "마이 LTE 선택 245";
		}
		else if(type == KOREA_MY_LTE_SELECT_295) {
			return "마이 LTE 선택 295";
		}
		// Returns an empty string for an unknown code.
		return "";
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
