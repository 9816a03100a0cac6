package com.telredex.packet.pts;

/**
 * One theme of the theme shop list, as the PTS server sends it. modifyDate is epoch ms and may be absent.
 */
public class ThemeItem {
	public String id;
	public String title;
	public String thumbUrl;
	public Long modifyDate;
}
