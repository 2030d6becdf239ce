/*
 * Feeds a looping banner from a list of SmallBannerList entries, each shown as one image. For a
 * non-empty list getCount reports a very large count, and getView wraps each position onto the
 * real list with a modulo, so scrolling repeats the entries. Images load from
 * Static.IMAGEURLPREFIX plus each photo path through the inherited loader. Views are recycled with
 * a SmallViewHolderFocus stored in the tag.
 */
package com.evlenia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evlenia.homentityparse.SmallBannerList;
import com.evlenia.tongyiyiyao.R;
import com.evlenia.util.Static;

import java.util.List;

public class SmallBannerListAdapter extends MyBaseAdapter {
	private List<SmallBannerList> smallBannerList;

	LinearLayout.LayoutParams params;
	private Activity activity;
	private Context mContext;

	public SmallBannerListAdapter(Activity activity,
			List<SmallBannerList> smallBannerList) {
		super(activity);
		this.activity = activity;
		this.smallBannerList = smallBannerList;
		
	}

	@Override
	public int getCount() {		
		// effectively endless so the banner can loop; nothing to show for an empty list
		return smallBannerList.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Expects an index already wrapped into the list's range; getView passes position modulo
		// the list size.
		return smallBannerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SmallViewHolderFocus holder;
		// Inflates the banner item layout only for a new view; otherwise the cached holder comes
		// from the tag.
		if (view == null) {
			holder = new SmallViewHolderFocus();
			view = LayoutInflater.from(activity).inflate(
					R.layout.gallery_item_bigbanner, null);
			holder.imageView = (ImageView) view.findViewById(R.id.home_img);
			view.setTag(holder);
		} else {
			holder = (SmallViewHolderFocus) view.getTag();
		}
		// With 3 banners, position 7 maps to 7 % 3 = 1, the second banner.
		SmallBannerList smallBanner = (SmallBannerList) getItem(position%smallBannerList.size());
		mImagerLoader.displayImage(
				Static.IMAGEURLPREFIX + smallBanner.getPhotourl(),
				holder.imageView, options);
		return view;
	}
}
