/*
 * Base for list adapters. It shares the ImageLoader instance and builds one set of display options
 * for each adapter. Images are cached in memory and on disc, downsampled by integer factors and
 * decoded as RGB_565. The mrtpx drawable is shown while an image loads, for an empty URI and when
 * loading fails.
 */
package com.evlenia.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evlenia.tongyiyiyao.R;

/**
 * 适配器基类：图片加载器和默认图片配置
 */
public abstract class MyBaseAdapter extends BaseAdapter {
	protected ImageLoader mImagerLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;

	public MyBaseAdapter(Activity activity) {
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.mrtpx)
				.showImageForEmptyUri(R.drawable.mrtpx)
				.showImageOnFail(R.drawable.mrtpx)
				.build();
	}
}
