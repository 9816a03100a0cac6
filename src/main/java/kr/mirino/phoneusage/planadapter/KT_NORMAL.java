/*
 * Covers standard plans that start with the no-arg constructor's message of 50. setType changes
 * the allowances only for SLIM and SON_MAL, and toString labels SLIM, CGV and SON_MAL, falling
 * back to "표준 요금제" for any other code.
 */
package kr.mirino.phoneusage.planadapter;

public class KT_NORMAL extends GeneticPlanAdapter {
	
	public static final int SLIM = 111;
	public static final int CGV = 112;
	public static final int SON_MAL = 113;
	
	public KT_NORMAL(){
		super();
		mTickerContentDefault = "dcm";
		message = 50;
	}
	
	public KT_NORMAL(int type) {
		this();
		mTickerContentDefault = "dcm";
		setType(type);
	}

	@Override
	public void setType(int type) {
		this.type = type;
		// CGV and unknown codes change nothing here, so they keep the fields as they were,
		// including the constructor's message of 50.
		if(type == SLIM){
			message = 30;
		}else if(type == SON_MAL){
			call = 0;
			data = 0;
			message = 550;
		}
	}
		
	@Override
	public String toString() {		
		if(type == SLIM){
			return "슬림 요금제(3G)";
		}else if(type == CGV){
			return "CGV 표준(3G)";
		}else if(type == SON_MAL){
			return "손말 요금제(3G)";
		}
		
        return "표준 요금제";
    	
    }
	
	@Override
	public int getSentMMSWeight() {
		return 2;
	}
}
