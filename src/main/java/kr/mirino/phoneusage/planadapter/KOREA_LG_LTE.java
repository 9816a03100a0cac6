/*
 * Maps six plan codes to data, call and message allowances and labels. The four plain plans use
 * codes in the 220s to 250s, each its label number plus 200. The two in-network plans use the 130s
 * and 140s, each its label number plus 100.
 */
package kr.mirino.phoneusage.planadapter;

public class KOREA_LG_LTE extends GeneticPlanAdapter {

	public final static int KOREA_MY_LTE_24 = 224;
	public final static int KOREA_MY_LTE_30 = 230;
	public final static int KOREA_MY_LTE_40 = 240;
	public final static int KOREA_MY_LTE_50 = 250;
	public final static int KOREA_INNET_MY_LTE_30 = 130;
	public final static int KOREA_INNET_MY_LTE_40 = 140;
	
	public KOREA_LG_LTE() {
		
	}
	
	public KOREA_LG_LTE(int type) {
		setType(type);
	}
	
	@Override
	public void setType(int type) {
		this.type = type;
		if(type == KOREA_MY_LTE_24) {
			data = 250;
			call = 100;
			// The 24 plan sets message to 0, while the two in-network plans set it to NA.
			message = 0;
		}
		else if(type == KOREA_MY_LTE_30) {
			data = 750;
			call = 160;
			message = 200;
		}
		else if(type == KOREA_MY_LTE_40) {
			data = 1536;
			call = 200;
			message = 200;
		}
		else if(type == KOREA_MY_LTE_50) {
			data = 2662;
			call = 250;
			message = 250;
		}
		else if(type == KOREA_INNET_MY_LTE_30) {
			// This plan has the same data as the plain 30 plan but fewer calls and NA messages.
			data = 750;
			call = 110;
			message = NA;
		}
		else if(type == KOREA_INNET_MY_LTE_40) {
			data = 1433;
			call = 140;
			message = NA;
		}
	}
	
	@Override
	public String toString() {
		if(type == KOREA_MY_LTE_24) {
			return "마이 LTE24";
		}
		else if(type == KOREA_MY_LTE_30) {
			return "마이 LTE30";
		}
		else if(type == KOREA_MY_LTE_40) {
			return "마이 LTE40";
		}
		else if(type == KOREA_MY_LTE_50) {
			return "마이 LTE50";
		}
		else if(type == KOREA_INNET_MY_LTE_30) {
			return "마이망내무한 LTE30";
		}
		else if(type == KOREA_INNET_MY_LTE_40) {
			return "마이망내무한 LTE40";
		}
		// Returns an empty string when no code matches.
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
