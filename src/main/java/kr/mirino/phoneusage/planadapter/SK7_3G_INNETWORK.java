/*
 * Maps seven numeric 3G in-network plan codes to fixed data and call allowances in the inherited
 * type, data, call and message fields; toString builds a display label from the same code.
 */
package kr.mirino.phoneusage.planadapter;

public class SK7_3G_INNETWORK extends GeneticPlanAdapter {

	public static final int NOLIMIT35 = 35;
	public static final int NOLIMIT45 = 45;
	public static final int NOLIMIT55 = 55;
	public static final int NOLIMIT65 = 65;
	public static final int NOLIMIT75 = 75;
	public static final int NOLIMIT85 = 85;
	public static final int NOLIMIT100 = 100;

	public SK7_3G_INNETWORK() {
		super();
	}

	/**
	 * Goes straight to setType, so an unlisted code still sets type but leaves data, call and
	 * message at their prior values.
	 */
	public SK7_3G_INNETWORK(int type) {
		setType(type);
	}

	@Override
	public void setType(int type) {
		this.type = type;
		/*
		 * 3G 이며, 망내 전용 요금제, 3G in-network
		 */
		switch (type) {
		case NOLIMIT35:
			this.data = 550;
			this.call = 80;
			// message is NA in all seven cases; only data and call change from tier to tier.
			this.message = NA;
			break;
		case NOLIMIT45:
			this.data = 1126;
			this.call = 130;
			this.message = NA;
			break;
		case NOLIMIT55:
			this.data = 2048;
			this.call = 180;
			this.message = NA;
			break;
		case NOLIMIT65:
			this.data = 5120;
			this.call = 280;
			this.message = NA;
			break;
		case NOLIMIT75:
			this.data = 8192;
			this.call = 380;
			this.message = NA;
			break;
		case NOLIMIT85:
			this.data = 12288;
			this.call = 500;
			this.message = NA;
			break;
		case NOLIMIT100:
			this.data = 16384;
			this.call = 800;
			this.message = NA;
			break;
		default:
			break;
		}
	}
	
	@Override
	public String toString() {
		String ret = null;
		switch (this.type) {
		case NOLIMIT35:
		case NOLIMIT45:
		case NOLIMIT55:
		case NOLIMIT65:
		case NOLIMIT75:
		case NOLIMIT85:
		case NOLIMIT100:
			// No space precedes the code, so type 45 yields the base text followed directly by
			// "45"; any other code leaves ret null.
			ret = "00700엔 망내 무제한" + this.type;
			break;
		}
		return ret;
	}

	@Override
	public int getResetDate() {
		return this.resetDate;
	}
	
	@Override
	public int getSentMMSWeight() {
		return 0;
	}
}
