/*
 * Stores the attaching Activity as context in onAttach so subclasses can use it. cacheDir is
 * declared but is not assigned here.
 */
package com.evlenia.tongyiyiyao;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * Fragment 基类
 */
public class BaseFragment extends Fragment {
	protected Context context;
	// 图片缓存目录
	protected File cacheDir;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}
}
