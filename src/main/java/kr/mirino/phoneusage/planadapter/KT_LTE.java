/*
 * setType maps a plan code to a price and to data, call and message allowances, with data in MB (6
 * * 1024 = 6144 for LTE620). Each code equals the number in its plan's name, so toString builds
 * most names straight from type.
 */
package kr.mirino.phoneusage.planadapter;

public class KT_LTE extends GeneticPlanAdapter {

	public static final int LTE_DATA_350 = 350;
	public static final int LTE620 = 620;
	public static final int LTE420 = 420;
	public static final int LTE520 = 520;
	public static final int LTE650 = 650;
	public static final int LTE720 = 720;
	public static final int LTE850 = 850;
	public static final int LTE1000 = 1000;
	public static final int LTE1250 = 1250;
	public static final int GOLDEN_SMART_150 = 150;
	public static final int LTE550 = 550;
	public static final int LTE750 = 750;
	public static final int LTE340 = 340;

	private int price;

	public KT_LTE() {

	}

	public KT_LTE(int type) {
		setType(type);
	}

	@Override
	public void setType(int type) {
		this.type = type;
		// A code that matches no case changes only type and leaves the earlier allowances and
		// price in place.
		switch (type) {
		case GOLDEN_SMART_150:
			price = 15000;
			data = 100;
			call = 50;
			message = 100;
			break;
		case LTE_DATA_350:
			price = 35000;
			data = 450;
			call = NA;
			message = NA;
			break;
		case LTE340:
			price = 34000;
			data = 750;
			call = 160;
			message = 200;
			break;
		case LTE420:
			price = 42000;
			data = 1536;
			call = 200;
			message = 200;
			break;
		case LTE520:
			price = 52000;
			data = 2560;
			call = 250;
			message = 250;
			break;
		case LTE550:
			price = 55000;
			data = 2560;
			call = 250;
			message = 250;
			break;
		case LTE620:
			price = 62000;
			data = 6 * 1024;
			call = 350;
			message = 350;
			break;
		case LTE650:
			price = 65000;
			data = 6 * 1024;
			call = 350;
			message = 350;
			break;
		case LTE720:
			price = 72000;
			data = 10 * 1024;
			call = 450;
			message = 450;
			break;
		case LTE750:
			price = 75000;
			data = 10 * 1024;
			call = 450;
			message = 450;
			break;
		case LTE850:
			price = 85000;
			data = 14 * 1024;
			call = 650;
			message = 650;
			break;
		case LTE1000:
			price = 100000;
			data = 20 * 1024;
			call = 1050;
			message = 1050;
			break;
		case LTE1250:
			price = 125000;
			data = 25 * 1024;
			call = 1250;
			message = 2500;
			break;
		}
	}

	public String toString() {
		if (type == GOLDEN_SMART_150){
			return "골든스마트  " + type;
		}else if (type == LTE550 || type == LTE650 || type == LTE750){
			return "LTE-G" + type;
		}else if (type == LTE_DATA_350){
			return "LTE 안심데이터 350";
		}
		// Other codes fall through to the plain form, so LTE1000 gives "LTE-1000".
		return "LTE-" + type;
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
