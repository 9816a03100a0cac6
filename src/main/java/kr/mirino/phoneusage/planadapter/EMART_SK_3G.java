/*
 * Describes SK 3G plans of several kinds (basic voice, smart, unlimited and voice-unlimited) by an
 * int type code. setType fills the inherited data, call and message fields for the chosen code,
 * and toString maps the same code to a label, returning null for codes it does not know. Families
 * reuse plan numbers, so their codes sit in separate ranges: two digits for the unlimited tiers,
 * hundreds for the smart tiers, and the 300s and 400s for the newer and voice plans.
 */
package kr.mirino.phoneusage.planadapter;

public class EMART_SK_3G extends GeneticPlanAdapter {

	/**
	 * VOICE (20) and SINIOR (1) sit below every other code. All codes must differ, since duplicate
	 * case labels do not compile.
	 */
	public final static int VOICE	=	20;

	public final static int NEW_SMART_28 = 328;

	public final static int NEW_SMART_34 = 334;

	public final static int TYPE_3G_34 = 34;
	public final static int TYPE_3G_42 = 42;
	public final static int TYPE_3G_52 = 52;
	public final static int TYPE_3G_62 = 62;
	public final static int TYPE_3G_72 = 72;
	public final static int TYPE_3G_82 = 82;
	public final static int TYPE_3G_97 = 97;
	
	public final static int TYPE_3G_24 = 24;
	
	public final static int SMART21 = 210;
	public final static int SMART28 = 280;
	public final static int SMART34 = 340;
	
	public final static int SINIOR = 1;

	
	public final static int VOICE_3G_29	=	429;
	public final static int VOICE_3G_35	=	435;
	public final static int VOICE_3G_40	=	440;
	public final static int VOICE_3G_45	=	445;
	public final static int VOICE_3G_50	=	450;
	
	
	public EMART_SK_3G () {
		super();
	}

	public EMART_SK_3G(int type) {
		super();
		setType(type);
	}

	@Override
	public void setType(int type) {
		this.type = type;
		
		// An unmatched code sets only type and leaves the three allowances unchanged.
		switch(type) {
		case SINIOR :
			this.data = 0;
			this.call = 50;
			this.message = 30;
			break;
		case VOICE :
			this.data = 0;
			this.call = 30;
			this.message = 100;
			break;
		// Every 3G unlimited tier sets message to NA. TYPE_3G_24 gives no data and 30 calls, and
		// the larger tiers raise both; for example, TYPE_3G_52 gives 2048 data and 180 calls.
		case TYPE_3G_24:
			this.data = 0;
			this.call = 30;
			this.message = NA;
			break;
		case TYPE_3G_34:
			this.data = 550;
			this.call = 80;
			this.message = NA;
			break;
		case TYPE_3G_42:
			this.data = 1126;
			this.call = 130;
			this.message = NA;
			break;
		case TYPE_3G_52:
			this.data = 2048;
			this.call = 180;
			this.message = NA;
			break;
		case TYPE_3G_62:
			this.data = 5120;
			this.call = 280;
			this.message = NA;
			break;
		case TYPE_3G_72:
			this.data = 8192;
			this.call = 380;
			this.message = NA;
			break;
		case TYPE_3G_82:
			this.data = 12288;
			this.call = 500;
			this.message = NA;
			break;
		case TYPE_3G_97:
			this.data = 16384;
			this.call = 800;
			this.message = NA;
			break;
		case SMART21:
			this.data = 100;
			this.call = 50;
			this.message = 0;
			break;				
		case SMART28:
			this.data = 300;
			this.call = 70;
			this.message = 0;
			break;
		case SMART34:
			this.data = 500;
			this.call = 100;
			this.message = 0;
			break;			
			
			
		case NEW_SMART_28:
			this.data = 550;
			this.call = 80;
			this.message = 0;
			break;
		case NEW_SMART_34:
			this.data = 800;
			this.call = 110;
			this.message = 0;
			break;
		// The voice-unlimited plans set both call and message to NA and differ only in data, which
		// runs from 300 up to 6656.
		case VOICE_3G_29:
			this.data = 300;
			this.call = NA;
			this.message = NA;
			break;
		case VOICE_3G_35 :
			this.data = 1228;
			this.call = NA;
			this.message = NA;
			break;
		case VOICE_3G_40 :
			this.data = 2252;
			this.call = NA;
			this.message = NA;
			break;
		case VOICE_3G_45 :
			this.data = 3584;
			this.call = NA;
			this.message = NA;
			break;
		case VOICE_3G_50:
			this.data = 6656;
			this.call = NA;
			this.message = NA;
			break;
		}
	}

	@Override
	public String toString() {
		
		switch (type) {
		case VOICE:
			return "음성 " + type;
		case NEW_SMART_28:
			return "NEW 스마트28";
		case NEW_SMART_34:
			return "NEW 스마트34";
		// Codes in this group equal the plan number, so TYPE_3G_62 prints as "3G무제한 62".
		case TYPE_3G_24 : case TYPE_3G_34 : case TYPE_3G_42 : case TYPE_3G_52 :
		case TYPE_3G_62 : case TYPE_3G_72 : case TYPE_3G_82 : case TYPE_3G_97 :
			return "3G무제한 " + type;
		case SMART21 : case SMART28 : case SMART34 :
			return "스마트 " + type;
			
		case VOICE_3G_29 :
			return "3G 무한음성문자29";
		case VOICE_3G_35 :
			return "3G 무한음성문자35";
		case VOICE_3G_40 :
			return "3G 무한음성문자40";
		case VOICE_3G_45 :
			return "3G 무한음성문자45";
		case VOICE_3G_50 :
			return "3G 무한음성문자50";
			
		case SINIOR :
			return "시니어 요금제";
			
		}
		return null;
	}
	
	
	
	@Override
	public int getResetDate() {
		return this.resetDate;
	}

	@Override
	public int getSentMMSWeight() {
		// Fixed at 1 for this family.
		return 1;
	}
}
