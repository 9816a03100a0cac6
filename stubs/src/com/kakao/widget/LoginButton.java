// Stand-in for the Kakao SDK 1.x (com.kakao): not the real SDK. A plain button: a click signs in the one local
// user and opens the Session, so the session callbacks run.
package com.kakao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.kakao.Session;

public class LoginButton extends Button {

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean performClick() {
		super.performClick();
		Session.initialize(getContext());
		Session.getCurrentSession().open();
		return true;
	}
}
