/*
 * Labels four plan codes and sets every allowance to NA except messages. Each of the four codes
 * sets messages to the same 275.
 */
package kr.mirino.phoneusage.planadapter;

public class KT_5G extends GeneticPlanAdapter{
	
	public final static int SUPER_BASIC = 1;
	public final static int SUPER_SPECIAL = 2;
	public final static int SUPER_PRO = 3;
	public final static int SUPER_5G = 4;
	private int price;
	public KT_5G() {
		
	}
	
	public KT_5G(int type) {
		setType(type);
	}
	
	@Override
	public void setType(int type) {
		this.type = type;
		// All three allowances are reset first, so an unknown code ends with data, call and
		// message all NA.
		call = NA;
		message = NA;
		data = NA;
		switch (type) {
		case SUPER_BASIC:
			message = 275;
			break;
		case SUPER_SPECIAL:
			message = 275;
			break;
		case SUPER_PRO:
			message = 275;
			break;
		case SUPER_5G:
			message = 275;
			break;
		}
	}
	
	@Override
	public String toString() {
		switch(type) {
		case SUPER_BASIC:
			return "슈퍼플랜 베이직";
		case SUPER_SPECIAL:
			return "슈퍼플랜 스페셜";
		case SUPER_PRO:
			return "슈퍼플랜 프리미엄";
		case SUPER_5G:
			return "5G 슬림";
		}
		// Reached only when type matches none of the four codes.
		return "";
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
