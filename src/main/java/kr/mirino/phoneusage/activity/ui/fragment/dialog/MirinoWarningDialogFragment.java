/*
 * Shows notification settings: a live preview of the app's widget hosted inside the dialog, and
 * three threshold checkboxes for each usage category, saved to preferences as colon-joined
 * booleans. onStart reads the ticker item, content type and notification theme from plan
 * preferences, builds the buttons, allocates a widget host view, renders the preview and adds the
 * checkbox grid. saveArr is the shared state: mTitleCount creates it, getLoadChecked fills it from
 * preferences, onCheckedChanged keeps it in step with the boxes, and the done button writes it
 * out. When the notification theme is 6, the done and reset buttons are not created, and a
 * read-only notice and a disabled icon-hide checkbox are added.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.app.Notification;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.appwidget.UsageAppWidgetProvider;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.service.NotificationService;

public class MirinoWarningDialogFragment extends GeneticDialogFragment  implements CompoundButton.OnCheckedChangeListener{
	private AppWidgetHostView hostView;
	private AppWidgetHost mWidgetHost;
	private LinearLayout contentLayout;
	private CheckBox iconHideCheckBox;
	private String mTickerContentType;
	private String mTickerItem;
	/**
	 * Theme value 6 makes the dialog read-only through isEditable.
	 */
	private int mNotificationTheme;
	public String mApplyTheme = null;
	private boolean[][] saveArr;//저장할 boolean 체크 사항 배열
	boolean buttonReady;
	public MirinoWarningDialogFragment() {
		activity = getActivity();
	}
	
	public void onStart() {
		super.onStart();

		String defaultTickerContent = PlanAdapter.getAdapter(getContext()).mTickerContentDefault;

		// A saved theme name other than "base" selects the theme_-prefixed ticker keys; null or
		// "base" selects the plain keys. Both content types default to "000".
		mApplyTheme = (String)Pref.load(getContext(), "pref_str_apply_theme_name");
		if(mApplyTheme != null && !"base".equals(mApplyTheme)) {
			mTickerItem = PlanAdapter.getAdapter(getContext()).getPlanSharedPreferences(getContext()).getString("theme_notification_ticker_content", defaultTickerContent);
			mTickerContentType = PlanAdapter.getAdapter(getContext()).getPlanSharedPreferences(getContext()).getString("theme_notification_ticker_content_type", "000");
		} else {
			mTickerItem = PlanAdapter.getAdapter(getContext()).getPlanSharedPreferences(getContext()).getString("notification_ticker_content", defaultTickerContent);
			mTickerContentType = PlanAdapter.getAdapter(getContext()).getPlanSharedPreferences(getContext()).getString("notification_ticker_content_type", "000");
		}
		mNotificationTheme = PlanAdapter.getAdapter(getContext()).getPlanSharedPreferences(getContext()).getInt("notification_theme", 0);
		activity = getActivity();
		setTitle(R.string.notification_settings_title);
		
		setNegativeButton(
				getString(R.string.dialog_close), 
				new View.OnClickListener() {
			public void onClick(View v) {
				if (isDetached() == false) dismiss();
			}
		});
		// Done and reset are only created in editable mode.
		if(isEditable()){
		setPositiveButton(
				getString(R.string.dialog_done), 
				new View.OnClickListener() {
			public void onClick(View v) {
				// Dismissing first does not stop this handler, so the saves below still run.
				if (isDetached() == false) dismiss();
				// The array has 4 rows when the ticker item's first letter yields a plan title,
				// and 3 otherwise. In the 3-row case the unit key is saved as null and rows shift
				// down by one. Each value looks like "true:false:true" for the three threshold
				// boxes.
				if(saveArr.length == 4){//요금제 항목을 포함한 4개 항목 저장
					Pref.save(getActivity(), "pref_warning_unit", saveArr[0][0]+":"+saveArr[0][1]+":"+saveArr[0][2]);
					Pref.save(getActivity(), "pref_warning_data", saveArr[1][0]+":"+saveArr[1][1]+":"+saveArr[1][2]);
					Pref.save(getActivity(), "pref_warning_call", saveArr[2][0]+":"+saveArr[2][1]+":"+saveArr[2][2]);
					Pref.save(getActivity(), "pref_warning_message", saveArr[3][0]+":"+saveArr[3][1]+":"+saveArr[3][2]);
				}else if(saveArr.length == 3){//요금제 항목이 없는 경우 
					Pref.save(getActivity(), "pref_warning_unit", null);
					Pref.save(getActivity(), "pref_warning_data", saveArr[0][0]+":"+saveArr[0][1]+":"+saveArr[0][2]);
					Pref.save(getActivity(), "pref_warning_call", saveArr[1][0]+":"+saveArr[1][1]+":"+saveArr[1][2]);
					Pref.save(getActivity(), "pref_warning_message", saveArr[2][0]+":"+saveArr[2][1]+":"+saveArr[2][2]);
				}
				
				// Runs only after all four keys have been written.
				NotificationService.notiAllReset(getActivity());
				
			}
		});
		setNeutralButton(
				getString(R.string.dialog_reset), 
				new View.OnClickListener() {
					public void onClick(View v) {
						// Reset clears every box and saveArr but writes nothing to preferences;
						// only done persists.
						resetCheckBox();
						NotificationService.notiAllReset(getActivity());
			}
			});
		}
		ScrollView scrollView = new ScrollView(getContext());
		
		
		contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		
		ComponentName provider = new ComponentName(getActivity(), UsageAppWidgetProvider.class);
		
		AppWidgetProviderInfo providerInfo = null;
		List<AppWidgetProviderInfo> packageList = AppWidgetManager.getInstance(getActivity()).getInstalledProviders();
		// Keeps the installed provider matching this app's widget class; if none matches,
		// providerInfo stays null.
		for(AppWidgetProviderInfo p : packageList) {
			if (p.provider.equals(provider)) {
				providerInfo = p ;
			}
		}
		// A new widget id is allocated on every onStart and deleted again in onStop.
		mWidgetHost = new AppWidgetHost(getActivity(), 10224);
		// The allocated id is read back from hostView in onStop.
		hostView = mWidgetHost.createView(getContext(), mWidgetHost.allocateAppWidgetId(), providerInfo);
		hostView.setPadding(0, 0, 0, 15);
		
		// Must run after hostView exists; it builds the notification for the current theme and
		// ticker settings and shows its content view in the host view.
		updateWidget();
		
		scrollView.addView(contentLayout);
		contentLayout.addView(hostView);
		contentLayout.addView(getContentsSettingView());
		
		if(isEditable()){
			Cons.log("mDisplayType "+ mTickerItem + " length " + mTickerItem.length());
			Cons.log("mTickerContentType "+ mTickerContentType + "mTickerContentType" + mTickerContentType.length());
			buttonReady = true;
			
			setView(scrollView);
		} else {
			TextView textView = new TextView(getContext());
			textView.setGravity(Gravity.CENTER);
			textView.setText(R.string.notification_read_only);
			contentLayout.addView(textView);
			setView(scrollView);
			
			iconHideCheckBox = new CheckBox(getContext());
			iconHideCheckBox.setText(R.string.notification_icon_hide_text);
			// Only displays the saved icon-hide preference and cannot be changed here.
			iconHideCheckBox.setEnabled(false);
			contentLayout.addView(iconHideCheckBox);
			iconHideCheckBox.setChecked(PlanAdapter.getAdapter(getContext()).getPlanSharedPreferences(getContext()).getBoolean("notification_icon_hide", false));
		}
		
	}
	public void onStop() {
		// Clearing mWidgetHost keeps a later onStop from deleting the same id twice.
		if (mWidgetHost != null) {
			mWidgetHost.deleteAppWidgetId(hostView.getAppWidgetId());
			mWidgetHost = null;
		}
		super.onStop();
	}
