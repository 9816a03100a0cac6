/*
 * Maps six all-in-one codes to a price, a second label kept in oldName, and call and message
 * allowances. Only the two lowest tiers set a numeric data value; the other four use NA.
 */
package kr.mirino.phoneusage.planadapter;

public class SKT_ALLINONE extends GeneticPlanAdapter {

	/**
	 * Each constant is one below the number in its comment and in oldName, so AIO34 stores the
	 * label ending in 35.
	 */
	public static final int AIO34 = 34; // 올인원 35
	public static final int AIO44 = 44; // 올인원 45
	public static final int AIO54 = 54; // 올인원 55
	public static final int AIO64 = 64; // 올인원 65
	public static final int AIO79 = 79; // 올인원 80
	public static final int AIO94 = 94; // 올인원 95

	private String oldName;
	private int price;

	public SKT_ALLINONE(int type) {
		setType(type);
	}

	public SKT_ALLINONE() {
		super();
	}

	@Override
	public void setType(int type) {
		this.type = type;

		switch (type) {

		case AIO34:
			price = 34000;
			oldName = "올인원 35";

			this.data = 600;
			this.call = 150;
			this.message = 200;

			break;

		// 기본제공량 1228
		case AIO44:
			price = 44000;
			oldName = "올인원 45";

			this.data = 1228;
			this.call = 200;
			this.message = 250;

			break;

		case AIO54:
			price = 54000;
			oldName = "올인원 55";
			data = NA;
			call = 300;
			message = 250;
			break;

		case AIO64:
			price = 64000;
			oldName = "올인원 65";
			data = NA;
			call = 400;
			message = 450;
			break;

		case AIO79:
			price = 79000;
			oldName = "올인원 80";
			data = NA;
			call = 600;
			message = 650;
			break;

		case AIO94:
			price = 94000;
			oldName = "올인원 95";
			data = NA;
			call = 1000;
			message = 1050;
			break;

		default:
			// An unknown code leaves price, oldName and the allowances as they were, though type
			// has already changed.
			break;
		}
	}

	@Override
	public String toString() {
		// Built from the code alone, so AIO54 gives the prefix followed by "54", and an unknown
		// code still gets a label.
		return "올인원 " + type;
	}

	@Override
	public int getSentMMSWeight() {
		return 2;
	}

}
