/*
 * A lazily created singleton holds one OkHttpClient, a main-thread Handler and a Gson. Each static
 * entry point builds a Call and hands it to deliverResult, which enqueues it. A GET is signed by
 * SignedRequest, which adds appId, timestamp and signNature headers; a POST is a form or a
 * multipart file upload. The reply body is parsed with Gson into the type captured by the
 * ResultCallback subclass. Success and every failure are posted to the main looper, so onResponse
 * and onError run on the UI thread.
 */
package com.evlenia.okhttputil;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 网络请求：GET 由 SignedRequest 签名后发出，POST 为表单或文件上传；
 * 返回的 JSON 按回调的泛型解析，结果在主线程回调
 */
public class OkHttpClientManager {
	private static OkHttpClientManager mInstance;
	private OkHttpClient mOkHttpClient = new OkHttpClient();
	private Handler mDelivery = new Handler(Looper.getMainLooper());
	private Gson mGson = new Gson();

	/**
	 * Synchronized so that two threads calling at once cannot each create an instance. The first
	 * call builds the client, Handler and Gson.
	 */
	private static synchronized OkHttpClientManager getInstance() {
		if (mInstance == null) {
			mInstance = new OkHttpClientManager();
		}
		return mInstance;
	}

	public static void getAsyn(String url, ResultCallback<?> callback) {
		// The GET call is created by SignedRequest's own OkHttpClient rather than mOkHttpClient,
		// so settings on mOkHttpClient do not apply to it.
		getInstance().deliverResult(callback, new SignedRequest(url).getAsyn());
	}

	public static void postAsyn(String url, ResultCallback<?> callback, Param... params) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		// Params are added in the order given, and a duplicate key is sent once for each
		// occurrence. With no params the form body is empty.
		for (Param param : params) {
			builder.add(param.key, param.value);
		}
		Request request = new Request.Builder().url(url).post(builder.build()).build();
		getInstance().deliverResult(callback, getInstance().mOkHttpClient.newCall(request));
	}

	public static void postAsyn(String url, ResultCallback<?> callback, File file, String fileKey) throws IOException {
		// Checked before building the body, so a missing path or a directory throws IOException to
		// the caller at once and never reaches the callback.
		if (!file.isFile()) {
			throw new IOException("not a file: " + file);
		}
		// The file is streamed as application/octet-stream under the form field fileKey, with the
		// file's own name as the part filename.
		RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
		RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
				.addFormDataPart(fileKey, file.getName(), fileBody).build();
		Request request = new Request.Builder().url(url).post(body).build();
		getInstance().deliverResult(callback, getInstance().mOkHttpClient.newCall(request));
	}

	/**
	 * OkHttp runs both callbacks on its background thread. Nothing here touches views; results are
	 * forwarded through mDelivery.
	 */
	private void deliverResult(final ResultCallback<?> callback, Call call) {
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				sendFailedCallback(request, e, callback);
			}

			@Override
			public void onResponse(Response response) {
				try {
					// string() reads the whole body and closes it. Gson then builds an object of
					// callback.mType, for example a ParseHomeEntity for a
					// ResultCallback<ParseHomeEntity>.
					Object result = mGson.fromJson(response.body().string(), callback.mType);
					// Gson returns null for an empty body, so an empty reply is routed to onError
					// instead of reaching onResponse as null.
					if (result == null) {
						throw new JsonParseException("empty body");
					}
					sendSuccessCallback(result, callback);
				} catch (IOException | RuntimeException e) {
					sendFailedCallback(response.request(), e, callback);
				}
			}
		});
	}

	private void sendFailedCallback(final Request request, final Exception e, final ResultCallback<?> callback) {
		// Posting to the main-looper Handler makes onError run on the UI thread after this method
		// has returned.
		mDelivery.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(request, e);
			}
		});
	}

	private void sendSuccessCallback(final Object result, final ResultCallback<?> callback) {
		mDelivery.post(new Runnable() {
			// The raw cast is needed because a wildcard-typed callback cannot accept an Object.
			// result was parsed with this same callback's mType, so the types match.
			@SuppressWarnings({"unchecked", "rawtypes"})
			@Override
			public void run() {
				((ResultCallback) callback).onResponse(result);
			}
		});
	}

	/**
	 * Must be subclassed with a concrete type argument, normally as an anonymous class such as new
	 * ResultCallback<ParseHomeEntity>() { ... }.
	 */
	public static abstract class ResultCallback<T> {
		final Type mType;

		public ResultCallback() {
			Type superclass = getClass().getGenericSuperclass();
			// T is read from the class that directly extends ResultCallback. A raw subclass, or a
			// subclass of a subclass, yields a superclass that is not a ParameterizedType, and the
			// cast then throws ClassCastException.
			mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
		}

		public abstract void onError(Request request, Exception e);

		public abstract void onResponse(T response);
	}

	/**
	 * Key and value pair for one form field. Both fields are package-visible and are read directly
	 * by postAsyn.
	 */
	public static class Param {
		String key;
		String value;

		public Param(String key, String value) {
			this.key = key;
			this.value = value;
		}
	}
}
