package kr.mirino.phoneusage.planadapter;

/**
 * LTE plan adapter. Data counts 1024 per GB (LTE 실속 1GB sets 1024, 2GB sets 2048), and call is in
 * minutes (바른 LTE 25 sets 120 for 120 free minutes).
 */
public class SK7_LTE extends GeneticPlanAdapter {

	/**
	 * These codes are switch case labels and must all stay distinct. Plans sharing a price are
	 * kept apart by code ranges, e.g. LTE39 is 39, LTE390 is 390 and DATA_39 is 391.
	 */
	public static final int BASIC_LTE_25 = 1;
	public static final int BASIC_LTE_ONLINE_16 = 2;
	public static final int BASIC_LTE_42 = 3;

	public static final int BASIC_STALL_1 = 4;
	public static final int BASIC_STALL_2 = 5;
	public static final int BASIC_STALL_VOICE = 6;

	public static final int LTE97 = 97;
	public static final int LTE82 = 82;
	public static final int LTE69 = 69;
	public static final int LTE59 = 59;
	public static final int LTE49 = 49;
	public static final int LTE39 = 39;
	public static final int LTE32 = 32;
	public static final int LTE24 = 24;

	public static final int LTE250 = 250;
	public static final int LTE210 = 210;
	public static final int LTE390 = 390;

	
	/**
	 * Welfare codes append 4 to the price, so WELFARE_82 is 824 and never collides with LTE82.
	 */
	public static final int WELFARE_82 = 824; // 복지 LTE 82
	public static final int WELFARE_97 = 974; // 복지 LTE 97
	public static final int WELFARE_59 = 594; // 복지 LTE 59
	public static final int WELFARE_69 = 694; // 복지 LTE 69
	
	
	public static final int USIM_13 = 132; // 싸게 쓰는 USIM 13
	public static final int USIM_8 = 820; // 싸게 쓰는 USIM 8

	/**
	 * These codes are 3000 plus the price, e.g. LTE_USIM_21 is 3021. HALF_MONEY uses 2000 plus
	 * price and ASIANA uses 4000 plus price.
	 */
	public static final int LTE_USIM_15 = 3015; // 싼 LTE 유심 15
	public static final int LTE_USIM_17 = 3017; // 싼 LTE 유심 17
	public static final int LTE_USIM_21 = 3021; // 싼 LTE 유심 21
	public static final int LTE_USIM_26 = 3026; // 싼 LTE 유심 26

	public static final int HALF_17 = 173; // 무조건 반값17
	public static final int HALF_22 = 223; // 무조건 반값22

	public static final int TEEN_24 = 245; // New 청소년LTE24
	public static final int TEEN_34 = 345; // New 청소년LTE34

	
	public static final int COURIER_ARTICLE = 1001; // 택배 기사
	
	public static final int DAERI_ARTICLE = 1002; // 대리 기사

	public static final int DATA_28 = 281; // 데이터중심28_LTE
	public static final int DATA_33 = 331; // 데이터중심33_LTE
	public static final int DATA_39 = 391; // 데이터중심39_LTE
	public static final int DATA_44 = 441; // 데이터중심44_LTE
	public static final int DATA_48 = 481; // 데이터중심48_LTE
	public static final int DATA_57 = 571; // 데이터중심57_LTE
	public static final int DATA_77 = 771; // 데이터중심77_LTE
	public static final int DATA_97 = 971; // 데이터중심97_LTE
	
	public static final int HALF_MONEY_17 = 2017; // 무조건반값 17
	public static final int HALF_MONEY_22 = 2022; // 무조건반값 22
	
	public static final int ASIANA_19 = 4019; // 아시아나항공요금제 19
	public static final int ASIANA_28 = 4028; // 아시아나항공요금제 28
	public static final int ASIANA_34 = 4034; // 아시아나항공요금제 34
	
	private int mType;
	
	public SK7_LTE() {
		super();
	}

	public SK7_LTE(int type) {
		setType(type);
		mType = type;
	}

