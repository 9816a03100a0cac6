/*
 * Lets the user set up a usage widget before it is placed: which usage items it shows (at most
 * four), how each one is displayed, and its theme. A live preview comes from a temporary widget id
 * allocated on the activity's own AppWidgetHost, which is fed RemoteViews from the matching
 * provider's getRemoteView. The rows built by getCustom are found again through their view tags.
 * Each change runs updateValue, which rebuilds mTickerItem and mTickerContentType from those rows,
 * and then redraws the preview. updateContent rebuilds the whole screen on each resume and each
 * theme change. done stores the settings under the widget id, updates the real widget and returns
 * RESULT_OK.
 */
package kr.mirino.phoneusage.appwidget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import com.fennera.sdk.R;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.activity.Theme;
import kr.mirino.phoneusage.planadapter.CJ_HELLO_3G;
import kr.mirino.phoneusage.planadapter.CJ_HELLO_LTE;
import kr.mirino.phoneusage.planadapter.CJ_HELLO_USIM;
import kr.mirino.phoneusage.planadapter.KT_AL_SMART;
import kr.mirino.phoneusage.planadapter.KT_ITEEN;
import kr.mirino.phoneusage.planadapter.KT_LTE_AL;
import kr.mirino.phoneusage.planadapter.KT_MatChum;
import kr.mirino.phoneusage.planadapter.LGU_RING;
import kr.mirino.phoneusage.planadapter.M_LTE;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.planadapter.SKT_ALLINONE_TING;
import kr.mirino.phoneusage.planadapter.SKT_LTE_TING;
import kr.mirino.phoneusage.planadapter.SKT_TING_PLUS;
import kr.mirino.phoneusage.planadapter.SKT_TING_SMART;
import kr.mirino.phoneusage.planadapter.UCM_YOUTH;
import kr.mirino.phoneusage.planadapter.UMOBI_YOUTH;
import kr.mirino.phoneusage.service.NotificationService;

public class UsageAppWidgetConfigureActivity extends FragmentActivity implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener
{
	private int mAppWidgetId;

	/**
	 * The chosen widget theme. Theme 6 makes isEditable false, which hides the item rows.
	 */
	private int mNotificationTheme;

	/**
	 * Letters of the checked items, in the fixed order used by updateValue. For example, data and
	 * call checked gives "dc".
	 */
	private String mTickerItem;

	/**
	 * One digit per letter of mTickerItem, holding that item's spinner position from 0 to 3. For
	 * example, "dc" with data showing "left" and call showing "used" gives "10".
	 */
	private String mTickerContentType;

	private LinearLayout mainLayout;

	private ViewGroup mLayout;

	private LinearLayout checkContent;
	
	/**
	 * Provider class of the widget being configured. Whether it contains "11", "21" or "31"
	 * chooses the provider, the preview size and the update path.
	 */
	private String widgetClassName;

	private LinearLayout.LayoutParams layoutParams;

	private AppWidgetHostView hostView;

	/**
	 * False while updateContent restores saved selections, so the checkbox and spinner listeners
	 * ignore the changes that restoring causes.
	 */
	private boolean buttonReady;
	
	/**
	 * Size of the preview host view. It is set only in the 2x1 and 1x1 branches of updateContent,
	 * and stays null otherwise.
	 */
	private LinearLayout.LayoutParams hotsViewLp;
	
