package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Hashtable;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.LocaleDialogFragment;

public class DefaultPlanAdapter extends GeneticPlanAdapter {

	/**
	 * mContext has to be set here because toString reads its label from it. The allowances come
	 * with init, through setType.
	 */
	public DefaultPlanAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Fixed allowances of 500 MB, 200 calls and 200 messages, set again on each init, so that it adds
	 * the refills to them once.
	 */
	@Override
	public void setType(int type) {
		super.setType(type);
		data = 500;
		call = 200;
		message = 200;
	}

	@Override
	public String toString() {
		return mContext.getString(R.string.onboarding_choose_plan_d);
	}

	@Override
	public View getPlanInfo(final Activity activity) {
		ViewGroup v = (ViewGroup) super.getPlanInfo(activity);
		TextView text = (TextView) v.getTag();
		text.setTextColor(Color.BLACK);
		text.setPadding(10, 4, 4, 4);
		text.setText(R.string.plan_change_support);
		// The click handler casts the activity to FragmentSupportActivity, so the dialog only
		// opens inside one.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LocaleDialogFragment dialog = new LocaleDialogFragment(new Hashtable<String, String>(), null);
				((FragmentSupportActivity) activity).showDialog(dialog);
			}
		});

		return v;
	}

}
