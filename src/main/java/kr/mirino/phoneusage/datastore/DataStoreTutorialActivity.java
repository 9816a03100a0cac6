/*
 * Shows the data-store tutorial as pages in a ViewFlipper that the user swipes through
 * horizontally. Opening it clears the first-run preference, and both buttons simply finish the
 * activity.
 */
package kr.mirino.phoneusage.datastore;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.kakao.widget.LoginButton;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;

public class DataStoreTutorialActivity extends Activity {

	private ViewFlipper mViewFliper;
	private LoginButton mLoginBtn;
	/**
	 * The x position of the last ACTION_DOWN, compared against the ACTION_UP position to find the
	 * swipe direction.
	 */
	private int mPointX = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_tutorial);

		// Cleared each time the tutorial opens, so the first-run flag is false from the first
		// showing on.
		Pref.save(getApplicationContext(), "pref_bool_data_store_first", false);
		initFindByViewById();
		setViewFliper();
	}

	private void initFindByViewById() {
		findViewById(R.id.btn_title_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Result 0 is set only on the back button; the finish button closes without
				// setting one.
				setResult(0);
				finish();
			}
		});
		findViewById(R.id.btn_finish).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The animations are set before showNext so the page slides in the swipe's direction.
	 */
	private void moveNextView() {
		if (mViewFliper != null) {
			mViewFliper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.cache_slide_in_left));
			mViewFliper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.cache_slide_out_left));
			mViewFliper.showNext();
		}
	}

	private void movePrevView() {
		if (mViewFliper != null) {
			mViewFliper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.cache_slide_in_right));
			mViewFliper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.cache_slide_out_right));
			mViewFliper.showPrevious();
		}
	}

	private void setViewFliper() {
		mViewFliper = (ViewFlipper) findViewById(R.id.vf_tutorial_view_fliper);
		// Horizontal swipe flips between tutorial pages
		mViewFliper.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Example: down at x=300 and up at x=100 gives 100 < 300, so the next page shows.
				// An up at the same x as the down, like a plain tap, flips nothing.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mPointX = (int) event.getX();
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					int pointX = (int) event.getX();
					if (pointX < mPointX) {
						moveNextView();
					} else if (pointX > mPointX) {
						movePrevView();
					}
					// Any swipe stops automatic flipping if the flipper was set to auto-start.
					if (mViewFliper.isAutoStart()) {
						mViewFliper.stopFlipping();
					}
					mPointX = pointX;
				}
				// Returning true for every event, including ACTION_DOWN, is what makes the later
				// ACTION_UP reach this listener.
				return true;
			}
		});

		// Default left-slide animations for any flip made before the first swipe.
		mViewFliper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.cache_slide_in_left));
		mViewFliper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.cache_slide_out_left));
	}

}
