/*
 * Maps four plan codes, all with zero data, to call and message allowances and one shared display
 * name; setType has to run before toString.
 */
package kr.mirino.phoneusage.planadapter;

public class EG_BASE_ZERO extends GeneticPlanAdapter {
	public static final int ZERO_1 = 1;
	public static final int ZERO_2 = 2;
	public static final int ZERO_3 = 3;
	public static final int ZERO_4 = 4;

	public EG_BASE_ZERO() {
		super();
	}

	public EG_BASE_ZERO(int type) {
		super();
		setType(type);
	}

	@Override
	public void setType(int type) {
		this.type = type;
		// Every case sets data to 0, and ZERO_2 is the only one with messages (50).
		switch (type) {
		case ZERO_1:
			data = 0;
			call = 0;
			message = 0;
			break;
		case ZERO_2:
			data = 0;
			call = 50;
			message = 50;
			break;
		case ZERO_3:
			data = 0;
			call = 100;
			message = 0;
			break;
		case ZERO_4:
			data = 0;
			call = 200;
			message = 0;
			break;
		}
	}

	@Override
	public String toString() {
		switch (type) {
		case ZERO_1:
		case ZERO_2:
		case ZERO_3:
		case ZERO_4:
			// The code is spliced into the name, so ZERO_3 gives "기본료 0원 03 제로 (3G)"; other codes
			// give null.
			return "기본료 0원 0" + type + " 제로 (3G)";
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
