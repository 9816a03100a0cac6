package kr.mirino.phoneusage.activity.ui;

/**
 * One bar of the usage graph: its label, the value texts shown above the bars and the bar heights.
 * value2 is null for a single bar; a twin bar carries both values. The updaters first store raw
 * amounts in percent1/percent2 and later divide them by the largest one.
 */
public class GraphData {
	public String label;
	public String value1;
	public String value2;
	public float percent1;
	public float percent2;

	/**
	 * A bar with no usage: only the label is shown.
	 */
	public GraphData(String label) {
		this.label = label;
	}

	public GraphData(String label, String value1, float percent1) {
		this.label = label;
		this.value1 = value1;
		this.percent1 = percent1;
	}

	public GraphData(String label, String value1, float percent1, String value2, float percent2) {
		this.label = label;
		this.value1 = value1;
		this.percent1 = percent1;
		this.value2 = value2;
		this.percent2 = percent2;
	}
}
