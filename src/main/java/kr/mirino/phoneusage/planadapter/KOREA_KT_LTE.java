/*
 * Translates four plan codes into data, call and message allowances and a matching label. setType
 * and toString both use if-chains on the stored type.
 */
package kr.mirino.phoneusage.planadapter;

public class KOREA_KT_LTE extends GeneticPlanAdapter {

	/**
	 * Two plans end in 21. The leading hundreds digit, 2 or 1, keeps 221 and 121 distinct in the
	 * if-chains.
	 */
	public final static int KOREA_MY_ALL_21 = 221;
	public final static int KOREA_MY_LTE_ECO_16 = 16;
	public final static int KOREA_MY_LTE_21 = 121;
	public final static int KOREA_MY_LTE_39 = 139;
	
	public KOREA_KT_LTE() {
		
	}
	
	public KOREA_KT_LTE(int type) {
		setType(type);
	}
	
	@Override
	public void setType(int type) {
		this.type = type;
		if(type == KOREA_MY_LTE_ECO_16) {
			data = 750;
			call = 160;
			message = 200;
		}
		else if(type == KOREA_MY_LTE_21) {
			data = 1536;
			call = 200;
			message = 200;
		}
		else if(type == KOREA_MY_ALL_21) {
			data = 750;
			call = 130;
			// This is the only one of the four plans whose message allowance is NA.
			message = NA;
		}
		else if(type == KOREA_MY_LTE_39) {
			data = 10240;
			call = 450;
			message = 450;
		}
	}
	
	@Override
	public String toString() {
		if(type == KOREA_MY_LTE_ECO_16) {
			return "마이LTE에코16";
		}
		else if(type == KOREA_MY_LTE_21) {
			return "마이LTE21";
		}
		else if(type == KOREA_MY_ALL_21) {
			return "마이모여라21";
		}
		else if(type == KOREA_MY_LTE_39) {
			return "마이LTE39";
		}
		// Unknown codes give an empty string, not null.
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
