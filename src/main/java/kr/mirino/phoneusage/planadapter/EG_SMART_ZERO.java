/*
 * Describes a family of fifteen plans by an int type code. setType copies the chosen plan's data,
 * call and message allowances into fields inherited from GeneticPlanAdapter, and toString turns
 * the same code back into a display label. Both methods switch on the same constants, so a new
 * plan needs a constant plus a case in each switch. The reset date comes from the inherited field,
 * and the MMS weight is fixed at 0.
 */
package kr.mirino.phoneusage.planadapter;

public class EG_SMART_ZERO extends GeneticPlanAdapter {

	/**
	 * Each code equals the number in the plan's label. The values must stay distinct, because a
	 * switch cannot repeat a case label.
	 */
	public final static int	SMART05	=	5;
	public final static int	SMART10	=	10;
	public final static int	SMART15	=	15;
	
	public final static int	SMART18	=	18;
	public final static int	SMART21	=	21;
	public final static int	SMART23	=	23;
	public final static int	SMART25	=	25;
	
	public final static int	SMART28	=	28;
	public final static int	SMART29	=	29;
	public final static int	SMART30	=	30;
	public final static int	SMART33	=	33;
	public final static int	SMART35	=	35;
	
	public final static int	SMART36	=	36;
	public final static int	SMART38	=	38;
	public final static int	SMART40	=	40;
	

	
	public EG_SMART_ZERO () {
		super();
	}

	/**
	 * Calls setType at once, so a plan built this way has its allowances filled in; the no-arg
	 * constructor leaves them untouched until setType is called.
	 */
	public EG_SMART_ZERO(int type) {
		super();
		setType(type);
	}

	@Override
	public void setType(int type) {
		this.type = type;
		
		// A code listed in no case still becomes the type, but data, call and message keep
		// whatever values they held before.
		switch(type) {
		// The first three codes give data only, with call and message both 0. From SMART18 on,
		// every plan gives 300 messages and pairs a data tier of 100, 500 or 1024 with 150, 250,
		// 350 or 500 calls; for example, SMART30 gives 1024 data and 250 calls.
		case SMART05 :
			this.data = 100;
			this.call = 0;
			this.message = 0;
			break;
		case SMART10 :
			this.data = 500;
			this.call = 0;
			this.message = 0;
			break;
		case SMART15 :
			this.data = 1024;
			this.call = 0;
			this.message = 0;
			break;
			
		case SMART18 :
			this.data = 100;
			this.call = 150;
			this.message = 300;
			break;
		case SMART21 :
			this.data = 500;
			this.call = 150;
			this.message = 300;
			break;
		case SMART23 :
			this.data = 100;
			this.call = 250;
			this.message = 300;
			break;
		case SMART25 :
			this.data = 1024;
			this.call = 150;
			this.message = 300;
			break;
			
		case SMART28 :
			this.data = 500;
			this.call = 250;
			this.message = 300;
			break;
		case SMART29 :
			this.data = 100;
			this.call = 350;
			this.message = 300;
			break;
		case SMART30 :
			this.data = 1024;
			this.call = 250;
			this.message = 300;
			break;
		case SMART33 :
			this.data = 500;
			this.call = 350;
			this.message = 300;
			break;
		case SMART35 :
			this.data = 1024;
			this.call = 350;
			this.message = 300;
			break;
			
		case SMART36 :
			this.data = 100;
			this.call = 500;
			this.message = 300;
			break;
		case SMART38 :
			this.data = 500;
			this.call = 500;
			this.message = 300;
			break;
		case SMART40 :
			this.data = 1024;
			this.call = 500;
			this.message = 300;
			break;
			
		}
	}

	@Override
	public String toString() {
		// Labels are fixed strings rather than built from type, which keeps the leading zero of
		// "05"; an unknown type falls through to null.
		switch (type) {
		case SMART05 :
			return "스마트제로 05";
		case SMART10 : 
			return "스마트제로 10";
		case SMART15 :
			return "스마트제로 15";
			
		case SMART18 :
			return "스마트제로 18";
		case SMART21 :
			return "스마트제로 21";
		case SMART23 :
			return "스마트제로 23";
		case SMART25 :
			return "스마트제로 25";
			
		case SMART28 :
			return "스마트제로 28";
		case SMART29 :
			return "스마트제로 29";
		case SMART30 :
			return "스마트제로 30";
		case SMART33 :
			return "스마트제로 33";
		case SMART35 :
			return "스마트제로 35";
			
		case SMART36 :
			return "스마트제로 36";
		case SMART38 :
			return "스마트제로 38";
		case SMART40 :
			return "스마트제로 40";
		}
		return null;
	}

	@Override
	public int getResetDate() {
		return this.resetDate;
	}

	/**
	 * Returns 0 here, where the other plan classes in this package return 1 or 2.
	 */
	@Override
	public int getSentMMSWeight() {
		return 0;
	}

}
