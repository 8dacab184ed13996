/*
 * Shows the second guide page layout and registers the activity with MyApplication, with no other
 * behavior.
 */
package com.ixralix.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ixralix.R;

/**
 *  引导页面二
 */
public class GuideTwoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.guide_two);
		MyApplication.getInstance().addActivity(this);
	}

	
}
