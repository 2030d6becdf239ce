/*
 * Adapts a list of GoodList search results into product rows showing an image, a name, an
 * introduction and a current price. Each getView resolves the item and loads its photo from
 * Static.IMAGEURLPREFIX plus the item's photo path, using the loader and options inherited from
 * MyBaseAdapter. It then hides the original-price field and fills in the current price. Rows reuse
 * their views through a ViewHolder stored in the view tag.
 */
package com.evlenia.adapter;

import android.app.Activity;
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

public class SeardchKeyAdapter extends MyBaseAdapter {
	private LayoutInflater inflater;
	private AsyncImageLoader asyncImageLoader;
	private ListView listView;
	List<GoodList> goodList;
	public SeardchKeyAdapter(Activity activity, List<GoodList> goodList,
			ListView lv_firstListView) {
		super(activity);
		this.listView = lv_firstListView;
		this.goodList = goodList;
		this.inflater = LayoutInflater.from(activity);
		this.asyncImageLoader = new AsyncImageLoader();
	}
	
	@Override
	public int getCount() {
		// A null list yields zero rows.
		return goodList != null ? goodList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return goodList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder;
		// Inflates and finds the five child views only for a new row; a recycled row brings back
		// its holder from the tag.
		if (null == convertView) {
			rowView = inflater.inflate(R.layout.lv_item_groupshop, null);
			viewHolder = new ViewHolder(rowView);
			viewHolder.name = (TextView) rowView.findViewById(R.id.tv_lv_item_name);
			viewHolder.description = (TextView) rowView.findViewById(R.id.tv_lv_item_des);
			viewHolder.image = (ImageView) rowView.findViewById(R.id.iv_lv_item_image);
			viewHolder.beforePrice = (TextView) rowView.findViewById(R.id.tv_lv_beforeprice);
			viewHolder.nowPrice = (TextView) rowView.findViewById(R.id.tv_lv_nowprice);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// This local shadows the list field of the same name and holds only the current row's
		// item.
		GoodList goodList = (GoodList) getItem(position);
		String imageUrl = Static.IMAGEURLPREFIX + goodList.getPhotourl();
		mImagerLoader.displayImage(imageUrl, viewHolder.image, options);
		viewHolder.name.setText(goodList.getGoodname());
		viewHolder.description.setText(goodList.getIntroduction());
		// INVISIBLE hides the original price but keeps its space in the layout.
		viewHolder.beforePrice.setVisibility(View.INVISIBLE);
		// Fallback text, shown when the price string is empty.
		String s = "未获取到价格";
		// Only the exact empty string takes the fallback; any other value, null included, goes to
		// parseDouble and must parse as a number.
		if(!"".equals(goodList.getPrice())){
			// price is given in cents
			double ss = Double.parseDouble(goodList.getPrice()); 
			// For example "1999" becomes 19.99, and "1000" becomes "10.0", since String.valueOf of
			// a double keeps one decimal.
			s = String.valueOf(ss/100);
		}
		viewHolder.nowPrice.setText(s);
		// Applied on every bind so the current-price text is drawn bold on new and recycled rows
		// alike.
		viewHolder.nowPrice.getPaint().setFakeBoldText(true);
		return rowView;
	}

	class ViewHolder {
		public TextView name;
		public TextView description;
		public ImageView image;
		public TextView beforePrice;
		public TextView nowPrice;

		public ViewHolder(View rowView) {
		}
	}

}
