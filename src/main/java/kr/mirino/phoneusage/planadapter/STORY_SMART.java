/*
 * Maps a numeric plan type to fixed data, call and message allowances and to a short label.
 * setType and toString each walk their own if-else chain over the eight type constants, so adding
 * a plan means extending both chains. The one-argument constructor goes through setType to fill
 * the allowances, while the no-argument constructor leaves them as inherited.
 */
package kr.mirino.phoneusage.planadapter;

public class STORY_SMART extends GeneticPlanAdapter{

	public static final int STORY_LTE_100 = 10;
	public static final int STORY_LTE_160 = 160;
	public static final int STORY_LTE_200 = 200;
	public static final int STORY_LTE_260 = 260;
	public static final int STORY_3G_99 = 99;
	public static final int STORY_3G_159 = 159;
	public static final int STORY_3G_199 = 199;
	public static final int STORY_3G_259 = 259;
	
	public STORY_SMART(){};
	public STORY_SMART(int _type) {
		setType(_type);
	}
	
	@Override
	public void setType(int _type){
		type= _type;
		if(_type == STORY_LTE_100){
			data = 200;
			call = 30;
			message = 30;
		}else if(_type == STORY_LTE_160){
			data = 350;
			call = 60;
			message = 60;
		}else if(_type == STORY_LTE_200){
			data = 500;
			call = 90;
			message = 90;
		}else if(_type == STORY_LTE_260){
			data = 1024;
			call = 100;
			message = 100;
		}else if(_type == STORY_3G_99){
			data = 200;
			call = 30;
			message = 30;
		}else if(_type == STORY_3G_159){
			data = 350;
			call = 60;
			message = 60;
		}else if(_type == STORY_3G_199){
			data = 500;
			call = 90;
			message = 90;
		}else if(_type == STORY_3G_259){
			data = 1024;
			call = 100;
			message = 100;
		}
	}
	
	public int getResetDate() {
		return resetDate;
	}

	public int getSentMMSWeight() {
		return 1;
	}
	
	/**
	 * Uses the same order of checks as setType, so the first matching constant decides the label.
	 * An unknown type yields an empty string here, not null.
	 */
	public String toString(){
		if(type == STORY_LTE_100){
			return "LTE 100";
		}else if(type == STORY_LTE_160){
			return "LTE 160";
		}else if(type == STORY_LTE_200){
			return "LTE 200";
		}else if(type == STORY_LTE_260){
			return "LTE 260";
		}else if(type == STORY_3G_99){
			return "3G 99";
		}else if(type == STORY_3G_159){
			return "3G 159";
		}else if(type == STORY_3G_199){
			return "3G 199";
		}else if(type == STORY_3G_259){
			return "3G 259";
		}
		return "";	
	}
}
