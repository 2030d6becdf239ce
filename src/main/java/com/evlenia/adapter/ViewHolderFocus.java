/*
 * Package-private holder carrying one ImageView reference, the same shape as SmallViewHolderFocus.
 */
package com.evlenia.adapter;

import android.widget.ImageView;

class ViewHolderFocus {
	ImageView imageView;
}
