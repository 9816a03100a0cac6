/*
 * Gson fills these fields from one banner entry; only packageName has a getter.
 */
package kr.mirino.phoneusage.dodolapps;

public class JsonBannerV2 {
	String title;
	String description;
	String imageUrl;
	String linkUrl;
	String packageName;
	int weight;
	public String getPackageName() {
		return packageName;
	}
}
