/*
 * Maps five plan codes for two business plan groups to allowances and names; toString reads the
 * code that setType stored.
 */
package kr.mirino.phoneusage.planadapter;

public class EG_BIZ extends GeneticPlanAdapter {

	public static final int BIZ1 = 10;
	public static final int BIZ2 = 20;
	public static final int SMART1 = 1;
	public static final int SMART2 = 2;
	public static final int SMART3 = 3;

	public EG_BIZ() {
		super();
	}

	public EG_BIZ(int type) {
		super();
		setType(type);
	}

	@Override
	public void setType(int type) {
		this.type = type;
		// BIZ codes carry no data; all three SMART codes give 1024 MB and differ only in calls
		// (750, 1000, 1300).
		switch (type) {
		case BIZ1:
			data = 0;
			call = 500;
			message = 500;
			break;
		case BIZ2:
			data = 0;
			call = 1000;
			message = 500;
			break;
		case SMART1:
			data = 1024;
			call = 750;
			message = 500;
			break;
		case SMART2:
			data = 1024;
			call = 1000;
			message = 500;
			break;
		case SMART3:
			data = 1024;
			call = 1300;
			message = 500;
			break;
		}
	}

	@Override
	public String toString() {
		switch (type) {
		case BIZ1:
		case BIZ2:
			// BIZ codes are multiples of ten, so dividing gives the plan number: BIZ2 = 20 yields
			// "알뜰 Biz 2". SMART codes are appended as they are.
			return "알뜰 Biz " + type / 10;
		case SMART1:
		case SMART2:
		case SMART3:
			return "알뜰 Biz 스마트 " + type;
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
