/*
 * Shows the more_about layout and fills the version line with the installed package's versionName
 * from the package manager; the back button behaves like the system back key.
 */
package com.ixralix.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixralix.R;

/**
 * 关于我们：介绍文字、logo和当前安装的版本
 */
public class MoreAboutActivity extends Activity {
	private Button back_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_about);
		MyApplication.getInstance().addActivity(this);

		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// about_us和about_logo在布局里设好了
		try {
			// The app looks up its own package here, so the NameNotFoundException branch only
			// logs.
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.about_version)).setText("版本：" + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
