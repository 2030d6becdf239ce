/*
 * Shows a web page in a ProgressWebView with JavaScript turned on. The address comes from the
 * "loadUrl" extra of the launching intent, and the ProgressBar is hidden once a page finishes
 * loading.
 */
package com.brinevik.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evlenia.tongyiyiyao.R;
import com.evlenia.wight.ProgressWebView;

/**
 * 网页页面：显示 loadUrl 给出的地址
 */
public class WebViewActivity extends BaseActivity {
	private ProgressWebView webview;
	private ProgressBar mypro;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_about;
	}

	@Override
	protected void initView() {
		webview = (ProgressWebView) findViewById(R.id.webview);
		mypro = (ProgressBar) findViewById(R.id.mypro);
		webview.getSettings().setJavaScriptEnabled(true);
		// If the intent has no "loadUrl" extra, getStringExtra returns null, and that null is what
		// loadUrl receives.
		webview.loadUrl(getIntent().getStringExtra("loadUrl"));
	}

	@Override
	protected void initListener() {
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				mypro.setVisibility(ProgressBar.GONE);
			}
		});
	}

	@Override
	protected void initData() {
	}
}
