/*
 * Fills the search grid with child good types. Each cell shows the type's photo, loaded from the
 * shared image prefix plus its photo path, and the type's name. The list field starts as an empty
 * ArrayList, but the constructor replaces it with the argument, so a null argument makes getCount
 * return zero. Cells are inflated once and then recycled through a holder kept in the view's tag.
 */
package com.evlenia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlenia.searchmedentity.ChildrenGoodTypes;
import com.evlenia.tongyiyiyao.R;
import com.evlenia.util.AsyncImageLoader;
import com.evlenia.util.Static;

import java.util.ArrayList;
import java.util.List;

public class SearchMedGridViewAdapter extends MyBaseAdapter {

	private List<ChildrenGoodTypes> childrenGoodTypes=new ArrayList<ChildrenGoodTypes>();
	private LayoutInflater inflater;
	private GridView gridView;
	private AsyncImageLoader asyncImageLoader;
	private Activity activity;

	public SearchMedGridViewAdapter(Activity activity,
			List<ChildrenGoodTypes> childrenGoodTypes,GridView gridView) {
		super(activity);
		this.gridView = gridView;
		this.childrenGoodTypes = childrenGoodTypes;
		this.activity = activity;

		inflater = LayoutInflater.from(activity);
		asyncImageLoader = new AsyncImageLoader();
	}

	public int getCount() {
		return childrenGoodTypes != null ? childrenGoodTypes.size() : 0;
	}

	/**
	 * Returns Object, so getView has to cast the entry back to ChildrenGoodTypes.
	 */
	public Object getItem(int position) {
		return childrenGoodTypes.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, final View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder;
		if (convertView == null) {
			rowView = inflater.inflate(R.layout.gv_item_seachmed, null);
			viewHolder = new ViewHolder(rowView);

			viewHolder.name = (TextView) rowView.findViewById(R.id.tv_gv_searchmed);
			viewHolder.image = (ImageView)rowView.findViewById(R.id.iv_gv_searchmed);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		ChildrenGoodTypes childrenGoodType = (ChildrenGoodTypes) getItem(position);
		String imageUrl = Static.IMAGEURLPREFIX + childrenGoodType.getTypephotourl();
		// The image and name are set on every bind, so a recycled cell does not keep its old type.
		mImagerLoader.displayImage(imageUrl, viewHolder.image, options);
		viewHolder.name.setText(childrenGoodType.getTypename());

		return rowView;
	}

	class ViewHolder {

		public TextView name;
		public ImageView image;

		public ViewHolder(View rowView) {
		}
	}
	
	
}
