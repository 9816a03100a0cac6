/*
 * Maps five data-only plan codes to data allowances in megabytes and sets calls and messages to
 * the inherited NA marker. toString labels the same codes.
 */
package kr.mirino.phoneusage.planadapter;

public class FREET_DATA extends GeneticPlanAdapter {
	
	public FREET_DATA() {
		
	}

	public FREET_DATA(int type) {
		setType(type);
	}

	public static final int FREET_DATA_29 = 29; // 프리티데이터중심29
	public static final int FREET_DATA_36 = 36; // 프리티데이터중심36
	public static final int FREET_DATA_42 = 42; // 프리티데이터중심42
	public static final int FREET_DATA_47 = 47; // 프리티데이터중심47
	public static final int FREET_DATA_51 = 51; // 프리티데이터중심51
	
	@Override
	public void setType(int type) {
		this.type = type;
		if (this.type == FREET_DATA_29) {
			// 300 MB
			data = 300;
			call = NA;
			message = NA;
		} else if (this.type == FREET_DATA_36) {
			// 1200 MB
			data = 1200 + 28;
			call = NA;
			message = NA;
		} else if (this.type == FREET_DATA_42) {
			// 2200 MB
			data = 2200 + 52;
			call = NA;
			message = NA;
		} else if (this.type == FREET_DATA_47) {
			// 3500 MB
			data = 3500 + 84;
			call = NA;
			message = NA;
		} else if (this.type == FREET_DATA_51) {
			// 6500 MB
			data = 6500 + 156;
			call = NA;
			message = NA;
		}
	}

	@Override
	public int getSentMMSWeight() {
		return 1;
	}

	@Override
	public String toString() {
		if (this.type == FREET_DATA_29) {
			return "프리티데이터중심29";
		} else if (this.type == FREET_DATA_36) {
			return "프리티데이터중심36";
		} else if (this.type == FREET_DATA_42) {
			return "프리티데이터중심42";
		} else if (this.type == FREET_DATA_47) {
			return "프리티데이터중심47";
		} else if (this.type == FREET_DATA_51) {
			return "프리티데이터중심51";
		}
		// Codes not matched above give an empty label.
		return "";
	}

	@Override
	public int getResetDate() {
		return resetDate;
	}
}
