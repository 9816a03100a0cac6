/*
 * Holds fixed endpoint URLs and static helpers that each make one HttpURLConnection request,
 * wrapped by FirebasePerfUrlConnection for monitoring. The request helpers return the response
 * body as UTF-8 text, or null if anything fails, and print exceptions rather than throw them.
 * parseTag pulls text out of simple tag-delimited responses. Of the helpers, only getServerText is
 * synchronized.
 */
package com.telredex.app.pts.network;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.IOUtils;

public class ServerList {
	public ServerList() {
	}

	
	public static final String SERVER_MAIN 		= "http://app.themeserver.example:201/pts/server";
	public static final String URL_FAQ 			= "http://blog.naver.com/sampleblogger/220557830454";
	public static final String URL_ADPOPCORN 	= "http://ad.adserver.example:202/newadpopcorn";
	public static final String URL_TNK 			= "http://ad.adserver.example:202/tnkdodol";
	public static final String URL_USER_CONNECT = "https://ad.adserver.example:8443/connect";
	public static final String URL_WIFI_SQLITE = "http://file2.filehost.example/img/mirino_wifi/wifi.sqlite";
	public static final String URL_WEATHER_INFO = "http://203.0.113.10:300/news_cover";

	/**
	 * No request method is set, so the connection uses the default GET with no explicit timeouts.
	 * Because the method is synchronized, these calls run one at a time.
	 */
	public static synchronized String getServerText(String urlstr) {
		Log.d("url : ", urlstr);
		HttpURLConnection conn = null;
		String text = null;
		try {
			URL url = new URL(urlstr);
			conn = (HttpURLConnection)FirebasePerfUrlConnection.instrument(url.openConnection());
			conn.setDoInput(true);
			InputStream in = conn.getInputStream();
			text = IOUtils.toString(in, "utf-8");
			in.close();
			
			return text;
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			// Disconnects on both success and failure, and ignores errors from disconnecting.
			try { conn.disconnect(); } catch(Exception e) {}
		}

		return text;
	}
	
	/**
	 * Sends a POST with no body, a 10-second connect timeout and caching off, and returns the body
	 * or null.
	 */
	public static String getServerPost(String urlstr) {
		HttpURLConnection conn = null;
		String text = null;
		InputStream in = null;
		try {
			URL url = new URL(urlstr);
			conn = (HttpURLConnection)FirebasePerfUrlConnection.instrument(url.openConnection());
			conn.setConnectTimeout(10 * 1000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			
			in = conn.getInputStream();
			text = IOUtils.toString(in, "utf-8");
			return text;
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			// Each cleanup step has its own try, so a failed close still lets disconnect run.
			try { in.close(); } catch(Exception e) {}
			try { conn.disconnect(); } catch(Exception e) { e.printStackTrace(); }
		}

		return text;
	}
	
	/**
	 * Sends postData unchanged as a UTF-8 form-encoded body. The reply is read line by line and
	 * joined without separators, so "a\nb" comes back as "ab". Any failure returns null.
	 */
	public static String postServerText(String urlstr, String postData) {
		HttpURLConnection connection = null;
		PrintWriter pw = null;
		BufferedReader r = null;
		try {
			URL url = new URL(urlstr);
			connection = (HttpURLConnection)FirebasePerfUrlConnection.instrument(url.openConnection());
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("content-type", "application/x-www-form-urlencoded");

			pw = new PrintWriter(new OutputStreamWriter(connection.getOutputStream(), "utf-8"));
			pw.write(postData);
			// The body must be flushed before getInputStream, which sends the request and waits
			// for the reply.
			pw.flush();

			InputStream istream = connection.getInputStream();

			r = new BufferedReader(new InputStreamReader(istream, "utf-8"));
			StringBuilder total = new StringBuilder();
			String line;
			while( (line = r.readLine()) != null) {
				total.append(line);
			}

			return total.toString();
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			try { pw.close(); } catch(Exception e) {}
			try { r.close(); } catch(Exception e) {}
			try { connection.disconnect(); } catch(Exception e) {}
		}

		return null;
	}
	
	/**
	 * Sends a body-less POST with a 10-second connect timeout and opens the response only to
	 * complete the exchange; the body is never read.
	 */
	public static void requestUrl(String urlstr) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlstr);
			conn = (HttpURLConnection)FirebasePerfUrlConnection.instrument(url.openConnection());
			conn.setConnectTimeout(10 * 1000);
			conn.setDoInput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			
			InputStream in = conn.getInputStream();
			in.close();
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			try { conn.disconnect(); } catch(Exception e) {}
		}
	}
	
	/**
	 * Uses the first start tag and the first end tag only; if either is missing the result is
	 * null. For "<a>1</a>" and tag "a", val0 is 0, startTag is 3 characters long and val1 is 4, so
	 * substring(3, 4) gives "1".
	 */
	public static String parseTag(String rstString, String tag) {
		String startTag = "<" + tag + ">";
		String endTag = "</" + tag + ">";

		int val0 = rstString.indexOf(startTag);
		int val1 = rstString.indexOf(endTag);
		
		if( val0 == -1 || val1 == -1) {
			return null;
		}
		
		return rstString.substring(val0+startTag.length(), val1);
	}
	
	/**
	 * The argument is ignored, and every server type maps to SERVER_MAIN.
	 */
	public static String getUrlByServerType(String tntServerType) {
		String result = SERVER_MAIN;
		return result;
	}
}
