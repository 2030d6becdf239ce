/*
 * Robolectric tests for the mine tab, the in-app web pages, and MainActivity's broadcasts, back
 * key and progress dialogs. Before each test the server is started and ScreenManager's record of
 * activities is cleared, so history left by another test cannot change what back does. Login is
 * faked by writing isLog and loginId u1001 into preferences. Web-page intents are checked by
 * removing a Static URL prefix and DES-decrypting the rest back into a query string. The tests
 * fire page events themselves through the WebView shadow: onPageFinished, shouldOverrideUrlLoading
 * and the "android" JavaScript interface.
 */
package com.evlenia.tongyiyiyao;

import static com.evlenia.tongyiyiyao.TestSupport.lastToast;
import static com.evlenia.tongyiyiyao.TestSupport.launch;
import static com.evlenia.tongyiyiyao.TestSupport.nextStarted;
import static com.evlenia.tongyiyiyao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.brinevik.activity.WebViewActivity;
import com.evlenia.secretutil.DESUtil;
import com.evlenia.util.SharedPreferencesUtil;
import com.evlenia.util.Static;
import com.evlenia.util.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ll.formwork.manager.ScreenManager;

@RunWith(RobolectricTestRunner.class)
public class MineWebTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		ScreenManager.getScreenManager().clearAllActivity();
	}

	private static void logInAsU1001() {
		SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
		prefs.setIsLog(true);
		prefs.setLogId("u1001");
	}

	private static MainActivity mineTab() throws Exception {
		MainActivity main = launch(MainActivity.class, new Intent());
		main.findViewById(R.id.ll_mine).performClick();
		// The grid is looked up only after the tab has created it.
		waitFor(() -> main.findViewById(R.id.gv_mine) != null);
		return main;
	}

	/**
	 * Checks the parts of a web-page intent: the target CollectMedWebActivity, the title extra,
	 * and a url made of the prefix followed by the encrypted params. The url is shown as the
	 * failure message if the prefix check fails.
	 */
	private static void assertWebPage(Intent intent, String title, String prefix, String params) throws Exception {
		assertEquals(CollectMedWebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(title, intent.getStringExtra("title"));
		String url = intent.getStringExtra("url");
		assertTrue(url, url.startsWith(prefix));
		assertEquals(params, DESUtil.decrypt(url.substring(prefix.length())));
	}

	private static WebView webView(Activity activity) {
		// CollectMedWebActivity keeps its WebView under searchmedwebview, and the other web
		// activities use webview.
		return (WebView) activity.findViewById(activity instanceof CollectMedWebActivity ? R.id.searchmedwebview : R.id.webview);
	}

	@Test
	public void mineGridOpensEachPageWhenLoggedIn() throws Exception {
		logInAsU1001();
		MainActivity main = mineTab();
		GridView grid = (GridView) main.findViewById(R.id.gv_mine);
		// Each row gives the grid position, expected title, URL prefix and decrypted query. Key
		// order differs from page to page and must match exactly. Position 4 opens settings
		// instead and is checked after the loop.
		Object[][] pages = {
				{0, "我的订单", Static.MY_ORDER, "loginId=u1001&shopId=1001"},
				{1, "我的优惠券", Static.COUPONLIST, "loginId=u1001&shopId=1001"},
				{2, "我的收藏", Static.SHOPCARTPREFIX, "loginId=u1001&shopId=1001&view=1"},
				{3, "收货地址", Static.YXT_NEWADDRESS, "from=1&loginId=u1001&shopId=1001"},
				{5, "意见反馈", Static.URL_FEEDBACK, "loginId=u1001&versionNum=1.0"}};
		for (Object[] page : pages) {
			grid.performItemClick(null, (Integer) page[0], 0);
			assertWebPage(nextStarted(main), (String) page[1], (String) page[2], (String) page[3]);
		}
		grid.performItemClick(null, 4, 0);
		assertEquals(SettingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		// When logged in, the message button opens the messages page and the face photo opens the
		// profile.
		main.findViewById(R.id.ib_mine_searchmed_msg).performClick();
		assertWebPage(nextStarted(main), "我的消息", Static.URL_MYMESSAGE, "shopId=1001&loginId=u1001");
		main.findViewById(R.id.iv_mine_facephoto).performClick();
		assertEquals(PersoninfoAcitivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void mineGridAsksToLogInWhenLoggedOut() throws Exception {
		MainActivity main = mineTab();
		GridView grid = (GridView) main.findViewById(R.id.gv_mine);
		// Every one of the six positions must start nothing and toast login_first. The toast is
		// reset first, so each position's toast is checked on its own.
		for (int position = 0; position < 6; position++) {
			ShadowToast.reset();
			grid.performItemClick(null, position, 0);
			assertNull(nextStarted(main));
			assertEquals(main.getString(R.string.login_first), lastToast());
		}
		// When logged out, the message button goes to login, while the face photo and the register
		// button go to registration.
		main.findViewById(R.id.ib_mine_searchmed_msg).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		main.findViewById(R.id.iv_mine_facephoto).performClick();
		assertEquals(RegisterActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		main.findViewById(R.id.bt_mine_register).performClick();
		assertEquals(RegisterActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		main.findViewById(R.id.bt_mine_login).performClick();
		// LoginActivity is launched from the very intent the login button started, and its
		// register and forgotten-password buttons are then checked.
		LoginActivity login = launch(LoginActivity.class, nextStarted(main));
		login.findViewById(R.id.bt_registerfromlogin).performClick();
		assertEquals(RegisterActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		login.findViewById(R.id.bt_forgetpswfromlogin).performClick();
		assertEquals(ForgetPSWActivity.class.getName(), nextStarted(login).getComponent().getClassName());
	}

	@Test
	public void collectMedWebActivityTitleShareMapBackAndJsBridge() throws Exception {
		CollectMedWebActivity plain = launch(CollectMedWebActivity.class, new Intent().putExtra("url", Static.URL_NEARBY));
		// With no title extra the page shows the fallback title 网药网.
		assertEquals("网药网", ((TextView) plain.findViewById(R.id.tv_top_mine)).getText().toString());

		// Builds the same encrypted product URL the home grid produces, so the page sees a real
		// product link.
		String params = DESUtil.desCrypto("shopId=1001&loginId=u1001&goodId=g101");
		String product = Static.URL_PRODETAILS + params;
		CollectMedWebActivity page = launch(CollectMedWebActivity.class,
				new Intent().putExtra("url", product).putExtra("title", "感冒灵颗粒"));
		WebView web = webView(page);
		assertEquals("感冒灵颗粒", ((TextView) page.findViewById(R.id.tv_top_mine)).getText().toString());
		assertEquals(product, shadowOf(web).getLastLoadedUrl());
		// Finishing a page whose URL is the product URL plus "&t=1" makes the top-right button
		// visible as the 分享 share button.
		shadowOf(web).getWebViewClient().onPageFinished(web, product + "&t=1");
		Button share = (Button) page.findViewById(R.id.bt_finish);
		assertEquals(View.VISIBLE, share.getVisibility());
		assertEquals("分享", share.getText().toString());
		share.performClick();
		String shared = ShadowLog.getLogsForTag("OnekeyShare").get(0).msg;
		// The share library's log records the text sent: a fixed phrase, then Static.ShardURL and
		// the same encrypted params, so the shared link keeps the product.
		assertTrue(shared, shared.contains("text=同意医药一个实惠的app" + Static.ShardURL + params));

		Object bridge = shadowOf(web).getJavascriptInterface("android");
		// The bridge is called by reflection because the test sees it only as Object. idle drains
		// the main looper, so anything clickOnAndroid posted has run before the started intent is
		// read.
		bridge.getClass().getMethod("clickOnAndroid", String.class).invoke(bridge, "http://127.0.0.1/pay");
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = nextStarted(page);
		assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://127.0.0.1/pay", opened.getStringExtra("loadUrl"));

		// With two history entries pushed, back calls goBack once and keeps the page open.
		shadowOf(web).pushEntryToHistory(Static.URL_NEARBY);
		shadowOf(web).pushEntryToHistory(product);
		page.findViewById(R.id.bt_top_left).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(page.isFinishing());

		// For the map URL a map button appears and loads URL_NEARBY. With no history pushed, back
		// finishes the page.
		CollectMedWebActivity map = launch(CollectMedWebActivity.class, new Intent().putExtra("url", Static.URL_NEARBYMAP));
		assertEquals(View.VISIBLE, map.findViewById(R.id.bt_map).getVisibility());
		map.findViewById(R.id.bt_map).performClick();
		assertEquals(Static.URL_NEARBY, shadowOf(webView(map)).getLastLoadedUrl());
		map.findViewById(R.id.bt_top_left).performClick();
		assertTrue(map.isFinishing());
	}

	@Test
	public void webViewActivityLoadsItsUrlAndDropsAFastSecondStart() throws Exception {
		WebViewActivity web = launch(WebViewActivity.class, new Intent().putExtra("loadUrl", "http://127.0.0.1/a"));
		assertEquals("http://127.0.0.1/a", shadowOf(webView(web)).getLastLoadedUrl());
		// A second start made 500 ms after the first is dropped. Only MainActivity is recorded,
		// and the LoginActivity start leaves nothing.
		web.startActivity(new Intent(web, MainActivity.class));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		web.startActivity(new Intent(web, LoginActivity.class));
		assertEquals(MainActivity.class.getName(), nextStarted(web).getComponent().getClassName());
		assertNull(nextStarted(web));

		// RenZhengActivity reads its address from the Payurl extra instead of loadUrl.
		RenZhengActivity renZheng = launch(RenZhengActivity.class, new Intent().putExtra("Payurl", "http://127.0.0.1/pay"));
		assertEquals("http://127.0.0.1/pay", shadowOf(webView(renZheng)).getLastLoadedUrl());
	}

	@Test
	public void shoppingCartLoadsTheCartAndRefreshesTheBadge() throws Exception {
		logInAsU1001();
		MainActivity main = launch(MainActivity.class, new Intent());
		TextView point = (TextView) main.findViewById(R.id._point);
		waitFor(point::isShown);
		// The badge is hidden by hand, so waitFor can pass only once the page-finished callback
		// shows it again.
		point.setVisibility(View.GONE);
		main.findViewById(R.id.ll_shoppingcart).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Static.isShoppingCartSelected);
		WebView web = (WebView) main.findViewById(R.id.searchmedwebview);
		String cart = shadowOf(web).getLastLoadedUrl();
		// The cart URL is SHOPCARTPREFIX plus encrypted shop and login ids. The favourites entry
		// above uses the same prefix with view=1 added.
		assertEquals("shopId=1001&loginId=u1001", DESUtil.decrypt(cart.substring(Static.SHOPCARTPREFIX.length())));

		shadowOf(web).getWebViewClient().onPageFinished(web, cart);
		waitFor(point::isShown);
		assertEquals("3", point.getText().toString());

		// Links tapped inside the cart are taken over (true) and opened in CollectMedWebActivity
		// with the URL unchanged.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/good.jsp?id=1"));
		Intent good = nextStarted(main);
		assertEquals(CollectMedWebActivity.class.getName(), good.getComponent().getClassName());
		assertEquals("http://127.0.0.1/good.jsp?id=1", good.getStringExtra("url"));

		Object bridge = shadowOf(web).getJavascriptInterface("android");
		bridge.getClass().getMethod("clickOnAndroid", String.class).invoke(bridge, "http://127.0.0.1/order");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(WebViewActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void mainActivityBroadcastsPushScanAndBack() throws Exception {
		MainActivity main = launch(MainActivity.class, new Intent());
		// The "tocar" broadcast acts like the cart tab: logged out, it leads to login with the
		// login_first toast.
		main.sendBroadcast(new Intent("tocar"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		assertEquals(main.getString(R.string.login_first), lastToast());

		main.sendBroadcast(new Intent(MainActivity.MESSAGE_RECEIVED_ACTION).putExtra(MainActivity.KEY_MESSAGE, "今日特价"));
		shadowOf(Looper.getMainLooper()).idle();
		// A push message broadcast is toasted as "message : " plus its text and a newline.
		assertEquals("message : 今日特价\n", lastToast());

		logInAsU1001();
		main.sendBroadcast(new Intent("tocar"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Static.isShoppingCartSelected);
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("shopcartfrag").isVisible());

		// A scan result that is a URL opens directly under the coupon title. A plain code such as
		// C123 is wrapped into the COUPONINFO page with codeId and loginId encrypted.
		main.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("msg", "http://127.0.0.1/coupon?id=7"));
		Intent coupon = nextStarted(main);
		assertEquals("我的优惠券", coupon.getStringExtra("title"));
		assertEquals("http://127.0.0.1/coupon?id=7", coupon.getStringExtra("url"));
		main.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("msg", "C123"));
		assertWebPage(nextStarted(main), "我的优惠券", Static.COUPONINFO, "codeId=C123&loginId=u1001");

		while (ScreenManager.getScreenManager().goBlackPage()) {
			// the pages started above recorded this one; back from it now exits
		}
		// The first back only toasts. After 2100 ms the exit flag reads false again, so the next
		// back only toasts once more. Only a third back, close behind the second, finishes the
		// activity and kills the process.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertFalse(UserHelper.getIsExit());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void showProgressShowsAndDismissesItsDialog() {
		Activity activity = launch(LoginActivity.class, new Intent());
		com.evlenia.util.ShowProgress utilProgress = com.evlenia.util.ShowProgress.getInstance(activity, "正在提交...");
		utilProgress.showProgress(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(TestSupport.screenText(dialog.getWindow().getDecorView()).contains("正在提交..."));
		utilProgress.dismissProgress(activity);
		assertFalse(dialog.isShowing());

		com.evlenia.wight.ShowProgress wightProgress = com.evlenia.wight.ShowProgress.getInstance(activity, "请稍候...");
		wightProgress.showProgress(activity);
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(TestSupport.screenText(dialog.getWindow().getDecorView()).contains("请稍候..."));
		wightProgress.dismissProgress(activity);
		assertFalse(dialog.isShowing());
	}
}
