/*
 * Shows a styled toast through static methods. The constructor only stores the context in a static
 * field, so an instance must be created before SetToastShow is called. One Toast is built on the
 * first call and reused after that, and its position is set only then, so later weizhi values do
 * not move it. Each call gives the toast a new TextView holding the message.
 */
package com.evlenia.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenia.tongyiyiyao.R;

public class CustomizeToast {

	private static Context context;
	// 声明提示框
	private static Toast toast;

	public CustomizeToast(Context context) {
		CustomizeToast.context = context;
	}
	public static final void SetToastShow(String message,int weizhi) {
		if(toast == null){
			toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
			int nY = toast.getYOffset();
			int nX = toast.getXOffset();
			// weizhi 0 is bottom, 1 is centre, 2 is top with a 30 px offset; any other value keeps
			// the default placement.
			switch(weizhi){
			case 0:
				toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL,nX, nY);
				break;
			case 1:
				toast.setGravity(Gravity.CENTER|Gravity.CENTER_HORIZONTAL,nX, nY);
				break;
			case 2:
				toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,nX, 30);
				break;
			}
		}
		TextView text = new TextView(context);
		text.setTextColor(context.getResources().getColor(R.color.key_text_color));
		text.setTextSize(17f);
		text.setGravity(Gravity.CENTER);
		text.setBackgroundResource(R.drawable.shape_alert_bg);
		text.setText(message);
		text.setPadding(22, 8, 22, 8);
		toast.setView(text);
		toast.show();
	}
	
	/**
	 * Shortcut for bottom placement (weizhi 0).
	 */
	public static final void SetToastShow(String message) {
		SetToastShow(message, 0);
	}
	
}
