package kr.mirino.phoneusage.activity.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennera.sdk.R;

public class MonthyReportFragment extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With the container as parent, the root layout attributes from the XML are applied.
		return inflater.inflate(R.layout.monthy_report_fragment, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
