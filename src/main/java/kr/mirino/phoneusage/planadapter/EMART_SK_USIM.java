/*
 * Defines three USIM smart plans. setType fills the inherited data, call and message allowances
 * for the code, and toString labels it as "USIM 스마트" plus the code, or returns null for any other
 * code.
 */
package kr.mirino.phoneusage.planadapter;

public class EMART_SK_USIM extends GeneticPlanAdapter {

	public final static int SMART29 = 29;	//데이터 1.0G
	public final static int SMART39 = 39;	//데이터 1.0G
	public final static int SMART19 = 19;	
	
	public EMART_SK_USIM () {
		super();
	}

	public EMART_SK_USIM(int type) {
		super();
		setType(type);
	}

	@Override
	public void setType(int type) {
		this.type = type;
		
		switch(type) {
		// SMART29 and SMART39 share 1024 data and differ only in calls and messages.
		case SMART29 :
			this.data = 1024;
			this.call = 200;
			this.message = 250;
			break;
		case SMART39 :
			this.data = 1024;
			this.call = 300;
			this.message = 350;
			break;
		case SMART19 :
			this.data = 600;
			this.call = 150;
			this.message = 200;
			break;			
		}
	}

	@Override
	public String toString() {
		
		switch (type) {
		case SMART19 : case SMART29 : case SMART39 :
			return "USIM 스마트 " + type;
		}
		return null;
	}
	
	
	@Override
	public int getResetDate() {
		return this.resetDate;
	}

	@Override
	public int getSentMMSWeight() {
		return 2;
	}
}
