/*
 * Maps four plan codes to allowances and fixed display names; setType has to run before toString.
 */
package kr.mirino.phoneusage.planadapter;

public class EG_NANUM_ZERO extends GeneticPlanAdapter {

	public static final int ZERO_1 = 1;
	public static final int ZERO_2 = 2;
	public static final int ZERO_3 = 3;
	public static final int ZERO_4 = 4;

	public EG_NANUM_ZERO() {
		super();
	}

	public EG_NANUM_ZERO(int type) {
		super();
		setType(type);
	}

	@Override
	public void setType(int type) {
		this.type = type;
		// Only ZERO_4 includes data (500 MB, with 280 calls and 300 messages); the first three
		// have none.
		switch (type) {
		case ZERO_1:
			data = 0;
			call = 100;
			message = 100;
			break;
		case ZERO_2:
			data = 0;
			call = 200;
			message = 100;
			break;
		case ZERO_3:
			data = 0;
			call = 230;
			message = 0;
			break;
		case ZERO_4:
			data = 500;
			call = 280;
			message = 300;
			break;
		}
	}

	@Override
	public String toString() {
		// Labels are fixed per code rather than built from it; an unknown code returns null.
		switch (type) {
		case ZERO_1:
			return "나눔제로 100 (3G)";
		case ZERO_2:
			return "나눔제로 문자200 (3G)";
		case ZERO_3:
			return "나눔제로 음성200 (3G)";
		case ZERO_4:
			return "나눔스마트 제로28";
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
