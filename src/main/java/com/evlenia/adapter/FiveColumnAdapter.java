/*
 * Fills a grid of shortcut cells, each showing an image loaded from the shared prefix plus the
 * item's image path, and the item's name. A null list yields zero cells, and getItem relies on
 * getCount keeping positions within the list. A new cell is inflated only when no view is handed
 * back for reuse. Its holder is stored in the tag, so reuse skips the view lookups.
 */
package com.evlenia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlenia.homentityparse.ShortCutList;
import com.evlenia.tongyiyiyao.R;
import com.evlenia.util.Static;

import java.util.List;

public class FiveColumnAdapter extends MyBaseAdapter {

	private List<ShortCutList> shortCutList;
	private LayoutInflater inflater;
	private GridView gridView;
	private Activity activity;

	public FiveColumnAdapter(Activity activity,
			List<ShortCutList> shortCutList, GridView gridView) {
		super(activity);
		this.gridView = gridView;
		this.shortCutList = shortCutList;
		this.activity = activity;

		inflater = LayoutInflater.from(activity);
	}

	public int getCount() {
		return shortCutList != null ? shortCutList.size() : 0;
	}

	public ShortCutList getItem(int position) {
		return shortCutList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, final View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflated without a parent, so layout params declared on the layout's root are not
			// applied.
			rowView = inflater.inflate(R.layout.gv_item_fivecolumn, null);
			viewHolder = new ViewHolder(rowView);

			viewHolder.image = (ImageView) rowView
					.findViewById(R.id.iv_fiveclassification_image);
			viewHolder.name = (TextView) rowView
					.findViewById(R.id.tv_fiveclassification_name);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ShortCutList shortCut = getItem(position);
		String imageUrl = Static.IMAGEURLPREFIX + shortCut.getImgUrl();
		mImagerLoader.displayImage(imageUrl, viewHolder.image, options);

		viewHolder.name.setText(shortCut.getName());

		return rowView;
	}

	class ViewHolder {

		public ImageView image;
		public TextView name;

		/**
		 * The row view argument is not used; the caller fills the fields.
		 */
		public ViewHolder(View rowView) {
		}
	}

}
