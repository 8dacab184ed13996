/*
 * Shows the more_info_dialog layout and registers itself with MyApplication so that exit() can
 * close it; tapping the confirm button closes it.
 */
package com.ixralix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixralix.R;

/**
 * 反馈发送成功后弹出的对话框（主题MyDialogStyle）
 */
public class ConfirmDialog extends Activity {
	private Button confirm_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_info_dialog);
		MyApplication.getInstance().addActivity(this);

		confirm_btn = (Button) findViewById(R.id.confirm_btn);
		confirm_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
