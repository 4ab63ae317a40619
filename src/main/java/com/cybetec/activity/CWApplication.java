/*
 * Keeps a static reference to the running Application and a list that activities add themselves to
 * and remove themselves from, so that exit() can finish every activity still listed in one call.
 */
package com.cybetec.activity;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class CWApplication extends Application {

	private static CWApplication instance;

	private List<Activity> activityList = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static CWApplication getInstance() {
		return instance;
	}

	public void pushActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	// 关闭所有打开的界面
	public void exit() {
		// Loops over a copy so that a removeActivity call made while activities finish cannot
		// change the list in the middle of the loop.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
		activityList.clear();
	}
}
