/*
 * Describes one band data plan by its type code. The int constructor calls setType, which stores
 * the code, sets the inherited call and message fields to NA, and picks a data value for that
 * code.
 */
package kr.mirino.phoneusage.planadapter;

public class SKT_BAND extends GeneticPlanAdapter {
	public static final int SKT_BAND_29 = 29;
	public static final int SKT_BAND_36 = 36;
	public static final int SKT_BAND_42 = 42;
	public static final int SKT_BAND_47 = 47;
	public static final int SKT_BAND_51 = 51;
	public static final int SKT_BAND_61 = 59;
	public static final int SKT_BAND_69 = 69;
	public static final int SKT_BAND_80 = 80;
	public static final int SKT_BAND_100 = 100;
	public SKT_BAND(int type) {
		this.setType(type);
	}
	public SKT_BAND(){}
	@Override
	public void setType(int type) {
		this.type = type;
		this.call = NA;
		this.message = NA;
		// A code that matches no case leaves data unchanged. The no-argument constructor never
		// runs setType.
		switch (type) {
		case SKT_BAND_29:
			this.data = 300;
			break;
		case SKT_BAND_36:
			// Integer division: 61440/50 gives 1228, not 1228.8.
			this.data = 60*1024/50;
			break;
		case SKT_BAND_42:
			this.data = 2252;
			break;
		case SKT_BAND_47:
			this.data = 3584;
			break;
		case SKT_BAND_51:
			this.data = 6656;
			break;
		case SKT_BAND_61:
			this.data = 11264;
			break;
		case SKT_BAND_69:
			this.data = 16384;
			break;
		case SKT_BAND_80:
			this.data = 20480;
			break;
		case SKT_BAND_100:
			this.data = 35840;
			break;
		}
	}
	@Override
	public int getSentMMSWeight(){
		return 1;
	}
	
	@Override
	public String toString() {
		return "Band 데이터 "+this.type;
	}
}
