/*
 * Hosts the data-store fragments in R.id.main_ll, picking the first one from intent extras, and
 * drives a Kakao login chain. The chain runs from the session callback to requestMe, then the
 * profile update, then saving the id and code. It ends with a recommand request that stores two
 * values and recreates the current fragment. Fragments are swapped with changeFragment, and a tag
 * stack mirrors back-stack entries so fragmentBackStack knows when to pop and when to finish.
 * Login state lives in preferences, read by isLogined and getKakaoId.
 */
package kr.mirino.phoneusage.datastore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.kakao.APIErrorResult;
import com.kakao.MeResponseCallback;
import com.kakao.Session;
import com.kakao.SessionCallback;
import com.kakao.UpdateProfileResponseCallback;
import com.kakao.UserManagement;
import com.kakao.UserProfile;
import com.kakao.exception.KakaoException;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import kr.mirino.phoneusage.Analytics_data;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.ui.fragment.BaseFragment;
import kr.mirino.phoneusage.ads.AdContainer;
import kr.mirino.phoneusage.datastore.request.RequestKaKaoRecommand;
import kr.mirino.phoneusage.popup.BottomPopup;

public class DataStoreActivity extends FragmentActivity {

	private SessionCallback callback;
	
	/**
	 * Holds only tags of fragments added with isBackStack true. Its size tracks the back-stack
	 * entries this class pushed, so an empty stack means back should finish the activity.
	 */
	private Stack<String> mFragTagStack = new Stack<String>();
	/**
	 * Static, so the counter is shared by every instance and keeps growing. Tags become the class
	 * name plus a number, for example AdListFragment0, then AdListFragment1, so no two collide.
	 */
	private static int numberForUniqueTag = 0;
	/**
	 * The fragment last added, or the one found in main_ll after a pop. The login callbacks and
	 * onResume call into it.
	 */
	private BaseFragment mCurrentFragment;
	/**
	 * Tab index from the "tabPosition" extra, defaulting to 0. Values 0, 1 and 2 pick the point,
	 * ad-list and my-page fragments.
	 */
	private int mCurrentPosition=0;
	private AdContainer mAdContainer;
	private FrameLayout mAdLayout;

