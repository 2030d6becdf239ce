/*
 * Builds one signed GET request per instance. The constructor stamps the current whole second as
 * milliseconds and adds appId, timestamp and an MD5 signature over appId, secret key and timestamp
 * as headers. getAsyn wraps that fixed request in a new OkHttp Call for the caller to execute or
 * enqueue. Because signing happens once, a reused instance keeps sending the same timestamp.
 */
package com.evlenia.okhttputil;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.evlenia.secretutil.MD5Util;
import com.evlenia.util.Static;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SignedRequest {
	private static SignedRequest mInstance;
	private OkHttpClient mOkHttpClient = new OkHttpClient();
	private Handler mDelivery = new Handler(Looper.getMainLooper());
	private Gson mGson;
	private Request mRequest;

	public SignedRequest(String url) {
		// The header and the signature must both use this one string.
		String timeStampStr = getTimeStampHead();
		Request.Builder mRequestBuilder = new Request.Builder();
		mRequest = mRequestBuilder.url(url).addHeader("appId", Static.APP_ID)
				.addHeader("timestamp", timeStampStr)
				.addHeader("signNature", getSignNatureMd5Head(timeStampStr))
				.build();
		// Replaces the client made by the field initializer. getAsyn uses this one.
		mOkHttpClient = new OkHttpClient();
		mGson = new Gson();
		Log.i("------", url);
	}

	public Call getAsyn() {
		return mOkHttpClient.newCall(mRequest);
	}

	private String getSignNatureMd5Head(String timeStamp) {
		// signNature=md5(appId+SECRET_KEY+timestamp)
		StringBuilder signNatureStringBuilder = new StringBuilder();
		signNatureStringBuilder.append(Static.APP_ID).append(Static.SECRET_KEY)
				.append(timeStamp);
		return MD5Util.encryptStr(signNatureStringBuilder.toString());
	}

	/**
	 * 获取当前时间（精确到秒）距1970年1月1日的毫秒数
	 */
	private String getTimeStampHead() {
		Date date = new Date();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long timeStamp = 0;
		try {
			// Formatting to whole seconds and parsing back drops the milliseconds, so 12:00:05.789
			// yields the value for 12:00:05.000. If parsing fails, the value stays 0.
			timeStamp = sf.parse(sf.format(date)).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String timeStampStr = String.valueOf(timeStamp);
		Log.i("OkHttpClientManager", "tiemstamp----" + timeStampStr);
		return timeStampStr;
	}
}
