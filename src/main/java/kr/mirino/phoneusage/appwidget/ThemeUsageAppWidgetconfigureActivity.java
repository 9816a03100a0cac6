/*
 * Configures a theme usage widget by its id, choosing a layout path from whether the widget's
 * provider class name contains "11". The activity hosts a live preview of the matching theme
 * provider in an AppWidgetHost view and builds checkbox-plus-spinner rows under it. Each checkbox
 * or spinner change goes through updateValue into updateWidget to redraw the preview. The view
 * tree is rebuilt in every onResume. OK saves the choices into per-widget Pref keys, refreshes the
 * real widget and returns RESULT_OK; Cancel just finishes.
 */
package kr.mirino.phoneusage.appwidget;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennera.sdk.R;

import java.util.List;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.ThemeManager;
import kr.mirino.phoneusage.activity.Theme;
import kr.mirino.phoneusage.activity.ThemeActivity;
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
import kr.mirino.phoneusage.service.NotificationService;

/**
 * Also serves as the item listener of every spinner it builds, so each selection runs updateValue
 * and redraws the preview.
 */
public class ThemeUsageAppWidgetconfigureActivity extends Activity implements AdapterView.OnItemSelectedListener{

	/**
	 * Row positions shared by mChkBox, mSpinner and mTickerContentItems, and the order in which
	 * done saves the 3_1 values.
	 */
	public static final int TYPE_DATA =  0;
	public static final int TYPE_CALL =  1;
	public static final int TYPE_MSG =  2;
	public static final int TYPE_RING =  3;
	
    private LinearLayout.LayoutParams layoutParams;
    private ViewGroup mLayout;
    private LinearLayout mainLayout;
    private AppWidgetHostView hostView;
    private AppWidgetProviderInfo widgetProviderInfo = null;
    /**
     * Id of the widget being configured, appended to every pref key saved in done.
     */
    private int mAppWidgetId ;
    private String widgetClassName;
    /**
     * One checkbox and one spinner per row; index 3 is only filled when a ring row is built, so
     * loops over them check for null.
     */
    private CheckBox[] mChkBox = new CheckBox[4];
    private Spinner[] mSpinner = new Spinner[4];
    /**
     * For the 11 layout: the chosen ticker ("data", "call" or "msg") and the chosen spinner index
     * for it, 0 to 3.
     */
    private String mTickerItem ;
    private int mTickerContentType ;
    /**
     * For the 31 layout: spinner index per row, read in updateValue.
     */
    private int[] mTickerContentItems = new int[4];
    /**
     * 1 for three rows, 2 when a fourth ring row is checked or the M_LTE case in updateContent
     * applies; passed to the preview bitmap and saved by done.
     */
    private int mWidgetType3_1 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Theme.setTheme(this);
        ThemeManager tm = new ThemeManager(this);
        tm.checkAndCopyDefaulTheme();
        LayoutInflater inflater = LayoutInflater.from(this);
        // The description_theme frame supplies the title, two buttons and a content area; setView
        // later puts mainLayout into that content area.
        mLayout = (ViewGroup) inflater.inflate(R.layout.description_theme, null, false);
        mLayout.setPadding(1, 5, 1, 10);
        mLayout.findViewById(R.id.content).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(mLayout);
        setContentView(mLayout);

