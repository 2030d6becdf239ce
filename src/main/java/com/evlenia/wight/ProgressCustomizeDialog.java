/*
 * Builds a small dialog with no title, holding a spinning progress bar with a message beside it.
 * The static factory assembles and configures the dialog, and the show method widens the window
 * once it is on screen. Callers are expected to create the dialog through the factory, because the
 * plain constructor adds no content.
 */
package com.evlenia.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 自定义进度框：转圈加提示文字
 */
public class ProgressCustomizeDialog extends Dialog {

	public ProgressCustomizeDialog(Context context) {
		super(context);
	}

	/**
	 * Lays out a horizontal row inside 30 px of padding, with the spinner first and the message 20
	 * px to its right; cancelable controls whether back dismisses it.
	 */
	public static ProgressCustomizeDialog CreatProgressCustomize(Context context, String message, boolean cancelable) {
		ProgressCustomizeDialog dialog = new ProgressCustomizeDialog(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(30, 30, 30, 30);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(message);
		text.setPadding(20, 0, 0, 0);
		layout.addView(text);
		// The no-title feature must be requested before setContentView, which Android requires
		// when window features are changed.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.setCancelable(cancelable);
		return dialog;
	}

	/**
	 * 显示，宽度为屏幕的一半
	 */
	public void HalfWithCostomizeShow() {
		// The width is set after show(); on a display 1080 pixels wide the dialog becomes 540, and
		// integer division drops any odd pixel.
		show();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = getContext().getResources().getDisplayMetrics().widthPixels / 2;
		getWindow().setAttributes(params);
	}
}
