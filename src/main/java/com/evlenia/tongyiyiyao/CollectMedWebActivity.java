/*
 * Shows a web page in a progress-aware WebView, loading the URL from the launching intent and
 * adjusting the header buttons to the page on screen. After each page finishes, product-detail
 * pages show a share button, and their first query value becomes a share link. The share sheet
 * posts that link along with an icon image, which a background thread writes to storage at
 * start-up. Pages can call clickOnAndroid through the JavaScript bridge to open another URL in
 * WebViewActivity. The back button walks the WebView history before leaving through the screen
 * manager.
 */
package com.evlenia.tongyiyiyao;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evlenia.secretutil.DESUtil;
import com.evlenia.util.CustomizeToast;
import com.evlenia.util.Static;
import com.evlenia.wight.ProgressWebView;
import com.brinevik.activity.WebViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ll.formwork.manager.ScreenManager;

@SuppressLint("NewApi")
public class CollectMedWebActivity extends BaseActivity implements View.OnClickListener {
	private ProgressBar mypro;
	private CustomizeToast customizeToast;
	/**
	 * shardUrl is rebuilt in every onPageFinished call and read by showShare.
	 */
	private String loginId,name,version,shardUrl;
	private  String goodIdStr;
	private ProgressWebView webview;
	private String title, url = "", parms;
	private String payurl;
	/**
	 * Created along with the activity on the main thread; bridge calls post their UI work onto it.
	 */
	private Handler mHandler = new Handler();
	private String dingdanid = "";
	private String shopId ; // 购买的商品ID
	private ImageButton bt_top_left;
	private ImageButton ib_top_mine;
	private Button bt_finish, bt_map; // 头部右侧按钮
	private LinearLayout back_image_left, menu_image_right;
	private Boolean isshowBoolean = false;
	private String style = "get";
	private ArrayList<String> loadHistoryUrls = new ArrayList<String>();
	private TextView tv_top_mine;
	/**
	 * Holds the last bridge message with its spaces removed.
	 */
	public String result;
	// =======================分享====================
	public static String TEST_IMAGE;
	/**
	 * initImagePath appends this name to the chosen storage directory. TEST_IMAGE is static, so
	 * the resulting path is shared across instances.
	 */
	private static final String FILE_NAME = "/share_pic.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run first, because it sets BaseActivity's statics and the image loader before any
		// views are built.
		super.onCreate(savedInstanceState);
		initView();
		ShareSDK.initSDK(this);
		// Writing the share image is file I/O, so it runs off the UI thread; TEST_IMAGE stays null
		// until the write finishes.
		new Thread() {
			public void run() {
				initImagePath();
			}
		}.start();
	}

	public void initView() {
		setContentView(R.layout.activity_searchmed_shop_web);
		customizeToast = new CustomizeToast(this);
		webview = (ProgressWebView) findViewById(R.id.searchmedwebview);
		mypro = (ProgressBar) findViewById(R.id.searchmedmypro);
		bt_top_left = (ImageButton) findViewById(R.id.bt_top_left);
		bt_finish = (Button) findViewById(R.id.bt_finish);
		ib_top_mine = (ImageButton) findViewById(R.id.ib_top_mine);// 订单
		bt_map = (Button) findViewById(R.id.bt_map);
		Intent i = getIntent();
		// payurl is set only when the intent carries "url"; showHtml calls payurl.equals, so
		// callers must supply this extra.
		if (i.hasExtra("url")) {
			payurl = i.getStringExtra("url");
		}
		if (i.hasExtra("title")) {
			title = i.getStringExtra("title");
		}
		setTitle();
		showHtml();
	}

	public void setTitle() {
		bt_top_left.setVisibility(View.VISIBLE);
		bt_top_left.setOnClickListener(this);
		tv_top_mine = (TextView) findViewById(R.id.tv_top_mine);
		tv_top_mine.setVisibility(View.VISIBLE);
		// A missing or empty title falls back to the default header text.
		if (title == null || "".equals(title)) {
			tv_top_mine.setText("网药网");
		} else {
			tv_top_mine.setText(title);
		}
		bt_finish.setOnClickListener(this);
		// INVISIBLE hides the order button but keeps its space in the header layout.
		ib_top_mine.setVisibility(View.INVISIBLE);
		bt_map.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	public void showHtml() {
		this.webview.getSettings().setDefaultTextEncodingName("UTF-8");
		WebSettings webSettings = webview.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		// Exposes DemoJavaScriptInterface to page scripts as window.android, so a page can call
		// android.clickOnAndroid(msg).
		webview.addJavascriptInterface(new DemoJavaScriptInterface(), "android");
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webview.setWebChromeClient(new WebChromeClient1());

		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
		webview.getSettings().setAllowFileAccess(true);
		webview.getSettings().setAppCacheEnabled(false);
		webview.getSettings().setDatabaseEnabled(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.getSettings().setAllowFileAccess(true);
		webview.getSettings().setSaveFormData(true);
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// A cached copy is used whenever one exists, even a stale one; the network is used only on
		// a cache miss.
		webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setBlockNetworkImage(false);
		webview.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.d("tqm","=======shouldOverrideUrlLoading===========请求链接======"+url);
				// Returns the default, so links keep loading inside this WebView; the override
				// only adds logging.
				return super.shouldOverrideUrlLoading(view, url);
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.d("tqm","=======onPageStarted===========请求链接======"+url);
				super.onPageStarted(view, url, favicon);
			}

			public void onPageFinished(WebView view, String url) {
				String parm = null;
				Log.d("tqm","=======onPageFinished===========请求链接======"+url);
				// Worked example: for ".../proDetails.jsp?id=AbC&t=1", info is
				// [".../proDetails.jsp?id", "AbC&t", "1"], parm becomes "AbC", and shopId also
				// becomes "AbC".
				String info[] = url.split("=");
				// Only product-detail pages show the share button and compute parm; every other
				// page hides the button and leaves parm null.
				if (url.indexOf("proDetails.jsp?") != -1) {
					bt_finish.setVisibility(View.VISIBLE);
					bt_finish.setText("分享");
					
					// The URL must contain at least two '=' characters, which gives three or more
					// pieces.
					if (info != null && info.length > 2) {
						parm = info[1];
						if (parm.indexOf("&t") != -1) {
							// At this point info[1].length() equals parm.length(), so this drops
							// the trailing "&t".
							parm = parm.substring(0, info[1].length() - 2);
							String decrypted;
							try {
								// The decrypted text is only logged. shopId takes the raw value
								// from the first key=value pair, and a decryption exception skips
								// setting shopId.
								decrypted = DESUtil.decrypt(parm);
								Log.d("tqm","=================decrypt======"+decrypted);
								String firstParam = url.split("&")[0];
								String[] keyValue=firstParam.split("=");
								shopId=keyValue[1];	
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						}
					}
				}else{
					bt_finish.setVisibility(View.GONE);
					bt_finish.setText("完成");
				}
				// Recomputed after every finished page, so showShare always uses the link from the
				// last page that loaded.
				shardUrl = Static.ShardURL+parm;
				Log.d("tqm","======= ===========parm======"+parm);
				super.onPageFinished(view, url);
			}

			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageCommitVisible(WebView view, String url) {
				super.onPageCommitVisible(view, url);
			}

			@Override
			@Deprecated
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				return super.shouldInterceptRequest(view, url);
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				Log.d("tqm","=======shouldInterceptRequest===========请求链接======"+request.getUrl());
				return super.shouldInterceptRequest(view, request);
			}

			@Override
			@Deprecated
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
				super.onReceivedHttpError(view, request, errorResponse);
			}

			@Override
			@SuppressLint("NewApi")
			public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
				super.onReceivedClientCertRequest(view, request);
			}

			@Override
			public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
				super.onReceivedHttpAuthRequest(view, handler, host, realm);
			}

			@Override
			@SuppressLint("NewApi")
			public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
				super.onReceivedLoginRequest(view, realm, account, args);
			}
		});
		// The nearby-map page replaces the share slot with the map button; other URLs hide both,
		// and onPageFinished may show the share button later.
		if (payurl.equals(Static.URL_NEARBYMAP)) {
			bt_finish.setVisibility(View.INVISIBLE);
			bt_map.setVisibility(View.VISIBLE);
		} else {
			bt_finish.setVisibility(View.GONE);
			bt_map.setVisibility(View.INVISIBLE);
		}
		webview.loadUrl(payurl);
		Log.i("SearchUrl", "---" + payurl);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.bt_top_left:
			goBack();
			break;
		case R.id.bt_finish:
			showShare();
			break;
		case R.id.bt_map:// 地图
			// Reconfigures the same WebView with fresh clients and loads the pharmacy list URL
			// through the same showHtml path.
			payurl = Static.URL_NEARBY;
			title = "药店列表";
			showHtml();
			break;
		}
	}
	
	private void goBack()
	{
		// Steps back through the WebView's own history first, one page per press.
		if(webview.canGoBack())
			webview.goBack();
		else
		{
			// Reached only when the WebView has no history; the screen manager's result is ignored
			// and this activity always finishes.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
		}
	}
	
	// ===============分享(第三方)================
	private void showShare() {
		Log.d("tqm","=====分享地址====="+shardUrl);
		ShareSDK.initSDK(this);
		// The same shardUrl serves as the title link, the site link and the WeChat URL, and is
		// also appended to the share text; TEST_IMAGE may be null if the background write failed
		// or has not finished.
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 分享时Notification的图标和文字
		oks.setTitle("同意医药");
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		oks.setTitleUrl(shardUrl);
		// text是分享文本，所有平台都需要这个字段
		oks.setText("同意医药一个实惠的app"+shardUrl);
		// imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
		oks.setImagePath(TEST_IMAGE);
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(shardUrl);
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment("comment");
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(shardUrl);

		// 启动分享GUI
		oks.show(this);
	}

	@SuppressLint("NewApi")
	private void initImagePath() {
		try {
			// External storage is used only when it is mounted and its directory exists; otherwise
			// the app's internal files directory is used.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().exists()) {
				TEST_IMAGE = Environment.getExternalStorageDirectory().getAbsolutePath() + FILE_NAME;
			} else {
				TEST_IMAGE = getApplication().getFilesDir().getAbsolutePath() + FILE_NAME;
			}

			File file = new File(TEST_IMAGE);
			// createNewFile does nothing if the file already exists; the stream opened below
			// overwrites the contents either way.
			file.createNewFile();
			Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
			FileOutputStream fos = new FileOutputStream(file);
			// Re-encodes the app icon as a JPEG at quality 100.
			pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Throwable t) {
			t.printStackTrace();
			// Any failure, whether from storage, decoding or I/O, leaves TEST_IMAGE null.
			TEST_IMAGE = null;
		}
	}
	
	
	final class DemoJavaScriptInterface {

		@JavascriptInterface
		public void clickOnAndroid(final String msg) {
			Log.e("Corvin", "-----------Fsss");
			mHandler.post(new Runnable() {
				public void run() {
					Map<String, String> datas = new HashMap<String, String>();
					Boolean flag = false;
					CollectMedWebActivity.this.result = msg;
					// result keeps a space-stripped copy, but the intent below receives the
					// original msg.
					CollectMedWebActivity.this.result = CollectMedWebActivity.this.result.replace(" ", "");
					System.out.println("页面获取信息,获取验收信息==   " + msg);
					Log.d("tqm",msg);
					Intent aIntent = new Intent(CollectMedWebActivity.this, WebViewActivity.class);
					// WebViewActivity receives the page's message as its loadUrl extra.
					aIntent.putExtra("loadUrl", msg);
					ScreenManager.getScreenManager().StartPage(CollectMedWebActivity.this, aIntent, true);
				}
			});
		}
	}
	private class WebChromeClient1 extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar is hidden; any lower value shows it again, so a new load after
			// completion brings it back.
			if (newProgress == 100) {
				mypro.setVisibility(View.GONE);
			} else {
				if (mypro.getVisibility() == View.GONE) {
					mypro.setVisibility(View.VISIBLE);
				}
				mypro.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage cm) {
			Log.d("MyApplication", cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
			// Returning true marks the message as handled, so the WebView does not log it a second
			// time.
			return true;
		}

		/**
		 * Variant with the older signature that logs messages in the same format.
		 */
		public void onConsoleMessage(String message, int lineNumber, String sourceID) {
			Log.d("MyApplication", message + " -- From line " + lineNumber + " of " + sourceID);
		}
	}

	/**
	 * Only forwards the result to the superclass.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}
}
