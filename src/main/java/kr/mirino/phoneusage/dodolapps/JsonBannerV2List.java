/*
 * Gson target for the banner payload, holding the entries and a random flag.
 */
package kr.mirino.phoneusage.dodolapps;

import java.util.ArrayList;

public class JsonBannerV2List {
	ArrayList<JsonBannerV2> list;
	boolean random;

	public ArrayList<JsonBannerV2> getList() {
		return list;
	}
}