/**Method 설명 : 체크 박스를 전체 초기화하는 메소드입니다.**/
	private void resetCheckBox(){
		// mTitleCount gives the same row count used to build the grid, so every "i:j" tag looked
		// up here exists.
		for(int i = 0; i < mTitleCount(); i++){
			for(int j = 0; j < 3; j++){				
				CheckBox checkBox = (CheckBox) contentLayout.findViewWithTag(i+":"+j);
				checkBox.setChecked(false);
				saveArr[i][j] = false;
			}	
		}
	}
/**Method 설명 : 요금제에 따라 해당 타이틀 이름 정해주는 메소드입니다.**/
	private String getTitle(int y){
		String planName = "";
		// Only the first character of mTickerItem, compared case-insensitively, decides whether a
		// plan title leads the list. Without a match, y runs over three category titles; with one,
		// y 0 is the plan title and the categories move to 1 to 3.
		if(mTickerItem.substring(0, 1).equalsIgnoreCase("a")){
			planName = "알";
		}else if(mTickerItem.substring(0, 1).equalsIgnoreCase("r")){
			planName = "링";
		}else if(mTickerItem.substring(0, 1).equalsIgnoreCase("t")){
			planName = "팅";
		}else if(mTickerItem.substring(0, 1).equalsIgnoreCase("n")){
			planName = "원";
		}else if(mTickerItem.substring(0, 1).equalsIgnoreCase("i")){
			planName = "윙";	
		}else{
			planName = "";
		}
		if(TextUtils.isEmpty(planName)){ 
			String[] text = { "데이터 사용량 경고 알림",
					"통화 사용량 경고 알림",
					"문자 사용량 경고 알림" };
			return text[y];
		}else {
			String[] text = { planName + " 사용량 경고 알림",
					"데이터 사용량 경고 알림",
					"통화 사용량 경고 알림",
					"문자 사용량 경고 알림" };
			return text[y];	
		}
		
	}
