// Stand-in for the Fennera ad SDK (com.fennera.util): not the real SDK.
package com.fennera.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	/** Today as yyyyMMdd. */
	public static String getToday() {
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}
}
