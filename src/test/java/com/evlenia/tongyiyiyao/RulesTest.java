package com.evlenia.tongyiyiyao;

import static com.evlenia.tongyiyiyao.TestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evlenia.loginregister.ParseLoginEntity;
import com.evlenia.okhttputil.OkHttpClientManager;
import com.evlenia.okhttputil.SignedRequest;
import com.evlenia.secretutil.DESUtil;
import com.evlenia.secretutil.MD5Util;
import com.evlenia.util.Static;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void desParametersAreHexAndDecryptBack() throws Exception {
		String plain = "shopId=1001&loginId=u1001&goodId=g101";
		String cipher = DESUtil.desCrypto(plain);
		assertTrue(cipher.matches("([0-9a-f]{16})+"));
		assertEquals(plain, DESUtil.decrypt(cipher));
		assertEquals("codeId=优惠券", DESUtil.decrypt(DESUtil.desCrypto("codeId=优惠券")));
		assertNotEquals(cipher, DESUtil.desCrypto("shopId=1001&loginId=u1002&goodId=g101"));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.encryptStr("abc"));
	}

	@Test
	public void serverRefusesGetsWithoutTheRightSignature() throws Exception {
		TestSupport.startServer();
		String url = Static.URL_HOME + Static.SHOPID;
		assertTrue(new SignedRequest(url).getAsyn().execute().body().string().contains("\"retcode\":\"0\""));
		Request forged = new Request.Builder().url(url).header("appId", Static.APP_ID).header("timestamp", "1700000000000")
				.header("signNature", MD5Util.encryptStr(Static.APP_ID + "guess" + "1700000000000")).build();
		assertTrue(new OkHttpClient().newCall(forged).execute().body().string().contains("签名错误"));
		Request unsigned = new Request.Builder().url(url).build();
		assertTrue(new OkHttpClient().newCall(unsigned).execute().body().string().contains("签名错误"));
	}

	@Test
	public void failedCallAndUnparseableBodyGoToOnError() throws Exception {
		TestSupport.startServer();
		for (String url : new String[] {Static.IMAGEURLPREFIX + "none.jpg", "http://127.0.0.1:1/app/"}) {
			AtomicReference<Exception> error = new AtomicReference<Exception>();
			OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ParseLoginEntity>() {
				@Override
				public void onError(Request request, Exception e) {
					error.set(e);
				}

				@Override
				public void onResponse(ParseLoginEntity response) {
					throw new AssertionError("no answer expected from " + url);
				}
			});
			TestSupport.waitFor(() -> error.get() != null);
		}
	}

	@Test
	public void changeAndForgottenPasswordFormRules() {
		ModifyPSWActivity modify = launch(ModifyPSWActivity.class, new Intent());
		TestSupport.submit(modify, R.id.bt_modifypsw, new String[][] {
				{"abc12", "abc12", "密码长度不正确，请重新输入"},
				{"123456", "123456", "密码请输入数字和字母的组合"},
				{"abc123", "abc321", "两次密码输入不一致，请重新输入"}}, R.id.et_newpsw, R.id.et_confirmpsw);
		ForgetPSWActivity forget = launch(ForgetPSWActivity.class, new Intent());
		for (String[] c : new String[][] {
				{"abc12", "abc12", "123456", "密码长度不正确，请重新输入"},
				{"abcdef", "abcdeg", "123456", "两次密码输入不一致，请重新输入"},
				{"abcdef", "abcdef", "", "验证码输入错误"}}) {
			TestSupport.submit(forget, R.id.bt_registerin, new String[][] {c}, R.id.et_registerpsw, R.id.et_registerpswagain,
					R.id.et_registerverify);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}
}
