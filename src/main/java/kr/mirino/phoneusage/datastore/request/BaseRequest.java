package kr.mirino.phoneusage.datastore.request;

/**
 * A data store request: set its parameter, execute it, and the parsed reply comes back through
 * HttpCallBack.
 */
public abstract class BaseRequest {

	public interface HttpCallBack {
		void onParsiongData(Object data);

		void onParsiongData(Object data, Object simpleJson);
	}

	public abstract void execute(HttpCallBack callBack);

	public abstract void setParam(String param);

	public abstract void parsing(Object json);
}
