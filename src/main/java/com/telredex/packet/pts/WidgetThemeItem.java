package com.telredex.packet.pts;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * The parts of a widget theme (1x1, 3x1 and notification layouts), read from the theme's theme.ini.
 */
public class WidgetThemeItem {

	public class WidgetItemInfo {
		public String path;
		public Point startPoint = new Point();
		public Rect rect = new Rect();
		public int fontSize;
		public String fontStyle;
		public int colorCode;
		public boolean isShowItem = true;
	}

	public WidgetItemInfo type1BGInfo;
	public WidgetItemInfo type1IconInfo;
	public WidgetItemInfo type1ProgressBarInfo;
	public WidgetItemInfo type1TextInfo;

	public WidgetItemInfo type3BGInfo;

	public WidgetItemInfo type3DataBGInfo;
	public WidgetItemInfo type3CallBGInfo;
	public WidgetItemInfo type3MsgBGInfo;
	public WidgetItemInfo type3RingBGInfo;

	public WidgetItemInfo type3DataIconInfo;
	public WidgetItemInfo type3CallIconInfo;
	public WidgetItemInfo type3MsgIconInfo;
	public WidgetItemInfo type3RingIconInfo;

	public WidgetItemInfo type3DataTextInfo;
	public WidgetItemInfo type3CallTextInfo;
	public WidgetItemInfo type3MsgTextInfo;
	public WidgetItemInfo type3RingTextInfo;

	public WidgetItemInfo type3DataProgressbarInfo;
	public WidgetItemInfo type3CallProgressbarInfo;
	public WidgetItemInfo type3MsgProgressbarInfo;
	public WidgetItemInfo type3RingProgressbarInfo;
}
