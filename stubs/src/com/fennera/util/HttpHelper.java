// Stand-in for the Fennera ad SDK (com.fennera.util): not the real SDK. Makes the SDK's HTTP calls; see com.httpmodule.k.
package com.fennera.util;

import android.content.Context;

import com.httpmodule.k;

import java.util.Map;

public class HttpHelper {

	public static k request(Context context, String url, Map<String, String> params) {
		return new k(url, params);
	}
}
