/*
 * Robolectric tests for the account screens. Each test drives real activities through the
 * TestSupport helpers and reads the outcome from toasts, saved SharedPreferencesUtil values and
 * the intents an activity starts. setUp calls TestSupport.startServer before every test, and the
 * one test that calls stopServer restarts it in a finally block. Fresh accounts come from
 * newMobile plus register. The account 13800000000 / abc123 is expected to map to id u1001,
 * nickname 张三 and a cart count of 3.
 */
package com.evlenia.tongyiyiyao;

import static com.evlenia.tongyiyiyao.TestSupport.lastToast;
import static com.evlenia.tongyiyiyao.TestSupport.launch;
import static com.evlenia.tongyiyiyao.TestSupport.logIn;
import static com.evlenia.tongyiyiyao.TestSupport.nextStarted;
import static com.evlenia.tongyiyiyao.TestSupport.type;
import static com.evlenia.tongyiyiyao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import com.evlenia.util.SharedPreferencesUtil;
import com.evlenia.util.Static;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	/**
	 * Builds a new wrapper over the application context on each call, so every assertion reads the
	 * values stored at that moment.
	 */
	private SharedPreferencesUtil prefs() {
		return new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
	}

	/**
	 * Opens the mine tab and waits for its login button. It returns the button text, followed by
	 * "/" and the register text only when register is shown. Logged out this gives "登录/注册"; logged
	 * in it gives the nickname alone, such as "张三".
	 */
	private String mineLoginButton() throws Exception {
		MainActivity main = launch(MainActivity.class, new Intent());
		main.findViewById(R.id.ll_mine).performClick();
		waitFor(() -> main.findViewById(R.id.bt_mine_login) != null);
		TextView register = (TextView) main.findViewById(R.id.bt_mine_register);
		return ((Button) main.findViewById(R.id.bt_mine_login)).getText() + (register.isShown() ? "/" + register.getText() : "");
	}

	/**
	 * Registers a new number with password abc123 and logs in. The assertion makes a failed setup
	 * stop the test here rather than in a later step.
	 */
	private static String newAccountLoggedIn() throws Exception {
		String mobile = TestSupport.newMobile();
		TestSupport.register(mobile, "abc123");
		assertTrue(logIn(mobile, "abc123"));
		return mobile;
	}

	@Test
	public void loginSavesTheAccountAndMineShowsTheNickname() throws Exception {
		assertTrue(logIn("13800000000", "abc123"));
		assertEquals("登录成功", lastToast());
		assertTrue(prefs().getIsLog());
		assertEquals("u1001", prefs().getLogId());
		assertEquals("13800000000", prefs().getPhone());
		// Checks that the push library's log shows the alias u1001, that is, the login id.
		assertTrue(ShadowLog.getLogsForTag("JPushInterface").stream().anyMatch(l -> l.msg.contains("alias=u1001")));
		assertEquals("张三", mineLoginButton());
	}

	@Test
	public void wrongPasswordAndServerDownStayLoggedOut() throws Exception {
		// A wrong password is tried while the server is up, so the first toast is the credentials
		// message and not the network one.
		assertFalse(logIn("13800000000", "wrong1"));
		assertEquals("账号或者密码错误，请重新输入", lastToast());
		TestSupport.stopServer();
		try {
			assertFalse(logIn("13800000000", "abc123"));
			assertEquals("网络连接失败，请连接网络后重试", lastToast());
		} finally {
			TestSupport.startServer();
		}
		// Neither failure may leave the logged-in flag set.
		assertFalse(prefs().getIsLog());
	}

	@Test
	public void registerWithTheSentCodeThenLogIn() throws Exception {
		String mobile = TestSupport.newMobile();
		RegisterActivity register = launch(RegisterActivity.class, new Intent());
		type(register, R.id.et_registertel, mobile);
		register.findViewById(R.id.bt_getverify).performClick();
		waitFor(() -> "验证码发送成功".equals(lastToast()));
		Button getVerify = (Button) register.findViewById(R.id.bt_getverify);
		// After a send, the button shows a countdown ending in "秒后重试" and is disabled.
		assertTrue(getVerify.getText().toString().endsWith("秒后重试"));
		assertFalse(getVerify.isEnabled());

		type(register, R.id.et_registerpsw, "abc123");
		type(register, R.id.et_registerpswagain, "abc123");
		// Picks a code sure to differ from the one sent: "111111" if the sent code is "000000",
		// otherwise "000000".
		type(register, R.id.et_registerverify, "000000".equals(TestSupport.smsCode(mobile)) ? "111111" : "000000");
		// Clearing toasts keeps the earlier "验证码发送成功" from satisfying the next waitFor.
		ShadowToast.reset();
		register.findViewById(R.id.bt_registerin).performClick();
		waitFor(() -> "验证码错误".equals(lastToast()));
		assertFalse(register.isFinishing());

		type(register, R.id.et_registerverify, TestSupport.smsCode(mobile));
		register.findViewById(R.id.bt_registerin).performClick();
		waitFor(register::isFinishing);
		assertEquals("注册成功!", lastToast());
		assertTrue(logIn(mobile, "abc123"));
	}

	@Test
	public void registerFormRules() throws Exception {
		RegisterActivity register = launch(RegisterActivity.class, new Intent());
		// A seven-digit number is rejected before any request, so the toast is checked at once
		// without waiting.
		type(register, R.id.et_registertel, "1380000");
		register.findViewById(R.id.bt_getverify).performClick();
		assertEquals(register.getString(R.string.phone_notnull), lastToast());

		// Each row holds password, confirmation and code values, then the toast expected. The rows
		// cover a five-character password, letters only, a mismatch and an empty code.
		String[][] cases = {
				{"abc12", "abc12", "123456", "密码长度不正确，请重新输入"},
				{"abcdefg", "abcdefg", "123456", "密码请输入数字和字母的组合"},
				{"abc123", "abc124", "123456", "两次密码输入不一致，请重新输入"},
				{"abc123", "abc123", "", "验证码输入错误"}};
		TestSupport.submit(register, R.id.bt_registerin, cases, R.id.et_registerpsw, R.id.et_registerpswagain,
				R.id.et_registerverify);

		// The agreement link opens the web page with Static.UserXy as its url extra.
		register.findViewById(R.id.bt_registerprotcol).performClick();
		Intent agreement = nextStarted(register);
		assertEquals(CollectMedWebActivity.class.getName(), agreement.getComponent().getClassName());
		assertEquals(Static.UserXy, agreement.getStringExtra("url"));
	}

	@Test
	public void forgottenPasswordReplacesTheOldOne() throws Exception {
		String mobile = TestSupport.newMobile();
		TestSupport.register(mobile, "abc123");
		ForgetPSWActivity forget = launch(ForgetPSWActivity.class, new Intent());
		type(forget, R.id.et_registertel, mobile);
		ShadowToast.reset();
		forget.findViewById(R.id.bt_getverify).performClick();
		waitFor(() -> "验证码发送成功".equals(lastToast()));
		type(forget, R.id.et_registerverify, TestSupport.smsCode(mobile));
		// The new password contains a symbol, and the next three logins show that neither the old
		// password nor the prefix "new" is accepted.
		type(forget, R.id.et_registerpsw, "new#456");
		type(forget, R.id.et_registerpswagain, "new#456");
		forget.findViewById(R.id.bt_registerin).performClick();
		waitFor(forget::isFinishing);
		assertEquals("密码修改成功!", lastToast());
		assertFalse(logIn(mobile, "abc123"));
		assertFalse(logIn(mobile, "new"));
		assertTrue(logIn(mobile, "new#456"));

		ModifyPSWActivity modify = launch(ModifyPSWActivity.class, new Intent());
		type(modify, R.id.et_oldpsw, "new#456");
		type(modify, R.id.et_newpsw, "new789");
		type(modify, R.id.et_confirmpsw, "new789");
		modify.findViewById(R.id.bt_modifypsw).performClick();
		// The prefix matches both the success and failure toasts, so a failure ends the wait and
		// assertEquals reports the actual text.
		waitFor(() -> lastToast().startsWith("密码修改"));
		assertEquals("密码修改成功!", lastToast());
	}

	@Test
	public void changePasswordFromSettings() throws Exception {
		String mobile = newAccountLoggedIn();
		SettingActivity setting = launch(SettingActivity.class, new Intent());
		setting.findViewById(R.id.bt_setting_modifypsw).performClick();
		Intent modifyIntent = nextStarted(setting);
		assertEquals(ModifyPSWActivity.class.getName(), modifyIntent.getComponent().getClassName());

		ModifyPSWActivity modify = launch(ModifyPSWActivity.class, modifyIntent);
		type(modify, R.id.et_oldpsw, "bad999");
		type(modify, R.id.et_newpsw, "new789");
		type(modify, R.id.et_confirmpsw, "new789");
		// Reset first so that lastToast() != null waits for this request's toast only.
		ShadowToast.reset();
		modify.findViewById(R.id.bt_modifypsw).performClick();
		waitFor(() -> lastToast() != null);
		assertEquals("密码修改失败!原密码错误", lastToast());

		type(modify, R.id.et_oldpsw, "abc123");
		modify.findViewById(R.id.bt_modifypsw).performClick();
		waitFor(modify::isFinishing);
		assertEquals("密码修改成功!", lastToast());
		// A successful change logs the user out and sends them to LoginActivity; the new password
		// then works.
		assertFalse(prefs().getIsLog());
		assertEquals(LoginActivity.class.getName(), nextStarted(modify).getComponent().getClassName());
		assertTrue(logIn(mobile, "new789"));
	}

	@Test
	public void profileSavesNicknameGenderAndPhoto() throws Exception {
		String mobile = newAccountLoggedIn();
		PersoninfoAcitivity person = launch(PersoninfoAcitivity.class, new Intent());
		// An empty nickname is rejected locally, so the toast is checked without waiting.
		type(person, R.id.tv_nickname, "");
		person.findViewById(R.id.bt_modifypersoninfo).performClick();
		assertEquals("昵称不能为空", lastToast());

		person.findViewById(R.id.iv_headphoto).performClick();
		Intent select = nextStarted(person);
		assertEquals(SelectPicActivity.class.getName(), select.getComponent().getClassName());
		// An 8×8 PNG written to the cache directory plays the picked photo, returned to the
		// profile page as SelectPicActivity's result under KEY_PHOTO_PATH.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(person).receiveResult(select, Activity.RESULT_OK,
				new Intent().putExtra(PersoninfoAcitivity.KEY_PHOTO_PATH, photo.getPath()));

		type(person, R.id.tv_nickname, "王五");
		person.findViewById(R.id.bt_modifypersoninfo).performClick();
		waitFor(person::isFinishing);
		// The progress dialog must be closed by the time the page finishes.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The photo URL is saved in the background, so the test waits until it holds "photo/".
		waitFor(() -> prefs().getPHOTOURL().contains("photo/"));
		assertEquals("王五", prefs().getNike());
		// The gender text must agree with the stored value: "1" shows 男, anything else 女.
		assertEquals("1".equals(prefs().getGENDER()) ? "男" : "女",
				((TextView) person.findViewById(R.id.spinner_gender)).getText().toString());
		// Downloads the saved photo URL and compares it byte for byte with the file sent, so the
		// upload must be stored unchanged.
		try (InputStream in = new URL(prefs().getPHOTOURL()).openStream()) {
			assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()), in.readAllBytes()));
		}
		// Logging in again reloads the profile from the server, showing the nickname was saved
		// there and not only locally.
		logIn(mobile, "abc123");
		assertEquals("王五", prefs().getNike());
	}

	@Test
	public void selectPicReturnsAReadableCopyOfThePickedImage() throws Exception {
		// A four-byte file returned from the ACTION_GET_CONTENT picker must come back as a path
		// whose file holds the same four bytes.
		File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpg");
		Files.write(picked.toPath(), new byte[] {1, 2, 3, 4});
		SelectPicActivity select = launch(SelectPicActivity.class, new Intent().putExtra("type", 1));
		Intent picker = nextStarted(select);
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		shadowOf(select).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertTrue(select.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		String path = shadowOf(select).getResultIntent().getStringExtra(PersoninfoAcitivity.KEY_PHOTO_PATH);
		assertTrue(Arrays.equals(new byte[] {1, 2, 3, 4}, Files.readAllBytes(new File(path).toPath())));
	}

	@Test
	public void logoutShowsLoginAndRegisterAgain() throws Exception {
		assertTrue(logIn("13800000000", "abc123"));
		SettingActivity setting = launch(SettingActivity.class, new Intent());
		setting.findViewById(R.id.bt_setting_logout).performClick();
		assertTrue(setting.isFinishing());
		assertFalse(prefs().getIsLog());
		// After logout the mine tab again shows both login and register.
		assertEquals("登录/注册", mineLoginButton());
	}

	@Test
	public void cartBadgeShowsTheServerCount() throws Exception {
		assertTrue(logIn("13800000000", "abc123"));
		MainActivity main = launch(MainActivity.class, new Intent());
		TextView point = (TextView) main.findViewById(R.id._point);
		waitFor(() -> point.isShown());
		// The badge for u1001 reads 3.
		assertEquals("3", point.getText().toString());

		newAccountLoggedIn();
		// The badge is forced visible so that number() for the fresh, empty account must hide it
		// for waitFor to pass.
		point.setVisibility(android.view.View.VISIBLE);
		main.number();
		waitFor(() -> !point.isShown());
	}
}
