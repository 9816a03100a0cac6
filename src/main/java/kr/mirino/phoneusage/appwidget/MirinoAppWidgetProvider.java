/*
 * Base widget provider whose update paths redraw every instance of the concrete subclass that got
 * the event, by calling that subclass's static updateWidget for each of its ids. Enabling the
 * first instance broadcasts a request-update intent asking for the cache to be cleared. Deleting
 * instances drops their per-id keys from the widget preferences. getPendingIntent gives subclasses
 * a tap target that opens FragmentSupportActivity.
 */
package kr.mirino.phoneusage.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;

public class MirinoAppWidgetProvider extends AppWidgetProvider
{
	public static final String ACTION_UPDATE_WIDGET = "demo.galmoori.datausage.action.UPDATE_WIDGET";
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) 
	{
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		
		updateAllWidget(context); 
	}

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// Every broadcast this receiver gets, whatever its action, ends in a full refresh after
		// the framework's own dispatch.
		super.onReceive(context, intent);
		
		updateAllWidget(context);
	}
	
	// Updates every widget of the concrete provider subclass
	private void updateAllWidget(Context context)
	{
		AppWidgetManager gm = AppWidgetManager.getInstance(context);
	    
	    // Using the runtime class means each subclass looks up only its own widget ids.
	    ComponentName cn = new ComponentName(context, this.getClass());
	    
	    int[] appWidgetIds = gm.getAppWidgetIds(cn);
	    
	    for (int i = 0; i < appWidgetIds.length; i++) 
	    {
			// Dispatch is by exact class, so a subclass not listed here gets its ids looked up but
			// nothing redrawn.
			if( this.getClass() == UsageAppWidgetProvider.class )
				UsageAppWidgetProvider.updateWidget(context, gm, appWidgetIds[i]);
			
			if( this.getClass() == UsageAppWidgetProvider11.class ) 
				UsageAppWidgetProvider11.updateWidget(context, gm, appWidgetIds[i]);
			
			if( this.getClass() == UsageAppWidgetProvider21.class ) 
				UsageAppWidgetProvider21.updateWidget(context, gm, appWidgetIds[i]);
			
			if( this.getClass() == UsageAppWidgetProvider31.class ) 
				UsageAppWidgetProvider31.updateWidget(context, gm, appWidgetIds[i]);
			
			if( this.getClass() == ThemeUsageAppwidgetProvider11.class ) 
				ThemeUsageAppwidgetProvider11.updateWidget(context, gm, appWidgetIds[i]);
			
			if( this.getClass() == ThemeUsageAppwidgetProvider31.class ) 
				ThemeUsageAppwidgetProvider31.updateWidget(context, gm, appWidgetIds[i]);
		}  
	}
	
	@Override
	public void onEnabled(Context context) 
	{
		super.onEnabled(context);
		
		Intent intent = new Intent("demo.galmoori.datausage.action.REQUEST_UPDATE");
		intent.putExtra("clear_cache", true);
		context.sendBroadcast(intent);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) 
	{
		super.onDeleted(context, appWidgetIds);
		
		SharedPreferences.Editor editor = Cons.getWidgetSharedPreferences(context).edit();
		
		// Removes the three keys stored per widget id, e.g. "42_content", "42_theme" and
		// "42_content_type" for id 42, committing once per id.
		for (int i = 0; i < appWidgetIds.length; i++) 
		{
			editor.remove( appWidgetIds[i] + "_content"  );
			editor.remove( appWidgetIds[i] + "_theme"  );
			editor.remove( appWidgetIds[i] + "_content_type"  );
			
			editor.commit();
		} 
	}
	
	protected static PendingIntent getPendingIntent(Context context) 
	{
		Intent intent = new Intent(context, FragmentSupportActivity.class);
		intent.setAction("widget");
		// Request code 0 and no flags: every caller gets an equal PendingIntent for the same
		// action and target.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		return pendingIntent;
	}
}