/**Method 설명 : 요금제에 따라 사용자에게 보여야 할 제목 갯수를 설정하고,
 * 해당 갯수로 배열을 생성한 뒤 return 하는 메소드입니다.
 * @return TitleCount**/
	private int mTitleCount(){
		// Repeats getTitle's first-letter test to return 4 or 3. It creates saveArr with that many
		// rows of three only on the first call; later calls keep the existing array.
		String planName = "";
		if(mTickerItem.substring(0, 1).equalsIgnoreCase("a")){
			planName = "알";
		}else if(mTickerItem.substring(0, 1).equalsIgnoreCase("r")){
			planName = "링";
		}else if(mTickerItem.substring(0, 1).equalsIgnoreCase("t")){
			planName = "팅";
		}else if(mTickerItem.substring(0, 1).equalsIgnoreCase("n")){
			planName = "원";
		}else if(mTickerItem.substring(0, 1).equalsIgnoreCase("i")){
			planName = "윙";	
		}else{
			planName = "";
		}
		int titleCount;
		if(TextUtils.isEmpty(planName)){
			titleCount = 3;
			if(saveArr == null){
				saveArr = new boolean[titleCount][3];
			}
		} else {
			titleCount = 4;
			if(saveArr == null){
				saveArr = new boolean[titleCount][3];
			}
		}
		return titleCount;
	}
/**Method 설명 : 넘버링에 따라 해당 체크 박스의 이름을 지정해주는 메소드입니다.
 * @param x 체크 박스 번호
 * @return getCheckBoxName**/
	private String getCheckBoxName(int x){
		// x runs 0 to 2, matching the three columns built in getContentsSettingView.
		String[] text = {"30% 사용", "60% 사용", "90% 사용"};
		return text[x];
	}
/**Method 설명 : 경고 알림 설정 UI를 생성 및 배치하는 메소드입니다.
 * @return contentSettingView**/
	private View getContentsSettingView() {
		LinearLayout contentSettingView = new LinearLayout(getActivity());
		contentSettingView.setOrientation(LinearLayout.VERTICAL);
		// Row i and column j are stored in each checkbox tag as "i:j", which resetCheckBox looks
		// up and onCheckedChanged parses back into saveArr indices.
		for(int i = 0; i < mTitleCount(); i++){			
			LinearLayout titleLayout = new LinearLayout(getActivity());
			titleLayout.setOrientation(LinearLayout.VERTICAL);
			TextView textView = new TextView(getActivity());
			textView.setText(getTitle(i));
			titleLayout.addView(textView);
			
			contentSettingView.addView(titleLayout);
			
			
			
			LinearLayout checkBoxLayout = new LinearLayout(getActivity());
			checkBoxLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			for(int j = 0; j < 3; j++){				
				LinearLayout childItem = new LinearLayout(getActivity());//간격용 레이아웃
				childItem.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
				
				CheckBox checkBox = new CheckBox(getActivity());
				
				TextView view = new TextView(getActivity());
				view.setText(getCheckBoxName(j));
				view.setTextColor(Color.parseColor("#eaeaea"));
				// The saved state is set before the listener is attached, so loading does not call
				// onCheckedChanged.
				checkBox.setChecked(getLoadChecked(i,j));
				checkBox.setTag(i+":"+j);
				checkBox.setOnCheckedChangeListener(this);
				checkBoxLayout.addView(checkBox);
				checkBoxLayout.addView(view);
				// The empty weighted layout after each label spreads the three box-and-label pairs
				// across the row.
				checkBoxLayout.addView(childItem, itemParam);
			}
			
			View line = new View(getActivity());
			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
			line.setLayoutParams(lineParams);
			line.setBackgroundColor(Color.parseColor("#eaeaea"));
			line.setPadding(0, 10, 0, 0);
			
			contentSettingView.addView(checkBoxLayout);
			contentSettingView.addView(line);

		}
		
		return contentSettingView;
	}
