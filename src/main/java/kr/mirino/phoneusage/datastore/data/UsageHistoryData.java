package kr.mirino.phoneusage.datastore.data;

/**
 * One line of the point history: the points changed and what they were for.
 */
public class UsageHistoryData {
	private String point;
	private String name;

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
