// Stand-in for the Fennera ad SDK (com.fennera.a, the obfuscated names EndingDialog uses): not the real SDK.
// Log: hands on to com.fennera.util.LogUtils.
package com.fennera.a;

import com.fennera.util.LogUtils;

public class d {

	public static void a(String msg) {
		LogUtils.debug(msg);
	}
}
