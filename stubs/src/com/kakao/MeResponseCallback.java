// Stand-in for the Kakao SDK 1.x (com.kakao): not the real SDK.
package com.kakao;

public abstract class MeResponseCallback {
	public abstract void onNotSignedUp();

	public abstract void onSuccess(UserProfile userProfile);

	public abstract void onSessionClosedFailure(APIErrorResult errorResult);

	public abstract void onFailure(APIErrorResult errorResult);
}
