// Stand-in for JPush's Android client (cn.jpush.android.api), which no registry serves: it sends
// no push and only logs what it was given.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
	private static final String TAG = "JPushInterface";

	public static void init(Context context) {
		Log.i(TAG, "init");
	}

	public static void resumePush(Context context) {
		Log.i(TAG, "resumePush");
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause");
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
		Log.i(TAG, "alias=" + alias + " tags=" + tags);
	}
}
