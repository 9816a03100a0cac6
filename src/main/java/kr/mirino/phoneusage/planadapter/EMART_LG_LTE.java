/*
 * Maps each plan code of an LG LTE family to its data, call and message allowances and to a
 * display label, using the inherited type, data, call and message fields. setType must run before
 * toString gives a label, since both read the same type field. Codes that match no case leave the
 * allowances as they were and make toString return null. Several plan families share this class,
 * so each family's codes live in a separate numeric range.
 */
package kr.mirino.phoneusage.planadapter;

public class EMART_LG_LTE extends GeneticPlanAdapter {
	/**
	 * The 1000-range codes keep these plans apart from LTE24–LTE69 and from the 200-range voice
	 * plans, and LTE_295 writes 29.5 as 1295. Any new code must differ from every other case
	 * label, because duplicate case constants do not compile.
	 */
	public final static int	LTE_19		=	1019;	//데이터 700MB
	public final static int	LTE_25		=	1025;	//데이터 1.5G
	public final static int	LTE_295		=	1295;	//데이터 2.5G
	
	public final static int	LTE24		=	24;		//데이터 250MB
	public final static int	LTE29		=	29;		//데이터 500MB
	public final static int	LTE32		=	32;		//데이터 750MB
	public final static int	LTE39		=	39;		//데이터 1536MB
	public final static int	LTE49		=	49;		//데이터 2560MB
	public final static int	LTE59		=	59;		//데이터 6144MB
	public final static int	LTE69		=	69;		//데이터 10240MB
	public final static int	LTE34		=	34;		//데이터 750MB, 기본 무료통화 110분
	public final static int	LTE42		=	42;		//데이터 1433MB, 기본 무료통화 140분
	public final static int	LTE52		=	52;		//데이터 2150MB, 기본 무료통화 195분
	
	
	public final static int VOICE_NO_LIMITED_29	= 229;
	public final static int VOICE_NO_LIMITED_35	= 235;
	public final static int VOICE_NO_LIMITED_40	= 240;
	public final static int VOICE_NO_LIMITED_45	= 245;
	
	
			
	public EMART_LG_LTE () {
		super();
	}

	public EMART_LG_LTE(int type) {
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
		case LTE29 :
			this.data = 500;
			this.call = 100;
			this.message = 100;
			break;
		case LTE32 :
			this.data = 750;
			this.call = 160;
			this.message = 200;
			break;
		// The 망내 plans set message to the inherited NA constant rather than a count; the four
		// voice plans do the same for both call and message.
		case LTE34:
			this.data = 750;
			this.call = 110;
			this.message = NA;
			break;
		case LTE39 :
			this.data = 1536;
			this.call = 200;
			this.message = 200;
			break;
		case LTE42:
			this.data = 1433;
			this.call = 140;
			this.message = NA;
			break;
		case LTE49 :
			this.data = 2560;
			this.call = 250;
			this.message = 250;
			break;
		case LTE52:
			this.data = 2150;
			this.call = 195;
			this.message = NA;
			break;
		case LTE59 :
			this.data = 6144;
			this.call = 350;
			this.message = 250;
			break;
		case LTE69 :
			this.data = 10240;
			this.call = 500;
			this.message = 450;
			break;
		case VOICE_NO_LIMITED_29 :
			this.data = 300;
			this.call = NA;
			this.message = NA;
			break;	
		case VOICE_NO_LIMITED_35 :
			this.data = 1331;
			this.call = NA;
			this.message = NA;
			break;	
		case VOICE_NO_LIMITED_40 :
			this.data = 2355;
			this.call = NA;
			this.message = NA;
			break;	
		case VOICE_NO_LIMITED_45 :
			this.data = 3686;
			this.call = NA;
			this.message = NA;
			break;				
		// Data values are in MB, as the constant comments show; for example, LTE_25 at 1.5G is
		// stored as 1536 = 1.5 × 1024.
		case LTE_19 :
			this.data = 700;
			this.call = 50;
			this.message = 0;
			break;
		case LTE_25 :
			this.data = 1536;
			this.call = 100;
			this.message = 0;
			break;
		case LTE_295 :
			this.data = 2560;
			this.call = 100;
			this.message = 0;
			break;
		}
	}

	@Override
	public String toString() {
		
		switch (type) {
		// Plain LTE and 망내 codes equal the plan number, so their label is built by concatenation;
		// for example, LTE42 gives "LTE망내 42". The other families need fixed strings because their
		// codes carry range offsets, such as 1295 for "순LTE29.5".
		case LTE24 : case LTE29 : case LTE32 : case LTE39 : case LTE49 : case LTE59 : case LTE69 :
			return "LTE " + type;
		case LTE34 : case LTE42 : case LTE52 :
			return "LTE망내 " + type;
		case LTE_19:
			return "순LTE19";
		case LTE_25 :
			return "순LTE25";
		case LTE_295 :
			return "순LTE29.5";
		case VOICE_NO_LIMITED_29 :
			return "무한음성문자29";
		case VOICE_NO_LIMITED_35 :
			return "무한음성문자35";
		case VOICE_NO_LIMITED_40 :
			return "무한음성문자40";
		case VOICE_NO_LIMITED_45 :
			return "무한음성문자45";
		}
		return null;
	}
	
	@Override
	public int getResetDate() {
		return this.resetDate;
	}

	/**
	 * Fixed at 2 for this plan family.
	 */
	@Override
	public int getSentMMSWeight() {
		return 2;
	}
}
