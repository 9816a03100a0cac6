/*
 * Translates a plan-type code into data, call and message allowances and a Korean display name.
 * setType first resets all three allowances to NA and then lets a switch fill in the plan's
 * values. toString uses a second switch that groups the codes into families and rebuilds the
 * displayed number from the code with integer arithmetic. Every constant appears in both switches,
 * so a new plan needs a case in each.
 */
package kr.mirino.phoneusage.planadapter;

public class TP_DEVICE extends GeneticPlanAdapter{

	/**
	 * These values are case labels in one switch, so each must be distinct. Plans that share a
	 * price number get a trailing digit or a multiplier, e.g. SMART_28 = 28, DATA_28 = 281, LTE_28
	 * = 282, SMART_DATA_28 = 283 and SMART_29 = 2900. toString undoes this to show the price.
	 */
	public static final int VOICE_10 = 10;
	public static final int VOICE_15 = 15;
	public static final int VOICE_19 = 19;
	public static final int VOICE_29 = 29;
	public static final int VOICE_25 = 25;
	public static final int VOICE_8 = 8;
	public static final int DATA_20 = 200;
	public static final int DATA_28 = 281;
	public static final int DATA_29 = 290;
	public static final int DATA_34 = 341;
	public static final int DATA_59 = 590;
	public static final int DATA_37 = 370;
	public static final int DATA_45 = 450;
	public static final int DATA_39 = 391;
	public static final int DATA_44 = 441;
	public static final int DATA_48 = 481;
	public static final int SMART_18 = 18;
	public static final int SMART_23 = 23;
	public static final int SMART_28 = 28;
	public static final int SMART_33 = 33;
	public static final int SMART_38 = 38;
	public static final int SMART_48 = 48;
	public static final int SMART_19 = 1900;
	public static final int SMART_29 = 2900;
	public static final int SMART_55 = 55;
	public static final int SMART_66 = 66;
	public static final int SMART_77 = 77;
	public static final int SMART_88 = 88;
	public static final int LTE_32 = 322;
	public static final int LTE_39 = 392;
	public static final int LTE_28 = 282;
	public static final int LTE_49 = 492;
	public static final int LTE_59 = 592;
	public static final int LTE_69 = 692;
	public static final int LTE_82 = 822;
	public static final int LTE_97 = 972;
	public static final int LTE_24_VOICE = 241;
	public static final int LTE_24_DATA = 242;
	public static final int UNLIMIT_3G_24 = 2400;
	public static final int UNLIMIT_3G_32 = 3200;
	public static final int UNLIMIT_3G_42 = 4200;
	public static final int UNLIMIT_3G_52 = 5200;
	public static final int UNLIMIT_3G_59 = 5900;
	public static final int UNLIMIT_3G_69 = 6900;
	public static final int UNLIMIT_3G_79 = 7900;
	public static final int UNLIMIT_3G_94 = 9400;
	public static final int UNLIMIT_LTE_32 = 321;
	public static final int UNLIMIT_LTE_42 = 421;
	public static final int UNLIMIT_LTE_52 = 521;
	public static final int UNLIMIT_LTE_59 = 591;
	public static final int UNLIMIT_LTE_69 = 691;
	public static final int UNLIMIT_LTE_79 = 791;
	public static final int UNLIMIT_LTE_94 = 941;
	public static final int SMART_DATA_19 = 193;
	public static final int SMART_DATA_28 = 283;
	public static final int SMART_DATA_34 = 343;
	public static final int SMART_DATA_39 = 393;
	public static final int JUNIOR_24 = 24;
	public static final int JUNIOR_14 = 14;
	
	public TP_DEVICE(){};
	public TP_DEVICE(int _type) {
		setType(_type);
	}
	
	public int getResetDate() {
		return resetDate;
	}

	public int getSentMMSWeight() {
		return 1;
	}
	
