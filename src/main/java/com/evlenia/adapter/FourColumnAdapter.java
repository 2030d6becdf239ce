/*
 * Fills a grid of hot-commodity cells, each showing the item's first image, loaded from the shared
 * image prefix, under its title. The count falls back to zero when the list is null. Each cell is
 * inflated once and then recycled, with its two child views cached in a holder kept in the view's
 * tag. Every getView call overwrites both the image and the title, so a reused cell does not show
 * its previous item.
 */
package com.evlenia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlenia.homentityparse.HotCommodityList;
import com.evlenia.tongyiyiyao.R;
import com.evlenia.util.AsyncImageLoader;
import com.evlenia.util.Static;

import java.util.List;

public class FourColumnAdapter extends MyBaseAdapter {

	private List<HotCommodityList> hotCommodityList;
	private LayoutInflater inflater;
	private GridView gridView;
	private AsyncImageLoader asyncImageLoader;
	private Activity activity;

	public FourColumnAdapter(Activity activity,
			List<HotCommodityList> hotCommodityList, GridView gridView) {
		super(activity);
		this.gridView = gridView;
		this.hotCommodityList = hotCommodityList;
		this.activity = activity;

		inflater = LayoutInflater.from(activity);
		asyncImageLoader = new AsyncImageLoader();
	}

	public int getCount() {
		return hotCommodityList != null ? hotCommodityList.size() : 0;
	}

	public HotCommodityList getItem(int position) {
		return hotCommodityList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, final View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder;
		if (convertView == null) {
			rowView = inflater.inflate(R.layout.gv_item_fourcolumn, null);
			viewHolder = new ViewHolder(rowView);

			viewHolder.name = (TextView) rowView
					.findViewById(R.id.tv_fourclassification_name);
			viewHolder.image = (ImageView) rowView
					.findViewById(R.id.iv_fourclassification_image);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Position is expected below getCount; a larger one makes the list throw
		// IndexOutOfBoundsException.
		HotCommodityList category = getItem(position);

		// The image URL is the shared prefix with getFirstimgurl appended unchanged.
		String imageUrl = Static.IMAGEURLPREFIX + category.getFirstimgurl();

		mImagerLoader.displayImage(imageUrl, viewHolder.image, options);
		viewHolder.name.setText(category.getTitle());

		return rowView;
	}

	class ViewHolder {

		public ImageView image;
		public TextView name;

		public ViewHolder(View rowView) {
		}
	}

}
