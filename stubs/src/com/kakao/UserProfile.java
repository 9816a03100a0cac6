// Stand-in for the Kakao SDK 1.x (com.kakao): not the real SDK. The signed-in user's profile.
package com.kakao;

public class UserProfile {

	private final long mId;

	UserProfile(long id) {
		mId = id;
	}

	public long getId() {
		return mId;
	}
}
