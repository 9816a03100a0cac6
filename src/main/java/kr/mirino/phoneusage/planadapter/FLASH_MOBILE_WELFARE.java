/*
 * Maps two plan codes to monthly data in megabytes, call and message allowances, and a display
 * label. setType fills the inherited fields, and toString reads the same stored type.
 */
package kr.mirino.phoneusage.planadapter;

/**
 * 플래쉬 모바일 복지
 * 
 */
public class FLASH_MOBILE_WELFARE extends GeneticPlanAdapter {
	
	public FLASH_MOBILE_WELFARE() {
		
	}

	public FLASH_MOBILE_WELFARE(int type) {
		setType(type);
	}

	public static final int LTE_29 = 29; // 복지 LTE USIM 22
	public static final int LTE_20 = 20; // 복지 USIM 20(3G)
	
	@Override
	public void setType(int type) {
		this.type = type;
		if (this.type == LTE_29) {
			// 2.5GB 음성 250 MMS 250
			data = 2048 + 512;
			call = 250;
			message = 250;
		} else if (this.type == LTE_20) {
			// 500MB 음성 250 MMS 100
			data = 512 - 12;
			call = 250;
			message = 100;
		}
	}

	@Override
	public int getSentMMSWeight() {
		return 1;
	}

	@Override
	public String toString() {
		if (this.type == LTE_29) {
			return "복지 LTE USIM 22";
		} else if (this.type == LTE_20) {
			return "복지 USIM 20(3G)";
		}
		return "";
	}

	@Override
	public int getResetDate() {
		return resetDate;
	}
}
