/*
 * Manages display themes kept as folders under a fixed external-storage root, each holding a
 * theme.ini properties file and image subfolders. The constructor ensures the root exists, and
 * checkAndCopyDefaulTheme copies the bundled "base" asset tree there once. getThemeList scans the
 * folders into ThemeStorageItem entries for a picker, and applyTheme records the chosen name in
 * Pref. loadWidgetInfo and loadNotyInfo read that name back, call loadIni to fill
 * mThemeConfiguration, then build the fields of the shared widgetThemeItem through
 * getWidgetItemInfo. The typed getters all read mThemeConfiguration, so they return stale or empty
 * values unless loadIni has run for the wanted theme first.
 */
package kr.mirino.phoneusage;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import com.telredex.packet.pts.ThemeStorageItem;
import com.telredex.packet.pts.WidgetThemeItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Properties;

import org.apache.commons.io.IOUtils;

public class ThemeManager {
	/**
	 * Root of every theme folder; each theme lives at DEFAULT_THEME_PATH/<themeName>/ with
	 * theme.ini directly inside and images in layout subfolders such as 1_1, 3_1, 3_1_4, noty and
	 * noty_4.
	 */
	public static final String DEFAULT_THEME_PATH = Environment.getExternalStorageDirectory()+"/iconnect/dodolphone/.theme";
	
	private int DEFAULT_WIDGET_WIDTH = 100;
	private int DEFAULT_WIDGET_HEIGHT = 100;
	
	/**
	 * Layout selectors passed to loadWidgetInfo and getWidgetItemInfo; each value picks both the
	 * ini key set and the subfolder the image paths are built from.
	 */
	public static final int WIDGET_TYPE_1 = 0;
	public static final int WIDGET_TYPE_3_1 = 1;
	public static final int WIDGET_TYPE_3_2 = 2;
	public static final int NOTY_TYPE_3 = 3;
	public static final int NOTY_TYPE_4 = 4;
	
	public Context mContext;
	
	/**
	 * Holds the key/value pairs of the theme.ini last read by loadIni; every getter below reads
	 * from it.
	 */
	private Properties mThemeConfiguration;
	
	/**
	 * Set from Pref by loadWidgetInfo and loadNotyInfo and used by getWidgetItemInfo to build
	 * image paths, so it must be set before getWidgetItemInfo runs.
	 */
	private String mApplyThemeName = null;

	/**
	 * Output shared with callers; each load call overwrites only the fields of its own branch, so
	 * fields it does not touch keep values from earlier loads.
	 */
	public WidgetThemeItem widgetThemeItem;
	
	public ThemeManager(Context context){
		this.mContext = context;
		mThemeConfiguration = new Properties();
		widgetThemeItem = new WidgetThemeItem();
		
		// Creating the root here lets copyFileOrDir use a single-level mkdir for the "base"
		// folder, since its parent already exists.
		File file_theme = new File(DEFAULT_THEME_PATH);
		if (!file_theme.exists()) {
			file_theme.mkdirs();
		}
	}
	
	public int getDefaultWidgetWidthSize(){
		return DEFAULT_WIDGET_WIDTH;
	}
	public int getDefaultWidgetHeightSize(){
		return DEFAULT_WIDGET_HEIGHT;
	}
	
