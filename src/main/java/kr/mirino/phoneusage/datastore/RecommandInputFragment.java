/*
 * Shows the recommender-input screen with its title set, a back button that defers to the
 * activity's back handling, and a close button that opens a CustomPopup bottom popup.
 */
package kr.mirino.phoneusage.datastore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.ui.fragment.BaseFragment;
import kr.mirino.phoneusage.popup.CustomPopup;

public class RecommandInputFragment extends BaseFragment {

	private View mThisView;

	public RecommandInputFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mThisView = inflater.inflate(R.layout.activity_referee_easy, null);

		// Both helpers look views up in mThisView, so they must run after it is inflated.
		setTitleText();
		initClickButtonListener();
		return mThisView;
	}

	private void setTitleText() {
		((TextView) mThisView.findViewById(R.id.text_title)).setText(R.string.text_recommand_input);
	}

	private void initClickButtonListener() {
		mThisView.findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				getActivity().onBackPressed();
			}
		});
		mThisView.findViewById(R.id.btn_close).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// A new CustomPopup is created on each click and given these two arguments as they
				// stand.
				new CustomPopup().showBottomPopup(getActivity(), 106, 0);
			}
		});
	}
}
