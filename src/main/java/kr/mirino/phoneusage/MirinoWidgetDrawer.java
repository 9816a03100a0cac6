/*
 * Renders phone-usage figures into theme images: a notification bitmap, a one-item widget and a
 * three- or four-item widget, all painted onto a Canvas. Each entry point builds its own
 * ThemeManager, loads the matching theme layout and returns early if that load fails, then reads
 * monthly Usage records from the shared UsageManager, passing the first element of
 * DataUpdateReceiver's last-update arrays when those arrays exist. Layers are painted in a fixed
 * order (background, item backgrounds, icons, text, progress bars), so each later layer covers the
 * earlier ones. The private helpers share display-mode codes 0 to 3, which pick both the text and
 * the bar percentage shown for a Usage.
 */
package kr.mirino.phoneusage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.telredex.packet.pts.WidgetThemeItem;

import kr.mirino.phoneusage.planadapter.CJ_HELLO_3G;
import kr.mirino.phoneusage.planadapter.CJ_HELLO_LTE;
import kr.mirino.phoneusage.planadapter.CJ_HELLO_USIM;
import kr.mirino.phoneusage.planadapter.KT_AL_SMART;
import kr.mirino.phoneusage.planadapter.KT_ITEEN;
import kr.mirino.phoneusage.planadapter.KT_LTE_AL;
import kr.mirino.phoneusage.planadapter.KT_MatChum;
import kr.mirino.phoneusage.planadapter.LGU_RING;
import kr.mirino.phoneusage.planadapter.M_LTE;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.planadapter.SKT_ALLINONE_TING;
import kr.mirino.phoneusage.planadapter.SKT_LTE_TING;
import kr.mirino.phoneusage.planadapter.SKT_TING_PLUS;
import kr.mirino.phoneusage.planadapter.SKT_TING_SMART;
import kr.mirino.phoneusage.planadapter.UCM_YOUTH;
import kr.mirino.phoneusage.planadapter.UMOBI_YOUTH;
import kr.mirino.phoneusage.service.DataUpdateReceiver;

/**
 * Has only static members and keeps no state between calls; theme data lives in a fresh
 * ThemeManager per call, and usage comes from the UsageManager singleton.
 */
public class MirinoWidgetDrawer {

	/**
	 * Pixel size of the notification bitmap; theme startPoint and rect coordinates are placed
	 * inside this area, and anything drawn past its edges does not appear in the bitmap.
	 */
	public static final int NOTY_WIDTH = 698;
	public static final int NOTY_HEIGHT = 128;

	/**
	 * Returns null when the notification theme cannot be loaded, otherwise RemoteViews whose image
	 * view holds the freshly painted bitmap; _sSize carries one display-mode digit per item in the
	 * order data, call, message, ring.
	 */
	public static RemoteViews getNotificationRemoteView(Context context, String _oSeq, String _sSize) {

		// Only the length of _oSeq is used: more than three characters selects the custom theme,
		// which changes what loadNotyInfo loads and adds the ring item below.
		boolean isCustomTheme = _oSeq.length() > 3;
		boolean res = false;

		ThemeManager tm = new ThemeManager(context);
		res = tm.loadNotyInfo(isCustomTheme);

		if (!res) {
			return null;
		}

		// one display mode digit per item: data, call, message, ring
		int[] value = new int[4];

		// A non-digit character leaves its slot at 0, and so does a missing position, e.g. "12"
		// gives modes {1, 2, 0, 0}; characters past the fourth raise an index exception that the
		// catch absorbs, so they are ignored.
		for (int i = 0; i < _sSize.length(); i++) {
			try {
				value[i] = Integer.parseInt(String.valueOf(_sSize.charAt(i)));
			} catch (Exception e) {
			}
		}

		RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notification);

		Bitmap bm = Bitmap.createBitmap(NOTY_WIDTH, NOTY_HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);

		UsageManager um = UsageManager.getInstance(context);
		// Each receiver array is null until an update has been recorded; in that case null is
		// passed instead of indexing.
		UsageManager.Usage dataUsed = um.getDataMonthUsage(DataUpdateReceiver.lastDataUpdated == null ? null : DataUpdateReceiver.lastDataUpdated[0]);
		UsageManager.Usage callUsaged = um.getCallMonthUsage(DataUpdateReceiver.lastCallUpdated == null ? null : DataUpdateReceiver.lastCallUpdated[0]);
		UsageManager.Usage msgUsed = um.getMessageMonthUsage(DataUpdateReceiver.lastMsgUpdated == null ? null : DataUpdateReceiver.lastMsgUpdated[0]);

