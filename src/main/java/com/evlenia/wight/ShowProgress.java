/*
 * Keeps one lazily created, process-wide instance that manages a single ProgressCustomizeDialog.
 * showProgress replaces any dialog that is showing with a new non-cancelable one, and
 * dismissProgress closes it. Both methods do nothing when given a null context.
 */
package com.evlenia.wight;

import android.content.Context;

/***
 * 说明：进度框工具类
 *
 */
public class ShowProgress {
	
	private Context context;
	private ProgressCustomizeDialog progressDialog;
	private static ShowProgress showProgress = null;
	private static String progressMsg = "请稍候...";
	
	private ShowProgress(Context context, String msg){
		this.context = context;
		progressMsg = msg;
	}
	
	/**
	 * Only the first call builds the instance, so later context and msg arguments are ignored; the
	 * first context is kept by the static field.
	 */
	public static ShowProgress getInstance(Context context, String msg){
		if (showProgress == null) {
			showProgress = new ShowProgress(context, msg);
		}
		return showProgress;
	}
	
	
	/***
	 * 说明：显示进度框
	 * @param context
	 * void
	 */
	public void showProgress(Context context){
		if (context != null) {
			if (progressDialog != null && progressDialog.isShowing()) {	
				progressDialog.dismiss();
				progressDialog = null;
			}
			// Clears the reference even when the old dialog exists but is not showing, so a fresh
			// dialog is always built.
			progressDialog = null;
			progressDialog = ProgressCustomizeDialog.CreatProgressCustomize(context, progressMsg, true);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.HalfWithCostomizeShow();
		}
	}
	
	
	/***
	 * 说明：关闭进度框
	 * @param context
	 * void
	 */
	public void dismissProgress(Context context){
		if (context != null) {
			// A dialog that is not showing is left referenced until the next showProgress call
			// replaces it.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}

}