	private AppWidgetProviderInfo widgetProviderInfo = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );

		Theme.setTheme( this );

		mLayout = ( ViewGroup ) LayoutInflater.from( this ).inflate( R.layout.dialog_base , null , false );
		mLayout.setPadding( 1 , 5 , 1 , 10 );
		View preferenceLayout = mLayout.findViewById( R.id.frame );
		preferenceLayout.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.MATCH_PARENT ) );
		setContentView( mLayout );

		TextView titleText = ( TextView ) mLayout.findViewById( R.id.title );
		titleText.setText( R.string.widget_config_title );

		TextView sendBtn = ( TextView ) mLayout.findViewById( R.id.dialog_ok );
		sendBtn.setText( R.string.dialog_done );

		TextView cancelBtn = ( TextView ) mLayout.findViewById( R.id.cancel );
		cancelBtn.setText( R.string.dialog_close );

		mLayout.findViewById( R.id.dialog_ok ).setVisibility( View.VISIBLE );
		mLayout.findViewById( R.id.cancel ).setVisibility( View.VISIBLE );

		mLayout.findViewById( R.id.dialog_ok ).setOnClickListener( new View.OnClickListener( )
		{
			@Override
			public void onClick(View v)
			{
				done( );
			}
		} );

		mLayout.findViewById( R.id.cancel ).setOnClickListener( new View.OnClickListener( )
		{
			@Override
			public void onClick(View v)
			{
				finish( );
			}
		} );

		Bundle extras = getIntent( ).getExtras( );
		if ( extras != null )
		{
			// With no id in the extras this falls back to AppWidgetManager.INVALID_APPWIDGET_ID.
			mAppWidgetId = extras.getInt( AppWidgetManager.EXTRA_APPWIDGET_ID , AppWidgetManager.INVALID_APPWIDGET_ID );
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance( this );
			AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo( mAppWidgetId );
			widgetClassName = info.provider.getClassName( );
		}

		layoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.MATCH_PARENT );
		layoutParams.weight = 1f;
		mainLayout = new LinearLayout( this );

		GeneticPlanAdapter adapter = PlanAdapter.getAdapter( this );
		// Starts from the plan's default item letters with an empty content-type string, so every
		// restored spinner begins at position 0.
		mTickerItem = adapter.mTickerContentDefault;
		mTickerContentType = "";
		mNotificationTheme = 0;

		setView( mainLayout );

		// Must run after setView, because mainLayout has no parent before it is added to the
		// frame. This gives the frame's container weight 1 so it fills the dialog.
		View parent = ( View ) mainLayout.getParent( ).getParent( );
		parent.setLayoutParams( layoutParams );
	}

	public void setView(View v)
	{
		LinearLayout layout = ( LinearLayout ) mLayout.findViewById( R.id.frame );
		layout.removeAllViews( );
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.MATCH_PARENT );
		params.weight = 1f;
		layout.setLayoutParams( params );
		layout.setOrientation( LinearLayout.VERTICAL );
		layout.addView( v );
	}

	@Override
	protected void onResume()
	{
		super.onResume( );
		updateContent( );
	}

	@Override
	protected void onDestroy()
	{
		if ( hostView != null )
		{
			// Uses the same host id as updateContent, so the preview id allocated there is
			// released when the activity goes away.
			new AppWidgetHost(  this , 10224 ).deleteAppWidgetId( hostView.getAppWidgetId( ) );
		}
		super.onDestroy( );
	}

	void updateContent()
	{
		// Rebuilds the screen from scratch. It runs from onResume and from setWidgetTheme, and it
		// reapplies the current mTickerItem and mTickerContentType to the new rows.
		mainLayout.removeAllViews( );
		ScrollView scroll = new ScrollView( this );
		scroll.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.MATCH_PARENT ) );
		scroll.setFillViewport( true );
		checkContent = new LinearLayout( this );
		checkContent.setOrientation( LinearLayout.VERTICAL );
		checkContent.setGravity( Gravity.CENTER_HORIZONTAL );
		
		ComponentName provider = null;
		// "11" is checked before "21". Any other class name, including 3x1 ones, uses
		// UsageAppWidgetProvider for the preview.
		if( widgetClassName.contains("11") ){
			provider = new ComponentName( this , UsageAppWidgetProvider11.class );
		}else if( widgetClassName.contains("21") ){
			provider = new ComponentName( this , UsageAppWidgetProvider21.class );
		}else {
			provider = new ComponentName( this , UsageAppWidgetProvider.class );
		}
		List<AppWidgetProviderInfo> appWidgetInfos = AppWidgetManager.getInstance( this ).getInstalledProviders( );

		for ( AppWidgetProviderInfo appWidgetInfo : appWidgetInfos )
		{

			// Keeps the last installed provider that matches. If none matches, the field keeps its
			// previous value, which is null at first.
			if ( appWidgetInfo.provider.equals( provider ) )
			{
				this.widgetProviderInfo = appWidgetInfo;
			}
		}
		
		AppWidgetHost host = new AppWidgetHost(  this , 10224 );
		// Frees the previously allocated preview id before allocating a new one, so repeated
		// rebuilds do not pile up allocated ids.
		if ( hostView != null )
		{
			host.deleteAppWidgetId( hostView.getAppWidgetId( ) );
		}
		hostView = host.createView( this , host.allocateAppWidgetId( ) , widgetProviderInfo );
		
		// An eighth of the display width. On a 1080-pixel-wide screen that is 135, so a 2x1
		// preview is 540x270, a 1x1 preview is 270x270, and a 3x1 preview gets 135 of horizontal
		// padding.
		int screenUnit = getWindow().getWindowManager().getDefaultDisplay().getWidth() / 8;
		
		if ( widgetClassName.contains( "31" ) )
		{
			int paddingUnit = screenUnit;
			hostView.setPadding( paddingUnit, 50, paddingUnit , 50 );
		}
		else if ( widgetClassName.contains( "21" ) ){
			hotsViewLp = new LinearLayout.LayoutParams( screenUnit * 4 , screenUnit * 2 );
			hotsViewLp.topMargin = 50;
			hotsViewLp.bottomMargin = 50;
			hostView.setLayoutParams( hotsViewLp );
		}
		else if ( widgetClassName.contains( "11" ) ){
			hotsViewLp = new LinearLayout.LayoutParams( screenUnit * 2 , screenUnit * 2 );
			hotsViewLp.topMargin = 50;
			hotsViewLp.bottomMargin = 50;
			hostView.setLayoutParams( hotsViewLp );
		}
		else
		{
			hostView.setPadding( 0 , 50 , 0 , 50 );
		}
		
		updateWidget( hostView , mNotificationTheme );

		scroll.addView( checkContent );
		
		Button themeButton = new Button(this);
		themeButton.setText( R.string.widget_theme_button );
		themeButton.setBackgroundResource( R.drawable.widget_theme_button_bg );
		themeButton.setTextColor( Color.WHITE );
		
		themeButton.setOnClickListener( new View.OnClickListener( )
		{
			
			@Override
			public void onClick(View v)
			{
				new UsageAppWidgetConfigureThemeFragment(UsageAppWidgetConfigureActivity.this).show(getSupportFragmentManager().beginTransaction(), "dialog");
				
			}
		} );
		
		
		checkContent.addView( hostView );
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.WRAP_CONTENT );
		lp.bottomMargin = 50;
		checkContent.addView( themeButton, lp );

		// For theme 6, a read-only message replaces the item rows and the restore loop.
		if (isEditable())
		{

			PlanAdapter adapter = PlanAdapter.getAdapter( this );
			// Plan-specific rows are added only for exact adapter classes. CJ_HELLO and M_LTE
			// plans need a positive totalWing or totalMoney before their row appears.
			if ( adapter.getClass( ) == KT_ITEEN.class || adapter.getClass( ) == KT_AL_SMART.class || adapter.getClass( ) == KT_LTE_AL.class )
			{
				checkContent.addView( getCustom( 'a' ) );
			}
			if ( adapter.getClass( ) == KT_MatChum.class )
			{
				checkContent.addView( getCustom( 'u' ) );
			}
			if ( adapter.getClass( ) == LGU_RING.class )
			{
				checkContent.addView( getCustom( 'r' ) );
			}
			if ( adapter.getClass( ) == CJ_HELLO_LTE.class && ( ( CJ_HELLO_LTE ) adapter ).totalWing > 0 )
			{
				checkContent.addView( getCustom( 'i' ) );
			}
			if ( adapter.getClass( ) == CJ_HELLO_3G.class && ( ( CJ_HELLO_3G ) adapter ).totalWing > 0 )
			{
				checkContent.addView( getCustom( 'i' ) );
			}
			if ( adapter.getClass( ) == CJ_HELLO_USIM.class && ( ( CJ_HELLO_USIM ) adapter ).totalWing > 0 )
			{
				checkContent.addView( getCustom( 'i' ) );
			}

			if ( adapter.getClass( ) == UCM_YOUTH.class )
			{
				checkContent.addView( getCustom( 'n' ) );
			}
			if ( adapter.getClass( ) == UMOBI_YOUTH.class )
			{
				checkContent.addView( getCustom( 'r' ) );
			}

			if ( adapter.getClass( ) == M_LTE.class && ( ( M_LTE ) adapter ).totalMoney > 0 )
			{
				checkContent.addView( getCustom( 'n' ) );
			}
			if ( adapter.getClass( ) == SKT_TING_PLUS.class || adapter.getClass( ) == SKT_LTE_TING.class || adapter.getClass( ) == SKT_TING_SMART.class || adapter.getClass( ) == SKT_ALLINONE_TING.class )
			{
				checkContent.addView( getCustom( 't' ) );
			}

			SharedPreferences preferences = Cons.getSharedPreferences(this);
			if ( preferences.getBoolean( "wibro" , false ) )
			{
				checkContent.addView( getCustom( 'w' ) );
			}
			
			checkContent.addView( getCustom( 'd' ) );
			checkContent.addView( getCustom( 'c' ) );
			checkContent.addView( getCustom( 'm' ) );
			
			Cons.log( "mDisplayType " + mTickerItem + " length " + mTickerItem.length( ) );
			Cons.log( "mTickerContentType " + mTickerContentType + "mTickerContentType" + mTickerContentType.length( ) );

			buttonReady = false;
			// Each saved letter checks its row and selects the spinner position stored at the same
			// index, or 0 if the content-type string is shorter. Letters with no matching row for
			// this plan are skipped.
			for ( int i = 0 ; i < mTickerItem.length( ) ; i++ )
			{
				String type = String.valueOf( mTickerItem.charAt( i ) );

				Cons.log( "type " + type + " " );

				int spinnerType = mTickerContentType.length( ) <= i ? 0 : Integer.valueOf( String.valueOf( mTickerContentType.charAt( i ) ) );
				if ( checkContent.findViewWithTag( "check_" + type ) != null )
				{
					( ( CheckBox ) checkContent.findViewWithTag( "check_" + type ) ).setChecked( true );
					( ( Spinner ) checkContent.findViewWithTag( "spinner_" + type ) ).setSelection( spinnerType );
				}
			}
			// Turned on only after the loop. Otherwise the first setChecked would run updateValue
			// from partly restored rows and shorten mTickerItem, which the loop condition reads,
			// ending the loop early.
			buttonReady = true;
			
			mainLayout.addView( scroll );

		}
		else
		{
			TextView emptyMessage = new TextView( this );
			emptyMessage.setGravity( Gravity.CENTER );
			emptyMessage.setText( R.string.notification_read_only );
			checkContent.addView( emptyMessage );
			
			mainLayout.addView( scroll );
			
		}

	}

	/**
	 * Only theme 6 is read-only; every other theme value allows editing.
	 */
	boolean isEditable()
	{
		boolean result = true;
		switch ( mNotificationTheme )
		{
			case 6 :
				result = false;
				break;
			default :
				break;
		}
		return result;
	}

	private void done()
	{
		SharedPreferences.Editor editor = Cons.getWidgetSharedPreferences( this ).edit( );
		// Keys begin with the widget id, so id 42 stores "42_theme", "42_content" and
		// "42_content_type". commit writes synchronously, before the provider update below runs.
		editor.putInt( mAppWidgetId + "_theme" , mNotificationTheme );
		editor.putString( mAppWidgetId + "_content" , mTickerItem );
		editor.putString( mAppWidgetId + "_content_type" , mTickerContentType );
		editor.commit( );

		AppWidgetManager mgr = AppWidgetManager.getInstance( this );
		
		if ( widgetClassName.contains( "11" ) ){
			UsageAppWidgetProvider11.updateWidget( this , mgr , mAppWidgetId );
		}
		else if ( widgetClassName.contains( "21" ) ){
			UsageAppWidgetProvider21.updateWidget( this , mgr , mAppWidgetId );
		}
		else
		{
			UsageAppWidgetProvider.updateWidget( this , mgr , mAppWidgetId );
		}

		// The widget host expects RESULT_OK with the widget id. Closing through cancel calls
		// finish without a result, which leaves the default RESULT_CANCELED.
		Intent resultValue = new Intent( );
		resultValue.putExtra( AppWidgetManager.EXTRA_APPWIDGET_ID , mAppWidgetId );
		setResult( RESULT_OK , resultValue );
		finish( );
	}

	/**
	 * Builds one row for the given item letter: a checkbox and a spinner, each taking half the
	 * width. Both are tagged with the letter so getValue and the restore loop in updateContent can
	 * find them.
	 */
	private View getCustom(char type)
	{
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams( 0 , LinearLayout.LayoutParams.WRAP_CONTENT );
		contentParams.weight = 1.0f;

		LinearLayout layout = new LinearLayout( this );
		layout.setPadding( 5 , 7 , 5 , 7 );

		CheckBox check = new CheckBox( this );
		check.setText( NotificationService.getUnitString( this , type ) );
		check.setTag( "check_" + String.valueOf( type ) );
		layout.addView( check , contentParams );
		check.setOnCheckedChangeListener( this );

		Spinner spinner = new Spinner( this );
		spinner.setPromptId( R.string.widget_item_display_prompt );
		ArrayAdapter<String> adapter = new ArrayAdapter<String>( this , android.R.layout.simple_spinner_item , getTickerType( ) );
		adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
		spinner.setAdapter( adapter );
		layout.addView( spinner , contentParams );

		spinner.setTag( "spinner_" + String.valueOf( type ) );
		spinner.setOnItemSelectedListener( this );

		return layout;
	}

	String[] getTickerType()
	{
		// Spinner positions 0 to 3 are used, left, used % and left %. These positions are stored
		// as the digits in mTickerContentType.
		String[] array = new String[ ] { getString( R.string.usage_used ) , getString( R.string.usage_left ) , getString( R.string.usage_used ) + " % " , getString( R.string.usage_left ) + " % " };
		return array;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if ( !buttonReady )
		{
			return;
		}

		// mTickerItem still holds the state from before this click, so checking a fifth item while
		// four are set is undone. That setChecked(false) calls back in with isChecked false, which
		// rebuilds the values and preview from the boxes, now without the fifth.
		if ( mTickerItem.length( ) < 4 || isChecked == false )
		{
			updateValue( );
			updateWidget( hostView , mNotificationTheme );
		}
		else
		{
			buttonView.setChecked( false );
			Toast.makeText( this , R.string.widget_max_items , Toast.LENGTH_SHORT ).show( );
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		if ( !buttonReady )
		{
			return;
		}

		updateValue( );
		updateWidget( hostView , mNotificationTheme );
	}

	/**
	 * Rebuilds both strings from the rows in the fixed order i, n, a, u, r, t, w, d, c, m. Rows
	 * that are missing or unchecked add nothing, so the two strings always stay the same length.
	 */
	void updateValue()
	{
		mTickerItem = "";
		mTickerContentType = "";
		char[] values = new char[ ] { 'i' , 'n' , 'a' , 'u' , 'r' , 't' , 'w' , 'd' , 'c' , 'm' };
		for ( int i = 0 ; i < values.length ; i++ )
		{
			String[] value = getValue( values[ i ] );
			mTickerItem = mTickerItem + value[ 0 ];
			mTickerContentType = mTickerContentType + value[ 1 ];
		}
	}

	/**
	 * Returns the letter and the spinner position as strings for a checked row, or two empty
	 * strings for a row that is missing or unchecked.
	 */
	private String[] getValue(char type)
	{
		CheckBox check = ( CheckBox ) checkContent.findViewWithTag( "check_" + type );
		if ( check != null )
		{
			if ( check.isChecked( ) )
			{
				Spinner spinner = ( Spinner ) checkContent.findViewWithTag( "spinner_" + type );
				int contentType = spinner.getSelectedItemPosition( );
				return new String[ ] { String.valueOf( type ) , String.valueOf( contentType ) };
			}
		}

		return new String[ ] { "" , "" };
	}

	/**
	 * Asks the provider chosen by widgetClassName for RemoteViews built from the given theme and
	 * the current item strings, and shows them in the preview host view.
	 */
	public void updateWidget(AppWidgetHostView hostView2, int themeNumber)
	{
		RemoteViews remoteView = null;
		
		if ( widgetClassName.contains( "11" ) ){
			remoteView = UsageAppWidgetProvider11.getRemoteView(this, themeNumber, mTickerItem, mTickerContentType);
		}
		else if ( widgetClassName.contains( "21" ) ){
			remoteView = UsageAppWidgetProvider21.getRemoteView(this, themeNumber, mTickerItem, mTickerContentType);
		}
		else
		{
			remoteView = UsageAppWidgetProvider.getRemoteView(this, themeNumber, mTickerItem, mTickerContentType);
		}
		hostView2.updateAppWidget( remoteView );
	}

	public void setWidgetTheme(int mWidgetTheme)
	{
		// Changing the theme rebuilds the whole screen, because theme 6 swaps the item rows for a
		// read-only message.
		this.mNotificationTheme = mWidgetTheme;
		Cons.log( "widget theme " + mNotificationTheme );
		updateContent( );
	}

	public String getWidgetClassName()
	{
		return widgetClassName;
	}

	public AppWidgetProviderInfo getWidgetProviderInfo()
	{
		return widgetProviderInfo;
	}

	public LinearLayout.LayoutParams getWidgetLayoutParams()
	{
		return hotsViewLp;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
