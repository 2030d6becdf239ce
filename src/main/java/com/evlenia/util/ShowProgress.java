/*
 * Keeps one shared instance that shows and hides a single ProgressCustomizeDialog. getInstance
 * builds the instance on its first call; later calls return it and ignore their arguments, so the
 * first message stays. showProgress closes any dialog already showing, then opens a new one that
 * cannot be cancelled. dismissProgress closes it; there, the context is used only for the null
 * check.
 */
package com.evlenia.util;

import android.content.Context;

import com.evlenia.wight.ProgressCustomizeDialog;

public class ShowProgress {

	private static ShowProgress showProgress = null;
	private Context context;
	private ProgressCustomizeDialog progressDialog;
	private static String progressMsg = "请稍候...";

	private ShowProgress(Context context, String progressmsg) {
		this.context = context;
		// The message is stored in a static field, so it is shared through the single instance.
		ShowProgress.progressMsg = progressmsg;
	}
	public static ShowProgress getInstance(Context context, String progressmsg){
		if(showProgress == null) {
			showProgress = new ShowProgress(context, progressmsg);
		}
		return showProgress;
	}

	//显示进度条
	public void showProgress(Context context) {
		if (context == null) {
			return;
		}
		// Any dialog still showing is dismissed first, so at most one dialog from this class stays
		// on screen.
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = null;
		progressDialog = ProgressCustomizeDialog.CreatProgressCustomize(context, progressMsg, true);
		// Neither the back key nor an outside touch closes the dialog; only dismissProgress does.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.HalfWithCostomizeShow();
	}
	//隐藏进度条
	public void dismissProgress(Context context) {
		if(context == null) {
			return;
		}
		if(progressDialog!= null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
