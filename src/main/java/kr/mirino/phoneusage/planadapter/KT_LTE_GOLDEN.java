/*
 * Configures plans valued in won on top of KT_MatChum. setType fills totalWon and data in MB, and
 * sets a message count of 0 for the two soon plans; toString names each code.
 */
package kr.mirino.phoneusage.planadapter;

public class KT_LTE_GOLDEN extends KT_MatChum {

	public static final int KT_LTE_GOLDEN_150 = 150;
	public static final int KT_LTE_GOLDEN_275 = 275;
	public static final int KT_SOON_GOLDEN_LTE_20 = 200;
	public static final int KT_SOON_GOLDEN_3G_20 = 20;
	/**
	 * Offset by 1000 so it cannot collide with KT_LTE_GOLDEN_275. toString strips the offset with
	 * type % 1000, so 1275 displays as 275.
	 */
	public static final int GOLDEN_SMART_275 = 275 + 1000;

	/**
	 * These rates are static and mutable, so changing one changes it for every instance.
	 */
	public static int callWonPerMin = 150;
	public static int dataWonPerMB = 20;
	public static int msgWonPerMsg = 22;

	public KT_LTE_GOLDEN() {

	}

	public KT_LTE_GOLDEN(int type) {
		extra = 10 * 1024;
		setType(type);
	}

	@Override
	public void setType(int type) {
		mTickerContentDefault = "udcm";
		this.type = type;
		switch (type) {
		case KT_SOON_GOLDEN_3G_20:
			totalWon = 20000;
			data = 300;
			message = 0;
			break;
		case KT_SOON_GOLDEN_LTE_20:
			totalWon = 20000;
			data = 500;
			message = 0;
			break;
		case KT_LTE_GOLDEN_275:
			data = 300;
			totalWon = 20000;
			break;
		case KT_LTE_GOLDEN_150:
			data = 300;
			totalWon = 13000;
			break;
		case GOLDEN_SMART_275:
			data = 150;
			totalWon = 20000;
			break;
		}
	}

	@Override
	public String toString() {
		if (type == GOLDEN_SMART_275) {
			return "골든스마트  " + type % 1000;
		} else if (KT_SOON_GOLDEN_3G_20 == type) {
			return "순 골든20 (3G)";
		} else if (KT_SOON_GOLDEN_LTE_20 == type) {
			return "순 골든20 (LTE)";
		}
		return "LTE-골든 " + type;
	}

	@Override
	public int getSentMMSWeight() {
		return 2;
	}
}
