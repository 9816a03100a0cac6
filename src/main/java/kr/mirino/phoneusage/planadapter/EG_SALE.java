/*
 * Maps two discount plan codes, one per network type, to allowances and names.
 */
package kr.mirino.phoneusage.planadapter;

public class EG_SALE extends GeneticPlanAdapter {

	public static final int TYPE_3G = 1;
	public static final int TYPE_LTE = 2;

	public EG_SALE() {
		super();
	}

	public EG_SALE(int type) {
		super();
		setType(type);
	}

	@Override
	public void setType(int type) {
		this.type = type;
		// TYPE_LTE sets message to NA where TYPE_3G gives 500; other codes change nothing, and
		// toString then returns null.
		switch (type) {
		case TYPE_3G:
			data = 500;
			call = 150;
			message = 500;
			break;
		case TYPE_LTE:
			data = 750;
			call = 130;
			message = NA;
			break;
		}
	}

	@Override
	public String toString() {
		switch (type) {
		case TYPE_3G:
			return "복지할인 3G";
		case TYPE_LTE:
			return "복지할인 LTE";
		}
		return null;
	}

	@Override
	public int getSentMMSWeight() {
		return 0;
	}

	@Override
	public int getResetDate() {
		return resetDate;
	}

}
