/*
 * Renders goods rows with an image, name, introduction, an original price drawn struck through and
 * a bold sale price. Both prices are read as cents and shown in units by dividing by 100. A null
 * or empty price skips the division, and the raw value is shown. GroupPurchGoodAdapter uses this
 * adapter for the nested goods list in each of its rows. Rows are recycled through a holder kept
 * in the view's tag.
 */
package com.evlenia.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlenia.homentityparse.GoodList;
import com.evlenia.tongyiyiyao.R;
import com.evlenia.util.AsyncImageLoader;
import com.evlenia.util.Static;

import java.util.List;

public class HomeListViewAdapter extends MyBaseAdapter {

	List<GoodList> goodList;
	private LayoutInflater inflater;
	private ListView listView;
	private AsyncImageLoader asyncImageLoader;

	public HomeListViewAdapter(Activity activity, List<GoodList> goodList,
			ListView lv_firstListView) {
		super(activity);
		this.listView = lv_firstListView;
		this.goodList = goodList;

		inflater = LayoutInflater.from(activity);
		asyncImageLoader = new AsyncImageLoader();
	}

	public int getCount() {
		return goodList != null ? goodList.size() : 0;
	}

	public Object getItem(int position) {
		return goodList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, final View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder;
		if (convertView == null) {
			rowView = inflater.inflate(R.layout.lv_item_groupshop, null);
			viewHolder = new ViewHolder(rowView);

			viewHolder.name = (TextView) rowView
					.findViewById(R.id.tv_lv_item_name);
			viewHolder.description = (TextView) rowView
					.findViewById(R.id.tv_lv_item_des);
			viewHolder.image = (ImageView) rowView
					.findViewById(R.id.iv_lv_item_image);
			viewHolder.beforePrice = (TextView) rowView
					.findViewById(R.id.tv_lv_beforeprice);
			viewHolder.nowPrice = (TextView) rowView
					.findViewById(R.id.tv_lv_nowprice);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		GoodList good = (GoodList) getItem(position);

		String imageUrl = Static.IMAGEURLPREFIX + good.getPhotourl();


		mImagerLoader.displayImage(imageUrl, viewHolder.image, options);

		viewHolder.name.setText(good.getGoodname());
		viewHolder.description.setText(good.getIntroduction());
		String priceStr = good.getPrice();
		String salePriceStr = good.getSale_price();
		// Prices arrive in cents
		if(good.getPrice()!=null && !"".equals(good.getPrice())){
			// Double.valueOf throws NumberFormatException on non-numeric text, and nothing here
			// catches it. Example: "1250" becomes 12.5 and is shown as ¥12.5.
			double priceD = (Double.valueOf(good.getPrice()))/100;
			priceStr = String.valueOf(priceD);
		}
		if(salePriceStr!=null && !"".equals(salePriceStr)){
			double priceD = (Double.valueOf(salePriceStr))/100;
			salePriceStr = String.valueOf(priceD);
		}
		// Only the original price gets the ¥ prefix; the sale price is set as is.
		viewHolder.beforePrice.setText("¥"+priceStr);
		// OR-ing the flag keeps the paint's other flags, and repeating it on a recycled row
		// changes nothing.
		viewHolder.beforePrice.getPaint().setFlags(viewHolder.beforePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		viewHolder.nowPrice.setText(salePriceStr);
		// Set on every bind and never turned off in this class, so the sale price stays bold.
		viewHolder.nowPrice.getPaint().setFakeBoldText(true);
		return rowView;
	}

	class ViewHolder {

		public TextView name;
		public TextView description;
		public TextView beforePrice;
		public TextView nowPrice;
		public ImageView image;

		public ViewHolder(View rowView) {
		}
	}

}
