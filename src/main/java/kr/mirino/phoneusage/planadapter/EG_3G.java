/*
 * Turns a plan code into data, call and message allowances and a display name for two plan
 * families. setType must run before toString, since both read the same type field.
 */
package kr.mirino.phoneusage.planadapter;

public class EG_3G extends GeneticPlanAdapter {
	public static final int OLLEH35 = 35;
	public static final int OLLEH45 = 45;
	public static final int OLLEH55 = 55;

	public static final int NOLIMIT67 = 67;
	public static final int NOLIMIT77 = 77;
	public static final int NOLIMIT97 = 97;

	public static final int NOLIMIT129 = 129;

	public EG_3G() {
		super();
	}

	public EG_3G(int type) {
		super();
		setType(type);
	}

	@Override
	public void setType(int type) {
		this.type = type;
		// Data is in megabytes, e.g. NOLIMIT97 gives 17 * 1024 = 17408; NOLIMIT129 sets all three
		// to NA. Unknown codes leave the allowances unchanged.
		switch (type) {
		case OLLEH35:
			data = 750;
			call = 130;
			message = NA;
			break;
		case OLLEH45:
			data = 1536;
			call = 185;
			message = NA;
			break;
		case OLLEH55:
			data = 2560;
			call = 250;
			message = NA;
			break;
		case NOLIMIT67:
			data = 5 * 1024;
			message = NA;
			call = NA;
			break;
		case NOLIMIT77:
			data = 9 * 1024;
			message = NA;
			call = NA;
			break;
		case NOLIMIT97:
			data = 17 * 1024;
			message = NA;
			call = NA;
			break;
		case NOLIMIT129:
			data = NA;
			message = NA;
			call = NA;
			break;

		}
	}

	@Override
	public String toString() {
		// The name ends with the code, e.g. OLLEH45 gives "모두다올레 45"; unknown codes give null.
		switch (type) {
		case OLLEH35:
		case OLLEH45:
		case OLLEH55:
			return "모두다올레 " + type;
		case NOLIMIT67:
		case NOLIMIT77:
		case NOLIMIT97:
		case NOLIMIT129:
			return "완전무한 " + type;
		}
		return null;
	}

	@Override
	public int getSentMMSWeight() {
		return 1;
	}

	@Override
	public int getResetDate() {
		return resetDate;
	}

}