		// Painted at the origin at its intrinsic size, before everything else, so all later layers
		// sit on top of it.
		Drawable widgetBg = tm.getDrawableFromFile(tm.widgetThemeItem.type3BGInfo.path);

		drawDrawable(canvas, 0, 0, widgetBg);

		if (isCustomTheme) {
			Drawable ringItemBg = tm.getDrawableFromFile(tm.widgetThemeItem.type3RingBGInfo.path);
			drawDrawable(canvas, tm.widgetThemeItem.type3RingBGInfo.startPoint.x, tm.widgetThemeItem.type3RingBGInfo.startPoint.y, ringItemBg);

			Drawable ringItemIcon = tm.getDrawableFromFile(tm.widgetThemeItem.type3RingIconInfo.path);
			drawDrawable(canvas, tm.widgetThemeItem.type3RingIconInfo.startPoint.x, tm.widgetThemeItem.type3RingIconInfo.startPoint.y, ringItemIcon);

			// Picks the ring usage from the exact adapter class, since getClass comparison does
			// not match subclasses. A plan with no branch leaves u null, and the CJ plans and
			// M_LTE set it only when their total is positive. With u null the ring shows an empty
			// string and a zero-width bar, with only its overlay image drawn.
			Class<? extends PlanAdapter> pa = PlanAdapter.getAdapter(context).getClass();
			UsageManager.Usage u = null;

			if (PlanAdapter.getAdapter(context).getClass() == KT_ITEEN.class || PlanAdapter.getAdapter(context).getClass() == KT_AL_SMART.class || PlanAdapter.getAdapter(context).getClass() == KT_LTE_AL.class) {
				if (pa == KT_LTE_AL.class) {
					u = um.getAlMonthUsage(((KT_LTE_AL) PlanAdapter.getAdapter(context)).dataAlPerMB, ((KT_LTE_AL) PlanAdapter.getAdapter(context)).totalMessageAl);
				}
				if (pa == KT_ITEEN.class) {
					u = um.getAlMonthUsage(((KT_ITEEN) PlanAdapter.getAdapter(context)).dataAlPerMB, ((KT_ITEEN) PlanAdapter.getAdapter(context)).totalMessageAl);
				}
				if (pa == KT_AL_SMART.class) {
					u = um.getAlMonthUsage(((KT_AL_SMART) PlanAdapter.getAdapter(context)).dataAlPerMB, ((KT_AL_SMART) PlanAdapter.getAdapter(context)).totalMessageAl);
				}
				if (pa == KT_LTE_AL.class) {
					u = um.getAlMonthUsage(((KT_LTE_AL) PlanAdapter.getAdapter(context)).dataAlPerMB, ((KT_LTE_AL) PlanAdapter.getAdapter(context)).totalMessageAl);
				}

			}
			if (PlanAdapter.getAdapter(context).getClass() == KT_MatChum.class) {
				u = um.getMatChumMonthUsage();
			}
			if (PlanAdapter.getAdapter(context).getClass() == LGU_RING.class) {
				u = um.getRingMonthUsage();
			}
			if (PlanAdapter.getAdapter(context).getClass() == CJ_HELLO_LTE.class) {
				if (((CJ_HELLO_LTE) PlanAdapter.getAdapter(context)).totalWing > 0) {
					u = um.getWingMonthUsage();
				}
			}
			if (PlanAdapter.getAdapter(context).getClass() == CJ_HELLO_3G.class) {
				if (((CJ_HELLO_3G) PlanAdapter.getAdapter(context)).totalWing > 0) {
					u = um.getWingMonthUsage();
				}
			}
			if (PlanAdapter.getAdapter(context).getClass() == CJ_HELLO_USIM.class) {
				if (((CJ_HELLO_USIM) PlanAdapter.getAdapter(context)).totalWing > 0) {
					u = um.getWingMonthUsage();
				}
			}
			if (PlanAdapter.getAdapter(context).getClass() == UCM_YOUTH.class) {
				u = um.getWonMonthUsage();
			}
			if (PlanAdapter.getAdapter(context).getClass() == UMOBI_YOUTH.class) {
				u = um.getWonMonthUsage();
			}
			if (PlanAdapter.getAdapter(context).getClass() == M_LTE.class) {
				if (((M_LTE) PlanAdapter.getAdapter(context)).totalMoney > 0) {
					u = um.getWonMonthUsage();
				}
			}
			if (PlanAdapter.getAdapter(context).getClass() == SKT_TING_PLUS.class || PlanAdapter.getAdapter(context).getClass() == SKT_LTE_TING.class
					|| PlanAdapter.getAdapter(context).getClass() == SKT_TING_SMART.class || PlanAdapter.getAdapter(context).getClass() == SKT_ALLINONE_TING.class) {
				u = um.getTingMonthUsage();
			}

			// The fourth mode digit controls the ring; it is read only on the custom theme, which
			// is the only case where the ring is drawn.
			drawRectText(getUsageStringValue(context, value[3], u), canvas, tm.widgetThemeItem.type3RingTextInfo);
			drawProgress(getUsagePercent(context, value[3], u), canvas, tm.widgetThemeItem.type3RingProgressbarInfo, tm);
		}

