/*
 * One notification row: a usage fraction, a state derived from it through
 * NotificationService.getStateFromPercent, a title and display text. The second constructor takes
 * the fraction from a UsageManager.Usage and picks the text by mode.
 */
package kr.mirino.phoneusage.service;

import android.content.Context;

import kr.mirino.phoneusage.UsageManager;

public class NotificationItem {
	public float percent;
	public int state;
	public String title;
	public String value;
	public int percent100;

	public NotificationItem(float percent, String title, String value) {
		this.percent = percent;
		state = NotificationService.getStateFromPercent(percent);
		this.title = title;
		this.value = value;
		// The cast truncates toward zero, so a percent of 0.456 gives 45, not 46.
		percent100 = (int) (percent * 100);

	}

	public NotificationItem(Context context, String title, int mode, UsageManager.Usage usage) {
		percent = usage.percent;
		state = NotificationService.getStateFromPercent(percent);
		this.title = title;
		percent100 = (int) (percent * 100);
		// mode: 0 = used, 1 = left, 2 = percent used, 3 = percent left
		switch (mode) {
		case 0:
			value = usage.getUsedString();
			break;
		case 1:
			value = usage.getLeftString();
			break;
		case 2:
			value = percent100 + " %";
			break;
		// Percent left comes from the truncated whole percent, so 0.456 gives 45 used and "55 %"
		// left; a mode outside 0 to 3 leaves value null.
		case 3:
			value = (100 - percent100) + " %";
			break;
		}

	}
}
