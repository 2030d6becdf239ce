/*
 * Feeds a looping banner strip in which each view is a single image sized to a fixed
 * width-to-height ratio. The image URL is the shared image prefix plus the banner's photo path.
 * getCount reports a practically endless count, and getView folds the requested position back onto
 * the list before fetching the banner, so scrolling can continue past the last entry. Views are
 * recycled through a holder kept in the view's tag.
 */
package com.evlenia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evlenia.homentityparse.BigBannerList;
import com.evlenia.tongyiyiyao.R;
import com.evlenia.util.Static;

import java.util.List;

public class BigBannnerListAdapter extends MyBaseAdapter  {
	private Activity activity;
	private List<BigBannerList> bigBannerList;
	private Context mContext;	
	/**
	 * Rebuilt on every getView call rather than shared between cells.
	 */
	LinearLayout.LayoutParams params;
	public BigBannnerListAdapter( Activity activity, List<BigBannerList> bigBannerList) {
		super(activity);
		this.activity = activity;
		this.bigBannerList = bigBannerList;  
	}
	
	
	// Effectively endless so the banner can scroll in a loop; nothing to show for an empty list
	@Override  
    public int getCount() {  
        return bigBannerList.isEmpty() ? 0 : Integer.MAX_VALUE;  
    }  
  
    @Override  
    public Object getItem(int position) {
        return bigBannerList.get(position);  
    }  
  
    @Override  
    public long getItemId(int position) {  
        return position ;  
    }
      
    @Override  
    public View getView(int position, View convertView, ViewGroup parent) { 
    	ViewHolderFocus holder;
	     if (convertView == null) {
				holder = new ViewHolderFocus();
				convertView = LayoutInflater.from(activity).inflate(R.layout.gallery_item_bigbanner, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.home_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderFocus) convertView.getTag();
			}
	    	 // Height is 0.64 of Static.windos_With_, truncated by the int cast: 1080 gives 691.
	    	 params = new LinearLayout.LayoutParams(Static.windos_With_, (int)(Static.windos_With_*0.64));
	    	holder.imageView.setLayoutParams(params);
	        // Wraps the endless position onto the list, so position 7 with 3 banners shows banner 1.
	        BigBannerList entityList = (BigBannerList) getItem(position % bigBannerList.size());  
	        String imageUrl = Static.IMAGEURLPREFIX+entityList.getPhotourl();
	        // The image loader and its options are inherited from MyBaseAdapter.
	        mImagerLoader.displayImage(imageUrl, holder.imageView, options);
	        return convertView;  
    }  
  
}
