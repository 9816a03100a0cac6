/*
 * Labels four 5G plan codes. The switch in setType has no cases, so any code ends with NA for
 * data, call and message.
 */
package kr.mirino.phoneusage.planadapter;

public class SKT_5G extends GeneticPlanAdapter {
	
	public static final int SUPER_5GX  = 5; // 슬림
	public static final int SUPER_5GX_STAND  = 6; // 스탠다드
	public static final int SUPER_5GX_PRIME  = 7; // 프라임
	public static final int SUPER_5GX_PRETINUM  = 8; // 플래티넘
	private int price;

	public SKT_5G(int type) {
		setType(type);
	}
	public SKT_5G() {
		super();
	}
	@Override
	public void setType(int type) {
		this.type = type;
		this.data = NA;
		this.call = NA;
		this.message = NA;

		switch (type) {

		}
	}
	@Override
	public String toString() {

		switch (type) {
		case SUPER_5GX:
			return "5GX 슬림";
		case SUPER_5GX_STAND:
			return "5GX 스탠다드";
		case SUPER_5GX_PRIME:
			return "5GX 프라임";
		case SUPER_5GX_PRETINUM:
			return "5GX 플래티넘";
		default:
			// An unlisted code gives an empty string rather than null, unlike the SK7 adapters.
			return "";
		}

	}

	@Override
	public int getResetDate() {
		return this.resetDate;
	}

	@Override
	public int getSentMMSWeight() {
		// Returns a fixed weight of 1 whatever the code.
		return 1;
	}
}
