// Stand-in for Firebase Performance (com.google.firebase.perf.network): not the real SDK. Runs the
// request on the given client unchanged.
package com.google.firebase.perf.network;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public class FirebasePerfHttpClient {

	private FirebasePerfHttpClient() {
	}

	public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
		return client.execute(request);
	}
}
