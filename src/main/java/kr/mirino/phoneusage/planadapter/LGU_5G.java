/*
 * Maps four 5G plan codes to labels. setType resets call, message and data to NA, then gives a
 * data cap only to LITE (9 × 1024) and STAND (150 × 1024). toString returns an empty string for
 * any code outside the four.
 */
package kr.mirino.phoneusage.planadapter;

public class LGU_5G extends GeneticPlanAdapter{
	public static final int LG_5G_LITE = 1;
	public static final int LG_5G_STAND = 2;
	public static final int LG_5G_SPECIAL = 3;
	public static final int LG_5G_PREMIUM = 4;

	private int price;
	
	public LGU_5G(){
		super();
	}
	
	public LGU_5G(int type){
		this();
		setType(type);
	}
	
	@Override
	public void setType(int type) {
		this.type = type;
		call = NA;
		message = NA;
		// Resetting data here means SPECIAL, PREMIUM and unknown codes always end with data at NA,
		// not an earlier value.
		data = NA;
		switch (type) {
		case LG_5G_LITE:
			data = 9*1024;
			break;
		case LG_5G_STAND:
			data = 150*1024;
			break;
		}
	}
			
	@Override
	public String toString() {
		String typeString = "";
		switch (type) {
		case LG_5G_LITE:
			typeString = "5G 라이트";
			break;
			
		case LG_5G_STAND:
			typeString = "5G 스탠다드";
			break;
			
		case LG_5G_SPECIAL:
			typeString = "5G 스페셜";
			break;
			
		case LG_5G_PREMIUM:
			typeString = "5G 프리미엄";
			break;
			
		default:
			break;
		}
		return typeString;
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
