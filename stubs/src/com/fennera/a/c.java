// Stand-in for the Fennera ad SDK (com.fennera.a, the obfuscated names EndingDialog uses): not the real SDK.
// Dates: hands on to com.fennera.util.DateUtils.
package com.fennera.a;

import com.fennera.util.DateUtils;

public class c {

	public static String a() {
		return DateUtils.getToday();
	}
}
