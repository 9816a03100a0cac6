// Stand-in for the Kakao SDK 1.x (com.kakao): not the real SDK. The session of one local user: no Kakao
// account or network. LoginButton opens it (the user's id is made at the first sign-in); it stays open
// across restarts, kept in its own preferences file. Callbacks come on the main thread.
package com.kakao;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.kakao.exception.KakaoException;

import java.util.ArrayList;
import java.util.List;

public class Session {

	private static final String PREFS = "kakao_session_stand_in";
	private static final String KEY_OPENED = "opened";
	private static final String KEY_USER_ID = "user_id";

	private static Session sCurrentSession;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final SharedPreferences mPrefs;
	private final List<SessionCallback> mCallbacks = new ArrayList<SessionCallback>();

	private Session(Context context) {
		mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static synchronized void initialize(Context context) {
		if (sCurrentSession == null) {
			sCurrentSession = new Session(context);
		}
	}

	public static synchronized Session getCurrentSession() {
		return sCurrentSession;
	}

	public void addCallback(SessionCallback callback) {
		synchronized (mCallbacks) {
			if (!mCallbacks.contains(callback)) {
				mCallbacks.add(callback);
			}
		}
	}

	public void removeCallback(SessionCallback callback) {
		synchronized (mCallbacks) {
			mCallbacks.remove(callback);
		}
	}

	/** Tells the callbacks whether the session is open (a stored sign-in counts). */
	public void checkAccessTokenInfo() {
		if (isOpened()) {
			notifyOpened();
		} else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					KakaoException e = new KakaoException("session is closed");
					for (SessionCallback callback : callbacks()) {
						callback.onSessionClosed(e);
					}
				}
			});
		}
	}

	/** Sign-in here never goes through another activity, so there is no result to take. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** Signs in the local user and opens the session (called by LoginButton). */
	public void open() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (SessionCallback callback : callbacks()) {
					callback.onSessionOpening();
				}
			}
		});
		synchronized (mPrefs) {
			SharedPreferences.Editor editor = mPrefs.edit();
			if (!mPrefs.contains(KEY_USER_ID)) {
				editor.putLong(KEY_USER_ID, System.currentTimeMillis());
			}
			editor.putBoolean(KEY_OPENED, true).commit();
		}
		notifyOpened();
	}

	boolean isOpened() {
		return mPrefs.getBoolean(KEY_OPENED, false);
	}

	long getUserId() {
		return mPrefs.getLong(KEY_USER_ID, 0L);
	}

	SharedPreferences getPrefs() {
		return mPrefs;
	}

	private void notifyOpened() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (SessionCallback callback : callbacks()) {
					callback.onSessionOpened();
				}
			}
		});
	}

	private List<SessionCallback> callbacks() {
		synchronized (mCallbacks) {
			return new ArrayList<SessionCallback>(mCallbacks);
		}
	}
}
