package kr.mirino.phoneusage.activity.ui;

import java.util.List;

/**
 * The FAQ file (assets/faq_kr.json) as Gson reads it: the number of entries and the entries in
 * list order.
 */
public class JsonFaq {
	public int total;
	private List<JsonFaqContent> content;

	public List<JsonFaqContent> getContent() {
		return content;
	}
}
