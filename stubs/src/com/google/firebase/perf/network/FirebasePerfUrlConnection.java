// Stand-in for Firebase Performance (com.google.firebase.perf.network): not the real SDK. Passes the
// connection through unchanged.
package com.google.firebase.perf.network;

import java.io.IOException;

public class FirebasePerfUrlConnection {

	private FirebasePerfUrlConnection() {
	}

	public static Object instrument(Object connection) throws IOException {
		return connection;
	}
}
