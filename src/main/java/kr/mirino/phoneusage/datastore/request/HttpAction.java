package kr.mirino.phoneusage.datastore.request;

import android.os.AsyncTask;

import com.telredex.app.pts.network.ServerList;

/**
 * Sends one data store request: the URL with the parameter appended, posted like the rest of
 * this API (ServerList.getServerPost). The request runs in the background and the listener is
 * called on the UI thread: onSuccess with the reply text, or onFailed when no reply came.
 * Requests run side by side, not queued behind the app's other AsyncTasks.
 */
public class HttpAction {
	private onCompleteListener mListener;
	private String mUrl;
	private String mParam = "";

	public void setListener(onCompleteListener listener) {
		mListener = listener;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setParam(String param) {
		mParam = param;
	}

	public void execute() {
		final String requestUrl = mUrl + (mParam != null ? mParam : "");

		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return ServerList.getServerPost(requestUrl);
			}

			@Override
			protected void onPostExecute(String result) {
				if (mListener == null) {
					return;
				}
				if (result != null) {
					mListener.onSuccess(result);
				} else {
					mListener.onFailed();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
