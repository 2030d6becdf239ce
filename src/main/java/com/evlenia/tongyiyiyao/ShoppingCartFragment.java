/*
 * Shows the shopping cart as a web page inside a fragment. initView finds the views and joins the
 * shop id with the stored login id into a query string. It passes that query through
 * DESUtil.desCrypto, appends the result to a fixed prefix, and has showHtml configure the WebView
 * and load the address. Inside the page, addresses containing "car.jsp?" stay in the WebView and
 * tell the host activity through tocarnumber; any other address opens a separate activity. The
 * host activity must implement tocarnumber, or onAttach throws. The page can also call
 * clickOnAndroid through the "android" JavaScript bridge, which opens another activity from the
 * main thread.
 */
package com.evlenia.tongyiyiyao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evlenia.secretutil.DESUtil;
import com.evlenia.util.CustomizeToast;
import com.evlenia.util.SharedPreferencesUtil;
import com.evlenia.util.Static;
import com.evlenia.wight.ProgressWebView;
import com.brinevik.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ll.formwork.manager.ScreenManager;

public class ShoppingCartFragment extends BaseFragment implements
		View.OnClickListener {
	private String title;
	private ProgressWebView webview;
	private ProgressBar mypro;
	private ImageButton bt_top_left, ib_top_mine;
	private TextView tv_top_mine;
	private Button bt_finish;
	public String result;
	private String version;
	private View view;
	private LinearLayout menu_image_right;
	private LinearLayout back_image_left;

	private String name;
	private static SharedPreferencesUtil preferencesUtil;
	private CustomizeToast customizeToast;
	private String payurl;

	private String url = "";
	private Handler mHandler = new Handler();
	private String dingdanid = "";
	private Boolean isshowBoolean = false;
	/**
	 * Host activity set in onAttach; the WebView callbacks call its number() whenever a cart page
	 * is navigated to or finishes loading.
	 */
	private tocarnumber tocar;

	private String style = "get";
	private ArrayList<String> loadHistoryUrls = new ArrayList<String>();

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ShoppingCartFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ShoppingCartFragment");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof tocarnumber) {
			tocar = (tocarnumber) activity;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_searchmed_shop_web,
				container, false);
		initView(view);
		// Kept so onClick and goBack can rebuild the whole screen by calling initView(view) again.
		this.view = view;
		return view;
	}

	/**
	 * 初始化控件并拼接购物车地址
	 */
	public void initView(View view) {
		preferencesUtil = new SharedPreferencesUtil(getActivity());
		customizeToast = new CustomizeToast(getActivity());
		webview = (ProgressWebView) view.findViewById(R.id.searchmedwebview);
		mypro = (ProgressBar) view.findViewById(R.id.searchmedmypro);
		bt_top_left = (ImageButton) view.findViewById(R.id.bt_top_left);
		bt_finish = (Button) view.findViewById(R.id.bt_finish);
		ib_top_mine = (ImageButton) view.findViewById(R.id.ib_top_mine);

		getActivity().getIntent();
		String shopId = "shopId=" + Static.SHOPID;
		String loginId = "loginId=" + preferencesUtil.getLogId();

		String params = "";
		String des = shopId + "&" + loginId;
		try {
			// If encryption throws, params stays "" and the page is loaded from the bare prefix.
			params = DESUtil.desCrypto(des);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This local shadows the url field; only payurl carries the address on to showHtml.
		String url = Static.SHOPCARTPREFIX + params;
		payurl = url;
		// setTitle needs bt_top_left, bt_finish and ib_top_mine, so it must run after the
		// findViewById calls above.
		setTitle(view);
		showHtml();

	}

	/**
	 * 标题栏内容
	 */
	public void setTitle(View view) {
		bt_top_left.setVisibility(View.INVISIBLE);
		bt_top_left.setOnClickListener(this);
		tv_top_mine = (TextView) view.findViewById(R.id.tv_top_mine);
		tv_top_mine.setVisibility(View.VISIBLE);
		// A null or empty title falls back to the fixed cart heading.
		if ((title != null) && !("".equals(title))) {
			tv_top_mine.setText(title);
		} else {
			tv_top_mine.setText("购物车");
		}
		bt_finish.setVisibility(View.GONE);
		bt_finish.setOnClickListener(this);

		ib_top_mine.setVisibility(View.GONE);
	}

	/**
	 * 显示webview
	 */
	public void showHtml() {
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		WebSettings webSettings = webview.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webview.setWebChromeClient(new WebChromeClient1());
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.getSettings().setAllowFileAccess(true);
		webview.getSettings().setSaveFormData(true);
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webview.addJavascriptInterface(new DemoJavaScriptInterface(), "android");
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.d("ljl", "----shouldOverrideUrlLoading---" + url);
				// A link such as ".../car.jsp?a=1" keeps the default handling and loads in place.
				// Any other link returns true, so this WebView does not load it, and it opens in
				// CollectMedWebActivity instead.
				if (url.indexOf("car.jsp?") != -1) {
					bt_top_left.setVisibility(View.INVISIBLE);
					if (tocar != null) {
						tocar.number();
					}
					return super.shouldOverrideUrlLoading(view, url);
				} else {
					bt_top_left.setVisibility(View.VISIBLE);
					transToGoodWebView("物品详情", url);
					return true;
				}
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				Log.e("ljl", "errorCode:" + error + " SslErrorHandler:"
						+ handler);
				// cancel() stops any load whose certificate fails, instead of continuing.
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
				// Repeats the cart check because the first loadUrl and goBack reach this callback
				// without passing through shouldOverrideUrlLoading.
				if (url.indexOf("car.jsp?") != -1) {
					bt_top_left.setVisibility(View.INVISIBLE);
					if (tocar != null) {
						tocar.number();
					}
				} else {
					bt_top_left.setVisibility(View.VISIBLE);
				}
			}

			private void transToGoodWebView(String title, String url) {
				Intent intent = new Intent();
				intent.putExtra("url", url);
				intent.putExtra("title", title);
				// CollectMedWebActivity receives the link under the "url" extra and the heading
				// under "title".
				intent.setClass(getActivity(), CollectMedWebActivity.class);
				ScreenManager.getScreenManager().StartPage(getActivity(),
						intent, true);
			}

			@Override
			@Deprecated
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Log.e("ljl", "errorCode:" + errorCode + " description:"
						+ description + " failingUrl:" + failingUrl);
			}
		});

		webview.loadUrl(payurl);
		Log.i("SearchUrl", "---" + payurl);
	}

	/**
	 * 顶部按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_top_left:
			goBack();
			break;
		case R.id.bt_finish:
			// Re-runs initView, which encrypts the query again and reloads the cart from the
			// start.
			initView(view);
			break;
		default:
			break;
		}
	}

	private void goBack() {
		// With no history left, the cart is rebuilt from scratch instead of leaving the page.
		if (webview.canGoBack()) {
			webview.goBack();
		} else {
			initView(view);
		}
	}

	/**
	 * The url argument is ignored; only the current page is reloaded. The null check covers calls
	 * made before onCreateView.
	 */
	public void Tocar(String url) {
		if (webview != null) {
			webview.reload();
		}
	}

	final class DemoJavaScriptInterface {

		@JavascriptInterface
		public void clickOnAndroid(final String msg) {
			Log.e("Edwin", "-----------Fsss");
			// JavaScript bridge methods run off the main thread, so starting the activity is
			// posted to the main-thread handler.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Map<String, String> map = new HashMap<String, String>();
					result = msg;
					// result keeps the message with its spaces removed, while the intent below
					// receives the raw msg.
					result = result.replace(" ", "");
					System.out.println("页面获取信息,获取验收信息==   " + msg);
					Log.d("ljl", msg);
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					intent.putExtra("loadUrl", msg);
					ScreenManager.getScreenManager().StartPage(getActivity(),
							intent, true);
				}
			});
		}
	}

	/**
	 * WebChromeClient 一般用来于处理Javascript的对话框，图标，标题等等，也可以用来支持Javascript
	 * alert()等
	 * 
	 */
	private class WebChromeClient1 extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar hides at 100 and reappears with the current value for any lower progress.
			if (newProgress == 100) {
				mypro.setVisibility(View.GONE);
			} else {
				if (mypro.getVisibility() == View.GONE)
					mypro.setVisibility(View.VISIBLE);
				mypro.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	/**
	 * 购物车页面加载时通知宿主刷新购物车数量
	 */
	public interface tocarnumber {
		void number();
	}
}
