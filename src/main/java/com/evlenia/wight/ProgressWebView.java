/*
 * A WebView subclass with only the XML-inflation constructor, adding no behaviour of its own.
 */
package com.evlenia.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 网页视图；进度条由各页面自己的 ProgressBar 显示
 */
public class ProgressWebView extends WebView {

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
