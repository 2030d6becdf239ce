/*
 * A ListView that always measures its height against an AT_MOST limit far larger than any screen,
 * so it grows to fit every row.
 */
package com.evlenia.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 按全部内容测量高度的 ListView，可放在 ScrollView 或列表项中
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting Integer.MAX_VALUE right by two keeps the size inside the 30 bits a MeasureSpec
		// leaves beside its two mode bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
