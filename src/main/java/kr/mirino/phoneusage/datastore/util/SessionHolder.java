package kr.mirino.phoneusage.datastore.util;

import android.app.Activity;

import com.telredex.app.pts.network.PTSSession;

/**
 * Error handling of the data store's network work; it is the same as the PTS session's.
 */
public class SessionHolder {

	public static void handleException(Activity activity, Exception e) {
		PTSSession.handleException(activity, e);
	}
}
