package com.telredex.packet.pts;

/**
 * One installed widget theme in the theme storage list.
 */
public class ThemeStorageItem {
	public String themeName;
	public String themePath;
	public String themeTitle;
	public boolean isBaseTheme;
	public boolean isApplyTheme;
}
