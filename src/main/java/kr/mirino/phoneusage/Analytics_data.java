package kr.mirino.phoneusage;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * view tracker 와 event tracker 두가지로 나눈다.
 * event_in 
 */
public class Analytics_data {
	
	 public static String App_in = "앱 실행";
	 public static String Wifi_in = "와이파이뷰 실행";
	 public static String theme_in = "테마뷰 실행";
	 public static String DataStore_in = "데이터상점 실행";
	 public static String charge_lock ="충전 잠금 실행";


	/**
	 * Uses the application-wide context, so this throws if MirinoApplication has not been created
	 * yet.
	 */
	public static void event_tracker(String action) {

		Tracker t = ((MirinoApplication) MirinoApplication.getContext()).getDefaultTracker();
		t.send(new HitBuilders.EventBuilder().setCategory("event_in")
				.setAction(action).build());
	}
	/*
	 * 이벤트 변수 
	 * category : 어떤 뷰 또는 변수 
	 * action : 입력        
	 * label : 입력값과 라벨 비교        
	 * */
	public static void event_tracker_detail(Context mContext,String category, String action,
			String label){

		// The passed context must be the MirinoApplication instance itself; an activity context
		// fails this cast.
		Tracker t = ((MirinoApplication) mContext).getDefaultTracker();
		 t.send(new HitBuilders.EventBuilder()
		.setCategory(category)
		.setAction(action)
		.setLabel(label)
		.build());
		
	}
	/* 사용자가 현재 보고있는 화면의 이름을 전송한다. */
	public static void view_tracker(Context mContext,String activity) {

		Tracker t = ((MirinoApplication) mContext).getDefaultTracker();
		// The screen name stays set on the shared tracker and also goes with later hits.
		t.setScreenName(activity);
		t.send(new HitBuilders.ScreenViewBuilder().build());

	}
}
