/*
 * Handles a single plan code, 45. setType gives it no data, 50 calls and 50 messages, and toString
 * gives its label. Any other code only updates type.
 */
package kr.mirino.phoneusage.planadapter;

public class FREET_BASE extends GeneticPlanAdapter {
	public FREET_BASE() {
		
	}

	public FREET_BASE(int type) {
		setType(type);
	}

	public static final int FREE_T_45 = 45; // 프리티45
	
	@Override
	public void setType(int type) {
		this.type = type;
		if (this.type == FREE_T_45) { // 프리티45
			data = 0;
			call = 50;
			message = 50;
		}
	}

	@Override
	public int getSentMMSWeight() {
		return 1;
	}

	@Override
	public String toString() {
		if (this.type == FREE_T_45) {
			return "프리티45";
		}
		return "";
	}

	@Override
	public int getResetDate() {
		return resetDate;
	}
}
