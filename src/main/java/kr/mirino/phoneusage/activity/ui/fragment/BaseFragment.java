/*
 * Gives fragments hosted by DataStoreActivity shared navigation: setResult writes a bundle into
 * the host activity's intent, reports it as the activity result, then finishes or goes back, while
 * moveFragment, startFragment and startFragmentForResult hand fragment switches to
 * DataStoreActivity.changeFragment. The public fields keep the last request code and bundle and
 * whether a for-result start was made. Subclasses override the empty hooks.
 */
package kr.mirino.phoneusage.activity.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import kr.mirino.phoneusage.datastore.DataStoreActivity;

public class BaseFragment extends Fragment {
	// 플래그먼트간 이동을 위한 변수들
	public int mRequestCode = -1;
	public Bundle mSavedBundle;
	public boolean mIsStartFragmentForResult = false;
	
	private final String DATA_STORE_ACTIVITY = "kr.mirino.phoneusage.datastore.DataStoreActivity";
	
	/**
	 * The request code becomes the activity's result code, and the extras are added to the intent
	 * that started the activity.
	 */
	public void setResult(int requestCode, Bundle bundle, boolean finish) {
		mRequestCode = requestCode;
		mSavedBundle = bundle;

		Intent i = getActivity().getIntent();

		i.putExtras(mSavedBundle);
		getActivity().setResult(mRequestCode, i);
		
		if(finish) getActivity().finish();
	}
	
	public void setResult(int requestCode, Bundle bundle) {
		mRequestCode = requestCode;
		mSavedBundle = bundle;

		Intent i = getActivity().getIntent();
		// With no intent or no bundle the result is skipped, but the back action still runs.
		if(i != null && mSavedBundle != null) {
			i.putExtras(mSavedBundle);
			getActivity().setResult(mRequestCode, i);
		}
		
		getActivity().onBackPressed();
	}
	
	public void moveFragment(Class<?> toFragment, Bundle bundle, boolean finish) {
		
		String className = getActivity().getClass().getName();
		
		// Matches the exact runtime class name, so under a subclass of DataStoreActivity or any
		// other host this does nothing.
		if(className.equals(DATA_STORE_ACTIVITY)) {
			DataStoreActivity activity = (DataStoreActivity)getActivity();
			activity.changeFragment(toFragment, bundle, finish);
		}
	}
	
	public void startFragment(Class<?> toFragment, Bundle bundle) {
		String className = getActivity().getClass().getName();
		
		if(className.equals(DATA_STORE_ACTIVITY)) {
			DataStoreActivity activity = (DataStoreActivity)getActivity();
			// Always passes finish as true.
			activity.changeFragment(toFragment, bundle, true);
		}
	}
	
	public void startFragmentForResult(Class<?> toFragment, Bundle bundle, int requestCode) {
		mIsStartFragmentForResult = true;
		mRequestCode = requestCode;
		
		startFragment(toFragment, bundle);
	}

	/**
	 * 프래그먼트 리절트 처리를 할수 있도록 하위 클래스에서 재정의합니다.
	 * 
	 * @param resultCode 리절트 코드
	 * @param data 리절트 된 bundle 
	 */
	public void onFragmentResult(int resultCode, int requestCode, Bundle data) {};
	public void loginFinished() {};
	public int getAdHeight() {return 0;}
	public boolean handleOnBackPressed() {return false;};
}
