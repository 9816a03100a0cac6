// Stand-in for the Kakao SDK 1.x (com.kakao): not the real SDK. Answers for the local user of the Session:
// its profile, and profile updates kept in the session's preferences file. Callbacks come on the main thread.
package com.kakao;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class UserManagement {

	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	private UserManagement() {
	}

	public static void requestMe(final MeResponseCallback callback) {
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				Session session = Session.getCurrentSession();
				if (session == null || !session.isOpened()) {
					callback.onSessionClosedFailure(new APIErrorResult("session is closed"));
				} else {
					callback.onSuccess(new UserProfile(session.getUserId()));
				}
			}
		});
	}

	public static void requestUpdateProfile(final UpdateProfileResponseCallback callback, final Map<String, String> properties) {
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				Session session = Session.getCurrentSession();
				if (session == null || !session.isOpened()) {
					callback.onSessionClosedFailure(new APIErrorResult("session is closed"));
					return;
				}
				SharedPreferences.Editor editor = session.getPrefs().edit();
				for (Map.Entry<String, String> property : properties.entrySet()) {
					editor.putString("property_" + property.getKey(), property.getValue());
				}
				editor.commit();
				callback.onSuccess(session.getUserId());
			}
		});
	}
}
