/*
 * Holds the same table as the 3G in-network adapter under LTE names: setType turns one of seven
 * codes into inherited data and call allowances, with message NA, and toString labels the code.
 */
package kr.mirino.phoneusage.planadapter;

public class SK7_INNETWORK extends GeneticPlanAdapter {

	public static final int LTE35 = 35;
	public static final int LTE45 = 45;
	public static final int LTE55 = 55;
	public static final int LTE65 = 65;
	public static final int LTE75 = 75;
	public static final int LTE85 = 85;
	public static final int LTE100 = 100;

	public SK7_INNETWORK() {
		super();
	}

	/**
	 * An unlisted code still sets type but skips every case, leaving data, call and message
	 * unchanged.
	 */
	public SK7_INNETWORK(int type) {
		setType(type);
	}

	@Override
	public void setType(int type) {
		this.type = type;

		switch (type) {
		case LTE35:
			this.data = 550;
			this.call = 80;
			this.message = NA;
			break;
		case LTE45:
			this.data = 1126;
			this.call = 130;
			this.message = NA;
			break;
		case LTE55:
			this.data = 2048;
			this.call = 180;
			this.message = NA;
			break;
		case LTE65:
			this.data = 5120;
			this.call = 280;
			this.message = NA;
			break;
		case LTE75:
			this.data = 8192;
			this.call = 380;
			this.message = NA;
			break;
		case LTE85:
			this.data = 12288;
			this.call = 500;
			this.message = NA;
			break;
		case LTE100:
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
		case LTE35:
		case LTE45:
		case LTE55:
		case LTE65:
		case LTE75:
		case LTE85:
		case LTE100:
			// Unlike the 3G label, a space comes before the code, so LTE55 gives the text then "
			// 55"; codes outside the list return null.
			ret = "00700엔 망내 무제한 " + this.type;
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