		// 데이터용량 데이터영역
		Drawable dataItemBg = tm.getDrawableFromFile(tm.widgetThemeItem.type3DataBGInfo.path);
		drawDrawable(canvas, tm.widgetThemeItem.type3DataBGInfo.startPoint.x, tm.widgetThemeItem.type3DataBGInfo.startPoint.y, dataItemBg);

		// 음성통화 데이터영역
		Drawable callItemBg = tm.getDrawableFromFile(tm.widgetThemeItem.type3CallBGInfo.path);
		drawDrawable(canvas, tm.widgetThemeItem.type3CallBGInfo.startPoint.x, tm.widgetThemeItem.type3CallBGInfo.startPoint.y, callItemBg);

		// 문자메시지 데이터영역
		Drawable msgItemBg = tm.getDrawableFromFile(tm.widgetThemeItem.type3MsgBGInfo.path);
		drawDrawable(canvas, tm.widgetThemeItem.type3MsgBGInfo.startPoint.x, tm.widgetThemeItem.type3MsgBGInfo.startPoint.y, msgItemBg);

		// 데이터용량 데이터영역 아이콘
		Drawable dataItemIcon = tm.getDrawableFromFile(tm.widgetThemeItem.type3DataIconInfo.path);
		drawDrawable(canvas, tm.widgetThemeItem.type3DataIconInfo.startPoint.x, tm.widgetThemeItem.type3DataIconInfo.startPoint.y, dataItemIcon);

		// 음성통화 데이터영역 아이콘
		Drawable callItemIcon = tm.getDrawableFromFile(tm.widgetThemeItem.type3CallIconInfo.path);
		drawDrawable(canvas, tm.widgetThemeItem.type3CallIconInfo.startPoint.x, tm.widgetThemeItem.type3CallIconInfo.startPoint.y, callItemIcon);

		// 문자메시지 데이터영역 아이콘
		Drawable msgItemIcon = tm.getDrawableFromFile(tm.widgetThemeItem.type3MsgIconInfo.path);
		drawDrawable(canvas, tm.widgetThemeItem.type3MsgIconInfo.startPoint.x, tm.widgetThemeItem.type3MsgIconInfo.startPoint.y, msgItemIcon);

		// Text is drawn after all backgrounds and icons so it stays visible above them; each item
		// uses its own digit from value.
		drawRectText(getUsageStringValue(context, value[0], dataUsed), canvas, tm.widgetThemeItem.type3DataTextInfo);
		drawRectText(getUsageStringValue(context, value[1], callUsaged), canvas, tm.widgetThemeItem.type3CallTextInfo);
		drawRectText(getUsageStringValue(context, value[2], msgUsed), canvas, tm.widgetThemeItem.type3MsgTextInfo);

		// Bars come last; each one paints its colored fill first and then the theme's bar image
		// over it.
		drawProgress(getUsagePercent(context, value[0], dataUsed), canvas, tm.widgetThemeItem.type3DataProgressbarInfo, tm);
		drawProgress(getUsagePercent(context, value[1], callUsaged), canvas, tm.widgetThemeItem.type3CallProgressbarInfo, tm);
		drawProgress(getUsagePercent(context, value[2], msgUsed), canvas, tm.widgetThemeItem.type3MsgProgressbarInfo, tm);

