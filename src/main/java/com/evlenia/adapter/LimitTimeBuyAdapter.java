/*
 * Fills a grid of time-limited promotion cells, each with the good's photo, its name, an original
 * price drawn struck through and a sale price. Prices come in as cent strings and are shown
 * divided by 100. Null or empty strings pass through unchanged. Cells are inflated once and
 * recycled through a holder in the tag, and each bind rewrites the image, title and both prices.
 */
package com.evlenia.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlenia.homentityparse.PromotionOnTimeList;
import com.evlenia.tongyiyiyao.R;
import com.evlenia.util.AsyncImageLoader;
import com.evlenia.util.Static;

import java.util.List;

public class LimitTimeBuyAdapter extends MyBaseAdapter {

	private List<PromotionOnTimeList> promotionOnTimeList;
	private LayoutInflater inflater;
	private GridView gridView;
	private AsyncImageLoader asyncImageLoader;
	private Activity activity;

	public LimitTimeBuyAdapter(Activity activity,
			List<PromotionOnTimeList> promotionOnTimeList, GridView gridView) {
		super(activity);
		this.gridView = gridView;
		this.promotionOnTimeList = promotionOnTimeList;
		this.activity = activity;

		inflater = LayoutInflater.from(activity);
		asyncImageLoader = new AsyncImageLoader();
	}

	public int getCount() {
		return promotionOnTimeList != null ? promotionOnTimeList.size() : 0;
	}

	public PromotionOnTimeList getItem(int position) {
		return promotionOnTimeList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, final View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder;
		if (convertView == null) {
			rowView = inflater.inflate(R.layout.gv_item_limittimebuy, null);
			viewHolder = new ViewHolder(rowView);
			viewHolder.title = (TextView) rowView
					.findViewById(R.id.tv_limittimebuy_title);
			viewHolder.beforePrice = (TextView) rowView
					.findViewById(R.id.tv_limittimebuy_beforeprice);
			viewHolder.nowPrice = (TextView) rowView
					.findViewById(R.id.tv_limittimebuy_nowprice);
			viewHolder.image = (ImageView) rowView
					.findViewById(R.id.iv_limittimebuy_pic);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// This local shadows the list field of the same name for the rest of getView, so later
		// calls read the single promotion.
		PromotionOnTimeList promotionOnTimeList = getItem(position);
		String imageUrl = Static.IMAGEURLPREFIX
				+ promotionOnTimeList.getPhotourl();
		mImagerLoader.displayImage(imageUrl, viewHolder.image, options);
		viewHolder.title.setText(promotionOnTimeList.getGoodname());
		String priceStr = promotionOnTimeList.getPrice();
		String salePriceStr = promotionOnTimeList.getSale_price();
		// Prices arrive in cents
		if(priceStr != null && !"".equals(priceStr)){
			// E.g. "990" becomes 9.9 and is shown as "9.9"; String.valueOf of a double keeps a
			// decimal part, so "1000" shows as "10.0".
			priceStr= String.valueOf((Double.valueOf(priceStr))/100);
		}
		if(salePriceStr != null && !"".equals(salePriceStr)){
			salePriceStr= String.valueOf((Double.valueOf(salePriceStr))/100);
		}
		// No currency sign is added to either price in this grid.
		viewHolder.beforePrice.setText(priceStr);
		// OR-ing keeps the existing paint flags and has no further effect when a recycled cell
		// already has the strike.
		viewHolder.beforePrice.getPaint().setFlags(viewHolder.beforePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		viewHolder.nowPrice.setText(salePriceStr);

		return rowView;
	}

	class ViewHolder {

		public ImageView image;
		public TextView title;
		public TextView beforePrice;
		public TextView nowPrice;

		public ViewHolder(View rowView) {
		}
	}

}