	@Override
	public void setType(int type) {
		this.type = type;

		// Every listed case sets all three quotas, so moving between known types leaves nothing
		// stale. An unknown type falls to default and keeps the old values.
		switch (type) {

		// ===== 청소년 =====
		case TEEN_24: // 청소년24
			this.data = 650;
			this.call = 0;
			this.message = 0;
			break;

		case TEEN_34: // 청소년34
			this.data = 1000;
			this.call = 0;
			this.message = 0;
			break;

		case BASIC_LTE_25: // 바른 LTE 25
			this.data = 1024;
			this.call = 120; // 무료 통화 120분
			this.message = 200;
			break;

		case BASIC_LTE_ONLINE_16: // 바른 LTE 온라인 16
			this.data = 1024;
			this.call = 30; // 무료 통화 30분
			this.message = NA;
			break;

		case BASIC_LTE_42: // 착한 LTE 42
			this.data = 2048;
			this.call = 180; // 무료 통화 180분
			this.message = 200;
			break;

		case BASIC_STALL_1: // LTE 실속 1GB

			this.data = 1024;
			this.call = 50;
			this.message = NA;
			break;

		case BASIC_STALL_2: // LTE 실속 2GB
			this.data = 2048;
			this.call = 200;
			this.message = NA;
			break;

		case BASIC_STALL_VOICE: // LTE 실속 음성
			this.data = NA;
			this.call = 90;
			this.message = NA;
			break;

		// ===== 보통 =====
		case LTE32: // LTE 32
			this.data = 800;
			this.call = 120;
			this.message = 200;
			break;

		case LTE24: // LTE 24
			this.data = 650;
			this.call = 30;
			this.message = 0;
			break;

		case LTE39: // LTE 39
			// 1638 is 1.6 × 1024 truncated from 1638.4. The value 2662 (2.6 × 1024) is truncated
			// the same way.
			this.data = 1638;
			this.call = 180;
			this.message = 200;
			break;

		case LTE49: // LTE 49
			this.data = 2662;
			this.call = 250;
			this.message = 250;
			break;

		case LTE59: // LTE 59
			this.data = 5120;
			this.call = 350;
			this.message = 350;
			break;

		case LTE69: // LTE 69
			this.data = 9216;
			this.call = 450;
			this.message = 450;
			break;

		case LTE82: // LTE 82
			this.data = 13312;
			this.call = 650;
			this.message = 650;
			break;

		case LTE97: // LTE 97
			this.data = 18432;
			this.call = 1050;
			this.message = 1050;
			break;

		// These codes are ten times the price in the label (USIM 21 becomes 210), which keeps them
		// apart from the plain LTE codes.
		case LTE210: // 싸게쓰는 LTE USIM 21
			this.data = 800;
			this.call = 120;
			this.message = 200;
			break;

		case LTE250: // 싸게쓰는 LTE USIM 25
			this.data = 1638;
			this.call = 180;
			this.message = 200;
			break;

		case LTE390: // 복지 USIM LTE 39
			this.data = 1638;
			this.call = 180;
			this.message = 200;
			break;

			
			
			
			
		// =============== 복지 LTE ==============
		case WELFARE_59: // 복지LTE 59
			// The welfare tiers carry the same quotas as LTE59, LTE69, LTE82 and LTE97. Only the
			// code and the label differ.
			this.data = 5120;
			this.call = 350;
			this.message = 350;
			break;

		case WELFARE_69: // 복지LTE 69
			this.data = 9216;
			this.call = 450;
			this.message = 450;
			break;

		case WELFARE_82: // 복지LTE 82
			this.data = 13312;
			this.call = 650;
			this.message = 650;
			break;

		case WELFARE_97: // 복지LTE 97
			this.data = 18432;
			this.call = 1050;
			this.message = 1050;
			break;

		// LTE_USIM quotas copy plain tiers: 15 matches LTE24, 17 matches LTE32, 21 matches LTE39,
		// and 26 matches LTE49.
		case LTE_USIM_15: // 싼 LTE 유심 15
			this.data = 650;
			this.call = 30;
			this.message = 0;
			break;

		case LTE_USIM_17: // 싼 LTE 유심 17
			this.data = 800;
			this.call = 120;
			this.message = 200;
			break;

		case LTE_USIM_21: // 싼 LTE 유심 21
			this.data = 1638;
			this.call = 180;
			this.message = 200;
			break;

		case LTE_USIM_26: // 싼 LTE 유심 26
			this.data = 2662;
			this.call = 250;
			this.message = 250;
			break;
		case USIM_8: // 싸게 쓰는 USIM 8
			this.data = 1024;
			this.call = 30;
			this.message = 0;
			break;

		case USIM_13: // 싸게 쓰는 USIM 13
			this.data = 2048;
			this.call = 40;
			this.message = 0;
			break;

		case HALF_17: // 무조건 반값 17
			this.data = 600;
			this.call = 150;
			this.message = 200;
			break;
			
		case HALF_22: // 무조건 반값 22
			this.data = 1229;
			this.call = 200;
			this.message = 250;
			break;

		case COURIER_ARTICLE: // 택배기사
			this.data = 1024;
			this.call = 120;
			this.message = NA;
			break;
			
		case DAERI_ARTICLE: // 대리기사
			this.data = 200;
			this.call = 120;
			this.message = NA;
			break;
			
			
	
		// In the data-centric tiers only data varies, and call and message get the same fixed
		// value in every tier. For example, DATA_44's 3584 is 3.5 × 1024.
		case DATA_28: // 데이터 중심 28
			this.data = 300;
			this.call = NA;
			this.message = NA;
			break;
			
		case DATA_33: // 데이터 중심 33
			this.data = 1228;
			this.call = NA;
			this.message = NA;
			break;
			
		case DATA_39: // 데이터 중심 39
			this.data = 2252;
			this.call = NA;
			this.message = NA;
			break;
			
		case DATA_44: // 데이터 중심 44
			this.data = 3584;
			this.call = NA;
			this.message = NA;
			break;
			
		case DATA_48: // 데이터 중심 48
			this.data = 6656;
			this.call = NA;
			this.message = NA;
			break;
			
		case DATA_57: // 데이터 중심 57
			this.data = 11264;
			this.call = NA;
			this.message = NA;
			break;
			
		case DATA_77: // 데이터 중심 77
			this.data = 20480;
			this.call = NA;
			this.message = NA;
			break;
			
		case DATA_97: // 데이터 중심 97
			this.data = 35840;
			this.call = NA;
			this.message = NA;
			break;
			
		case HALF_MONEY_17: // 무조건반값 17
			this.data = 600;
			this.call = 150;
			this.message = 200;
			break;
			
		case HALF_MONEY_22: // 무조건반값 22
			this.data = 1228;
			this.call = 200;
			this.message = 250;
			break;
			
		case ASIANA_19: // 아시아나항공요금제 19
			this.data = 500;
			this.call = 50;
			this.message = 100;
			break;
		case ASIANA_28: // 아시아나항공요금제 28
			this.data = 1228;
			this.call = 80;
			this.message = 100;
			break;
		case ASIANA_34: // 아시아나항공요금제 34
			this.data = 1638;
			this.call = 100;
			this.message = 180;
			break;			
		default:
			break;
		}
	}

