/*
 * Maps a tablet data-only plan code to a data limit and a label; call and message are never set
 * here. Codes come in two schemes: plain gigabyte counts (1, 2, 3, 4, 6, 9, 15) and tens of
 * gigabytes (30, 60, 90, 150). setType turns either into megabytes at 1024 per GB, toString
 * divides the second scheme by 10, and getOverview shows only the data view.
 */
package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.view.View;

public class LGU_PAD extends GeneticPlanAdapter {
	public final static int PAD_1GB = 1;
	public final static int PAD_2GB = 2;
	public final static int PAD_3GB = 3;
	public final static int PAD_4GB = 4;
	public final static int PAD_6GB = 6;
	public final static int PAD_9GB = 9;
	public final static int PAD_15GB = 15;

	/**
	 * Values are ten times the gigabyte count, so 90 maps to 9216 MB in setType and to "9GB" in
	 * toString.
	 */
	public final static int LTE_PAD_3 = 30;
	public final static int LTE_PAD_6 = 60;
	public final static int LTE_PAD_9 = 90;
	public final static int LTE_PAD_15 = 150;

	public LGU_PAD(int type) {
		setType(type);
	}

	public LGU_PAD() {
		super();
	}

	@Override
	public void setType(int type) {
		// Unknown codes match no case and leave data as it was, while type is still replaced.
		this.type = type;
		switch (type) {
		case PAD_1GB:
			data = 1024; // 1GB
			break;
		case PAD_2GB:
			data = 2048;
			break;
		case PAD_3GB:
			data = 3072;
			break;
		case PAD_4GB:
			data = 4096;
			break;
		case LTE_PAD_3:
			data = 3072;
			break;
		case LTE_PAD_6:
			data = 6144;
			break;
		case LTE_PAD_9:
			data = 9216;
			break;
		case LTE_PAD_15:
			data = 15360;
			break;
		case PAD_6GB:
			data = 6144;
			break;
		case PAD_9GB:
			data = 9216;
			break;
		case PAD_15GB:
			data = 15360;
			break;
		}
	}

	@Override
	public View getOverview(Activity act) {
		// Only a data view is returned, since this adapter sets no call or message limits.
		return getDataOverView(act);
	}

	public String toString() {
		// The PAD_1GB branch gives the same text the final else would produce for 1.
		if (PAD_1GB == type) {
			return "LTE 패드 1GB";
		} else if (LTE_PAD_3 == type || LTE_PAD_6 == type || LTE_PAD_9 == type
				|| LTE_PAD_15 == type) {
			// Integer division restores the gigabyte count, e.g. 150 / 10 = 15.
			return "LTE 패드 " + (type / 10) + "GB";
		} else {
			return "LTE 패드 " + type + "GB";
		}

	}

}
