package kr.mirino.phoneusage.activity.ui;

/**
 * One FAQ entry. The id is what a "view=" link names; the content is the answer in HTML.
 */
public class JsonFaqContent {
	private int id;
	private String title;
	private String content;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
