// Stand-in for the Kakao SDK 1.x (com.kakao): not the real SDK.
package com.kakao;

import com.kakao.exception.KakaoException;

public interface SessionCallback {
	void onSessionOpened();

	void onSessionOpening();

	void onSessionClosed(KakaoException exception);
}
