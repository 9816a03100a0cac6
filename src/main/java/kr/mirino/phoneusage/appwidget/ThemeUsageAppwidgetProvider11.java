/*
 * Draws the 1x1 theme widget into one 100x100 ARGB bitmap that lives in a static field and is
 * shared by every widget id. updateWidget and getRemoteView each create the bitmap if it is
 * missing, clear it, and let makeImage draw on it through MirinoWidgetDrawer.makeWidgetImage1_1.
 * They then put the bitmap into RemoteViews. updateWidget also attaches the click intent and
 * pushes the views to the AppWidgetManager.
 */
package kr.mirino.phoneusage.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.RemoteViews;

import kr.mirino.phoneusage.MirinoWidgetDrawer;
import kr.mirino.phoneusage.R;

/**
 * 1x1 theme widget, drawn into a shared bitmap.
 */
public class ThemeUsageAppwidgetProvider11 extends MirinoAppWidgetProvider
{
	public static int DISPLAYWIDTH = 100;
	public static int DISPLAYHEIGHT = 100;

	/**
	 * Created on first use and reused by every later call, so each draw overwrites what the
	 * previous one left.
	 */
	private static Bitmap mBitmap;

	public static void updateWidget(Context context , AppWidgetManager appWidgetManager , int appWidgetId)
	{
		RemoteViews updateViews = new RemoteViews(context.getPackageName() , R.layout.theme_usage_appwidget_31);

		if ( mBitmap == null )
		{
			mBitmap = Bitmap.createBitmap( DISPLAYWIDTH , DISPLAYHEIGHT , Bitmap.Config.ARGB_8888 );
		}
		// Erasing to 0, which is fully transparent, keeps the last widget's pixels from showing
		// under the new drawing.
		mBitmap.eraseColor( 0 );

		if ( appWidgetManager == null )
		{
			return;
		}

		// Passes no ticker type (null) and a display type of -1, whereas getRemoteView forwards
		// whatever ticker settings its caller gives.
		makeImage( context , appWidgetId , null , -1);
		updateViews.setImageViewBitmap( R.id.sub1_img_00 , mBitmap );
		updateViews.setOnClickPendingIntent( R.id.sub1_img_00 , getPendingIntent( context ) );
		appWidgetManager.updateAppWidget( appWidgetId , updateViews );
	}

	public static RemoteViews getRemoteView(Context context , int appWidgetId, String tickerType, int tickerDisplayType)
	{
		RemoteViews remote = new RemoteViews( context.getPackageName() , R.layout.theme_usage_appwidget_31 );

		if ( mBitmap == null )
		{
			mBitmap = Bitmap.createBitmap( DISPLAYWIDTH , DISPLAYHEIGHT , Bitmap.Config.ARGB_8888 );
		}
		mBitmap.eraseColor( 0 );
		
		makeImage(context, appWidgetId, tickerType, tickerDisplayType);
		remote.setImageViewBitmap( R.id.sub1_img_00 , mBitmap );
		return remote;
	}

	private static void makeImage(Context context , int appWidgetId, String tickerType, int tickerDisplayType)
	{
		Canvas canvas = new Canvas(mBitmap);
		MirinoWidgetDrawer.makeWidgetImage1_1(context , canvas , appWidgetId, tickerType , tickerDisplayType );
	}
}
