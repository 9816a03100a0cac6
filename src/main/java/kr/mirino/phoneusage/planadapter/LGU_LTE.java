/*
 * Maps an integer plan code to monthly data, call and message limits and to a display label. Each
 * code block marks its family with a numeric base (500, 1000, 2000 through 8000), and toString
 * relies on those ranges to pick the label and recover the price part. setType is the only place
 * the inherited type, data, call and message fields are filled, either from the int constructor or
 * a later call. Negative codes and a few one-off values such as 968, 9100, 9999 and 11299 sit
 * outside every range and are matched one by one.
 */
package kr.mirino.phoneusage.planadapter;

public class LGU_LTE extends GeneticPlanAdapter
{
	/**
	 * Negative codes can never fall in toString's positive ranges, so each must keep its own
	 * equality branch there.
	 */
	public final static int DATA_SPECIAL_A		= -2;
	public final static int DATA_SPECIAL_B		= -3;
	public final static int DATA_SPECIAL_C		= -4;
	public final static int DATA_SPECIAL_D		= -5;
	public final static int DATA_SPECIAL_N_C	= -6;

	/**
	 * 968 and 980 lie above the 500–599 range and 9100 above the 8000–8099 range, so these three
	 * reach their own equality branches in toString.
	 */
	public final static int LTE_DATA_NOMAL_68				= 968;	// 68
	public final static int LTE_DATA_NOMAL_80				= 980;	// 80
	public final static int LTE_DATA_NOMAL_100				= 9100; // 100
	
	/**
	 * Plain codes have no range in toString and end at the final fallback, so 72 becomes "LTE 72".
	 */
	public final static int LTE100	= 100;
	public final static int LTE120	= 120;
	public final static int LTE72	= 72;
	public final static int LTE62	= 62;
	public final static int LTE52	= 52;
	public final static int LTE42	= 42;
	public final static int LTE34	= 34;
	public final static int LTE85	= 85;

	/**
	 * Codes are 4000 plus the plain code, and toString strips the base with type % 4000, so 4072
	 * gives 72. LTE_CEO_100 has no case in setType and so falls to default, keeping whatever
	 * limits were set before.
	 */
	public final static int LTE_CEO_100	= 4100;
	public final static int LTE_CEO_120	= 4120;
	public final static int LTE_CEO_72		= 4072;
	public final static int LTE_CEO_62		= 4062;
	public final static int LTE_CEO_52		= 4052;
	public final static int LTE_CEO_42		= 4042;
	public final static int LTE_CEO_34		= 4034;
	public final static int LTE_CEO_85		= 4085;

	/**
	 * The 2000 base is removed by type % 2000 in toString, so 2034 shows 34.
	 */
	public final static int LTE_SENIOR_34	= 2034;
	public final static int LTE_SENIOR_15	= 2015;
	
	/**
	 * Codes are 1000 plus the price times ten; toString prints (type % 1000) / 10.0 with one
	 * decimal, so 1299 gives 299 / 10.0 = 29.9.
	 */
	public final static int LTE_DATA_UNLIMITE_VOICE_29_9	= 1299;
	public final static int LTE_DATA_UNLIMITE_VOICE_35_9	= 1359;
	public final static int LTE_DATA_UNLIMITE_VOICE_41_9	= 1419;
	public final static int LTE_DATA_UNLIMITE_VOICE_46_9	= 1469;
	public final static int LTE_DATA_UNLIMITE_VOICE_50_9	= 1509;
	public final static int LTE_DATA_UNLIMITE_VOICE_59_9	= 1599;

	/**
	 * Same scheme on a 3000 base: 3699 % 3000 = 699, shown as 69.9.
	 */
	public final static int LTE_DATA_VOICE_29_9			= 3299;
	public final static int LTE_DATA_VOICE_33_9			= 3339;
	public final static int LTE_DATA_VOICE_38_9			= 3389;
	public final static int LTE_DATA_VOICE_49_9			= 3499;
	public final static int LTE_DATA_VOICE_59_9			= 3599;
	public final static int LTE_DATA_VOICE_69_9			= 3699;
	public final static int LTE_DATA_VOICE_99_9			= 3999;


