/*
 * Lets the user choose which usage figures the status notification shows and in what format, with
 * a live preview above the choices. The choice is kept as two parallel strings: mTickerItem holds
 * one letter per shown figure, and mTickerContentType holds a digit at the same index giving that
 * figure's spinner position. onStart loads both from the plan preferences and builds a preview
 * host view. In editable mode it adds one checkbox-and-spinner row per figure the current plan
 * supports, restores the saved choice into them, and adds an icon-hide checkbox. After setup, each
 * checkbox or spinner change rebuilds both strings from the views and redraws the preview; the
 * buttons write to the preferences and repost the notification.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.app.Notification;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.appwidget.UsageAppWidgetProvider;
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

public class NotificationContentFragment  extends GeneticDialogFragment implements OnItemSelectedListener, OnCheckedChangeListener
{
	/**
	 * Letters in the fixed order used by updateValue, for example "adcm".
	 */
	private String mTickerItem ;
	/**
	 * One digit per letter of mTickerItem, each an index into getTickerType(); "000" when nothing
	 * is saved.
	 */
	private String mTickerContentType;
	
	/**
	 * Null or "base" selects the notification_ticker_* keys; any other theme name selects the
	 * theme_notification_ticker_* keys, both when loading and when saving.
	 */
	public String mApplyTheme = null;
	
	private AppWidgetHostView hostView;
	private LinearLayout ll ;
	private CheckBox iconHideCheckBox ; 
	
	/**
	 * The value 6 makes the dialog read-only, as isEditable() shows.
	 */
	private int mNotificationTheme ;

	public NotificationContentFragment() {
		activity = getActivity();
	}
	@Override
	public void onStart() 
	{
		super.onStart();

		String defaultTickerContent = PlanAdapter.getAdapter(getContext()).mTickerContentDefault ;
		

		mApplyTheme = (String) Pref.load(getContext(), "pref_str_apply_theme_name") ;
        if(mApplyTheme == null || "base".equals(mApplyTheme)){
        	mTickerItem = PlanAdapter.getAdapter(getContext()).getPlanSharedPreferences(getContext()).getString("notification_ticker_content",defaultTickerContent);
            mTickerContentType = PlanAdapter.getAdapter(getContext()).getPlanSharedPreferences(getContext()).getString("notification_ticker_content_type","000");
        }else{
        	mTickerItem = PlanAdapter.getAdapter(getContext()).getPlanSharedPreferences(getContext()).getString("theme_notification_ticker_content",defaultTickerContent);
        	mTickerContentType = PlanAdapter.getAdapter(getContext()).getPlanSharedPreferences(getContext()).getString("theme_notification_ticker_content_type","000");
        }
        
		mNotificationTheme = PlanAdapter.getAdapter(getContext()).getPlanSharedPreferences(getContext()).getInt("notification_theme", 0) ;

		
		activity = getActivity();

		setTitle(R.string.notificaion_content_title);

		setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In read-only mode Cancel is the only button, so it is the one that saves the
				// icon-hide flag and reposts the notification.
				if(NotificationContentFragment.this.isEditable()==false ){
					SharedPreferences.Editor editor = PlanAdapter.getAdapter(getContext()).getPlanSharedPreferences(getContext()).edit();
					editor.putBoolean("notification_icon_hide"  ,iconHideCheckBox.isChecked());
					editor.commit();

					PlanAdapter.getAdapter(getContext()).clearNotificationCache();
					Notification notification = PlanAdapter.getAdapter(getContext()).getNotification(getContext());
					NotificationService.showNotification(getContext(), notification);
				}
				
				if (isDetached() != true) {
					dismiss();
				}
			}
		});

		if(isEditable() ){
			setPositiveButton(getString(R.string.ok), new View.OnClickListener() {

				@Override
				public void onClick(View v) {

                    if (isDetached() != true) {
                        dismiss();
                    }

					SharedPreferences.Editor editor = PlanAdapter.getAdapter(getContext()).getPlanSharedPreferences(getContext()).edit();
					// Same key choice as at load, so the choice is written back where it was read.
					if(mApplyTheme == null || "base".equals(mApplyTheme)){
						editor.putString("notification_ticker_content",mTickerItem);
						editor.putString("notification_ticker_content_type" ,mTickerContentType);
					}else{
						editor.putString("theme_notification_ticker_content",mTickerItem);
						editor.putString("theme_notification_ticker_content_type" ,mTickerContentType);
					}
					editor.putBoolean("notification_icon_hide"  ,iconHideCheckBox.isChecked());
					editor.commit();

					// Order matters: preferences are committed, the adapter's notification cache
					// is cleared, and only then is the notification fetched and posted.
					PlanAdapter.getAdapter(getContext()).clearNotificationCache();
					Notification notification = PlanAdapter.getAdapter(getContext()).getNotification(getContext());

					NotificationService.showNotification(getContext(), notification);


                    
                }
            });
		}

        ScrollView scrollView = new ScrollView(getContext());

        this.ll = new LinearLayout(getContext());
		this.ll.setOrientation(LinearLayout.VERTICAL);


        // Looks for this app's widget provider among the installed providers; if there are several
        // matches the last one wins, and with no match appWidgetInfo stays null.
        ComponentName componentName = new ComponentName(getActivity(), UsageAppWidgetProvider.class);
        List<AppWidgetProviderInfo> appWidgetInfos = AppWidgetManager.getInstance(getActivity()).getInstalledProviders();

        AppWidgetProviderInfo appWidgetInfo = null;
        for (AppWidgetProviderInfo info : appWidgetInfos) {
        	if (info.provider.equals(componentName)) {
        		appWidgetInfo = info;
			}
		}

        AppWidgetHost host = new AppWidgetHost(getActivity(), 10224);
        // The id is allocated only to create a host view and is released right away; the view is
        // not bound here and serves as a preview that updateWidget() fills.
        int widgetId = host.allocateAppWidgetId();
        this.hostView = host.createView(getContext(), widgetId, appWidgetInfo);
        host.deleteAppWidgetId(widgetId);
        
        this.hostView.setPadding(0,0,0,15);

        // Runs after both ticker strings are loaded and hostView exists, so the preview starts
        // with the saved choice.
        updateWidget();

		scrollView.addView(this.ll);
        ll.addView(this.hostView);

		
        if(isEditable()){ 
        	// Plan-specific rows are chosen by exact class, except the KT_MatChum check, which
        	// uses instanceof and so also matches its subclasses.
        	if(PlanAdapter.getAdapter(getContext()).getClass() == KT_ITEEN.class  || PlanAdapter.getAdapter(getContext()).getClass() == KT_AL_SMART.class || PlanAdapter.getAdapter(getContext()).getClass() == KT_LTE_AL.class){//아이틴 데이터
        		this.ll.addView(getCustom('a'));
        	}
        	
            if(PlanAdapter.getAdapter(getContext()) instanceof KT_MatChum){
        		this.ll.addView(getCustom('u'));
        		
        	}
        	
        	
        	
        	

            if(PlanAdapter.getAdapter(getContext()).getClass() == LGU_RING.class ){
        		this.ll.addView(getCustom('r'));
        	}
        	
        	 if(PlanAdapter.getAdapter(getContext()).getClass() == SKT_TING_PLUS.class || PlanAdapter.getAdapter(getContext()).getClass() == SKT_TING_SMART.class || PlanAdapter.getAdapter(getContext()).getClass() == SKT_LTE_TING.class
        	 
        			 || PlanAdapter.getAdapter(getContext()).getClass() == SKT_ALLINONE_TING.class){//ting 데이터
             	
        		this.ll.addView(getCustom('t'));
        	}
        	 
        	if(PlanAdapter.getAdapter(getContext()).getClass() == CJ_HELLO_LTE.class){//hello
        		// The 'i' row appears only when the plan has a positive totalWing; the same rule
        		// holds for the two other CJ_HELLO plans below.
        		if(((CJ_HELLO_LTE)PlanAdapter.getAdapter(getContext())).totalWing > 0.0){
            		this.ll.addView(getCustom('i'));
            	}
        	}
        	
        	if(PlanAdapter.getAdapter(getContext()).getClass() == CJ_HELLO_3G.class){//hello
        		if(((CJ_HELLO_3G)PlanAdapter.getAdapter(getContext())).totalWing > 0.0){
            		this.ll.addView(getCustom('i'));
            	}
        	}
        	
        	if(PlanAdapter.getAdapter(getContext()).getClass() == CJ_HELLO_USIM.class){//hello
        		if(((CJ_HELLO_USIM)PlanAdapter.getAdapter(getContext())).totalWing > 0.0){
            		this.ll.addView(getCustom('i'));
            	}
        		
        	}
        	if(PlanAdapter.getAdapter(getContext()).getClass() == UCM_YOUTH.class){
        		this.ll.addView(getCustom('n'));
        	}
        	
        	if(PlanAdapter.getAdapter(getContext()).getClass() == UMOBI_YOUTH.class){
        		this.ll.addView(getCustom('r'));
        	}
        	
        	
        	if(PlanAdapter.getAdapter(getContext()).getClass() == M_LTE.class){
    			M_LTE mlte = (M_LTE)PlanAdapter.getAdapter(getContext());
    			// For M_LTE the 'n' row appears only when totalMoney is positive.
    			if(mlte.totalMoney > 0){
    				this.ll.addView(getCustom('n'));
    			}
    		}
        	
        	
         // The 'w' row depends on the "wibro" flag in the app preferences, not on the plan.
         boolean isWibro = Cons.getSharedPreferences(getActivity()).getBoolean("wibro", false);//와이브로
        	
        	if(isWibro){//wibro

        		this.ll.addView(getCustom('w'));
        	}
        		// These three rows are added in every editable layout.
        		this.ll.addView(getCustom('d'));
        		this.ll.addView(getCustom('c'));
        		this.ll.addView(getCustom('m'));


        	this.ll.addView(getIconStatus());


        	Cons.log("mDisplayType " + mTickerItem + " length " + mTickerItem.length());
        	Cons.log("mTickerContentType " + mTickerContentType + "mTickerContentType" + mTickerContentType.length());

        	// Keeps the listeners from acting while the saved choice is restored. Otherwise each
        	// setChecked or setSelection below would call updateValue and rebuild mTickerItem from
        	// partly restored views while the loop is still reading it.
        	buttonReady = false;

        	// Example: mTickerItem "dc" with types "01" checks check_d with spinner position 0 and
        	// check_c with position 1. A letter without a row in this layout is skipped, and a
        	// missing digit means position 0.
        	for (int i = 0; i < mTickerItem.length(); i++) {
        		String type = String.valueOf(mTickerItem.charAt(i));

        		Cons.log("type " + type + " ");

        		int respond = 0 ;
        		if( !(mTickerContentType.length() <= i )) {
        			respond = Integer.valueOf(String.valueOf(mTickerContentType.charAt(i)));
        		}
				
			if( this.ll.findViewWithTag("check_" + type) != null) {
				CheckBox check = ((CheckBox)this.ll.findViewWithTag("check_" + type)) ;
				check.setChecked(true);
				
        		((Spinner)this.ll.findViewWithTag("spinner_" + type)).setSelection(respond);
			}
        		
        	}
			

        	
        	
        	// iconHideCheckBox exists here because getIconStatus() was called above.
        	iconHideCheckBox.setChecked(PlanAdapter.getAdapter(getContext()).getPlanSharedPreferences(getContext()).getBoolean("notification_icon_hide",false));

        	// From here on, user changes to the rows update the strings and the preview.
        	buttonReady = true;
             setView(scrollView);
        	
        	
        }else{
        	
        	// Read-only layout: a message and the icon-hide checkbox, with no figure rows.
        	TextView message = new TextView(getContext());
        	message.setGravity(Gravity.CENTER);
        	message.setText(R.string.notification_disable_text);
        	
        	ll.addView(message) ;
        	ll.addView(getIconStatus());
        	
        	setView(scrollView);
        	
        	iconHideCheckBox.setChecked(PlanAdapter.getAdapter(getContext()).getPlanSharedPreferences(getContext()).getBoolean("notification_icon_hide",false));
        	
        }



	}
	
	/**
	 * Creates a new iconHideCheckBox and stores it in the field; both layouts call this before the
	 * field is read.
	 */
	private View getIconStatus(){
		iconHideCheckBox = new CheckBox(getActivity());
		iconHideCheckBox.setText(R.string.notification_icon_hide_text) ;
		
    	LinearLayout summaryLayout = new LinearLayout(getActivity());
    	summaryLayout.setPadding(5, 7, 5, 7);
    	summaryLayout.addView(iconHideCheckBox);
    	
    	return summaryLayout ; // icon hide
	}
	
	/**
	 * Read-only only when the saved notification theme is 6.
	 */
	boolean isEditable(){
		return (mNotificationTheme  != 6);
	}
	

	/**
	 * Rebuilds both strings from the views in the fixed letter order below, whatever order they
	 * were saved in. For example, checking 'i' with position 0 and 'd' with position 2 gives "id"
	 * and "02". Letters with no row, or an unchecked row, add nothing.
	 */
	void updateValue(){
		mTickerItem = "" ;
		mTickerContentType = "" ;
		
		char[] chars= { 'i' , 'n' ,'a' , 'u' ,'r' , 't', 'w' , 'd', 'c' , 'm' };
		for(int i=0; i<chars.length; i++){
			String[] result = getValue(chars[i]) ;
			mTickerItem += result[0] ;
			mTickerContentType  += result[1] ;
		}
	}

	/**
	 * Returns the letter and its spinner position for a checked row, or two empty strings
	 * otherwise.
	 */
	private String[] getValue(char value) {

		CheckBox check = (CheckBox) ll.findViewWithTag("check_" + value);
		
		// data, call and message items always stay checked
		if( check != null ) {
			String checkBoxTagName = "check_"+ value ;
			if(checkBoxTagName.equals("check_d") || checkBoxTagName.equals("check_c") || checkBoxTagName.equals("check_m") ){
				// The listener is removed around the forced setChecked so that forcing the check
				// does not call back into onCheckedChanged.
				check.setOnCheckedChangeListener(null);
				check.setChecked(true);
				check.setOnCheckedChangeListener(this);
			}
		}
		
		
		if (check !=null && check.isChecked()) {
			int selectedType = ((Spinner) ll.findViewWithTag("spinner_" + value)).getSelectedItemPosition();
			return new String[]{String.valueOf(value), String.valueOf(selectedType)} ;
		}

		return new String[]{"","" } ;
	}
	
	/**
	 * Renders a notification from the current theme and strings and copies its content view into
	 * the preview host.
	 */
	private void updateWidget(){
		// update widget
		Notification notification = NotificationService.getNotification(getContext(), mNotificationTheme, mTickerItem, mTickerContentType, false, false);
		this.hostView.updateAppWidget(notification.contentView);
	}
	
	private View getCustom(char value){
		// Checkbox and spinner share the row width equally through weight 1 and zero width.
		LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT) ;
		params.weight = 1 ;

		LinearLayout summaryLayout = new LinearLayout(getActivity());
		summaryLayout.setPadding(5, 7, 5, 7);
		
		CheckBox check = new CheckBox(getActivity());
		check.setText(NotificationService.getUnitString(getContext(), value)) ;

		// The tags "check_x" and "spinner_x" are how getValue and the restore loop in onStart find
		// a figure's views.
		check.setTag("check_" + String.valueOf(value)) ;

		check.setOnCheckedChangeListener(this);
		summaryLayout.addView(check, params);

		Spinner s = new Spinner(getActivity());
		s.setPromptId(R.string.notificaion_content_title);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, getTickerType());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s.setAdapter(adapter);
		summaryLayout.addView(s, params);
		s.setTag("spinner_" + String.valueOf(value));
		s.setOnItemSelectedListener(this);

		return summaryLayout ;

	}

	String[] getTickerType(){
		Context context = getActivity();
		String rank = context.getString(R.string.notificaion_tiker_type_rank);
		String percent = context.getString(R.string.notificaion_tiker_type_percent);
		// Spinner positions 0 to 3 map to rank, percent, rank with %, and percent with %; the
		// saved digit is this position.
		return new String[]{rank,percent, rank +" % " , percent+" % "};
	}
	
	/**
	 * False until the restore in onStart finishes. It stays false in the read-only layout, where
	 * no row listeners exist.
	 */
	boolean buttonReady ;

	@Override
	public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
		
		
		if (buttonReady  ==false ) 
			return ;
		// mTickerItem still reflects the state before this change, so at most four figures can be
		// checked. With "adcm" shown, checking 'w' is undone. The undo calls back in with
		// isChecked false, which passes this test and runs updateValue, leaving "adcm".
		if ((mTickerItem.length() >= 4) &&  (isChecked) ) {

			buttonView.setChecked(false);
			Toast.makeText(getContext(), R.string.notification_maxcount_text, Toast.LENGTH_SHORT).show();
			
			return ;
		}
		updateValue();
		updateWidget();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Spinner changes made during the restore are ignored; later ones rebuild the strings and
		// redraw the preview.
		if (buttonReady  ==false ) 
			return ;
		 updateValue();
		 updateWidget();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
