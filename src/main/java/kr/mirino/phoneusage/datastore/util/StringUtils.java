package kr.mirino.phoneusage.datastore.util;

/**
 * Small text helpers of the data store and the Wi-Fi screens.
 */
public class StringUtils {

	/**
	 * Puts thousands separators into a whole number, e.g. "12345" gives "12,345" and "-1000"
	 * gives "-1,000". Any other text (empty, decimal, words) is returned as it is.
	 */
	public static String pointComma(String number) {
		if (number == null) {
			return null;
		}
		String value = number.trim();
		String sign = "";
		if (value.startsWith("-")) {
			sign = "-";
			value = value.substring(1);
		}
		if (value.length() == 0) {
			return number;
		}
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < '0' || c > '9') {
				return number;
			}
		}

		StringBuilder sb = new StringBuilder();
		int len = value.length();
		for (int i = 0; i < len; i++) {
			if (i > 0 && (len - i) % 3 == 0) {
				sb.append(',');
			}
			sb.append(value.charAt(i));
		}
		return sign + sb.toString();
	}

	/**
	 * WifiInfo.getSSID() gives the name in double quotes when it is readable text; this takes the
	 * quotes off. A name without them ("<unknown ssid>", a hex SSID) is returned as it is, and
	 * null gives "".
	 */
	public static String removeQuotationMark(String ssid) {
		if (ssid == null) {
			return "";
		}
		if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			return ssid.substring(1, ssid.length() - 1);
		}
		return ssid;
	}
}
