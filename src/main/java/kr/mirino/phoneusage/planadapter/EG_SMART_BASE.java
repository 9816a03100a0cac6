/*
 * Maps two plan codes to data, call and message allowances and fixed names; setType has to run
 * before toString.
 */
package kr.mirino.phoneusage.planadapter;

public class EG_SMART_BASE extends GeneticPlanAdapter {

	public static final int SMART_60 = 60;
	public static final int SMART_70 = 70;

	public EG_SMART_BASE() {
		super();
	}

	public EG_SMART_BASE(int type) {
		super();
		setType(type);
	}

	@Override
	public void setType(int type) {
		this.type = type;
		switch (type) {
		case SMART_60:
			data = 100;
			call = 100;
			message = 100;
			break;
		case SMART_70:
			data = 300;
			call = 200;
			message = 100;
			break;
		}
	}

	@Override
	public String toString() {
		switch (type) {
		case SMART_60:
			return "EG 스마트 60";
		case SMART_70:
			return "EG 스마트 70";
		}
		return null;
	}

	@Override
	public int getSentMMSWeight() {
		// Returns 2 for both codes, where the other adapters in this package return 0 or 1.
		return 2;
	}

	@Override
	public int getResetDate() {
		return resetDate;
	}
}
