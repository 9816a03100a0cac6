package kr.mirino.phoneusage.planadapter;

/**
 * Data-only subset of ENEX_LTE with the same four codes and allowances. Each plan sets call and
 * message to -1329812301.
 */
public class ENEX_LTE_DATA extends GeneticPlanAdapter {

	public static final int LTE_USIM_209 = 209; // LTE데이터 알뜰유심 209 : 데이터 300MB
	public static final int LTE_USIM_249 = 249; // LTE데이터 알뜰유심 249 : 데이터 1GB
	public static final int LTE_USIM_299 = 299; // LTE데이터 알뜰유심 299 : 데이터 2GB
	public static final int LTE_USIM_429 = 429; // LTE데이터 알뜰유심 429 : 데이터 10GB

	public ENEX_LTE_DATA() {
	}

	public ENEX_LTE_DATA(int planType) {
		setType(planType);
	}

	@Override
	public void setType(int planType) {
		// An unknown code is still stored as type. It leaves data, call and message unchanged and
		// gives an empty toString.
		type = planType;
		if (planType == LTE_USIM_209) { // LTE데이터 알뜰유심 209 : 데이터 300MB
			data = 300;
			call = NA;
			message = NA;
		} else if (planType == LTE_USIM_249) { // LTE데이터 알뜰유심 249 : 데이터 1GB
			// 1GB = 1024 MB; 2GB and 10GB below follow as 2048 and 10240.
			data = 1024;
			call = NA;
			message = NA;
		} else if (planType == LTE_USIM_299) { // LTE데이터 알뜰유심 299 : 데이터 2GB
			data = 2048;
			call = NA;
			message = NA;
		} else if (planType == LTE_USIM_429) { // LTE데이터 알뜰유심 429 : 데이터 10GB
			data = 10240;
			call = NA;
			message = NA;
		}
	}

	@Override
	public String toString() {
		String targetString = "";
		if (type == LTE_USIM_209) {
			targetString = "LTE 데이터 알뜰유심 209";
		} else if (type == LTE_USIM_249) {
			targetString = "LTE 데이터 알뜰유심 249";
		} else if (type == LTE_USIM_299) {
			targetString = "LTE 데이터 알뜰유심 299";
		} else if (type == LTE_USIM_429) {
			targetString = "LTE 데이터 알뜰유심 429";
		}
		return targetString;
	}

	@Override
	public int getResetDate() {
		return resetDate;
	}

	@Override
	public int getSentMMSWeight() {
		return 1;
	}
}
