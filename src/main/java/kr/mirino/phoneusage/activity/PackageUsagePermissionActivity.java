package kr.mirino.phoneusage.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import kr.mirino.phoneusage.R;

/**
 * A short guide shown over the system's usage-access screen: it tells the user to find this app
 * in the list and allow access. Tapping OK closes it and leaves the settings screen in front.
 */
public class PackageUsagePermissionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_package_usage_permission);

		findViewById(R.id.usage_permission_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
