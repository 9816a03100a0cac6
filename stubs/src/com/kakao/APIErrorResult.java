// Stand-in for the Kakao SDK 1.x (com.kakao): not the real SDK. An API call's error.
package com.kakao;

public class APIErrorResult {

	private final String mMessage;

	APIErrorResult(String message) {
		mMessage = message;
	}

	@Override
	public String toString() {
		return mMessage;
	}
}
