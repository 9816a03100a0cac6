/*
 * Turns one of seven LTE plan codes, each equal to its label number, into fixed data, call and
 * message allowances plus a label.
 */
package kr.mirino.phoneusage.planadapter;

public class IS_LTE extends GeneticPlanAdapter{

	public final static int LTE29 = 29;
	public final static int LTE39 = 39;
	public final static int LTE49 = 49;
	public final static int LTE59 = 59;
	public final static int LTE69 = 69;
	public final static int LTE79 = 79;
	public final static int LTE99 = 99;
	
	public IS_LTE(){
		
	}

	public IS_LTE(int type) {
		setType(type);
	}
	
	@Override
	public void setType(int type) {
		this.type = type;
		// An unrecognised code only updates type. data, call and message keep their previous
		// values.
		switch(type) {
		case LTE29:
			data = 800;
			call = 120;
			message = 200;
			break;
		case LTE39:
			data = 1638;
			call = 180;
			message = 200;
			break;
		case LTE49:
			data = 2662;
			call = 250;
			message = 250;
			break;
		case LTE59:
			data = 5120;
			call = 350;
			message = 350;
			break;
		case LTE69:
			data = 9216;
			call = 450;
			message = 450;
			break;
		case LTE79:
			data = 13312;
			call = 650;
			message = 650;
			break;
		case LTE99:
			data = 18432;
			call = 1050;
			message = 1050;
			break;			
		}
	}

	@Override
	public String toString() {
		switch(type) {
		case LTE29:
		case LTE39:
		case LTE49:
		case LTE59:
		case LTE69:
		case LTE79:
		case LTE99:
			// The label is the code itself, so 59 gives "LTE 59". Any other code returns null.
			return "LTE " + type;
		default :
			return null;
		}
	}

	@Override
	public int getResetDate() {
		return resetDate;
	}
	
	@Override
	public int getSentMMSWeight() {
		// Returns a fixed 0 regardless of type.
		return 0;
	}
}
