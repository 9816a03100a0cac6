/*
 * Sends Gson-serialized packets as JSON HTTP POSTs through one shared Apache DefaultHttpClient
 * that reset builds in the static initializer. sendPacketForStream posts the packet through
 * FirebasePerfHttpClient and returns the raw response pieces, while sendPacket reads that stream
 * as UTF-8 text and parses it with Packet.toPacket. Both are static synchronized methods, so
 * callers in one process take turns. Errors in either one are printed and turned into
 * NetworkUnstableException, and the caller gets no other exception.
 */
package com.telredex.app.pts.network;

import android.app.Activity;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.google.gson.Gson;
import com.telredex.packet.pts.Packet;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class PTSSession {
	private PTSSession() {
	}

	/**
	 * Shared by all requests; the static block assigns it before any method can run.
	 */
	private static DefaultHttpClient sClient = null;

	static {
		reset();
	}
	
	/**
	 * A caller of sendPacketForStream gets the open response stream and must read and close it.
	 */
	public static final class PTSStream {
		public Header[] headers;
		public InputStream istream;
		public HttpPost httpPost;
	}
	
	/**
	 * A send failure, a read error, a parse exception or a null parse result all leave
	 * responsePacket null, which is then reported as NetworkUnstableException.
	 */
	public static synchronized Packet<?> sendPacket(String urlstr, Packet<?> packet) throws NetworkUnstableException {
		Packet responsePacket = null;
		InputStream is = null;
		try {
			PTSStream pstream = sendPacketForStream(urlstr, packet);
			is = pstream.istream;
			String jstr = IOUtils.toString(is, "utf-8");
			responsePacket = Packet.toPacket(jstr);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the response stream whether or not parsing succeeded, and any error from
			// closing is ignored.
			try { is.close(); } catch(Exception e) {}
		}

		if(responsePacket == null) {
			throw new NetworkUnstableException();
		}
		
		return responsePacket;
	}

	public static synchronized PTSStream sendPacketForStream(String urlstr, Packet<?> packet) throws NetworkUnstableException {
		PTSStream pstream = null;
		
		Gson gson = new Gson();
		String jsonStr = gson.toJson(packet);

		try {
			HttpPost post = new HttpPost(urlstr);

			StringEntity sentity = new StringEntity(jsonStr, "utf-8");
			sentity.setContentType(new BasicHeader("Content-Type", "application/json"));
			sentity.setContentEncoding("utf-8");
			post.setEntity(sentity);
	
			HttpResponse response = FirebasePerfHttpClient.execute(sClient, post);
			// The status code is not checked, so any non-null response is handed back. Exceptions
			// and a null response both fall through to the throw below.
			if (response != null) {
				pstream = new PTSStream();
				pstream.headers = response.getAllHeaders();
				pstream.istream = response.getEntity().getContent();
				pstream.httpPost = post;
				return pstream;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

		throw new NetworkUnstableException();
	}

	/**
	 * Runs on the UI thread and prints the stack trace only for NetworkUnstableException; other
	 * exceptions, and errors from posting the Runnable, are dropped.
	 */
	public static void handleException(Activity activity, final Exception e) {
		try {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (e instanceof NetworkUnstableException) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e2) {
		}
	}

	/**
	 * Sets up HTTP/1.1 with UTF-8 and Expect: 100-continue, a pool of 32 connections per route and
	 * 64 in total, 15-second connect and read timeouts, an 8 KB socket buffer, and no redirect
	 * following. http is registered on port 80 and https on port 443, and the thread-safe manager
	 * lets pooled connections be reused across requests.
	 */
	private static synchronized void reset() {
		BasicHttpParams params = new BasicHttpParams();

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpProtocolParams.setUseExpectContinue(params, true);
		HttpProtocolParams.setUserAgent(params, "PTS/1.0");

		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(32);
		ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
		ConnManagerParams.setMaxTotalConnections(params, 32 * 2);

		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, 15000);
		HttpConnectionParams.setSoTimeout(params, 15000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);

		HttpClientParams.setRedirecting(params, false);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		SSLSocketFactory sslFactory = SSLSocketFactory.getSocketFactory();
		schemeRegistry.register(new Scheme("https", sslFactory, 443));
		ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
	
		sClient = new DefaultHttpClient(cm, params);
	}
}
