/*
 * Adapts a list of ChildrenGoodTypes into rows that each show a type name, and highlights exactly
 * one row. The row whose index equals mSelect gets a white background and every other row the
 * banner background. changeSelected moves that index and asks the list to redraw, so selection
 * changes should go through it rather than writing mSelect directly. Rows reuse their views
 * through a ViewHolder kept in the view tag.
 */
package com.evlenia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evlenia.searchmedentity.ChildrenGoodTypes;
import com.evlenia.tongyiyiyao.R;

import java.util.List;

public class SearchMedLeftListViewAdapter extends MyBaseAdapter {
	private List<ChildrenGoodTypes> childrenGoodTypes;
	private LayoutInflater inflater;
	private Activity activity;
	private ListView listView;
	/**
	 * Starts at 0, so the first row shows as selected before changeSelected is ever called.
	 */
	int mSelect = 0; // 选中项
	
	public SearchMedLeftListViewAdapter(Activity activity,
			List<ChildrenGoodTypes> childrenGoodTypes,ListView lv_serachmed_left) {
		super(activity);
		this.listView = lv_serachmed_left;
		this.childrenGoodTypes = childrenGoodTypes;
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}
	public void changeSelected(int positon) { // 刷新方法
		// Redraws only when the index really changes, so tapping the already selected row triggers
		// no refresh.
		if (positon != mSelect) {
			mSelect = positon;
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		// A null list is treated as empty, giving zero rows.
		return childrenGoodTypes != null ? childrenGoodTypes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No bounds check; relies on the list asking only for positions below getCount.
		return childrenGoodTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder;
		// Inflates and looks up the text view only for a new row; a recycled row returns its
		// holder through getTag.
		if (null == convertView) {
			rowView = inflater.inflate(R.layout.lv_item_searchmedleft, null);
			viewHolder = new ViewHolder(rowView);
			viewHolder.name = (TextView) rowView.findViewById(R.id.tv_lv_searchmed_left_name);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ChildrenGoodTypes childrenGoodType = (ChildrenGoodTypes) getItem(position);
		
		viewHolder.name.setText(childrenGoodType.getTypename());
		// Both branches must set a background, because a recycled view keeps the colour of the row
		// it showed last.
		if (mSelect == position) {
			viewHolder.name.setBackgroundResource(R.color.white);
		}else{
			viewHolder.name.setBackgroundResource(R.color.banner_background);
		}
		return rowView;
	}
	
	class ViewHolder {
			public TextView name;

			public ViewHolder(View rowView) {
			}
	}
}
