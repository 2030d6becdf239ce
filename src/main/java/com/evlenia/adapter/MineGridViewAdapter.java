/*
 * Fills the grid of personal-page cells from local entries, each with a drawable resource, a
 * number text and a label; no network images are loaded here. A null list gives zero cells. Cells
 * are recycled through a holder in the tag. Each bind resets the image, both texts and the bottom
 * divider's visibility.
 */
package com.evlenia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlenia.entity.GridViewForMineEntity;
import com.evlenia.tongyiyiyao.R;
import com.evlenia.util.AsyncImageLoader;

import java.util.List;

public class MineGridViewAdapter extends MyBaseAdapter {

	private List<GridViewForMineEntity> gridViewForMineEntityList;
	private LayoutInflater inflater;
	private GridView gridView;
	private AsyncImageLoader asyncImageLoader;
	private Activity activity;

	public MineGridViewAdapter(Activity activity,
			List<GridViewForMineEntity> gridViewForMineEntityList,
			GridView gridView) {
		super(activity);
		this.gridView = gridView;
		this.gridViewForMineEntityList = gridViewForMineEntityList;
		this.activity = activity;

		inflater = LayoutInflater.from(activity);
		asyncImageLoader = new AsyncImageLoader();
	}

	public int getCount() {
		return gridViewForMineEntityList != null ? gridViewForMineEntityList
				.size() : 0;
	}

	public GridViewForMineEntity getItem(int position) {
		return gridViewForMineEntityList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, final View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder;
		if (convertView == null) {
			rowView = inflater.inflate(R.layout.gv_item_mine, null);
			viewHolder = new ViewHolder(rowView);
			viewHolder.num = (TextView) rowView
					.findViewById(R.id.tv_gv_mine_num);
			viewHolder.text = (TextView) rowView
					.findViewById(R.id.tv_gv_mine_text);
			viewHolder.image = (ImageView) rowView
					.findViewById(R.id.iv_gv_mine);
			// Both divider views are cached, but getView changes only bottom_line; right_line
			// keeps its layout state.
			viewHolder.bottom_line = (TextView) rowView.findViewById(R.id.bottom_line);
			viewHolder.right_line = (TextView) rowView.findViewById(R.id.right_line);

			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		GridViewForMineEntity gridViewForMineEntity = getItem(position);
		// The image comes from a resource id, so it is set directly rather than through the image
		// loader.
		viewHolder.image.setImageResource(gridViewForMineEntity.getImageRes());
		viewHolder.num.setText(gridViewForMineEntity.getNum());
		viewHolder.text.setText(gridViewForMineEntity.getText());
		// Cells of the last row have no bottom divider
		if(position == 3 || position == 4||position == 5){
			
			viewHolder.bottom_line.setVisibility(View.GONE);
		}else{
			// Needed because a recycled cell may have come from positions 3 to 5 with the line
			// hidden.
			viewHolder.bottom_line.setVisibility(View.VISIBLE);
		}
		return rowView;
	}

	class ViewHolder {

		public ImageView image;
		public TextView num;
		public TextView text;
		public TextView bottom_line;
		public TextView right_line;

		public ViewHolder(View rowView) {
		}
	}

}
