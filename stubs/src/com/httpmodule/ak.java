// Stand-in for the HTTP client bundled in the Fennera ad SDK (com.httpmodule, obfuscated names): not the real library.
// A response: d() is true for a 2xx code, e() is the status message, h() the body.
package com.httpmodule;

public class ak {

	private final int mCode;
	private final String mMessage;
	private final Object mBody;

	ak(int code, String message, Object body) {
		mCode = code;
		mMessage = message;
		mBody = body;
	}

	public boolean d() {
		return mCode >= 200 && mCode < 300;
	}

	public String e() {
		return mMessage;
	}

	public Object h() {
		return mBody;
	}
}
