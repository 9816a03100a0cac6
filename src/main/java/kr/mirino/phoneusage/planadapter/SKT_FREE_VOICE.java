/*
 * Describes one free-voice plan by its type code. The int constructor calls setType, which splits
 * codes at 100. Below 100, data is 100 and message is 150, and price and call are chosen per code.
 * From 100 up, data is 0 and message is 50, and only call is chosen per code. toString uses the
 * same split to build its label.
 */
package kr.mirino.phoneusage.planadapter;

public class SKT_FREE_VOICE extends GeneticPlanAdapter {
	// types below 100 are the "II" plans
	public static final int FV94 = 94;
	public static final int FV79 = 79;
	public static final int FV64 = 64;
	public static final int FV54 = 54;
	public static final int FV44 = 44;
	
	public static final int FV940 = 940;
	public static final int FV790 = 790;
	public static final int FV640 = 640;
	public static final int FV540 = 540;
	public static final int FV440 = 440;
	public static final int FV340 = 340;
	public static final int FV280 = 280;
	public static final int FV190 = 190;
	
	private int price;
	
	public SKT_FREE_VOICE(int type) {
		this.setType(type);
	}
	public SKT_FREE_VOICE(){}
	@Override
	public void setType(int type) {
		this.type = type;
		if(type<100){
			this.data = 100;
			this.message = 150;
			switch (type) {
			case SKT_FREE_VOICE.FV94:
				this.price = 94000;
				this.call = 1400;
				break;
			case SKT_FREE_VOICE.FV79:
				this.price = 79000;
				this.call = 700;
				break;
			case SKT_FREE_VOICE.FV64:
				this.price = 64000;
				this.call = 500;
				break;
			case SKT_FREE_VOICE.FV54:
				this.price = 54000;
				this.call = 350;
				break;
			case SKT_FREE_VOICE.FV44:
				this.price = 44000;
				this.call = 250;
				break;
			// An unknown code below 100 keeps the earlier price and call, but data and message
			// were already overwritten above.
			default:
				break;
			}
		}else{
			this.data = 0;
			this.message = 50;
			switch (type) {
			case SKT_FREE_VOICE.FV940:
				this.call = 1500;
				break;
			case SKT_FREE_VOICE.FV790:
				this.call = 800;
				break;
			case SKT_FREE_VOICE.FV640:
				this.call = 600;
				break;
			case SKT_FREE_VOICE.FV540:
				this.call = 450;
				break;
			case SKT_FREE_VOICE.FV440:
				this.call = 250;
				break;
			case SKT_FREE_VOICE.FV340:
				this.call = 250;
				break;
			case SKT_FREE_VOICE.FV280:
				this.call = 160;
				break;
			case SKT_FREE_VOICE.FV190:
				this.call = 75;
				break;
			default:
				break;
			}
		}
	}
	@Override
	public int getSentMMSWeight(){
		return 2;
	}
	
	private String oldName;
	@Override
	public String toString() {
		if(type<100){
			return "무료음성 II "+this.type;
		}else{
			// Codes of 100 and up are printed divided by ten, so 940 becomes "무료음성 94".
			return "무료음성 "+this.type/10;
		}
	}
	
}