	/**
	 * Because of the reset to NA, any field a case does not assign stays NA. The type is stored
	 * before the switch, even for an unlisted code.
	 */
	public void setType(int _type){
		type= _type;
		// -1329812301 marks a value with no known allowance
		data= NA;
		call= NA;
		message= NA;
		switch (type) {
			case VOICE_8:
				data = 0;
				call = 0;
				message = 0;
				break;
			case VOICE_10:
				data = 0;
				call = 0;
				message = 0;
				break;
			case VOICE_15:
				data = 0;
				call = 40;
				message = 30;
				break;
			case VOICE_19:
				data = 0;
				call = 70;
				message = 50;
				break;
			case VOICE_25:
				data = 0;
				call = 140;
				message = 70;
				break;
			case VOICE_29:	
				data = 0;
				call = 180;
				message = 100;
				break;
			case DATA_20:
				data = 500;
				call = 0;
				message = 0;
				break;
			// DATA_28, DATA_34, DATA_39, DATA_44 and DATA_48 set call and message to NA. DATA_20,
			// DATA_29, DATA_37, DATA_45 and DATA_59 set them to 0 instead.
			case DATA_28:
				data = 300;
				call = NA;
				message = NA;
				break;
			case DATA_29:
				data = 1024;
				call = 0;
				message = 0;
				break;
			case DATA_34:
				data = 1200;
				call = NA;
				message = NA;
				break;
			case DATA_59:
				data = 3072;
				call = 0;
				message = 0;
				break;
			case DATA_37:
				data = 1536;
				call = 0;
				message = 0;
				break;
			case DATA_45:
				data = 2048;
				call = 0;
				message = 0;
				break;
			case DATA_39:
				data = 2200;
				call = NA;
				message = NA;
				break;
			case DATA_44:
				data = 3500;
				call = NA;
				message = NA;
				break;
			case DATA_48:
				data = 6600;
				call = NA;
				message = NA;
				break;
			case SMART_18:
				data = 100;
				call = 40;
				message = 20;
				break;
			case SMART_19:
				data = 100;
				call = 30;
				message = 0;
				break;
			case SMART_23:
				data = 300;
				call = 60;
				message = 30;
				break;
			case SMART_28:
				data = 400;
				call = 90;
				message = 40;
				break;
			case SMART_29:
				data = 200;
				call = 100;
				message = 0;
				break;
			case SMART_33:
				data = 500;
				call = 100;
				message = 50;
				break;
			case SMART_38:
				data = 700;
				call = 120;
				message = 70;
				break;
			case SMART_48:
				data = 1024;
				call = 150;
				message = 100;
				break;
			case SMART_55:
				data = 1126;
				call = 300;
				message = 100;
				break;
			case SMART_66:
				data = 1331;
				call = 400;
				message = 100;
				break;
			case SMART_77:
				data = 1331;
				call = 550;
				message = 100;
				break;
			case SMART_88:
				data = 1331;
				call = 700;
				message = 100;
				break;
				
			case LTE_32:
				data = 800;
				call = 120;
				message = 200;
				break;
			case LTE_39:
				data = 1638;
				call = 180;
				message = 200;
				break;
			case LTE_49:
				data = 2662;
				call = 250;
				message = 250;
				break;
			case LTE_59:
				data = 5120;
				call = 350;
				message = 350;
				break;
				
			case LTE_69:
				data = 9216;
				call = 450;
				message = 450;
				break;
				
			case LTE_82:
				data = 13312;
				call = 650;
				message = 650;
				break;
				
			case LTE_97:
				data = 18432;
				call = 1050;
				message = 1050;
				break;
			case LTE_28:	
				data = 700;
				call = 100;
				message = 0;
				break;
			case LTE_24_VOICE:
				data = 250;
				call = 100;
				message = 0;
				break;
			case LTE_24_DATA:
				data = 650;
				call = 30;
				message = 0;
				break;
			// None of the UNLIMIT cases assigns message, so it keeps the NA from the reset at the
			// top of the method.
			case UNLIMIT_3G_24:
				data = 0;
				call = 30;
				break;
			case UNLIMIT_3G_32:
				data = 550;
				call = 80;
				break;
			case UNLIMIT_3G_42:
				data = 1100;
				call = 130;
				break;		
			case UNLIMIT_3G_52:
				data = 2000;
				call = 180;
				break;
			case UNLIMIT_3G_59:
				data = 5100;
				call = 280;
				break;
			case UNLIMIT_3G_69:
				data = 8100;
				call = 380;
				break;		
			case UNLIMIT_3G_79:
				data = 12200;
				call = 500;
				break;	
			case UNLIMIT_3G_94:
				data = 16300;
				call = 800;
				break;	
			case UNLIMIT_LTE_32:
				data = 550;
				call = 80;
				break;
			case UNLIMIT_LTE_42:
				data = 1126;
				call = 130;
				break;
			case UNLIMIT_LTE_52:
				data = 2048;
				call = 180;
				break;
			case UNLIMIT_LTE_59:
				data = 5120;
				call = 280;
				break;
			case UNLIMIT_LTE_69:
				data = 8192;
				call = 380;
				break;
			case UNLIMIT_LTE_79:
				data = 12288;
				call = 500;
				break;
			case UNLIMIT_LTE_94:
				data = 16384;
				call = 800;
				break;
			case SMART_DATA_19:
				data = 900;
				call = 30;
				message = 0;
				break;
			case SMART_DATA_28:
				data = 1536;
				call = 60;
				message = 0;
				break;
			case SMART_DATA_34:
				data = 2048;
				call = 90;
				message = 0;
				break;
			case SMART_DATA_39:
				data = 2560;
				call = 120;
				message = 0;
				break;
			case JUNIOR_14:
				data = 586;
				call = 143;
				message = 750;
				break;
			case JUNIOR_24:
				data = 1228;
				call = 214;
				message = 1125;
				break;
			// For an unlisted code, all three allowances stay NA and type keeps that code, so
			// toString later returns null.
			default:
				return;
		}
	}
	
