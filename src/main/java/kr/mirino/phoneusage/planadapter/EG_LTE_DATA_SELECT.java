/*
 * Maps five data-only plan codes to a data allowance, with call and message set to NA, and to
 * fixed display names; setType must run before toString.
 */
package kr.mirino.phoneusage.planadapter;

public class EG_LTE_DATA_SELECT extends GeneticPlanAdapter {

	/**
	 * The codes are keys only: the first two are 100 and 101, and the last three equal the number
	 * at the end of their labels.
	 */
	public static final int LTE_DATA_300_259 = 100;
	public static final int LTE_DATA_1G_279 = 101;

	public static final int LTE_2G = 299;
	public static final int LTE_10G = 499;
	public static final int LTE_30G = 699;

	public EG_LTE_DATA_SELECT() {
		super();
	}

	public EG_LTE_DATA_SELECT(int type) {
		super();
		setType(type);
	}

	@Override
	public void setType(int type) {
		this.type = type;
		// Data is in megabytes: LTE_30G gives 30 * 1024 = 30720. Unknown codes leave all fields
		// untouched and make toString return null.
		switch (type) {
		case LTE_DATA_300_259:
			data = 300;
			call = NA;
			message = NA;
			break;
		case LTE_DATA_1G_279:
			data = 1024;
			call = NA;
			message = NA;
			break;
		case LTE_2G:
			data = 2048;// 2G
			call = NA;
			message = NA;
			break;
		case LTE_10G:
			data = 10240;// 10G
			call = NA;
			message = NA;
			break;
		case LTE_30G:
			data = 30 * 1024;
			call = NA;
			message = NA;
			break;

		}
	}

	@Override
	public String toString() {
		switch (type) {
		case LTE_DATA_300_259:
			return "EG LTE 데이터 300M 259";
		case LTE_DATA_1G_279:
			return "EG LTE 데이터 1G 279";
		case LTE_2G:
			return "LTE 데이터 2G 299";
		case LTE_10G:
			return "LTE 데이터 10G 499";
		case LTE_30G:
			return "LTE 데이터 30G 699";
		}
		return null;
	}

	@Override
	public int getSentMMSWeight() {
		return 1;
	}

	@Override
	public int getResetDate() {
		return resetDate;
	}

}