/**Method 설명 : 저장된 체크 박스 정보를 불러오는 메소드입니다.**/
	private boolean getLoadChecked(int x, int y){
		String[] getChecked = new String[3];
		try{
			// Row x maps to the unit key only in the 4-row layout; in the 3-row layout row 0 is
			// data.
			if(mTitleCount() == 4){//요금제 항목이 있는 경우 
				if(x == 0){
					getChecked = ((String)Pref.load(getActivity(), "pref_warning_unit")).split(":");
				}if(x == 1){
					getChecked = ((String)Pref.load(getActivity(), "pref_warning_data")).split(":");
				}if(x == 2){
					getChecked = ((String)Pref.load(getActivity(), "pref_warning_call")).split(":");
				}if( x== 3){
					getChecked = ((String)Pref.load(getActivity(), "pref_warning_message")).split(":");
				}
			}else{//요금제 항목이 없는 경우 
				if(x == 0){
					getChecked = ((String)Pref.load(getActivity(), "pref_warning_data")).split(":");
				}if(x == 1){
					getChecked = ((String)Pref.load(getActivity(), "pref_warning_call")).split(":");
				}if(x == 2){
					getChecked = ((String)Pref.load(getActivity(), "pref_warning_message")).split(":");
				}
			}
		}catch(NullPointerException e){
			Log.d("LYK", "NullPointerException");
			saveArr[x][y] = false;
			return false;
		}
		
		// An empty first field also reads as unchecked. Otherwise field y is parsed, so
		// "true:false:true" gives true for y 0 and 2.
		if(TextUtils.isEmpty(getChecked[0])){
			saveArr[x][y] = false;
			return false;
		}
		saveArr[x][y] = Boolean.parseBoolean(getChecked[y]);
		return Boolean.parseBoolean(getChecked[y]);
	}
	boolean isEditable(){
		// Theme value 6 is the only read-only case.
		return mNotificationTheme != 6;
	}
	void updateValue(){
		mTickerItem="";
		mTickerContentType="";
		char[] values = new char[]{ 'i', 'n', 'a', 'u', 'r', 't', 'w', 'd', 'c', 'm'};
		for(int i=0; i<values.length; i++){
			String[] value = getValue(values[i]);
			mTickerItem += value[0];
			mTickerContentType +=  value[1];
		}
	}
	private String[] getValue(char target){
		CheckBox CheckBox = (CheckBox) contentLayout.findViewWithTag("check_"+target);
		if(CheckBox != null){
			String tag = "check_" + target;
			if(tag.equals("check_d") || tag.equals("check_c") || tag.equals("check_m")){
				CheckBox.setChecked(true);
			}
		}
		return new String[]{"",""};
	}
	
	private void updateWidget(){
		Notification notification = NotificationService.getNotification(getContext(), mNotificationTheme, mTickerItem, mTickerContentType,
				false, false);
		
		hostView.updateAppWidget(notification.contentView);
	}

	/**
	 * Keeps saveArr in step with clicks; for example the tag "2:1" sets saveArr[2][1].
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Log.d("LYK", "CheckBox is Checked : " + buttonView.getTag());
		String[] temp = buttonView.getTag().toString().split(":");
		saveArr[Integer.parseInt(temp[0])][Integer.parseInt(temp[1])] = isChecked;
	}
}
