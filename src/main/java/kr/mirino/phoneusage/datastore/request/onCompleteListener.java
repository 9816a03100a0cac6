package kr.mirino.phoneusage.datastore.request;

/**
 * Result of an HttpAction: onSuccess gets the reply body as a String.
 */
public interface onCompleteListener {
	void onSuccess(Object json);

	void onFailed();
}
