/*
 * Maps an integer plan code to fixed data and call allowances and a display label. The message
 * allowance is NA for every code. Callers either pass the code to the constructor or call setType
 * after the no-argument constructor. toString and the inherited allowance fields then read what
 * setType stored.
 */
package kr.mirino.phoneusage.planadapter;

public class IS_INNETWORK extends GeneticPlanAdapter{
	
	public final static int UNLIMIT_3G_24 = 24;
	public final static int UNLIMIT_3G_28 = 28;
	public final static int UNLIMIT_3G_34 = 34;
	public final static int UNLIMIT_3G_44 = 44;
	public final static int UNLIMIT_3G_54 = 54;
	public final static int UNLIMIT_3G_64 = 64;
	public final static int UNLIMIT_3G_74 = 74;
	public final static int UNLIMIT_3G_84 = 84;
	/**
	 * Each LTE code is its 3G counterpart's number times ten, for example 280 for the 28 tier.
	 * That keeps every LTE code distinct from every 3G code in the shared switch.
	 */
	public final static int UNLIMIT_LTE_28 = 280;
	public final static int UNLIMIT_LTE_34 = 340;
	public final static int UNLIMIT_LTE_44 = 440;
	public final static int UNLIMIT_LTE_54 = 540;
	public final static int UNLIMIT_LTE_64 = 640;
	public final static int UNLIMIT_LTE_74 = 740;
	public final static int UNLIMIT_LTE_84 = 840;
	
	public IS_INNETWORK() {
		
	}
	
	public IS_INNETWORK(int type) {
		setType(type);
	}
	
	@Override
	public void setType(int type) {
		this.type = type;
		// message is reset before the switch, so it ends as NA for any code. An unknown code
		// leaves data and call at whatever they held before.
		message = NA;
		switch(type) {
		case UNLIMIT_3G_24:
			// The 24 tier gives zero data, unlike every other tier.
			data = 0;
			call = 30;
			break;
		case UNLIMIT_3G_28:
			data = 550;
			call = 80;
			break;
		case UNLIMIT_3G_34:
			data = 1150;
			call = 130;
			break;
		case UNLIMIT_3G_44:
			data = 2048;
			call = 180;
			break;
		case UNLIMIT_3G_54:
			data = 5120;
			call = 280;
			break;
		case UNLIMIT_3G_64:
			data = 8192;
			call = 380;
			break;
		case UNLIMIT_3G_74:
			data = 12288;
			call = 500;
			break;
		case UNLIMIT_3G_84:
			data = 16384;
			call = 800;
			break;
			
		// Each LTE tier carries the same data and call values as the 3G tier with the matching
		// label number.
		case UNLIMIT_LTE_28:
			data = 550;
			call = 80;
			break;
		case UNLIMIT_LTE_34:
			data = 1150;
			call = 130;
			break;
		case UNLIMIT_LTE_44:
			data = 2048;
			call = 180;
			break;
		case UNLIMIT_LTE_54:
			data = 5120;
			call = 280;
			break;
		case UNLIMIT_LTE_64:
			data = 8192;
			call = 380;
			break;
		case UNLIMIT_LTE_74:
			data = 12288;
			call = 500;
			break;
		case UNLIMIT_LTE_84:
			data = 16384;
			call = 800;
			break;
		}
	}
	
	@Override
	public String toString() {
		switch(type) {
		case UNLIMIT_3G_24:
		case UNLIMIT_3G_28:
		case UNLIMIT_3G_34:
		case UNLIMIT_3G_44:
		case UNLIMIT_3G_54:
		case UNLIMIT_3G_64:
		case UNLIMIT_3G_74:
		case UNLIMIT_3G_84:
			return "3G 무제한 " + type;
		case UNLIMIT_LTE_28:
		case UNLIMIT_LTE_34:
		case UNLIMIT_LTE_44:
		case UNLIMIT_LTE_54:
		case UNLIMIT_LTE_64:
		case UNLIMIT_LTE_74:
		case UNLIMIT_LTE_84:
			// Dividing by ten recovers the label number, so 440 gives "LTE 무제한 44".
			return "LTE 무제한 " + type / 10;
		default :
			// Unknown codes yield null rather than an empty string.
			return null;
		}
	}

	@Override
	public int getResetDate() {
		return resetDate;
	}
	
	@Override
	public int getSentMMSWeight() {
		// Returns a fixed 0 for every type.
		return 0;
	}
}
