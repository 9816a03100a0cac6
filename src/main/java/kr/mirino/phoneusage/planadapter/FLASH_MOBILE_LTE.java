package kr.mirino.phoneusage.planadapter;

/**
 * 플래쉬 모바일 LTE
 * 
 */
public class FLASH_MOBILE_LTE extends GeneticPlanAdapter {
	
	/**
	 * Without a type, the type and all allowances keep their defaults until setType runs.
	 */
	public FLASH_MOBILE_LTE() {
		
	}

	public FLASH_MOBILE_LTE(int type) {
		setType(type);
	}

	/**
	 * Codes must stay unique in this class. Each NO_LIMITED_USIM code is the USIM code of the same
	 * number plus 1000, and the two get identical allowances.
	 */
	public static final int LTE_35 = 35; // 모두다 플래쉬 LTE USIM 35
	public static final int LTE_39 = 39; // LTE USIM 29
	public static final int LTE_45 = 45; // LTE USIM 45
	public static final int LTE_55 = 55; // LTE USIM 55
	public static final int LTE_69 = 69; // LTE USIM 69
	
	public static final int USIM_299 = 299; // 완전 무한 LTE USIM 299
	public static final int USIM_490 = 490; // 완전 무한 LTE USIM 490
	public static final int USIM_590 = 590; // 완전 무한 LTE USIM 590
	public static final int USIM_599 = 599; // 완전 무한 LTE USIM 599
	public static final int USIM_750 = 750; // 완전 무한 LTE USIM 750
	public static final int USIM_990 = 990; // 완전 무한 LTE USIM 990
	
	public static final int NO_LIMITED_USIM_299 = 1299; // 완전무한 LTE USIM 299
	public static final int NO_LIMITED_USIM_490 = 1490; // 완전무한 LTE USIM 490
	public static final int NO_LIMITED_USIM_590 = 1590; // 완전무한 LTE USIM 590
	public static final int NO_LIMITED_USIM_599 = 1599; // 완전무한 LTE USIM 599
	public static final int NO_LIMITED_USIM_750 = 1750; // 완전무한 LTE USIM 750
	public static final int NO_LIMITED_USIM_990 = 1990; // 완전무한 LTE USIM 990
	
	@Override
	public void setType(int type) {
		// The code is stored even when no branch matches. In that case data, call and message keep
		// what they held before.
		this.type = type;
		if (this.type == LTE_35) { // flash LTE USIM 35
			// 2.5GB 음성 250
			data = 2048 + 512;
			call = 250;
			// Unlike LTE_39, this type takes the shared sentinel for messages rather than a count.
			message = NA;
		} else if (this.type == LTE_39) {
			// 2.5GB 음성 250 MMS 250
			data = 2048 + 512;
			call = 250;
			message = 250;
		} else if (this.type == LTE_45) {
			// 6GB 음성 350 MMS 350
			data = 6 * 1024;
			call = 350;
			message = 350;
		} else if (this.type == LTE_55) {
			// 10GB 음성 450 MMS 450
			data = 10 * 1024;
			call = 450;
			message = 450;
		} else if (this.type == LTE_69) {
			// 9GB
			data = 9 * 1024;
			// 9 GB in MB is 9 * 1024 = 9216.
			call = NA;
			message = NA;
		} else if (this.type == USIM_299) {
			// 300MB
			data = 300;
			call = NA;
			message = NA;
		} else if (this.type == USIM_490) {
			// 5GB
			data = 5 * 1024;
			call = NA;
			message = NA;
		} else if (this.type == USIM_590) {
			// 9GB
			data = 9 * 1024;
			call = NA;
			message = NA;
		} else if (this.type == USIM_599) {
			// 10GB
			data = 10 * 1024;
			call = NA;
			message = NA;
		} else if (this.type == USIM_750) {
			// 17GB
			data = 17 * 1024;
			call = NA;
			message = NA;
		} else if (this.type == USIM_990) {
			// 25GB
			data = 25 * 1024;
			call = NA;
			message = NA;
		} else if (this.type == NO_LIMITED_USIM_299) {
			// 300MB
			data = 300;
			call = NA;
			message = NA;
		} else if (this.type == NO_LIMITED_USIM_490) {
			// 5GB
			data = 5 * 1024;
			call = NA;
			message = NA;
		} else if (this.type == NO_LIMITED_USIM_590) {
			// 9GB
			data = 9 * 1024;
			call = NA;
			message = NA;
		} else if (this.type == NO_LIMITED_USIM_599) {
			// 10GB
			data = 10 * 1024;
			call = NA;
			message = NA;
		} else if (this.type == NO_LIMITED_USIM_750) {
			// 17GB
			data = 17 * 1024;
			call = NA;
			message = NA;
		} else if (this.type == NO_LIMITED_USIM_990) {
			// 25GB
			data = 25 * 1024;
			call = NA;
			message = NA;
		}
	}

	@Override
	public int getSentMMSWeight() {
		// Every type in this class gives a sent MMS the weight 1.
		return 1;
	}

	@Override
	public String toString() {
		// An unmatched or unset code yields an empty label.
		if (this.type == LTE_35) {
			return "모두다 flash LTE USIM 35";
		} else if (this.type == LTE_39) {
			return "LTE USIM 29";
		} else if (this.type == LTE_45) {
			return "LTE USIM 45";
		} else if (this.type == LTE_55) {
			return "LTE USIM 55";
		} else if (this.type == LTE_69) {
			return "LTE USIM 69";
		} else if (this.type == USIM_299) {
			return "완전 무한 LTE USIM 299";
		} else if (this.type == USIM_490) {
			return "완전 무한 LTE USIM 490";
		} else if (this.type == USIM_590) {
			return "완전 무한 LTE USIM 590";
		} else if (this.type == USIM_599) {
			return "완전 무한 LTE USIM 599";
		} else if (this.type == USIM_750) {
			return "완전 무한 LTE USIM 750";
		} else if (this.type == USIM_990) {
			return "완전 무한 LTE USIM 990";
		} else if (this.type == NO_LIMITED_USIM_299) {
			return "완전무한 LTE USIM 299";
		} else if (this.type == NO_LIMITED_USIM_490) {
			return "완전무한 LTE USIM 490";
		} else if (this.type == NO_LIMITED_USIM_590) {
			return "완전무한 LTE USIM 590";
		} else if (this.type == NO_LIMITED_USIM_599) {
			return "완전무한 LTE USIM 599";
		} else if (this.type == NO_LIMITED_USIM_750) {
			return "완전무한 LTE USIM 750";
		} else if (this.type == NO_LIMITED_USIM_990) {
			return "완전무한 LTE USIM 990";
		}
		return "";
	}

	@Override
	public int getResetDate() {
		return resetDate;
	}
}
