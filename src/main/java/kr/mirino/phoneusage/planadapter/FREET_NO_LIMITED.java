/*
 * Maps two plan groups to data in megabytes and call minutes: in-network plans with codes 135 to
 * 1100, and unlimited plans with codes 269 to 2100. Every listed code sets messages to NA. setType
 * writes the inherited data, call and message fields from the stored type. toString reads the same
 * type through two separate if-chains, one per group, and returns an empty string when neither
 * chain matches. A leading 1 or 2 marks the group, so the plans priced 100 become 1100 and 2100.
 */
package kr.mirino.phoneusage.planadapter;

public class FREET_NO_LIMITED extends GeneticPlanAdapter {
	
	public FREET_NO_LIMITED() {
		
	}

	public FREET_NO_LIMITED(int type) {
		setType(type);
	}

	public static final int FREET_IN_NET_35 = 135; // 프리티 망내35
	public static final int FREET_IN_NET_45 = 145; // 프리티 망내45
	public static final int FREET_IN_NET_55 = 155; // 프리티 망내55
	public static final int FREET_IN_NET_65 = 165; // 프리티 망내65
	public static final int FREET_IN_NET_75 = 175; // 프리티 망내75
	public static final int FREET_IN_NET_85 = 185; // 프리티 망내85
	public static final int FREET_IN_NET_100 = 1100; // 프리티 망내100

	public static final int FREET_NO_LIMITED_69 = 269; // 프리티 무한69
	public static final int FREET_NO_LIMITED_75 = 275; // 프리티 무한75
	public static final int FREET_NO_LIMITED_85 = 285; // 프리티 무한85
	public static final int FREET_NO_LIMITED_100 = 2100; // 프리티 무한100

	@Override
	public void setType(int type) {
		this.type = type;
		if (this.type == FREET_IN_NET_35) {
			// 550MB 음성 80
			data = 512 + 38;
			call = 80;
			message = NA;
		} else if (this.type == FREET_IN_NET_45) {
			// 1100MB 음성 130
			data = 1024 + 102;
			call = 130;
			message = NA;
		} else if (this.type == FREET_IN_NET_55) {
			// 2GB 음성 180
			data = 2048;
			call = 180;
			message = NA;
		} else if (this.type == FREET_IN_NET_65) {
			// 5GB 음성 280
			data = 5 * 1024;
			call = 280;
			message = NA;
		} else if (this.type == FREET_IN_NET_75) {
			// 8GB 음성 380
			data = 8 * 1024;
			call = 380;
			message = NA;
		} else if (this.type == FREET_IN_NET_85) {
			// 12GB 음성 500
			data = 12 * 1024;
			call = 500;
			message = NA;
		} else if (this.type == FREET_IN_NET_100) {
			// 16GB 음성 800
			data = 16 * 1024;
			call = 800;
			message = NA;
		} else if (this.type == FREET_NO_LIMITED_69) {
			// 5GB 음성 200
			data = 5 * 1024;
			call = 200;
			message = NA;
		} else if (this.type == FREET_NO_LIMITED_75) {
			// 8GB 음성 300
			data = 8 * 1024;
			call = 300;
			message = NA;
		} else if (this.type == FREET_NO_LIMITED_85) {
			// 12GB 음성 300
			data = 12 * 1024;
			call = 300;
			message = NA;
		} else if (this.type == FREET_NO_LIMITED_100) {
			// 16GB 음성 300
			data = 16 * 1024;
			call = 300;
			message = NA;
		}
	}

	@Override
	public int getSentMMSWeight() {
		return 1;
	}

	@Override
	public String toString() {
		if (this.type == FREET_IN_NET_35) {
			return "프리티 망내35";
		} else if (this.type == FREET_IN_NET_45) {
			return "프리티 망내45";
		} else if (this.type == FREET_IN_NET_55) {
			return "프리티 망내55";
		} else if (this.type == FREET_IN_NET_65) {
			return "프리티 망내65";
		} else if (this.type == FREET_IN_NET_75) {
			return "프리티 망내75";
		} else if (this.type == FREET_IN_NET_85) {
			return "프리티 망내85";
		} else if (this.type == FREET_IN_NET_100) {
			return "프리티 망내100";
		}
		// Reached only when no in-network code matched, since every branch of the first chain
		// returns.
		if (this.type == FREET_NO_LIMITED_69) {
			return "프리티 무한69";
		} else if (this.type == FREET_NO_LIMITED_75) {
			return "프리티 무한75";
		} else if (this.type == FREET_NO_LIMITED_85) {
			return "프리티 무한85";
		} else if (this.type == FREET_NO_LIMITED_100) {
			return "프리티 무한100";
		}
		return "";
	}

	@Override
	public int getResetDate() {
		return resetDate;
	}
}
