package com.evlenia.tongyiyiyao;

import android.content.Intent;
import android.widget.GridView;

import com.evlenia.util.Static;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the shop server replacement, then MainActivity in Robolectric
 * (the app's host here), printing what the screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestSupport.startServer();
		MainActivity main = TestSupport.launch(MainActivity.class, new Intent());
		GridView hot = (GridView) main.findViewById(R.id.gv_home_hotcommodity);
		try {
			TestSupport.waitFor(() -> hot.getAdapter() != null && hot.getChildCount() > 0);
		} catch (AssertionError e) {
			System.out.println("(the home page got no answer from the shop server)");
		}
		System.out.println("==== " + main.getString(R.string.app_name) + " : MainActivity ====");
		System.out.print(TestSupport.screenText(main.getWindow().getDecorView()));
		System.out.println("(selected tab: " + (Static.isHomeSelected ? "首页" : Static.isSearchMedSelected ? "找药"
				: Static.isShoppingCartSelected ? "购物车" : "我的") + ")");
	}
}
