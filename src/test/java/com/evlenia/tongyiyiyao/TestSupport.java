package com.evlenia.tongyiyiyao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

/** Shared test helpers: the shop server replacement, waiting for answers, reading the screen. */
final class TestSupport {
	private static ShopServer server;
	/** What the server printed: its SMS gateway stand-in prints each code it sends. */
	private static final List<String> printed = new ArrayList<String>();
	private static boolean listening;
	private static int mobiles;

	static synchronized void startServer() throws IOException {
		if (server == null) {
			if (!listening) {
				listening = true;
				System.setOut(new PrintStream(System.out, true) {
					@Override
					public void println(String line) {
						synchronized (printed) {
							printed.add(line);
						}
						super.println(line);
					}
				});
			}
			server = ShopServer.start(Integer.getInteger("shop.port", 8089));
		}
	}

	static synchronized void stopServer() {
		server.stop();
		server = null;
	}

	/** The last code the server "sent" to this mobile. */
	static String smsCode(String mobile) {
		synchronized (printed) {
			for (int i = printed.size() - 1; i >= 0; i--) {
				if (printed.get(i).startsWith("SMS to " + mobile + ": ")) {
					return printed.get(i).substring(("SMS to " + mobile + ": ").length());
				}
			}
		}
		throw new AssertionError("no code sent to " + mobile);
	}

	static synchronized String newMobile() {
		return String.format("139%04d%04d", System.currentTimeMillis() % 10000, ++mobiles);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Fills the fields with each case's values, submits, and expects the case's last value as toast. */
	static void submit(Activity activity, int button, String[][] cases, int... fields) {
		for (String[] c : cases) {
			for (int i = 0; i < fields.length; i++) {
				type(activity, fields[i], c[i]);
			}
			activity.findViewById(button).performClick();
			org.junit.Assert.assertEquals(c[fields.length], lastToast());
		}
	}

	/** Registers through RegisterActivity: code, then the form. */
	static void register(String mobile, String password) throws Exception {
		RegisterActivity register = launch(RegisterActivity.class, new Intent());
		type(register, R.id.et_registertel, mobile);
		ShadowToast.reset();
		register.findViewById(R.id.bt_getverify).performClick();
		waitFor(() -> "验证码发送成功".equals(lastToast()));
		type(register, R.id.et_registerverify, smsCode(mobile));
		type(register, R.id.et_registerpsw, password);
		type(register, R.id.et_registerpswagain, password);
		register.findViewById(R.id.bt_registerin).performClick();
		waitFor(register::isFinishing);
	}

	/** Logs in through LoginActivity; true when the page closed logged in. */
	static boolean logIn(String mobile, String password) throws Exception {
		LoginActivity login = launch(LoginActivity.class, new Intent());
		type(login, R.id.et_logintel, mobile);
		type(login, R.id.et_loginpsw, password);
		ShadowToast.reset();
		login.findViewById(R.id.bt_loginin).performClick();
		waitFor(() -> lastToast() != null);
		return login.isFinishing();
	}

	/** Runs the main looper until the condition holds: the server answers on OkHttp's threads. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView()).getText().toString();
	}

	static <T extends Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}

	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The texts a person sees, one line each, in screen order. */
	static String screenText(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}
}
