/*
 * Hosts tab activities inside one container. onCreate asks the subclass for the container and its
 * radio buttons, and each button is registered with this group as its check listener.
 * setContainerView swaps the container's content for the decor view of the activity started under
 * a tab id.
 */
package com.ixralix.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * 底部单选按钮切换的 ActivityGroup：子类先 setContentView，再由 onCreate 取容器并注册按钮
 */
public abstract class AbstractMyActivityGroup extends ActivityGroup implements
		CompoundButton.OnCheckedChangeListener {
	private ViewGroup container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		container = getContainer();
		initRadioBtns();
	}

	protected abstract ViewGroup getContainer();

	protected abstract void initRadioBtns();

	protected void initRadioBtn(int id) {
		((RadioButton) findViewById(id)).setOnCheckedChangeListener(this);
	}

	/**
	 * Starts the tab's activity under id (a running one is brought back) and shows its window.
	 */
	protected void setContainerView(String id, Class<?> activity) {
		// Cleared first so that only one tab's window is in the container at a time.
		container.removeAllViews();
		View view = getLocalActivityManager().startActivity(id,
				new Intent(this, activity)).getDecorView();
		container.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
