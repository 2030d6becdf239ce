/*
 * One Robolectric test of the first screen. MainActivity opens on the fragment tagged hmfrag. The
 * cart tab sends a logged-out user to LoginActivity with the login_first toast. The mine tab shows
 * the login and register buttons above a grid of six entries.
 */
package com.evlenia.tongyiyiyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.evlenia.util.Static;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

	@Test
	public void launchesOnHomeTabAndSwitchesTabs() throws Exception {
		MainActivity main = TestSupport.launch(MainActivity.class, new Intent());
		assertTrue(Static.isHomeSelected);
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("hmfrag").isVisible());

		main.findViewById(R.id.ll_shoppingcart).performClick();
		assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
		assertEquals(main.getString(R.string.login_first), TestSupport.lastToast());

		main.findViewById(R.id.ll_mine).performClick();
		// The mine tab's views are read only after waitFor sees the grid, since they may not exist
		// right after the click.
		TestSupport.waitFor(() -> main.findViewById(R.id.gv_mine) != null);
		assertTrue(Static.isMineSelected);
		assertEquals("登录", ((Button) main.findViewById(R.id.bt_mine_login)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.bt_mine_register).getVisibility());
		assertEquals(6, ((GridView) main.findViewById(R.id.gv_mine)).getAdapter().getCount());
	}
}
