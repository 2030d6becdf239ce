/*
 * Wraps a single AppInfo reference; getAppInfo returns null until setAppInfo has been called.
 */
package com.evlenia.entity;

public class Data {
	private AppInfo appInfo;

	public void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}
	public AppInfo getAppInfo() {
		return appInfo;
	}
}