        ((TextView) mLayout.findViewById(R.id.title)).setText(R.string.theme_appwidget_message);
        ((TextView) mLayout.findViewById(R.id.botton1)).setText(R.string.custom_configure_option_ok);
        ((TextView) mLayout.findViewById(R.id.botton2)).setText(R.string.custom_configure_option_cancel);
        mLayout.findViewById(R.id.botton1).setVisibility(View.VISIBLE);
        mLayout.findViewById(R.id.botton2).setVisibility(View.VISIBLE);
        // OK saves and returns RESULT_OK via done; Cancel finishes without a result, which the
        // host reads as RESULT_CANCELED.
        mLayout.findViewById(R.id.botton1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                done();
            }
        });
        mLayout.findViewById(R.id.botton2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) 
        {
            // The provider class name decides every 11-versus-31 branch below; it is read from the
            // widget's own AppWidgetProviderInfo, e.g. a name ending in
            // ThemeUsageAppwidgetProvider11 takes the 11 path.
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID) ;
        	widgetClassName = AppWidgetManager.getInstance(this).getAppWidgetInfo(mAppWidgetId).provider.getClassName();	 
        }
        
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT) ;
        layoutParams.weight = 1.0f ;

        mainLayout = new LinearLayout(this);
        
        // Starts the 11 layout on the data ticker with spinner index 0; onResume rebuilds the rows
        // from these fields.
        mTickerItem = "data";
        mTickerContentType = 0;
        // The next statement sets weighted fill params on the view two levels above mainLayout,
        // which has parents only after setView has attached it.
        setView(mainLayout);
        ((View) mainLayout.getParent().getParent()).setLayoutParams(layoutParams);
    }
    
    @Override
    protected void onResume() 
    {
    	super.onResume();
    	
    	// The whole content is rebuilt each time the activity resumes, so returning from
    	// ThemeActivity builds a fresh host view and rows.
    	updateContent();
    }
    
    @Override
    protected void onDestroy() 
    {
    	// Frees the host id allocated for the last preview; the host id matches the one used in
    	// updateContent.
    	if( hostView != null )
    		new AppWidgetHost(this, 10224).deleteAppWidgetId(hostView.getAppWidgetId());
    	super.onDestroy();
    }
    
    public void setView(View view)
    {
        // Replaces whatever the content area held with view, stretched to fill it vertically.
        LinearLayout runningView = (LinearLayout) mLayout.findViewById(R.id.content);
        runningView.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 1.0f;
        runningView.setLayoutParams(lp);
        runningView.setOrientation(LinearLayout.VERTICAL);
        runningView.addView(view);
    }
    
    private void updateContent()
    {
    	// Rebuilds from scratch: inflates the theme layout, hosts a preview of the matching theme
    	// provider, adds one row per counter and draws the preview.
    	mainLayout.removeAllViews();
    	
    	View v = LayoutInflater.from(this).inflate(R.layout.theme, null);
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		v.findViewById(R.id.goto_theme_wallpaper).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ThemeUsageAppWidgetconfigureActivity.this,ThemeActivity.class));
            }
        });
		ComponentName cnName ;
		// A widget class name containing "11" previews ThemeUsageAppwidgetProvider11, anything
		// else ThemeUsageAppwidgetProvider31.
		if( widgetClassName.contains("11") )
            cnName = new ComponentName(  this, ThemeUsageAppwidgetProvider11.class );
		else
            cnName = new ComponentName(  this, ThemeUsageAppwidgetProvider31.class );
        
        // Keeps the last installed provider whose component equals cnName; if none matches,
        // widgetProviderInfo keeps its earlier value.
        List<AppWidgetProviderInfo> widgetList = AppWidgetManager.getInstance(this).getInstalledProviders();
        
        for (int i = 0; i < widgetList.size(); i++) 
        {
            AppWidgetProviderInfo info = widgetList.get(i);
            
            if( info.provider.equals(cnName) )
                widgetProviderInfo = info;
        }
        // The previous preview's id is released before a new one is allocated, so repeated resumes
        // don't pile up bound ids on this host.
        AppWidgetHost appWidgetHost = new AppWidgetHost(this, 10224);
        if( hostView != null )
            appWidgetHost.deleteAppWidgetId(hostView.getAppWidgetId());
        hostView = appWidgetHost.createView(this, appWidgetHost.allocateAppWidgetId() , widgetProviderInfo);

        ((LinearLayout) v.findViewById(R.id.widget_area)).addView( hostView );
		
		// 11 gets three radio-style rows; 31 gets three fixed rows plus, for some plans, a fourth
		// ring row whose type letter depends on the plan adapter class.
		if( widgetClassName.contains("11") )
        {
        	((LinearLayout) v.findViewById(R.id.check_area)).addView( getCustom1_1(0, 'd', "data") );
			((LinearLayout) v.findViewById(R.id.check_area)).addView( getCustom1_1(1, 'c', "call") );
			((LinearLayout) v.findViewById(R.id.check_area)).addView( getCustom1_1(2, 'm', "msg") );
        }
		else
        {
			((LinearLayout) v.findViewById(R.id.check_area)).addView( getCustom3_1(0, 'd', "data") );
			((LinearLayout) v.findViewById(R.id.check_area)).addView( getCustom3_1(1, 'c', "call") );
			((LinearLayout) v.findViewById(R.id.check_area)).addView( getCustom3_1(2, 'm', "msg") );
			
			// Each branch picks the ring row's letter by plan class; the CJ_HELLO plans add it
			// only when totalWing > 0, M_LTE adds no row but sets type 2 when totalMoney > 0, and
			// unmatched plans stay at type 1.
			if( PlanAdapter.getAdapter( this ).getClass() == KT_ITEEN.class ||
				PlanAdapter.getAdapter( this ).getClass() == KT_AL_SMART.class ||
				PlanAdapter.getAdapter( this ).getClass() == KT_LTE_AL.class )
            {
				((LinearLayout) v.findViewById(R.id.check_area)).addView( getCustom3_1(3, 'a', "ring") );
				mWidgetType3_1 = 2;
			}
			else if( PlanAdapter.getAdapter( this ).getClass() == KT_MatChum.class )
            {
				((LinearLayout) v.findViewById(R.id.check_area)).addView( getCustom3_1(3, 'u', "ring") );
				mWidgetType3_1 = 2;
			}
			else if( PlanAdapter.getAdapter( this ).getClass() == LGU_RING.class )
            {
				((LinearLayout) v.findViewById(R.id.check_area)).addView( getCustom3_1(3, 'r', "ring") );
				mWidgetType3_1 = 2;
			}
			else if( PlanAdapter.getAdapter( this ).getClass() == CJ_HELLO_LTE.class )
            {
				if(((CJ_HELLO_LTE)PlanAdapter.getAdapter( this )).totalWing > 0 )
                {
					((LinearLayout) v.findViewById(R.id.check_area)).addView( getCustom3_1(3, 'i', "ring") );
					mWidgetType3_1 = 2;
				}
                else
					mWidgetType3_1 = 1;
			}
			else if( PlanAdapter.getAdapter( this ).getClass() == CJ_HELLO_3G.class )
            {
				if(((CJ_HELLO_3G)PlanAdapter.getAdapter( this )).totalWing > 0 )
                {
					((LinearLayout) v.findViewById(R.id.check_area)).addView( getCustom3_1(3, 'i', "ring") );
					mWidgetType3_1 = 2;
				}
                else
					mWidgetType3_1 = 1;
			}
			else if( PlanAdapter.getAdapter( this ).getClass() == CJ_HELLO_USIM.class )
            {
				if(((CJ_HELLO_USIM)PlanAdapter.getAdapter( this )).totalWing > 0 )
                {
					((LinearLayout) v.findViewById(R.id.check_area)).addView( getCustom3_1(3, 'i', "ring") );
					mWidgetType3_1 = 2;
				}
                else
					mWidgetType3_1 = 1;
			}
			else if( PlanAdapter.getAdapter( this ).getClass() == UCM_YOUTH.class )
            {
				((LinearLayout) v.findViewById(R.id.check_area)).addView( getCustom3_1(3, 'n', "ring") );
				mWidgetType3_1 = 2;
			}
			else if( PlanAdapter.getAdapter( this ).getClass() == UMOBI_YOUTH.class )
            {
				((LinearLayout) v.findViewById(R.id.check_area)).addView( getCustom3_1(3, 'r', "ring") );
				mWidgetType3_1 = 2;
			}
			else if( PlanAdapter.getAdapter( this ).getClass() == M_LTE.class )
            {
				if(((M_LTE)PlanAdapter.getAdapter( this )).totalMoney > 0 )
					mWidgetType3_1 = 2;
				else
					mWidgetType3_1 = 1;
			}
			else if( PlanAdapter.getAdapter( this ).getClass() == SKT_TING_PLUS.class || PlanAdapter.getAdapter( this ).getClass() == SKT_LTE_TING.class
					|| PlanAdapter.getAdapter( this ).getClass() == SKT_TING_SMART.class || PlanAdapter.getAdapter( this ).getClass() == SKT_ALLINONE_TING.class )
            {
				((LinearLayout) v.findViewById(R.id.check_area)).addView( getCustom3_1(3, 't', "ring") );
				mWidgetType3_1 = 2;
			}
			else
				mWidgetType3_1 = 1;
		}
		
		// Draws the preview once all rows exist; spinner callbacks later redraw it again.
		updateWidget(hostView);
		
		mainLayout.addView( v );
    }
    
    /**
     * Builds a 31 row: a label from NotificationService.getUnitString for the type letter, plus a
     * spinner of the four display modes.
     */
    private View getCustom3_1(int position,char type, String ticker_type)
	{
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
		contentLayoutParams.weight = 1.0f;
		
		LinearLayout linearBody = new LinearLayout(this);
		linearBody.setPadding(5,7,5,7);

		mChkBox[position] = new CheckBox(this);
		mChkBox[position].setText( NotificationService.getUnitString(this, type) );
		mChkBox[position].setTag(ticker_type);
		
		linearBody.addView(mChkBox[position], contentLayoutParams);
		mChkBox[position].setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only the ring row can be toggled, switching the type between 2 and 1 and
				// refreshing; rows 0 to 2 re-check themselves, so they stay on.
				if(position==3){
					if(buttonView.isChecked())
	                    mWidgetType3_1 = 2;
	                else
	                    mWidgetType3_1 = 1;
					updateValue();
				}else{
					buttonView.setChecked(true);
				}
			}
		});
		// Set after the listener so it fires: for row 3 this sets type 2 and redraws hostView,
		// which updateContent has already created.
		mChkBox[position].setChecked(true);
		mSpinner[position] = new Spinner(this);
		mSpinner[position].setPromptId(R.string.custom_widget_title_for_data);
		ArrayAdapter<String> tickerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getTickerType());
		tickerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner[position].setAdapter(tickerAdapter);
		linearBody.addView(mSpinner[position], contentLayoutParams);
		// Tag is "spinner_" plus the letter, e.g. "spinner_d" for data.
		mSpinner[position].setTag("spinner_"+String.valueOf(type));
		mSpinner[position].setOnItemSelectedListener(this);
	
		return linearBody ;
	}

    /**
     * Builds an 11 row; clicks go to checkBoxClicked, which makes the three checkboxes act as one
     * radio group.
     */
    private View getCustom1_1(int position,char type, String ticker_type)
    {
        
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.weight = 1.0f;
        
        LinearLayout linearBody = new LinearLayout(this);
        linearBody.setPadding(5,7,5,7);
        
        mChkBox[position] = new CheckBox(this);
        mChkBox[position].setText( NotificationService.getUnitString(this, type) );
        mChkBox[position].setTag(ticker_type);
        
        linearBody.addView(mChkBox[position], contentLayoutParams);
        mChkBox[position].setOnClickListener( new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                checkBoxClicked((String) v.getTag());
            }
            
        });
        
        // Restores the current ticker's check when onResume rebuilds the rows.
        if( ticker_type.equals(mTickerItem) )
            mChkBox[position].setChecked(true);
                
        mSpinner[position] = new Spinner(this);
        mSpinner[position].setPromptId(R.string.custom_widget_title_for_data);
        ArrayAdapter<String> tickerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getTickerType());
        tickerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner[position].setAdapter(tickerAdapter);
        linearBody.addView(mSpinner[position], contentLayoutParams);
        mSpinner[position].setTag("spinner_"+String.valueOf(type));
        
        mSpinner[position].setOnItemSelectedListener(this);

        return linearBody ;
    }

    /**
     * Spinner index meaning: 0 used, 1 remained, 2 used %, 3 remained %; the index itself is what
     * gets stored.
     */
    private String [] getTickerType()
    {
        String [] tmp = { getString(R.string.unit_str_used) ,getString(R.string.unit_str_remained) ,getString(R.string.unit_str_used) + " % " , getString(R.string.unit_str_remained) + " % "} ;
        return tmp ;
    }

    /**
     * Pushes a preview into the host view from the current fields, without saving anything: 11
     * asks the provider for its RemoteViews, 31 wraps a theme preview bitmap in the 31 layout.
     */
    public void updateWidget(AppWidgetHostView _hostView)
    {
        RemoteViews views = null ;
        Log.d("LYK", "updateWidget.............. ");
        if( widgetClassName.contains("11") ) 
        {
            views = ThemeUsageAppwidgetProvider11.getRemoteView(this, mAppWidgetId, mTickerItem, mTickerContentType);
            Log.d("LYK", "updateWidget..............111111 ");
        }
        else
        {
        	Log.d("LYK", "updateWidget.............. 33333");
        	views = new RemoteViews(this.getPackageName(), R.layout.theme_usage_appwidget_31);
        	views.setImageViewBitmap(R.id.sub1_img_00, ThemeUsageAppwidgetProvider31.getThemePreviewBitmap(this,mAppWidgetId, mWidgetType3_1, mTickerContentItems));
        }
        _hostView.updateAppWidget(views);
    }
    
    private void done() 
    {
    	if( widgetClassName.contains("11") )
    	{
    		// Keys end in the widget id, e.g. "pref_str_widget_theme_type_1_7" for id 7, so each
    		// placed widget keeps its own choices.
    		Pref.save(this, "pref_str_widget_theme_type_1_"  + mAppWidgetId,	mTickerItem);
        	Pref.save(this, "pref_int_widget_theme_data_value_1_" + mAppWidgetId,	mTickerContentType);
		}
		else
		{			
			// Saves the row-count type and all four spinner indexes, the ring index even when no
			// ring row was shown.
			Pref.save(this, "pref_int_widget_theme_Type_3_1_"  + mAppWidgetId,	mWidgetType3_1);
			Pref.save(this, "pref_int_widget_theme_data_value_3_1_" + mAppWidgetId,mTickerContentItems[TYPE_DATA]);
			Pref.save(this, "pref_int_widget_theme_call_value_3_1_" + mAppWidgetId,mTickerContentItems[TYPE_CALL]);
			Pref.save(this, "pref_int_widget_theme_msg_value_3_1_"  + mAppWidgetId,mTickerContentItems[TYPE_MSG]);
			Pref.save(this, "pref_int_widget_theme_ring_value_3_1_" + mAppWidgetId,mTickerContentItems[TYPE_RING]);
		}

    	AppWidgetManager mgr = AppWidgetManager.getInstance(this);
    	// Saving comes first, then the real widget is redrawn through its provider's static
    	// update.
    	if( widgetClassName.contains("11") )
    		ThemeUsageAppwidgetProvider11.updateWidget(this, mgr, mAppWidgetId);
    	else
    		ThemeUsageAppwidgetProvider31.updateWidget(this, mgr, mAppWidgetId);

    	// RESULT_OK with the widget id in the result tells the host to keep the new widget.
    	Intent result = new Intent();
    	result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
    	setResult(RESULT_OK, result);
    	
        finish();
    }
    
    private void checkBoxClicked( String item ) 
    {
        // Unchecks all, index 3 included when present, then checks only the clicked row; a tag
        // other than data, call or msg leaves all unchecked.
        for (int i = 0; i < 4; i++) 
        {
            if( mChkBox[i] != null )
                mChkBox[i].setChecked(false);
        }
        
        if( "data".equals(item) )
            mChkBox[0].setChecked(true);
        else if( "call".equals(item) )
            mChkBox[1].setChecked(true);
        else if( "msg".equals(item) )
            mChkBox[2].setChecked(true);

        // The ticker changes before updateValue, so it reads the spinner of the newly chosen row.
        mTickerItem = item;
        
        updateValue();
    }
    
 // Spinner Selection...
 	@Override
 	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) 
 	{
 		// Any spinner's selection, including the initial one a Spinner reports after layout,
 		// refreshes values and the preview.
 		updateValue();
 	}
 	
 	private void updateValue()
 	{
 		if( widgetClassName.contains("11") )
 		{
 			// 11 keeps only the clicked ticker's spinner index, e.g. "call" with its spinner on
 			// "remained" gives mTickerContentType 1.
 			if( "data".equals( mTickerItem ) )
 				mTickerContentType = mSpinner[0].getSelectedItemPosition();
 			else if( "call".equals( mTickerItem ) )
 				mTickerContentType = mSpinner[1].getSelectedItemPosition();
 			else if( "msg".equals( mTickerItem ) )
 				mTickerContentType = mSpinner[2].getSelectedItemPosition();
 		}
 		else
 		{
 			// 31 copies every built spinner's index.
 			for (int i = 0; i < mSpinner.length; i++) {
 				if( mSpinner[i] != null )
 					mTickerContentItems[i] = mSpinner[i].getSelectedItemPosition();
 			}
 		}
 		updateWidget(hostView);
 	}

 	@Override
 	public void onNothingSelected(AdapterView<?> arg0) {

 		// not used
 	}
 }
