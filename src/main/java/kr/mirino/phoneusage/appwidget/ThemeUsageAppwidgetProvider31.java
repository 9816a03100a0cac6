/*
 * Draws the 3x1 theme widget as a 493x120 image. updateWidget reads this widget's theme type and
 * four usage values from Pref under keys that end with the widget id. A stored theme type of 0 is
 * resolved from the current plan adapter, and makeImage then draws into a static bitmap shared by
 * all calls. getRemoteView performs the same draw with caller-supplied values and attaches no
 * click intent. getThemePreviewBitmap draws into a new bitmap of its own, so the shared one is
 * left untouched.
 */
package kr.mirino.phoneusage.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.RemoteViews;

import kr.mirino.phoneusage.MirinoWidgetDrawer;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.planadapter.M_LTE;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.planadapter.SKT_ALLINONE_TING;
import kr.mirino.phoneusage.planadapter.SKT_LTE_TING;
import kr.mirino.phoneusage.planadapter.SKT_TING_PLUS;
import kr.mirino.phoneusage.planadapter.SKT_TING_SMART;

public class ThemeUsageAppwidgetProvider31 extends MirinoAppWidgetProvider
{
	public static int DISPLAYWIDTH = 493;
	public static int DISPLAYHEIGHT = 120;

	/**
	 * Created on first use, then cleared and redrawn by each updateWidget or getRemoteView call.
	 */
	private static Bitmap mBitmap;

	public static void updateWidget(Context context , AppWidgetManager appWidgetManager , int appWidgetId)
	{
		RemoteViews updateViews = new RemoteViews(context.getPackageName() , R.layout.theme_usage_appwidget_31);

		if ( mBitmap == null )
		{
			mBitmap = Bitmap.createBitmap( DISPLAYWIDTH , DISPLAYHEIGHT , Bitmap.Config.ARGB_8888 );
		}
		mBitmap.eraseColor( 0 );

		// The shared bitmap has already been cleared by this point, even when the method returns
		// here without drawing.
		if ( appWidgetManager == null )
		{
			return;
		}

		// Keys end with the widget id, so id 7 reads "pref_int_widget_theme_Type_3_1_7". The
		// result is cast to Integer, so any other stored type throws ClassCastException.
		int themeType = ( ( Integer ) Pref.load( context , "pref_int_widget_theme_Type_3_1_" + appWidgetId ) ).intValue( );
		// 0 means automatic: pick the theme type from the current plan
		if ( themeType == 0 )
		{
			PlanAdapter adapter = PlanAdapter.getAdapter( context );
			// The comparison uses exact classes with ==, so a subclass of one of these adapters
			// does not match and falls through to theme type 1.
			if ( adapter.getClass( ) == M_LTE.class )
			{
				// An M_LTE plan gets theme type 2 only when totalMoney is positive. With
				// totalMoney of 0 it gets 1.
				themeType = ( ( M_LTE ) adapter ).totalMoney > 0 ? 2 : 1;
			}
			else if ( adapter.getClass( ) == SKT_TING_PLUS.class || adapter.getClass( ) == SKT_LTE_TING.class || adapter.getClass( ) == SKT_TING_SMART.class || adapter.getClass( ) == SKT_ALLINONE_TING.class )
			{
				themeType = 2;
			}
			else
			{
				themeType = 1;
			}
		}

		// The four values are ordered data, call, message, ring, each read from its own per-widget
		// key. makeImage hands this order to the drawer as indices 0 to 3.
		int[] usages = new int[ ] { ( ( Integer ) Pref.load( context , "pref_int_widget_theme_data_value_3_1_" + appWidgetId ) ).intValue( ), ( ( Integer ) Pref.load( context , "pref_int_widget_theme_call_value_3_1_" + appWidgetId ) ).intValue( ), ( ( Integer ) Pref.load( context , "pref_int_widget_theme_msg_value_3_1_" + appWidgetId ) ).intValue( ), ( ( Integer ) Pref.load( context , "pref_int_widget_theme_ring_value_3_1_" + appWidgetId ) ).intValue( ) };
		makeImage( context , appWidgetId , themeType , usages );
		updateViews.setImageViewBitmap( R.id.sub1_img_00 , mBitmap );
		updateViews.setOnClickPendingIntent( R.id.sub1_img_00 , getPendingIntent( context ) );
		appWidgetManager.updateAppWidget( appWidgetId , updateViews );
	}

	private static void makeImage(Context context , int appWidgetId , int themeType , int[] usages)
	{
		Canvas canvas = new Canvas( mBitmap );
		MirinoWidgetDrawer.makeWidgetImage3_1( context , canvas , appWidgetId , themeType , usages );
	}

	public static RemoteViews getRemoteView(Context context , int appWidgetId, int themeType, int[] usages)
	{
		RemoteViews remote = new RemoteViews( context.getPackageName() , R.layout.theme_usage_appwidget_31 );

		if ( mBitmap == null )
		{
			mBitmap = Bitmap.createBitmap( DISPLAYWIDTH , DISPLAYHEIGHT , Bitmap.Config.ARGB_8888 );
		}
		mBitmap.eraseColor( 0 );

		makeImage( context , appWidgetId , themeType , usages );
		remote.setImageViewBitmap( R.id.sub1_img_00 , mBitmap );
		return remote;
	}

	public static Bitmap getThemePreviewBitmap(Context context,
			int appWidgetId, int themeType, int[] usages) {
		
		// A separate bitmap for each call, so a preview never overwrites the shared bitmap that
		// the live widget draws into.
		Bitmap bitmap = Bitmap.createBitmap( DISPLAYWIDTH , DISPLAYHEIGHT , Bitmap.Config.ARGB_8888 );
		Canvas canvas = new Canvas(bitmap);
		MirinoWidgetDrawer.makeWidgetImage3_1( context , canvas , appWidgetId , themeType , usages );
		return bitmap;
	}
}
