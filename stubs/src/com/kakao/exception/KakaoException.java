// Stand-in for the Kakao SDK 1.x (com.kakao): not the real SDK.
package com.kakao.exception;

public class KakaoException extends Exception {

	public KakaoException(String message) {
		super(message);
	}
}
