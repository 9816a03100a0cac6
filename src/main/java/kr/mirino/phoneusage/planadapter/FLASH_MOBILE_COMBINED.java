/*
 * Maps a numeric plan code to that plan's monthly allowances and display name. setType stores the
 * code in the inherited type field and fills the inherited data, call and message fields. toString
 * reads the same type back to pick a label, so both methods must list the same codes. The two
 * priced groups put a leading 1 or 2 before the price, as in 1329 and 2759, so their codes cannot
 * clash with a plain price such as 449.
 */
package kr.mirino.phoneusage.planadapter;

/**
 * 플래쉬 모바일 결합
 * 
 */
public class FLASH_MOBILE_COMBINED extends GeneticPlanAdapter {
	
	public FLASH_MOBILE_COMBINED() {
		
	}

	public FLASH_MOBILE_COMBINED(int type) {
		setType(type);
	}

	public static final int ALL_FLASH_329 = 1329; // 모두다 플래쉬 329
	public static final int ALL_FLASH_399 = 1399; // 모두다 플래쉬 399

	public static final int NO_LIMITED_759 = 2759; // 완전무한 759
	public static final int NO_LIMITED_979 = 2979; // 완전무한 979
	public static final int NO_LIMITED_989 = 2989; // 완전무한 989
	
	public static final int LTE_449 = 449; // LTE 449
	
	@Override
	public void setType(int type) {
		// Data is kept in megabytes, so 1.5GB is written as 1024 + 512 = 1536. A code not listed
		// here still replaces type but keeps the allowances from before.
		this.type = type;
		if (this.type == ALL_FLASH_329) { // 모두다 플래쉬 329
			// 1.5GB 음성 185
			data = 1024 + 512;
			call = 185;
			message = NA;
		} else if (this.type == ALL_FLASH_399) {
			// 2.5GB 음성 250
			data = 2048 + 512;
			call = 250;
			message = NA;
		} else if (this.type == NO_LIMITED_759) {
			// 17GB
			data = 17 * 1024;
			call = NA;
			message = NA;
		} else if (this.type == NO_LIMITED_979) {
			// 25GB
			data = 25 * 1024;
			call = NA;
			message = NA;
		} else if (this.type == NO_LIMITED_989) {
			// 30GB
			data = 30 * 1024;
			call = NA;
			message = NA;
		} else if (this.type == LTE_449) {
			// 6GB 음성 350 MMS 350
			data = 6 * 1024;
			call = 350;
			message = 350;
		}
	}

	@Override
	public int getSentMMSWeight() {
		return 1;
	}

	@Override
	public String toString() {
		if (this.type == ALL_FLASH_329) {
			return "모두다 flash 329";
		} else if (this.type == ALL_FLASH_399) {
			return "모두다 flash 399";
		} else if (this.type == NO_LIMITED_759) {
			return "완전무한 759";
		} else if (this.type == NO_LIMITED_979) {
			return "완전무한 979";
		} else if (this.type == NO_LIMITED_989) {
			return "완전무한 989";
		} else if (this.type == LTE_449) {
			return "LTE 449";
		}
		// An unlisted code gives an empty label.
		return "";
	}

	@Override
	public int getResetDate() {
		return resetDate;
	}
}