		// The bitmap reaches the notification only through this call; the RemoteViews holds it.
		rv.setImageViewBitmap(R.id.iv, bm);
		return rv;
	}

	/**
	 * Paints a single-item widget. type selects data, call or message usage, and value is one
	 * display mode. The theme load receives type as passed, before the Pref fallback below fills
	 * in a null type. Any other type leaves the usage null, so the widget shows empty text and an
	 * empty bar.
	 */
	public static void makeWidgetImage1_1(Context context, Canvas canvas, int widgetId, String type, int value) {
		ThemeManager tm = new ThemeManager(context);
		boolean res = tm.loadWidgetInfo(0, widgetId, type);
		if (!res) {
			return;
		}

		UsageManager um = UsageManager.getInstance(context);

		if (type == null) {
			// Falls back to the per-widget type stored in preferences, keyed by widgetId.
			type = (String) Pref.load(context, "pref_str_widget_theme_type_1_" + widgetId);
		}

		UsageManager.Usage u = null;
		if ("data".equals(type)) {
			u = um.getDataMonthUsage(DataUpdateReceiver.lastDataUpdated != null ? DataUpdateReceiver.lastDataUpdated[0] : null);
		} else if ("call".equals(type)) {
			u = um.getCallMonthUsage(DataUpdateReceiver.lastCallUpdated != null ? DataUpdateReceiver.lastCallUpdated[0] : null);
		} else if ("msg".equals(type)) {
			u = um.getMessageMonthUsage(DataUpdateReceiver.lastMsgUpdated != null ? DataUpdateReceiver.lastMsgUpdated[0] : null);
		}

		if (value < 0) {
			// A negative value means the caller has no mode, so the stored per-widget mode is used
			// instead.
			value = (Integer) Pref.load(context, "pref_int_widget_theme_data_value_1_" + widgetId);
		}

		Drawable widgetBg = tm.getDrawableFromFile(tm.widgetThemeItem.type1BGInfo.path);
		drawDrawable(canvas, 0, 0, widgetBg);

		Drawable iconBg = tm.getDrawableFromFile(tm.widgetThemeItem.type1IconInfo.path);
		drawDrawable(canvas, tm.widgetThemeItem.type1IconInfo.startPoint.x, tm.widgetThemeItem.type1IconInfo.startPoint.y, iconBg);

		// The text uses the type1 layout; for modes 0 and 1 the string comes from the Usage's own
		// formatting.
		drawRectText(getUsageStringValue(context, value, u), canvas, tm.widgetThemeItem.type1TextInfo);

		drawProgress(getUsagePercent(context, value, u), canvas, tm.widgetThemeItem.type1ProgressBarInfo, tm);
	}

	/**
	 * Paints the multi-item widget; type is passed to loadWidgetInfo and, when equal to 2, adds
	 * the ring item. value needs at least three modes (data, call, message) and a fourth when type
	 * is 2, or indexing fails.
	 */
	public static void makeWidgetImage3_1(Context context, Canvas canvas, int widgetId, int type, int[] value) {
		ThemeManager tm = new ThemeManager(context);
		boolean res = tm.loadWidgetInfo(type, widgetId, null);

		if (!res) {
			return;
		}

		UsageManager um = UsageManager.getInstance(context);
		UsageManager.Usage dataUsed = um.getDataMonthUsage(DataUpdateReceiver.lastDataUpdated == null ? null : DataUpdateReceiver.lastDataUpdated[0]);
		UsageManager.Usage callUsaged = um.getCallMonthUsage(DataUpdateReceiver.lastCallUpdated == null ? null : DataUpdateReceiver.lastCallUpdated[0]);
		UsageManager.Usage msgUsed = um.getMessageMonthUsage(DataUpdateReceiver.lastMsgUpdated == null ? null : DataUpdateReceiver.lastMsgUpdated[0]);

		Drawable widgetBg = tm.getDrawableFromFile(tm.widgetThemeItem.type3BGInfo.path);

		drawDrawable(canvas, 0, 0, widgetBg);

		// type 2 shows the extra plan-specific ring item
		if (type == 2) {
			Drawable ringItemBg = tm.getDrawableFromFile(tm.widgetThemeItem.type3RingBGInfo.path);
			drawDrawable(canvas, tm.widgetThemeItem.type3RingBGInfo.startPoint.x, tm.widgetThemeItem.type3RingBGInfo.startPoint.y, ringItemBg);

			Drawable ringItemIcon = tm.getDrawableFromFile(tm.widgetThemeItem.type3RingIconInfo.path);
			drawDrawable(canvas, tm.widgetThemeItem.type3RingIconInfo.startPoint.x, tm.widgetThemeItem.type3RingIconInfo.startPoint.y, ringItemIcon);

			// Uses the same ring selection as the notification: exact class match, with the CJ
			// plans and M_LTE only when their totals are positive, and a null usage otherwise.
			Class<? extends PlanAdapter> pa = PlanAdapter.getAdapter(context).getClass();
			UsageManager.Usage u = null;

			if (PlanAdapter.getAdapter(context).getClass() == KT_ITEEN.class || PlanAdapter.getAdapter(context).getClass() == KT_AL_SMART.class || PlanAdapter.getAdapter(context).getClass() == KT_LTE_AL.class) {
				if (pa == KT_LTE_AL.class) {
					u = um.getAlMonthUsage(((KT_LTE_AL) PlanAdapter.getAdapter(context)).dataAlPerMB, ((KT_LTE_AL) PlanAdapter.getAdapter(context)).totalMessageAl);
				}
				if (pa == KT_ITEEN.class) {
					u = um.getAlMonthUsage(((KT_ITEEN) PlanAdapter.getAdapter(context)).dataAlPerMB, ((KT_ITEEN) PlanAdapter.getAdapter(context)).totalMessageAl);
				}
				if (pa == KT_AL_SMART.class) {
					u = um.getAlMonthUsage(((KT_AL_SMART) PlanAdapter.getAdapter(context)).dataAlPerMB, ((KT_AL_SMART) PlanAdapter.getAdapter(context)).totalMessageAl);
				}
				if (pa == KT_LTE_AL.class) {
					u = um.getAlMonthUsage(((KT_LTE_AL) PlanAdapter.getAdapter(context)).dataAlPerMB, ((KT_LTE_AL) PlanAdapter.getAdapter(context)).totalMessageAl);
				}

			}
			if (PlanAdapter.getAdapter(context).getClass() == KT_MatChum.class) {
				u = um.getMatChumMonthUsage();
			}
			if (PlanAdapter.getAdapter(context).getClass() == LGU_RING.class) {
				u = um.getRingMonthUsage();
			}
			if (PlanAdapter.getAdapter(context).getClass() == CJ_HELLO_LTE.class) {
				if (((CJ_HELLO_LTE) PlanAdapter.getAdapter(context)).totalWing > 0) {
					u = um.getWingMonthUsage();
				}
			}
			if (PlanAdapter.getAdapter(context).getClass() == CJ_HELLO_3G.class) {
				if (((CJ_HELLO_3G) PlanAdapter.getAdapter(context)).totalWing > 0) {
					u = um.getWingMonthUsage();
				}
			}
			if (PlanAdapter.getAdapter(context).getClass() == CJ_HELLO_USIM.class) {
				if (((CJ_HELLO_USIM) PlanAdapter.getAdapter(context)).totalWing > 0) {
					u = um.getWingMonthUsage();
				}
			}
			if (PlanAdapter.getAdapter(context).getClass() == UCM_YOUTH.class) {
				u = um.getWonMonthUsage();
			}
			if (PlanAdapter.getAdapter(context).getClass() == UMOBI_YOUTH.class) {
				u = um.getWonMonthUsage();
			}
			if (PlanAdapter.getAdapter(context).getClass() == M_LTE.class) {
				if (((M_LTE) PlanAdapter.getAdapter(context)).totalMoney > 0) {
					u = um.getWonMonthUsage();
				}
			}
			if (PlanAdapter.getAdapter(context).getClass() == SKT_TING_PLUS.class || PlanAdapter.getAdapter(context).getClass() == SKT_LTE_TING.class
					|| PlanAdapter.getAdapter(context).getClass() == SKT_TING_SMART.class || PlanAdapter.getAdapter(context).getClass() == SKT_ALLINONE_TING.class) {
				u = um.getTingMonthUsage();
			}

			// value[3] is read only inside this branch, so a three-element array is enough for the
			// other types.
			drawRectText(getUsageStringValue(context, value[3], u), canvas, tm.widgetThemeItem.type3RingTextInfo);
			drawProgress(getUsagePercent(context, value[3], u), canvas, tm.widgetThemeItem.type3RingProgressbarInfo, tm);
		}

		// 데이터용량 데이터영역
		Drawable dataItemBg = tm.getDrawableFromFile(tm.widgetThemeItem.type3DataBGInfo.path);
		drawDrawable(canvas, tm.widgetThemeItem.type3DataBGInfo.startPoint.x, tm.widgetThemeItem.type3DataBGInfo.startPoint.y, dataItemBg);

		// 음성통화 데이터영역
		Drawable callItemBg = tm.getDrawableFromFile(tm.widgetThemeItem.type3CallBGInfo.path);
		drawDrawable(canvas, tm.widgetThemeItem.type3CallBGInfo.startPoint.x, tm.widgetThemeItem.type3CallBGInfo.startPoint.y, callItemBg);

		// 문자메시지 데이터영역
		Drawable msgItemBg = tm.getDrawableFromFile(tm.widgetThemeItem.type3MsgBGInfo.path);
		drawDrawable(canvas, tm.widgetThemeItem.type3MsgBGInfo.startPoint.x, tm.widgetThemeItem.type3MsgBGInfo.startPoint.y, msgItemBg);

		// 데이터용량 데이터영역 아이콘
		Drawable dataItemIcon = tm.getDrawableFromFile(tm.widgetThemeItem.type3DataIconInfo.path);
		drawDrawable(canvas, tm.widgetThemeItem.type3DataIconInfo.startPoint.x, tm.widgetThemeItem.type3DataIconInfo.startPoint.y, dataItemIcon);

		// 음성통화 데이터영역 아이콘
		Drawable callItemIcon = tm.getDrawableFromFile(tm.widgetThemeItem.type3CallIconInfo.path);
		drawDrawable(canvas, tm.widgetThemeItem.type3CallIconInfo.startPoint.x, tm.widgetThemeItem.type3CallIconInfo.startPoint.y, callItemIcon);

		// 문자메시지 데이터영역 아이콘
		Drawable msgItemIcon = tm.getDrawableFromFile(tm.widgetThemeItem.type3MsgIconInfo.path);
		drawDrawable(canvas, tm.widgetThemeItem.type3MsgIconInfo.startPoint.x, tm.widgetThemeItem.type3MsgIconInfo.startPoint.y, msgItemIcon);

		// Same item order and layering as the notification, using the type3 layout entries of the
		// loaded widget theme.
		drawRectText(getUsageStringValue(context, value[0], dataUsed), canvas, tm.widgetThemeItem.type3DataTextInfo);
		drawRectText(getUsageStringValue(context, value[1], callUsaged), canvas, tm.widgetThemeItem.type3CallTextInfo);
		drawRectText(getUsageStringValue(context, value[2], msgUsed), canvas, tm.widgetThemeItem.type3MsgTextInfo);

		drawProgress(getUsagePercent(context, value[0], dataUsed), canvas, tm.widgetThemeItem.type3DataProgressbarInfo, tm);
		drawProgress(getUsagePercent(context, value[1], callUsaged), canvas, tm.widgetThemeItem.type3CallProgressbarInfo, tm);
		drawProgress(getUsagePercent(context, value[2], msgUsed), canvas, tm.widgetThemeItem.type3MsgProgressbarInfo, tm);

	}

	/**
	 * Builds the label for a mode: 0 is the used string and 1 the remaining string, both from
	 * Usage; 2 is the used percent and 3 the remaining percent. A null usage or any other mode
	 * gives an empty string.
	 */
	private static String getUsageStringValue(Context context, int i, UsageManager.Usage usage) {
		if (usage == null) {
			return "";
		}
		String result = "";
		// usage.percent is a fraction and is truncated, not rounded, e.g. 0.456 gives 45, so mode
		// 2 shows "45 %" and mode 3 shows "55 %".
		int percent = (int) (usage.percent * 100);
		
		switch (i) {
			case 0:
				result = usage.getUsedString();
				break;
			case 1:
				result = usage.getLeftString();
				break;
			case 2:
				result = percent + " %";
				break;
			case 3:
				result = (100 - percent) + " %";
				break;
		}
		return result;
	}

	/**
	 * Mirrors the text modes as a bar length. Modes 0 and 2 give the used percent and modes 1 and
	 * 3 the remaining percent, so "left" text is shown with a shrinking bar. A null usage or an
	 * unknown mode gives 0, and drawProgress later clamps values outside 0 to 100.
	 */
	private static int getUsagePercent(Context context, int i, UsageManager.Usage usage) {
		if (usage == null) {
			return 0;
		}
		int result = 0;		
		int percent = (int) (usage.percent * 100);
		switch (i) {
			case 0:
			case 2:
				result = percent;
				break;
			case 1:
			case 3:
				result = 100 - percent;
				break;
		}
		return result;
	}

	private static void drawProgress(int percent, Canvas canvas, WidgetThemeItem.WidgetItemInfo itemInfo, ThemeManager tm) {

		// Hidden items draw neither the fill nor the overlay image.
		if (!itemInfo.isShowItem) {
			return;
		}

		// Clamped because usage past the limit yields over 100 and the remaining side then goes
		// negative; without the clamp the fill would run outside the rect or invert.
		if (percent > 100) {
			percent = 100;
		} else if (percent < 0) {
			percent = 0;
		}

		Drawable progressBg = tm.getDrawableFromFile(itemInfo.path);

		// The fill rect is theme rect offset by startPoint, unlike drawRectText, which uses rect
		// coordinates directly.
		int left = itemInfo.startPoint.x + itemInfo.rect.left;
		int top = itemInfo.startPoint.y + itemInfo.rect.top;
		int bottom = top + itemInfo.rect.height();
		// Fill width scales with percent using integer division after the multiply, e.g. rect
		// width 200 at 45 % gives right = left + 90.
		int right = (itemInfo.startPoint.x + itemInfo.rect.left) + percent * itemInfo.rect.width() / 100;

		Paint p = new Paint();
		p.setColor(itemInfo.colorCode);

		canvas.drawRect(left, top, right, bottom, p);

		// The bar image is drawn after the fill, so its opaque parts cover the colored rectangle
		// and it acts as a frame or mask.
		drawDrawable(canvas, itemInfo.startPoint.x, itemInfo.startPoint.y, progressBg);
	}

	/**
	 * Draws a string inside the item's rect in its font size, color and alignment. Unlike
	 * drawProgress it does not check isShowItem, and an empty string draws nothing visible.
	 */
	private static void drawRectText(String str, Canvas canvas, WidgetThemeItem.WidgetItemInfo itemInfo) {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setTextSize(itemInfo.fontSize);
		p.setColor(itemInfo.colorCode);
		p.setStyle(Paint.Style.FILL);
		p.setTextAlign(Paint.Align.LEFT);

		int rectWidth = itemInfo.rect.width();
		int left = 0;
		// Vertical position starts from the top of a font-sized box centered in the rect, e.g. top
		// 10, height 40, font 20 gives 20.
		int top = itemInfo.rect.top + (itemInfo.rect.height() - itemInfo.fontSize) / 2;

		Rect rectBounds = new Rect();
		// Ink bounds of the actual glyphs are measured, so alignment uses visible width rather
		// than advance width.
		p.getTextBounds(str, 0, str.length(), rectBounds);

		float bWidth = rectBounds.width();

		// Half of descent plus ascent is negative for normal fonts; adding it and then fontSize
		// moves the baseline so the glyphs sit roughly centered on the box.
		float baseline = (p.descent() + p.ascent()) / 2;
		// Every alignment measures from rect.left. Any other fontStyle leaves x at 0.
		if ("center".equals(itemInfo.fontStyle)) {
			// Centers within the rect, e.g. rect width 200 and text width 60 give rect.left + 70.
			left = (int) ((rectWidth - bWidth) / 2 + itemInfo.rect.left);
		} else if ("left".equals(itemInfo.fontStyle)) {
			left = itemInfo.rect.left;
		} else if ("right".equals(itemInfo.fontStyle)) {
			left = (int) (rectWidth - bWidth + itemInfo.rect.left);
		}

		// The final y is top + baseline offset + fontSize; x is the aligned left computed above.
		canvas.drawText(str, left, top + baseline + itemInfo.fontSize, p);
		canvas.save();
	}

	/**
	 * Draws d unscaled at its intrinsic size with its top-left corner at the given point. A null
	 * drawable is skipped, so a missing image leaves that layer blank while the rest still draws.
	 */
	private static void drawDrawable(Canvas canvas, int startPointX, int startPointY, Drawable d) {
		if (d == null) {
			return;
		}
		d.setBounds(startPointX, startPointY, startPointX + d.getIntrinsicWidth(), startPointY + d.getIntrinsicHeight());
		d.draw(canvas);
		canvas.save();
	}
}
