/*
 * Shows the first guide page layout and registers the activity with MyApplication, with no other
 * behavior.
 */
package com.ixralix.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ixralix.R;

/**
 *  首次引导页面
 */
public class GuideOneActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.guide_one);
		MyApplication.getInstance().addActivity(this);
	}
}