	@Override
	public String toString() {
		// Returns null for any type not listed here.
		switch (this.type) {

		case BASIC_LTE_25:
			return "바른 LTE 25";

		case BASIC_LTE_ONLINE_16:
			return "바른 LTE 온라인 16";

		case BASIC_LTE_42:
			return "착한 LTE 42";

		case BASIC_STALL_1:
			return "LTE  실속 1GB";
		case BASIC_STALL_2:
			return "LTE  실속 2GB";
		case BASIC_STALL_VOICE:
			return "LTE  실속 음성";

		case LTE24:
		case LTE32:
		case LTE39:
		case LTE49:
		case LTE59:
		case LTE69:
		case LTE82:
		case LTE97:
			// Only the plain LTE tiers build the label from the code, which works because their
			// code equals the price (49 gives "LTE 49").
			return "LTE " + this.type;

			
			
			
		case LTE210:
			return "싸게쓰는LTE USIM 21";

		case LTE250:
			return "싸게쓰는LTE USIM 25";

		case LTE390:
			return "복지 USIM LTE 39";

			
		case TEEN_24:
			return "New 청소년LTE24";	
			
		case TEEN_34:
			return "New 청소년LTE34";	
			
			
			
			
			
		// ===== 복지 LTE =====
		case WELFARE_59:
			return "복지LTE59";

		case WELFARE_69:
			return "복지LTE69";

		case WELFARE_82:
			return "복지LTE82";

		case WELFARE_97:
			return "복지LTE97";

		case LTE_USIM_15: // 싼 LTE 유심 15
			return "싼 LTE 유심 15";
		case LTE_USIM_17: // 싼 LTE 유심 17
			return "싼 LTE 유심 17";
		case LTE_USIM_21: // 싼 LTE 유심 21
			return "싼 LTE 유심 21";
		case LTE_USIM_26: // 싼 LTE 유심 26
			return "싼 LTE 유심 26";
			
		case USIM_8: // 싸게 쓰는 USIM 8
			return "싸게 쓰는 USIM8";
		case USIM_13: // 싸게 쓰는 USIM 13
			return "싸게 쓰는 USIM13";
		case HALF_17: // 무조건 반값 17
			return "무조건반값17";
		case HALF_22: // 무조건 반값 22
			return "무조건반값22";
		case COURIER_ARTICLE: // 택배기사
			return "택배 기사";
			
		case DAERI_ARTICLE: // 대리기사
			return "대리 기사";
			
			

		case DATA_28: // 데이터중심28
			return "데이터중심28_LTE";
			
		case DATA_33: // 데이터중심33
			return "데이터중심33_LTE";
			
		case DATA_39: // 데이터중심39
			return "데이터중심39_LTE";
			
		case DATA_44: // 데이터중심44
			return "데이터중심44_LTE";
			
		case DATA_48: // 데이터중심48
			return "데이터중심48_LTE";
			
		case DATA_57: // 데이터중심57
			return "데이터중심57_LTE";
			
		case DATA_77:
			return "데이터중심77_LTE";
			
		case DATA_97: // 데이터중심97
			return "데이터중심97_LTE";
			
		case HALF_MONEY_17: // 무조건반값 17
			return "무조건반값 17";
			
		case HALF_MONEY_22: // 무조건반값 22
			return "무조건반값 22";	
			
		case ASIANA_19: // 아시아나항공요금제 19
			return "아시아나항공요금제 19";
		case ASIANA_28: // 아시아나항공요금제 28
			return "아시아나항공요금제 28";
		case ASIANA_34: // 아시아나항공요금제 34
			return "아시아나항공요금제 34";
			
		default:
			break;
		}
		return null;
	}

	@Override
	public int getResetDate() {
		return this.resetDate;
	}
	
	@Override
	public int getSentMMSWeight() {
		return 0;
	}
	
}
