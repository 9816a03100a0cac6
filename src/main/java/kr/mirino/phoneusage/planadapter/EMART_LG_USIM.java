/*
 * Holds five USIM plans. setType writes their data, call and message allowances into the inherited
 * fields, and toString builds the label from the same type code, returning null for any other
 * code.
 */
package kr.mirino.phoneusage.planadapter;

public class EMART_LG_USIM extends GeneticPlanAdapter {

	
	
	public final static int LTE26 = 26;	//기본제공 2.5GB
	public final static int LTE21 = 21;	//기본제공 1.5GB
	public final static int LTE31 = 31;	//기본제공 6.0GB
	
	/**
	 * The in-network codes are ten times the plan number, which keeps 210 and 260 apart from LTE21
	 * and LTE26. toString divides by 10 to get the number back, so 260 prints as "유심LTE망내 26".
	 */
	public final static int INNETWORK26 = 260;	//기본제공 2.15G
	public final static int INNETWORK21 = 210;	//기본제공 1.433G

	
	public EMART_LG_USIM () {
		super();
	}

	public EMART_LG_USIM(int type) {
		super();
		setType(type);
	}

	@Override
	public void setType(int type) {
		this.type = type;
		
		switch(type) {
		case LTE31 :
			this.data = 6144;
			this.call = 350;
			this.message = 350;
			break;
		case LTE26 :
			this.data = 2560;
			this.call = 250;
			this.message = 250;
			break;
		case LTE21 :
			this.data = 1536;
			this.call = 200;
			this.message = 200;
			break;
		case INNETWORK21:
			this.data = 1433;
			this.call = 140;
			this.message = NA;
			break;
		case INNETWORK26:
			this.data = 2150;
			this.call = 195;
			this.message = NA;
			break;
		}
	}

	@Override
	public String toString() {
		
		switch (type) {
		case LTE21 : case LTE26 : case LTE31 :
			return "유심LTE " + type;
		case INNETWORK21 : case INNETWORK26 :
			return "유심LTE망내 " + (type)/10;
		}
		return null;
	}
	
	@Override
	public int getResetDate() {
		return this.resetDate;
	}

	@Override
	public int getSentMMSWeight() {
		return 1;
	}
}
