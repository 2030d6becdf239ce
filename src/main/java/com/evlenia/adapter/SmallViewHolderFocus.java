/*
 * Holds the single image view of a banner item, found once and reused through the view tag by
 * SmallBannerListAdapter.
 */
package com.evlenia.adapter;

import android.widget.ImageView;

class SmallViewHolderFocus {
	ImageView imageView;
}
