/*
 * Robolectric tests for the home tab. Each test compares what is on screen, flattened to text by
 * TestSupport.screenText, with stubs/shop-data.json, or checks the intent a tap starts. Prices in
 * that file are whole cents and are shown in yuan. The server is started before each test, and the
 * one test that stops it restarts it in finally.
 */
package com.evlenia.tongyiyiyao;

import static com.evlenia.tongyiyiyao.TestSupport.lastToast;
import static com.evlenia.tongyiyiyao.TestSupport.launch;
import static com.evlenia.tongyiyiyao.TestSupport.nextStarted;
import static com.evlenia.tongyiyiyao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;

import com.evlenia.adapter.LimitTimeBuyAdapter;
import com.evlenia.homentityparse.PromotionOnTimeList;
import com.evlenia.secretutil.DESUtil;
import com.evlenia.util.SharedPreferencesUtil;
import com.evlenia.util.Static;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	/**
	 * Returns once the group-purchase list has rows and the news flipper text exists, so tests
	 * read the tab after its data is bound.
	 */
	private MainActivity launchHome() throws Exception {
		MainActivity main = launch(MainActivity.class, new Intent());
		ListView groups = (ListView) main.findViewById(R.id.lv_home_grouppurchgood);
		waitFor(() -> groups.getChildCount() > 0 && main.findViewById(R.id.tv_flipper_content) != null);
		return main;
	}

	/**
	 * Converts cents text to the yuan string the screen uses, by double division: "650" gives
	 * "6.5" and "1200" gives "12.0".
	 */
	private static String yuan(JsonElement cents) {
		return String.valueOf(Double.valueOf(cents.getAsString()) / 100);
	}

	@Test
	public void homeTabShowsTheServersDataFile() throws Exception {
		// Expected values come from the homeInfo object of the data file, so the test follows
		// whatever the file holds.
		JsonObject home = JsonParser.parseReader(new FileReader("stubs/shop-data.json")).getAsJsonObject()
				.getAsJsonObject("homeInfo");
		MainActivity main = launchHome();
		String screen = TestSupport.screenText(main.getWindow().getDecorView());
		for (JsonElement e : home.getAsJsonArray("shortCutList")) {
			assertTrue(screen.contains(e.getAsJsonObject().get("name").getAsString()));
		}
		for (String list : new String[] {"hotCommodityList", "sicknessIconList"}) {
			for (JsonElement e : home.getAsJsonArray(list)) {
				assertTrue(screen.contains(e.getAsJsonObject().get("title").getAsString()));
			}
		}
		for (JsonElement e : home.getAsJsonArray("promotionOnTimeList")) {
			JsonObject promotion = e.getAsJsonObject();
			for (String shown : new String[] {promotion.get("goodname").getAsString(), yuan(promotion.get("price")),
					yuan(promotion.get("sale_price"))}) {
				// The trailing newline makes each value match the end of a text, so "6.5" is not
				// satisfied by a view reading "6.50".
				assertTrue(screen.contains(shown + "\n"));
			}
		}
		for (JsonElement e : home.getAsJsonArray("groupPurchGoodList")) {
			assertTrue(screen.contains(e.getAsJsonObject().get("ptypename").getAsString()));
			for (JsonElement good : e.getAsJsonObject().getAsJsonArray("goodList")) {
				assertTrue(screen.contains(good.getAsJsonObject().get("goodname").getAsString()));
				// Group-purchase prices are shown with a ¥ in front.
				assertTrue(screen.contains("¥" + yuan(good.getAsJsonObject().get("price"))));
			}
		}
		JsonObject horn = home.getAsJsonArray("hornList").get(0).getAsJsonObject();
		assertTrue(screen.contains(horn.get("title").getAsString()));
		// A selected view exists only if the banner gallery was given items.
		assertNotNull(((Gallery) main.findViewById(R.id.gallery_bigbanner)).getSelectedView());

		// The flipper tap must open the first horn entry's url.
		main.findViewById(R.id.tv_flipper_content).performClick();
		Intent news = nextStarted(main);
		assertEquals(CollectMedWebActivity.class.getName(), news.getComponent().getClassName());
		assertEquals(horn.get("url").getAsString(), news.getStringExtra("url"));

		main.findViewById(R.id.tv_home_search).performClick();
		assertEquals(SearchContentActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void groupPurchaseGoodOpensItsProductPageOnlyWhenLoggedIn() throws Exception {
		MainActivity main = launchHome();
		// Row 0 of the outer list holds its own inner list of goods, and its first good is
		// clicked.
		ListView goods = (ListView) ((ListView) main.findViewById(R.id.lv_home_grouppurchgood)).getChildAt(0)
				.findViewById(R.id.lv_item_grouppuchgood);
		goods.performItemClick(goods.getChildAt(0), 0, 0);
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		assertEquals(main.getString(R.string.login_first), lastToast());

		// Login is faked by writing preferences directly, with no server call.
		SharedPreferencesUtil prefs = new SharedPreferencesUtil(main);
		prefs.setIsLog(true);
		prefs.setLogId("u1001");
		goods.performItemClick(goods.getChildAt(0), 0, 0);
		Intent product = nextStarted(main);
		assertEquals(CollectMedWebActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("感冒灵颗粒", product.getStringExtra("title"));
		String url = product.getStringExtra("url");
		assertTrue(url.startsWith(Static.URL_PRODETAILS));
		// The product url is URL_PRODETAILS followed by a DES-encrypted query, and decrypting that
		// part gives the shop, login and good ids.
		assertEquals("shopId=1001&loginId=u1001&goodId=g101", DESUtil.decrypt(url.substring(Static.URL_PRODETAILS.length())));
	}

	@Test
	public void promotionWithoutASalePriceStillShowsItsCell() throws Exception {
		MainActivity main = launch(MainActivity.class, new Intent());
		// Only a name and a price of 650 cents are set, with no sale price. The cell still renders
		// and shows "6.5" with nothing after it.
		PromotionOnTimeList promotion = new PromotionOnTimeList();
		promotion.setGoodname("维生素C片");
		promotion.setPrice("650");
		GridView grid = (GridView) main.findViewById(R.id.gv_home_limittimebuy);
		View cell = new LimitTimeBuyAdapter(main, Arrays.asList(promotion), grid).getView(0, null, grid);
		assertEquals("维生素C片\n6.5\n", TestSupport.screenText(cell));
	}

	@Test
	public void failedRequestLeavesTheTabEmpty() throws Exception {
		TestSupport.stopServer();
		try {
			MainActivity main = launch(MainActivity.class, new Intent());
			// The half-second sleep gives the failing request time to end before waitFor, whose
			// condition is already true, returns. The hot-goods grid must then still have no
			// adapter.
			Thread.sleep(500);
			waitFor(() -> true);
			assertNull(((GridView) main.findViewById(R.id.gv_home_hotcommodity)).getAdapter());
			assertTrue(main.getSupportFragmentManager().findFragmentByTag("hmfrag").isVisible());
		} finally {
			TestSupport.startServer();
		}
	}
}
