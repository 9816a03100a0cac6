/*
 * Holds a single plan code giving 300 MB data, 200 calls and 100 messages; any other code leaves
 * the allowances untouched and yields a null name.
 */
package kr.mirino.phoneusage.planadapter;

public class EG_LTE_SMART_SELECT extends GeneticPlanAdapter {

	/**
	 * The value 1 is only a key; the 77 appears only in the name.
	 */
	public static final int EG_LTE_SMART_77 = 1;

	public EG_LTE_SMART_SELECT() {
		super();
	}

	public EG_LTE_SMART_SELECT(int type) {
		super();
		setType(type);
	}

	@Override
	public void setType(int type) {
		this.type = type;
		switch (type) {
		case EG_LTE_SMART_77:
			data = 300;
			call = 200;
			message = 100;
			break;

		}
	}

	@Override
	public String toString() {
		switch (type) {
		case EG_LTE_SMART_77:
			return "EG LTE 스마트 77";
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
