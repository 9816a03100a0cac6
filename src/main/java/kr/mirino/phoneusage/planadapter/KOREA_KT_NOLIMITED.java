/*
 * Sets data for two plan codes, with call and message both NA, and labels them. The no-argument
 * constructor leaves these fields alone until setType is called.
 */
package kr.mirino.phoneusage.planadapter;

public class KOREA_KT_NOLIMITED extends GeneticPlanAdapter{
	public final static int KOREA_MY_NO_LIMTED_43 = 43;
	public final static int KOREA_MY_LTE_77 = 77;
	public KOREA_KT_NOLIMITED() {
		
	}
	
	public KOREA_KT_NOLIMITED(int type) {
		setType(type);
	}
	
	@Override
	public void setType(int type) {
		// Codes other than 43 and 77 change only type.
		this.type = type;
		if(type == KOREA_MY_NO_LIMTED_43) {
			data = 5120;
			call = NA;
			message = NA;
		}
		else if(type == KOREA_MY_LTE_77) {
			data = 25600;
			call = NA;
			message = NA;
		}
	}
	
	@Override
	public String toString() {
		if(type == KOREA_MY_NO_LIMTED_43) {
			return "마이무한 43";
		}
		else if(type == KOREA_MY_LTE_77) {
			return "마이LTE77";
		}
		return "";
	}

	@Override
	public int getResetDate() {
		return resetDate;
	}
	
	@Override
	public int getSentMMSWeight() {
		// Returns a fixed 1 for both plans.
		return 1;
	}
}
