/*
 * Covers SK LTE, LTE unlimited and voice-unlimited plans under one int type code. setType writes
 * the chosen plan's data, call and message allowances into inherited fields, and toString turns
 * the code into a label. Both switch on the same constants, so a new plan needs a case in each.
 * Codes that match nothing leave the allowances untouched and give a null label.
 */
package kr.mirino.phoneusage.planadapter;

public class EMART_SK_LTE extends GeneticPlanAdapter {

	/**
	 * LTE
	 */

	public final static int LTE24 = 240; // 데이터 250MB, 기본 무료통화 100분
	/**
	 * These LTE codes are ten times the plan number, so they do not clash with the NOLIMIT codes
	 * of the same number. toString divides by 10, so LTE49 (490) prints as "LTE 49".
	 */
	public final static int LTE32 = 320; // 데이터 800MB, 기본 무료통화 120분
	public final static int LTE39 = 390; // 데이터 1.6G, 기본 무료통화 180분
	public final static int LTE49 = 490; // 데이터 2.6G, 기본 무료통화 250분
	public final static int LTE59 = 590; // 데이터 5.0G, 기본 무료통화 350분
	public final static int LTE69 = 690; // 데이터 9.0G, 기본 무료통화 450분
	public final static int LTE82 = 820; // 데이터 13.0G
	public final static int LTE97 = 970; // 데이터 18.0G

	/**
	 * LTE 무제한
	 */
	public final static int NOLIMIT34 = 34; // 데이터 550MB, 기본 무료통화 80분
	public final static int NOLIMIT42 = 42; // 데이터 1.1G
	public final static int NOLIMIT52 = 52; // 데이터 2.0G
	public final static int NOLIMIT62 = 62; // 데이터 5.0G
	public final static int NOLIMIT72 = 72; // 데이터 8.0G
	public final static int NOLIMIT82 = 82; // 데이터 12.0G
	public final static int NOLIMIT97 = 97;	// 데이터 16.0G
	
	
	/**
	 * The 1000-range keeps the voice plans apart from every other code; duplicate case labels
	 * would not compile.
	 */
	public final static int VOICE_NO_LIMITED_29	= 1029;
	public final static int VOICE_NO_LIMITED_35	= 1035;
	public final static int VOICE_NO_LIMITED_40	= 1040;
	public final static int VOICE_NO_LIMITED_45	= 1045;
	public final static int VOICE_NO_LIMITED_50	= 1050;
	
			
	public EMART_SK_LTE () {
		super();
	}

	public EMART_SK_LTE(int type) {
		super();
		setType(type);
	}

	@Override
	public void setType(int type) {
		this.type = type;
		
		switch(type) {
		case LTE24 :
			this.data = 250;
			this.call = 100;
			this.message = 0;
			break;
		case LTE32 :
			this.data = 800;
			this.call = 120;
			this.message = 200;
			break;
		// Data is in MB, taken from the gigabyte figures in the constant comments and truncated.
		// For example, 1.6G × 1024 = 1638.4 gives 1638, and 2.6G gives 2662.
		case LTE39:
			this.data = 1638;
			this.call = 180;
			this.message = 200;
			break;
		case LTE49:
			this.data = 2662;
			this.call = 250;
			this.message = 250;
			break;
		case LTE59:
			this.data = 5120;
			this.call = 350;
			this.message = 350;
			break;
		case LTE69 :
			this.data = 9216;
			this.call = 450;
			this.message = 450;
			break;
		case LTE82 :
			this.data = 13312;
			this.call = 650;
			this.message = 650;
			break;
		case LTE97 :
			this.data = 18432;
			this.call = 1050;
			this.message = 1050;
			break;
			
		// Unlimited tiers set message to NA and give a call count. Each tier's data and call
		// values match the TYPE_3G tier of the same number in EMART_SK_3G.
		case NOLIMIT34:
			this.data = 550;
			this.call = 80;
			this.message = NA;
			break;
		case NOLIMIT42:
			this.data = 1126;
			this.call = 130;
			this.message = NA;
			break;
		case NOLIMIT52:
			this.data = 2048;
			this.call = 180;
			this.message = NA;
			break;			
			
		case NOLIMIT62:
			this.data = 5120;
			this.call = 280;
			this.message = NA;
			break;
		case NOLIMIT72:
			this.data = 8192;
			this.call = 380;
			this.message = NA;
			break;
		case NOLIMIT82:
			this.data = 12288;
			this.call = 500;
			this.message = NA;
			break;
		case NOLIMIT97:
			this.data = 16384;
			this.call = 800;
			this.message = NA;
			break;
		// Voice-unlimited plans set call and message to NA. Their data values match the VOICE_3G
		// codes of EMART_SK_3G, running from 300 up to 6656.
		case VOICE_NO_LIMITED_29 :
			this.data = 300;
			this.call = NA;
			this.message = NA;
			break;
		case VOICE_NO_LIMITED_35 :
			this.data = 1228;
			this.call = NA;
			this.message = NA;
			break;
		case VOICE_NO_LIMITED_40 :
			this.data = 2252;
			this.call = NA;
			this.message = NA;
			break;
		case VOICE_NO_LIMITED_45 :
			this.data = 3584;
			this.call = NA;
			this.message = NA;
			break;
			
			
		case VOICE_NO_LIMITED_50 :
			this.data = 6656;
			this.call = NA;
			this.message = NA;
			break;
		}
	}

	@Override
	public String toString() {
		
		switch (type) {
		case LTE24 : case LTE32 : case LTE39 : case LTE49 : case LTE59 : case LTE69 : case LTE82 :
		case LTE97 :
			return "LTE " + type/10;
		// These labels are fixed strings ending in "s", since the codes carry the 1000 offset and
		// cannot be printed directly.
		case VOICE_NO_LIMITED_29 : return "무한음성문자29s";
		case VOICE_NO_LIMITED_35 : return "무한음성문자35s";
		case VOICE_NO_LIMITED_40 : return "무한음성문자40s";
		case VOICE_NO_LIMITED_45 : return "무한음성문자45s";
		case VOICE_NO_LIMITED_50 : return "무한음성문자50s";
			
		// NOLIMIT codes equal the plan number and are printed unchanged, for example "LTE 무제한 72".
		case NOLIMIT34 : case NOLIMIT42 : case NOLIMIT52 : case NOLIMIT62 : case NOLIMIT72 : case NOLIMIT82 : case NOLIMIT97 :
			return "LTE 무제한 " + type;
	
		}
		return null;
	}
	
	
	@Override
	public int getResetDate() {
		return this.resetDate;
	}

	@Override
	public int getSentMMSWeight() {
		return 1;
	}
}