	/**
	 * toString matches only 8001–8099 and prints type % 8000 as an integer, so 8075 shows 75.
	 */
	public final static int LTE_DATA_VIDEO_37				= 8037;
	public final static int LTE_DATA_VIDEO_45				= 8045;
	public final static int LTE_DATA_VIDEO_52				= 8052;
	public final static int LTE_DATA_VIDEO_57				= 8057;
	public final static int LTE_DATA_VIDEO_65				= 8065;
	public final static int LTE_DATA_VIDEO_75				= 8075;

	/**
	 * 5000 base, removed with % 5000 in toString.
	 */
	public final static int LTE_SMART_CEO_34	= 5034;
	public final static int LTE_SMART_CEO_44	= 5044;
	public final static int LTE_SMART_CEO_54	= 5054;
	public final static int LTE_SMART_CEO_64	= 5064;
	public final static int LTE_SMART_CEO_74	= 5074;
	public final static int LTE_SMART_CEO_94	= 5094;
	

	/**
	 * 6000 base; setType gives these data 0 instead of NA.
	 */
	public final static int LTE_CHOICE_21	= 6021;
	public final static int LTE_CHOICE_28	= 6028;
	public final static int LTE_CHOICE_32	= 6032;
	public final static int LTE_CHOICE_35	= 6035;
	public final static int LTE_CHOICE_45	= 6045;
	public final static int LTE_CHOICE_60	= 6060;
	public final static int LTE_CHOICE_80	= 6080;
	public final static int LTE_CHOICE_99	= 6099;
	
	/**
	 * 7000 base; setType gives these message NA but numeric call limits.
	 */
	public final static int LTE_SINGLE_34	= 7034;
	public final static int LTE_SINGLE_42	= 7042;
	public final static int LTE_SINGLE_52	= 7052;
	

	/**
	 * 500 base, so 568 % 500 gives 68, but 510 % 500 would give 10; toString therefore checks 510
	 * by equality before the generic branch.
	 */
	public final static int LTE_DATA_VIDEO_100	= 510;
	public final static int LTE_DATA_VIDEO_38	= 538;
	public final static int LTE_DATA_VIDEO_44	= 544;
	public final static int LTE_DATA_VIDEO_50	= 550;
	public final static int LTE_DATA_VIDEO_55	= 555;
	public final static int LTE_DATA_VIDEO_59	= 559;
	public final static int LTE_DATA_VIDEO_68	= 568;
	public final static int LTE_DATA_VIDEO_80	= 580;
	
	public final static int TEEN_DATA_299  = 11299; 

	public final static int LTE_UNLIMITED899 = 9999; 
	
	/**
	 * Negative data-only codes; setType gives each a data limit and leaves call and message NA.
	 */
	public final static int LTE_DATA_NORMAL     = -1;
    public final static int LTE_DATA_1_3        = -13;
    public final static int LTE_DATA_2_3        = -23;
    public final static int LTE_DATA_3_6        = -36;
    public final static int LTE_DATA_6_6        = -66;
	
	
	/**
	 * The limits are filled at construction by running the same switch as a later setType call.
	 */
	public LGU_LTE(int type)
	{
		setType(type);
	}
	
	/**
	 * Leaves type and all limits to whatever the superclass constructor sets.
	 */
	public LGU_LTE()
	{
		super();
	}

