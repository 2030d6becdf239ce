/*
 * Returns the ProgressCustomizeDialog built with the loading text and true as its third argument.
 * The dialog is returned without being shown.
 */
package com.evlenia.util;

import android.app.Dialog;
import android.content.Context;

import com.evlenia.wight.ProgressCustomizeDialog;

/**
 * 加载中对话框
 */
public class DialogUtils {

	public static Dialog createLoadingDialog(Context context) {
		return ProgressCustomizeDialog.CreatProgressCustomize(context, "加载中...", true);
	}
}