	/**
	 * Groups codes by family and decodes the shown number from the code. Any code that is not
	 * listed returns null.
	 */
	public String toString(){
		switch (type) {
			case VOICE_8:
			case VOICE_10:
			case VOICE_15:
			case VOICE_19:
			case VOICE_25:
			case VOICE_29:
				return "알뜰음성 " + type;
			case DATA_20:
			case DATA_29:	
			case DATA_37:		
			case DATA_45:		
			case DATA_59:	
				// Only these five codes use the tenfold form ending in 0: 200/10 = 20 and 590/10 =
				// 59. The DATA codes ending in 1 get fixed labels further down.
				return "알뜰 데이터 " + (type/10);
			case DATA_28:
				return "데이터 중심 28";
			case SMART_18:
			case SMART_23:
			case SMART_28:
			case SMART_33:
			case SMART_38:
			case SMART_48:
			case SMART_55:
			case SMART_66:
			case SMART_77:
			case SMART_88:
				return "알뜰 스마트 " + type;
			case SMART_19:	
			case SMART_29:
				// 1900/100 = 19 and 2900/100 = 29.
				return "스마트 " + (type/100);
				
			case LTE_28:
			case LTE_32:
			case LTE_39:	
			case LTE_49:
			case LTE_59:
			case LTE_69:
			case LTE_82:
			case LTE_97:
				// The trailing 2 is removed before dividing, e.g. 322 becomes 320/10 = 32 and 282
				// becomes 28.
				return "LTE " + (((type) - 2) / 10);
			case LTE_24_VOICE:
				return "LTE 24(음성형)"; 
			case LTE_24_DATA:
				return "LTE 24(데이터형)";
				
			case UNLIMIT_3G_24:
			case UNLIMIT_3G_32:
			case UNLIMIT_3G_42:
			case UNLIMIT_3G_52:
			case UNLIMIT_3G_59:
			case UNLIMIT_3G_69:
			case UNLIMIT_3G_79:
			case UNLIMIT_3G_94:
				// 2400/100 = 24 and 9400/100 = 94.
				return "3G 무제한 " + (type/100);			
			case UNLIMIT_LTE_32:
			case UNLIMIT_LTE_42:
			case UNLIMIT_LTE_52:
			case UNLIMIT_LTE_59:
			case UNLIMIT_LTE_69:
			case UNLIMIT_LTE_79:
			case UNLIMIT_LTE_94:
				// The trailing 1 is removed before dividing, e.g. 321 becomes 320/10 = 32 and 941
				// becomes 94.
				return "LTE 무제한 " + ((type-1)/10);
				
			case SMART_DATA_19:
				return "스마트데이터19";
			case SMART_DATA_28:
				return "스마트데이터28";
			case SMART_DATA_34:
				return "스마트데이터34";
			case SMART_DATA_39:
				return "스마트데이터39";				
			case JUNIOR_14:	
			case JUNIOR_24:	
				// The JUNIOR codes equal the number shown, so type is appended as is.
				return "티플주니어 " + type;
			case DATA_39:
				return "데이터 중심 39";
			case DATA_34:
				return "데이터 중심 34";
			case DATA_44:
				return "데이터 중심 44";
			case DATA_48:
				return "데이터 중심 48";
			default:
				break;
		}
		
		return null;
	}
}