	public void checkAndCopyDefaulTheme(){
		String destination_path =  DEFAULT_THEME_PATH;
		
		try {
			//Check Default Theme
			File file_theme = new File(DEFAULT_THEME_PATH + "/base");
			// Only the folder's existence is checked, so the asset copy runs when the base folder
			// is absent and is skipped on later calls.
			if(file_theme.exists()){
				return;
			}
			
			this.copyFileOrDir("base", destination_path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Recursive copy that keeps the asset-relative path under destination_path; for example, asset
	 * "base/1_1/bg.png" ends up at DEFAULT_THEME_PATH/base/1_1/bg.png.
	 */
	private void copyFileOrDir(String assets_path, String destination_path) {
		AssetManager assets = mContext.getAssets();
		String assetList[] = null;
		try {
			assetList = assets.list(assets_path);
			// AssetManager.list returns an empty array for a plain file, so an empty listing is
			// treated as a file to copy rather than a directory to descend into.
			if (assetList.length == 0) {
				copyFile(assets_path, destination_path);
			} else {
				String fullPath = destination_path + "/" + assets_path;
				File dir = new File(fullPath);
				// mkdir creates one level only; this works because the recursion creates each
				// parent directory before visiting its children.
				if (!dir.exists())
					dir.mkdir();
				for (int i = 0; i < assetList.length; ++i) {
					copyFileOrDir(assets_path + "/" + assetList[i], destination_path);
				}
			}
		} catch (IOException ex) {
			Log.e("tag", "I/O Exception", ex);
		}
	}
	
	private void copyFile(String filename, String destination_path) {
		AssetManager assets = mContext.getAssets();
		InputStream in = null;
		OutputStream out = null;

		try {
			in = assets.open(filename);
			
			String newFileName = destination_path + "/" + filename;
			// Parent folders are created here as well, so a file can be copied even when its
			// directory entry was never created by copyFileOrDir.
			new File(newFileName).getParentFile().mkdirs();
			out = new FileOutputStream(newFileName);

			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			// Each stream is set to null after a normal close, so the closeQuietly calls in
			// finally only act on a stream left open by an exception.
			in.close();
			in = null;
			out.flush();
			out.close();
			out = null;
		} catch (Exception e) {
			Log.e("tag", e.getMessage());
		} finally {
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
		}
	}
	
	/**
	 * Returns one entry per item in the theme root, sorted newest first, with "base" always placed
	 * in slot 0 when it is present; returns null if the root cannot be listed.
	 */
	public ThemeStorageItem[] getThemeList() {
		File file = new File(DEFAULT_THEME_PATH);
	
		File[] files = file.listFiles();

		// Sorting only matters with two or more entries; compare2 orders by descending
		// lastModified, so a folder modified at 200 comes before one modified at 100.
		if (files != null && files.length > 1) {
			Arrays.sort(files, new Comparator<File>() {
				@Override
				public int compare(File object1, File object2) {
					return compare2(object1.lastModified(), object2.lastModified());
				}
			});
		}

		if (files == null)
			return null;
		ThemeStorageItem[] themeItems = new ThemeStorageItem[0 + files.length];
		
		// This local variable shadows the field of the same name, so listing themes does not
		// change the name used by getWidgetItemInfo.
		String mApplyThemeName = (String)Pref.load(mContext, "pref_str_apply_theme_name");
		
		if(files != null){
			int nBaseOffset = 0; 
			boolean hasBase = false;
			for (File f : files) {
				if ("base".equals(f.getName())) hasBase = true;
			}
			// Without a base folder, nBaseOffset is 1, so index = i and entries fill slots 0
			// onward in sorted order.
			if (!hasBase) nBaseOffset = 1;
			for (int i = 0; i < files.length; i++) {
				if("base".equals(files[i].getName())){
					themeItems[0] = new ThemeStorageItem();
					themeItems[0].themeName = files[i].getName();
					themeItems[0].themePath = files[i].getAbsolutePath();
					themeItems[0].isBaseTheme = true;
					themeItems[0].themeTitle = "기본";
					
					// The base theme is treated as applied when no name is saved in Pref or the
					// saved name is "base".
					if(mApplyThemeName != null && "base".equals(mApplyThemeName) == false){
						themeItems[0].isApplyTheme = false;					
					}else{
						themeItems[0].isApplyTheme = true;
					}
					
					// Entries sorted before base are written at i + 1, and entries after base at
					// i. For the order [A, base, B], this puts A at 1, base at 0 and B at 2, so
					// every slot is filled.
					nBaseOffset = 1;
				} else {
					int index = i + 1 - nBaseOffset;
					themeItems[index] = new ThemeStorageItem();
					themeItems[index].themeName = files[i].getName();
					themeItems[index].themePath = files[i].getAbsolutePath();
					themeItems[index].isBaseTheme = false;
					
					try{
						Properties config = new Properties();
						String themeIniFilePath = themeItems[index].themePath + "/theme.ini";
						
						File themeIniFIle = new File(themeIniFilePath);
						FileInputStream iniIn = new FileInputStream(themeIniFIle);
						try {
							config.load(iniIn);
						} finally {
							iniIn.close();
						}
						// If theme.ini is missing or unreadable, the catch below skips the title,
						// so that item keeps its default themeTitle while its other fields are
						// already set.
						themeItems[index].themeTitle = getTitle(config, "TITLE");
					}catch(Exception e){}
					
					if(themeItems[index].themeName.equals(mApplyThemeName)){					
						themeItems[index].isApplyTheme = true;
					}					
				}
			}
		}
		return themeItems;
	}
	
	/**
	 * Loads the applied theme's theme.ini, then fills the widgetThemeItem fields for the layout
	 * chosen by nTheme. Returns false only when loadIni fails; an nTheme outside the three widget
	 * types leaves widgetThemeItem unchanged but still returns true. A non-numeric size or
	 * position value throws NumberFormatException out of this method.
	 */
	public boolean loadWidgetInfo(int nTheme, int nIndex, String strType){
		
		mApplyThemeName = (String)Pref.load(mContext, "pref_str_apply_theme_name");		
		
		if(loadIni(mApplyThemeName) == false){
			return false;
		}
		
		if(nTheme == WIDGET_TYPE_1){			
			// 기본
			String typeName = "";
			
			// nIndex is used only when strType is null, to look up the per-widget type saved under
			// "pref_str_widget_theme_type_1_" + nIndex.
			if(strType == null){
				typeName = (String)Pref.load(mContext, "pref_str_widget_theme_type_1_" + nIndex);
			}else{
				typeName = strType;
			}
			
			String bgFileKey = "DATA_BG_FILE_NAME_1_1";
			String iconFileKey = "DATA_ICON_FILE_NAME_1_1";
			String pathPrefix = DEFAULT_THEME_PATH + "/" + mApplyThemeName + "/" + "1_1" + "/";
			
			// Any type other than "call" or "msg", including null, falls back to the DATA keys set
			// above.
			if("data".equals(typeName)){
				bgFileKey = "DATA_BG_FILE_NAME_1_1";
				iconFileKey = "DATA_ICON_FILE_NAME_1_1";
			}else if("call".equals(typeName)){
				bgFileKey = "CALL_BG_FILE_NAME_1_1";
				iconFileKey = "CALL_ICON_FILE_NAME_1_1";
			}else if("msg".equals(typeName)){
				bgFileKey = "MSG_BG_FILE_NAME_1_1";
				iconFileKey = "MSG_ICON_FILE_NAME_1_1";
			}
			
			widgetThemeItem.type1BGInfo = getWidgetItemInfo(nTheme, bgFileKey, null, null, null, null, null, null);
			widgetThemeItem.type1IconInfo = getWidgetItemInfo(nTheme, iconFileKey, null, null, "ICON_POSITION_1_1", null, null, null);
			
			// The progress bar is looked up without a file-name key, so its path is set afterwards
			// to the fixed progressbar.png in the layout folder.
			widgetThemeItem.type1ProgressBarInfo = getWidgetItemInfo(nTheme, null, "USE_PROGRESS_BAR_1_1", "PROGRESS_BAR_COLOR_1_1", "PROGRESS_BAR_POSITION_1_1", null, null, "PROGRESS_BAR_IN_RECT_1_1");
			widgetThemeItem.type1ProgressBarInfo.path = pathPrefix + "progressbar.png";
			
			widgetThemeItem.type1TextInfo = getWidgetItemInfo(nTheme, null, null, "FONT_COLOR_1_1", null, "FONT_SIZE_1_1", "ALIGN_TEXT_1_1", "FONT_POSITION_1_1");
		
		}else if(nTheme == WIDGET_TYPE_3_1){
			//3_1
			
			String pathPrefix = DEFAULT_THEME_PATH + "/" + mApplyThemeName + "/" + "3_1" + "/";
			// The background is not read from theme.ini; it is always bg.png in the 3_1 folder.
			// WidgetItemInfo is an inner class, so a throwaway WidgetThemeItem is created to
			// construct it.
			widgetThemeItem.type3BGInfo = (new WidgetThemeItem()).new WidgetItemInfo();
			widgetThemeItem.type3BGInfo.path = pathPrefix + "bg.png";
			
			// The 3_1 branch sets only the data, call and msg entries; the Ring fields keep
			// whatever an earlier 3_2 or type-4 load stored in the shared item.
			widgetThemeItem.type3DataBGInfo = getWidgetItemInfo(nTheme, "DATA_BG_FILE_NAME_3_1_1", null, null, "DATA_BG_POSITION_3_1_1", null, null, null);
			widgetThemeItem.type3CallBGInfo = getWidgetItemInfo(nTheme, "CALL_BG_FILE_NAME_3_1_1", null, null, "CALL_BG_POSITION_3_1_1", null, null, null);
			widgetThemeItem.type3MsgBGInfo = getWidgetItemInfo(nTheme, "MSG_BG_FILE_NAME_3_1_1", null, null, "MSG_BG_POSITION_3_1_1", null, null, null);
			
			widgetThemeItem.type3DataIconInfo = getWidgetItemInfo(nTheme, "DATA_ICON_FILE_NAME_3_1_1", null, null, "DATA_ICON_POSITION_3_1_1", null, null, null);
			widgetThemeItem.type3CallIconInfo = getWidgetItemInfo(nTheme, "CALL_ICON_FILE_NAME_3_1_1", null, null, "CALL_ICON_POSITION_3_1_1", null, null, null);
			widgetThemeItem.type3MsgIconInfo = getWidgetItemInfo(nTheme, "MSG_ICON_FILE_NAME_3_1_1", null, null, "MSG_ICON_POSITION_3_1_1", null, null, null);
			
			// Font color keys end in _3_1 and are shared with the 3_2 layout, while size,
			// alignment and position have keys for each layout.
			widgetThemeItem.type3DataTextInfo = getWidgetItemInfo(nTheme, null, null, "DATA_FONT_COLOR_3_1", null, "FONT_SIZE_3_1_1", "ALIGN_TEXT_3_1_1", "DATA_FONT_POSITION_3_1_1");
			widgetThemeItem.type3CallTextInfo = getWidgetItemInfo(nTheme, null, null, "CALL_FONT_COLOR_3_1", null, "FONT_SIZE_3_1_1", "ALIGN_TEXT_3_1_1", "CALL_FONT_POSITION_3_1_1");
			widgetThemeItem.type3MsgTextInfo = getWidgetItemInfo(nTheme, null, null, "MSG_FONT_COLOR_3_1", null, "FONT_SIZE_3_1_1", "ALIGN_TEXT_3_1_1", "MSG_FONT_POSITION_3_1_1");
			
			widgetThemeItem.type3DataProgressbarInfo = getWidgetItemInfo(nTheme, null, "USE_PROGRESS_BAR_3_1", "DATA_PROGRESS_BAR_COLOR_3_1", "DATA_PROGRESS_BAR_POSITION_3_1_1", null, null, "PROGRESS_BAR_IN_RECT_3_1_1");
			widgetThemeItem.type3CallProgressbarInfo = getWidgetItemInfo(nTheme, null, "USE_PROGRESS_BAR_3_1", "CALL_PROGRESS_BAR_COLOR_3_1", "CALL_PROGRESS_BAR_POSITION_3_1_1", null, null, "PROGRESS_BAR_IN_RECT_3_1_1");
			widgetThemeItem.type3MsgProgressbarInfo = getWidgetItemInfo(nTheme, null, "USE_PROGRESS_BAR_3_1", "MSG_PROGRESS_BAR_COLOR_3_1", "MSG_PROGRESS_BAR_POSITION_3_1_1", null, null, "PROGRESS_BAR_IN_RECT_3_1_1");
			widgetThemeItem.type3DataProgressbarInfo.path = pathPrefix + "progressbar.png";
			widgetThemeItem.type3CallProgressbarInfo.path = pathPrefix + "progressbar.png";
			widgetThemeItem.type3MsgProgressbarInfo.path = pathPrefix + "progressbar.png";
		}
		else if(nTheme == WIDGET_TYPE_3_2){
			//3_2
			String pathPrefix = DEFAULT_THEME_PATH + "/" + mApplyThemeName + "/" + "3_1_4" + "/";
			widgetThemeItem.type3BGInfo = (new WidgetThemeItem()).new WidgetItemInfo();
			widgetThemeItem.type3BGInfo.path = pathPrefix + "bg.png";
			
			widgetThemeItem.type3DataBGInfo = getWidgetItemInfo(nTheme, "DATA_BG_FILE_NAME_3_1_2", null, null, "DATA_BG_POSITION_3_1_2", null, null, null);
			widgetThemeItem.type3CallBGInfo = getWidgetItemInfo(nTheme, "CALL_BG_FILE_NAME_3_1_2", null, null, "CALL_BG_POSITION_3_1_2", null, null, null);
			widgetThemeItem.type3MsgBGInfo = getWidgetItemInfo(nTheme, "MSG_BG_FILE_NAME_3_1_2", null, null, "MSG_BG_POSITION_3_1_2", null, null, null);
			widgetThemeItem.type3RingBGInfo = getWidgetItemInfo(nTheme, "RING_BG_FILE_NAME_3_1_2", null, null, "RING_BG_POSITION_3_1_2", null, null, null);
			
			widgetThemeItem.type3DataIconInfo = getWidgetItemInfo(nTheme, "DATA_ICON_FILE_NAME_3_1_2", null, null, "DATA_ICON_POSITION_3_1_2", null, null, null);
			widgetThemeItem.type3CallIconInfo = getWidgetItemInfo(nTheme, "CALL_ICON_FILE_NAME_3_1_2", null, null, "CALL_ICON_POSITION_3_1_2", null, null, null);
			widgetThemeItem.type3MsgIconInfo = getWidgetItemInfo(nTheme, "MSG_ICON_FILE_NAME_3_1_2", null, null, "MSG_ICON_POSITION_3_1_2", null, null, null);
			widgetThemeItem.type3RingIconInfo = getWidgetItemInfo(nTheme, "RING_ICON_FILE_NAME_3_1_2", null, null, "RING_ICON_POSITION_3_1_2", null, null, null);
			
			widgetThemeItem.type3DataTextInfo = getWidgetItemInfo(nTheme, null, null, "DATA_FONT_COLOR_3_1", null, "FONT_SIZE_3_1_2", "ALIGN_TEXT_3_1_2", "DATA_FONT_POSITION_3_1_2");
			widgetThemeItem.type3CallTextInfo = getWidgetItemInfo(nTheme, null, null, "CALL_FONT_COLOR_3_1", null, "FONT_SIZE_3_1_2", "ALIGN_TEXT_3_1_2", "CALL_FONT_POSITION_3_1_2");
			widgetThemeItem.type3MsgTextInfo = getWidgetItemInfo(nTheme, null, null, "MSG_FONT_COLOR_3_1", null, "FONT_SIZE_3_1_2", "ALIGN_TEXT_3_1_2", "MSG_FONT_POSITION_3_1_2");
			widgetThemeItem.type3RingTextInfo = getWidgetItemInfo(nTheme, null, null, "RING_FONT_COLOR_3_1", null, "FONT_SIZE_3_1_2", "ALIGN_TEXT_3_1_2", "RING_FONT_POSITION_3_1_2");			
			
			widgetThemeItem.type3DataProgressbarInfo = getWidgetItemInfo(nTheme, null, "USE_PROGRESS_BAR_3_1", "DATA_PROGRESS_BAR_COLOR_3_1", "DATA_PROGRESS_BAR_POSITION_3_1_2", null, null, "PROGRESS_BAR_IN_RECT_3_1_2");
			widgetThemeItem.type3CallProgressbarInfo = getWidgetItemInfo(nTheme, null, "USE_PROGRESS_BAR_3_1", "CALL_PROGRESS_BAR_COLOR_3_1", "CALL_PROGRESS_BAR_POSITION_3_1_2", null, null, "PROGRESS_BAR_IN_RECT_3_1_2");
			widgetThemeItem.type3MsgProgressbarInfo = getWidgetItemInfo(nTheme, null, "USE_PROGRESS_BAR_3_1", "MSG_PROGRESS_BAR_COLOR_3_1", "MSG_PROGRESS_BAR_POSITION_3_1_2", null, null, "PROGRESS_BAR_IN_RECT_3_1_2");
			widgetThemeItem.type3RingProgressbarInfo = getWidgetItemInfo(nTheme, null, "USE_PROGRESS_BAR_3_1", "RING_PROGRESS_BAR_COLOR_3_1", "RING_PROGRESS_BAR_POSITION_3_1_2", null, null, "PROGRESS_BAR_IN_RECT_3_1_2");			
			
			widgetThemeItem.type3DataProgressbarInfo.path = pathPrefix + "progressbar.png";
			widgetThemeItem.type3CallProgressbarInfo.path = pathPrefix + "progressbar.png";
			widgetThemeItem.type3MsgProgressbarInfo.path = pathPrefix + "progressbar.png";
			widgetThemeItem.type3RingProgressbarInfo.path = pathPrefix + "progressbar.png";
		}		
		return true;
	}
	
	
	/**
	 * Builds one WidgetItemInfo from the given ini keys, where any null key leaves that attribute
	 * at its default. The theme picks the image subfolder. For example, with WIDGET_TYPE_3_1 and a
	 * path key whose value is "icon data.png", get strips the space and the path becomes
	 * root/<theme>/3_1/icondata.png.
	 */
	private WidgetThemeItem.WidgetItemInfo getWidgetItemInfo(int theme, String path, String display, String color, String point, String size, String style, String rect){
		WidgetThemeItem.WidgetItemInfo result = (new WidgetThemeItem()).new WidgetItemInfo();
		
		if(theme == WIDGET_TYPE_1){
			// Only the type-1 branch checks path for null; the other branches pass null to
			// getString, which returns null through get, so no path is set.
			if(path != null){
				String t_path = getString(path);
				if(t_path != null){
					result.path = DEFAULT_THEME_PATH + "/" + mApplyThemeName + "/" + "1_1" + "/" + t_path;
				}				
			}			
		}else if(theme ==WIDGET_TYPE_3_1){
			String t_path = getString(path);
			if(t_path != null){
				result.path = DEFAULT_THEME_PATH + "/" + mApplyThemeName + "/" + "3_1" + "/" + t_path;
			}	
		}else if(theme ==WIDGET_TYPE_3_2){
			String t_path = getString(path);
			if(t_path != null){
				result.path = DEFAULT_THEME_PATH + "/" + mApplyThemeName + "/" + "3_1_4" + "/" + t_path;
			}	
		} else if(theme == NOTY_TYPE_3){
			String t_path = getString(path);
			if(t_path != null){
				result.path = DEFAULT_THEME_PATH + "/" + mApplyThemeName + "/" + "noty" + "/" + t_path;
			}
		} else if(theme == NOTY_TYPE_4){
			String t_path = getString(path);
			if(t_path != null){
				result.path = DEFAULT_THEME_PATH + "/" + mApplyThemeName + "/" + "noty_4" + "/" + t_path;
			}
		}
		

		// Each lookup goes through get, so a missing or empty ini value gives the getter's
		// fallback: (0,0) for points, -1 for sizes, transparent for colors and false for flags.
		if(point != null){
			result.startPoint = getPoint(point);
		}
		
		if(size != null){
			result.fontSize = getInt(size);
		}
		
		if(style != null){
			result.fontStyle = getString(style);
		}
		
		if(color != null){
			result.colorCode = getColor(color);
		}
		
		if(display != null){
			result.isShowItem = getBoolean(display);
		}
		
		if(rect != null){
			result.rect = getRect(rect);
		}
		
		return result;
	}
	
	
	
	/**
	 * Fills widgetThemeItem for the notification layout, using noty_4 with a fourth "ring" row
	 * when isType4 is true and noty otherwise. Returns false with nothing changed when no theme is
	 * saved or the base theme is applied, and false when that theme's theme.ini cannot be loaded.
	 */
	public boolean loadNotyInfo(boolean isType4){
		mApplyThemeName = (String)Pref.load(mContext, "pref_str_apply_theme_name");
		
		if(mApplyThemeName == null || "base".equals(mApplyThemeName)){
			return false;
		}
		
		if(loadIni(mApplyThemeName) == false){
			return false;
		}
		
		if(isType4 == false){			
			String pathPrefix = DEFAULT_THEME_PATH + "/" + mApplyThemeName + "/" + "noty" + "/";
			
			
			// As with the widgets, the background is the fixed bg.png in the layout folder rather
			// than an ini value.
			widgetThemeItem.type3BGInfo = (new WidgetThemeItem()).new WidgetItemInfo();
			widgetThemeItem.type3BGInfo.path = pathPrefix + "bg.png";
			
			
			widgetThemeItem.type3DataBGInfo = getWidgetItemInfo(NOTY_TYPE_3, "DATA_BG_FILE_NAME_NOTY_3", null, null, "DATA_BG_POSITION_NOTY_3", null, null, null);
			widgetThemeItem.type3CallBGInfo = getWidgetItemInfo(NOTY_TYPE_3, "CALL_BG_FILE_NAME_NOTY_3", null, null, "CALL_BG_POSITION_NOTY_3", null, null, null);
			widgetThemeItem.type3MsgBGInfo = getWidgetItemInfo(NOTY_TYPE_3, "MSG_BG_FILE_NAME_NOTY_3", null, null, "MSG_BG_POSITION_NOTY_3", null, null, null);
			
			widgetThemeItem.type3DataIconInfo = getWidgetItemInfo(NOTY_TYPE_3, "DATA_ICON_FILE_NAME_NOTY_3", null, null, "DATA_ICON_POSITION_NOTY_3", null, null, null);
			widgetThemeItem.type3CallIconInfo = getWidgetItemInfo(NOTY_TYPE_3, "CALL_ICON_FILE_NAME_NOTY_3", null, null, "CALL_ICON_POSITION_NOTY_3", null, null, null);
			widgetThemeItem.type3MsgIconInfo = getWidgetItemInfo(NOTY_TYPE_3, "MSG_ICON_FILE_NAME_NOTY_3", null, null, "MSG_ICON_POSITION_NOTY_3", null, null, null);
			
			widgetThemeItem.type3DataTextInfo = getWidgetItemInfo(NOTY_TYPE_3, null, null, "DATA_FONT_COLOR_NOTY", null, "FONT_SIZE_NOTY_3", "ALIGN_TEXT_NOTY_3", "DATA_FONT_POSITION_NOTY_3");
			widgetThemeItem.type3CallTextInfo = getWidgetItemInfo(NOTY_TYPE_3, null, null, "CALL_FONT_COLOR_NOTY", null, "FONT_SIZE_NOTY_3", "ALIGN_TEXT_NOTY_3", "CALL_FONT_POSITION_NOTY_3");
			widgetThemeItem.type3MsgTextInfo = getWidgetItemInfo(NOTY_TYPE_3, null, null, "MSG_FONT_COLOR_NOTY", null, "FONT_SIZE_NOTY_3", "ALIGN_TEXT_NOTY_3", "MSG_FONT_POSITION_NOTY_3");
			
			// Both notification layouts share the USE_PROGRESS_BAR_NOTY flag and the *_COLOR_NOTY
			// keys; only the positions and rects are specific to each layout.
			widgetThemeItem.type3DataProgressbarInfo = getWidgetItemInfo(NOTY_TYPE_3, null, "USE_PROGRESS_BAR_NOTY", "DATA_PROGRESS_BAR_COLOR_NOTY", "DATA_PROGRESS_BAR_POSITION_NOTY_3", null, null, "PROGRESS_BAR_IN_RECT_NOTY_3");
			widgetThemeItem.type3CallProgressbarInfo = getWidgetItemInfo(NOTY_TYPE_3, null, "USE_PROGRESS_BAR_NOTY", "CALL_PROGRESS_BAR_COLOR_NOTY", "CALL_PROGRESS_BAR_POSITION_NOTY_3", null, null, "PROGRESS_BAR_IN_RECT_NOTY_3");
			widgetThemeItem.type3MsgProgressbarInfo = getWidgetItemInfo(NOTY_TYPE_3, null, "USE_PROGRESS_BAR_NOTY", "MSG_PROGRESS_BAR_COLOR_NOTY", "MSG_PROGRESS_BAR_POSITION_NOTY_3", null, null, "PROGRESS_BAR_IN_RECT_NOTY_3");
			widgetThemeItem.type3DataProgressbarInfo.path = pathPrefix + "progressbar.png";
			widgetThemeItem.type3CallProgressbarInfo.path = pathPrefix + "progressbar.png";
			widgetThemeItem.type3MsgProgressbarInfo.path = pathPrefix + "progressbar.png";
		}else{
			String pathPrefix = DEFAULT_THEME_PATH + "/" + mApplyThemeName + "/" + "noty_4" + "/";
			
			widgetThemeItem.type3BGInfo = (new WidgetThemeItem()).new WidgetItemInfo();
			widgetThemeItem.type3BGInfo.path = pathPrefix + "bg.png";
			
			widgetThemeItem.type3DataBGInfo = getWidgetItemInfo(NOTY_TYPE_4, "DATA_BG_FILE_NAME_NOTY_4", null, null, "DATA_BG_POSITION_NOTY_4", null, null, null);
			widgetThemeItem.type3CallBGInfo = getWidgetItemInfo(NOTY_TYPE_4, "CALL_BG_FILE_NAME_NOTY_4", null, null, "CALL_BG_POSITION_NOTY_4", null, null, null);
			widgetThemeItem.type3MsgBGInfo = getWidgetItemInfo(NOTY_TYPE_4, "MSG_BG_FILE_NAME_NOTY_4", null, null, "MSG_BG_POSITION_NOTY_4", null, null, null);
			widgetThemeItem.type3RingBGInfo = getWidgetItemInfo(NOTY_TYPE_4, "RING_BG_FILE_NAME_NOTY_4", null, null, "RING_BG_POSITION_NOTY_4", null, null, null);
			
			widgetThemeItem.type3DataIconInfo = getWidgetItemInfo(NOTY_TYPE_4, "DATA_ICON_FILE_NAME_NOTY_4", null, null, "DATA_ICON_POSITION_NOTY_4", null, null, null);
			widgetThemeItem.type3CallIconInfo = getWidgetItemInfo(NOTY_TYPE_4, "CALL_ICON_FILE_NAME_NOTY_4", null, null, "CALL_ICON_POSITION_NOTY_4", null, null, null);
			widgetThemeItem.type3MsgIconInfo = getWidgetItemInfo(NOTY_TYPE_4, "MSG_ICON_FILE_NAME_NOTY_4", null, null, "MSG_ICON_POSITION_NOTY_4", null, null, null);
			widgetThemeItem.type3RingIconInfo = getWidgetItemInfo(NOTY_TYPE_4, "RING_ICON_FILE_NAME_NOTY_4", null, null, "RING_ICON_POSITION_NOTY_4", null, null, null);
			
			widgetThemeItem.type3DataTextInfo = getWidgetItemInfo(NOTY_TYPE_4, null, null, "DATA_FONT_COLOR_NOTY", null, "FONT_SIZE_NOTY_4", "ALIGN_TEXT_NOTY_4", "DATA_FONT_POSITION_NOTY_4");
			widgetThemeItem.type3CallTextInfo = getWidgetItemInfo(NOTY_TYPE_4, null, null, "CALL_FONT_COLOR_NOTY", null, "FONT_SIZE_NOTY_4", "ALIGN_TEXT_NOTY_4", "CALL_FONT_POSITION_NOTY_4");
			widgetThemeItem.type3MsgTextInfo = getWidgetItemInfo(NOTY_TYPE_4, null, null, "MSG_FONT_COLOR_NOTY", null, "FONT_SIZE_NOTY_4", "ALIGN_TEXT_NOTY_4", "MSG_FONT_POSITION_NOTY_4");	
			widgetThemeItem.type3RingTextInfo = getWidgetItemInfo(NOTY_TYPE_4, null, null, "RING_FONT_COLOR_NOTY", null, "FONT_SIZE_NOTY_4", "ALIGN_TEXT_NOTY_4", "RING_FONT_POSITION_NOTY_4");
			
			widgetThemeItem.type3DataProgressbarInfo = getWidgetItemInfo(NOTY_TYPE_4, null, "USE_PROGRESS_BAR_NOTY", "DATA_PROGRESS_BAR_COLOR_NOTY", "DATA_PROGRESS_BAR_POSITION_NOTY_4", null, null, "PROGRESS_BAR_IN_RECT_NOTY_4");
			widgetThemeItem.type3CallProgressbarInfo = getWidgetItemInfo(NOTY_TYPE_4, null, "USE_PROGRESS_BAR_NOTY", "CALL_PROGRESS_BAR_COLOR_NOTY", "CALL_PROGRESS_BAR_POSITION_NOTY_4", null, null, "PROGRESS_BAR_IN_RECT_NOTY_4");
			widgetThemeItem.type3MsgProgressbarInfo = getWidgetItemInfo(NOTY_TYPE_4, null, "USE_PROGRESS_BAR_NOTY", "MSG_PROGRESS_BAR_COLOR_NOTY", "MSG_PROGRESS_BAR_POSITION_NOTY_4", null, null, "PROGRESS_BAR_IN_RECT_NOTY_4");
			widgetThemeItem.type3RingProgressbarInfo = getWidgetItemInfo(NOTY_TYPE_4, null, "USE_PROGRESS_BAR_NOTY", "RING_PROGRESS_BAR_COLOR_NOTY", "RING_PROGRESS_BAR_POSITION_NOTY_4", null, null, "PROGRESS_BAR_IN_RECT_NOTY_4");
			widgetThemeItem.type3DataProgressbarInfo.path = pathPrefix + "progressbar.png";
			widgetThemeItem.type3CallProgressbarInfo.path = pathPrefix + "progressbar.png";
			widgetThemeItem.type3MsgProgressbarInfo.path = pathPrefix + "progressbar.png";
			widgetThemeItem.type3RingProgressbarInfo.path = pathPrefix + "progressbar.png";
		}
		
		return true;
	}
	
	
	/**
	 * Reads DEFAULT_THEME_PATH/<themeName>/theme.ini into mThemeConfiguration and returns true on
	 * success. Any exception, such as a missing file, returns false.
	 */
	public boolean loadIni(String themeName){
		try{
			String themeIniFilePath = DEFAULT_THEME_PATH + "/" + themeName + "/theme.ini";
			File themeIniFile = new File(themeIniFilePath);
			// Properties.load adds to the entries already held, so entries from an earlier theme
			// are cleared first.
			mThemeConfiguration.clear();
			// Because clear() runs before the file is opened, a failed load leaves
			// mThemeConfiguration empty rather than holding the previous theme.
			FileInputStream iniIn = new FileInputStream(themeIniFile);
			try {
				mThemeConfiguration.load(iniIn);
			} finally {
				iniIn.close();
			}
			return true;
		}catch(Exception e){
			return false;
		}
	}
	
	/**
	 * Only stores the name; it takes effect on the next loadWidgetInfo, loadNotyInfo or
	 * getThemeList call, which read it back from Pref.
	 */
	public void applyTheme(String name){
		Pref.save(mContext, "pref_str_apply_theme_name", name);
	}
	
	
	public void deleteTheme(String path){
		File f = new File(path);
		if(f.exists()){
			deleteRecursive(f);
		}		
	}
	
	/**
	 * Deletes depth-first, removing children before their directory, because File.delete does not
	 * remove a directory that still has entries.
	 */
	private void deleteRecursive(File fileOrDirectory){
		if(fileOrDirectory.isDirectory()){
			for(File child : fileOrDirectory.listFiles()){
				deleteRecursive(child);
			}
		}
        
        fileOrDirectory.delete();
    }
	
	
	/**
	 * Parses an "x,y" value such as "12,30" into Point(12,30). get has already removed spaces, so
	 * "12, 30" parses the same way. Any other part count leaves (0,0).
	 */
	public Point getPoint(String key){
		
		Point p = new Point();
		
		if(key == null){
			return p;
		}
		
		String result = get(key);
		
		if(result == null){
			return p;
		}

		String[] parsed = result.split(",");
		if(parsed != null && parsed.length == 2){
			p.x = Integer.valueOf(parsed[0]);
			p.y = Integer.valueOf(parsed[1]);
		}
		return p;
	}
	
	
	/**
	 * Parses "left,top,right,bottom", for example "10,20,90,40", into a Rect; any other part count
	 * leaves all four fields 0.
	 */
	public Rect getRect(String key){
		
		Rect r = new Rect();
		
		if(key == null){
			return r;
		}
		
		String result = get(key);
		
		if(result == null){
			return r;
		}
		String[] parsed = result.split(",");
		if(parsed != null && parsed.length == 4){
			r.left = Integer.valueOf(parsed[0]);
			r.top = Integer.valueOf(parsed[1]);
			r.right = Integer.valueOf(parsed[2]);
			r.bottom = Integer.valueOf(parsed[3]);
		}
		return r;
	}
	
	/**
	 * Boolean.valueOf returns true only for "true", in any letter case; any other text or a
	 * missing key gives false.
	 */
	public boolean getBoolean(String key){
		
		String result = get(key);
		
		if(result == null){
			return false;
		}else{
			return Boolean.valueOf(result);
		}		
	}
	
	/**
	 * A missing or empty value gives -1; non-numeric text throws NumberFormatException to the
	 * caller.
	 */
	public int getInt(String key){
		
		String result = get(key);
		
		if(result == null){
			return -1;
		}else{
			return Integer.valueOf(result);
		}		
	}
	
	public int getColor(String key){
		return stringToColorCode(get(key));
	}
	
	public String getString(String key){
		return get(key);
	}
	
	/**
	 * Reads from the given Properties rather than mThemeConfiguration, so getThemeList can read
	 * titles without loading each theme. Properties.load(InputStream) decodes bytes as ISO-8859-1,
	 * so re-encoding them as ISO-8859-1 and decoding as UTF-8 recovers UTF-8 text such as Korean
	 * titles.
	 */
	public String getTitle(Properties config, String key){
		
		if(key == null){
			return null;
		}

		try {
			String result = null; 
			
			result = new String(config.getProperty(key).getBytes("ISO-8859-1"), "UTF-8");
			
			// A missing key makes getProperty return null and the call above throw, which the
			// catch turns into null, the same result as an empty value. Spaces are removed from
			// the title.
			if (result.equals("")) {
				return null;
			} else {
				return result.replace(" ", "");
			}
		} catch (Exception e) {
			return null;
		}
	}
	
	
	/*
	  #AARRGGBB or #RRGGBB
	 */
	private int stringToColorCode(String src){
		
		// A null input returns fully transparent black (all channels 0).
		int result = Color.argb(0, 0, 0, 0);
 		
		if(src == null){
			return result;
		}
		
		// Every '#' is removed, not just a leading one. For example, "#80FF0000" becomes a=128,
		// r=255, g=0, b=0, a half-transparent red.
		src = src.replace("#", "");
		 
		 if(src.length() == 8){
			String hexA = src.substring(0, 2);
			String hexR = src.substring(2, 4);
			String hexG = src.substring(4, 6);
			String hexB = src.substring(6, 8);
			
			int a = Integer.parseInt(hexA, 16);
			int r = Integer.parseInt(hexR, 16);
			int g = Integer.parseInt(hexG, 16);
			int b = Integer.parseInt(hexB, 16);
			
			result = Color.argb(a, r, g, b);
			
		}else if(src.length() == 6){
			String hexR = src.substring(0, 2);
			String hexG = src.substring(2, 4);
			String hexB = src.substring(4, 6);
			
			int r = Integer.parseInt(hexR, 16);
			int g = Integer.parseInt(hexG, 16);
			int b = Integer.parseInt(hexB, 16);
			
			result = Color.argb(255, r, g, b);
		}
		else{
			// Any other length gives white, while a correct length with non-hex characters throws
			// NumberFormatException from parseInt.
			result = Color.WHITE;
		}
		
		return result;
	}
	
	/**
	 * Common lookup behind the typed getters. A null key, a missing key (getProperty returns null
	 * and equals throws, which the catch handles) or an empty value all give null; otherwise every
	 * space character is removed.
	 */
	private String get(String key){
		if(key == null){
			return null;
		}
		
		try {
			String result = null;			
			result = mThemeConfiguration.getProperty(key);
			
			if (result.equals("")) {
				return null;
			} else {
				return result.replace(" ", "");
			}
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Returns whatever BitmapHelper.bitmapFromOriginalFile gives for the path, or null when that
	 * is null.
	 */
	public Bitmap getBitmapFromFile(String path){
		Bitmap bitmap = BitmapHelper.bitmapFromOriginalFile(mContext, path);
		if(bitmap != null){
			return bitmap;
		}
		
		return null;
	}
	
	/**
	 * Wraps the bitmap from getBitmapFromFile into a Drawable through BitmapHelper, passing null
	 * through when no bitmap was loaded.
	 */
	public Drawable getDrawableFromFile(String path){
		final Bitmap bitmap = getBitmapFromFile(path);
		if(bitmap != null){
			return BitmapHelper.bitmaoTodrawable(mContext, bitmap);
		}
		return null;
	}
	
	/**
	 * Descending comparison used to sort themes newest first: (200, 100) gives -1, equal values
	 * give 0 and (100, 200) gives 1. Comparing directly avoids the overflow that subtracting two
	 * longs and casting to int could cause.
	 */
	public int compare2(long lhs, long rhs) {
		return lhs > rhs ? -1 : (lhs == rhs ? 0 : 1);
	}	
	
}
