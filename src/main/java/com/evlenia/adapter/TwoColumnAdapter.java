/*
 * Adapts a list of HotCommodityList entries into NoScrollGridView cells that each show an image, a
 * title and a description. getView resolves the typed entry and logs its position and image URL.
 * It loads the image from Static.IMAGEURLPREFIX plus the entry's first image path through the
 * loader and options inherited from MyBaseAdapter, then sets the title and the description. Cells
 * reuse their views through a ViewHolder stored in the view tag.
 */
package com.evlenia.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlenia.homentityparse.HotCommodityList;
import com.evlenia.tongyiyiyao.R;
import com.evlenia.util.AsyncImageLoader;
import com.evlenia.util.Static;
import com.evlenia.wight.NoScrollGridView;

import java.util.List;

public class TwoColumnAdapter extends MyBaseAdapter {
	private List<HotCommodityList> hotCommodityList;
	private LayoutInflater inflater;
	private AsyncImageLoader asyncImageLoader;
	private NoScrollGridView gridView;
	public TwoColumnAdapter(Activity activity,
			List<HotCommodityList> hotCommodityList, NoScrollGridView gridView) {
		super(activity);
		this.gridView = gridView;
		this.hotCommodityList = hotCommodityList;
		this.inflater = LayoutInflater.from(activity);
		this.asyncImageLoader = new AsyncImageLoader();
	}
	
	@Override
	public int getCount() {
		// A null list yields zero cells.
		return hotCommodityList != null ? hotCommodityList.size() : 0;
	}

	@Override
	public HotCommodityList getItem(int position) {
		// Returns the entry type itself, so getView needs no cast; there is no bounds check.
		return hotCommodityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder;
		// Inflates and finds the three child views only for a new cell; a recycled cell supplies
		// its holder from the tag.
		if (null == convertView) {
			rowView = inflater.inflate(R.layout.gv_item_twocolumn, null);
			viewHolder = new ViewHolder(rowView);
			viewHolder.name = (TextView) rowView.findViewById(R.id.tv_classificationname);
			viewHolder.description = (TextView) rowView.findViewById(R.id.tv_classificationdes);
			viewHolder.image = (ImageView) rowView.findViewById(R.id.iv_classification_image);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HotCommodityList hotCommodity = getItem(position);
		// The full URL is the shared prefix followed by the entry's first image path, with no
		// separator added.
		String imageUrl = Static.IMAGEURLPREFIX+hotCommodity.getFirstimgurl();
		// Logs under the "TwoColumnAdapter" tag each time a cell is bound, with the position and
		// the URL being loaded.
		Log.i("TwoColumnAdapter", "getview-postion="+String.valueOf(position)+"-----"+imageUrl);
		// Requested on every bind, so a recycled cell shows this entry's image instead of the
		// previous one's.
		mImagerLoader.displayImage(imageUrl, viewHolder.image, options);
		viewHolder.name.setText(hotCommodity.getTitle());
		viewHolder.description.setText(hotCommodity.getDescribe());
		return rowView;
	}
	
	class ViewHolder {
			public TextView name;
			public TextView description;
			public ImageView image;

			public ViewHolder(View rowView) {
			}
	}
}
