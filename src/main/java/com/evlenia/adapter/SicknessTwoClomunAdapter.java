/*
 * Adapts a list of SicknessIconList entries into grid cells that each show an image and a title.
 * getView resolves the entry and loads its first image from Static.IMAGEURLPREFIX plus the entry's
 * image path, through the loader and options inherited from MyBaseAdapter. It then sets the title.
 * Cells reuse their views through a ViewHolder kept in the view tag.
 */
package com.evlenia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlenia.homentityparse.SicknessIconList;
import com.evlenia.tongyiyiyao.R;
import com.evlenia.util.AsyncImageLoader;
import com.evlenia.util.Static;

import java.util.List;

public class SicknessTwoClomunAdapter extends MyBaseAdapter {
	private List<SicknessIconList> sicknessIconList;
	private LayoutInflater inflater;
	private AsyncImageLoader asyncImageLoader;
	private GridView gridView;
	public SicknessTwoClomunAdapter(Activity activity,
			List<SicknessIconList> sicknessIconList, GridView gridView) {
		super(activity);
		this.gridView = gridView;
		this.sicknessIconList = sicknessIconList;
		this.inflater = LayoutInflater.from(activity);
		this.asyncImageLoader = new AsyncImageLoader();
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty, giving zero cells.
		return sicknessIconList != null ? sicknessIconList.size() : 0;
	}

	@Override
	public SicknessIconList getItem(int position) {
		return sicknessIconList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder;
		// Inflates and looks up the name and image views only when no recycled cell is supplied.
		if (null == convertView) {
			rowView = inflater.inflate(R.layout.gv_item_sicknesstwocolumn, null);
			viewHolder = new ViewHolder(rowView);
			viewHolder.name = (TextView) rowView.findViewById(R.id.tv_sickness_two_name);
			viewHolder.image = (ImageView) rowView.findViewById(R.id.iv_sickness_two_image);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SicknessIconList Sickness = getItem(position);
		String imageUrl = Static.IMAGEURLPREFIX+Sickness.getFirstimgurl();
		// The image is requested on every bind, so a recycled cell is given this entry's picture
		// rather than the one it showed before.
		mImagerLoader.displayImage(imageUrl, viewHolder.image, options);
		viewHolder.name.setText(Sickness.getTitle());
		return rowView;
	}
	
	class ViewHolder {
			public TextView name;
			public ImageView image;

			public ViewHolder(View rowView) {
			}
	}
}