	@Override
	public void setType(int _type)
	{
		// type is stored before the switch, so an unknown code is kept and labelled by toString
		// even when no limits change.
		type = _type;
		switch (type)
		{
			case LTE100:
				data	= 20480;
				call	= 1200;
				message = 1000;
				break;
			case LTE120:
				data	= 24576;
				call	= 1500;
				message = 1000;
				break;
			case LTE72:
				data	= 10240;
				call	= 500;
				message = 450;
				break;
			case LTE62:
				data	= 6144;
				call	= 350;
				message = 350;
				break;
			case LTE52:
				data	= 2560;
				call	= 250;
				message = 250;
				break;
			case LTE42:
				data	= 1536;
				call	= 200;
				message = 200;
				break;
			case LTE34:
				data	= 750;
				call	= 160;
				message = 200;
				break;
			case LTE85:
				data	= 14336;
				call	= 750;
				message = 650;
				break;
				
			case LTE_CEO_120:
				data	= 18944;
				call	= 1500;
				message = 1000;
				break;
			case LTE_CEO_72:
				data	= 8704;
				call	= 500;
				message = 450;
				break;
			case LTE_CEO_62:
				data	= 5120;
				call	= 350;
				message = 350;
				break;
			case LTE_CEO_52:
				data	= 2048;
				call	= 250;
				message = 250;
				break;
			case LTE_CEO_42:
				data	= 1228;
				call	= 200;
				message = 200;
				break;
			case LTE_CEO_34:
				data	= 550;
				call	= 160;
				message = 200;
				break;
			case LTE_CEO_85:
				data	= 11264;
				call	= 750;
				message = 650;
				break;

			case LTE_SENIOR_34:
				data	= 1024;
				call	= 150;
				message = 200;
				break;
			case LTE_SENIOR_15:
				data	= 200;
				call	= 70;
				message = 80;
				break;
			case LTE_DATA_NOMAL_68:
				// Every limit is NA here, a marker kept apart from the 0 data written for the
				// choice plans below.
				data	= NA;
				call	= NA;
				message = NA;
				break;
			case LTE_DATA_NOMAL_80:
				data	= NA;
				call	= NA;
				message = NA;
				break;
				
			case LTE_UNLIMITED899:
				data	= NA;
				call	= NA;
				message = NA;
				break;
			case TEEN_DATA_299:
				data	= 750;
				call	= NA;
				message = NA;
				break;
				
			case LTE_DATA_NOMAL_100:
				data	= NA;
				call	= NA;
				message = NA;
				break;
				
	    		// The four upper tiers set data NA while 44 and 34 share a numeric 900, so the two
	    		// groups cannot be merged.
	    		case LTE_SMART_CEO_94:
	    			data	= NA;
	    			call	= 760;
	    			message = 1050;
	    			break;
	    		case LTE_SMART_CEO_74:
	    			data	= NA;
	    			call	= 450;
	    			message = 650;
	    			break;
	    		case LTE_SMART_CEO_64:
	    			data	= NA;
	    			call	= 300;
	    			message = 450;
	    			break;
	    		case LTE_SMART_CEO_54:
	    			data	= NA;
	    			call	= 240;
	    			message = 350;
	    			break;
	    		case LTE_SMART_CEO_44:
	    			data	= 900;
	    			call	= 200;
	    			message = 350;
	    			break;
	    		case LTE_SMART_CEO_34:
	    			data	= 900;
	    			call	= 150;
	    			message = 200;
	    			break;

	    		// Data is 0 for every choice tier; only call varies, and message stays at 50.
	    		case LTE_CHOICE_99:
	    			data	= 0;
	    			call	= 2200;
	    			message	= 50;
	    			break;
	    		case LTE_CHOICE_80:
	    			data	= 0;
	    			call	= 1000;
	    			message	= 50;
	    			break;
				case LTE_CHOICE_60:
					data	= 0;
					call	= 600;
					message = 50;
					break;
				case LTE_CHOICE_45:
					data	= 0;
					call	= 400;
					message = 50;
					break;
				case LTE_CHOICE_35:
					data	= 0;
					call	= 300;
					message = 50;
					break;
				case LTE_CHOICE_32:
					data	= 0;
					call	= 210;
					message = 50;
					break;
				case LTE_CHOICE_28:
					data	= 0;
					call	= 170;
					message = 50;
					break;
				case LTE_CHOICE_21:
					data	= 0;
					call	= 110;
					message = 50;
					break;
					
				// Only data is numeric for this family; call and message are NA.
				case LTE_DATA_VIDEO_100:
					data	= 35840;
					call	= NA;
					message = NA;
					break;
				case LTE_DATA_VIDEO_80:
					data	= 20480;
					call	= NA;
					message	= NA;
					break;
				case LTE_DATA_VIDEO_68:
					data	= 11264;
					call	= NA;
					message	= NA;
					break;
				case LTE_DATA_VIDEO_59:
					data	= 6758;
					call	= NA;
					message	= NA;
					break;
				case LTE_DATA_VIDEO_55:
					data	= 3686;
					call	= NA;
					message	= NA;
					break;
				case LTE_DATA_VIDEO_50:
					data	= 2355;
					call	= NA;
					message	= NA;
					break;
				case LTE_DATA_VIDEO_44:
					data	= 1331;
					call	= NA;
					message	= NA;
					break;
				case LTE_DATA_VIDEO_38:
					data	= 300;
					call	= NA;
					message	= NA;
					break;
					
				case LTE_DATA_VIDEO_37:
					data	= 700;
					call	= NA;
					message = NA;
					break;
				case LTE_DATA_VIDEO_45:
					data	= 1536;
					call	= NA;
					message = NA;
					break;
				case LTE_DATA_VIDEO_52:
					data	= 3072;
					call	= NA;
					message = NA;
					break;
				case LTE_DATA_VIDEO_57:
					data	= 6144;
					call	= NA;
					message = NA;
					break;
				case LTE_DATA_VIDEO_65:
					data	= 10240;
					call	= NA;
					message = NA;
					break;
				case LTE_DATA_VIDEO_75:
					data	= 15360;
					call	= NA;
					message = NA;
					break;
					
				case LTE_DATA_VOICE_99_9:
					data	= 30720;
					call	= NA;
					message = NA;
					break;
				case LTE_DATA_VOICE_69_9:
					data	= 15360;
					call	= NA;
					message = NA;
					break;
				case LTE_DATA_VOICE_59_9:
					data	= 10240;
					call	= NA;
					message = NA;
					break;
				case LTE_DATA_VOICE_49_9:
					data	= 6144;
					call	= NA;
					message = NA;
					break;
				case LTE_DATA_VOICE_38_9:
					data	= 2048;
					call	= NA;
					message = NA;
					break;
				case LTE_DATA_VOICE_33_9:
					data	= 1024;
					call	= NA;
					message = NA;
					break;
				case LTE_DATA_VOICE_29_9:
					data	= 300;
					call	= NA;
					message = NA;
					break;
					
					
				// The figures 1331, 2355, 3686 and 6758 also appear under LTE_DATA_1_3 to 6_6 and
				// the video 44 to 59 cases, so changing one tier does not update the matching
				// others.
				case LTE_DATA_UNLIMITE_VOICE_59_9:
					data	= 11264;
					call	= NA;
					message = NA;
					break;
				case LTE_DATA_UNLIMITE_VOICE_50_9:
					data	= 6758;
					call	= NA;
					message = NA;
					break;
				case LTE_DATA_UNLIMITE_VOICE_46_9:
					data	= 3686;
					call	= NA;
					message = NA;
					break;
				case LTE_DATA_UNLIMITE_VOICE_41_9:
					data	= 2355;
					call	= NA;
					message = NA;
					break;
				case LTE_DATA_UNLIMITE_VOICE_35_9:
					data	= 1331;
					call	= NA;
					message = NA;
					break;
					
				case LTE_DATA_UNLIMITE_VOICE_29_9:
					data	= 300;
					call	= NA;
					message = NA;
					break;
					
				case LTE_SINGLE_52:
					data	= 2150;
					call	= 205;
					message = NA;
					break;
				case LTE_SINGLE_42:
					data	= 1433;
					call	= 148;
					message = NA;
					break;
				case LTE_SINGLE_34:
					data	= 750;
					call	= 115;
					message = NA;
					break;
					
				// A and B set the same data value; only toString tells them apart.
				case DATA_SPECIAL_A: // (구)데이터 스페셜 A
					data	= 11264;
					call	= NA;
					message	= NA;
					break;
				case DATA_SPECIAL_B: // (구)데이터 스페셜 B
					data = 11264;
					call = NA;
					message = NA;
					break;
				case DATA_SPECIAL_C: // (구)데이터 스페셜 C
					data = 20480;
					call = NA;
					message = NA;
					break;
				case DATA_SPECIAL_D: // (구)데이터 스페셜 D
					data = 35840;
					call = NA;
					message = NA;
					break;
				case DATA_SPECIAL_N_C: // (신)데이터 스페셜 C
					data = 40960;
					call = NA;
					message = NA;
					break;
				case LTE_DATA_NORMAL: // 일반
					data = 300;
					call = NA;
					message = NA;
					break;
				case LTE_DATA_6_6:
					data = 6758;
					call = NA;
					message = NA;
					break;
				case LTE_DATA_3_6:
					data = 3686;
					call = NA;
					message = NA;
					break;
				case LTE_DATA_2_3:
					data = 2355;
					call = NA;
					message = NA;
					break;
				case LTE_DATA_1_3:
					data = 1331;
					call = NA;
					message = NA;
					break;
				// An unmatched code leaves data, call and message unchanged from before the call.
				default:
					break;
		}
	}
	public String toString()
	{
		// The range tests cover non-overlapping blocks, so their order does not change the result;
		// each takes the code with its family base removed.
		if(type > 2000 && type < 3000){
			return "LTE 시니어 " +(type%2000);
		}else if(type > 5000 && type < 6000){
			return "스마트 사장님 " +(type%5000);
		}else if(type > 6000 && type < 7000){
			return "초이스 " +(type%6000);
		}else if(type > 4000 && type < 5000){
			return "LTE 사장님 통합형 " +(type%4000);
		}else if(type > 7000 && type < 8000){
			return "Single LTE 망내 " +(type%7000);
		}else if(type > 500 && type < 600){
			// Needed because 510 % 500 would show 10 instead of 100.
			if( LTE_DATA_VIDEO_100 == type){
				return "New 음성무한 Video 데이터 100";
			}else{
				return "New 음성무한 Video 데이터 " +(type%500);
			}
		}else if(type > 1000 && type < 2000){
			// Division by 10.0f turns the last three digits into a price with one decimal, e.g.
			// 1599 → 59.9.
			return String.format("New 음성무한 데이터 %.1f", (type%1000)/10.0f);
		}else if(type > 3000 && type < 4000){
			return String.format("데이터 중심 %.1f LTE 음성자유", (type%3000)/10.0f);
		}else if(type > 8000 && type < 8100){
			return  String.format( "LTE 데이터 중심 Video %d", type%8000);
		}else if(LTE_UNLIMITED899 == type){
			return "LTE8 무한대 89.9";
		}else if(TEEN_DATA_299 == type){
			return "NEW 청소년 29.9";
		}else if(LTE_DATA_NOMAL_68 == type){
			return "데이터 68";
		}else if(LTE_DATA_NOMAL_80 == type){
			return "데이터 80";
		}else if(LTE_DATA_NOMAL_100 == type){
			return "데이터 100";
		}else if(LTE_DATA_NORMAL == type){
			return "데이터 일반";
		}else if(LTE_DATA_1_3 == type){
			return "데이터 1.3";
		}else if(LTE_DATA_2_3 == type){
			return "데이터 2.3";
		}else if(LTE_DATA_3_6 == type){
			return "데이터 3.6";
		}else if(LTE_DATA_6_6 == type){
			return "데이터 6.6";
		}else if(DATA_SPECIAL_A == type){
			return "(구)데이터 스페셜 A";
		}else if(DATA_SPECIAL_B == type){
			return "(구)데이터 스페셜 B";
		}else if(DATA_SPECIAL_C == type){
			return "(구)데이터 스페셜 C";
		}else if(DATA_SPECIAL_D == type){
			return "(구)데이터 스페셜 D";
		}else if(DATA_SPECIAL_N_C == type){
			return "(신)데이터 스페셜 C";
		}
		// Reached by the plain codes and by any code outside every range and equality test, e.g.
		// 120 → "LTE 120".
		return "LTE " + type;	
	}
}
