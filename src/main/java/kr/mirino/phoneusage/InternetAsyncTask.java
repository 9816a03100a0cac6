/*
 * Downloads a URL's body as text off the main thread and passes it to a Handler.Callback. The
 * callback comes in as the first execute argument and is stored in doInBackground. onPostExecute
 * then invokes it with the text in Message.obj. download opens a connection instrumented by
 * Firebase Performance and reads it as UTF-8. Failures are printed, and the result is left null.
 */
package kr.mirino.phoneusage;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class InternetAsyncTask extends AsyncTask<Handler.Callback, Void, String>{
	private String url;
	private Handler.Callback callback;

	public InternetAsyncTask(String url){
		super();
		this.url = url;
	}
	@Override
	protected String doInBackground(Handler.Callback... args) {
		// Only the first callback is used, so execute needs at least one.
		callback = args[0];
		return download(url);
	}

	@Override
	protected void onPostExecute(String result) {
        // This runs on the main thread after the download.
        Message m = new Message();
        m.obj = result;
		callback.handleMessage(m);
	}
	
	//실제 다운로드 
	String download (String source){
		URL url = null;
		URLConnection connection = null;
		try {
			url = new URL(source);
			connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// text stays null if opening or reading throws, so the callback then receives a null obj.
		String text = null;
		try {
            InputStream in = connection.getInputStream();
            text = convertStreamToString(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	
	private static String convertStreamToString(InputStream is)
        throws UnsupportedEncodingException {
		// readLine strips line terminators and each line gets "\n" appended, so "a\r\nb" becomes
		// "a\nb\n".
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

}
