/*
 * Shows a web page in a ProgressWebView, loading the URL passed in the launching intent's "Payurl"
 * extra. initView reads the optional intent extras into fields, then showHtml turns on JavaScript
 * and DOM storage, attaches the page and Chrome clients and the "android" JavaScript bridge, and
 * only then loads the page. When page script calls clickOnAndroid, the message is posted through
 * the shared Handler to the UI thread, stored in result, and the page is asked to run its
 * getAllTextarea function.
 */
package com.evlenia.tongyiyiyao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evlenia.util.CustomizeToast;
import com.evlenia.wight.ProgressWebView;

import java.util.ArrayList;

import ll.formwork.manager.ScreenManager;

public class RenZhengActivity  extends    BaseActivity implements View.OnClickListener {
    private ProgressWebView webview;
    private String tourl;
    private String name;
    private String payurl;
    private String pur;
    private LinearLayout menu_image_right;
    private LinearLayout back_image_left;
    private TextView item3;
    private TextView item4;
    private TextView item2;
    private ProgressBar mypro;
    private String title;
    private ImageView item1;
    private String version;
    private String url="";
    private CustomizeToast customizeToast;
    /**
     * Created while the activity is being constructed on the main thread, so runnables posted to
     * it run on the UI thread, where WebView calls must be made.
     */
    private Handler mHandler=new Handler();
    /**
     * Holds the most recent message the page passed to clickOnAndroid; it is written only on the
     * UI thread.
     */
    public String result;
    private String dingdanid="";
    private Boolean isshowBoolean=false;
    /**
     * Keeps "get" unless the intent supplies a "style" extra.
     */
    private String style="get";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
    }

    private ArrayList<String> loadHistoryUrls = new ArrayList<String>();
    @Override
    public void initView() {
        customizeToast=new CustomizeToast(RenZhengActivity.this);
        webview = (ProgressWebView) this.findViewById(R.id.webview);
        mypro = (ProgressBar) this.findViewById(R.id.mypro);
        Intent intent = getIntent();

        // Each extra is read only when present, so a missing one leaves the field's default:
        // dingdanid stays "", isshowBoolean stays false, style stays "get", and the others stay
        // null.
        if (intent.hasExtra("name")) {
            name= intent.getStringExtra("name");
        }
        if (intent.hasExtra("Payurl")) {
            payurl= intent.getStringExtra("Payurl");
        }
        if (intent.hasExtra("dingdanid")) {
            dingdanid= intent.getStringExtra("dingdanid");
        }
        if (intent.hasExtra("isshow")) {
            isshowBoolean= intent.getBooleanExtra("isshow",false);
        }
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }
        if (intent.hasExtra("style")) {
            style = intent.getStringExtra("style");
        }
        if (intent.hasExtra("tourl")) {
            tourl = intent.getStringExtra("tourl");
        }
        if (intent.hasExtra("pur")) {
            pur = intent.getStringExtra("pur");
        }
        showHtml();
    }

    /**
     * Settings, the bridge and both clients are set before loadUrl, so the first load already has
     * JavaScript and the handlers in place.
     */
    public void showHtml() {
        webview.getSettings().setDefaultTextEncodingName("UTF-8");// 设置支持中文网页显示
        WebSettings webSettings = webview.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);// 支持js
        // Page script reaches the bridge as window.android, and only methods marked
        // @JavascriptInterface are visible to it.
        webview.addJavascriptInterface(new DemoJavaScriptInterface(), "android");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebChromeClient(new WebChromeClient1());
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Uses the default answer, which keeps link navigation inside this WebView rather
                // than handing it to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.e("ljl", "errorCode:" + error + " SslErrorHandler:" + handler);
                // Cancelling means any page with a certificate error stops loading instead of
                // being shown.
                handler.cancel();
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d("ljl", "----onPageStarted---" + url);
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("ljl", "----onPageFinished---" + url);
            }
            @Override
            @Deprecated
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                Log.e("ljl", "errorCode:" + errorCode + " description:"
                        + description + " failingUrl:" + failingUrl);
            }
        });
        Log.d("", "----支付payurl---"+payurl);
        webview.loadUrl(payurl);
    }
    /**
     * Passes progress updates straight on to the base class.
     */
    private class WebChromeClient1 extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
    /**
     * 与JS交互，获取验收信息
     */
    final class DemoJavaScriptInterface {
        public DemoJavaScriptInterface() {
        }
        @JavascriptInterface
        public void clickOnAndroid(final String msg) {
            // Bridge methods are called on a WebView background thread, so the work is posted to
            // the UI-thread Handler before touching the WebView or result.
            mHandler.post(new Runnable() {
                Intent aIntent;

                @Override
                public void run() {
                    result = msg;
                    // Runs the page's getAllTextarea function in the current page.
                    webview.loadUrl("javascript:getAllTextarea()");
                    System.out.println("页面获取信息,获取验收信息==   " + msg);
                }
            });
        }
    }
    @Override
    public void onClick(View v) {
        v.getId();
    }
    /**
     * Steps back through the WebView's history first, and closes the activity only when there is
     * no earlier page.
     */
    private void goBack() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            ScreenManager.getScreenManager().goBlackPage();
            finish();
        }
    }
}
