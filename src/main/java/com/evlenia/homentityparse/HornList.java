/*
 * Read-only pair. When a headline is tapped, HomeFragment.setNews passes url and title as extras
 * to CollectMedWebActivity.
 */
package com.evlenia.homentityparse;

import java.io.Serializable;

/**
 * 首页小喇叭：标题和点击打开的链接
 */
public class HornList implements Serializable {
	private static final long serialVersionUID = -3521289658049934810L;
	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
