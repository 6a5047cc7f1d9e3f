/*
 * Keeps one shared list of Activities and one shared int through which pages pass a result, with
 * -1 meaning none. addActivity first drops entries that are finishing or being recreated for a
 * configuration change, then appends. Adding the same Activity twice lists it twice.
 */
package com.pelvevex.quickquan.uitl;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 旧版页面的登记处：记下打开过的 Activity，并在页面之间传一个结果值
 */
public class ExitApplication {

	private final List<Activity> activityList = new ArrayList<Activity>();

	/** 页面之间传递的结果值，-1 表示没有 */
	private int result_Key = -1;

	private static class SingletonHolder {
		private static ExitApplication instance = new ExitApplication();
	}

	private ExitApplication() {
	}

	public static ExitApplication getInstance() {
		return SingletonHolder.instance;
	}

	public void addActivity(Activity activity) {
		for (Iterator<Activity> it = activityList.iterator(); it.hasNext();) {
			Activity a = it.next();
			if (a.isFinishing() || a.isChangingConfigurations()) {
				it.remove();
			}
		}
		activityList.add(activity);
	}

	public void setResult_Key(int result_Key) {
		this.result_Key = result_Key;
	}

	public int getResult_Key() {
		return result_Key;
	}
}
