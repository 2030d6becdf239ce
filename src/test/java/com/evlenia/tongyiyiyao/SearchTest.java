package com.evlenia.tongyiyiyao;

import static com.evlenia.tongyiyiyao.TestSupport.lastToast;
import static com.evlenia.tongyiyiyao.TestSupport.launch;
import static com.evlenia.tongyiyiyao.TestSupport.nextStarted;
import static com.evlenia.tongyiyiyao.TestSupport.screenText;
import static com.evlenia.tongyiyiyao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlenia.secretutil.DESUtil;
import com.evlenia.util.SharedPreferencesUtil;
import com.evlenia.util.Static;
import com.evlenia.wight.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void findMedicineTabShowsTheCategoryTree() throws Exception {
		MainActivity main = launch(MainActivity.class, new Intent());
		main.findViewById(R.id.ll_searchmedicine).performClick();
		waitFor(() -> main.findViewById(R.id.lv_searchmed_right) != null
				&& ((ListView) main.findViewById(R.id.lv_searchmed_right)).getChildCount() > 0);
		ListView left = (ListView) main.findViewById(R.id.lv_searchmed_left);
		ListView right = (ListView) main.findViewById(R.id.lv_searchmed_right);
		assertEquals("中西药品\n营养保健\n医疗器械\n", screenText(left));
		assertTrue(screenText(right).startsWith("感冒发烧\n感冒用药\n解热镇痛\n清热解毒\n抗菌消炎\n"));

		left.performItemClick(left.getChildAt(1), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.color.white, shadowOf(left.getChildAt(1).findViewById(R.id.tv_lv_searchmed_left_name)
				.getBackground()).getCreatedFromResId());
		assertEquals("维矿物质\n维生素\n钙铁锌\n", screenText(right));

		GridView cells = (GridView) right.getChildAt(0).findViewById(R.id.gv_item_lv_searchmed);
		cells.performItemClick(cells.getChildAt(1), 1, 1);
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		assertEquals(main.getString(R.string.login_first), lastToast());

		SharedPreferencesUtil prefs = new SharedPreferencesUtil(main);
		prefs.setIsLog(true);
		prefs.setLogId("u1001");
		cells.performItemClick(cells.getChildAt(1), 1, 1);
		Intent page = nextStarted(main);
		assertEquals(CollectMedWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("钙铁锌", page.getStringExtra("title"));
		String url = page.getStringExtra("url");
		assertTrue(url.startsWith(Static.SEARCHMEDPREFIX));
		assertTrue(DESUtil.decrypt(url.substring(Static.SEARCHMEDPREFIX.length())).startsWith("shopId=1001&loginId=u1001&typeId="));
	}

	private boolean pressEnter(SearchContentActivity activity) {
		EditText search = (EditText) activity.findViewById(R.id.et_search);
		shadowOf(activity).setCurrentFocus(search);
		return search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void suggestionsAndHistory() throws Exception {
		SearchContentActivity first = launch(SearchContentActivity.class, new Intent());
		pressEnter(first);
		assertEquals("请输入查询条件", lastToast());
		EditText search = (EditText) first.findViewById(R.id.et_search);
		ListView list = (ListView) first.findViewById(R.id.listView);
		search.setText("感冒");
		waitFor(() -> list.getAdapter().getCount() == 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("搜索结果", ((TextView) first.findViewById(R.id.tv_tip)).getText().toString());
		assertEquals("感冒灵颗粒\n999感冒灵胶囊\n", screenText(list));

		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent result = nextStarted(first);
		assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("999感冒灵胶囊", result.getStringExtra("Search"));
		assertTrue(first.isFinishing());

		SearchContentActivity second = launch(SearchContentActivity.class, new Intent());
		((EditText) second.findViewById(R.id.et_search)).setText("999感冒灵胶囊");
		pressEnter(second);
		assertEquals("999感冒灵胶囊", nextStarted(second).getStringExtra("Search"));

		SearchContentActivity third = launch(SearchContentActivity.class, new Intent());
		ListView history = (ListView) third.findViewById(R.id.listView);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("搜索历史", ((TextView) third.findViewById(R.id.tv_tip)).getText().toString());
		assertEquals("999感冒灵胶囊\n", screenText(history));
		third.findViewById(R.id.tv_clear).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, history.getAdapter().getCount());
	}

	@Test
	public void searchResultsListAndOpenGoods() throws Exception {
		SearchResultActivity results = launch(SearchResultActivity.class, new Intent().putExtra("Search", "颗粒"));
		XListView list = (XListView) results.findViewById(R.id.xListView);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 2);
		String shown = screenText(list);
		assertTrue(shown, shown.contains("感冒灵颗粒\n解热镇痛，用于感冒引起的头痛、发热\n15.8\n"));
		assertTrue(shown.contains("板蓝根颗粒"));
		assertFalse(shown.contains("维生素C片"));

		list.getChildAt(1).performClick();
		Intent product = nextStarted(results);
		assertEquals(CollectMedWebActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("感冒灵颗粒", product.getStringExtra("title"));
		assertEquals("shopId=1001&loginId=&goodId=g101",
				DESUtil.decrypt(product.getStringExtra("url").substring(Static.URL_PRODETAILS.length())));

		results = launch(SearchResultActivity.class, new Intent().putExtra("Search", "颗粒"));
		results.findViewById(R.id.search_rl).performClick();
		assertEquals(SearchContentActivity.class.getName(), nextStarted(results).getComponent().getClassName());
	}

	@Test
	public void pullToRefreshAndLoadMoreCallTheListenerAndStop() throws Exception {
		SearchResultActivity results = launch(SearchResultActivity.class, new Intent().putExtra("Search", "颗粒"));
		XListView list = (XListView) results.findViewById(R.id.xListView);
		waitFor(() -> list.getChildCount() > 2);
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
		assertTrue(screenText(list).startsWith("正在刷新..."));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screenText(list).startsWith("下拉刷新\n刚刚\n"));

		TextView footer = (TextView) list.getChildAt(list.getChildCount() - 1);
		footer.performClick();
		assertEquals("正在加载...", footer.getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("查看更多", footer.getText().toString());
	}
}
