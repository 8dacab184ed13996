/*
 * Keeps a process-wide list of the activities that register themselves in onCreate; exit() calls
 * finish on each one and empties the list.
 */
package com.ixralix.activity;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * 管理所有打开的 Activity，exit() 时全部关闭
 */
public class MyApplication extends Application {
	private static MyApplication instance;
	/**
	 * Entries are only removed by exit(), so finished activities stay in the list until then.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
