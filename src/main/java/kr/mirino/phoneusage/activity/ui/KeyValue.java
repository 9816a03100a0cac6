package kr.mirino.phoneusage.activity.ui;

/**
 * A list row: the label shown and the value handed on when it is picked.
 */
public class KeyValue {
	public String key;
	public String value;

	public KeyValue(String key, Object value) {
		this.key = key;
		this.value = String.valueOf(value);
	}
}