	private boolean mLoadedKakaoSession = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dshop_main);
		Analytics_data.event_tracker(Analytics_data.DataStore_in);
		
		// Set before the Kakao session and requests start, so any network call they make on the
		// main thread is not rejected by StrictMode.
		setNetworkOnMainThreadException();
		
		// Only onSessionOpened acts, starting the profile lookup. Opening and closed events are
		// ignored.
		callback = new SessionCallback() {
			@Override
			public void onSessionOpened() {
				requestUserInfoFromKakao();
			}
			
			@Override
			public void onSessionOpening() {
				
			}
			
			@Override
			public void onSessionClosed(final KakaoException exception) {
				
			}
		};
		Session.initialize(this);
		// The callback is registered before checkAccessTokenInfo so the check's outcome can reach
		// onSessionOpened.
		Session.getCurrentSession().addCallback(callback);
		Session.getCurrentSession().checkAccessTokenInfo();
		
		Intent i = getIntent();
		mCurrentPosition = i.getIntExtra("tabPosition", 0);
		
		mAdContainer = new AdContainer(this);
		mAdLayout = (FrameLayout) findViewById(R.id.ad_container);
		mAdLayout.addView(mAdContainer);
		
		if(i != null){
			Bundle bundle = i.getExtras();
			// The "move_mypage" flag overrides tabPosition. For example, tabPosition 1 with
			// move_mypage true still opens the my-page fragment. Positions other than 0 to 2 add
			// no fragment.
			if(bundle != null && bundle.getBoolean("move_mypage", false)){
				// isBackStack false keeps the first fragment off the tag stack, so back from it
				// finishes the activity.
				changeFragment(DataStoreMyPageFragment.class, null, false);
			}else {
				if(mCurrentPosition == 0){
					changeFragment(PointChangeFragment.class, null, false);
				}else if(mCurrentPosition == 1){
					changeFragment(AdListFragment.class, null, false);
				}else if (mCurrentPosition == 2) {
					changeFragment(DataStoreMyPageFragment.class, null, false);
				}
			}
		}
		
		// The tutorial uses request code 102, which onActivityResult passes only to super.
		if(isFirstConnected()){
			Intent tutorial = new Intent(DataStoreActivity.this, DataStoreTutorialActivity.class);
			startActivityForResult(tutorial, 102);
		}
	}
	
	private void setNetworkOnMainThreadException()
	{// 메인 스레드에서 네트워크 작업을 허용
		if(Build.VERSION.SDK_INT > 9)
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
	}

	@Override
	protected void onResume() {
		// The ad list reloads every time the activity comes back to the foreground while it is
		// showing.
		if(mCurrentFragment instanceof AdListFragment)
			((AdListFragment)mCurrentFragment).onRefreshList();
		super.onResume();
	}
	
	private boolean isFirstConnected() {
		// True makes onCreate open the tutorial screen.
		boolean b = (Boolean)Pref.load(getApplicationContext(), "pref_bool_data_store_first");
		return b;
	}
	
	@Override
	public void onBackPressed() {
		// the inner browser steps back through its pages first
		if (mCurrentFragment != null && mCurrentFragment.handleOnBackPressed()) {
			return;
		}
		// Reached only when the current fragment did not consume back itself.
		fragmentBackStack();
	}

	@SuppressLint("NewApi")
	private void getAppKeyHash() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md;
				md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String keyHash = new String(Base64.encode(md.digest(), 0));
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Only a successful lookup continues the chain, passing on the Kakao user id. Not-signed-up,
	 * session-closed and failure outcomes end it silently.
	 */
	private void requestUserInfoFromKakao() {
		
		UserManagement.requestMe(new MeResponseCallback() {

			@Override
			public void onNotSignedUp() {

			}

			@Override
			public void onSuccess(UserProfile userProfile) {
				sendToMirinoUserInfo(userProfile.getId());
			}

			@Override
			public void onSessionClosedFailure(APIErrorResult errorResult) {

			}

			@Override
			public void onFailure(APIErrorResult errorResult) {

			}
		});
	}


	/**
	 * Builds the code on a worker thread, then starts the profile update back on the UI thread
	 * through runOnUiThread.
	 */
	private void sendToMirinoUserInfo(long kakaoId) {

		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				final String code = "testt";
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						requestUpdateUserInfoFromKakao(code);
					}
				});
			}
		});
		thread.start();
	}

	/**
	 * Stores the code as a user property. On success it saves the id and code, starts the
	 * recommand request, tells the fragment login finished, shows a toast and hides the popup.
	 * Both failure paths only call loginFinished.
	 */
	private void requestUpdateUserInfoFromKakao(final String code) {
		Map<String, String> properties = new HashMap<String, String>();

		properties.put("code", code);

		UserManagement.requestUpdateProfile(new UpdateProfileResponseCallback() {

			@Override
			protected void onSuccess(long userId) {

				// Saved first, so isLogined and getKakaoId already see the new id by the time the
				// fragment is told login finished.
				saveUserInfo(userId, code);
				runRequestRecommand();
				mCurrentFragment.loginFinished();
				Toast.makeText(DataStoreActivity.this, R.string.msg_coupon_login_complete, Toast.LENGTH_SHORT).show();
				BottomPopup.hidePopup();
			}

			@Override
			protected void onSessionClosedFailure(APIErrorResult errorResult) {
				mCurrentFragment.loginFinished();
			}

			@Override
			protected void onFailure(APIErrorResult errorResult) {
				mCurrentFragment.loginFinished();
			}

		}, properties);
	}
	
	public void logOut() {
		// Clearing the id makes isLogined return false.
		Pref.save(getApplicationContext(), "pref_str_user_code", null);
		Pref.save(getApplicationContext(), "pref_str_user_id", null);
	}

	private void saveUserInfo(long userId, String code) {
		Pref.save(getApplicationContext(), "pref_str_user_code", code);
		// The id is stored as text. isLogined needs more than one character, so a one-digit id
		// such as "7" reads as logged out.
		Pref.save(getApplicationContext(), "pref_str_user_id", String.valueOf(userId));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaching stops the session from calling back into a destroyed activity.
		Session.getCurrentSession().removeCallback(callback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is handed to the Kakao session. Others, including the tutorial's
		// 102, stop at super.
		if (requestCode == 1) {
			Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data);
			return;
		}
	}

	/**
	 * Pops one back-stack entry and forces pending transactions to run now. Unlike
	 * fragmentBackStack, it leaves mFragTagStack and mCurrentFragment untouched.
	 */
	public void removeFragment() {
		try {
			getSupportFragmentManager().popBackStack();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
			getSupportFragmentManager().executePendingTransactions();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * With isBackStack false, the current fragment is removed and the new one added with no
	 * back-stack entry. With true, the old one stays underneath, the transaction is recorded and
	 * the tag pushed. The class needs a no-argument constructor and must extend BaseFragment;
	 * otherwise the exception is printed and no transaction is committed.
	 */
	public void changeFragment(final Class<?> fragment, final Bundle data, final boolean isBackStack) {
		try {
			String tag = fragment.getName() + (numberForUniqueTag++);
			getSupportFragmentManager();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if (!isBackStack && mCurrentFragment != null)
				transaction.remove(mCurrentFragment);
			mCurrentFragment = (BaseFragment) fragment.newInstance();
			mCurrentFragment.setArguments(data);
			transaction.add(R.id.main_ll, mCurrentFragment, tag);
			if (isBackStack) {
				transaction.addToBackStack(null);
				if (mFragTagStack == null)
					mFragTagStack = new Stack<String>();
				mFragTagStack.push(tag);
			}
			// Allowing state loss lets the commit run even after state was saved, for example from
			// the 2-second delayed refresh in runRequestRecommand.
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void fragmentBackStack() {
		// Both checks amount to isEmpty.
		if (mFragTagStack.isEmpty() || mFragTagStack.size() < 1) {
			finish();
		} else {
			// After the immediate pop, the fragment left in main_ll becomes current again, so
			// later back presses and login callbacks reach it.
			getSupportFragmentManager().popBackStackImmediate();
			mFragTagStack.pop();
			mCurrentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.main_ll);
		}
	}

	public boolean isLogined() {
		String userId = (String) Pref.load(getApplicationContext(), "pref_str_user_id");
		return userId != null && userId.length() > 1;
	}

	/**
	 * Static, so code without this activity can read the id with any Context.
	 */
	public static String getKakaoId(Context context) {
		String kakaoId = (String) Pref.load(context, "pref_str_user_id");
		return kakaoId;
	}

	/**
	 * Expects at least two strings on success: element 0 is saved as the recommand key that
	 * CouponStoreFragment reads, and element 1 as the point value. After 2000 ms it recreates the
	 * current fragment's class without back stack, so the screen reloads with the new values.
	 */
	public void runRequestRecommand() {
		RequestKaKaoRecommand test = new RequestKaKaoRecommand(getApplicationContext(), new RequestKaKaoRecommand.lRecommandId() {
			
			@Override
			public void onSuccess(final String[] data) {
				// new Handler() binds to the looper of the thread running onSuccess, which is
				// where the delayed runnable will execute.
				final Handler postHandler = new Handler();
				postHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (mCurrentFragment != null) {
							BottomPopup.hidePopup();
							Pref.save(getApplicationContext(), "pref_str_user_recoomand", data[0].toString());
							Pref.save(getApplicationContext(), "pref_str_user_point", data[1].toString());
							changeFragment(mCurrentFragment.getClass(), null, false);
						}
					}

				}, 2000);
			}
		});
		test.execute();
		
	}

}
