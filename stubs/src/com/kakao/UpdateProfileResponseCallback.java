// Stand-in for the Kakao SDK 1.x (com.kakao): not the real SDK.
package com.kakao;

public abstract class UpdateProfileResponseCallback {
	protected abstract void onSuccess(long userId);

	protected abstract void onSessionClosedFailure(APIErrorResult errorResult);

	protected abstract void onFailure(APIErrorResult errorResult);
}
