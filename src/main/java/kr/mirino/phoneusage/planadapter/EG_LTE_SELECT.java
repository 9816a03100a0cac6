/*
 * Maps two plan codes to 100 calls, 100 messages, the chosen data amount and a display name.
 */
package kr.mirino.phoneusage.planadapter;

public class EG_LTE_SELECT extends GeneticPlanAdapter {

	/**
	 * Each code equals its data amount in megabytes, so LTE_CHOICE_1G is 1024, yet setType still
	 * assigns data per case.
	 */
	public static final int LTE_CHOICE_250 = 250;
	public static final int LTE_CHOICE_1G = 1024;

	public EG_LTE_SELECT() {
		super();
	}

	public EG_LTE_SELECT(int type) {
		super();
		setType(type);
	}

	@Override
	public void setType(int type) {
		this.type = type;
		switch (type) {
		case LTE_CHOICE_250:
			data = 250;
			call = 100;
			message = 100;
			break;
		case LTE_CHOICE_1G:
			data = 1024;
			call = 100;
			message = 100;
			break;

		}
	}

	@Override
	public String toString() {
		// Codes other than these two return null.
		switch (type) {
		case LTE_CHOICE_250:
			return "LTE 선택형 100분 250MB";
		case LTE_CHOICE_1G:
			return "LTE 선택형 100분 1GB";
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
