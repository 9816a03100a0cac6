package com.telredex.packet.pts;

/**
 * A data free time zone: its number, start and end time and the save mode.
 */
public class DataFreeTime {
	public int number;
	public int startTime;
	public int endTime;
	public int saveMode;
}
