package com.telredex.packet.pts;

/**
 * One Fennera ad of the lock screen; the field names are the keys of the ad JSON.
 */
public class FenneraAdItem {
	public String pcode;
	public String img;
	public String mimg_300_250;
	public String logo;
	public String desc;
	public String site_desc4;
	public String purl;
}
